/*
 * Lets the user share a plain-text invitation through the system chooser. The invitation code in
 * the text is the user ID saved in preferences.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

/**
 * 邀请好友
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
        initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.head_name)).setText("邀请好友");
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The ID is read when the button is tapped, so it matches whichever user is logged
                // in at that moment.
                send.putExtra(Intent.EXTRA_TEXT, "我在用打孔上门服务，注册时填写邀请码 " + SharedPreferencesUtils.getId(ShareActivity.this) + " 一起领红包");
                startActivity(Intent.createChooser(send, "邀请好友"));
            }
        });
    }

    @Override
    public void initData() {
    }
}
