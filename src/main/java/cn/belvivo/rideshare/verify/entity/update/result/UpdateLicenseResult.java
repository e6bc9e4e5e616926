/*
 * Holds nine FieldInfo values, each behind a getter and setter and null until set.
 * UpdateResultInfo carries one instance as driverInfo. Eight names match
 * UpdateSubmitDrivingLicense one for one, in the same alphabetical order. The ninth,
 * driverLicenseOppositeUrl, matches a field of UpdateInfo instead.
 */
package cn.belvivo.rideshare.verify.entity.update.result;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.verify.entity.FieldInfo;

/**
 * @Description: 修改差异返回结果
 */
@Keep
public class UpdateLicenseResult {

    private FieldInfo carType;
    private FieldInfo driverExpireDate;
    private FieldInfo driverIssueDate;
    /**
     * In name order this sits between driverIssueDate and driverLicensePositiveUrl. It is the only
     * field here with no plain value counterpart in UpdateSubmitDrivingLicense.
     */
    private FieldInfo driverLicenseOppositeUrl;
    private FieldInfo driverLicensePositiveUrl;
    private FieldInfo licenseBirthday;
    /**
     * licenseGender is an int in UpdateSubmitDrivingLicense, and the three dates are longs there.
     * Here all four are FieldInfo, so their values are read through FieldInfo rather than as raw
     * numbers.
     */
    private FieldInfo licenseGender;
    private FieldInfo licenseId;
    private FieldInfo licenseName;

    /**
     * Like every getter in this class, it returns null until the matching setter is called.
     */
    public FieldInfo getCarType() {
        return carType;
    }

    public void setCarType(FieldInfo carType) {
        this.carType = carType;
    }

    public FieldInfo getDriverExpireDate() {
        return driverExpireDate;
    }

    public void setDriverExpireDate(FieldInfo driverExpireDate) {
        this.driverExpireDate = driverExpireDate;
    }

    public FieldInfo getDriverIssueDate() {
        return driverIssueDate;
    }

    public void setDriverIssueDate(FieldInfo driverIssueDate) {
        this.driverIssueDate = driverIssueDate;
    }

    public FieldInfo getDriverLicenseOppositeUrl() {
        return driverLicenseOppositeUrl;
    }

    public void setDriverLicenseOppositeUrl(FieldInfo driverLicenseOppositeUrl) {
        this.driverLicenseOppositeUrl = driverLicenseOppositeUrl;
    }

    public FieldInfo getDriverLicensePositiveUrl() {
        return driverLicensePositiveUrl;
    }

    public void setDriverLicensePositiveUrl(FieldInfo driverLicensePositiveUrl) {
        this.driverLicensePositiveUrl = driverLicensePositiveUrl;
    }

    public FieldInfo getLicenseBirthday() {
        return licenseBirthday;
    }

    public void setLicenseBirthday(FieldInfo licenseBirthday) {
        this.licenseBirthday = licenseBirthday;
    }

    public FieldInfo getLicenseGender() {
        return licenseGender;
    }

    public void setLicenseGender(FieldInfo licenseGender) {
        this.licenseGender = licenseGender;
    }

    public FieldInfo getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(FieldInfo licenseId) {
        this.licenseId = licenseId;
    }

    public FieldInfo getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(FieldInfo licenseName) {
        this.licenseName = licenseName;
    }
}
