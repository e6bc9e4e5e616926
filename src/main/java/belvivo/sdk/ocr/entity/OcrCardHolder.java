/*
 * Keeps one identity-card, one driver-card and one vehicle-card OCR result side by side. It has
 * setters but no getters, so only code in the same package can read the fields.
 */
package belvivo.sdk.ocr.entity;

public class OcrCardHolder {
    UXOcrIdCard idCard;
    UXOcrDriverCard driverCard;
    UXOcrVehicleCard vehicleCard;

    public void setIdCard(UXOcrIdCard idCard) {
        this.idCard = idCard;
    }

    public void setDriverCard(UXOcrDriverCard driverCard) {
        this.driverCard = driverCard;
    }

    public void setVehicleCard(UXOcrVehicleCard vehicleCard) {
        this.vehicleCard = vehicleCard;
    }
}
