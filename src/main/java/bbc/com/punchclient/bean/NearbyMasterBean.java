/*
 * Holds the parsed list of nearby workers, each with an ID, a position given as latitude and
 * longitude, and an arrival-time value.
 */
package bbc.com.punchclient.bean;

import java.util.List;

/**
 * 用户附近的师傅
 */
public class NearbyMasterBean {
    private List<DataBean> Data;
    private boolean IsSuccess;
    private Object Tips;
    private Object Reserve;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private int ID;
        private double Latitude;
        private double Longitude;
        private int TimeToArrive;

        public double getLatitude() {
            return Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public int getTimeToArrive() {
            return TimeToArrive;
        }
    }
}
