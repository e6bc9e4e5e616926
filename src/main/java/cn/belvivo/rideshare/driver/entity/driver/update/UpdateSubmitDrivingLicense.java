/*
 * Carries the values for one driving licence as five strings, three long dates and an int gender,
 * each with a plain getter and setter and no checks. Its nine field names are the same nine held
 * as FieldInfo in UpdateLicenseResult. @Keep stops code shrinking from removing or renaming the
 * class or its members.
 */
package cn.belvivo.rideshare.driver.entity.driver.update;

import androidx.annotation.Keep;

@Keep
public class UpdateSubmitDrivingLicense {
    private String carType;
    /**
     * The long dates and the int gender default to 0 when never set, so a 0 read back may mean
     * either unset or an explicit 0.
     */
    private long driverExpireDate;
    private long driverIssueDate;
    private String driverLicenseOppositeUrl;
    private String driverLicensePositiveUrl;
    private long licenseBirthday;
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

    public String getDriverLicenseOppositeUrl() {
        return driverLicenseOppositeUrl;
    }

    public void setDriverLicenseOppositeUrl(String driverLicenseOppositeUrl) {
        this.driverLicenseOppositeUrl = driverLicenseOppositeUrl;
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

    /**
     * Any int is accepted; this class enforces no range or meaning for the value.
     */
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
