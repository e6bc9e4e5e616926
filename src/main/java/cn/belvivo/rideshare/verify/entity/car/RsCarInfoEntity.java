/*
 * Groups seventeen car fields, each a FieldInfo that carries its own value and error list, so
 * every field can be shown or flagged on its own. Every field is null until its setter runs, so
 * readers must check for null before calling getValue or getErrorList on any of them.
 */
package cn.belvivo.rideshare.verify.entity.car;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.verify.entity.FieldInfo;

/**
 * @description: 车辆信息
 */
@Keep
public class RsCarInfoEntity {
    /**
     * brand and brandCode are separate FieldInfo entries; nothing here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    private FieldInfo brand;

    private FieldInfo brandCode;

    private FieldInfo carOwner;

    /**
     * carPhotoUrl is a FieldInfo like the rest, so an image link can carry its own error list as
     * well as its value.
     */
    private FieldInfo carPhotoUrl;

    private FieldInfo color;

    private FieldInfo engineNo;

    /**
     * expireDate, issueDate and registerDate hold their dates as FieldInfo values typed Object; no
     * date type or format is fixed here.
     */
    private FieldInfo expireDate;

    private FieldInfo issueDate;

    /**
     * model and modelCode, like brand and brandCode, are independent entries with no link kept
     * between them.
     */
    private FieldInfo model;

    private FieldInfo modelCode;

    private FieldInfo plateNo;

    private FieldInfo registerDate;

    private FieldInfo useCharacter;

    private FieldInfo vehicleType;

    private FieldInfo vin;

    /**
     * licensePositiveUrl and licenseOppositeUrl are two separate image entries; either can be null
     * while the other is set.
     */
    private FieldInfo licensePositiveUrl;

    private FieldInfo licenseOppositeUrl;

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

    public FieldInfo getVin() {
        return vin;
    }

    public void setVin(FieldInfo vin) {
        this.vin = vin;
    }
}
