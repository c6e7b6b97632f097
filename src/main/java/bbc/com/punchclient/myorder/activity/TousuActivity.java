/*
 * Lets the user file a complaint about an order. Three rows act as a single-choice group: tapping
 * a row or its icon sets type to 0, 1 or 2 and swaps the icons so only the chosen one shows the
 * selected image. Submit posts the order id and the chosen type to a URL built from the stored
 * user id. orderid comes from the Intent in onCreate and type starts at 0.
 */
package bbc.com.punchclient.myorder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Xutils;

import org.xutils.common.Callback;

import java.util.HashMap;

public class TousuActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout activity_tousu;
    private ImageView back;
    private RelativeLayout fs_rl;
    private ImageView fs_time;
    private RelativeLayout sunday_rl;
    private ImageView unlimit_time, Sunday;
    private RelativeLayout unlimit_time_rl;
    /**
     * Starts at 0, the first option, so submitting without tapping a row sends type 0.
     */
    private int type = 0;
    /**
     * Read from the "orderid" extra, defaulting to 0 when the extra is missing, and sent as
     * "orderId".
     */
    private int orderid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu);
        // Read before initView so the value is ready before any click can trigger a submit.
        orderid = getIntent().getIntExtra("orderid", 0);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        unlimit_time = (ImageView) findViewById(R.id.unlimit_time);
        unlimit_time.setOnClickListener(this);
        unlimit_time_rl = (RelativeLayout) findViewById(R.id.unlimit_time_rl);
        unlimit_time_rl.setOnClickListener(this);
        fs_time = (ImageView) findViewById(R.id.fs_time);
        fs_time.setOnClickListener(this);
        fs_rl = (RelativeLayout) findViewById(R.id.fs_rl);
        fs_rl.setOnClickListener(this);
        Sunday = (ImageView) findViewById(R.id.Sunday);
        Sunday.setOnClickListener(this);
        sunday_rl = (RelativeLayout) findViewById(R.id.sunday_rl);
        sunday_rl.setOnClickListener(this);
        activity_tousu = (LinearLayout) findViewById(R.id.activity_tousu);
        // The root layout is registered too, but it has no case in onClick, so taps on it do
        // nothing.
        activity_tousu.setOnClickListener(this);
        TextView submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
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
            // The icon and its surrounding row share a case, so tapping anywhere on a row selects
            // it.
            case R.id.unlimit_time:
            case R.id.unlimit_time_rl:
                type = 0;
                // Each case sets the selected image on exactly one icon and the unselected image
                // on the other two, so the icons always match type.
                unlimit_time.setImageResource(R.drawable.icon_prenv);
                fs_time.setImageResource(R.drawable.icon_nan);
                Sunday.setImageResource(R.drawable.icon_nan);
                break;
            case R.id.fs_time:
            case R.id.fs_rl:
                type = 1;
                unlimit_time.setImageResource(R.drawable.icon_nan);
                fs_time.setImageResource(R.drawable.icon_prenv);
                Sunday.setImageResource(R.drawable.icon_nan);
                break;
            case R.id.Sunday:
            case R.id.sunday_rl:
                type = 2;
                unlimit_time.setImageResource(R.drawable.icon_nan);
                fs_time.setImageResource(R.drawable.icon_nan);
                Sunday.setImageResource(R.drawable.icon_prenv);
                break;
            case R.id.submit:
                submitTousu();//提交投诉信息
                break;
        }
    }

    private void submitTousu() {
        //order/Complaint/{uid}
        String complain = "http://api.example/api/Order/Complaint/" + SharedPreferencesUtils.getId(TousuActivity.this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderid);
        map.put("complainttype", type);
        Xutils.post(complain, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any response that reaches onSuccess counts as success, because the body is not
                // parsed, and the screen closes.
                toast.showText("提交成功！");
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the screen stays open with the current choice, so the user can tap
                // submit again.
                toast.showText("提交失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
