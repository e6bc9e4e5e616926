/*
 * Holds seventeen FieldInfo values, each behind a getter and setter and all null until set.
 * UpdateResultInfo carries one instance as carInfo. The names are the union of the eleven fields
 * of UpdateSubmitCarLicense and six fields that appear only in UpdateInfo. Every entry shares the
 * one FieldInfo wrapper type, whatever the type of the plain value submitted under the same name.
 */
package cn.belvivo.rideshare.verify.entity.update.result;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.verify.entity.FieldInfo;

/**
 * @Description: 修改差异返回结果
 */
@Keep
public class UpdateCarResult {

    /**
     * Fields are in alphabetical order by name. brand, brandCode, carPhotoUrl, color, model and
     * modelCode have no counterpart in UpdateSubmitCarLicense. All six appear in UpdateInfo.
     */
    private FieldInfo brand;
    private FieldInfo brandCode;
    /**
     * carOwner is the first of the eleven names that match UpdateSubmitCarLicense one for one,
     * from carOwner through vin.
     */
    private FieldInfo carOwner;
    private FieldInfo carPhotoUrl;
    private FieldInfo color;
    private FieldInfo engineNo;
    /**
     * issueDate, registerDate and vehicleExpireDate are long in UpdateSubmitCarLicense but
     * FieldInfo here. Code reading a date from this class therefore goes through FieldInfo rather
     * than getting a number.
     */
    private FieldInfo issueDate;
    private FieldInfo model;
    private FieldInfo modelCode;
    private FieldInfo plateNo;
    private FieldInfo registerDate;
    private FieldInfo useCharacter;
    private FieldInfo vehicleExpireDate;
    /**
     * Both vehicle licence URL fields are strings when submitted but FieldInfo in this result and
     * in UpdateInfo. Code moving a value between these classes has to convert it.
     */
    private FieldInfo vehicleLicenseOppositeUrl;
    private FieldInfo vehicleLicensePositiveUrl;
    private FieldInfo vehicleType;
    private FieldInfo vin;

    /**
     * Each getter returns the stored reference as is, so it returns null for any field that was
     * never set. Callers need to null-check before use.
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

    public FieldInfo getVehicleExpireDate() {
        return vehicleExpireDate;
    }

    public void setVehicleExpireDate(FieldInfo vehicleExpireDate) {
        this.vehicleExpireDate = vehicleExpireDate;
    }

    public FieldInfo getVehicleLicenseOppositeUrl() {
        return vehicleLicenseOppositeUrl;
    }

    public void setVehicleLicenseOppositeUrl(FieldInfo vehicleLicenseOppositeUrl) {
        this.vehicleLicenseOppositeUrl = vehicleLicenseOppositeUrl;
    }

    public FieldInfo getVehicleLicensePositiveUrl() {
        return vehicleLicensePositiveUrl;
    }

    public void setVehicleLicensePositiveUrl(FieldInfo vehicleLicensePositiveUrl) {
        this.vehicleLicensePositiveUrl = vehicleLicensePositiveUrl;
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
