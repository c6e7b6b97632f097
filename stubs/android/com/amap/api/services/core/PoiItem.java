/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String adName;

    public PoiItem(String title, String snippet, LatLonPoint point, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getAdName() {
        return adName;
    }

    public String getDirection() {
        return "";
    }

    @Override
    public String toString() {
        return title;
    }
}
