/*
 * Gives the app's screens a shared toast helper and the initView/initData pair, which each
 * subclass calls from its own onCreate.
 */
package bbc.com.punchclient.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import bbc.com.punchclient.tool.ToastUtils;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends FragmentActivity {
    protected ToastUtils toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toast is set only after super.onCreate, so subclasses can use it only once their own
        // call to super.onCreate has returned.
        toast = ToastUtils.getInstance(getApplicationContext());
    }

    public abstract void initView();

    public abstract void initData();
}
