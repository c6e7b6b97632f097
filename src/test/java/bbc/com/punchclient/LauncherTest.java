package bbc.com.punchclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void setUp() throws Exception {
        Stage.setUp();
    }

    @Test
    public void launcherOpensTheMapWithCityAddressAndNearestMaster() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("bbc.com.punchclient");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView city = main.findViewById(R.id.location_city);
        TextView address = main.findViewById(R.id.my_location);
        TextView arrive = main.findViewById(R.id.daojishi_tv);
        Stage.waitFor(() -> address.getText().toString().equals("中山北路1号") && !arrive.getText().toString().equals("0s"));
        assertEquals("杭州", city.getText().toString());
        assertTrue(arrive.getText().toString().endsWith("s"));
    }
}
