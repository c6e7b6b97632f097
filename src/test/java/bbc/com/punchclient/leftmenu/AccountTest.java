/*
 * Robolectric tests for the left-drawer screens: profile, rename, avatar crop and upload, settings
 * and logout, withdraw password, wallet, recharge, withdraw, red packets, messages and sharing.
 * Each test logs in as user 1 with a saved account and a balance of 200.0. It then checks what the
 * screen shows and, through Stage.server, what the BackendServer recorded. Started activities are
 * taken from the application's shadow queue one at a time. List adapters are unwrapped from the
 * header wrapper, so data indexes start at 0 while clicks on the raw ListView count the header.
 */
package bbc.com.punchclient.leftmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import bbc.com.punchclient.Login.LoginActivity;
import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.R;
import bbc.com.punchclient.Stage;
import bbc.com.punchclient.bean.MyBalanceItemBean;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

/** The left drawer's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stage.setUp();
        Stage.login(1);
        // The profile test expects exactly this name and phone on screen.
        SharedPreferencesUtils.saveAccount(app, "13800000001", "", "张三", 1);
        // The balance is kept as a string, and the wallet tests expect it shown verbatim as 200.0.
        SharedPreferencesUtils.setBalance(app, "200.0");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Each call removes the next started Intent from the app-level queue, so assertions must
     * consume launches in order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static ListAdapter rows(Activity activity, int id) {
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        // getWrappedAdapter strips the header wrapper: the red packet test reads data row 1 here,
        // but clicks position 2 on the ListView for the same row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Writes a 40x30 PNG to the cache dir, overwriting the same file on each call; its bytes later
     * give the expected MD5.
     */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void profileShowsTheAccountAndComesBackUpdated() throws Exception {
        // The controller is kept so newIntent can redeliver intents to this same instance.
        ActivityController<SelfInfoActivity> controller = Robolectric.buildActivity(SelfInfoActivity.class).setup();
        SelfInfoActivity self = controller.get();
        assertEquals("张三", text(self, R.id.self_name));
        assertEquals("13800000001", text(self, R.id.self_phone));
        self.findViewById(R.id.name_rl).performClick();
        assertEquals(ResetNameActivity.class.getName(), nextStarted().getComponent().getClassName());

        self.findViewById(R.id.avatar_rl).performClick();
        // The avatar row asks for ACTION_PICK. A file Uri returned with RESULT_OK makes the screen
        // start CutPicture with the file path and type 1003.
        Intent pick = shadowOf(self).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = picture();
        shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cut = nextStarted();
        assertEquals(CutPicture.class.getName(), cut.getComponent().getClassName());
        assertEquals(file.getPath(), cut.getStringExtra("pic"));
        assertEquals(1003, cut.getIntExtra("type", 0));

        // newIntent with from=ResetNameActivity takes the name from userName. from=CutPicture
        // reloads the avatar, awaited until a Picasso drawable is set.
        controller.newIntent(new Intent(app, SelfInfoActivity.class).putExtra("from", "ResetNameActivity").putExtra("userName", "王五"));
        assertEquals("王五", text(self, R.id.self_name));
        ImageView avatar = self.findViewById(R.id.self_avatar);
        controller.newIntent(new Intent(app, SelfInfoActivity.class).putExtra("from", "CutPicture"));
        Stage.waitFor(() -> avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void renameReachesTheServerAndEmptyIsRefused() throws Exception {
        Activity rename = Robolectric.buildActivity(ResetNameActivity.class).setup().get();
        // An empty name is refused with a toast before any request.
        rename.findViewById(R.id.save_info).performClick();
        assertEquals("昵称不能为空", Stage.toast());
        type(rename, R.id.user_name, "王五");
        rename.findViewById(R.id.save_info).performClick();
        // Both the server's stored name and the local preference must change, and SelfInfoActivity
        // is then started with the new name.
        Stage.waitFor(() -> "王五".equals(Stage.server.profile(1, "name")));
        Stage.waitFor(() -> "王五".equals(SharedPreferencesUtils.getname(app)));
        Intent back = nextStarted();
        assertEquals(SelfInfoActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("王五", back.getStringExtra("userName"));
    }

    @Test
    public void cutPictureUploadsTheBytesAndSavesTheETag() throws Exception {
        File file = picture();
        Intent intent = new Intent(app, CutPicture.class).putExtra("pic", file.getPath()).putExtra("type", 1003);
        CutPicture cut = Robolectric.buildActivity(CutPicture.class, intent).setup().get();
        // The crop view must yield a bitmap; ok is then called directly with a null view.
        assertNotNull(((com.edmodo.cropper.CropImageView) cut.findViewById(R.id.CropImageView)).getCroppedImage());
        cut.ok(null);
        Stage.waitFor(() -> !"".equals(SharedPreferencesUtils.getphtotourl(app)));
        byte[] bytes = Files.readAllBytes(file.toPath());
        // %032X prints the digest as 32 uppercase hex digits, leading zeros kept; the server's
        // avatar and the saved photo url must both equal it.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        assertEquals(md5, Stage.server.profile(1, "avatar"));
        assertEquals(md5, SharedPreferencesUtils.getphtotourl(app));
        Intent back = nextStarted();
        assertEquals(SelfInfoActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("CutPicture", back.getStringExtra("from"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity later rewrites the saved photo url to a full http address under an avatar
        // path, and the drawer image then loads.
        Stage.waitFor(() -> SharedPreferencesUtils.getphtotourl(app).startsWith("http://oss.example/avatar/"));
        ImageView drawerAvatar = main.findViewById(R.id.leftmenuicondk);
        Stage.waitFor(() -> drawerAvatar.getDrawable() != null && drawerAvatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void aFailedProfileUpdateOrUploadClosesTheProgressAndSaysSo() throws Exception {
        Intent intent = new Intent(app, CutPicture.class).putExtra("pic", picture().getPath()).putExtra("type", 1003);
        CutPicture cut = Robolectric.buildActivity(CutPicture.class, intent).setup().get();
        cut.ok(null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The private eTag field is polled by reflection, without idling the looper, until the
        // upload has produced it; only then does the network go away.
        java.lang.reflect.Field eTag = CutPicture.class.getDeclaredField("eTag");
        eTag.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (eTag.get(cut) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Stage.offline();
        Stage.waitFor(() -> !progress.isShowing());
        assertEquals("上传失败，请检查网络后重试", Stage.toast());

        // A second ok while offline must also close its new progress dialog and show the same
        // failure toast.
        cut.ok(null);
        Dialog again = ShadowDialog.getLatestDialog();
        Stage.waitFor(() -> !again.isShowing());
        assertEquals("上传失败，请检查网络后重试", Stage.toast());
    }

    @Test
    public void settingsLogOutAndOpenTheWithdrawPassword() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.withdraw_pwd_rl).performClick();
        assertEquals(ResetWihtDrawPedActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.logout).performClick();
        // Logout clears the saved id, starts LoginActivity and finishes settings.
        assertEquals("", SharedPreferencesUtils.getId(app));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withdrawPasswordRefusalsThenTheServersTip() throws Exception {
        Activity pwd = Robolectric.buildActivity(ResetWihtDrawPedActivity.class).setup().get();
        // Each row is password, confirmation and expected toast. Empty or 3 digits, or a 3-digit
        // confirmation, asks for 6 digits; a missing confirmation asks for it again; 654321
        // against 123456 is a mismatch.
        String[][] tries = {{"", "", "请设置6位数字密码"}, {"123", "", "请设置6位数字密码"}, {"654321", "", "请再一次输入密码"},
                {"654321", "123", "请设置6位数字密码"}, {"654321", "123456", "两次输入的密码不一致"}};
        for (String[] attempt : tries) {
            type(pwd, R.id.pwd, attempt[0]);
            type(pwd, R.id.pwd_sure, attempt[1]);
            pwd.findViewById(R.id.complete).performClick();
            assertEquals(attempt[2], Stage.toast());
        }
        Stage.settle();
        // The server still holds 123456 after settling, so no refused attempt sent a request.
        assertEquals("123456", Stage.server.profile(1, "withdrawpwd"));
        // Only the confirmation changes; the password field still holds 654321 from the last
        // attempt.
        type(pwd, R.id.pwd_sure, "654321");
        pwd.findViewById(R.id.complete).performClick();
        Stage.waitFor(pwd::isFinishing);
        assertEquals("提现密码设置成功", Stage.toast());
        assertEquals("654321", Stage.server.profile(1, "withdrawpwd"));
    }

    @Test
    public void walletListsTransactionsWithToday() throws Exception {
        // A withdrawal of 10 posted directly creates today's row; the shown balance stays the
        // locally saved 200.0.
        Stage.post("/api/User/SaveWithdraw", "UserId", "1", "Amount", "10", "WithdrawPwd", "123456");
        Activity wallet = Robolectric.buildActivity(MyBlanceActivity.class).setup().get();
        assertEquals("200.0", text(wallet, R.id.blance));
        ListAdapter rows = rows(wallet, R.id.pulltorefresh);
        // Row 0 is today's withdrawal, shown as 今天 and -10.0; row 1 is older and shown as
        // month-day.
        Stage.waitFor(() -> rows.getCount() == 3);
        ListView parent = ((PullToRefreshListView) wallet.findViewById(R.id.pulltorefresh)).getRefreshableView();
        android.view.View today = rows.getView(0, null, parent);
        assertEquals("今天", ((TextView) today.findViewById(R.id.data)).getText().toString());
        assertEquals("提现", ((TextView) today.findViewById(R.id.money_from)).getText().toString());
        assertEquals("-10.0", ((TextView) today.findViewById(R.id.money)).getText().toString());
        assertEquals("02-03", ((TextView) rows.getView(1, null, parent).findViewById(R.id.data)).getText().toString());
        wallet.findViewById(R.id.chongzhi).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        wallet.findViewById(R.id.withDraw).performClick();
        assertEquals(WithDrawActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rechargeGoesToThePaymentStandInsAndPaysNothing() throws Exception {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.money100).performClick();
        recharge.findViewById(R.id.recharge).performClick();
        // 100 with the default method fails with a toast; after choosing the wechat_rl row a
        // request goes through WXAPIFactory, whose app id is checked.
        Stage.waitFor(() -> "支付失败".equals(Stage.toast()));
        recharge.findViewById(R.id.wechat_rl).performClick();
        recharge.findViewById(R.id.recharge).performClick();
        Stage.waitFor(() -> WXAPIFactory.lastReq != null);
        assertEquals("wx_punchclient", WXAPIFactory.lastReq.appId);
        assertEquals(MyBlanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Two payment records: the second is 100 and unpaid, and the server balance is still 200.
        assertEquals(2, Stage.server.payments().size());
        assertEquals(100.0, (Double) Stage.server.payments().get(1).get("Amount"), 1e-9);
        assertFalse((Boolean) Stage.server.payments().get(1).get("Paid"));
        assertEquals(200.0, Stage.server.balance(1), 1e-9);
    }

    @Test
    public void withdrawChecksThePasswordAndLowersTheBalance() throws Exception {
        // The wallet is built first so the later newIntent reaches an existing instance.
        ActivityController<MyBlanceActivity> wallet = Robolectric.buildActivity(MyBlanceActivity.class).setup();
        Activity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        type(withdraw, R.id.withdraw_amount, "50");
        type(withdraw, R.id.withdraw_pwd, "111111");
        withdraw.findViewById(R.id.withdraw_submit).performClick();
        // A wrong password is refused with no balance change.
        Stage.waitFor(() -> "提现密码错误".equals(Stage.toast()));
        assertEquals(200.0, Stage.server.balance(1), 1e-9);
        type(withdraw, R.id.withdraw_pwd, "123456");
        withdraw.findViewById(R.id.withdraw_submit).performClick();
        Stage.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", Stage.toast());
        // 200 - 50 = 150 on the server; after newIntent the wallet shows 150.0 and its first row
        // is -50.0.
        assertEquals(150.0, Stage.server.balance(1), 1e-9);
        Intent back = nextStarted();
        assertEquals(MyBlanceActivity.class.getName(), back.getComponent().getClassName());
        wallet.newIntent(back);
        assertEquals("150.0", text(wallet.get(), R.id.blance));
        ListAdapter rows = rows(wallet.get(), R.id.pulltorefresh);
        Stage.waitFor(() -> rows.getCount() == 3);
        assertEquals(-50.0, ((MyBalanceItemBean.DataBean) rows.getItem(0)).getAmount(), 1e-9);
    }

    @Test
    public void redPacketsListAndATapReturnsMoneyAndId() throws Exception {
        Activity packets = Robolectric.buildActivity(ReaPackageActivity.class).setup().get();
        ListAdapter rows = rows(packets, R.id.red_pulltorefresh);
        Stage.waitFor(() -> rows.getCount() == 2);
        ListView parent = ((PullToRefreshListView) packets.findViewById(R.id.red_pulltorefresh)).getRefreshableView();
        assertEquals("￥20", ((TextView) rows.getView(1, null, parent).findViewById(R.id.red_package_money)).getText().toString());
        // Position 2 on the raw ListView is data row 1, the ￥20 packet, so the result is 200 with
        // money 20 and id 2.
        parent.performItemClick(null, 2, 0);
        assertEquals(200, shadowOf(packets).getResultCode());
        assertEquals(20, shadowOf(packets).getResultIntent().getIntExtra("money", 0));
        assertEquals(2, shadowOf(packets).getResultIntent().getIntExtra("redPacketId", 0));

        // A new phone signs in with the SMS code the server issued; the test then logs in as user
        // 3, whose list holds one ￥15 packet.
        Stage.post("/api/User/SendSms", "phone", "13812345678");
        Stage.post("/api/User/Login", "phone", "13812345678", "code", Stage.server.smsCode("13812345678"));
        Stage.login(3);
        Activity newUser = Robolectric.buildActivity(ReaPackageActivity.class).setup().get();
        ListAdapter newRows = rows(newUser, R.id.red_pulltorefresh);
        Stage.waitFor(() -> newRows.getCount() == 1);
        assertEquals("￥15", ((TextView) newRows.getView(0, null, parent).findViewById(R.id.red_package_money)).getText().toString());
    }

    @Test
    public void messagesList() throws Exception {
        Activity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.message_list);
        Stage.waitFor(() -> list.getAdapter().getCount() == 2);
        // Each message item's text starts with the title, a newline, then the body.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("订单完成\n您的订单已完成"));
    }

    @Test
    public void shareHandsAnInviteToTheChooser() throws Exception {
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must contain 1, the logged-in user id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("1"));
    }
}
