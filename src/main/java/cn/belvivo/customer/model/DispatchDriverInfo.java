/*
 * Carries one dispatch result as a plain bean: countdown seconds, a nested driver record, identity
 * and membership fields, title texts, distance, minutes, and a schedule fee and type. Values go in
 * through setters and come back through getters unchanged, with two exceptions: getMileVipLevel
 * maps an unset zero to one, and isAutoSchedule reduces scheduleType to a flag. The nested
 * DriverInfo is static, so it is built on its own and attached through setDriverInfo. Until that
 * call, getDriverInfo returns null.
 */
package cn.belvivo.customer.model;

public class DispatchDriverInfo {
    private int countDownSecs;
    private DriverInfo driverInfo;
    private int identityType;
    private String mileVipIcon;
    /**
     * Raw stored level; read it through getMileVipLevel, which never returns zero.
     */
    private int mileVipLevel;
    private String subTitle;
    private String title;
    private double distanceKm;
    private int minute;
    private int scheduleFee;
    /**
     * In isAutoSchedule only the value 1 counts as automatic scheduling; the default 0 and every
     * other value do not.
     */
    private int scheduleType;

    /**
     * Static, so instances need no enclosing DispatchDriverInfo and hold no reference to one.
     */
    public static class DriverInfo {
        private String carCategoryName;
        private String carNo;
        private String driverName;
        private long driverNo;
        private String vehicleIcon;

        public String getCarCategoryName() {
            return carCategoryName;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public long getDriverNo() {
            return driverNo;
        }

        public String getVehicleIcon() {
            return vehicleIcon;
        }

        public void setCarCategoryName(String carCategoryName) {
            this.carCategoryName = carCategoryName;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        public void setVehicleIcon(String vehicleIcon) {
            this.vehicleIcon = vehicleIcon;
        }
    }

    public int getCountDownSecs() {
        return countDownSecs;
    }

    public double getDistanceKm() {
        return distanceKm;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getMileVipIcon() {
        return mileVipIcon;
    }

    public int getMileVipLevel() {
        // Zero, the field's default when nothing was set, is reported as level 1: a stored 0 gives
        // 1, a stored 3 gives 3, and a negative value passes through as is.
        return this.mileVipLevel == 0 ? 1 : mileVipLevel;
    }

    public int getMinute() {
        return minute;
    }

    public int getScheduleFee() {
        return scheduleFee;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    /**
     * Derived from scheduleType rather than stored: setScheduleType(1) makes it true, and
     * setScheduleType(2) makes it false.
     */
    public boolean isAutoSchedule(){
        return scheduleType == 1;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCountDownSecs(int countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public void setDistanceKm(double distanceKm) {
        this.distanceKm = distanceKm;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setMileVipIcon(String mileVipIcon) {
        this.mileVipIcon = mileVipIcon;
    }

    public void setMileVipLevel(int mileVipLevel) {
        this.mileVipLevel = mileVipLevel;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setScheduleFee(int scheduleFee) {
        this.scheduleFee = scheduleFee;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
