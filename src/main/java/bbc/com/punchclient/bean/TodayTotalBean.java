/*
 * Holds a response made of a success flag, two loosely typed extra values and one nested record
 * with identity, location, count, income and rate fields. Both classes are plain mutable holders:
 * each getter and setter reads or stores its field directly, with no checks or derived values.
 * Unlike the order list bean, nothing here is Parcelable, so an instance cannot be placed into a
 * Parcel or Bundle as it stands.
 */
package bbc.com.punchclient.bean;

public class TodayTotalBean {

    /**
     * Null until setData is called, so callers must check it before reading nested values.
     */
    private DataBean Data;
    private boolean IsSuccess;
    /**
     * Tips and Reserve are typed as Object, so the stored value comes back uncast, and callers
     * must check its runtime type before treating it as text.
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
     * Numeric fields start at 0 or 0.0 and the String fields at null until set, so an unset count
     * reads the same as a real zero.
     */
    public static class DataBean {

        private int ID;
        private String Name;
        private int Gender;
        private String Avatar;
        private String Phone;
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        /**
         * Score and the later rate-like fields are doubles, so fractional values are kept exactly
         * as they were stored.
         */
        private double Score;
        private int AuthStatus;
        private double d;
        private int TimeToArrive;
        private double Longitude;
        private double Latitude;
        private int Status;
        /**
         * TodayOrderCount and TotalOrderCount are set independently, and nothing here keeps
         * today's count at or below the total.
         */
        private int TodayOrderCount;
        private int TotalOrderCount;
        /**
         * A double, so adding many incomes can pick up binary rounding error: for example, 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        private double TodayIncome;
        private double ServiceIndex;
        private double ServiceResponseRate;
        private int TotalDay;
        private int BestCount;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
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

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public int getAuthStatus() {
            return AuthStatus;
        }

        public void setAuthStatus(int AuthStatus) {
            this.AuthStatus = AuthStatus;
        }

        public double getD() {
            return d;
        }

        public void setD(double d) {
            this.d = d;
        }

        public int getTimeToArrive() {
            return TimeToArrive;
        }

        public void setTimeToArrive(int TimeToArrive) {
            this.TimeToArrive = TimeToArrive;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getTodayOrderCount() {
            return TodayOrderCount;
        }

        public void setTodayOrderCount(int TodayOrderCount) {
            this.TodayOrderCount = TodayOrderCount;
        }

        public int getTotalOrderCount() {
            return TotalOrderCount;
        }

        public void setTotalOrderCount(int TotalOrderCount) {
            this.TotalOrderCount = TotalOrderCount;
        }

        public double getTodayIncome() {
            return TodayIncome;
        }

        public void setTodayIncome(double TodayIncome) {
            this.TodayIncome = TodayIncome;
        }

        public double getServiceIndex() {
            return ServiceIndex;
        }

        public void setServiceIndex(double ServiceIndex) {
            this.ServiceIndex = ServiceIndex;
        }

        public double getServiceResponseRate() {
            return ServiceResponseRate;
        }

        public void setServiceResponseRate(double ServiceResponseRate) {
            this.ServiceResponseRate = ServiceResponseRate;
        }

        public int getTotalDay() {
            return TotalDay;
        }

        public void setTotalDay(int TotalDay) {
            this.TotalDay = TotalDay;
        }

        public int getBestCount() {
            return BestCount;
        }

        public void setBestCount(int BestCount) {
            this.BestCount = BestCount;
        }
    }
}
