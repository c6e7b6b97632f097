/*
 * Runs the app's home screen: an AMap 2D map centred on the device, a left drawer with account
 * data and navigation, and the flow for releasing an order and waiting for it to be taken.
 * Location fixes move the camera. Each finished camera move reverse-geocodes the map centre,
 * reloads nearby workers and stores that centre as the order coordinates. Releasing first checks
 * the server for an ongoing order, then posts the form and shows a waiting popup; a Timer posts
 * message 1 to the handler every second, and every 30th tick asks the server whether the order was
 * taken. addOrderId, timer/task and the tick counters are shared by the release, resume,
 * push-intent and cancel paths, and onCreate must obtain the map and build the drawer before
 * initData runs.
 */
package bbc.com.punchclient;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbc.com.punchclient.Login.LoginActivity;
import bbc.com.punchclient.amap.AMapActivity;
import bbc.com.punchclient.app.App;
import bbc.com.punchclient.base.BaseTranslucentActivity;
import bbc.com.punchclient.bean.IngOrderBean;
import bbc.com.punchclient.bean.NearbyMasterBean;
import bbc.com.punchclient.bean.OrderDetailBean;
import bbc.com.punchclient.bean.UserInfoBean;
import bbc.com.punchclient.citypicker.CityPickerActivity;
import bbc.com.punchclient.citypicker.utils.StringUtils;
import bbc.com.punchclient.home.activity.ServiceTimeActivity;
import bbc.com.punchclient.leftmenu.MyBlanceActivity;
import bbc.com.punchclient.leftmenu.ReaPackageActivity;
import bbc.com.punchclient.leftmenu.SelfInfoActivity;
import bbc.com.punchclient.leftmenu.SettingActivity;
import bbc.com.punchclient.leftmenu.ShareActivity;
import bbc.com.punchclient.leftmenu.SystemMessageActivity;
import bbc.com.punchclient.myorder.activity.MyOrder;
import bbc.com.punchclient.myorder.activity.OrderDetailActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.PermissionHelper;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Utils;
import bbc.com.punchclient.tool.Xutils;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MainActivity extends BaseTranslucentActivity implements AMapLocationListener {

    /**
     * Map widget whose lifecycle is forwarded from onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy; the map needs these calls to draw and release itself.
     */
    MapView mMapView = null;
    /**
     * Obtained once from mMapView in onCreate; initData's camera listener, the nearby-worker
     * markers and onLocationChanged all use it, so it must be set before initData runs.
     */
    AMap aMap = null;
    private TextView myLocation;
    /**
     * Full formatted address from the last successful reverse geocode; passed to AMapActivity as
     * the "location" extra when the user picks an order address.
     */
    private String currentLocation;
    private GeocodeSearch geocodeSearch;
    /**
     * Boxed coordinates of the last location fix or the last camera centre; requestNearbyMaster
     * sends them as "lat" and "lon".
     */
    private Double lat;
    private Double lon;

    /**
     * Cache for getStatusBarHeight; 0 means the value has not been read yet, or the last read
     * failed.
     */
    private int statusBarHeight;
    private DrawerLayout main_drawer_layout;
    private View leftDrawview;
    private RelativeLayout left_menu_layout;
    private RelativeLayout balance;
    private RelativeLayout invite;
    private RelativeLayout message;
    private LinearLayout allorder;
    private LinearLayout waitinglist;
    private LinearLayout underway;
    private LinearLayout service;
    private TextView name;
    private TextView accountNumber;
    private ImageView leftmenuIcon;
    private TextView balanceText;
    /**
     * Overlay made visible while the drawer is open and hidden when it closes, because the
     * drawer's own scrim is set to transparent.
     */
    private TextView mengban;
    private TextView location_city;
    /**
     * Centre of the map after the last finished camera move.
     */
    private LatLng target;
    private ImageView releaseNeed;
    private Dialog releseOrderdialog;
    private TranslateAnimation showanimation;
    /**
     * Result code that the address picker must return. onActivityResult applies the picked address
     * only for this code, not for RESULT_OK.
     */
    public static final int Result_Dialog_Address = 201;
    /**
     * Request code for the city picker; its result is read with RESULT_OK.
     */
    private final int REQUEST_Address = 100;
    /**
     * Request code for the order-address picker started from the release dialog.
     */
    private final int REQUEST_Dialog_Address = 200;
    /**
     * Phone number from the last GetInfo response; it prefills the phone field of the release
     * dialog and stays null until that response arrives.
     */
    private String phoneString;
    private TextView order_remark;
    private TextView order_phone;
    private TextView order_address;
    /**
     * Coordinates sent with Order/Add. They are set from the camera centre on every finished move
     * and from the address picker result, and default to 0.0.
     */
    private double workAddresslat;
    private double workAddresslng;
    private TextView order_servicetime;
    private TextView confirm_release;
    /**
     * Root view of the current waiting popup; its y position is the start value of the collapse
     * and expand animations.
     */
    private View pupwindow_dilog;
    /**
     * Waiting popup; it stays null until openReleaseingDialog runs for the first time.
     */
    private PopupWindow popupWindowwatingCrap;
    private TextView daojishi_tv;
    /**
     * A second inflation of activity_main, separate from the content view; it is passed as the
     * parent view to the showAtLocation calls.
     */
    private View rootView;
    /**
     * Id of the order being tracked. It is set from the Order/Add result, from GetInfo's
     * unfinished-order id, or from a push intent's "url" extra, and is read by the refresh,
     * cancel, status-check and detail requests.
     */
    private int addOrderId;
    /**
     * Whether the waiting panel is expanded. It is a field, so the state left by one popup carries
     * over to the next.
     */
    private boolean isOpen = true;
    private TextView update_order;
    /**
     * Task that posts message 1 to the handler. It is paired with timer, and a null timer means no
     * ticker exists.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Ticks since the last status check; the handler resets it to 0 at 30.
     */
    private int count = 0;
    /**
     * Set to true only by requestOrderDetail and cleared by the next openReleaseingDialog, so that
     * popup fills from orderDetailBean instead of the form fields.
     */
    private Boolean haveWating = false;
    private OrderDetailBean orderDetailBean;
    private TextView cancel_release;
    private RelativeLayout map_window;
    private RelativeLayout bottom_rl;
    private TranslateAnimation hideanimation;
    private TextView needTimeCount;
    private TextView app_version;
    /**
     * Service-time option from ServiceTimeActivity (0, 1 or 2); it is sent back to that screen as
     * "tag" so it can show the current choice.
     */
    private int timeTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootView = View.inflate(this, R.layout.activity_main, null);
        // Two helpers are created in turn and the second replaces the first in mPermissionHelper,
        // so the forwarding in onRequestPermissionsResult and onResume reaches the CALL_PHONE
        // helper.
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onAgreePermission() {
            }

            // A denial only shows a long toast; locating still starts in mapLocation either way.
            @Override
            public void onDeniedPermission() {
                Toast.makeText(getApplicationContext(), "\u62d2\u7edd\u4e86\u5b9a\u4f4d\u6743\u9650", Toast.LENGTH_LONG).show();
            }
        }, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onAgreePermission() {
                LogDebug.err("-----------");
            }

            @Override
            public void onDeniedPermission() {
                Toast.makeText(getApplicationContext(), "\u62d2\u7edd\u4e86\u4f7f\u7528\u7535\u8bdd\u7684\u6743\u9650", Toast.LENGTH_LONG).show();
            }
        }, android.Manifest.permission.CALL_PHONE);
        // mMapView.onCreate must receive the saved state before getMap is called.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        // Hides the built-in zoom buttons; the check keeps an existing map instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }
        // Sends the push registration id first, then builds the drawer before initView and
        // initData. initData calls requestuserInfo, which writes the drawer's name, balance,
        // avatar and account views.
        sendJpushCodetoServer();
        initLeftLayout();
        initView();
        initData();
        // Starts locating last, after the map listeners from initData are in place.
        mapLocation();
        // "0" shows the red-packet popup 3000 ms later through the main-thread handler. "1" only
        // logs, and an absent or empty extra does nothing.
        String isFirstLogin = getIntent().getStringExtra("isFirstLogin");
        if (!TextUtils.isEmpty(isFirstLogin)) {
            if ("0".equals(isFirstLogin)) {
                LogDebug.err("first");
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showFirstLoginDialog();
                    }

                }, 3000);
            } else if ("1".equals(isFirstLogin)) {
                LogDebug.err("\u4e0d\u662f\u7b2c\u4e00\u6b21");
            }
        }
    }

    @Override
    public void initView() {
        // Kept in a field because the waiting popup hides it and the cancel or taken paths show it
        // again.
        map_window = (RelativeLayout) findViewById(R.id.mapWindow);
        location_city = (TextView) findViewById(R.id.location_city);
        location_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CityPickerActivity.class);
                // The picked city comes back in onActivityResult under REQUEST_Address.
                startActivityForResult(intent, REQUEST_Address);
            }
        });
        mengban = (TextView) findViewById(R.id.mengban);
        main_drawer_layout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        // A transparent scrim leaves the dimming to mengban, which the opened and closed callbacks
        // toggle.
        main_drawer_layout.setScrimColor(Color.TRANSPARENT);
        main_drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shift the main content along with the sliding drawer
                View mContent = main_drawer_layout.getChildAt(0);

                // Example: a 300 px wide left drawer at slideOffset 0.5 gives scale 0.5, so the
                // content moves 300 × (1 − 0.5) = 150 px to the right. Any other drawer moves it
                // left by width × offset.
                float scale = 1 - slideOffset;
                // The drawer view must carry a tag. "LEFT" shifts the content right and any other
                // tag shifts it left.
                if (drawerView.getTag().equals("LEFT")) {
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                } else {
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mengban.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mengban.setVisibility(View.GONE);
            }
        });
        RelativeLayout map_window = (RelativeLayout) findViewById(R.id.mapWindow);
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views underneath.
        map_window.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        releaseNeed = (ImageView) findViewById(R.id.releaseNeed);
        releaseNeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a stored user id the user goes to login. Otherwise the server is asked
                // for an ongoing order before the release form may open.
                String id = SharedPreferencesUtils.getId(MainActivity.this);
                if (TextUtils.isEmpty(id)) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    toast.showText("\u60a8\u5c1a\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55");
                } else {
                    String getIngOrder = "http://api.example/api/" + "Order/Ing/" + SharedPreferencesUtils.getId(MainActivity.this);
                    LogDebug.err(getIngOrder + "==");
                    HashMap<String, Object> map = new HashMap<>();
                    // The body carries type = 1 and the path carries the user id.
                    map.put("type", 1);
                    Xutils.post(getIngOrder, map, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogDebug.err("getIngOrder==" + result);
                            Gson gson = new Gson();
                            // A response without data means there is no ongoing order, so a
                            // reminder dialog opens and its confirm button leads to the release
                            // form.
                            final IngOrderBean ingOrderBean = gson.fromJson(result, IngOrderBean.class);
                            IngOrderBean.DataBean data = ingOrderBean.getData();
                            if (data == null){
                                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_remind, null);
                                final Dialog dialog = new Dialog(MainActivity.this, R.style.AlertDialogStyle);
                                dialog.setContentView(view);
                                dialog.show();
                                TextView exitAccount = (TextView) view.findViewById(R.id.sure);
                                exitAccount.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        openReleaseNeedDialog();
                                    }
                                });
                            }else {
                                // Kept final so the detail button inside the dialog below can send
                                // this order's id.
                                final int myid = data.getID();
                                int orderStatus = data.getOrderStatus();
                                // A new order may only be released when the previous one is finished
                                if(orderStatus == 4 || orderStatus== 5 || orderStatus == 6 || orderStatus == 7){
                                    openReleaseNeedDialog();
                                }else {
                                    View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.cancellation_window, null);
                                    TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
                                    dialog_title.setText("\u60a8\u6709\u4e00\u4e2a\u5355\u5b50\u6ca1\u6709\u5b8c\u6210\uff0c\u8bf7\u5b8c\u6210\u540e\u518d\u6765\u53d1\u5e03~");
                                    final Dialog dialog1 = new Dialog(MainActivity.this, R.style.AlertDialogStyle);
                                    dialog1.setContentView(view);
                                    dialog1.show();
                                    TextView exitAccount = (TextView) view.findViewById(R.id.exitAccount);
                                    exitAccount.setText("\u53bb\u770b\u770b");
                                    exitAccount.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog1.dismiss();
                                            // Every entry of the "url" preferences file is cleared
                                            // before OrderDetailActivity opens; mastercrapOrder,
                                            // the pay push and onDestroy clear it the same way.
                                            SharedPreferences sharedPreferencesurl = getSharedPreferences("url", MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreferencesurl.edit();
                                            edit.clear();
                                            edit.commit();
                                            Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                                            intent.putExtra("orderId", myid);
                                            intent.putExtra("from", "MainActivity");
                                            startActivity(intent);
                                        }
                                    });
                                    TextView close = (TextView) view.findViewById(R.id.close);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog1.dismiss();
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                            // Any failed request only logs and shows a network toast, and no
                            // dialog opens.
                            LogDebug.err("error==" + throwable.toString());
                            toast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
        });
        ImageView geren = (ImageView) findViewById(R.id.geren);
        geren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openLeftLayout();
            }
        });
        myLocation = (TextView) findViewById(R.id.my_location);
        daojishi_tv = (TextView) findViewById(R.id.daojishi_tv);
        ImageView daojishi_iv = (ImageView) findViewById(R.id.daojishi_iv);
        // Spins the icon around its centre, one turn every 2000 ms, using a linear interpolator so
        // the speed stays even.
        RotateAnimation rotanimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotanimation.setDuration(2000);
        // Rotate endlessly at a constant speed
        rotanimation.setRepeatCount(-1);
        LinearInterpolator lir = new LinearInterpolator();
        rotanimation.setInterpolator(lir);
        daojishi_iv.setAnimation(rotanimation);

        // Shown only while a waiting popup is up; the popup's cancel path and the taken paths hide
        // it again.
        cancel_release = (TextView) findViewById(R.id.cancel_release);


    }

    /**
     * Sends the JPush registration id to the server.
     */
    private void sendJpushCodetoServer() {
        // Posts key "pushcode" with the JPush registration id to User/UpdateProfile for the stored
        // user id. The result is only logged and errors are ignored.
        HashMap<String, Object> map = new HashMap<>();
        String registrationID = JPushInterface.getRegistrationID(this);
        map.put("key", "pushcode");
        map.put("value", registrationID);
        String updateProfile = "http://api.example/api/" + "User/UpdateProfile/" + SharedPreferencesUtils.getId(getBaseContext());
        Xutils.post(updateProfile, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("sendJpushCodetoServer =" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void openReleaseNeedDialog() {
        // Without a connected network only a toast appears and no dialog is built.
        if (!isNetworkAvailable(this)) {
            toast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u8fdb\u884c\u64cd\u4f5c");
            return;
        }
        // The release button stays hidden while the form is open. Closing the form shows it again,
        // but a successful release keeps it hidden until the order is cancelled or taken.
        releaseNeed.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.dialog_releaseneed, null);
        order_remark = (TextView) view.findViewById(R.id.order_remark);
        order_phone = (TextView) view.findViewById(R.id.order_phone);
        order_phone.setText(phoneString);
        RelativeLayout addressRl = (RelativeLayout) view.findViewById(R.id.order_address_rl);
        addressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored latitude exists only after onLocationChanged has saved a fix, so
                // picking an address needs at least one successful location.
                String lat = SharedPreferencesUtils.getLat(MainActivity.this);
                if (TextUtils.isEmpty(lat)) {
                    toast.showText("\u8bf7\u68c0\u67e5\u60a8\u7684\u5b9a\u4f4d\u529f\u80fd\u662f\u5426\u5f00\u542f");
                } else {
                    Intent intent = new Intent(MainActivity.this, AMapActivity.class);
                    intent.putExtra("location", currentLocation);
                    // The picked address returns through onActivityResult, which checks for
                    // REQUEST_Dialog_Address and Result_Dialog_Address.
                    startActivityForResult(intent, REQUEST_Dialog_Address);
                }
            }
        });
        RelativeLayout order_servicetime_rl = (RelativeLayout) view.findViewById(R.id.order_servicetime_rl);
        order_servicetime_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result; the chosen option comes back through onNewIntent with
                // from = "ServiceTimeActivity" and a "timeTag" extra.
                Intent intent = new Intent(MainActivity.this, ServiceTimeActivity.class);
                intent.putExtra("tag", timeTag);
                startActivity(intent);
            }
        });
        // These fields are rebound on each opening; releaseOrder and the form branch of
        // openReleaseingDialog read the current dialog's views through them.
        confirm_release = (TextView) view.findViewById(R.id.confirm_release);
        order_servicetime = (TextView) view.findViewById(R.id.order_servicetime);
        order_address = (TextView) view.findViewById(R.id.order_address);
        ImageView guanbi = (ImageView) view.findViewById(R.id.guanbi);
        releseOrderdialog = new Dialog(this, R.style.AlertDialogStyle);
        releseOrderdialog.setContentView(view);
        releseOrderdialog.show();
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releseOrderdialog.dismiss();
                releaseNeed.setVisibility(View.VISIBLE);
            }
        });
        // The form stays open on a validation failure; only a successful Order/Add closes it.
        confirm_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseOrder();
            }
        });
    }

    private void releaseOrder() {
        // Checks run in a fixed order: phone present, phone accepted by Utils.isPhone, address
        // present. The first failure shows a short toast, and no request is sent.
        String phoneNumString = order_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumString)) {
            Toast.makeText(MainActivity.this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
        } else {
            if (!Utils.isPhone(phoneNumString)) {
                Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, Object> map = new HashMap<>();
                // OrderType and Amount are always sent as 0; the coordinates are the camera centre
                // or the picker result, whichever was set last.
                map.put("OrderType", 0);
                map.put("Longitude", workAddresslng);
                map.put("Latitude", workAddresslat);
                String addressDetail = order_address.getText().toString().trim();
                LogDebug.err("addressDetail=" + addressDetail);
                if (TextUtils.isEmpty(addressDetail)) {
                    Toast.makeText(MainActivity.this, "\u8bf7\u9009\u62e9\u5730\u5740", Toast.LENGTH_SHORT).show();
                } else {
                    map.put("Address", addressDetail);
                    String serviceTime = order_servicetime.getText().toString().trim();
                    LogDebug.err("serviceTime=" + serviceTime);
                    map.put("ServiceTime", serviceTime);
                    String memo = order_remark.getText().toString().trim();
                    map.put("Memo", memo);
                    map.put("Amount", 0);
                    map.put("Phone", phoneNumString);
                    // Address and Address2 both carry the same trimmed address text.
                    map.put("Address2", addressDetail);
                    map.put("UserId", SharedPreferencesUtils.getId(this));
                    // Disabled while Order/Add is pending so a second tap can't post a second
                    // order; onSuccess and onError enable it again.
                    confirm_release.setClickable(false);
                    LogDebug.err("-OrderType=0--Address" + addressDetail + "-Longitude" + workAddresslng + "-Latitude" + workAddresslat + "-ServiceTime" + serviceTime
                            + "-Momo" + memo + "-Amount80-Phone" + phoneNumString + "-UserId" + SharedPreferencesUtils.getId(this) + "-Address2" + addressDetail);
                    Xutils.post("http://api.example/api/" + "Order/Add", map, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            confirm_release.setClickable(true);
                            LogDebug.err("addOrder==" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The response must hold a boolean "IsSuccess" and, on success,
                                // the new order id as an int in "Data"; a malformed body is only
                                // printed.
                                boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                                if (isSuccess) {
                                    addOrderId = jsonObject.getInt("Data");
                                    // On success the form closes, the waiting popup opens, and the
                                    // one-second ticker starts at once.
                                    releseOrderdialog.dismiss();
                                    openReleaseingDialog();
                                    // On the first release the timer and task come from initData.
                                    // After a cancel or a taken order timer is null, so a fresh
                                    // pair is created here.
                                    if (timer != null) {
                                        timer.schedule(task, 0, 1000);       // timeTask
                                    } else {
                                        timer = new Timer();
                                        task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                Message message = new Message();
                                                message.what = 1;
                                                handler.sendMessage(message);
                                            }
                                        };
                                        timer.schedule(task, 0, 1000);       // timeTask
                                    }

                                } else {
                                    // A response with IsSuccess false shows a toast, and the form
                                    // stays open.
                                    toast.showText("\u670d\u52a1\u5668\u94fe\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u91cd\u8bd5\uff01");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                            LogDebug.err("========onError");
                            confirm_release.setClickable(true);
                            toast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                }
            }
        }

    }

    /**
     * Shows the popup that is displayed while the released order waits for a master.
     */
    private void openReleaseingDialog() {
        LogDebug.err("================");
        // While waiting, the cancel label is shown and the map overlay hidden; the cancel and
        // taken paths reverse both.
        cancel_release.setVisibility(View.VISIBLE);
        map_window.setVisibility(View.GONE);
        pupwindow_dilog = View.inflate(this, R.layout.dialog_releaseing, null);
        final TextView update_order = (TextView) pupwindow_dilog.findViewById(R.id.update_order);
        update_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrder();
            }
        });
        TextView servicetime = (TextView) pupwindow_dilog.findViewById(R.id.order_servicetime);
        TextView orderAddress = (TextView) pupwindow_dilog.findViewById(R.id.order_address);
        TextView phoneTV = (TextView) pupwindow_dilog.findViewById(R.id.order_phone);
        TextView remarkTV = (TextView) pupwindow_dilog.findViewById(R.id.order_remark);

        // Reset at once so that later releases fill the popup from the form again.
        if (haveWating) {// an order loaded from the server is still waiting
            haveWating = false;
            if (orderDetailBean != null) {
                OrderDetailBean.DataBean data = orderDetailBean.getData();
                // The detail bean's service time is cast to String, so it must be a String or
                // null.
                String serviceTime = (String) data.getServiceTime();
                servicetime.setText(serviceTime);
                String address = data.getAddress();
                orderAddress.setText(address);
                phoneTV.setText(data.getPhone());
                String memo = data.getMemo();
                remarkTV.setText(memo);
            }
        } else {
            // This branch reads the release form's fields, so that form must have been opened
            // earlier.
            servicetime.setText(order_servicetime.getText().toString().trim());
            String addressDetail = order_address.getText().toString().trim();
            orderAddress.setText(addressDetail);
            String phoneString = order_phone.getText().toString().trim();
            phoneTV.setText(phoneString);
            String remark = order_remark.getText().toString().trim();
            remarkTV.setText(remark);
        }

        // The handler writes the waiting seconds here on every tick; it is replaced each time a
        // new popup is built.
        needTimeCount = (TextView) pupwindow_dilog.findViewById(R.id.needTime);
        final RelativeLayout hide_rl = (RelativeLayout) pupwindow_dilog.findViewById(R.id.hide_rl);
        final RelativeLayout xiala_rl = (RelativeLayout) pupwindow_dilog.findViewById(R.id.xiala_rl);
        ImageView needTime_img = (ImageView) pupwindow_dilog.findViewById(R.id.needTime_img);
        final RelativeLayout bottom_rl = (RelativeLayout) pupwindow_dilog.findViewById(R.id.bottom_rl);
        final RelativeLayout releaseing_needTime_rl = (RelativeLayout) pupwindow_dilog.findViewById(R.id.releaseing_needTime_rl);
        final ImageView xiala_img = (ImageView) pupwindow_dilog.findViewById(R.id.xiala_img);
        RotateAnimation rotanimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotanimation.setDuration(2000);
        rotanimation.setRepeatCount(-1);
        LinearInterpolator lir = new LinearInterpolator();
        rotanimation.setInterpolator(lir);
        needTime_img.setAnimation(rotanimation);
        xiala_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collapsing moves the four sections from the popup's y to 400 px below and swaps
                // the arrow icon. Expanding moves them back to 0. Both run together for 1500 ms
                // and flip isOpen.
                if (isOpen) {
                    // Slide the panel down
                    xiala_img.setImageResource(R.drawable.icon_up);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(xiala_rl, "translationY", pupwindow_dilog.getY(), 400);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(hide_rl, "translationY", pupwindow_dilog.getY(), 400);
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottom_rl, "translationY", pupwindow_dilog.getY(), 400);
                    ObjectAnimator animator4 = ObjectAnimator.ofFloat(releaseing_needTime_rl, "translationY", pupwindow_dilog.getY(), 400);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1500);
                    animatorSet.playTogether(animator1, animator2, animator3, animator4);
                    animatorSet.start();
                    isOpen = false;
                } else {
                    // Slide the panel back up
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(xiala_rl, "translationY", pupwindow_dilog.getY(), 0);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(hide_rl, "translationY", pupwindow_dilog.getY(), 0);
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottom_rl, "translationY", pupwindow_dilog.getY(), 0);
                    ObjectAnimator animator4 = ObjectAnimator.ofFloat(releaseing_needTime_rl, "translationY", pupwindow_dilog.getY(), 0);
                    xiala_img.setImageResource(R.drawable.icon_xxia);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1500);
                    animatorSet.playTogether(animator1, animator2, animator3, animator4);
                    animatorSet.start();
                    isOpen = true;
                }
            }
        });
        final TextView guanbi_tv = (TextView) pupwindow_dilog.findViewById(R.id.guanbi_tv);
        guanbi_tv.setClickable(true);
        // Full width, height wrapping its content, anchored to the bottom of the window through
        // rootView.
        popupWindowwatingCrap = new PopupWindow(pupwindow_dilog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowwatingCrap.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        guanbi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling asks for confirmation first; only the confirm button stops tracking
                // the order.
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.cancellation_window, null);
                TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
                dialog_title.setText("\u786e\u5b9a\u8981\u53d6\u6d88\u5f53\u524d\u8ba2\u5355\u4e48~");
                final Dialog dialog1 = new Dialog(MainActivity.this, R.style.AlertDialogStyle);
                dialog1.setContentView(view);
                dialog1.show();
                TextView exitAccount = (TextView) view.findViewById(R.id.exitAccount);
                exitAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm restores the idle screen and calls Order/Cancel. It also stops
                        // the ticker and zeroes countNum, so the next release creates a new timer
                        // and starts counting from 0.
                        popupWindowwatingCrap.dismiss();
                        map_window.setVisibility(View.VISIBLE);
                        releaseNeed.setVisibility(View.VISIBLE);
                        cancel_release.setVisibility(View.GONE);
                        // Disables this popup's close label once the order is cancelled; each new
                        // popup enables its own label again.
                        guanbi_tv.setClickable(false);
                        dialog1.dismiss();
                        dimissAddOrder();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            countNum = 0;
                        }
                    }
                });
                TextView close = (TextView) view.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });
    }

    private void updateOrder() {
        // Posts the tracked order id to Order/Refresh. On any successful response countNum drops
        // to 0, so the shown waiting time restarts; failures are ignored.
        String orderUpdate = "http://api.example/api/" + "Order/Refresh/" + SharedPreferencesUtils.getId(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", addOrderId);
        Xutils.post(orderUpdate, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("updateOrder = " + result);
                toast.showText("\u5237\u65b0\u6210\u529f");
                countNum = 0;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void dimissAddOrder() {
        // Posts the tracked order id to Order/Cancel. The toast shows fixed text when IsSuccess is
        // true and the server's "Tips" string otherwise.
        String orderCancel = "http://api.example/api/" + "Order/Cancel/" + SharedPreferencesUtils.getId(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", addOrderId);
        Xutils.post(orderCancel, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("dimissAddOrder = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    toast.showText(jsonObject.getBoolean("IsSuccess") ? "\u8ba2\u5355 \u53d6\u6d88\u6210\u529f" : jsonObject.getString("Tips"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Tells the user that a master has taken the order.
     */
    public void mastercrapOrder() {
        // The detail button opens the tracked addOrderId, so addOrderId must still hold the taken
        // order when this dialog is used.
        View view = LayoutInflater.from(this).inflate(R.layout.cancellation_window, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText("\u60a8\u7684\u5355\u5b50\u5df2\u7ecf\u6709\u5e08\u5085\u63a5\u5355\u4e86~");
        final Dialog dialog1 = new Dialog(this, R.style.AlertDialogStyle);
        dialog1.setContentView(view);
        dialog1.show();
        TextView exitAccount = (TextView) view.findViewById(R.id.exitAccount);
        exitAccount.setText("\u53bb\u770b\u770b");
        exitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                SharedPreferences sharedPreferencesurl = getSharedPreferences("url", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferencesurl.edit();
                edit.clear();
                edit.commit();
                Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", addOrderId);
                intent.putExtra("from", "MainActivity");
                startActivity(intent);
            }
        });
        TextView close = (TextView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * Asks the server whether a master has taken the order.
     */
    private void requsetIsCraped() {
        // Posts the tracked order id to Order/CheckStatus. Only Data == 1 counts as taken; any
        // other value keeps waiting until the next check 30 ticks later.
        String getOrderStatus = "http://api.example/api/" + "Order/CheckStatus/" + SharedPreferencesUtils.getId(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", addOrderId);
        Xutils.post(getOrderStatus, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("result==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int data = jsonObject.getInt("Data");
                    if (data == 1) {
                        // Stops the ticker before the popup is closed, so no further checks run
                        // for this order.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            countNum = 0;
                        }
                        popupWindowwatingCrap.dismiss();
                        map_window.setVisibility(View.VISIBLE);
                        releaseNeed.setVisibility(View.VISIBLE);
                        cancel_release.setVisibility(View.GONE);
                        mastercrapOrder();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void initData() {
        // Only prepares a timer and task without scheduling them; a release or a resumed order
        // schedules this pair later.
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Any result code other than 1000 is ignored, which leaves the previous address on
                // screen.
                if (i != 1000) {// no address, e.g. without a network
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();


                currentLocation = formatAddress;
                // Shows the address without its first 9 characters; Math.min avoids an
                // out-of-range index. Example: a 12-character address shows its last 3 characters,
                // and a 5-character one shows an empty string.
                String simpleAddress = formatAddress.substring(Math.min(9, formatAddress.length()));
                myLocation.setText(simpleAddress);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {


            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every finished move clears all markers. getAddressByLatlng then requests the
                // workers around the new centre again, so the markers match the visible area.
                aMap.clear();

                target = cameraPosition.target;

                // The map centre becomes the order location until the address picker overrides it.
                workAddresslat = target.latitude;
                workAddresslng = target.longitude;

                getAddressByLatlng(target);

            }

        });
        // onResume calls requestuserInfo again right after creation, and onNewIntent calls it too,
        // so the user data is fetched on each return to this screen.
        requestuserInfo();

    }

    // Shows the masters near the current position on the map
    private void requestNearbyMaster() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the current lat and lon, from the last fix or camera centre, to
        // User/WorkersNearby.
        map.put("lat", lat);
        map.put("lon", lon);
        Xutils.post("http://api.example/api/" + "User/WorkersNearby", map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("WorkersNearby result=" + result);
                Gson gson = new Gson();
                NearbyMasterBean nearbyMasterBean = gson.fromJson(result, NearbyMasterBean.class);
                List<NearbyMasterBean.DataBean> data = nearbyMasterBean.getData();
                // Becomes the smallest TimeToArrive, seeded by the first worker. Example: 120, 90,
                // 150 gives 120, then 90 (≤ 120), and 150 is skipped, so "90s" is shown; an empty
                // list shows "0s".
                arriveTime = 0;
                for (NearbyMasterBean.DataBean dataBean : data) {
                    LogDebug.err("--------------");
                    double latitude = dataBean.getLatitude();
                    double longitude = dataBean.getLongitude();
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(latitude, longitude));
                    int timeToArrive = dataBean.getTimeToArrive();
                    // The first element is matched by reference, so its time seeds the minimum
                    // even if it is larger than the current value.
                    if (dataBean == data.get(0) || timeToArrive <= arriveTime) {
                        arriveTime = timeToArrive;
                    }
                    // One worker marker is added per entry with the same drawable; markers are
                    // only cleared by the next finished camera move.
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shifu)));
                    aMap.addMarker(markerOption);
                    LogDebug.err("--------------\u8d70\u8d70\u8d70");
                }
                daojishi_tv.setText(arriveTime + "s");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void requestuserInfo() {
        String userId = SharedPreferencesUtils.getId(this);
        // The stored id is shown at once, before the request returns.
        accountNumber.setText("\u8d26\u53f7\uff1a" + userId);
        HashMap<String, Object> getuserInfoMap = new HashMap<>();
        String infoUrl = "http://api.example/api/" + "User/GetInfo/" + userId;
        Xutils.get(infoUrl, getuserInfoMap, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("getinfo result=" + result);
                Gson gson = new Gson();
                UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                boolean isSuccess = userInfoBean.isIsSuccess();
                if (isSuccess) {
                    UserInfoBean.DataBean data = userInfoBean.getData();
                    String nameString = data.getName();
                    // The phone, avatar, name and gender are saved to preferences; onResume reads
                    // the name, avatar and balance from there before the next fetch.
                    phoneString = data.getPhone();
                    String avatar = (String) data.getAvatar();
                    double balance = data.getBalance();
                    LogDebug.err("===" + balance);
                    balanceText.setText(balance + "");
                    SharedPreferencesUtils.setBalance(MainActivity.this, "" + balance);
                    name.setText(nameString);
                    int gender = data.getGender();
                    SharedPreferencesUtils.saveAccount(MainActivity.this, phoneString, avatar, nameString, gender);
                    LogDebug.err(nameString + "----------");

                    // An empty avatar shows the logo; otherwise Picasso loads the avatar scaled to
                    // fill the icon view.
                    if (TextUtils.isEmpty(avatar)) {
                        leftmenuIcon.setImageResource(R.drawable.logo);
                    } else {
                        Picasso.with(MainActivity.this).load(avatar).fit().centerCrop().into(leftmenuIcon);
                    }
                    // An unfinished order exists: resume waiting for it
                    int unId = data.getUnId();
                    // A non-zero unId is an unfinished order. It is resumed unless it is already
                    // tracked with a timer present. Example: after a fresh start addOrderId is 0
                    // and initData's timer exists, so unId 57 schedules the prepared task; a later
                    // GetInfo returning 57 with the timer running is skipped.
                    if (unId != 0 && (unId != addOrderId || timer == null)) {// not when its timer already runs
                        addOrderId = unId;
                        if (timer != null) {
                            timer.schedule(task, 0, 1000);       // timeTask
                        } else {
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            };
                            timer.schedule(task, 0, 1000);       // timeTask
                        }

                        // The detail response opens the waiting popup with the server's order data
                        // instead of the form fields.
                        requestOrderDetail();

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    private void requestOrderDetail() {
        // Requests Order/Get for the tracked id. Any response that parses is stored and opens the
        // popup, and errors are ignored.
        String getOrderDetail = "http://api.example/api/" + "Order/Get/" + addOrderId;
        HashMap<String, Object> map = new HashMap<>();
        Xutils.get(getOrderDetail, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("getOrderDetail = " + result);
                Gson gson = new Gson();
                orderDetailBean = gson.fromJson(result, OrderDetailBean.class);
                // Must be set before openReleaseingDialog, which reads it and clears it.
                haveWating = true;
                openReleaseingDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Reverse-geocodes the given position; the result arrives in onRegeocodeSearched().
     */
    private void getAddressByLatlng(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Stores the point first, because requestNearbyMaster reads lat and lon.
        this.lat = latLng.latitude;
        this.lon = latLng.longitude;
        requestNearbyMaster();
        // Asks for the address near the point with radius 500. The answer arrives asynchronously
        // in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each re-delivery of this activity refreshes the user data, which can also resume an
        // unfinished order.
        requestuserInfo();
        String from = intent.getStringExtra("from");
        // Coming back from login follows the same first-login rule as onCreate: "0" shows the
        // red-packet popup after 3000 ms.
        if ("LoginActivity".equals(from)) {
            String isFirstLogin = intent.getStringExtra("isFirstLogin");
            if ("0".equals(isFirstLogin)) {
                LogDebug.err("\u7b2c\u4e00\u6b21\u767b\u5f55");
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showFirstLoginDialog();
                    }

                }, 3000);
            } else if ("1".equals(isFirstLogin)) {
                LogDebug.err("\u4e0d\u662f\u7b2c\u4e00\u6b21\u767b\u5f55\u4e86");
            }
        }
        String tag = intent.getStringExtra("tag");
        LogDebug.err("zouzoooooooooooo==" + from + "tag==" + tag);
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // The "url" extra carries the order id as a decimal string; anything else makes
            // Integer.parseInt throw NumberFormatException.
            addOrderId = Integer.parseInt(url);
            if ("MyReceiver".equals(from)) {
                // A "pay" tag offers a jump to the order detail. Any other tag from MyReceiver is
                // treated as the order having been taken.
                if ("pay".equals(tag)) {
                    View view = LayoutInflater.from(this).inflate(R.layout.cancellation_window, null);
                    TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
                    dialog_title.setText("\u60a8\u6709\u4e00\u4e2a\u8ba2\u5355\u9700\u8981\u652f\u4ed8~");
                    final Dialog dialog1 = new Dialog(this, R.style.AlertDialogStyle);
                    dialog1.setContentView(view);
                    dialog1.show();
                    TextView exitAccount = (TextView) view.findViewById(R.id.exitAccount);
                    exitAccount.setText("\u53bb\u770b\u770b");
                    exitAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                            SharedPreferences sharedPreferencesurl = getSharedPreferences("url", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferencesurl.edit();
                            edit.clear();
                            edit.commit();
                            Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                            intent.putExtra("orderId", addOrderId);
                            intent.putExtra("from", "MainActivity");
                            startActivity(intent);
                        }
                    });
                    TextView close = (TextView) view.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                } else {
                    // Push message: a master has taken the order
                    LogDebug.err(addOrderId + "======MyReceiver");
                    // Skipped when no waiting popup has been created in this activity instance;
                    // otherwise the screen and ticker are reset just as requsetIsCraped does.
                    if (popupWindowwatingCrap != null) {
                        popupWindowwatingCrap.dismiss();
                        map_window.setVisibility(View.VISIBLE);
                        releaseNeed.setVisibility(View.VISIBLE);
                        cancel_release.setVisibility(View.GONE);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            countNum = 0;
                        }
                        mastercrapOrder();
                    }
                }
            }
        }
        if ("ServiceTimeActivity".equals(from)) {
            // Defaults to 0 when the extra is missing. Options 0, 1 and 2 set the matching text,
            // and any other value leaves the field unchanged; the release form must already be
            // open, since order_servicetime is written.
            timeTag = intent.getIntExtra("timeTag", 0);
            switch (timeTag) {
                case 0:
                    order_servicetime.setText("\u4e0d\u9650\u65f6\u95f4");
                    break;
                case 1:
                    order_servicetime.setText("\u5468\u4e00\u5230\u5468\u4e94\uff0c\u516d\u70b9\u4e4b\u540e\u4e0a\u95e8");
                    break;
                case 2:
                    order_servicetime.setText("\u53ea\u9650\u5468\u672b\u4e0a\u95e8");
                    break;
            }
        }
    }

    /**
     * Shows the red packet popup after the first login.
     */
    private void showFirstLoginDialog() {
        View inflate = View.inflate(this, R.layout.red_packet_window, null);
        // A full-screen popup with a transparent background. Both buttons dismiss it, and the
        // second one also opens the red-packet screen.
        final PopupWindow popWnd = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.setBackgroundResource(R.color.transparent);
        ImageView closeWindow = (ImageView) inflate.findViewById(R.id.close_window);
        TextView tocheck = (TextView) inflate.findViewById(R.id.toCheck);
        closeWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        tocheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                startActivity(new Intent(MainActivity.this, ReaPackageActivity.class));
            }
        });
        popWnd.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picker reports success with RESULT_OK and returns the city in "picked_city".
        if (requestCode == REQUEST_Address && resultCode == RESULT_OK) {
            String city = data.getStringExtra("picked_city");
            location_city.setText(city);
        } else if (requestCode == REQUEST_Dialog_Address && resultCode == Result_Dialog_Address) {
            String address = data.getStringExtra("address");
            LogDebug.err(address + "==");
            if (order_address != null) {
                order_address.setText(address);
            }
            workAddresslat = data.getDoubleExtra("lat", 0.0);
            workAddresslng = data.getDoubleExtra("lng", 0.0);
            myLocation.setText(address);
        }
    }

    public void openLeftLayout() {
        String id = SharedPreferencesUtils.getId(this);
        // The drawer opens only for a logged-in user; otherwise login starts and a toast explains
        // why.
        if (TextUtils.isEmpty(id)) {
            startActivity(new Intent(this, LoginActivity.class));
            toast.showText("\u60a8\u5c1a\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55");
        } else {
            if (main_drawer_layout.isDrawerOpen(left_menu_layout)) {
                main_drawer_layout.closeDrawer(left_menu_layout);
            } else {
                main_drawer_layout.openDrawer(left_menu_layout);
            }
        }
    }

    // Reads the status bar height from the internal dimension resource via reflection
    public int getStatusBarHeight() {
        // Reads the internal status_bar_height dimension through reflection. Any exception leaves
        // the cache at 0, so the next call tries again.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void initLeftLayout() {
        left_menu_layout = (RelativeLayout) findViewById(R.id.main_left_drawer_layout);
        // Binds the drawer views here; they must exist before requestuserInfo or onResume write
        // the name, balance, avatar or account number.
        leftDrawview = getLayoutInflater().inflate(R.layout.leftmenu_layout, null);
        name = (TextView) leftDrawview.findViewById(R.id.name);
        accountNumber = (TextView) leftDrawview.findViewById(R.id.accountNumber);
        balance = (RelativeLayout) leftDrawview.findViewById(R.id.balance_rl);
        invite = (RelativeLayout) leftDrawview.findViewById(R.id.invite_rl);
        message = (RelativeLayout) leftDrawview.findViewById(R.id.message_rl);
        service = (LinearLayout) leftDrawview.findViewById(R.id.service_rl);
        allorder = (LinearLayout) leftDrawview.findViewById(R.id.order_of_all);
        waitinglist = (LinearLayout) leftDrawview.findViewById(R.id.waiting_list);
        underway = (LinearLayout) leftDrawview.findViewById(R.id.underway);
        balanceText = (TextView) leftDrawview.findViewById(R.id.balance);

        RelativeLayout red_backage = (RelativeLayout) leftDrawview.findViewById(R.id.red_package_rl);
        red_backage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ReaPackageActivity.class));
            }
        });
        ImageView img_xiugai = (ImageView) leftDrawview.findViewById(R.id.img_xiugai);
        img_xiugai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelfInfoActivity.class));
            }
        });
        LinearLayout set_ll = (LinearLayout) leftDrawview.findViewById(R.id.set_ll);
        set_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SystemMessageActivity.class));
            }
        });
        // Customer service hotline
        service.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.cancellation_window, null);
                TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
                dialog_title.setText("\u786e\u5b9a\u8981\u62e8\u6253555-0100\u4e48~");
                final Dialog dialog1 = new Dialog(MainActivity.this, R.style.AlertDialogStyle);
                dialog1.setContentView(view);
                dialog1.show();
                TextView exitAccount = (TextView) view.findViewById(R.id.exitAccount);
                exitAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // ACTION_CALL dials directly, with no dialer screen, which is why the
                        // permission check comes first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100"));
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                            dialog1.dismiss();
                        } else {
                            toast.showText("\u62d2\u7edd\u4e86\u4f7f\u7528\u7535\u8bdd\u7684\u6743\u9650");
                        }
                    }
                });
                TextView close = (TextView) view.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });
        leftmenuIcon = (ImageView) leftDrawview.findViewById(R.id.leftmenuicondk);
        leftmenuIcon.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelfInfoActivity.class));
            }
        });
        waitinglist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "from" extra picks which list MyOrder shows; the all-orders entry sends no
                // extra.
                Intent intent = new Intent(MainActivity.this, MyOrder.class);
                intent.putExtra("from", "daijiedan");
                startActivity(intent);
            }
        });
        underway.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyOrder.class);
                intent.putExtra("from", "underWay");
                startActivity(intent);
            }
        });
        invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ShareActivity.class));
            }
        });
        balance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyBlanceActivity.class));
            }
        });
        allorder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyOrder.class);
                startActivity(intent);
            }
        });

        TextView app_version = (TextView) leftDrawview.findViewById(R.id.app_version);
        // A failure to read the package version is only printed, and the label keeps its layout
        // text.
        try {
            String versionName = getVersionName();
            app_version.setText("v" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The inflated menu is attached to the drawer container only after every listener is set.
        left_menu_layout.addView(leftDrawview);
    }

    private PermissionHelper mPermissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper held in mPermissionHelper, which onCreate last set to
        // the CALL_PHONE helper.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        // Reads versionName of this package; getPackageInfo throws when the package can't be
        // found, and initLeftLayout catches that.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;

    private void mapLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // With needAddress set, fixes carry an address, POI name, city and district;
        // onLocationChanged uses these.
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Locate every 2 seconds until a position has been found
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map and location client and cancels any running ticker, then clears the
        // "url" preferences file.
        mMapView.onDestroy();
        mlocationClient.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        SharedPreferences sharedPreferencesurl = getSharedPreferences("url", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferencesurl.edit();
        edit.clear();
        edit.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing network only shows a toast; the map and data refresh still run.
        if (!isNetworkAvailable(this)) {
            toast.showText("\u7f51\u7edc\u94fe\u63a5\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
        mMapView.onResume();
        mPermissionHelper.onResume();
        // Cached name, avatar and balance are shown first; requestuserInfo then replaces them with
        // server values.
        String getname = SharedPreferencesUtils.getname(this);
        if (TextUtils.isEmpty(getname)) {
            name.setText("");
        } else {
            name.setText(getname);
        }
        String getphtotourl = SharedPreferencesUtils.getphtotourl(this);
        if (TextUtils.isEmpty(getphtotourl)) {
            leftmenuIcon.setImageResource(R.drawable.logo);
        } else {
            Picasso.with(this).load(getphtotourl).fit().centerCrop().into(leftmenuIcon);
        }
        String balancestring = SharedPreferencesUtils.getBalance(this);
        if (!TextUtils.isEmpty(balancestring)) {
            balanceText.setText(balancestring);
        }
        requestuserInfo();
    }

    /**
     * Checks whether any network is connected.
     *
     * @param context
     * @return true if a network is connected, false otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing service or network list
        // returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a usable fix; any other code is only logged and locating
            // continues.
            if (aMapLocation.getErrorCode() == 0) {
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                Log.e("pcw", "lat : " + lat + " lon : " + lon);
                // Saves the coordinates as strings; the address picker in the release dialog
                // checks this saved latitude.
                SharedPreferencesUtils.setLatLng(this, "" + lat, "" + lon);
                String address = aMapLocation.getAddress();
                String poiName = aMapLocation.getPoiName();
                String city = aMapLocation.getCity();
                LogDebug.err("==city==" + city);
                SharedPreferencesUtils.setCity(getBaseContext(), city);

                String district = aMapLocation.getDistrict();
                // The city label is built from the city and district of the fix.
                String location = StringUtils.extractLocation(city, district);
                LogDebug.err("location==" + city);
                location_city.setText(location);
                LogDebug.err(address + "-" + poiName + "-" + aMapLocation.toString());
                // A zero latitude keeps the client locating. The first non-zero fix moves the
                // camera there at zoom 15, loads nearby workers and stops further fixes.
                if (lat != 0) {
                    // Move the map to the located position and stop locating
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));
                    requestNearbyMaster();
                    mlocationClient.stopLocation();
                }
                // The POI name is shown even for a zero-latitude fix; a later reverse geocode
                // after a camera move replaces it.
                myLocation.setText(poiName);
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down opens the exit dialog, and it returns true so the activity doesn't
        // finish by itself. Confirm calls App.getApp().exit(), and close only dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = LayoutInflater.from(this).inflate(R.layout.cancellation_window, null);
            TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
            dialog_title.setText("\u786e\u5b9a\u8981\u9000\u51fa\u793a\u4f8b\u5e94\u7528\uff1f");
            final Dialog dialog1 = new Dialog(this, R.style.AlertDialogStyle);
            dialog1.setContentView(view);
            dialog1.show();
            TextView exitAccount = (TextView) view.findViewById(R.id.exitAccount);
            exitAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.getApp().exit();
                }
            });
            TextView close = (TextView) view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Capped at 300. After 300 ticks the label keeps showing "300s" until a refresh, a cancel or a
     * taken order resets it.
     */
    private int countNum = 0; // seconds the order has been waiting
    /**
     * Smallest arrival time from the last WorkersNearby response, shown next to the spinner.
     */
    int arriveTime = 0;

    // Ticks once a second while an order waits; every 30 ticks it polls whether a master has taken it
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created on the main thread, so the timer thread's messages are handled there and may
            // touch views.
            switch (msg.what) {
                case 1:
                    if (countNum < 300) {
                        countNum++;
                    }
                    if (needTimeCount != null) {
                        needTimeCount.setText(countNum + "s");
                    }
                    count++;
                    LogDebug.err("-----" + count);
                    // Example: ticks 30, 60, 90 and so on each trigger one status check, so the
                    // server is asked about every 30 seconds while waiting.
                    if (count == 30) {
                        requsetIsCraped();
                        count = 0;
                    }
                    break;
            }
        }
    };


}
