/*
 * Maps a string to an index label: its first character uppercased when it is an ASCII letter, "热门"
 * when it starts with "1", and "定位" for null or empty input, a leading "0" or anything else.
 */
package bbc.com.punchclient.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    public static String getFirstLetter(String pinyin) {
        String letter;
        if (TextUtils.isEmpty(pinyin)) {
            letter = "定位";
        } else {
            // Safe to take one character because the empty case returned above.
            String firstLetter = pinyin.substring(0, 1);
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher(firstLetter).matches()) {
                letter = firstLetter.toUpperCase();
            } else if ("0".equals(firstLetter)) {
                letter = "定位";
            } else if ("1".equals(firstLetter)) {
                letter = "热门";
            } else {
                letter = "定位";
            }
        }

        return letter;

    }
}
