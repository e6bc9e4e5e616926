/*
 * Groups nineteen user fields, each a FieldInfo carrying its own value and error list, so each
 * field can be read or flagged apart from the others. All start null and change only through their
 * setters. The same type is wrapped by RsUserInfo and returned inside RsUserSubmitInfoResult,
 * while RsUserSubmitInfo has plain-typed fields for most of these names.
 */
package cn.belvivo.rideshare.verify.entity.owner;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.verify.entity.FieldInfo;

@Keep
public class RsUserInfoEntity {

    /**
     * birthday and licenseBirthday are separate entries with separate error lists; nothing here
     * checks that their values agree.
     */
    private FieldInfo birthday;

    /**
     * carType here is a FieldInfo whose value is an Object; RsUserSubmitInfo keeps the same name
     * as a String.
     */
    private FieldInfo carType;

    private FieldInfo expireDate;

    /**
     * gender and licenseGender are likewise independent, and the value's type is left as Object,
     * unlike the int used in RsUserSubmitInfo.
     */
    private FieldInfo gender;

    /**
     * holdIdCardUrl is one more image entry alongside the ID and licence images, with its own
     * error list.
     */
    private FieldInfo holdIdCardUrl;

    /**
     * idCard and licenseId, and name and licenseName, pair up the same way with no link kept
     * between them.
     */
    private FieldInfo idCard;

    /**
     * idCardOppositeUrl and idCardPositiveUrl are separate image entries; either may be null while
     * the other is set.
     */
    private FieldInfo idCardOppositeUrl;

    private FieldInfo idCardPositiveUrl;

    private FieldInfo issueDate;

    /**
     * licenseOppositeUrl has no field of the same name in RsUserSubmitInfo, which only has
     * licensePositiveUrl.
     */
    private FieldInfo licenseOppositeUrl;

    private FieldInfo licensePositiveUrl;

    private FieldInfo name;

    //头像
    private FieldInfo idCardHeadUrl;

    /**
     * cityCode and cityname are separate entries; setting one does not update the other.
     */
    private FieldInfo cityCode;

    private FieldInfo cityname;

    private FieldInfo licenseBirthday;

    private FieldInfo licenseGender;

    private FieldInfo licenseId;

    private FieldInfo licenseName;

    public FieldInfo getIdCardHeadUrl() {
        return idCardHeadUrl;
    }

    public void setIdCardHeadUrl(FieldInfo idCardHeadUrl) {
        this.idCardHeadUrl = idCardHeadUrl;
    }

    public FieldInfo getCityCode() {
        return cityCode;
    }

    public void setCityCode(FieldInfo cityCode) {
        this.cityCode = cityCode;
    }

    public FieldInfo getCityname() {
        return cityname;
    }

    public void setCityname(FieldInfo cityname) {
        this.cityname = cityname;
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

    public FieldInfo getBirthday() {
        return birthday;
    }

    public void setBirthday(FieldInfo birthday) {
        this.birthday = birthday;
    }

    public FieldInfo getCarType() {
        return carType;
    }

    public void setCarType(FieldInfo carType) {
        this.carType = carType;
    }

    public FieldInfo getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(FieldInfo expireDate) {
        this.expireDate = expireDate;
    }

    public FieldInfo getGender() {
        return gender;
    }

    public void setGender(FieldInfo gender) {
        this.gender = gender;
    }

    public FieldInfo getHoldIdCardUrl() {
        return holdIdCardUrl;
    }

    public void setHoldIdCardUrl(FieldInfo holdIdCardUrl) {
        this.holdIdCardUrl = holdIdCardUrl;
    }

    public FieldInfo getIdCard() {
        return idCard;
    }

    public void setIdCard(FieldInfo idCard) {
        this.idCard = idCard;
    }

    public FieldInfo getIdCardOppositeUrl() {
        return idCardOppositeUrl;
    }

    public void setIdCardOppositeUrl(FieldInfo idCardOppositeUrl) {
        this.idCardOppositeUrl = idCardOppositeUrl;
    }

    public FieldInfo getIdCardPositiveUrl() {
        return idCardPositiveUrl;
    }

    public void setIdCardPositiveUrl(FieldInfo idCardPositiveUrl) {
        this.idCardPositiveUrl = idCardPositiveUrl;
    }

    public FieldInfo getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(FieldInfo issueDate) {
        this.issueDate = issueDate;
    }

    public FieldInfo getLicenseOppositeUrl() {
        return licenseOppositeUrl;
    }

    public void setLicenseOppositeUrl(FieldInfo licenseOppositeUrl) {
        this.licenseOppositeUrl = licenseOppositeUrl;
    }

    public FieldInfo getLicensePositiveUrl() {
        return licensePositiveUrl;
    }

    public void setLicensePositiveUrl(FieldInfo licensePositiveUrl) {
        this.licensePositiveUrl = licensePositiveUrl;
    }

    public FieldInfo getName() {
        return name;
    }

    public void setName(FieldInfo name) {
        this.name = name;
    }
}
