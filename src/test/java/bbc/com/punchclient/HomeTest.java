/*
 * Robolectric tests that drive the home screen and the screens it opens against Stage's server,
 * checking both screen text and server records. Covered areas are map markers and countdowns, SMS
 * login, order release, refresh and cancel, permission prompts, the city picker, the side drawer,
 * on-screen bounds, the back key and push routing. start optionally logs a user in, launches the
 * home activity and waits for the address and name views. Helpers then pop started intents in
 * order, look up dialog and popup views through Stage, and send timer messages to the activity's
 * handler.
 */
package bbc.com.punchclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import android.os.Looper;

import bbc.com.punchclient.Login.LoginActivity;
import bbc.com.punchclient.citypicker.CityPickerActivity;
import bbc.com.punchclient.home.activity.ServiceTimeActivity;
import bbc.com.punchclient.leftmenu.MyBlanceActivity;
import bbc.com.punchclient.leftmenu.ReaPackageActivity;
import bbc.com.punchclient.leftmenu.RechargeActivity;
import bbc.com.punchclient.leftmenu.SelfInfoActivity;
import bbc.com.punchclient.leftmenu.SettingActivity;
import bbc.com.punchclient.leftmenu.ShareActivity;
import bbc.com.punchclient.leftmenu.SystemMessageActivity;
import bbc.com.punchclient.myorder.activity.MyOrder;
import bbc.com.punchclient.myorder.activity.OrderDetailActivity;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import cn.jpush.android.api.JPushInterface;

