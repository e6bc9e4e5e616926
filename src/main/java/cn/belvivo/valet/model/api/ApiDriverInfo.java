/*
 * Holds a driver's profile as sent by the server: name, photo, number, rating, contact phone, year
 * and service count, with getters named after display roles rather than field names.
 */
package cn.belvivo.valet.model.api;

public class ApiDriverInfo {
    private String driverName;
    private String headImage;
    private String driverNo;
    private float level;
    private String vDriverPhone;
    private String year;
    private int serviceTimes;

    public String getDriverNo() {
        return driverNo;
    }

    /**
     * Exposes the level field as the rating; a driver with no level set reads as 0.0, the float
     * default.
     */
    public float getEvaluateRate() {
        return level == 0 ? 0 : level;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return driverName;
    }

    /**
     * Reads vDriverPhone, which is written only through setvDriverPhone.
     */
    public String getPhone() {
        return vDriverPhone;
    }

    public int getServiceTimes() {
        return serviceTimes;
    }

    public String getYear() {
        return year;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setServiceTimes(int serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setvDriverPhone(String vDriverPhone) {
        this.vDriverPhone = vDriverPhone;
    }
}
