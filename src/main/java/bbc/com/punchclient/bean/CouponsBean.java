/*
 * Holds the parsed list of a user's coupons, each with an ID and an amount; the fields follow the
 * reply's key names and have only getters.
 */
package bbc.com.punchclient.bean;

import java.util.List;

/**
 * 用户的红包
 */
public class CouponsBean {
    private List<DataBean> Data;
    private boolean IsSuccess;
    private Object Tips;
    private Object Reserve;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private int ID;
        private double Amount;

        public int getID() {
            return ID;
        }

        public double getAmount() {
            return Amount;
        }
    }
}
