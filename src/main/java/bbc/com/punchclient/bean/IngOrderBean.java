/*
 * Holds a reply envelope made of a success flag, untyped Tips and Reserve values, and a nested
 * DataBean with one order's full record. Every member is a private field behind a get/set pair
 * with no validation, conversion or link between fields, so whatever is stored comes back
 * unchanged. Nothing ties the success flag to Data: Data stays null until set, whatever the flag
 * says.
 */
package bbc.com.punchclient.bean;

public class IngOrderBean {

    /**
     * Null until setData is called; the envelope never builds a record itself.
     */
    private DataBean Data;
    private boolean IsSuccess;
    /**
     * Typed Object, so any value can be stored here, and a reader must check its runtime type
     * before casting.
     */
    private Object Tips;
    private Object Reserve;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Named isIsSuccess because the field itself starts with Is and boolean getters take the is
     * prefix; an unset flag reads as false.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public Object getTips() {
        return Tips;
    }

    public void setTips(Object Tips) {
        this.Tips = Tips;
    }

    public Object getReserve() {
        return Reserve;
    }

    public void setReserve(Object Reserve) {
        this.Reserve = Reserve;
    }

    /**
     * One order's record. Primitive fields read as 0, 0.0 or false when never set, which cannot be
     * told apart from a stored zero or false. The Object and String fields read as null instead.
     */
    public static class DataBean {

        private int ID;
        private String OrderNum;
        private int OrderType;
        private int OrderStatus;
        /**
         * ReceiverName, ReceiverPhone and the other Object-typed fields have no fixed type;
         * getters return them as stored, so a runtime type check is needed before casting.
         */
        private Object ReceiverName;
        private Object ReceiverPhone;
        /**
         * ProvinceId, CityId and DistrictId are numeric codes kept apart from ProvinceName,
         * CityName and RegionName; no code here keeps an id and its name in step.
         */
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        /**
         * Address and Address2 are independent strings; neither is built from the other or from
         * the region fields.
         */
        private String Address;
        private String Address2;
        /**
         * Longitude and Latitude default to 0.0, so an unset position reads as a real point rather
         * than as missing.
         */
        private double Longitude;
        private double Latitude;
        /**
         * Aperture, Num and Thickness are plain ints with no range check; zero or negative values
         * are stored as given.
         */
        private int Aperture;
        private int Num;
        private int Thickness;
        private String Phone;
        private Object ServiceTime;
        private String Memo;
        private double Amount;
        private int Receiver;
        private int UserId;
        /**
         * The time fields stay raw strings; nothing here parses them or checks their format.
         */
        private String CreateTime;
        private String ArriveTime;
        private String CompleteTime;
        private Object PayWay;
        private boolean IsAsynSuccess;
        private Object Reserve;
        private Object OrderDetails;
        private String ComplaintTime;
        /**
         * ComplaintType and ComplaintTypeDes, like OrderType and OrderTypeDes, are stored
         * separately, so setting the number does not update the text.
         */
        private int ComplaintType;
        private Object ProvinceName;
        private Object CityName;
        private Object RegionName;
        private Object UserName;
        private String OrderTypeDes;
        private String ComplaintTypeDes;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        /**
         * Assigns without this, which works because the parameter name differs from the field only
         * in the case of its first letter.
         */
        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public Object getReceiverName() {
            return ReceiverName;
        }

        public void setReceiverName(Object ReceiverName) {
            this.ReceiverName = ReceiverName;
        }

        public Object getReceiverPhone() {
            return ReceiverPhone;
        }

        public void setReceiverPhone(Object ReceiverPhone) {
            this.ReceiverPhone = ReceiverPhone;
        }

        /**
         * Returns the numeric type only; the matching text lives in OrderTypeDes and is not
         * derived from it.
         */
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

        public Object getServiceTime() {
            return ServiceTime;
        }

        public void setServiceTime(Object ServiceTime) {
            this.ServiceTime = ServiceTime;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        /**
         * Returned exactly as set, with no rounding or currency handling in this class.
         */
        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public int getReceiver() {
            return Receiver;
        }

        public void setReceiver(int Receiver) {
            this.Receiver = Receiver;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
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

        public Object getPayWay() {
            return PayWay;
        }

        public void setPayWay(Object PayWay) {
            this.PayWay = PayWay;
        }

        /**
         * Named isIsAsynSuccess for the same reason as isIsSuccess: the field name begins with Is.
         */
        public boolean isIsAsynSuccess() {
            return IsAsynSuccess;
        }

        public void setIsAsynSuccess(boolean IsAsynSuccess) {
            this.IsAsynSuccess = IsAsynSuccess;
        }

        public Object getReserve() {
            return Reserve;
        }

        public void setReserve(Object Reserve) {
            this.Reserve = Reserve;
        }

        /**
         * Untyped, so whatever nested value was stored comes back as a plain Object.
         */
        public Object getOrderDetails() {
            return OrderDetails;
        }

        public void setOrderDetails(Object OrderDetails) {
            this.OrderDetails = OrderDetails;
        }

        public String getComplaintTime() {
            return ComplaintTime;
        }

        public void setComplaintTime(String ComplaintTime) {
            this.ComplaintTime = ComplaintTime;
        }

        public int getComplaintType() {
            return ComplaintType;
        }

        public void setComplaintType(int ComplaintType) {
            this.ComplaintType = ComplaintType;
        }

        public Object getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(Object ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public Object getCityName() {
            return CityName;
        }

        public void setCityName(Object CityName) {
            this.CityName = CityName;
        }

        public Object getRegionName() {
            return RegionName;
        }

        public void setRegionName(Object RegionName) {
            this.RegionName = RegionName;
        }

        public Object getUserName() {
            return UserName;
        }

        public void setUserName(Object UserName) {
            this.UserName = UserName;
        }
        /**
         * Text form of the order type; it is null until set, whatever OrderType holds.
         */
        public String getOrderTypeDes() {
            return OrderTypeDes;
        }

        /**
         * Uses the same case-only naming of parameter and field as setOrderNum.
         */
        public void setOrderTypeDes(String orderTypeDes) {
            OrderTypeDes = orderTypeDes;
        }
        /**
         * Text form of the complaint type; it is null until set and independent of the numeric
         * code.
         */
        public String getComplaintTypeDes() {
            return ComplaintTypeDes;
        }

        public void setComplaintTypeDes(String ComplaintTypeDes) {
            this.ComplaintTypeDes = ComplaintTypeDes;
        }
    }
}
