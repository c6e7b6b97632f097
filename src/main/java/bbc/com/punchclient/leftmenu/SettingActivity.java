/*
 * Offers the settings actions: opening the withdrawal-password screen, or logging the user out.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bbc.com.punchclient.Login.LoginActivity;
import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

/**
 * 设置：提现密码、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name)).setText("设置");
        findViewById(R.id.withdraw_pwd_rl).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.withdraw_pwd_rl:
                startActivity(new Intent(this, ResetWihtDrawPedActivity.class));
                break;
            case R.id.logout:
                // Logging out overwrites the stored user ID with an empty string, opens the login
                // screen and finishes only this screen; App.exit is not called, so other open
                // activities stay open.
                SharedPreferencesUtils.saveID(this, "");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
