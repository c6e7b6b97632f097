/*
 * Makes the status bar translucent for subclasses by adding the window flag right after the base
 * setup, before any subclass sets its content view.
 */
package bbc.com.punchclient.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 状态栏透明的界面基类
 */
public abstract class BaseTranslucentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
