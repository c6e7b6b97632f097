package bbc.com.punchclient.bean;

/**
 * 支付前的订单查询结果：Data1-Data4 为各支付方式所需的参数
 */
public class CheckRechargePayBean {
    private DataBean Data;
    private boolean IsSuccess;
    private Object Tips;
    private Object Reserve;

    public DataBean getData() {
        return Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public Object getTips() {
        return Tips;
    }

    public static class DataBean {
        private String Data1;
        private String Data2;
        private String Data3;
        private String Data4;

        public String getData1() {
            return Data1;
        }

        public String getData2() {
            return Data2;
        }

        public String getData3() {
            return Data3;
        }

        public String getData4() {
            return Data4;
        }
    }
}
