/*
 * Drives user 1's order screens under Robolectric against Stage's server. Each test builds orders
 * in a chosen status with orderAt, opens MyOrder, OrderDetailActivity, TousuActivity or
 * MasterIinfoActivity, and clicks their views and dialogs. It then checks toasts, started intents
 * and the server's order and balance records. Screens load and answer asynchronously, so tests
 * poll with Stage.waitFor or Stage.settle before asserting. Order 101 already exists on the
 * finished tab, and new orders take the ids after it.
 */
package bbc.com.punchclient.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bbc.com.punchclient.R;
import bbc.com.punchclient.Stage;
import bbc.com.punchclient.bean.OrderListBean;
import bbc.com.punchclient.leftmenu.ReaPackageActivity;
import bbc.com.punchclient.myorder.activity.MyOrder;
import bbc.com.punchclient.myorder.activity.OrderDetailActivity;
import bbc.com.punchclient.myorder.activity.TousuActivity;

/** The user's orders. The master's side is the stand-in server's /stub/ routes. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Set by setUp for each test and used as the context of every Intent and as the target of
     * shadowOf when checking started activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Stage.setUp must come first because it supplies the application; login(1) then signs in
        // the user whose orders and balance the tests read.
        app = Stage.setUp();
        Stage.login(1);
    }

    /** A new order of user 1 moved along to the given status (0-6) the way the master and the user would. */
    private int orderAt(int status) throws Exception {
        // The new order gets no id back from this call, so the loop below finds it.
        Stage.post("/api/Order/Add", "UserId", "1", "Address", "浙江省杭州市西湖区黄龙路1号", "Phone", "13800000001", "ServiceTime", "不限时间", "Memo", "");
        // Scans upward from 101 while the next id exists, ending on the highest id, which is taken
        // to be the order just added; if 102 and 103 exist, id ends at 103.
        int id = 101;
        while (Stage.server.order(id + 1) != null) {
            id++;
        }
        String order = String.valueOf(id);
        // Step i moves the order to status i+1: taken by worker 11, priced at 50, paid from
        // balance, finished, then rated 5. The Aperture, Num and Thickness fields ride along on
        // every post.
        String[][] steps = {{"/stub/take", "workerId", "11"}, {"/stub/price", "Amount", "50"}, {"/api/Order/CheckPay/1", "usebalance", "1"},
                {"/stub/finish", "x", "x"}, {"/api/Order/Comment/1", "score", "5"}};
        // Status N runs the first N steps, so orderAt(2) only takes and prices. The status < 6
        // guard keeps 6 out of the loop, because 6 is reached by cancelling the new order instead.
        for (int i = 0; i < status && status < 6; i++) {
            Stage.post(steps[i][0], "orderId", order, steps[i][1], steps[i][2], "Aperture", "60", "Num", "2", "Thickness", "20");
        }
        if (status == 6) {
            Stage.post("/api/Order/Cancel/1", "orderId", order);
        }
        // Fails here if a step was refused, so callers can rely on the status they asked for.
        assertEquals(status, Stage.server.order(id).OrderStatus);
        return id;
    }

    private OrderDetailActivity detail(int orderId) throws Exception {
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("from", "MainActivity").putExtra("orderId", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView number = detail.findViewById(R.id.orderNumber);
        // The order number only matches the server's OrderNum once the detail has loaded, so
        // returning after this wait lets callers read the loaded views.
        Stage.waitFor(() -> number.getText().toString().equals(Stage.server.order(orderId).OrderNum));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheirOrdersAndARowOpensItsDetail() throws Exception {
        int waiting = orderAt(0);
        orderAt(2);
        FragmentActivity orders = Robolectric.buildActivity(MyOrder.class, new Intent(app, MyOrder.class).putExtra("from", "daijiedan")).setup().get();
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Opening from "daijiedan" lands on tab 1 rather than tab 0.
        assertEquals(1, pager.getCurrentItem());
        ListView all = rows(orders, 0);
        ListView toTake = rows(orders, 1);
        ListView toStart = rows(orders, 2);
        // Each adapter counts two rows besides the orders. Here "all" holds the two new orders
        // plus 101, and tab 1 holds only the status-0 order.
        Stage.waitFor(() -> all.getAdapter().getCount() == 3 + 2 && toTake.getAdapter().getCount() == 1 + 2);
        assertEquals(2, toStart.getAdapter().getCount());
        // Position 1 is the first order row, since the lists' first order sits after a non-order
        // row (see getItem(1) below).
        toTake.performItemClick(null, 1, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(waiting, ((OrderListBean.DataBean) open.getParcelableExtra("data")).getID());

        // Tab 5's fragment must be created before rows can look it up, which is why the pager is
        // moved first.
        pager.setCurrentItem(5);
        ListView finished = rows(orders, 5);
        Stage.waitFor(() -> finished.getAdapter().getCount() == 1 + 2);
        assertEquals(101, ((OrderListBean.DataBean) finished.getAdapter().getItem(1)).getID());
    }

    private static ListView rows(FragmentActivity orders, int tab) {
        // Finds the fragment by the tag FragmentPagerAdapter gives each page, "android:switcher:"
        // plus the pager id and position. Only pages the pager has created can be found this way.
        Fragment fragment = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.order_list)).getRefreshableView();
    }

    @Test
    public void detailCancelsTakenOrdersDeletesOthersAndReachesTheMaster() throws Exception {
        int taken = orderAt(1);
        OrderDetailActivity detail = detail(taken);
        // A taken order offers cancelling, unlike the finished order 101 below.
        assertEquals("取消订单", text(detail, R.id.deleteOrder));
        Stage.waitFor(() -> text(detail, R.id.masterName).equals("王师傅"));
        detail.findViewById(R.id.takePhone).performClick();
        assertEquals("tel:13900000011", shadowOf(app).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.masterPhoto).performClick();
        Intent master = shadowOf(app).getNextStartedActivity();
        assertEquals(MasterIinfoActivity.class.getName(), master.getComponent().getClassName());
        assertEquals(11, master.getIntExtra("workid", 0));
        detail.findViewById(R.id.shoufeishuoming).performClick();
        // Closes the charges dialog so the cancel dialog opened next is the one Stage.dialogView
        // finds.
        Stage.dialogView(R.id.iKonw).performClick();
        detail.findViewById(R.id.deleteOrder).performClick();
        Stage.dialogView(R.id.exitAccount).performClick();
        Stage.waitFor(detail::isFinishing);
        assertEquals(6, Stage.server.order(taken).OrderStatus);

        // Order 101 is not cancellable, so the same button deletes it behind a different confirm
        // button.
        OrderDetailActivity done = detail(101);
        done.findViewById(R.id.deleteOrder).performClick();
        Stage.dialogView(R.id.confirm).performClick();
        Stage.waitFor(done::isFinishing);
        assertEquals("删除成功", Stage.toast());
        assertNull(Stage.server.order(101));
    }

    @Test
    public void detailShowsAndHidesByStatus() throws Exception {
        int[] views = {R.id.masterInfo_ll, R.id.to_pay, R.id.tousu, R.id.qupingjia, R.id.deleteOrder};
        // One string per status 0 to 6, one digit per entry of views in order. For status 4,
        // "10111" means master info shown, pay hidden, complaint, rating and delete shown.
        String[] shown = {"00001", "11001", "11001", "11000", "10111", "10001", "00001"};
        for (int status = 0; status <= 6; status++) {
            OrderDetailActivity detail = detail(orderAt(status));
            StringBuilder seen = new StringBuilder();
            for (int view : views) {
                seen.append(detail.findViewById(view).getVisibility() == View.VISIBLE ? '1' : '0');
            }
            assertEquals("status " + status, shown[status], seen.toString());
        }
    }

    private void openPayDialog(OrderDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.to_pay).performClick();
        Stage.settle();
        // 50.0 is the Amount that the price step of orderAt sets.
        assertEquals("50.0", ((TextView) Stage.dialogView(R.id.order_price)).getText().toString());
    }

    @Test
    public void aRefusedCancelKeepsTheDetailAndOfflineItSaysSoAndWaitsForItsAnswers() throws Exception {
        int taken = orderAt(1);
        OrderDetailActivity detail = detail(taken);
        // Cancelling on the server first makes the app's own cancel be refused.
        Stage.post("/api/Order/Cancel/1", "orderId", String.valueOf(taken));
        detail.findViewById(R.id.deleteOrder).performClick();
        Stage.dialogView(R.id.exitAccount).performClick();
        Stage.waitFor(() -> "订单无法取消".equals(Stage.toast()));
        assertFalse(detail.isFinishing());

        // A second detail screen is built by hand instead of through detail(), because detail()
        // waits for the order number, which never loads offline.
        Stage.offline();
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("from", "MainActivity").putExtra("orderId", taken);
        OrderDetailActivity offline = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Stage.waitFor(() -> "请检查网络后重试".equals(Stage.toast()));
        offline.findViewById(R.id.masterPhoto).performClick();
        offline.findViewById(R.id.to_pay).performClick();
        // No started activity proves that neither the master page nor payment opened without
        // loaded data.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void balancePayWithARedPacketPaysTheOrder() throws Exception {
        int priced = orderAt(2);
        OrderDetailActivity detail = detail(priced);
        openPayDialog(detail);
        Stage.dialogView(R.id.select_redPacket_text).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ReaPackageActivity.class.getName(), pick.getComponent().getClassName());
        // Result code 200 with money 20 is what the red packet screen hands back; the dialog then
        // shows the discount.
        shadowOf(detail).receiveResult(pick, 200, new Intent().putExtra("money", 20).putExtra("redPacketId", 2));
        assertEquals("-20元", ((TextView) Stage.dialogView(R.id.select_redPacket_text)).getText().toString());
        Stage.dialogView(R.id.yuepay).performClick();
        Stage.waitFor(() -> Stage.server.order(priced).OrderStatus == 3);
        // 50 minus the 20 discount gives 30.0 charged, and 200 minus 30 leaves the 170 checked
        // next.
        Stage.waitFor(() -> "成功支付30.0元".equals(Stage.toast()));
        assertEquals(170.0, Stage.server.balance(1), 1e-9);
    }

    @Test
    public void aCancelledRedPacketChoiceChangesNothingAndAShortBalanceGetsTheTip() throws Exception {
        // Withdrawing 160 of the starting 200 leaves 40, short of the 50 price.
        Stage.post("/api/User/SaveWithdraw", "UserId", "1", "Amount", "160", "WithdrawPwd", "123456");
        int priced = orderAt(2);
        OrderDetailActivity detail = detail(priced);
        openPayDialog(detail);
        Stage.dialogView(R.id.select_redPacket_text).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data must leave the price at 50, so the balance stays short.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_CANCELED, null);
        Stage.dialogView(R.id.yuepay).performClick();
        Stage.waitFor(() -> "余额不足，请充值或选择其他支付方式".equals(Stage.toast()));
        assertEquals(2, Stage.server.order(priced).OrderStatus);
        assertEquals(40.0, Stage.server.balance(1), 1e-9);
    }

    @Test
    public void alipayAndWechatPayNothing() throws Exception {
        int priced = orderAt(2);
        OrderDetailActivity detail = detail(priced);
        openPayDialog(detail);
        // The Alipay PayTask answers resultStatus 6001 on every call, which the app reports as
        // failed.
        Stage.dialogView(R.id.zfbpay).performClick();
        Stage.waitFor(() -> "支付失败".equals(Stage.toast()));
        // The pay dialog is opened again before trying WeChat.
        openPayDialog(detail);
        Stage.dialogView(R.id.wxpay).performClick();
        // WXAPIFactory keeps the last payment request it was sent, so the fields of the request
        // the app built can be checked.
        Stage.waitFor(() -> WXAPIFactory.lastReq != null);
        assertEquals("wx_punchclient", WXAPIFactory.lastReq.appId);
        assertEquals("1900000001", WXAPIFactory.lastReq.partnerId);
        assertEquals("Sign=WXPay", WXAPIFactory.lastReq.packageValue);
        assertTrue(WXAPIFactory.lastReq.prepayId.startsWith("prepay"));
        // Neither payment route changes the order or the balance.
        assertEquals(2, Stage.server.order(priced).OrderStatus);
        assertEquals(200.0, Stage.server.balance(1), 1e-9);
    }

    @Test
    public void ratingFinishesTheOrder() throws Exception {
        int toRate = orderAt(4);
        OrderDetailActivity detail = detail(toRate);
        detail.findViewById(R.id.qupingjia).performClick();
        Stage.settle();
        // The rating controls live in a separate window, not in the activity's views, so
        // Stage.windowView looks them up.
        SimpleRatingBar stars = Stage.windowView(detail, R.id.simpleRatingBar);
        stars.setRating(4);
        // Four stars gives the label "满意".
        assertEquals("满意", ((TextView) Stage.windowView(detail, R.id.pinfen_tv)).getText().toString());
        Stage.windowView(detail, R.id.tijiao).performClick();
        Stage.waitFor(() -> Stage.server.order(toRate).OrderStatus == 5);
        assertEquals(4.0, Stage.server.order(toRate).Score, 1e-9);
    }

    @Test
    public void complaintIsStoredWithItsType() throws Exception {
        Activity complain = Robolectric.buildActivity(TousuActivity.class, new Intent(app, TousuActivity.class).putExtra("orderid", 101)).setup().get();
        // Tapping this row picks the complaint type that is expected back in ComplaintTypeDes.
        complain.findViewById(R.id.fs_rl).performClick();
        complain.findViewById(R.id.submit).performClick();
        Stage.waitFor(complain::isFinishing);
        assertEquals("提交成功！", Stage.toast());
        assertEquals("服务态度差", Stage.server.order(101).ComplaintTypeDes);
    }

    @Test
    public void masterInfoShowsTheMastersFigures() throws Exception {
        Intent intent = new Intent(app, MasterIinfoActivity.class).putExtra("name", "王师傅").putExtra("score", 4.8).putExtra("workid", 11);
        Activity master = Robolectric.buildActivity(MasterIinfoActivity.class, intent).setup().get();
        // The score is passed in the intent, so it shows at once; the figures below wait on worker
        // 11's data.
        assertEquals("4.8分", text(master, R.id.pingfen));
        Stage.waitFor(() -> text(master, R.id.sum_orderNum).equals("126单"));
        assertEquals("账号：11", text(master, R.id.accountNumber));
        assertEquals("他在虎牙平台的320个日夜", text(master, R.id.gongzuoshijan));
        assertEquals("努力为88个用户提供过5星好评的钻孔服务", text(master, R.id.fuwudanliang));
        assertEquals("98.0%", text(master, R.id.fuwuxiaolv));
        assertEquals(4.8f, ((SimpleRatingBar) master.findViewById(R.id.masterInfo_RatingBar)).getRating(), 1e-6);
    }
}
