/*
 * Edits the user's nickname through a text field with a clear icon and a save control. submit
 * trims the text and rejects an empty name, then resetName posts it to the profile update endpoint
 * under key "name". On IsSuccess true the name is stored locally through SharedPreferencesUtils,
 * and SelfInfoActivity is started with the new name. onCreate runs initView before initData
 * because the text watcher and the title use the views initView looks up.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Xutils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 修改昵称的界面
 */
public class ResetNameActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView head_name,save;
    private EditText user_name;
    private ImageView delete_icon;
    private LinearLayout edit_name_ll;
    private TextView editname_tishi,save_info;
    private RelativeLayout activity_reset_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_name);
        initView();
        initData();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        head_name = (TextView) findViewById(R.id.head_name);
        save = (TextView) findViewById(R.id.save);
        user_name = (EditText) findViewById(R.id.user_name);
        delete_icon = (ImageView) findViewById(R.id.delete_icon);
        edit_name_ll = (LinearLayout) findViewById(R.id.edit_name_ll);
        editname_tishi = (TextView) findViewById(R.id.editname_tishi);
        save_info = (TextView) findViewById(R.id.save_info);
        activity_reset_name = (RelativeLayout) findViewById(R.id.activity_reset_name);
        back.setOnClickListener(this);
        // Only back, save_info and delete_icon get listeners, so saving is triggered by save_info,
        // not by the header's save view.
        save_info.setOnClickListener(this);
        delete_icon.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Keeps the clear icon in step with the field: it is shown when an edit inserts characters
        // (after > 0) and hidden once an edit leaves the field empty.
        user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after > 0){
                    delete_icon.setVisibility(View.VISIBLE);
                }
                // s is the text before the change, so the limit hint shows on an edit made while
                // the field already holds exactly 16 characters.
                if (s.length() == 16){
                    toast.showText("昵称最多可输入16个字符哦");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0){
                    delete_icon.setVisibility(View.GONE);
                }
            }
        });
        head_name.setText("昵称修改");

    }



    private void submit() {
        final String name = user_name.getText().toString().trim();
        // Trimming first means a name of only spaces is rejected as empty, and a valid name is
        // saved without surrounding spaces.
        if (TextUtils.isEmpty(name)){
            Toast.makeText(ResetNameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        resetName(name);
    }

    /**
     * Posts key "name" with the new value for the stored user id. The withdrawal password screen
     * uses the same UpdateProfile endpoint with a different key.
     */
    private void resetName(final String name) {
        String id = SharedPreferencesUtils.getId(this);
        HashMap<String,Object> map = new HashMap<>();
        final String resetNameUrl = "http://api.server.example/api/User/UpdateProfile/"+id;
        map.put("key","name");
        map.put("value",name);
        Xutils.post(resetNameUrl, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("resetNameUrl result="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws JSONException when IsSuccess is missing or not a boolean;
                    // that lands in the catch below, which only prints a trace.
                    boolean isSuccess = jsonObject.getBoolean("IsSuccess");

                    if (isSuccess){
                        // The stored name is updated before navigating, so screens that read it
                        // from SharedPreferencesUtils see the new value.
                        SharedPreferencesUtils.setName(ResetNameActivity.this, name);

                        Intent intent = new Intent(ResetNameActivity.this, SelfInfoActivity.class);
                        // The extras tell SelfInfoActivity which screen sent it and what the new
                        // name is. finish is not called, so this screen stays on the back stack.
                        intent.putExtra("from","ResetNameActivity");
                        intent.putExtra("userName",name);
                        startActivity(intent);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.delete_icon:
                user_name.setText("");
                break;
            case R.id.save_info:
                submit();
                break;
        }
    }
}