/** The home screen and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application whose shadow records each started activity; nextStarted reads from it.
     */
    private Application app;
    /**
     * Kept so that tests can deliver new intents to the same home activity and drive pause, resume
     * and destroy on it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = Stage.setUp();
    }

    /**
     * A userId of 0 or less starts logged out, which is why logged-out callers pass an empty name
     * for the name view to match.
     */
    private MainActivity start(int userId, String name) throws Exception {
        if (userId > 0) {
            Stage.login(userId);
        }
        // Launches with the package's launcher intent, as tapping the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main = controller.get();
        TextView address = main.findViewById(R.id.my_location);
        TextView nameView = main.findViewById(R.id.name);
        // Blocks until the address view shows the fixed street text and the name view equals the
        // expected name.
        Stage.waitFor(() -> address.getText().toString().equals("中山北路1号") && nameView.getText().toString().equals(name));
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        assertNotNull(view);
        view.performClick();
    }

    /**
     * Each call removes and returns the oldest started intent, or null when none remain, so tests
     * must read intents in the order they were started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen) {
        Intent next = nextStarted();
        assertNotNull("nothing was opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns null while the server holds no order 102, which lets a test assert that nothing was
     * created.
     */
    private String orderJson() {
        return Stage.server.order(102) == null ? null : new com.google.gson.Gson().toJson(Stage.server.order(102));
    }

    /**
     * Creates a waiting order for the user through the server API; tests that call this then find
     * it as order 102.
     */
    private void addWaitingOrder(int userId) throws Exception {
        Stage.post("/api/Order/Add", "UserId", String.valueOf(userId), "Address", "浙江省杭州市西湖区黄龙路1号", "Phone", "13800000001",
                "ServiceTime", "不限时间", "Memo", "卧室", "Longitude", "120.136", "Latitude", "30.269");
    }

    /**
     * Sends message 1 to the activity's handler once per count. After tick(30), the release test
     * expects the wait counter to show at least 30 seconds.
     */
    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            main.handler.sendEmptyMessage(1);
        }
    }

    @Test
    public void startShowsCityAddressMastersAndSendsPushId() throws Exception {
        start(1, "张三");
        // The countdown for the starting camera position must settle at 46s before the markers are
        // read.
        Stage.waitFor(() -> text(R.id.daojishi_tv).equals("46s"));
        // A TreeSet orders the marker positions as strings, so the check does not depend on the
        // order the map returns markers in.
        java.util.Set<String> masters = new java.util.TreeSet<>();
        for (com.amap.api.maps2d.model.Marker marker : main.aMap.getMapScreenMarkers()) {
            masters.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        assertEquals("[30.27,120.16, 30.279,120.169]", masters.toString());
        assertEquals("杭州", text(R.id.location_city));
        assertEquals(30.2776, main.aMap.getCameraPosition().target.latitude, 1e-9);
        // Moving the camera elsewhere must change the countdown; the test waits for any change and
        // then expects 618s.
        main.aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps2d.model.LatLng(30.300, 120.190), 15));
        Stage.waitFor(() -> !text(R.id.daojishi_tv).equals("46s"));
        assertEquals("618s", text(R.id.daojishi_tv));
        // The device's push registration id must end up in user 1's server profile as pushcode.
        Stage.waitFor(() -> JPushInterface.getRegistrationID(app).equals(Stage.server.profile(1, "pushcode")));
    }

    @Test
    public void loggedOutReleaseAndProfileOpenLogin() throws Exception {
        // Logged out, both the release button and the profile button open login, and release also
        // explains why with a toast.
        start(0, "");
        click(main.findViewById(R.id.releaseNeed));
        assertOpens(LoginActivity.class);
        assertEquals("您尚未登录，请先登录", Stage.toast());
        click(main.findViewById(R.id.geren));
        assertOpens(LoginActivity.class);
    }

    @Test
    public void loginWithSmsCodeAndFirstLoginRedPacket() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = login.findViewById(R.id.login_phone);
        TextView code = login.findViewById(R.id.login_code);
        click(login.findViewById(R.id.login));
        assertEquals("请输入手机号码", Stage.toast());
        phone.setText("13812345678");
        click(login.findViewById(R.id.get_code));
        Stage.waitFor(() -> Stage.server.smsCode("13812345678") != null);
        String sent = Stage.server.smsCode("13812345678");
        // Guarantees a wrong code: if the server sent "000000" the test types "111111", otherwise
        // "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.login));
        Stage.waitFor(() -> "验证码错误".equals(Stage.toast()));
        // A failed login must leave no stored user id.
        assertEquals("", SharedPreferencesUtils.getId(app));
        code.setText(sent);
        click(login.findViewById(R.id.login));
        Stage.waitFor(login::isFinishing);
        // A fresh phone number gets user id 3 from the server.
        assertEquals("3", SharedPreferencesUtils.getId(app));
        Intent back = nextStarted();
        assertEquals("LoginActivity", back.getStringExtra("from"));
        assertEquals("0", back.getStringExtra("isFirstLogin"));

        start(0, "");
        // isFirstLogin "0" here leads to the red-packet popup, while "1" in
        // theRedPacketPopupComesOnlyOnAFirstLogin shows none.
        controller.newIntent(back);
        // The popup appears only after a delay, so the main looper is advanced by three seconds
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(Stage.windowView(main, R.id.toCheck));
        assertOpens(ReaPackageActivity.class);
    }

    @Test
    public void releaseAnOrderWaitAndSeeTheMasterTakeIt() throws Exception {
        start(2, "李四");
        click(main.findViewById(R.id.releaseNeed));
        // Release first shows a confirmation dialog, and its sure button leads to the order form.
        Stage.waitFor(() -> Stage.dialogView(R.id.sure) != null);
        click(Stage.dialogView(R.id.sure));
        TextView phone = Stage.dialogView(R.id.order_phone);
        // The form's phone field is prefilled with user 2's phone.
        assertEquals("13800000002", phone.getText().toString());
        ((TextView) Stage.dialogView(R.id.order_address)).setText("浙江省杭州市西湖区中山北路1号");
        ((TextView) Stage.dialogView(R.id.order_remark)).setText("客厅");
        click(Stage.dialogView(R.id.confirm_release));
        Stage.waitFor(() -> Stage.windowView(main, R.id.update_order) != null);
        // A newly released order starts with status 0 and keeps the typed remark.
        assertEquals(0, Stage.server.order(102).OrderStatus);
        assertEquals("客厅", Stage.server.order(102).Memo);
        tick(30);
        Stage.settle();
        String waited = ((TextView) Stage.windowView(main, R.id.needTime)).getText().toString();
        assertTrue(waited, waited.matches("\\d+s") && Integer.parseInt(waited.replace("s", "")) >= 30);
        // No master has taken the order yet, so the taken dialog must not be showing.
        assertNull(Stage.dialogView(R.id.exitAccount));

        // The server assigns master 11 to order 102, and the next ticks must let the screen notice
        // this.
        Stage.post("/stub/take", "orderId", "102", "workerId", "11");
        tick(30);
        Stage.waitFor(() -> Stage.dialogView(R.id.exitAccount) != null);
        assertEquals("您的单子已经有师傅接单了~", ((TextView) Stage.dialogView(R.id.dialog_title)).getText().toString());
        // Once the order is taken, the waiting popup is gone and the dialog's button opens that
        // order's detail.
        assertNull(Stage.windowView(main, R.id.update_order));
        click(Stage.dialogView(R.id.exitAccount));
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("orderId", 0));
    }

    @Test
    public void releaseRefusesEmptyPhoneBadPhoneAndEmptyAddress() throws Exception {
        start(2, "李四");
        click(main.findViewById(R.id.releaseNeed));
        Stage.waitFor(() -> Stage.dialogView(R.id.sure) != null);
        click(Stage.dialogView(R.id.sure));
        TextView phone = Stage.dialogView(R.id.order_phone);
        View confirm = Stage.dialogView(R.id.confirm_release);
        phone.setText("");
        click(confirm);
        assertEquals("请输入手机号码", Stage.toast());
        phone.setText("12345");
        click(confirm);
        assertEquals("请输入正确的手机号码", Stage.toast());
        phone.setText("13800000002");
        click(confirm);
        assertEquals("请选择地址", Stage.toast());
        Stage.settle();
        assertNull(orderJson());
    }

    @Test
    public void anOpenOrderBlocksANewOne() throws Exception {
        addWaitingOrder(1);
        Stage.post("/stub/take", "orderId", "102", "workerId", "11");
        start(1, "张三");
        click(main.findViewById(R.id.releaseNeed));
        Stage.waitFor(() -> Stage.dialogView(R.id.exitAccount) != null);
        assertEquals("您有一个单子没有完成，请完成后再来发布~", ((TextView) Stage.dialogView(R.id.dialog_title)).getText().toString());
        click(Stage.dialogView(R.id.exitAccount));
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("orderId", 0));
    }

    @Test
    public void aFinishedLastOrderLetsANewOneThrough() throws Exception {
        start(1, "张三");
        click(main.findViewById(R.id.releaseNeed));
        Stage.waitFor(() -> Stage.dialogView(R.id.confirm_release) != null);
        assertEquals("13800000001", ((TextView) Stage.dialogView(R.id.order_phone)).getText().toString());
    }

    @Test
    public void resumeRefreshAndCancelTheWaitingOrder() throws Exception {
        addWaitingOrder(1);
        start(1, "张三");
        // A waiting order already on the server is shown in the popup as soon as the screen
        // starts.
        Stage.waitFor(() -> Stage.windowView(main, R.id.update_order) != null);
        assertEquals("浙江省杭州市西湖区黄龙路1号", ((TextView) Stage.windowView(main, R.id.order_address)).getText().toString());
        assertEquals("卧室", ((TextView) Stage.windowView(main, R.id.order_remark)).getText().toString());

        click(Stage.windowView(main, R.id.update_order));
        Stage.waitFor(() -> "刷新成功".equals(Stage.toast()));
        // Refresh records a RefreshTime on the server order.
        assertNotNull(Stage.server.order(102).RefreshTime);

        click(Stage.windowView(main, R.id.guanbi_tv));
        click(Stage.dialogView(R.id.exitAccount));
        // Cancelling through the close button and its confirm dialog sets the order's status to 6.
        Stage.waitFor(() -> Stage.server.order(102).OrderStatus == 6);
        assertNull(Stage.windowView(main, R.id.update_order));
        // After cancelling, the popup closes, the release button is visible again, and a new order
        // shows its own phone, address and remark.
        assertEquals(View.VISIBLE, main.findViewById(R.id.releaseNeed).getVisibility());

        click(main.findViewById(R.id.releaseNeed));
        Stage.waitFor(() -> Stage.dialogView(R.id.confirm_release) != null);
        ((TextView) Stage.dialogView(R.id.order_phone)).setText("13800000009");
        ((TextView) Stage.dialogView(R.id.order_address)).setText("浙江省杭州市西湖区中山北路1号");
        ((TextView) Stage.dialogView(R.id.order_remark)).setText("客厅");
        click(Stage.dialogView(R.id.confirm_release));
        Stage.waitFor(() -> Stage.windowView(main, R.id.update_order) != null);
        assertEquals("13800000009", ((TextView) Stage.windowView(main, R.id.order_phone)).getText().toString());
        assertEquals("浙江省杭州市西湖区中山北路1号", ((TextView) Stage.windowView(main, R.id.order_address)).getText().toString());
        assertEquals("客厅", ((TextView) Stage.windowView(main, R.id.order_remark)).getText().toString());

        TextView waited = Stage.windowView(main, R.id.needTime);
        // After the activity is destroyed, the wait counter must stop, so its text may not change
        // during 2.5 seconds of real time.
        controller.pause().stop().destroy();
        Stage.settle();
        String atDestroy = waited.getText().toString();
        Thread.sleep(2500);
        Stage.settle();
        assertEquals(atDestroy, waited.getText().toString());
    }

    @Test
    public void withoutANetworkTheHomeScreenStaysUp() throws Exception {
        Stage.login(1);
        Stage.offline();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stage.settle();
        assertEquals("杭州", text(R.id.location_city));
        assertEquals("网络链接不可用，请检查网络", Stage.toast());
    }

    @Test
    public void serviceTimeComesBackThroughOnNewIntent() throws Exception {
        start(1, "张三");
        click(main.findViewById(R.id.releaseNeed));
        Stage.waitFor(() -> Stage.dialogView(R.id.order_servicetime_rl) != null);
        click(Stage.dialogView(R.id.order_servicetime_rl));
        Intent open = nextStarted();
        assertEquals(ServiceTimeActivity.class.getName(), open.getComponent().getClassName());
        ServiceTimeActivity times = Robolectric.buildActivity(ServiceTimeActivity.class, open).setup().get();
        click(times.findViewById(R.id.fs_rl));
        Intent chosen = nextStarted();
        assertEquals(MainActivity.class.getName(), chosen.getComponent().getClassName());
        controller.newIntent(chosen);
        TextView time = Stage.dialogView(R.id.order_servicetime);
        assertEquals("周一到周五，六点之后上门", time.getText().toString());

        times = Robolectric.buildActivity(ServiceTimeActivity.class, open).setup().get();
        click(times.findViewById(R.id.activity_service_time));
        // Tapping the background and then back closes the chooser without starting anything, so
        // the field keeps its earlier text.
        click(times.findViewById(R.id.back));
        assertTrue(times.isFinishing());
        assertNull(nextStarted());
        assertEquals("周一到周五，六点之后上门", time.getText().toString());
        times = Robolectric.buildActivity(ServiceTimeActivity.class, open).setup().get();
        // Choosing Sunday replaces the text with the weekend-only option.
        click(times.findViewById(R.id.Sunday));
        controller.newIntent(nextStarted());
        assertEquals("只限周末上门", time.getText().toString());
    }

    @Test
    public void aFirstStartAsksForLocationThenForThePhoneWithoutAnEarlyDenial() throws Exception {
        String location = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        String phone = android.Manifest.permission.CALL_PHONE;
        shadowOf(app).denyPermissions(location, phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertNull(Stage.toast());
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(location, asked.getStringArrayExtra(PERMISSION_NAMES)[0]);
        // Only one permission request may be open at a time.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(location);
        answer(asked, location, android.content.pm.PackageManager.PERMISSION_GRANTED);
        asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(phone, asked.getStringArrayExtra(PERMISSION_NAMES)[0]);
        assertNull(Stage.toast());
        answer(asked, phone, android.content.pm.PackageManager.PERMISSION_DENIED);
        assertEquals("拒绝了使用电话的权限", Stage.toast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * The extra in which the permission request intent carries the requested names.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The system's permission screen answers and closes; the activity comes back to the front. */
    private void answer(Intent asked, String permission, int result) {
        shadowOf(main).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // Pause then resume stands for the activity returning to the front after the system screen
        // closes.
        controller.pause().resume();
    }

    @Test
    public void pickACity() throws Exception {
        start(1, "张三");
        click(main.findViewById(R.id.location_city));
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), open.getComponent().getClassName());
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, open).setup().get();
        ListView list = picker.findViewById(R.id.city_list);
        // Rows are string arrays with the city name at index 1; row 1 is 杭州.
        assertEquals("杭州", ((String[]) list.getAdapter().getItem(1))[1]);
        int beijing = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("北京".equals(((String[]) list.getAdapter().getItem(i))[1])) {
                beijing = i;
            }
        }
        // The row before 北京 is its letter header, with "B" at index 0.
        assertEquals("B", ((String[]) list.getAdapter().getItem(beijing - 1))[0]);
        list.performItemClick(null, beijing, beijing);
        assertTrue(picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京", text(R.id.location_city));
    }

    @Test
    public void leftDrawerShowsTheAccountAndOpensEachScreen() throws Exception {
        start(1, "张三");
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        click(main.findViewById(R.id.geren));
        View decor = main.getWindow().getDecorView();
        // The drawer only slides open as the window is drawn, so each poll measures, lays out and
        // draws the decor view at 1080x1920 before checking whether it is open.
        Stage.waitFor(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
            return drawer.isDrawerOpen(Gravity.START);
        });
        assertEquals("账号：1", text(R.id.accountNumber));
        assertEquals("200.0", text(R.id.balance));
        assertEquals("v1.0", text(R.id.app_version));
        // Rows and screens are paired by index, and both img_xiugai and leftmenuicondk open the
        // profile screen.
        int[] rows = {R.id.balance_rl, R.id.invite_rl, R.id.message_rl, R.id.red_package_rl, R.id.img_xiugai, R.id.leftmenuicondk, R.id.set_ll, R.id.order_of_all};
        Class<?>[] screens = {MyBlanceActivity.class, ShareActivity.class, SystemMessageActivity.class, ReaPackageActivity.class,
                SelfInfoActivity.class, SelfInfoActivity.class, SettingActivity.class, MyOrder.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertOpens(screens[i]);
        }
        // Waiting and underway orders open the same screen, which they tell apart by the "from"
        // extra.
        click(main.findViewById(R.id.waiting_list));
        assertEquals("daijiedan", nextStarted().getStringExtra("from"));
        click(main.findViewById(R.id.underway));
        assertEquals("underWay", nextStarted().getStringExtra("from"));
        click(main.findViewById(R.id.service_rl));
        // The service row asks first, and its confirm button places a call to the fixed service
        // number.
        click(Stage.dialogView(R.id.exitAccount));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0100", call.getDataString());
    }

    @Test
    public void screensKeepTheControlsTheirJobsNeedInside1080x1920() throws Exception {
        addWaitingOrder(1);
        start(1, "张三");
        Stage.waitFor(() -> Stage.windowView(main, R.id.update_order) != null);
        // The popup is checked at screen width and its own content height, not as a full screen.
        assertInside(Stage.windowView(main, R.id.update_order).getRootView(), false, R.id.order_remark, R.id.update_order, R.id.guanbi_tv);
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(Gravity.START, false);
        assertInside(main.getWindow().getDecorView(), true, R.id.name, R.id.accountNumber, R.id.balance, R.id.order_of_all, R.id.waiting_list,
                R.id.underway, R.id.balance_rl, R.id.red_package_rl, R.id.invite_rl, R.id.message_rl, R.id.service_rl, R.id.set_ll);

        android.app.Activity wallet = Robolectric.buildActivity(MyBlanceActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) wallet.findViewById(R.id.pulltorefresh)).getRefreshableView();
        Stage.waitFor(() -> list.getAdapter().getCount() > 2);
        // Row 1 of the wallet list stands for a transaction row once more than two items have
        // loaded.
        assertInside(list.getAdapter().getView(1, null, list), false, R.id.data, R.id.head_photo, R.id.money_from, R.id.money);
        android.app.Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertInside(recharge.getWindow().getDecorView(), true, R.id.money_design, R.id.ali_pay_rl, R.id.wechat_rl, R.id.recharge);
    }

    /** Lays the view out on a 1080x1920 screen (full screen, or as wide as it and as high as its content) and checks each control lies on it. */
    private static void assertInside(View root, boolean fullScreen, int... ids) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        for (int id : ids) {
            View view = root.findViewById(id);
            android.graphics.Rect bounds = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
            ((android.view.ViewGroup) root).offsetDescendantRectToMyCoords(view, bounds);
            // A zero-sized control fails as well, and the failure message names the control and
            // its bounds.
            assertTrue(root.getResources().getResourceEntryName(id) + " at " + bounds,
                    !bounds.isEmpty() && new android.graphics.Rect(0, 0, 1080, 1920).contains(bounds));
        }
    }

    @Test
    public void backKeyAsksThenExits() throws Exception {
        start(1, "张三");
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        click(Stage.dialogView(R.id.exitAccount));
        assertTrue(main.isFinishing());
    }

    @Test
    public void openedPushNotificationsReachTheirScreens() throws Exception {
        start(1, "张三");
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"101\",\"tag\":\"pay\"}");
        app.sendBroadcast(push);
        // Runs the receiver before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        controller.newIntent(toMain);
        assertEquals("您有一个订单需要支付~", ((TextView) Stage.dialogView(R.id.dialog_title)).getText().toString());

        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"101\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent toDetail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("MyReceiver", toDetail.getStringExtra("from"));
        assertEquals("101", toDetail.getStringExtra("url"));
    }

    @Test
    public void theRedPacketPopupComesOnlyOnAFirstLogin() throws Exception {
        start(1, "张三");
        Intent back = new Intent(app, MainActivity.class).putExtra("from", "LoginActivity").putExtra("isFirstLogin", "1");
        controller.newIntent(back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(Stage.windowView(main, R.id.toCheck));
    }
}
