/*
 * Holds a response that carries a success flag, two text fields and a list of order records, and
 * lets the whole structure pass between Android components as a Parcelable. The outer
 * OrderListBean writes its flag, then its two strings, then the list. Each list element is a
 * nested DataBean that flattens its own 34 fields in a fixed order. Reading goes through the
 * protected Parcel constructors, reached from each class's CREATOR, and they must consume values
 * in exactly the order writeToParcel produced them. Apart from parcelling, both classes are plain
 * mutable holders with getters and setters and no checks.
 */
package bbc.com.punchclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements Parcelable {

    /**
     * Defaults to false until set, and travels through a Parcel as a single byte.
     */
    private boolean IsSuccess;
    /**
     * Tips and Reserve are Strings here, unlike the Object-typed fields of the same names in the
     * other response beans.
     */
    private String Tips;
    private String Reserve;
    /**
     * Null until setData is called. After unparcelling, the bean holds a fresh ArrayList created
     * in the Parcel constructor rather than the list that was written.
     */
    private List<DataBean> Data;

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

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String Reserve) {
        this.Reserve = Reserve;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * bean.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Stores the given reference without copying, so later changes to that list are visible
     * through getData.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    @Override
    public int describeContents() {
        // Zero means no field needs special handling such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is written as byte 1 or 0, and the constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.IsSuccess ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString then returns null, so a null Tips or Reserve
        // survives the round trip.
        dest.writeString(this.Tips);
        dest.writeString(this.Reserve);
        // writeList writes each element through the Parcel's generic value writing, which records
        // the DataBean elements as Parcelables so they can be rebuilt through DataBean.CREATOR.
        dest.writeList(this.Data);
    }

    /**
     * Leaves the flag false and every reference null, for code that fills the bean through
     * setters.
     */
    public OrderListBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them: one byte, two strings, then the
     * list. A Parcel carries no field names, so reordering only one side would shift every later
     * read onto the wrong value.
     */
    protected OrderListBean(Parcel in) {
        this.IsSuccess = in.readByte() != 0;
        this.Tips = in.readString();
        this.Reserve = in.readString();
        // readList adds into an existing list instead of creating one, so the list must be created
        // first.
        this.Data = new ArrayList<DataBean>();
        // The class loader lets the Parcel locate DataBean and its CREATOR when rebuilding each
        // list element.
        in.readList(this.Data, DataBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by its name when recreating an OrderListBean from a
     * Parcel, for example from Intent extras or a Bundle.
     */
    public static final Parcelable.Creator<OrderListBean> CREATOR = new Parcelable.Creator<OrderListBean>() {
        @Override
        public OrderListBean createFromParcel(Parcel source) {
            return new OrderListBean(source);
        }

        @Override
        public OrderListBean[] newArray(int size) {
            // Allocates an array of the requested length filled with nulls, used when a Parcel
            // reads an array of these beans.
            return new OrderListBean[size];
        }
    };

    /**
     * One order record. Its ints, doubles, strings and single boolean are parcelled field by
     * field, so the write sequence and the read sequence below must keep the same order and the
     * same value kinds.
     */
    public static class DataBean implements Parcelable{
        private int ID;
        private String OrderNum;
        private String ReceiverName;
        private String ReceiverPhone;
        private int OrderType;
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        private int Aperture;
        private int Num;
        private int Thickness;
        /**
         * Longitude and Latitude are plain doubles that read 0.0 when unset, which is
         * indistinguishable from a real zero coordinate.
         */
        private double Longitude;
        private double Latitude;
        private String Address;
        private String Address2;
        private String Phone;
        private String ServiceTime;
        private String Memo;
        private int Amount;
        private int Receiver;
        private int UserId;
        /**
         * The time fields are kept as raw Strings, and nothing here parses them or checks their
         * format.
         */
        private String CreateTime;
        private int OrderStatus;
        private String ArriveTime;
        private String CompleteTime;
        private String PayWay;
        /**
         * Parcelled as one byte, the same way as the outer success flag.
         */
        private boolean IsAsynSuccess;
        private String Reserve;
        private String OrderDetails;
        private String ProvinceName;
        private String CityName;
        private String RegionName;
        private String UserName;
        private String OrderTypeDes;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getReceiverName() {
            return ReceiverName;
        }

        public void setReceiverName(String ReceiverName) {
            this.ReceiverName = ReceiverName;
        }

        public String getReceiverPhone() {
            return ReceiverPhone;
        }

        public void setReceiverPhone(String ReceiverPhone) {
            this.ReceiverPhone = ReceiverPhone;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(int ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public int getDistrictId() {
            return DistrictId;
        }

        public void setDistrictId(int DistrictId) {
            this.DistrictId = DistrictId;
        }

        public int getAperture() {
            return Aperture;
        }

        public void setAperture(int Aperture) {
            this.Aperture = Aperture;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public int getThickness() {
            return Thickness;
        }

        public void setThickness(int Thickness) {
            this.Thickness = Thickness;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress2() {
            return Address2;
        }

        public void setAddress2(String Address2) {
            this.Address2 = Address2;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getServiceTime() {
            return ServiceTime;
        }

        public void setServiceTime(String ServiceTime) {
            this.ServiceTime = ServiceTime;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public int getReceiver() {
            return Receiver;
        }

        public void setReceiver(int Receiver) {
            this.Receiver = Receiver;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getArriveTime() {
            return ArriveTime;
        }

        public void setArriveTime(String ArriveTime) {
            this.ArriveTime = ArriveTime;
        }

        public String getCompleteTime() {
            return CompleteTime;
        }

        public void setCompleteTime(String CompleteTime) {
            this.CompleteTime = CompleteTime;
        }

        public String getPayWay() {
            return PayWay;
        }

        public void setPayWay(String PayWay) {
            this.PayWay = PayWay;
        }

        public boolean isIsAsynSuccess() {
            return IsAsynSuccess;
        }

        public void setIsAsynSuccess(boolean IsAsynSuccess) {
            this.IsAsynSuccess = IsAsynSuccess;
        }

        public String getReserve() {
            return Reserve;
        }

        public void setReserve(String Reserve) {
            this.Reserve = Reserve;
        }

        public String getOrderDetails() {
            return OrderDetails;
        }

        public void setOrderDetails(String OrderDetails) {
            this.OrderDetails = OrderDetails;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getOrderTypeDes() {
            return OrderTypeDes;
        }

        public void setOrderTypeDes(String OrderTypeDes) {
            this.OrderTypeDes = OrderTypeDes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes defines the layout: ID, three strings, seven ints, two
            // doubles, five strings, three ints, one string, one int, three strings, the boolean
            // byte, then seven strings.
            dest.writeInt(this.ID);
            dest.writeString(this.OrderNum);
            dest.writeString(this.ReceiverName);
            dest.writeString(this.ReceiverPhone);
            dest.writeInt(this.OrderType);
            dest.writeInt(this.ProvinceId);
            dest.writeInt(this.CityId);
            dest.writeInt(this.DistrictId);
            dest.writeInt(this.Aperture);
            dest.writeInt(this.Num);
            dest.writeInt(this.Thickness);
            // If a value were added on the write side only, for example an int written before
            // Longitude, the reader would take that int's bytes as the start of a double, and
            // every later field would be misread.
            dest.writeDouble(this.Longitude);
            dest.writeDouble(this.Latitude);
            dest.writeString(this.Address);
            dest.writeString(this.Address2);
            dest.writeString(this.Phone);
            dest.writeString(this.ServiceTime);
            dest.writeString(this.Memo);
            dest.writeInt(this.Amount);
            dest.writeInt(this.Receiver);
            dest.writeInt(this.UserId);
            dest.writeString(this.CreateTime);
            dest.writeInt(this.OrderStatus);
            dest.writeString(this.ArriveTime);
            dest.writeString(this.CompleteTime);
            dest.writeString(this.PayWay);
            // True becomes 1 and false becomes 0, and the reader treats any non-zero byte as true.
            dest.writeByte(this.IsAsynSuccess ? (byte) 1 : (byte) 0);
            dest.writeString(this.Reserve);
            dest.writeString(this.OrderDetails);
            dest.writeString(this.ProvinceName);
            dest.writeString(this.CityName);
            dest.writeString(this.RegionName);
            dest.writeString(this.UserName);
            dest.writeString(this.OrderTypeDes);
        }

        /**
         * Leaves the ints and doubles at zero, the boolean false and the strings null until
         * setters run.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel, so each read must match the write at the same position in both
         * kind and order.
         */
        protected DataBean(Parcel in) {
            this.ID = in.readInt();
            this.OrderNum = in.readString();
            this.ReceiverName = in.readString();
            this.ReceiverPhone = in.readString();
            this.OrderType = in.readInt();
            this.ProvinceId = in.readInt();
            this.CityId = in.readInt();
            this.DistrictId = in.readInt();
            this.Aperture = in.readInt();
            this.Num = in.readInt();
            this.Thickness = in.readInt();
            this.Longitude = in.readDouble();
            this.Latitude = in.readDouble();
            this.Address = in.readString();
            this.Address2 = in.readString();
            this.Phone = in.readString();
            this.ServiceTime = in.readString();
            this.Memo = in.readString();
            this.Amount = in.readInt();
            this.Receiver = in.readInt();
            this.UserId = in.readInt();
            this.CreateTime = in.readString();
            this.OrderStatus = in.readInt();
            this.ArriveTime = in.readString();
            this.CompleteTime = in.readString();
            this.PayWay = in.readString();
            // Reads back the single byte written for IsAsynSuccess: 1 gives true and 0 gives
            // false.
            this.IsAsynSuccess = in.readByte() != 0;
            this.Reserve = in.readString();
            this.OrderDetails = in.readString();
            this.ProvinceName = in.readString();
            this.CityName = in.readString();
            this.RegionName = in.readString();
            this.UserName = in.readString();
            this.OrderTypeDes = in.readString();
        }

        /**
         * The Parcel uses this to rebuild DataBean objects, including the elements of the outer
         * bean's Data list.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel then fills.
                return new DataBean[size];
            }
        };
    }
}
