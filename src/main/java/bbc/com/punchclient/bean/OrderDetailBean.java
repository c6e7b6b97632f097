/*
 * Wraps a single order's details in a reply envelope made of a success flag, untyped Tips and
 * Reserve values, and a nested DataBean record. All accessors are plain reads and writes of
 * private fields, with no checks or conversions. OrderStatus is the one DataBean field with a
 * getter but no setter, so code that uses the accessors can read the status but not assign it.
 * Data stays null until set, regardless of IsSuccess.
 */
package bbc.com.punchclient.bean;

public class OrderDetailBean {

    /**
     * Null until setData runs; nothing here creates a default record.
     */
    private DataBean Data;
    private boolean IsSuccess;
    /**
     * Tips and Reserve are Object-typed, so their content type is decided by whoever fills them,
     * and a reader must test it before casting.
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
     * The field name already starts with Is and boolean getters add the is prefix, hence
     * isIsSuccess; an unset flag reads as false.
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
     * Per-order record. Unset int and double fields read as 0 and unset booleans as false, which
     * looks the same as a stored zero or false. Unset String and Object fields read as null.
     */
    public static class DataBean {

        private int ID;
        private String OrderNum;
        private int OrderType;
        private int OrderStatus;
        private Object ReceiverName;
        private Object ReceiverPhone;
        /**
         * ProvinceId, CityId and DistrictId are plain ints, and 0 is also what an unset id reads
         * as.
         */
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        /**
         * Address and Address2 are stored independently; no combined address is built here.
         */
        private String Address;
        private String Address2;
        /**
         * Coordinates default to 0.0, so an unset location still reads as a real point.
         */
        private double Longitude;
        private double Latitude;
        private int Aperture;
        private int Num;
        private int Thickness;
        private String Phone;
        /**
         * ServiceTime is typed Object, unlike the String time fields, so it may hold a value of
         * any type.
         */
        private Object ServiceTime;
        private String Memo;
        private double Amount;
        private int Receiver;
        private int UserId;
        /**
         * CreateTime, ArriveTime, CompleteTime and ComplaintTime are kept as raw strings; no
         * parsing or format check happens in this class.
         */
        private String CreateTime;
        private String ArriveTime;
        private String CompleteTime;
        private Object PayWay;
        private boolean IsAsynSuccess;
        private Object Reserve;
        private Object OrderDetails;
        private String ComplaintTime;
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
         * Assigns the field without this; the parameter name differs from the field only in the
         * case of its first letter.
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

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        /**
         * Read-only through the accessors: the field is private and has no setter, so it reads as
         * 0 unless code in this file or reflection assigns it.
         */
        public int getOrderStatus() {
            return OrderStatus;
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

        /**
         * Aperture, Num and Thickness are stored with no range check; zero or negative values come
         * back as given.
         */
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
         * Named isIsAsynSuccess because the field name already begins with Is; it reads as false
         * when unset.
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
         * Untyped: the nested details come back as a plain Object, and a reader must check the
         * runtime type before using them.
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

        /**
         * ProvinceName, CityName and RegionName are Object-typed and separate from the numeric
         * ids; setting one never changes the other.
         */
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
         * Text label for the order type, stored on its own and never derived from OrderType.
         */
        public String getOrderTypeDes() {
            return OrderTypeDes;
        }

        public void setOrderTypeDes(String OrderTypeDes) {
            this.OrderTypeDes = OrderTypeDes;
        }

        /**
         * Text label for the complaint type; it stays null until set, whatever ComplaintType
         * holds.
         */
        public String getComplaintTypeDes() {
            return ComplaintTypeDes;
        }

        public void setComplaintTypeDes(String ComplaintTypeDes) {
            this.ComplaintTypeDes = ComplaintTypeDes;
        }
    }
}
