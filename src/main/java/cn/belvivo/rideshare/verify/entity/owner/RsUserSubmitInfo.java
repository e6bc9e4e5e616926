/*
 * Holds one user's details as plain values rather than FieldInfo wrappers: text and links as
 * String, dates as long and genders as int. Unset strings stay null while unset numbers stay 0, so
 * a 0 date or gender cannot be told apart from a value never set. Getters return exactly what the
 * matching setter stored, with no checks or conversion.
 */
package cn.belvivo.rideshare.verify.entity.owner;

import androidx.annotation.Keep;

@Keep
public class RsUserSubmitInfo {


    /**
     *
     * 生日	  birthday
     * 车辆类型 carType
     *
     * 性别 		gender
     * 持证照链接 				holdIdCardUrl
     * 身份证号码 				idCard
     *
     * 身份证反面链接 				idCardOppositeUrl
     * 身份证正面链接 				idCardPositiveUrl
     *
     * 证件有效期							expireDate
     *
     * 驾驶证正面链接 				licensePositiveUrl
     *
     * 姓名 name
     *
     * 头像链接	idCardHeadUrl
     *
     */

    private long birthday;

    /**
     * carType is a String with no set of allowed values enforced in this class.
     */
    private String carType;

    /**
     * expireDate, issueDate, birthday and licenseBirthday are all long with no unit or range
     * checked here; each defaults to 0.
     */
    private long expireDate;

    /**
     * gender and licenseGender are int with no range check, so any int, including a negative one,
     * is stored as given.
     */
    private int gender;

    private String holdIdCardUrl;

    private String idCard;

    private String idCardOppositeUrl;

    private String idCardPositiveUrl;

    private long issueDate;

    /**
     * licensePositiveUrl is the only licence image link here; there is no field for the other side
     * of the licence.
     */
    private String licensePositiveUrl;

    private String name;

    /**
     * licenseName and licenseId sit beside name and idCard as separate values; this class does not
     * check that they match.
     */
    private String licenseName;

    private String licenseId;

    /**
     * cityname and cityCode are stored apart and can be set to values that do not belong together.
     */
    private String cityname;
    private String cityCode;

    /**
     * idCardHeadUrl, like the other link fields, is a plain String that stays null until set and
     * is never validated here.
     */
    private String idCardHeadUrl;
    private long licenseBirthday;

    private int licenseGender;



    public String getIdCardHeadUrl() {
        return idCardHeadUrl;
    }

    public void setIdCardHeadUrl(String idCardHeadUrl) {
        this.idCardHeadUrl = idCardHeadUrl;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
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

    public int getLicenseGender() {
        return licenseGender;
    }

    public void setLicenseGender(int licenseGender) {
        this.licenseGender = licenseGender;
    }

    public long getLicenseBirthday() {
        return licenseBirthday;
    }

    public void setLicenseBirthday(long licenseBirthday) {
        this.licenseBirthday = licenseBirthday;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }


    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHoldIdCardUrl() {
        return holdIdCardUrl;
    }

    public void setHoldIdCardUrl(String holdIdCardUrl) {
        this.holdIdCardUrl = holdIdCardUrl;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardOppositeUrl() {
        return idCardOppositeUrl;
    }

    public void setIdCardOppositeUrl(String idCardOppositeUrl) {
        this.idCardOppositeUrl = idCardOppositeUrl;
    }

    public String getIdCardPositiveUrl() {
        return idCardPositiveUrl;
    }

    public void setIdCardPositiveUrl(String idCardPositiveUrl) {
        this.idCardPositiveUrl = idCardPositiveUrl;
    }

    public long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    public String getLicensePositiveUrl() {
        return licensePositiveUrl;
    }


    public void setLicensePositiveUrl(String licensePositiveUrl) {
        this.licensePositiveUrl = licensePositiveUrl;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

}
