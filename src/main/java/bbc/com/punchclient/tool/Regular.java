/*
 * Replaces each character in the range U+4E00 to U+9FA5 with its own underscore, so "ab中c" becomes
 * "ab_c".
 */
package bbc.com.punchclient.tool;

import java.util.regex.Pattern;

/**
 * 工具类
 */

public class Regular {
    /*匹配中文字符*/
    private final static String reg = "[\u4e00-\u9fa5]";
    public static String FilteringChineseCharacters(String chineseCharacters){

        Pattern pat = Pattern.compile(reg);
        return pat.matcher(chineseCharacters).replaceAll("_");
    }

}
