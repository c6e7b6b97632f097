/*
 * Signs a user in with a phone number and an SMS code. Both buttons first pass the number through
 * checkedPhone, which shows a toast and returns null when the number is empty or rejected by
 * Utils.isPhone. sendCode and login then post a map to the server with a TipsCallback, which logs
 * the reply, parses it as JSON and hands it to onAnswer. A successful login stores the returned
 * user ID, opens MainActivity and closes this screen.
 */
package bbc.com.punchclient.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.HashMap;

import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Url;
import bbc.com.punchclient.tool.Utils;
import bbc.com.punchclient.tool.Xutils;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText login_phone;
    private EditText login_code;

    /**
     * initView must run after super.onCreate, because the base class sets the toast field that
     * every handler here uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name)).setText("登录");
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_code = (EditText) findViewById(R.id.login_code);
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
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
            case R.id.get_code:
                sendCode();
                break;
            case R.id.login:
                login();
                break;
        }
    }

    /**
     * Returns the trimmed number only when it is non-empty and passes Utils.isPhone; otherwise the
     * reason has already been toasted, and null tells the caller to stop.
     */
    private String checkedPhone() {
        String phone = login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showText("请输入手机号码");
            return null;
        }
        if (!Utils.isPhone(phone)) {
            toast.showText("请输入正确的手机号码");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Only the server's Tips text is shown, and the screen stays as it is whatever the
        // outcome.
        Xutils.post(Url.sendLoginSms, map, new TipsCallback() {
            @Override
            void onAnswer(JSONObject answer) throws JSONException {
                toast.showText(answer.getString("Tips"));
            }
        });
    }

    private void login() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = login_code.getText().toString().trim();
        // The code is only checked for being non-empty; whether it is correct is decided by the
        // server.
        if (TextUtils.isEmpty(code)) {
            toast.showText("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        Xutils.post(Url.Login, map, new TipsCallback() {
            @Override
            void onAnswer(JSONObject answer) throws JSONException {
                // On failure only Tips is shown, and nothing is saved or opened.
                if (!answer.getBoolean("IsSuccess")) {
                    toast.showText(answer.getString("Tips"));
                    return;
                }
                JSONObject data = answer.getJSONObject("Data");
                // The numeric ID from Data is stored as a string, which other screens read back
                // through SharedPreferencesUtils.getId.
                SharedPreferencesUtils.saveID(LoginActivity.this, String.valueOf(data.getInt("ID")));
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("from", "LoginActivity");
                // IsFirstLogin is read as a string and passed on unchanged for MainActivity to
                // interpret.
                intent.putExtra("isFirstLogin", data.getString("IsFirstLogin"));
                startActivity(intent);
                // Finishing removes the login screen, so going back from MainActivity does not
                // return here.
                finish();
            }
        });
    }

    /**
     * Holds the reply handling shared by both requests, so subclasses only say what to do with the
     * parsed JSON. A reply that is not valid JSON, or that lacks a key onAnswer reads, is only
     * printed to the log, and the user sees no message.
     */
    private abstract class TipsCallback implements Callback.CommonCallback<String> {
        abstract void onAnswer(JSONObject answer) throws JSONException;

        @Override
        public void onSuccess(String result) {
            LogDebug.err("login result=" + result);
            try {
                onAnswer(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Every transport failure gets the same network hint, without the error detail.
            toast.showText("请检查网络后重试");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
