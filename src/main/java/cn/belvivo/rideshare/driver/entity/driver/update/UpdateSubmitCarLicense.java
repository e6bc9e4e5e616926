/*
 * Carries the values for one vehicle licence as eight strings and three long dates, with a getter
 * and setter per field and no checks or conversion. Its eleven field names match eleven of the
 * FieldInfo fields in UpdateCarResult one for one. @Keep stops code shrinking from removing or
 * renaming the class or its members.
 */
package cn.belvivo.rideshare.driver.entity.driver.update;

import androidx.annotation.Keep;

@Keep
public class UpdateSubmitCarLicense {
    private String vehicleLicensePositiveUrl;
    private String carOwner;
    private String vehicleLicenseOppositeUrl;
    private String useCharacter;
    private String vehicleType;
    /**
     * The three dates are stored as long with no unit fixed here. An unset date reads 0, which
     * this class cannot tell apart from a date set to 0.
     */
    private long vehicleExpireDate;
    private String engineNo;
    private long issueDate;
    private String plateNo;
    private long registerDate;
    private String vin;

    public String getCarOwner() {
        return carOwner;
    }

    /**
     * Setters store whatever they are given, null included, without trimming or validation.
     */
    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public long getVehicleExpireDate() {
        return vehicleExpireDate;
    }

    public void setVehicleExpireDate(long vehicleExpireDate) {
        this.vehicleExpireDate = vehicleExpireDate;
    }

    public String getVehicleLicenseOppositeUrl() {
        return vehicleLicenseOppositeUrl;
    }

    public void setVehicleLicenseOppositeUrl(String vehicleLicenseOppositeUrl) {
        this.vehicleLicenseOppositeUrl = vehicleLicenseOppositeUrl;
    }

    public String getVehicleLicensePositiveUrl() {
        return vehicleLicensePositiveUrl;
    }

    public void setVehicleLicensePositiveUrl(String vehicleLicensePositiveUrl) {
        this.vehicleLicensePositiveUrl = vehicleLicensePositiveUrl;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
