/*
 * Holds nine FieldInfo values, one for each field of UpdateSubmitDrivingLicense under the same
 * name, with a getter and setter apiece and nothing else. The long dates and int gender there
 * become FieldInfo here, so every field in this class has the same type. UpdateResultInfo holds
 * one of these as driverInfo. @Keep stops code shrinking from removing or renaming the class or
 * its members.
 */
package cn.belvivo.rideshare.driver.entity.driver.update.result;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.driver.entity.driver.FieldInfo;

@Keep
public class UpdateLicenseResult {
    /**
     * Each field is null until set, so readers of any getter must check before use.
     */
    private FieldInfo carType;
    private FieldInfo driverExpireDate;
    private FieldInfo driverIssueDate;
    private FieldInfo driverLicenseOppositeUrl;
    private FieldInfo driverLicensePositiveUrl;
    private FieldInfo licenseBirthday;
    private FieldInfo licenseGender;
    private FieldInfo licenseId;
    private FieldInfo licenseName;

    public FieldInfo getCarType() {
        return carType;
    }

    /**
     * Setters store the given reference as is, null included, and getters hand that same object
     * back without copying.
     */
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

    /**
     * licenseGender is a FieldInfo here, although UpdateSubmitDrivingLicense stores the same name
     * as an int.
     */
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
