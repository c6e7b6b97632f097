/*
 * Submits a withdrawal request with the typed amount and password for the saved user, and shows
 * the locally stored balance as the amount available. submit only checks that both fields are
 * non-empty before posting them. The reply's Tips is always shown; on success the stored balance
 * is reduced and the balance screen is opened.
 */
package bbc.com.punchclient.leftmenu;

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

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Url;
import bbc.com.punchclient.tool.Xutils;

/**
 * 提现：金额与提现密码由服务端核对
 */
public class WithDrawActivity extends BaseActivity {
    private EditText withdraw_amount;
    private EditText withdraw_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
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
        ((TextView) findViewById(R.id.head_name)).setText("提现");
        withdraw_amount = (EditText) findViewById(R.id.withdraw_amount);
        withdraw_pwd = (EditText) findViewById(R.id.withdraw_pwd);
        findViewById(R.id.withdraw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.withdraw_balance)).setText("可提现余额：" + SharedPreferencesUtils.getBalance(this));
    }

    private void submit() {
        // Both values are trimmed; the amount is sent as typed text, with no numeric check here.
        String amount = withdraw_amount.getText().toString().trim();
        String pwd = withdraw_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            toast.showText("请输入提现金额");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast.showText("请输入提现密码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserId", SharedPreferencesUtils.getId(this));
        map.put("Amount", amount);
        map.put("WithdrawPwd", pwd);
        Xutils.post(Url.SaveWithdraw, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("SaveWithdraw " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Tips is shown for both outcomes, so the server's own message explains a
                    // refusal.
                    toast.showText(jsonObject.getString("Tips"));
                    if (jsonObject.getBoolean("IsSuccess")) {
                        String balance = SharedPreferencesUtils.getBalance(WithDrawActivity.this);
                        // With no stored balance nothing is written; otherwise the amount is
                        // subtracted locally, so a balance of "100.0" and an amount of "30" save
                        // "70.0".
                        if (!TextUtils.isEmpty(balance)) {
                            // Uses the amount captured before the request was sent, not the
                            // field's current text.
                            SharedPreferencesUtils.setBalance(WithDrawActivity.this, "" + (Double.parseDouble(balance) - Double.parseDouble(amount)));
                        }
                        startActivity(new Intent(WithDrawActivity.this, MyBlanceActivity.class));
                        // Finishing this screen means going back does not return to a form that
                        // has already been submitted.
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks Tips or IsSuccess, is only
                    // logged, and the form stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast.showText("请检查网络后重试");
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
