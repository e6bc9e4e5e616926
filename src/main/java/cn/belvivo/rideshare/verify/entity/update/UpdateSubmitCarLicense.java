/*
 * Carries eleven plain values: eight strings and three long dates, each behind a getter and setter
 * with no validation. Every field name also appears in UpdateCarResult, where it is wrapped in
 * FieldInfo. That class adds brand, brandCode, carPhotoUrl, color, model and modelCode, which are
 * not sent from here. Fields are declared in alphabetical order, the same order UpdateCarResult
 * uses, which makes the two easy to compare.
 */
package cn.belvivo.rideshare.verify.entity.update;

import androidx.annotation.Keep;

/**
 * @Description: 提交车辆更新数据实体
 */
@Keep
public class UpdateSubmitCarLicense {
    private String carOwner;
    private String engineNo;
    /**
     * The three date fields are primitive long, so a date that was never set reads as 0 rather
     * than null. Every caller building this object needs to set each date, or 0 is what the getter
     * returns.
     */
    private long issueDate;
    private String plateNo;
    private long registerDate;
    private String useCharacter;
    private long vehicleExpireDate;
    /**
     * The two licence image fields are plain strings here. UpdateInfo and UpdateCarResult hold the
     * same names as FieldInfo.
     */
    private String vehicleLicenseOppositeUrl;
    private String vehicleLicensePositiveUrl;
    private String vehicleType;

    /**
     * vin is declared apart from the other fields but behaves the same way: it is null until
     * setVin is called.
     */
    private String vin;

    public String getCarOwner() {
        return carOwner;
    }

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
