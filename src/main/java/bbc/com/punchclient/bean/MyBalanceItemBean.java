/*
 * Holds the parsed wallet transactions, each with an amount, a creation time, a picture field and
 * a type description. The field names follow the reply's keys.
 */
package bbc.com.punchclient.bean;

import java.util.List;

/**
 * 钱包的交易记录
 */
public class MyBalanceItemBean {
    private List<DataBean> Data;
    private boolean IsSuccess;
    private Object Tips;
    private Object Reserve;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private double Amount;
        private String CreateTime;
        /**
         * Pic is kept as an untyped Object, so callers must check its actual type before using it.
         */
        private Object Pic;
        private String TransTypeDes;

        public double getAmount() {
            return Amount;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public Object getPic() {
            return Pic;
        }

        public String getTransTypeDes() {
            return TransTypeDes;
        }
    }
}
