/*
 * Sets the withdrawal password. Both fields must hold exactly six characters after trimming and be
 * equal before the value is posted to the profile update endpoint under key "withdrawpwd". The
 * server's Tips text is shown in either outcome, and the screen closes only when IsSuccess is
 * true.
 */
package bbc.com.punchclient.leftmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 设置提现密码
 */
public class ResetWihtDrawPedActivity extends BaseActivity {

    private EditText pwd,pwd_sure;
    private TextView pwd_line,pwdSure_line,complete;
    private LinearLayout activity_set_pwd;
    private RelativeLayout activity_reset_wiht_draw_ped;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_wiht_draw_ped);
        initView();
    }

    @Override
    public void initView() {
        pwd = (EditText) findViewById(R.id.pwd);
        pwd_line = (TextView) findViewById(R.id.pwd_line);
        pwd_sure = (EditText) findViewById(R.id.pwd_sure);
        pwdSure_line = (TextView) findViewById(R.id.pwdSure_line);
        complete = (TextView) findViewById(R.id.complete);
        activity_set_pwd = (LinearLayout) findViewById(R.id.activity_set_pwd);
        activity_reset_wiht_draw_ped = (RelativeLayout) findViewById(R.id.activity_reset_wiht_draw_ped);

        // complete is the only view given a click handler, so submit is the only path to the
        // request.
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void submit() {
        // Checks run in order and stop at the first failure with a toast: first field empty, first
        // field length, second field empty, second field length, then mismatch. For example,
        // "123456" and "123457" pass every length check and stop at the mismatch toast.
        String pwdString = pwd.getText().toString().trim(); // 第一次密码
        if (TextUtils.isEmpty(pwdString)){
            Toast.makeText(this, "请设置6位数字密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts characters after trim, so a six-character entry with surrounding spaces
        // passes.
        if (pwdString.length() != 6){
            Toast.makeText(this, "请设置6位数字密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String sure = pwd_sure.getText().toString().trim();
        if (TextUtils.isEmpty(sure)){
            Toast.makeText(this, "请再一次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sure.length() != 6){
            Toast.makeText(this, "请设置6位数字密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwdString.equals(sure)){
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("key","withdrawpwd");
        map.put("value",pwdString);
        // The user id from SharedPreferencesUtils is the last path segment, as on the nickname
        // screen.
        String updateProfile = "http://api.server.example/api/User/UpdateProfile/"+SharedPreferencesUtils.getId(this);
        Xutils.post(updateProfile,map,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                LogDebug.err("UpdateProfile = "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString and getBoolean throw JSONException when their key is missing, and
                    // the catch only prints the trace. Tips is read first so both branches below
                    // can show it.
                    String tips = jsonObject.getString("Tips");
                    boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                    if (isSuccess){
                        // Success shows Tips and closes the screen; failure shows Tips and keeps
                        // the entered values so the user can retry.
                        toast.showText(tips);
                        finish();
                    }else{
                        toast.showText(tips);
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
}
