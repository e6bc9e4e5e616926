/*
 * Holds eight plain values: four strings, three long dates and an int gender code, each behind a
 * getter and setter with no checks. Every name appears again as a FieldInfo field of
 * UpdateLicenseResult. That class has one more, driverLicenseOppositeUrl, which has no field here.
 */
package cn.belvivo.rideshare.verify.entity.update;

import androidx.annotation.Keep;

/**
 * @Description: 提交司机更新数据实体
 */
@Keep
public class UpdateSubmitDrivingLicense {
    private String carType;
    /**
     * The date fields are primitive longs, so any date left unset reads as 0. No unit or range is
     * enforced by this class.
     */
    private long driverExpireDate;
    private long driverIssueDate;
    private String driverLicensePositiveUrl;
    private long licenseBirthday;
    /**
     * Primitive int, so an unset gender reads as 0. The meaning of each code is not defined in
     * this class.
     */
    private int licenseGender;
    private String licenseId;
    private String licenseName;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public long getDriverExpireDate() {
        return driverExpireDate;
    }

    public void setDriverExpireDate(long driverExpireDate) {
        this.driverExpireDate = driverExpireDate;
    }

    public long getDriverIssueDate() {
        return driverIssueDate;
    }

    public void setDriverIssueDate(long driverIssueDate) {
        this.driverIssueDate = driverIssueDate;
    }

    public String getDriverLicensePositiveUrl() {
        return driverLicensePositiveUrl;
    }

    public void setDriverLicensePositiveUrl(String driverLicensePositiveUrl) {
        this.driverLicensePositiveUrl = driverLicensePositiveUrl;
    }

    public long getLicenseBirthday() {
        return licenseBirthday;
    }

    public void setLicenseBirthday(long licenseBirthday) {
        this.licenseBirthday = licenseBirthday;
    }

    public int getLicenseGender() {
        return licenseGender;
    }

    public void setLicenseGender(int licenseGender) {
        this.licenseGender = licenseGender;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }
}
