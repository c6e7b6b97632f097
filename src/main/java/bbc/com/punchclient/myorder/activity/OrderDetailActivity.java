/*
 * Shows one order's details and handles the customer's actions on it: cancel or delete, call or
 * view the assigned worker, pay, complain and rate. onCreate takes the order id from the launching
 * intent and calls requestOrderDetail. Its reply is parsed into orderDetailBean and passed to
 * initData, which fills the views, stores price, id and status in fields, and chains
 * requestMasterInfo for the worker card. The stored orderStatus decides which buttons show and
 * whether the delete button cancels or deletes; the pay button builds a dialog whose options all
 * post to the same CheckPay endpoint with different flags. Alipay results return from a worker
 * thread through mHandler, and the red-packet choice returns through onActivityResult, which
 * adjusts amount and redPacketId before payment is sent.
 */
package bbc.com.punchclient.myorder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.bean.CheckPayBean;
import bbc.com.punchclient.bean.OrderDetailBean;
import bbc.com.punchclient.bean.OrderListBean;
import bbc.com.punchclient.bean.WorkInfoBean;
import bbc.com.punchclient.leftmenu.PayResult;
import bbc.com.punchclient.leftmenu.ReaPackageActivity;
import bbc.com.punchclient.myorder.MasterIinfoActivity;
import bbc.com.punchclient.tool.Constant;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Xutils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * One click listener dispatches by view id for every button wired in initView except delete, which
 * has its own anonymous listener.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Payment dialog rebuilt on each pay tap at status 2; it is a field so the option listeners
     * created inside it can dismiss it.
     */
    private Dialog rechargedialog;
    /**
     * Last parsed detail reply; it stays null until the first reply arrives, which the pay button
     * checks before reading it.
     */
    private OrderDetailBean orderDetailBean;
    private ImageView back;
    private TextView shoufeishuoming,head_name, deleteOrder, tousu, masterName;
    private TextView order_phone;
    private SimpleRatingBar masterInfo_RatingBar;
    private CircleImageView masterPhoto;
    private RelativeLayout masterInfo_ll;
    private TextView order_type;
    private TextView order_money;
    private TextView order_address;
    private TextView orderNumber;
    private View rootView;
    private TextView order_servicetime;
    private TextView remark;
    private TextView order_price;
    private TextView order_remark;
    private TextView qupingjia;
    private TextView workOver_time;
    private TextView door_time, orderGeneratedtime;
    private LinearLayout master_dropDoor_time_ll, master_workOver_time_ll;
    private ImageView takePhone;
    private LinearLayout ll2;
    private TextView to_pay;
    private RelativeLayout activity_order_detail, order_info_rl;
    private RelativeLayout order_address_rl;
    private RelativeLayout order_money_rl;
    private RelativeLayout order_phone_rl;
    private RelativeLayout order_remark_rl;
    private RelativeLayout order_type_rl;
    private RelativeLayout order_servicetime_rl;
    private TextView order_phone_rl_line;
    private TextView order_address_rl_line;
    private TextView order_remark_rl_line;
    private TextView order_type_rl_line;
    private TextView order_servicetime_rl_line;
    /**
     * Score sent by the rating popup; it starts at 5.0, so submitting without touching the stars
     * sends 5.
     */
    private float pingfen=5.0f;
    /**
     * Value of the last red packet chosen, subtracted from amount in onActivityResult; it is 0
     * until one is chosen.
     */
    private int discountMoney=0;
    /**
     * Set in onCreate from the intent and reset from each detail reply; every request URL or body
     * below uses it.
     */
    private int orderId;
    /**
     * Status code from the last detail reply; 1, 2 and 3 make the delete button open the cancel
     * dialog, any other value opens the delete dialog.
     */
    private int orderStatus;
    private TextView redPacket_text;
    private int workerId;
    private String receiverPhone;
    /**
     * Worker info from requestMasterInfo; it stays null until that request succeeds, which the
     * photo button checks.
     */
    private WorkInfoBean.DataBean data;
    /**
     * Worker's number dialled by the phone button; only a successful worker reply sets it.
     */
    private String workPhone;
    /**
     * Coupon id sent as couponId with every CheckPay request; it is 0 until a red packet is
     * picked.
     */
    private int redPacketId;
    /**
     * Order string for the Alipay SDK, taken from the CheckPay reply's Data4 just before lastpay
     * runs.
     */
    private String sign;
    /**
     * Message code that lastpay's thread uses so mHandler knows msg.obj holds the Alipay result
     * map.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code for the red packet screen; onActivityResult acts only on this code.
     */
    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_RESULT = 200;
    /**
     * Price shown in the payment dialog and in the balance-payment toast; initData loads it, and
     * the red packet steps move it up and down.
     */
    private double amount;
    private int thickness;
    private int num;
    private int aperture;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogDebug.err("支付宝支付成功");
                        // Sends a refresh of the order and then closes the screen; the request
                        // runs on its own, so finish() does not wait for it.
                        requestOrderDetail();
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // A second, detached copy of the same layout; it is never shown and serves only as the
        // parent view passed to showAtLocation in openPinfenWindow.
        rootView = View.inflate(this, R.layout.activity_order_detail, null);
        // initView must run before requestOrderDetail, because initData writes into the views it
        // looks up.
        initView();
        // The 'from' extra picks the source of the order id: a push message passes it as the
        // string 'url', the main screen as the int 'orderId', and any other caller as a parcelled
        // OrderListBean.DataBean under 'data'.
        String from = getIntent().getStringExtra("from");
        if ("MyReceiver".equals(from)) {
            String url = getIntent().getStringExtra("url");
            // parseInt throws NumberFormatException when 'url' is not a plain integer: '42' gives
            // 42, while '42a' makes onCreate throw.
            orderId = Integer.parseInt(url);
        } else if ("MainActivity".equals(from)) {
            // Defaults to 0 when the extra is missing, and order 0 is then requested.
            orderId = getIntent().getIntExtra("orderId", 0);
        } else {
            // getParcelableExtra returns null when 'data' is absent, so this branch needs every
            // other caller to supply it.
            OrderListBean.DataBean dataBean = (OrderListBean.DataBean) getIntent().getParcelableExtra("data");
            orderId = dataBean.getID();
        }
        requestOrderDetail();
    }

    /**
     * Fetches the order by id with an empty query map; on success it replaces orderDetailBean and
     * reruns initData. It runs on create, after payment and rating, and on each pay tap. On error
     * only a toast appears, and the old bean and views stay.
     */
    private void requestOrderDetail() {
        String getOrderDetail = "http://api.backend.example/api/Order/Get/" + orderId;
        HashMap<String, Object> map = new HashMap<>();
        Xutils.get(getOrderDetail, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("getOrderDetail = " + result);
                Gson gson = new Gson();
                // Gson maps the whole reply; initData then reads getData() without a check, so a
                // reply without data fails there.
                orderDetailBean = gson.fromJson(result, OrderDetailBean.class);
                initData();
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

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        head_name = (TextView) findViewById(R.id.head_name);
        deleteOrder = (TextView) findViewById(R.id.deleteOrder);
        masterPhoto = (CircleImageView) findViewById(R.id.masterPhoto);
        masterName = (TextView) findViewById(R.id.masterName);
        masterInfo_RatingBar = (SimpleRatingBar) findViewById(R.id.masterInfo_RatingBar);
        masterInfo_ll = (RelativeLayout) findViewById(R.id.masterInfo_ll);
        order_type = (TextView) findViewById(R.id.order_type);
        order_type_rl = (RelativeLayout) findViewById(R.id.order_type_rl);
        order_type_rl_line = (TextView) findViewById(R.id.order_type_rl_line);
        order_address = (TextView) findViewById(R.id.order_address);
        order_address_rl = (RelativeLayout) findViewById(R.id.order_address_rl);
        order_address_rl_line = (TextView) findViewById(R.id.order_address_rl_line);
        order_phone = (TextView) findViewById(R.id.order_phone);
        order_phone_rl = (RelativeLayout) findViewById(R.id.order_phone_rl);
        order_phone_rl_line = (TextView) findViewById(R.id.order_phone_rl_line);
        order_servicetime = (TextView) findViewById(R.id.order_servicetime);
        order_servicetime_rl = (RelativeLayout) findViewById(R.id.order_servicetime_rl);
        order_servicetime_rl_line = (TextView) findViewById(R.id.order_servicetime_rl_line);
        remark = (TextView) findViewById(R.id.remark);
        order_remark = (TextView) findViewById(R.id.order_remark);
        order_remark_rl = (RelativeLayout) findViewById(R.id.order_remark_rl);
        order_remark_rl_line = (TextView) findViewById(R.id.order_remark_rl_line);
        order_money = (TextView) findViewById(R.id.order_money);
        order_money_rl = (RelativeLayout) findViewById(R.id.order_money_rl);
        order_info_rl = (RelativeLayout) findViewById(R.id.order_info_rl);
        orderNumber = (TextView) findViewById(R.id.orderNumber);
        orderGeneratedtime = (TextView) findViewById(R.id.orderGeneratedtime);
        door_time = (TextView) findViewById(R.id.door_time);
        workOver_time = (TextView) findViewById(R.id.workOver_time);
        takePhone = (ImageView) findViewById(R.id.takePhone);
        master_dropDoor_time_ll = (LinearLayout) findViewById(R.id.master_dropDoor_time_ll);
        master_workOver_time_ll = (LinearLayout) findViewById(R.id.master_workOver_time_ll);
        takePhone.setOnClickListener(this);

        ll2 = (LinearLayout) findViewById(R.id.ll2);
        to_pay = (TextView) findViewById(R.id.to_pay);
        qupingjia = (TextView) findViewById(R.id.qupingjia);
        shoufeishuoming= (TextView) findViewById(R.id.shoufeishuoming);
        shoufeishuoming.setOnClickListener(this);
        activity_order_detail = (RelativeLayout) findViewById(R.id.activity_order_detail);
        tousu = (TextView) findViewById(R.id.tousu);
        back.setOnClickListener(this);
        tousu.setOnClickListener(this);
        qupingjia.setOnClickListener(this);
        masterPhoto.setOnClickListener(this);
        to_pay.setOnClickListener(this);
        // Delete gets its own listener because its action depends on orderStatus at the moment of
        // the tap, as read from the last detail reply.
        deleteOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogDebug.err("order_state==" + orderStatus);
                // Statuses 1 to 3 mean the order is still open, so the dialog cancels it rather
                // than deleting it; statuses 0 and 4 to 6 fall through to the delete branch.
                if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                    //已下单，已通知师傅，弹出取消订单的方法
                    final View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.cancellation_window, null);
                    TextView title_tv = (TextView) view.findViewById(R.id.dialog_title);
                    title_tv.setText("确定要取消当前订单么~");
                    // dialog1 is final so the inner listeners can dismiss it.
                    final Dialog dialog1 = new Dialog(OrderDetailActivity.this, R.style.AlertDialogStyle);
                    dialog1.setContentView(view);
                    dialog1.show();
                    TextView click_exitAccount = (TextView) view.findViewById(R.id.exitAccount);
                    click_exitAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request; dimissAddOrder reports the
                            // outcome only by toast.
                            dialog1.dismiss();
                            dimissAddOrder();
                        }
                    });
                    TextView click_close = (TextView) view.findViewById(R.id.close);
                    click_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                } else {
                    //弹出删除订单方法
                    final View view = View.inflate(OrderDetailActivity.this.getBaseContext(), R.layout.dialog_delete_order, null);
                    final Dialog dialog = new Dialog(OrderDetailActivity.this, R.style.AlertDialogStyle);
                    dialog.setContentView(view);
                    view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> map = new HashMap<>();
                            // Delete sends both the order id and the stored user id in the body.
                            map.put("ID", orderId);
                            map.put("UserId", SharedPreferencesUtils.getId(getBaseContext()));
                            LogDebug.err(orderId+"-"+ SharedPreferencesUtils.getId(getBaseContext()));
                            Xutils.post("http://api.backend.example/api/Order/Delete", map, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    LogDebug.err("deleteorder" + result);
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(result);
                                        // getBoolean throws JSONException when IsSuccess is
                                        // missing or not a boolean, and the catch only prints it;
                                        // a false value also shows nothing.
                                        boolean success = jsonObject.getBoolean("IsSuccess");
                                        if (success) {
                                            toast.showText("删除成功");
                                            OrderDetailActivity.this.finish();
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

                            // Dismissed right after the request is queued, so the dialog closes
                            // before the reply arrives.
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets window alpha to fully opaque in case a dimming popup changed
                            // it.
                            WindowManager.LayoutParams lp = OrderDetailActivity.this.getWindow().getAttributes();
                            lp.alpha = 1f;
                            OrderDetailActivity.this.getWindow().setAttributes(lp);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Cancels the current order, with the user id in the path and orderId in the body. Success
     * shows a toast and closes the screen; a false IsSuccess shows the server's Tips text; network
     * errors are ignored.
     */
    private void dimissAddOrder() {
        String orderCancel = "http://api.backend.example/api/Order/Cancel/" + SharedPreferencesUtils.getId(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        Xutils.post(orderCancel, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("dimissAddOrder = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("IsSuccess")) {
                        toast.showText("订单取消成功");
                        OrderDetailActivity.this.finish();
                    } else {
                        toast.showText(jsonObject.getString("Tips"));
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
    public void initData() {
        OrderDetailBean.DataBean dataBean = orderDetailBean.getData();
        // amount is reloaded from the server on every reply; discountMoney and redPacketId are not
        // touched here and keep their last values.
        amount = dataBean.getAmount();
        thickness=dataBean.getThickness();
        num=dataBean.getNum();
        aperture=dataBean.getAperture();
        order_address.setText(dataBean.getAddress());
        receiverPhone = dataBean.getPhone();
        // A null phone or service time is shown as empty text.
        if (receiverPhone != null) {
            order_phone.setText(receiverPhone);
        } else {
            order_phone.setText("");
        }
        order_type.setText(dataBean.getOrderTypeDes());
        // The getter's result is cast to String, so the parsed value must be a string or null.
        String serviceTime = (String) dataBean.getServiceTime();
        if (serviceTime != null) {
            order_servicetime.setText(serviceTime);
        } else {
            order_servicetime.setText("");
        }
        // workerId must be set before requestMasterInfo, which builds its URL from it.
        workerId = dataBean.getReceiver();
        requestMasterInfo();
        order_remark.setText(dataBean.getMemo());
        orderNumber.setText(dataBean.getOrderNum());
        String createTime = dataBean.getCreateTime();
        // Splits on 'T', so a value 'A' + 'T' + 'B' is shown as 'A B'; without a 'T', ts has one
        // element and ts[1] throws ArrayIndexOutOfBoundsException.
        String[] ts = createTime.split("T");
        orderGeneratedtime.setText(ts[0] + " " + ts[1]);
        door_time.setText(dataBean.getArriveTime());
        workOver_time.setText(dataBean.getCompleteTime());
        // Reassigned from the reply so later requests use the server's id.
        orderId = dataBean.getID();
        orderStatus = dataBean.getOrderStatus();

        // Statuses outside 0 to 6 change no visibility. The cases only hide or relabel views;
        // to_pay in status 3 is the one view made visible. So after a refresh to a later status,
        // views hidden by an earlier reply stay hidden.
        switch (orderStatus) {
            case 0:
                masterInfo_ll.setVisibility(View.GONE);
                master_dropDoor_time_ll.setVisibility(View.GONE);
                master_workOver_time_ll.setVisibility(View.GONE);
                to_pay.setVisibility(View.GONE);
                tousu.setVisibility(View.GONE);
                qupingjia.setVisibility(View.GONE);
                break;
            case 1://已下单，尚未核价
                deleteOrder.setText("取消订单");
                master_dropDoor_time_ll.setVisibility(View.GONE);
                master_workOver_time_ll.setVisibility(View.GONE);
                tousu.setVisibility(View.GONE);
                qupingjia.setVisibility(View.GONE);
                break;
            case 2://未支付，已核价
                deleteOrder.setText("取消订单");
                master_dropDoor_time_ll.setVisibility(View.GONE);
                master_workOver_time_ll.setVisibility(View.GONE);
                qupingjia.setVisibility(View.GONE);
                tousu.setVisibility(View.GONE);
                // The price is written only from status 2 on; in statuses 0, 1 and 6, order_money
                // keeps its layout text.
                order_money.setText(dataBean.getAmount()+"");
                break;
            case 3://已支付已核价
                deleteOrder.setText("取消订单");
                master_dropDoor_time_ll.setVisibility(View.GONE);
                master_workOver_time_ll.setVisibility(View.GONE);
                qupingjia.setVisibility(View.GONE);
                tousu.setVisibility(View.GONE);
                // At status 3 the delete button is hidden and to_pay becomes a label that does not
                // respond to taps.
                deleteOrder.setVisibility(View.GONE);
                order_money.setText(dataBean.getAmount()+"");
                to_pay.setVisibility(View.VISIBLE);
                to_pay.setText("已支付");
                to_pay.setClickable(false);
                order_money.setText(dataBean.getAmount()+"");
                break;
            case 4://待评价
                master_dropDoor_time_ll.setVisibility(View.GONE);
                master_workOver_time_ll.setVisibility(View.GONE);
                to_pay.setVisibility(View.GONE);
                order_money.setText(dataBean.getAmount()+"");
                break;
            // Status 5 keeps the worker card and both time rows visible; only the action buttons
            // are hidden.
            case 5:
                to_pay.setVisibility(View.GONE);
                tousu.setVisibility(View.GONE);
                qupingjia.setVisibility(View.GONE);
                order_money.setText(dataBean.getAmount()+"");
                break;
            // Status 6 hides the same views as status 0.
            case 6:
                masterInfo_ll.setVisibility(View.GONE);
                master_dropDoor_time_ll.setVisibility(View.GONE);
                master_workOver_time_ll.setVisibility(View.GONE);
                to_pay.setVisibility(View.GONE);
                tousu.setVisibility(View.GONE);
                qupingjia.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Loads the worker for workerId and fills the photo, name and rating, storing data and
     * workPhone for the photo and phone buttons. When IsSuccess is false or the request fails,
     * those fields keep their previous values, null before the first success.
     */
    private void requestMasterInfo() {
        String urlString = "http://api.backend.example/api/worker/GetInfo/" + workerId;
        LogDebug.err(urlString);
        HashMap<String, Object> map = new HashMap<>();
        Xutils.get(urlString, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("GetWorkInfo：result = " + result);
                Gson gson = new Gson();
                WorkInfoBean workInfoBean = gson.fromJson(result, WorkInfoBean.class);
                boolean isSuccess = workInfoBean.isIsSuccess();
                if (isSuccess) {
                    data = workInfoBean.getData();
                    String avatar = (String) data.getAvatar();
                    // Picasso loads only a non-empty URL; otherwise the layout's own image stays.
                    if (!TextUtils.isEmpty(avatar)) {
                        Picasso.with(getBaseContext()).load(avatar).placeholder(R.drawable.logo).into(masterPhoto);
                    }
                    workPhone = data.getPhone();
                    masterName.setText(data.getName());
                    double score = data.getScore();
                    // The score arrives as a double and is narrowed to the float the rating bar
                    // takes.
                    masterInfo_RatingBar.setRating((float) score);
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
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.masterPhoto:
                if (data == null) break;// the master's information has not arrived
                // Passes the worker's cached fields plus workerId to the worker info screen.
                Intent intent2=new Intent(this,MasterIinfoActivity.class);
                String avatar = (String) data.getAvatar();
                double score = data.getScore();
                String name = data.getName();
                int id= data.getID();
                intent2.putExtra("photo",avatar);
                intent2.putExtra("score",score);
                intent2.putExtra("name",name);
                intent2.putExtra("id",id);
                intent2.putExtra("workid",workerId);
                startActivity(intent2);
                break;
            case R.id.takePhone:
                //打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + workPhone));//解析并显示给定uri中的数据类型。
                // ACTION_CALL dials directly and needs CALL_PHONE; the code only checks it, and
                // when it is not granted a toast appears and no call is made.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    toast.showText("拒绝了使用电话的权限");
                }
                break;
            case R.id.shoufeishuoming:
                //弹出收费说明dialog
                final View view = View.inflate(OrderDetailActivity.this.getBaseContext(), R.layout.dialog_charge_declare, null);
                // The dialog is final so the button inside it can dismiss it.
                final Dialog dialog = new Dialog(OrderDetailActivity.this, R.style.AlertDialogStyle);
                TextView iKnow = (TextView) view.findViewById(R.id.iKonw);
                iKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                break;
            case R.id.to_pay:
                //前往支付
                requestOrderDetail();
                if (orderDetailBean == null) break;// the order has not arrived yet
                OrderDetailBean.DataBean data = orderDetailBean.getData();
                // Only statuses 1 and 2 act: 1 shows a wait message, 2 opens the payment dialog,
                // and other statuses ignore the tap.
                int order_state = data.getOrderStatus();
                switch (order_state) {
                    case 1:
                        toast.showText("师傅尚未勘测确认信息，请稍后");
                        break;
                    case 2:
                        //获取填充view，创建一个dialog对其进行填充
                        View rechargedialogview = LayoutInflater.from(this).inflate(R.layout.rechargedialog, null);
                        rechargedialog = new Dialog(this, R.style.AlertDialogStyle);
                        rechargedialog.setContentView(rechargedialogview);
                        rechargedialog.show();
                        //获取相关的view
                        ImageView close_dialog = (ImageView) rechargedialogview.findViewById(R.id.close_dialog);//关闭
                        RelativeLayout wxpay = (RelativeLayout) rechargedialogview.findViewById(R.id.wxpay);//微信支付
                        RelativeLayout zfbpay = (RelativeLayout) rechargedialogview.findViewById(R.id.zfbpay);//支付宝支付
                        TextView hole_diiameter = (TextView) rechargedialogview.findViewById(R.id.hole_diameter);//打孔孔径
                        TextView hole_number = (TextView) rechargedialogview.findViewById(R.id.hole_number);//打孔数量
                        TextView wall_thickness = (TextView) rechargedialogview.findViewById(R.id.wall_thickness);//墙体厚度
                        // order_price and redPacket_text are fields, not locals, because
                        // onActivityResult writes the chosen discount into this dialog's red
                        // packet text.
                        order_price = (TextView) rechargedialogview.findViewById(R.id.order_price);//总额
                        RelativeLayout yuepay = (RelativeLayout) rechargedialogview.findViewById(R.id.yuepay);//用余额支付
                        redPacket_text = (TextView) rechargedialogview.findViewById(R.id.select_redPacket_text);//选择的红包
                        redPacket_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Adds the current discount back before choosing again, so amount
                                // returns to the undiscounted price; onActivityResult then
                                // subtracts the new or kept discount. Example: price 100 with a
                                // discount of 10 is 90; the tap makes it 100, choosing 15 gives
                                // 85, and backing out without a choice gives 90 again.
                                amount=amount+discountMoney;
                                Intent intent = new Intent(OrderDetailActivity.this, ReaPackageActivity.class);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        });
                        // The three order figures come from initData's fields, so they reflect the
                        // last detail reply.
                        hole_diiameter.setText(aperture+"");
                        hole_number.setText(num+"");
                        wall_thickness.setText(thickness+"");
                        order_price.setText(amount+"");
                        close_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rechargedialog.dismiss();
                            }
                        });
                        // Each payment option closes the dialog first; WeChat is paytype 1, Alipay
                        // is paytype 0, and balance payment goes through orderyuepay.
                        wxpay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rechargedialog.dismiss();
                                orderPay(1);
                            }
                        });
                        zfbpay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rechargedialog.dismiss();
                                orderPay(0);
                            }
                        });
                        yuepay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rechargedialog.dismiss();
                                //使用余额支付
                                orderyuepay();
                            }
                        });
                        break;
                }

                break;
            case R.id.tousu:
                Intent intent1 = new Intent(this, TousuActivity.class);
                intent1.putExtra("orderid", orderId);
                startActivity(intent1);
                break;
            case R.id.qupingjia:
                openPinfenWindow();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the red packet screen returns no data when it is left without a choice; the earlier choice then stays
        if (requestCode == REQUEST_CODE && data != null) {
            // A missing 'money' or 'redPacketId' extra reads as 0.
            discountMoney = data.getIntExtra("money", 0);
            amount=amount-discountMoney;
            redPacketId = data.getIntExtra("redPacketId", 0);
            redPacket_text.setText("-" + discountMoney + "元");
        } else if (requestCode == REQUEST_CODE) {
            amount=amount-discountMoney;
        }

    }
    /**
     * Pays from the account balance through the same CheckPay URL as orderPay, but with usebalance
     * 1 and no paytype. Success shows the current amount and reloads the order; failure shows the
     * server's Tips.
     */
    private void orderyuepay() {
        HashMap<String, Object> map = new HashMap<>();
        String checkPay = "http://api.backend.example/api/Order/CheckPay/" + SharedPreferencesUtils.getId(this);
        map.put("orderId", orderId);
        map.put("couponId", redPacketId);
        map.put("usebalance", 1);
        Xutils.post(checkPay, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("result checkPay= " + result);
                Gson gson = new Gson();
                CheckPayBean checkPayBean = gson.fromJson(result, CheckPayBean.class);
                boolean isSuccess = checkPayBean.isIsSuccess();
                String tips = (String) checkPayBean.getTips();
                if (isSuccess) {
                    // The amount shown is the local figure after any red packet, not a value taken
                    // from the reply.
                    toast.showText("成功支付" + amount + "元");
                    requestOrderDetail();
                }else{
                    toast.showText(tips);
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

    /**
     * Asks the server to prepare an external payment with usebalance 0. payType 0 starts Alipay
     * with the signed string in Data4; payType 1 starts WeChat from Data1 to Data3. A false
     * IsSuccess shows nothing.
     */
    private void orderPay(final int payType) {
        HashMap<String, Object> map = new HashMap<>();
        String checkPay = "http://api.backend.example/api/Order/CheckPay/" + SharedPreferencesUtils.getId(this);
        map.put("orderId", orderId);
        map.put("couponId", redPacketId);
        map.put("paytype", payType);
        map.put("usebalance", 0);
        LogDebug.err(" orderId="+orderId+" paytype=" + payType + " redPacketId=" + redPacketId+"usebalance=0 userId=21");
        Xutils.post(checkPay, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("result checkPay= " + result);
                Gson gson = new Gson();
                CheckPayBean checkPayBean = gson.fromJson(result, CheckPayBean.class);
                boolean isSuccess = checkPayBean.isIsSuccess();
                if (isSuccess) {
                    if (payType == 0) {
                        CheckPayBean.DataBean data = checkPayBean.getData();
                        // sign must be set before lastpay, because its thread reads the field.
                        sign = data.getData4();
                        lastpay();
                    } else if (payType == 1) {
                        //准备调起微信支付
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderDetailActivity.this, Constant.WEIXIN_APP_ID);
                        // Registers the app id from Constant before sending the request, as the
                        // WeChat SDK requires.
                        msgApi.registerApp(Constant.WEIXIN_APP_ID);
                        String data1 = checkPayBean.getData().getData1();
                        LogDebug.err("data1==" + data1);
                        // split takes a regex, so the pipe is escaped; Data1 must hold at least
                        // five pipe-separated parts in the order assigned below, or the indexing
                        // throws.
                        String[] split = data1.split("\\|");
                        PayReq req = new PayReq();
                        req.appId = split[0];
                        req.partnerId = split[1];
                        req.packageValue = split[2];
                        req.nonceStr = split[3];
                        req.timeStamp = split[4];
                        // The prepay id and signature come from separate fields, Data2 and Data3.
                        req.prepayId = checkPayBean.getData().getData2();
                        req.sign = checkPayBean.getData().getData3();
                        req.extData = "app data"; // optional
                        LogDebug.err("正常调起支付");
                        LogDebug.err("appid="+split[0]+" partnerId ="+split[1]);
                        // sendReq hands off to WeChat and returns, so the order is refreshed at
                        // once, before the WeChat result is known.
                        msgApi.sendReq(req);
                        requestOrderDetail();
                    }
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

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map is
     * posted to mHandler so it is handled on the main thread.
     */
    public void lastpay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                // handleMessage reads only what and obj, so a plain new Message carries everything
                // it needs.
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
     * Shows the rating popup at the bottom and dims the activity to 0.4 alpha until it is closed
     * or the score is sent. The stars write pingfen, and submit posts it with orderId; only a
     * successful reply closes the popup and refreshes the order.
     */
    private void openPinfenWindow() {
        View pupwindow_dilog = View.inflate(this, R.layout.window_pingfen, null);
        final PopupWindow popupWindow = new PopupWindow(pupwindow_dilog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // rootView is the detached copy from onCreate; it only supplies the parent argument here.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        ImageView closeWindon = (ImageView) pupwindow_dilog.findViewById(R.id.back);
        TextView submit = (TextView) pupwindow_dilog.findViewById(R.id.tijiao);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderId", orderId);
                // pingfen is not reset between popups, so a second popup sent without touching the
                // stars resends the previous score.
                map.put("score", pingfen);
                String orderComment = "http://api.backend.example/api/Order/Comment/" + SharedPreferencesUtils.getId(getBaseContext());
                Xutils.post(orderComment, map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogDebug.err("pingfen result = " + result);
                        toast.showText("操作成功");
                        // The popup is dismissed and the alpha reset only here and in the close
                        // button; on error the popup stays open and the window stays dimmed.
                        popupWindow.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        //刷新订单界面
                        requestOrderDetail();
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
        });
        final TextView pinfen_tv = (TextView) pupwindow_dilog.findViewById(R.id.pinfen_tv);
        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) pupwindow_dilog.findViewById(R.id.simpleRatingBar);
        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // Stored on every change, whether or not the user made it.
                pingfen=rating;
                pinfen_tv.setVisibility(View.VISIBLE);
                LogDebug.err("rating =" + rating);
                // Each label covers a step that includes its upper bound: 0 to 1, then above 1 up
                // to 2, and so on. For example, 3.5 gives '满意' and 4.5 gives '非常满意'; a rating
                // above 5 leaves the text as it was.
                if (rating >= 0 && rating <= 1) {
                    pinfen_tv.setText("非常差");
                } else if (rating > 1 && rating <= 2) {
                    pinfen_tv.setText("较差");
                } else if (rating > 2 && rating <= 3) {
                    pinfen_tv.setText("一般");
                } else if (rating > 3 && rating <= 4) {
                    pinfen_tv.setText("满意");
                } else if (rating > 4 && rating <= 5) {
                    pinfen_tv.setText("非常满意");
                }
            }
        });
        closeWindon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores full alpha before dismissing so the activity is no longer dimmed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
    }

}
