/*
 * Holds one location, which isPoi marks as a point of interest or a plain address, together with
 * its name, full address and administrative parts. district and street are public fields, while
 * the rest are reached through getters.
 */
package bbc.com.punchclient.amap;

/**
 * 一条位置数据：POI 或普通地址
 */
public class LocationBean {
    private boolean poi;
    private String locName;
    private String addStr;
    private String province;
    private String city;
    public String district;
    public String street;
    private String streetNum;
    /**
     * This is a Boolean object, so getCheck can return null when the value was never set.
     */
    private Boolean check;

    public boolean isPoi() {
        return poi;
    }

    public String getLocName() {
        return locName;
    }

    public String getAddStr() {
        return addStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public Boolean getCheck() {
        return check;
    }
}
