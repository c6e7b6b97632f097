/*
 * Holds a response as plain data: the outer object carries a boolean flag, two untyped Object
 * slots and one nested DataBean, and DataBean is a flat record of int, double, String and Object
 * fields. Nothing here computes or validates anything; each getter returns its field as last set
 * and each setter overwrites it. Unset fields keep Java defaults: null for String, Object and
 * Data, 0 for int, 0.0 for double and false for the flag.
 */
package bbc.com.punchclient.bean;

public class WorkInfoBean
{

    /**
     * Null until setData is called, so a caller chaining getData().getX() must handle a missing
     * record first.
     */
    private DataBean Data;
    /**
     * Primitive boolean, so a value that was never set reads as false rather than null.
     */
    private boolean IsSuccess;
    /**
     * Declared as Object, like Reserve below, so it accepts any value including null, and a caller
     * must check or cast its type before use.
     */
    private Object Tips;
    private Object Reserve;

    public DataBean getData()
    {
        return Data;
    }

    public void setData(DataBean Data)
    {
        this.Data = Data;
    }

    /**
     * The getter name is the bean prefix is followed by the field name IsSuccess, which is why the
     * word appears twice; renaming it changes the property name that anything looking getters up
     * by name will see.
     */
    public boolean isIsSuccess()
    {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess)
    {
        this.IsSuccess = IsSuccess;
    }

    public Object getTips()
    {
        return Tips;
    }

    public void setTips(Object Tips)
    {
        this.Tips = Tips;
    }

    public Object getReserve()
    {
        return Reserve;
    }

    public void setReserve(Object Reserve)
    {
        this.Reserve = Reserve;
    }

    /**
     * Static nested class, so a DataBean can be created on its own without an outer WorkInfoBean;
     * the outer object only keeps a reference to one.
     */
    public static class DataBean
    {

        /**
         * Field names begin with a capital letter, and any tool that maps values by field or
         * property name sees these exact spellings, so renaming one changes its mapping.
         */
        private int ID;
        private String Name;
        private String Password;
        /**
         * WithdrawPwd, Avatar, PushCode and the five fields ending in Name are typed Object, so
         * they take any value and the compiler checks nothing about what they hold.
         */
        private Object WithdrawPwd;
        private int Gender;
        private Object Avatar;
        private String Phone;
        private int SuperiorId;
        private int AgentId;
        /**
         * Balance, Score, Longitude, Latitude and TotalIncome are double, so values are kept in
         * binary floating point and a decimal amount such as 0.1 is not stored exactly.
         */
        private double Balance;
        private int Credit;
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        private double Score;
        private int AuthStatus;
        /**
         * Kept as an unparsed String; no date format is enforced here.
         */
        private String CreateTime;
        private double Longitude;
        private double Latitude;
        private int Status;
        private String Sno;
        private Object PushCode;
        private Object SuperiorName;
        private Object AgentName;
        private Object ProvinceName;
        private Object CityName;
        private Object DistrictName;
        private int OrderQty;
        private double TotalIncome;

        public int getID()
        {
            return ID;
        }

        public void setID(int ID)
        {
            this.ID = ID;
        }

        public String getName()
        {
            return Name;
        }

        public void setName(String Name)
        {
            this.Name = Name;
        }

        public String getPassword()
        {
            return Password;
        }

        public void setPassword(String Password)
        {
            this.Password = Password;
        }

        public Object getWithdrawPwd()
        {
            return WithdrawPwd;
        }

        public void setWithdrawPwd(Object WithdrawPwd)
        {
            this.WithdrawPwd = WithdrawPwd;
        }

        public int getGender()
        {
            return Gender;
        }

        public void setGender(int Gender)
        {
            this.Gender = Gender;
        }

        public Object getAvatar()
        {
            return Avatar;
        }

        public void setAvatar(Object Avatar)
        {
            this.Avatar = Avatar;
        }

        public String getPhone()
        {
            return Phone;
        }

        public void setPhone(String Phone)
        {
            this.Phone = Phone;
        }

        public int getSuperiorId()
        {
            return SuperiorId;
        }

        public void setSuperiorId(int SuperiorId)
        {
            this.SuperiorId = SuperiorId;
        }

        public int getAgentId()
        {
            return AgentId;
        }

        public void setAgentId(int AgentId)
        {
            this.AgentId = AgentId;
        }

        public double getBalance()
        {
            return Balance;
        }

        public void setBalance(double Balance)
        {
            this.Balance = Balance;
        }

        public int getCredit()
        {
            return Credit;
        }

        public void setCredit(int Credit)
        {
            this.Credit = Credit;
        }

        public int getProvinceId()
        {
            return ProvinceId;
        }

        public void setProvinceId(int ProvinceId)
        {
            this.ProvinceId = ProvinceId;
        }

        public int getCityId()
        {
            return CityId;
        }

        public void setCityId(int CityId)
        {
            this.CityId = CityId;
        }

        public int getDistrictId()
        {
            return DistrictId;
        }

        public void setDistrictId(int DistrictId)
        {
            this.DistrictId = DistrictId;
        }

        public double getScore()
        {
            return Score;
        }

        public void setScore(double Score)
        {
            this.Score = Score;
        }

        public int getAuthStatus()
        {
            return AuthStatus;
        }

        public void setAuthStatus(int AuthStatus)
        {
            this.AuthStatus = AuthStatus;
        }

        public String getCreateTime()
        {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime)
        {
            this.CreateTime = CreateTime;
        }

        public double getLongitude()
        {
            return Longitude;
        }

        public void setLongitude(double Longitude)
        {
            this.Longitude = Longitude;
        }

        public double getLatitude()
        {
            return Latitude;
        }

        public void setLatitude(double Latitude)
        {
            this.Latitude = Latitude;
        }

        public int getStatus()
        {
            return Status;
        }

        public void setStatus(int Status)
        {
            this.Status = Status;
        }

        public String getSno()
        {
            return Sno;
        }

        public void setSno(String Sno)
        {
            this.Sno = Sno;
        }

        public Object getPushCode()
        {
            return PushCode;
        }

        public void setPushCode(Object PushCode)
        {
            this.PushCode = PushCode;
        }

        public Object getSuperiorName()
        {
            return SuperiorName;
        }

        public void setSuperiorName(Object SuperiorName)
        {
            this.SuperiorName = SuperiorName;
        }

        public Object getAgentName()
        {
            return AgentName;
        }

        public void setAgentName(Object AgentName)
        {
            this.AgentName = AgentName;
        }

        public Object getProvinceName()
        {
            return ProvinceName;
        }

        public void setProvinceName(Object ProvinceName)
        {
            this.ProvinceName = ProvinceName;
        }

        public Object getCityName()
        {
            return CityName;
        }

        public void setCityName(Object CityName)
        {
            this.CityName = CityName;
        }

        public Object getDistrictName()
        {
            return DistrictName;
        }

        public void setDistrictName(Object DistrictName)
        {
            this.DistrictName = DistrictName;
        }

        public int getOrderQty()
        {
            return OrderQty;
        }

        public void setOrderQty(int OrderQty)
        {
            this.OrderQty = OrderQty;
        }

        public double getTotalIncome()
        {
            return TotalIncome;
        }

        /**
         * Like every setter in this class, stores the value unchecked, so negative or non-finite
         * doubles are accepted as given.
         */
        public void setTotalIncome(double TotalIncome)
        {
            this.TotalIncome = TotalIncome;
        }
    }
}
