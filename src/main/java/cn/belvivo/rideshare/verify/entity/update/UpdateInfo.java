/*
 * Groups ten FieldInfo values. Each has its own getter and setter, and every field starts null and
 * only changes when its setter is called. @Keep stops code shrinking from removing or renaming the
 * class and its members, so the field names stay as written for anything that maps them by name.
 * The class does no work of its own. It only carries values whose names line up with the result
 * classes in the result package.
 */
package cn.belvivo.rideshare.verify.entity.update;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.verify.entity.FieldInfo;

@Keep
public class UpdateInfo {
    /**
     * The first eight fields share names with fields of UpdateCarResult. The last two, the driver
     * licence URLs, share names with UpdateLicenseResult. Both of those classes also type them as
     * FieldInfo.
     */
    private FieldInfo brand;
    private FieldInfo brandCode;
    private FieldInfo color;
    private FieldInfo model;
    private FieldInfo modelCode;
    private FieldInfo carPhotoUrl;
    private FieldInfo vehicleLicenseOppositeUrl;
    private FieldInfo vehicleLicensePositiveUrl;
    private FieldInfo driverLicenseOppositeUrl;
    private FieldInfo driverLicensePositiveUrl;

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

    /**
     * The getters and setters list the driver licence pair before the vehicle licence pair, unlike
     * the field declarations. This order has no effect on behaviour.
     */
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
