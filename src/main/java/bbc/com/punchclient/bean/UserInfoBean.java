/*
 * Holds a response made of a success flag, two loosely typed extra values and one nested account
 * record. The outer class and the nested DataBean are plain mutable holders whose getters and
 * setters read and store fields directly, with no validation. Several nested fields are typed as
 * Object rather than String, so their values come back uncast, and callers need a type check
 * before treating them as text. Nothing here is Parcelable.
 */
package bbc.com.punchclient.bean;

public class UserInfoBean {

    /**
     * Null until setData is called, so callers must check it before reaching into the account
     * record.
     */
    private DataBean Data;
    private boolean IsSuccess;
    /**
     * Tips and Reserve are Object-typed, so any stored value is returned as it is and needs a
     * runtime type check before use.
     */
    private Object Tips;
    private Object Reserve;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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
     * Account record. Ints and the double default to zero, the boolean to false, and references to
     * null until set.
     */
    public static class DataBean {

        private int UnId;
        private int ID;
        /**
         * OpenId, Avatar and the five name fields at the end are Object rather than String, so a
         * caller that wants text must check the runtime type first.
         */
        private Object OpenId;
        private String Name;
        private String Password;
        private int Gender;
        private Object Avatar;
        private String Phone;
        private int Type;
        private int SuperiorId;
        private int AgentId;
        /**
         * A double, so decimal amounts may not be exact: for example, 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double Balance;
        private int Credit;
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        /**
         * Unlike its neighbours, this field starts with a lowercase letter, and its accessors are
         * isWxIsFocus and setWxIsFocus.
         */
        private boolean wxIsFocus;
        /**
         * Kept as a raw String, with no parsing or format check here.
         */
        private String CreateTime;
        private Object SuperiorName;
        private Object AgentName;
        private Object ProvinceName;
        private Object CityName;
        private Object DistrictName;

        public int getUnId() {
            return UnId;
        }

        /**
         * The parameter is spelled unId, so the plain assignment reaches the field UnId without
         * needing this.
         */
        public void setUnId(int unId) {
            UnId = unId;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public Object getOpenId() {
            return OpenId;
        }

        public void setOpenId(Object OpenId) {
            this.OpenId = OpenId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public Object getAvatar() {
            return Avatar;
        }

        /**
         * Accepts any object with no type check, so getAvatar may later return something other
         * than text.
         */
        public void setAvatar(Object Avatar) {
            this.Avatar = Avatar;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getSuperiorId() {
            return SuperiorId;
        }

        public void setSuperiorId(int SuperiorId) {
            this.SuperiorId = SuperiorId;
        }

        public int getAgentId() {
            return AgentId;
        }

        public void setAgentId(int AgentId) {
            this.AgentId = AgentId;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public int getCredit() {
            return Credit;
        }

        public void setCredit(int Credit) {
            this.Credit = Credit;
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

        public boolean isWxIsFocus() {
            return wxIsFocus;
        }

        public void setWxIsFocus(boolean wxIsFocus) {
            this.wxIsFocus = wxIsFocus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getSuperiorName() {
            return SuperiorName;
        }

        public void setSuperiorName(Object SuperiorName) {
            this.SuperiorName = SuperiorName;
        }

        public Object getAgentName() {
            return AgentName;
        }

        public void setAgentName(Object AgentName) {
            this.AgentName = AgentName;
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

        public Object getDistrictName() {
            return DistrictName;
        }

        public void setDistrictName(Object DistrictName) {
            this.DistrictName = DistrictName;
        }
    }
}
