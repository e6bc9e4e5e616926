/*
 * Groups ten FieldInfo values, each with a plain getter and setter. They are named for a car's
 * brand, model, codes, color and photo and for both sides of a driver licence and a vehicle
 * licence. @Keep stops code shrinking from removing or renaming the class or its members, so field
 * and accessor names stay as written for any code that reaches them by name. UpdateEntity holds
 * one of these as its info field.
 */
package cn.belvivo.rideshare.driver.entity.driver.update;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.driver.entity.driver.FieldInfo;

@Keep
public class UpdateInfo {
    /**
     * Every field starts null and stays so until its setter runs, so callers reading any getter
     * must allow for null.
     */
    private FieldInfo model;
    private FieldInfo driverLicensePositiveUrl;
    private FieldInfo driverLicenseOppositeUrl;
    private FieldInfo brand;
    private FieldInfo carPhotoUrl;
    private FieldInfo modelCode;
    private FieldInfo color;
    private FieldInfo vehicleLicenseOppositeUrl;
    private FieldInfo brandCode;
    private FieldInfo vehicleLicensePositiveUrl;

    /**
     * Getters hand back the stored FieldInfo itself with no copy, so changing the returned object
     * changes what this instance holds.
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

    public FieldInfo getColor() {
        return color;
    }

    public void setColor(FieldInfo color) {
        this.color = color;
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

    public FieldInfo getCarPhotoUrl() {
        return carPhotoUrl;
    }

    public void setCarPhotoUrl(FieldInfo carPhotoUrl) {
        this.carPhotoUrl = carPhotoUrl;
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
}
