/*
 * Carries a driver's ID card and licence details as plain values rather than FieldInfo slots. Text
 * and image links are strings, the two genders are ints, and the four dates are longs. It uses the
 * same nineteen field names as RsUserInfoEntity, whose checked form RsUserSubmitInfoResult
 * returns. The primitive fields default to 0, so an unset date or gender reads 0 and cannot be
 * told apart from a value of 0 that was set on purpose.
 */
package cn.belvivo.rideshare.driver.entity.driver.owner;

import androidx.annotation.Keep;

@Keep
public class RsUserSubmitInfo {
    /**
     * 身份证头像面照片地址
     **/
    private String idCardHeadUrl;
    /**
     * 所在城市编码
     **/
    private String cityCode;
    /**
     * 所在城市
     **/
    private String cityname;
    /**
     * 驾驶证号码
     **/
    private String licenseId;
    /**
     * 驾驶证姓名
     **/
    private String licenseName;
    /**
     * 驾驶证性别
     **/
    private int licenseGender;
    /**
     * 驾驶证出生日期
     **/
    private long licenseBirthday;
    /**
     * 出生日期
     **/
    private long birthday;
    /**
     * 准驾车型
     **/
    private String carType;
    /**
     * 驾驶证有效期
     **/
    private long expireDate;
    /**
     * 性别
     **/
    private int gender;
    /**
     * 本人手持证件照片地址
     **/
    private String holdIdCardUrl;
    /**
     * 身份证号码
     **/
    private String idCard;
    /**
     * 身份证反面照片地址
     **/
    private String idCardOppositeUrl;
    /**
     * 身份证正面照片地址
     **/
    private String idCardPositiveUrl;
    /**
     * 驾驶证签发日期
     **/
    private long issueDate;
    /**
     * 驾驶证反面照片地址
     **/
    private String licenseOppositeUrl;
    /**
     * 驾驶证正面照片地址
     **/
    private String licensePositiveUrl;
    /**
     * 姓名
     **/
    private String name;

    /**
     * The string fields default to null, unlike the numeric ones, so an unset image link reads
     * null rather than empty.
     */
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

    /**
     * Returns 0 when never set. This class gives the int codes no meaning and accepts any value.
     */
    public int getLicenseGender() {
        return licenseGender;
    }

    public void setLicenseGender(int licenseGender) {
        this.licenseGender = licenseGender;
    }

    /**
     * Licence birthday is a long kept apart from birthday below. Nothing here compares the two, so
     * they may differ.
     */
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

    /**
     * Expiry is a long with no unit fixed in this class. setExpireDate stores any value, including
     * zero or a negative number.
     */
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

    /**
     * Issue date behaves like the other long dates: 0 when unset, with no range check on set.
     */
    public long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    public String getLicenseOppositeUrl() {
        return licenseOppositeUrl;
    }

    public void setLicenseOppositeUrl(String licenseOppositeUrl) {
        this.licenseOppositeUrl = licenseOppositeUrl;
    }

    public String getLicensePositiveUrl() {
        return licensePositiveUrl;
    }

    public void setLicensePositiveUrl(String licensePositiveUrl) {
        this.licensePositiveUrl = licensePositiveUrl;
    }

    /**
     * Name from the ID card. licenseName is a separate string, and the two are not reconciled
     * here.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
