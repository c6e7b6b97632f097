/*
 * Provides small static helpers: a mobile number format check and the screen size in pixels from
 * the display metrics.
 */
package bbc.com.punchclient.tool;

import android.content.Context;

/**
 * 常用工具
 */
public class Utils {
    /**
     * 是否为 11 位手机号码
     */
    public static boolean isPhone(String phone) {
        // Accepts exactly 11 digits that start with 1 followed by 3 to 9. "13812345678" passes,
        // while "12345678901" and "12345" fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
