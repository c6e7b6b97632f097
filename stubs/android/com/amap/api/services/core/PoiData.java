/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's map data: pois.csv beside this file, one POI a line:
 * name,latitude,longitude,province,city,district,street. Geocoding and search are computed from it.
 */
public class PoiData {
    public final String name;
    public final double latitude;
    public final double longitude;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    private static List<PoiData> all;

    private PoiData(String[] f) {
        name = f[0];
        latitude = Double.parseDouble(f[1]);
        longitude = Double.parseDouble(f[2]);
        province = f[3];
        city = f[4];
        district = f[5];
        street = f[6];
    }

    public static synchronized List<PoiData> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PoiData.class.getResourceAsStream("pois.csv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        all.add(new PoiData(line.split(",")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /** Distance in metres (equirectangular, fine for a city). */
    public double distanceTo(double lat, double lng) {
        double x = Math.toRadians(lng - longitude) * Math.cos(Math.toRadians((lat + latitude) / 2));
        double y = Math.toRadians(lat - latitude);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** All POIs, nearest to the point first. */
    public static List<PoiData> byDistance(final double lat, final double lng) {
        List<PoiData> sorted = new ArrayList<>(all());
        Collections.sort(sorted, Comparator.comparingDouble(p -> p.distanceTo(lat, lng)));
        return sorted;
    }

    public PoiItem toPoiItem() {
        return new PoiItem(name, street, new LatLonPoint(latitude, longitude), district);
    }
}
