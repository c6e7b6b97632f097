/*
 * Holds a reply with an int Data value, a success flag, a Tips string and an untyped Reserve
 * value, each behind a plain get/set pair with no checks; unset fields read as 0, false or null.
 */
package bbc.com.punchclient.bean;

public class AddOrderBean {

    private int Data;
    private boolean IsSuccess;
    private String Tips;
    private Object Reserve;

    public int getData() {
        return Data;
    }

    public void setData(int Data) {
        this.Data = Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public Object getReserve() {
        return Reserve;
    }

    public void setReserve(Object Reserve) {
        this.Reserve = Reserve;
    }
}
