/*
 * Keeps one lazily created instance holding an application context, which showText uses to show
 * short toasts.
 */
package bbc.com.punchclient.tool;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils mToastUtils = null;
    private static Context context = null;

    private ToastUtils() {
    }

    public static ToastUtils getInstance(Context context) {
        if (mToastUtils == null) {
            // Only the first caller's context is kept, as its application context; the argument on
            // later calls is ignored.
            ToastUtils.context = context.getApplicationContext();
            mToastUtils = new ToastUtils();
        }
        return mToastUtils;
    }

    public void showText(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
