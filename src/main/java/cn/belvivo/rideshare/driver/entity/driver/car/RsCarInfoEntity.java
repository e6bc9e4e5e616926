/*
 * Describes a vehicle and its registration licence as seventeen FieldInfo slots. Each slot pairs a
 * value with its own error list, so problems can be attached to one field without touching the
 * others. Every slot is null until its setter runs, and each setter writes only its own field. The
 * getters return the stored references, so a FieldInfo changed through a getter also changes what
 * this entity holds.
 */
package cn.belvivo.rideshare.driver.entity.driver.car;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.driver.entity.driver.FieldInfo;

@Keep
public class RsCarInfoEntity {
    /**
     * 行驶证-反面照
     **/
    private FieldInfo licenseOppositeUrl;
    /**
     * 行驶证-正面照
     **/
    private FieldInfo licensePositiveUrl;
    /**
     * 车辆品牌名称
     **/
    private FieldInfo brand;
    /**
     * 车辆品牌代码
     **/
    private FieldInfo brandCode;
    /**
     * 车主
     **/
    private FieldInfo carOwner;
    /**
     * 车辆照片
     **/
    private FieldInfo carPhotoUrl;
    /**
     * 车辆颜色
     **/
    private FieldInfo color;
    /**
     * 发动机号
     **/
    private FieldInfo engineNo;
    /**
     * 行驶证有效期
     **/
    private FieldInfo expireDate;
    /**
     * 行驶证签发日期
     **/
    private FieldInfo issueDate;
    /**
     * 车型
     **/
    private FieldInfo model;
    /**
     * 车型代码
     **/
    private FieldInfo modelCode;
    /**
     * 车牌号
     **/
    private FieldInfo plateNo;
    /**
     * 行驶证注册日期
     **/
    private FieldInfo registerDate;
    /**
     * 使用性质
     **/
    private FieldInfo useCharacter;
    /**
     * 车辆型号
     **/
    private FieldInfo vehicleType;
    /**
     * 车架号
     **/
    private FieldInfo vin;

    /**
     * Back-side licence image slot. Its value is an Object, so a caller that reads it as a link
     * string has to cast it.
     */
    public FieldInfo getLicenseOppositeUrl() {
        return licenseOppositeUrl;
    }

    public void setLicenseOppositeUrl(FieldInfo licenseOppositeUrl) {
        this.licenseOppositeUrl = licenseOppositeUrl;
    }

    /**
     * Front-side licence image slot. A null front with a non-null back is a state this class
     * allows, because each side is set on its own.
     */
    public FieldInfo getLicensePositiveUrl() {
        return licensePositiveUrl;
    }

    public void setLicensePositiveUrl(FieldInfo licensePositiveUrl) {
        this.licensePositiveUrl = licensePositiveUrl;
    }

    /**
     * Brand name and brand code sit in separate slots, so setBrand leaves brandCode unchanged. The
     * same holds for model and modelCode.
     */
    public FieldInfo getBrand() {
        return brand;
    }

    public void setBrand(FieldInfo brand) {
        this.brand = brand;
    }

    public FieldInfo getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(FieldInfo brandCode) {
        this.brandCode = brandCode;
    }

    public FieldInfo getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(FieldInfo carOwner) {
        this.carOwner = carOwner;
    }

    public FieldInfo getCarPhotoUrl() {
        return carPhotoUrl;
    }

    public void setCarPhotoUrl(FieldInfo carPhotoUrl) {
        this.carPhotoUrl = carPhotoUrl;
    }

    public FieldInfo getColor() {
        return color;
    }

    public void setColor(FieldInfo color) {
        this.color = color;
    }

    public FieldInfo getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(FieldInfo engineNo) {
        this.engineNo = engineNo;
    }

    /**
     * Expiry, issue and register dates are FieldInfo values like every other slot. The form of
     * each date is whatever was stored as its value, and no conversion happens here.
     */
    public FieldInfo getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(FieldInfo expireDate) {
        this.expireDate = expireDate;
    }

    public FieldInfo getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(FieldInfo issueDate) {
        this.issueDate = issueDate;
    }

    public FieldInfo getModel() {
        return model;
    }

    public void setModel(FieldInfo model) {
        this.model = model;
    }

    public FieldInfo getModelCode() {
        return modelCode;
    }

    public void setModelCode(FieldInfo modelCode) {
        this.modelCode = modelCode;
    }

    /**
     * Hands back the live FieldInfo, so editing its error list through this reference changes it
     * for every holder of this entity.
     */
    public FieldInfo getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(FieldInfo plateNo) {
        this.plateNo = plateNo;
    }

    public FieldInfo getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(FieldInfo registerDate) {
        this.registerDate = registerDate;
    }

    public FieldInfo getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(FieldInfo useCharacter) {
        this.useCharacter = useCharacter;
    }

    public FieldInfo getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(FieldInfo vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Passing null is accepted and simply empties the slot, so readers must check for null before
     * reading the value or the errors.
     */
    public FieldInfo getVin() {
        return vin;
    }

    public void setVin(FieldInfo vin) {
        this.vin = vin;
    }
}
