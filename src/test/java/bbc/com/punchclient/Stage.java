/*
 * Shared fixture for the Robolectric tests. setUp reuses or creates one static BackendServer,
 * sends the app's HTTP to it through the JVM proxy properties, rebinds xUtils to this test's
 * Application, clears leftover static state, grants two permissions and seeds a GPS fix. Tests
 * then drive activities and call waitFor when an answer must arrive, or settle when nothing should
 * change; both pump the main looper. offline drops the network and nulls the server, so the next
 * setUp builds a fresh one. post, windowView, dialogView and toast reach the server directly or
 * read UI shown outside the activity's own view tree.
 */
package bbc.com.punchclient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.xutils.x;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.ToastUtils;
import stubserver.BackendServer;

/** The tests' one helper: the stand-in backend, the device's state, and waiting for callbacks. */
public final class Stage {
    /**
     * Static, so it lives across tests in one JVM; it is null before the first setUp and after
     * offline, which is what setUp's null check tests.
     */
    public static BackendServer server;

    /** Fresh server state, xUtils bound to this test's app, permissions and a fix near 西湖文化广场. */
    public static Application setUp() throws Exception {
        if (server == null) {
            server = new BackendServer();
        } else {
            server.reset();
        }
        // System properties are process-wide, so every later connection that honours them goes to
        // the local server, whatever host its URL names; offline later overwrites the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        Application app = RuntimeEnvironment.getApplication();
        // The static app field is nulled before init so no reference to an earlier test's
        // Application survives into this one.
        clear(x.Ext.class, "app");
        x.Ext.init(app);
        // ToastUtils's static instance is dropped for the same reason as x.Ext's app field.
        clear(ToastUtils.class, "mToastUtils");
        // Recharge tests wait for lastReq to become non-null, so a value left by an earlier test
        // would end that wait at once.
        WXAPIFactory.lastReq = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        setFix(30.2776, 120.1673);
        return app;
    }

    /**
     * getDeclaredField does not search superclasses, so type must declare the field itself; set
     * with a null target works only for a static field.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The fix is stamped with the current wall-clock time and stored as the GPS provider's last
     * known location on the shadow LocationManager.
     */
    public static void setFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Takes the device off the network: no connection, the proxy at a port where nothing listens, the backend gone. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info and no networks, connectivity checks report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
        // Nothing listens on port 1, so any request still sent through the proxy fails to connect.
        System.setProperty("http.proxyPort", "1");
        // Later uses of Stage.server in the same test, including post, throw NullPointerException.
        server.stop();
        server = null;
    }

    public static void login(int userId) {
        // Only the preference is written; no server call is made.
        SharedPreferencesUtils.saveID(RuntimeEnvironment.getApplication(), String.valueOf(userId));
    }

    /** Runs the main looper (and its clock) until the condition holds; xUtils answers arrive there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds of wall time; each pass advances the looper clock 50 ms and
        // then sleeps 20 ms so background threads get real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Failing here means callers need no return check.
        throw new AssertionError("timed out waiting");
    }

    /** Lets the looper run a little, for answers that must not come. */
    public static void settle() throws InterruptedException {
        // A fixed 15 rounds, about 750 ms of looper time and 300 ms of sleep; nothing is asserted
        // here.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Calls the stand-in server directly, as the master's app or another client would. */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // keyValues alternates key and value, and only values are URL-encoded: post(p, "a", "1",
        // "b", "x y") sends a=1&b=x+y. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // Proxy.NO_PROXY skips the proxy properties and connects straight to the server's port.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort() + path).openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on a 4xx or 5xx status, so such an answer fails the
        // calling test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A view of any window the activity shows (popups included), the newest window first. */
    public static <T extends View> T windowView(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Scanning from the end returns the newest window's match, and detached roots are skipped
        // so a closed popup's view is not returned.
        for (int i = views.size() - 1; i >= 0; i--) {
            T view = views.get(i).findViewById(id);
            if (view != null && views.get(i).isAttachedToWindow()) {
                return view;
            }
        }
        return null;
    }

    public static <T extends View> T dialogView(int id) {
        // Only the latest dialog is checked; if it is hidden, null comes back even when an older
        // dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
