/*
 * Holds a driver's ID card and driving licence details as nineteen FieldInfo slots, each with its
 * own value and error list. RsUserInfo wraps one of these, and RsUserSubmitInfoResult returns one
 * together with a check flag. RsUserSubmitInfo uses the same nineteen names but holds plain
 * strings, ints and longs. Moving data from this form to that one therefore means reading each
 * slot's Object value and converting it. Every slot is null until set, and each setter touches
 * only its own field.
 */
package cn.belvivo.rideshare.driver.entity.driver.owner;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.driver.entity.driver.FieldInfo;

@Keep
public class RsUserInfoEntity {
    /**
     * 身份证头像面照片地址
     **/
    private FieldInfo idCardHeadUrl;
    /**
     * 出生日期
     **/
    private FieldInfo birthday;
    /**
     * 准驾车型
     **/
    private FieldInfo carType;
    /**
     * 所在城市编码
     **/
    private FieldInfo cityCode;
    /**
     * 所在城市
     **/
    private FieldInfo cityname;
    /**
     * 驾驶证有效期
     **/
    private FieldInfo expireDate;
    /**
     * 性别
     **/
    private FieldInfo gender;
    /**
     * 本人手持证件照片地址
     **/
    private FieldInfo holdIdCardUrl;
    /**
     * 身份证号码
     **/
    private FieldInfo idCard;
    /**
     * 身份证反面照片地址
     **/
    private FieldInfo idCardOppositeUrl;
    /**
     * 身份证正面照片地址
     **/
    private FieldInfo idCardPositiveUrl;
    /**
     * 驾驶证签发日期
     **/
    private FieldInfo issueDate;
    /**
     * 驾驶证出生日期
     **/
    private FieldInfo licenseBirthday;
    /**
     * 驾驶证性别
     **/
    private FieldInfo licenseGender;
    /**
     * 驾驶证号码
     **/
    private FieldInfo licenseId;
    /**
     * 驾驶证姓名
     **/
    private FieldInfo licenseName;
    /**
     * 驾驶证反面照片地址
     **/
    private FieldInfo licenseOppositeUrl;
    /**
     * 驾驶证正面照片地址
     **/
    private FieldInfo licensePositiveUrl;
    /**
     * 姓名
     **/
    private FieldInfo name;

    /**
     * Head-side ID image slot, kept apart from idCardPositiveUrl and idCardOppositeUrl. The three
     * are set and read independently.
     */
    public FieldInfo getIdCardHeadUrl() {
        return idCardHeadUrl;
    }

    public void setIdCardHeadUrl(FieldInfo idCardHeadUrl) {
        this.idCardHeadUrl = idCardHeadUrl;
    }

    /**
     * City code and city name are separate slots, and setting one does not update the other.
     */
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

    /**
     * Licence birthday, gender, id and name are stored beside the ID card's birthday, gender and
     * name. This class never compares the two sets, so the same fact can hold two different values
     * here.
     */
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

    /**
     * Licence expiry slot. Its value is an Object, so its date form depends on what was stored
     * there.
     */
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

    /**
     * Hand-held ID photo slot, a fourth image stored alongside the ID front, back and head images.
     */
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

    /**
     * Like every getter here, it returns the live FieldInfo or null if the slot was never set.
     * Callers reading the value or the error list must check for null first.
     */
    public FieldInfo getName() {
        return name;
    }

    public void setName(FieldInfo name) {
        this.name = name;
    }
}
