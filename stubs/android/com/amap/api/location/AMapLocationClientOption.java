/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Battery_Saving, Device_Sensors, Hight_Accuracy}

    long interval = 2000;

    public void setNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
