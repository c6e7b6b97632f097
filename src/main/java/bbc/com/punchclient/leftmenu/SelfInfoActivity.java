/*
 * Shows the user's avatar, name and phone from saved preferences and lets the user change the name
 * or the avatar. Picking an avatar opens the gallery, turns the returned URI into a file path and
 * passes that path to CutPicture. When ResetNameActivity or CutPicture later deliver a new intent
 * to this screen, onNewIntent updates the name or shows the chosen picture.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

/**
 * 个人资料：头像、昵称、手机号
 */
public class SelfInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PICK = 300;
    private ImageView self_avatar;
    private TextView self_name;
    private TextView self_phone;
    /**
     * Path of the last picked image, kept so onNewIntent can show it after cropping; it stays null
     * until an image has been picked.
     */
    private String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);
        initView();
        initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name)).setText("个人信息");
        self_avatar = (ImageView) findViewById(R.id.self_avatar);
        self_name = (TextView) findViewById(R.id.self_name);
        self_phone = (TextView) findViewById(R.id.self_phone);
        findViewById(R.id.avatar_rl).setOnClickListener(this);
        findViewById(R.id.name_rl).setOnClickListener(this);
    }

    @Override
    public void initData() {
        self_name.setText(SharedPreferencesUtils.getname(this));
        self_phone.setText(SharedPreferencesUtils.getPhone(this));
        String avatar = SharedPreferencesUtils.getphtotourl(this);
        // With no saved avatar URL the logo is shown directly; otherwise the logo serves as a
        // placeholder until Picasso has loaded the URL.
        if (TextUtils.isEmpty(avatar)) {
            self_avatar.setImageResource(R.drawable.logo);
        } else {
            Picasso.with(this).load(avatar).placeholder(R.drawable.logo).into(self_avatar);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String from = intent.getStringExtra("from");
        // The from extra tells which screen sent the intent; an intent from any other sender
        // leaves the views unchanged.
        if ("ResetNameActivity".equals(from)) {
            self_name.setText(intent.getStringExtra("userName"));
        } else if ("CutPicture".equals(from) && picPath != null) {
            // the uploaded avatar is known by its ETag only, so the picture just cut is shown
            Picasso.with(this).load(new File(picPath)).placeholder(R.drawable.logo).into(self_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.name_rl:
                startActivity(new Intent(this, ResetNameActivity.class));
                break;
            case R.id.avatar_rl:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's own pick request that carries a URI is
        // handled.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The URI's own path is the fallback, used for non-content URIs or when the query returns
        // no row.
        picPath = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            // A content URI has no usable file path, so the media store is asked for the DATA
            // column of that image.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        Intent intent = new Intent(this, CutPicture.class);
        intent.putExtra("pic", picPath);
        intent.putExtra("type", 1003);
        startActivity(intent);
    }
}
