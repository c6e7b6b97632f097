/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding from the stand-in's POI file: the address is that of the nearest POI
 * (province + city + district + street), the POIs those inside the query's radius, nearest first.
 * The answer arrives on the main looper, as the SDK's does; without a network it is an error code
 * and no result.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Context context;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public static RegeocodeAddress regeocode(double lat, double lng, float radius) {
        List<PoiData> sorted = PoiData.byDistance(lat, lng);
        PoiData nearest = sorted.get(0);
        List<PoiItem> pois = new ArrayList<>();
        for (PoiData poi : sorted) {
            if (poi.distanceTo(lat, lng) <= radius) {
                pois.add(poi.toPoiItem());
            }
        }
        return new RegeocodeAddress(nearest.province + nearest.city + nearest.district + nearest.street, pois);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final RegeocodeResult result = network == null || !network.isConnected() ? null : new RegeocodeResult(
                regeocode(query.point.getLatitude(), query.point.getLongitude(), query.radius));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, result == null ? 1804 : 1000);
            }
        });
    }
}
