/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;

/**
 * Takes the device's last fix from Android's LocationManager and describes it from the stand-in's
 * POI file (the nearest POI gives city, district, address and POI name). Without a fix it answers
 * with an error code. It repeats at the option's interval until stopLocation.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            listener.onLocationChanged(currentLocation());
            if (started) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation();
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getAllProviders()) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "no location fix";
            return location;
        }
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        PoiData nearest = PoiData.byDistance(fix.getLatitude(), fix.getLongitude()).get(0);
        location.city = nearest.city;
        location.district = nearest.district;
        location.address = nearest.province + nearest.city + nearest.district + nearest.street;
        location.poiName = nearest.name;
        return location;
    }
}
