/*
 * Robolectric tests for picking an address: the map screen, the POI search screen, the search
 * result's trip back to the map, the map result's trip into MainActivity's release dialog, and
 * SeviceAddressActivity. Each test starts from Stage.setUp plus a saved position and city.
 * Pull-to-refresh lists are read through their inner ListView, and pullUp imitates letting go of a
 * pulled list. waitFor is used where an answer must arrive, and settle where a late or failed
 * answer must leave the screen unchanged.
 */
package bbc.com.punchclient.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.R;
import bbc.com.punchclient.Stage;
import bbc.com.punchclient.home.activity.SeviceAddressActivity;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

/** Choosing the service address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stage.setUp();
        // These saved values are separate from the live GPS fix; the map test moves the fix away
        // from them so both sources show in its assertions.
        SharedPreferencesUtils.setLatLng(app, "30.2776", "120.1673");
        SharedPreferencesUtils.setCity(app, "杭州市");
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * absent.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView rows(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** What letting go of a pulled-up list does: refreshing state, then the registered listener. */
    @SuppressWarnings("unchecked")
    static void pullUp(PullToRefreshListView list) throws Exception {
        // The list is put into the refreshing state first, so a test can later assert that the
        // screen ended the refresh.
        list.setRefreshing(false);
        java.lang.reflect.Field one = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        java.lang.reflect.Field two = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        one.setAccessible(true);
        two.setAccessible(true);
        // Whichever listener type the screen registered is called; OnRefreshListener2 gets the
        // pull-up callback. If neither is set, calling through the null cast throws
        // NullPointerException.
        if (one.get(list) != null) {
            ((PullToRefreshBase.OnRefreshListener<ListView>) one.get(list)).onRefresh(list);
        } else {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) two.get(list)).onPullUpToRefresh(list);
        }
    }

    @Test
    public void mapAddressFollowsSavedPositionFixAndPoiTap() throws Exception {
        // The first awaited address is the one expected for this moved fix, not for the saved
        // position.
        Stage.setFix(30.2690, 120.1360);
        Activity map = Robolectric.buildActivity(AMapActivity.class).create().start().resume().get();
        TextView current = map.findViewById(R.id.current_address);
        Stage.waitFor(() -> current.getText().toString().equals("浙江省杭州市西湖区黄龙路1号"));
        ListView pois = rows(map, R.id.cityPoi);
        assertEquals("黄龙体育中心", pois.getAdapter().getItem(1).toString());

        // After one pull-up the refresh must have ended and row 1 must have changed, so the pull
        // fetched a different page.
        pullUp(map.findViewById(R.id.cityPoi));
        Stage.settle();
        assertFalse(((PullToRefreshListView) map.findViewById(R.id.cityPoi)).isRefreshing());
        assertEquals("西湖文化广场", pois.getAdapter().getItem(1).toString());

        // Tapping row 1 sets the current address to POI name plus street: 西湖文化广场 + 中山北路1号.
        pois.performItemClick(null, 1, 0);
        assertEquals("西湖文化广场中山北路1号", current.getText().toString());
        ((EditText) map.findViewById(R.id.detai_address)).setText("3楼");
        // Confirming returns 201 with the shown address plus the detail text. The coordinates
        // 30.2775 and 120.1672 match neither the fix nor the saved 30.2776 and 120.1673.
        map.findViewById(R.id.sure_address).performClick();
        ShadowActivity shadow = shadowOf(map);
        assertEquals(201, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("西湖文化广场中山北路1号3楼", result.getStringExtra("address"));
        assertEquals(30.2775, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.1672, result.getDoubleExtra("lng", 0), 1e-9);

        // MainActivity needs a saved login; its release button opens a dialog, and that dialog's
        // address row starts AMapActivity for a result.
        Stage.login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.releaseNeed).performClick();
        Stage.waitFor(() -> Stage.dialogView(R.id.order_address_rl) != null);
        Stage.dialogView(R.id.order_address_rl).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AMapActivity.class.getName(), open.getComponent().getClassName());
        // The earlier result Intent is delivered with code 201, and both the dialog field and the
        // main screen's location label must show the combined address.
        shadowOf(main).receiveResult(open, 201, result);
        assertEquals("西湖文化广场中山北路1号3楼", ((TextView) Stage.dialogView(R.id.order_address)).getText().toString());
        assertEquals("西湖文化广场中山北路1号3楼", text(main, R.id.my_location));
    }

    @Test
    public void deniedLocationToastsAndCloses() throws Exception {
        // Denying after setUp's grant makes the map request the permission; the test answers with
        // the request code the activity used.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Robolectric.buildActivity(AMapActivity.class).setup().get();
        int code = shadowOf(map).getLastRequestedPermission().requestCode;
        map.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了定位权限", Stage.toast());
        assertTrue(map.isFinishing());
    }

    @Test
    public void searchPagesPicksAndKeepsHistoryOnce() throws Exception {
        Activity search = Robolectric.buildActivity(MapSearch.class).setup().get();
        ListView list = rows(search, R.id.search_list);
        ((EditText) search.findViewById(R.id.etMLCityPoi)).setText("路");
        // A first page gives 12 rows, one pull-up adds 2 for 14, and a second pull-up adds none,
        // so the count stays 14 with a toast and the refresh ends.
        Stage.waitFor(() -> list.getAdapter().getCount() == 12);
        pullUp(search.findViewById(R.id.search_list));
        Stage.waitFor(() -> list.getAdapter().getCount() == 14);
        pullUp(search.findViewById(R.id.search_list));
        Stage.waitFor(() -> "无更多热点了~".equals(Stage.toast()));
        assertEquals(14, list.getAdapter().getCount());
        assertFalse(((PullToRefreshListView) search.findViewById(R.id.search_list)).isRefreshing());

        list.performItemClick(null, 1, 0);
        // The pick comes back with AMapActivity.SearchResult and carries name and street as
        // separate extras.
        assertEquals(AMapActivity.SearchResult, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("西湖文化广场", picked.getStringExtra("shopName"));
        assertEquals("中山北路1号", picked.getStringExtra("shopAddress"));

        Activity map = Robolectric.buildActivity(AMapActivity.class).setup().get();
        map.findViewById(R.id.searchAddress).performClick();
        Intent open = shadowOf(map).getNextStartedActivityForResult().intent;
        // The same pick is delivered twice, yet history must hold it once, stored as name-street
        // followed by a comma.
        shadowOf(map).receiveResult(open, AMapActivity.SearchResult, picked);
        shadowOf(map).receiveResult(open, AMapActivity.SearchResult, picked);
        assertEquals("西湖文化广场中山北路1号", text(map, R.id.current_address));
        assertEquals("西湖文化广场-中山北路1号,", app.getSharedPreferences("searchHistory", 0).getString("history", ""));

        Activity again = Robolectric.buildActivity(MapSearch.class).setup().get();
        ListView history = rows(again, R.id.search_list);
        // With an empty box the search screen shows history: 3 rows with one entry and 2 after
        // clearing, so the list has 2 rows of its own. Clearing also empties the stored string.
        assertEquals(3, history.getAdapter().getCount());
        again.findViewById(R.id.history_clear).performClick();
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("", app.getSharedPreferences("searchHistory", 0).getString("history", ""));
    }

    @Test
    public void aSearchAnswerAfterTheTextChangedIsDroppedAndEmptiedRowsLeaveTheList() throws Exception {
        Activity search = Robolectric.buildActivity(MapSearch.class).setup().get();
        ListView list = rows(search, R.id.search_list);
        EditText box = search.findViewById(R.id.etMLCityPoi);
        // The box is cleared straight after 路, so 路's answer arrives after the text changed and
        // must leave the empty box's 2 rows.
        box.setText("路");
        box.setText("");
        Stage.settle();
        assertEquals(2, list.getAdapter().getCount());
        // The same race with a different final query: only 文三路's answer is shown, as a single
        // result in row 1.
        box.setText("路");
        box.setText("文三路");
        Stage.settle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("文三路数码城", list.getAdapter().getItem(1));
        // Emptying the box drops the result rows at once, with no looper pass.
        box.setText("");
        assertEquals(2, list.getCount());
    }

    @Test
    public void withoutANetworkTheMapAndTheSearchKeepTheirScreens() throws Exception {
        // Offline before the map is built: no address appears, and pull-ups on both screens must
        // still end their refresh.
        Stage.offline();
        Activity map = Robolectric.buildActivity(AMapActivity.class).setup().get();
        Stage.settle();
        assertEquals("", text(map, R.id.current_address));
        pullUp(map.findViewById(R.id.cityPoi));
        Stage.settle();
        assertFalse(((PullToRefreshListView) map.findViewById(R.id.cityPoi)).isRefreshing());

        Activity search = Robolectric.buildActivity(MapSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.etMLCityPoi)).setText("路");
        pullUp(search.findViewById(R.id.search_list));
        Stage.settle();
        // 2 is the empty-list count seen in the other search tests, so the failed search added no
        // rows.
        assertEquals(2, rows(search, R.id.search_list).getAdapter().getCount());
        assertFalse(((PullToRefreshListView) search.findViewById(R.id.search_list)).isRefreshing());
    }

    @Test
    public void serviceAddressReturnsLocationPlusDetail() throws Exception {
        // The location extra is shown as is, and the result is that location joined to the detail
        // text with no separator.
        Intent intent = new Intent(app, SeviceAddressActivity.class).putExtra("location", "浙江省杭州市西湖区中山北路1号");
        Activity address = Robolectric.buildActivity(SeviceAddressActivity.class, intent).setup().get();
        assertEquals("浙江省杭州市西湖区中山北路1号", text(address, R.id.current_address));
        ((EditText) address.findViewById(R.id.detai_address)).setText("5楼");
        address.findViewById(R.id.save).performClick();
        assertEquals(201, shadowOf(address).getResultCode());
        assertEquals("浙江省杭州市西湖区中山北路1号5楼", shadowOf(address).getResultIntent().getStringExtra("address"));
    }
}
