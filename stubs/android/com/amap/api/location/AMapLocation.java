/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.location;

public class AMapLocation {
    /** The SDK's code for "no fix could be had". */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    int errorCode;
    String errorInfo = "success";
    double latitude;
    double longitude;
    String address;
    String poiName;
    String city;
    String district;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude + "#longitude=" + longitude + "#errorCode=" + errorCode + "#address=" + address;
    }
}
