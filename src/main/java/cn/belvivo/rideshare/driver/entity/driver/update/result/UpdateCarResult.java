/*
 * Holds seventeen FieldInfo values for a car, one per named attribute, with a getter and setter
 * each and no logic beyond storing and returning them. Eleven of the names repeat the fields of
 * UpdateSubmitCarLicense, where those values are strings or long dates. The other six (brand,
 * brandCode, color, carPhotoUrl, model and modelCode) repeat names found in UpdateInfo.
 * UpdateResultInfo holds one of these as carInfo, beside the driver licence result. @Keep stops
 * code shrinking from removing or renaming the class or its members.
 */
package cn.belvivo.rideshare.driver.entity.driver.update.result;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.driver.entity.driver.FieldInfo;

@Keep
public class UpdateCarResult {
    /**
     * Values such as registerDate, vehicleExpireDate and issueDate are FieldInfo here rather than
     * long. Code moving values between this class and UpdateSubmitCarLicense therefore has to go
     * through FieldInfo, whose contents this class does not define.
     */
    private FieldInfo brand;
    private FieldInfo carOwner;
    private FieldInfo color;
    private FieldInfo carPhotoUrl;
    private FieldInfo model;
    private FieldInfo modelCode;
    private FieldInfo vehicleLicenseOppositeUrl;
    private FieldInfo vin;
    private FieldInfo registerDate;
    private FieldInfo engineNo;
    private FieldInfo vehicleExpireDate;
    private FieldInfo vehicleType;
    private FieldInfo brandCode;
    private FieldInfo vehicleLicensePositiveUrl;
    private FieldInfo issueDate;
    private FieldInfo useCharacter;
    private FieldInfo plateNo;

    /**
     * Getters return the stored FieldInfo reference with no copy, and every one returns null until
     * its setter has run.
     */
    public FieldInfo getBrand() {
        return brand;
    }

    /**
     * Setters replace the reference outright and accept null, which clears the field.
     */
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

    /**
     * Like every setter here, it keeps the caller's object, so later changes the caller makes to
     * it show through getVin.
     */
    public void setVin(FieldInfo vin) {
        this.vin = vin;
    }
}
