/*
 * Lets the user pick a top-up amount and a payment channel, asks the server to create a recharge
 * order, and passes the returned payment data to the Alipay or WeChat SDK. Taps on amount tiles
 * and payment rows only update selectMoney, selectTag and the highlights, and the recharge button
 * hands selectTag to chongzhi, which posts the order. For Alipay, the reply's signed string is
 * stored in sign, and lastpay runs the blocking pay call on a worker thread whose result reaches
 * mHandler on the main thread. For WeChat, a PayReq is built from the reply and sent at once, and
 * then the balance screen opens.
 */
package bbc.com.punchclient.leftmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.bean.CheckRechargePayBean;
import bbc.com.punchclient.tool.Constant;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Xutils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for every view wired in initView, so all taps arrive in onClick,
 * which switches on the view id; ids it does not list do nothing.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private TextView head_name;
    private TextView save;
    private TextView my_balance;
    private RelativeLayout my_balance_rl;
    private TextView recharge_money_tv;
    private TextView recharge_money_tv_line;
    private TextView money50,money80,money100,money200,money300,money_design;
    private RelativeLayout money_rl,money_rl1,money_rl2;
    private ImageView wechat_pay_img;
    private ImageView wechat_pay_select;
    private ImageView ali_pay_img;
    private ImageView ali_pay_select;
    private LinearLayout zhifu_ll;
    private TextView recharge;
    private LinearLayout xieyi_ll;
    private RelativeLayout activity_recharge;
    private RelativeLayout alipayrl,wechat_rl;
    /**
     * Amount posted as "amount" with the order. It starts at 50, so pressing recharge before
     * touching any tile orders 50, and each tile case overwrites it.
     */
    private int selectMoney = 50;
    /**
     * Payment channel: 0 for Alipay and 1 for WeChat, the same codes chongzhi posts as paytype and
     * branches on. It starts at 0, so Alipay is used unless the WeChat row has been tapped.
     */
    private int selectTag = 0;
    public static IWXAPI api;

    // 支付宝
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Signed Alipay order string copied from data4 of the order reply. chongzhi sets it just
     * before calling lastpay, and the worker thread reads it for payV2, so lastpay has nothing to
     * pay with if called before a successful order reply.
     */
    private String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
    }

    @Override
    public void initView() {
        ((TextView)findViewById(R.id.head_name)).setText("充值");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setOnClickListener(this);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        my_balance = (TextView) findViewById(R.id.my_balance);
        my_balance.setOnClickListener(this);
        my_balance_rl = (RelativeLayout) findViewById(R.id.my_balance_rl);
        my_balance_rl.setOnClickListener(this);
        recharge_money_tv = (TextView) findViewById(R.id.recharge_money_tv);
        recharge_money_tv.setOnClickListener(this);
        recharge_money_tv_line = (TextView) findViewById(R.id.recharge_money_tv_line);
        recharge_money_tv_line.setOnClickListener(this);
        money50 = (TextView) findViewById(R.id.money50);
        money50.setOnClickListener(this);
        money80 = (TextView) findViewById(R.id.money80);
        money80.setOnClickListener(this);
        money100 = (TextView) findViewById(R.id.money100);
        money100.setOnClickListener(this);
        money_rl1 = (RelativeLayout) findViewById(R.id.money_rl1);
        money_rl1.setOnClickListener(this);
        money200 = (TextView) findViewById(R.id.money200);
        money200.setOnClickListener(this);
        money300 = (TextView) findViewById(R.id.money300);
        money300.setOnClickListener(this);
        money_design = (TextView) findViewById(R.id.money_design);
        money_design.setOnClickListener(this);
        money_rl2 = (RelativeLayout) findViewById(R.id.money_rl2);
        money_rl2.setOnClickListener(this);
        money_rl = (RelativeLayout) findViewById(R.id.money_rl);
        money_rl.setOnClickListener(this);
        wechat_pay_img = (ImageView) findViewById(R.id.wechat_pay_img);
        wechat_pay_img.setOnClickListener(this);
        wechat_pay_select = (ImageView) findViewById(R.id.wechat_pay_select);
        wechat_pay_select.setOnClickListener(this);
        ali_pay_img = (ImageView) findViewById(R.id.ali_pay_img);
        ali_pay_img.setOnClickListener(this);
        ali_pay_select = (ImageView) findViewById(R.id.ali_pay_select);
        ali_pay_select.setOnClickListener(this);
        zhifu_ll = (LinearLayout) findViewById(R.id.zhifu_ll);
        zhifu_ll.setOnClickListener(this);
        recharge = (TextView) findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
        xieyi_ll = (LinearLayout) findViewById(R.id.xieyi_ll);
        xieyi_ll.setOnClickListener(this);
        activity_recharge = (RelativeLayout) findViewById(R.id.activity_recharge);
        activity_recharge.setOnClickListener(this);
        // These two rows are the ids onClick checks to change channel; the icon and checkmark
        // views registered above have ids that onClick does not list.
        alipayrl = (RelativeLayout) findViewById(R.id.ali_pay_rl);
        wechat_rl = (RelativeLayout) findViewById(R.id.wechat_rl);
        alipayrl.setOnClickListener(this);
        wechat_rl.setOnClickListener(this);
        recharge.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Each amount case does the same three things: it sets selectMoney, gives the tapped
            // tile select_money_bg with white text, and resets the other five tiles to money_bg
            // with black text, so after a tap exactly one tile looks selected. Adding a tile means
            // touching every case.
            case R.id.money50:
                selectMoney = 50;
                money50.setBackgroundResource(R.drawable.select_money_bg);
                money50.setTextColor(Color.WHITE);
                money80.setBackgroundResource(R.drawable.money_bg);
                money80.setTextColor(getResources().getColor(R.color.black));
                money100.setBackgroundResource(R.drawable.money_bg);
                money100.setTextColor(getResources().getColor(R.color.black));
                money200.setBackgroundResource(R.drawable.money_bg);
                money200.setTextColor(getResources().getColor(R.color.black));
                money300.setBackgroundResource(R.drawable.money_bg);
                money300.setTextColor(getResources().getColor(R.color.black));
                money_design.setBackgroundResource(R.drawable.money_bg);
                money_design.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.money80:
                selectMoney = 80;
                money80.setBackgroundResource(R.drawable.select_money_bg);
                money80.setTextColor(Color.WHITE);
                money50.setBackgroundResource(R.drawable.money_bg);
                money50.setTextColor(getResources().getColor(R.color.black));
                money100.setBackgroundResource(R.drawable.money_bg);
                money100.setTextColor(getResources().getColor(R.color.black));
                money200.setBackgroundResource(R.drawable.money_bg);
                money200.setTextColor(getResources().getColor(R.color.black));
                money300.setBackgroundResource(R.drawable.money_bg);
                money300.setTextColor(getResources().getColor(R.color.black));
                money_design.setBackgroundResource(R.drawable.money_bg);
                money_design.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.money100:
                selectMoney = 100;

                money100.setBackgroundResource(R.drawable.select_money_bg);
                money100.setTextColor(Color.WHITE);
                money80.setBackgroundResource(R.drawable.money_bg);
                money80.setTextColor(getResources().getColor(R.color.black));
                money50.setBackgroundResource(R.drawable.money_bg);
                money50.setTextColor(getResources().getColor(R.color.black));
                money200.setBackgroundResource(R.drawable.money_bg);
                money200.setTextColor(getResources().getColor(R.color.black));
                money300.setBackgroundResource(R.drawable.money_bg);
                money300.setTextColor(getResources().getColor(R.color.black));
                money_design.setBackgroundResource(R.drawable.money_bg);
                money_design.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.money200:
                selectMoney = 200;

                money200.setBackgroundResource(R.drawable.select_money_bg);
                money200.setTextColor(Color.WHITE);
                money80.setBackgroundResource(R.drawable.money_bg);
                money80.setTextColor(getResources().getColor(R.color.black));
                money100.setBackgroundResource(R.drawable.money_bg);
                money100.setTextColor(getResources().getColor(R.color.black));
                money50.setBackgroundResource(R.drawable.money_bg);
                money50.setTextColor(getResources().getColor(R.color.black));
                money300.setBackgroundResource(R.drawable.money_bg);
                money300.setTextColor(getResources().getColor(R.color.black));
                money_design.setBackgroundResource(R.drawable.money_bg);
                money_design.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.money300:
                selectMoney = 300;
                money300.setBackgroundResource(R.drawable.select_money_bg);
                money300.setTextColor(Color.WHITE);
                money80.setBackgroundResource(R.drawable.money_bg);
                money80.setTextColor(getResources().getColor(R.color.black));
                money100.setBackgroundResource(R.drawable.money_bg);
                money100.setTextColor(getResources().getColor(R.color.black));
                money200.setBackgroundResource(R.drawable.money_bg);
                money200.setTextColor(getResources().getColor(R.color.black));
                money50.setBackgroundResource(R.drawable.money_bg);
                money50.setTextColor(getResources().getColor(R.color.black));
                money_design.setBackgroundResource(R.drawable.money_bg);
                money_design.setTextColor(getResources().getColor(R.color.black));
                break;
            // The money_design tile is a fixed 500, not an amount the user enters.
            case R.id.money_design:
                selectMoney = 500;
                money_design.setBackgroundResource(R.drawable.select_money_bg);
                money_design.setTextColor(Color.WHITE);
                money80.setBackgroundResource(R.drawable.money_bg);
                money80.setTextColor(getResources().getColor(R.color.black));
                money100.setBackgroundResource(R.drawable.money_bg);
                money100.setTextColor(getResources().getColor(R.color.black));
                money200.setBackgroundResource(R.drawable.money_bg);
                money200.setTextColor(getResources().getColor(R.color.black));
                money300.setBackgroundResource(R.drawable.money_bg);
                money300.setTextColor(getResources().getColor(R.color.black));
                money50.setBackgroundResource(R.drawable.money_bg);
                money50.setTextColor(getResources().getColor(R.color.black));
                break;
            // Switches to WeChat and swaps the check marks: icon_xuanze_pre marks the chosen row
            // and icon_xuanze the other. The Alipay case below mirrors this.
            case R.id.wechat_rl:
                selectTag = 1;
                wechat_pay_select.setImageResource(R.drawable.icon_xuanze_pre);
                ali_pay_select.setImageResource(R.drawable.icon_xuanze);
                break;

            case R.id.ali_pay_rl:
                selectTag = 0;
                wechat_pay_select.setImageResource(R.drawable.icon_xuanze);
               ali_pay_select.setImageResource(R.drawable.icon_xuanze_pre);
                break;

            case R.id.recharge:
                // Passes the current channel on. Only 0 and 1 start an order, so any other
                // selectTag value leaves the tap without effect.
                if (selectTag == 0){
                    chongzhi(0);
                }else if(selectTag == 1){
                    chongzhi(1);
                }
                break;
        }
    }

    /**
     * Posts the order request and, on a reply with IsSuccess true, starts payment for the given
     * channel. payType is final so the anonymous callback can branch on it after the request
     * completes. A reply with IsSuccess false, or an error, cancellation or finish event, changes
     * nothing on screen.
     */
    private void chongzhi(final int payType){
        HashMap<String,Object> map = new HashMap<>();
        // The user id from SharedPreferencesUtils is appended as the last path segment, while
        // paytype and amount travel as post parameters.
        String url = "http://api.server.example/api/Order/CheckRechargePay/"+ SharedPreferencesUtils.getId(getBaseContext());
        map.put("paytype",payType);
        map.put("amount",selectMoney);
        LogDebug.err(url+"==="+payType+"==="+selectMoney);
        Xutils.post(url, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("checkRechargePay ="+result);
                Gson gson = new Gson();
                // The reply is parsed into CheckRechargePayBean. The payment data sits in its
                // DataBean fields data1 to data4, and each channel reads a different subset of
                // them.
                CheckRechargePayBean checkRechargePayBean = gson.fromJson(result, CheckRechargePayBean.class);
                if (checkRechargePayBean.isIsSuccess()){
                    if (payType == 0){  // 支付宝
                        CheckRechargePayBean.DataBean data = checkRechargePayBean.getData();
                        sign = data.getData4();
                        lastpay();
                    }else if(payType == 1){  // 微信
                        // A new IWXAPI is created and registered with Constant.WEIXIN_APP_ID for
                        // each WeChat payment before the request is sent.
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(RechargeActivity.this, Constant.WEIXIN_APP_ID);
                        wxapi.registerApp(Constant.WEIXIN_APP_ID);
                        String data1 = checkRechargePayBean.getData().getData1();

                        LogDebug.err("data1=="+data1);
                        // data1 is a pipe-separated string whose first five fields fill appId,
                        // partnerId, packageValue, nonceStr and timeStamp in that order; the pipe
                        // is escaped because split takes a regex. For example, "a|b|c|d|e" gives
                        // appId "a" and timeStamp "e", while fewer than five fields would throw
                        // ArrayIndexOutOfBoundsException here.
                        String[] split = data1.split("\\|");
                        PayReq req = new PayReq();
                        req.appId = split[0];
                        req.partnerId = split[1];
                        req.packageValue=split[2];
                        req.nonceStr=split[3];
                        req.timeStamp=split[4];

                        // prepayId and sign come from data2 and data3, not from the pipe string.
                        req.prepayId = checkRechargePayBean.getData().getData2();
                        req.sign= checkRechargePayBean.getData().getData3();
                        req.extData = "app data";
                        LogDebug.err("正常调起支付");
                        LogDebug.err("appid="+split[0]+" partnerId ="+split[1]);
                        // sendReq only hands the request to the WeChat app and does not return the
                        // payment outcome. The balance screen therefore opens straight after, and
                        // this activity finishes whatever the payment result.
                        wxapi.sendReq(req);
                        startActivity(new Intent(RechargeActivity.this,MyBlanceActivity.class));
                        finish();
                    }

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

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * wrapped in a Message tagged SDK_PAY_FLAG and sent to mHandler, because toasts and activity
     * changes must happen on the main thread. Each call starts a separate thread and reads sign as
     * set by chongzhi.
     */
    public void lastpay(){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String>result = alipay.payV2(sign, true);
                Log.e("msp", "mspresult==" + result.toString() + "\n sign=" + sign);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper and handleMessage runs there after payV2 returns.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogDebug.err("支付宝支付成功");
                        // The balance screen opens only on confirmed success. On 8000 or any other
                        // status the user stays here with a toast and can try again.
                        startActivity(new Intent(RechargeActivity.this,MyBlanceActivity.class));
                        finish();

                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
