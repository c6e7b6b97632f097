/*
 * Writes error and debug messages to the Android log under one shared tag.
 */
package bbc.com.punchclient.tool;

import android.util.Log;

/**
 * 调试日志
 */
public class LogDebug {
    private static final String TAG = "punchclient";

    public static void err(String msg) {
        Log.e(TAG, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
