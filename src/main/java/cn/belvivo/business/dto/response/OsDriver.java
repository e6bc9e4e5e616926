/*
 * Holds the same nine driver and car fields as Journey.DriverVOBean, with the same types, through
 * plain getters and setters. Unlike that bean, this class does not implement Serializable.
 */
package cn.belvivo.business.dto.response;

/**
 * The driver and car of an official-car bill (BillDetail's driverVO), copied onto the order details the pay page shows.
 */
public class OsDriver {
    /**
     * All seven String fields stay null until set, so each getter can return null.
     */
    private String driverName;
    private String driverPhone;
    private String driverPhoto;
    private String carNumber;
    private String carBrand;
    private String carColor;
    private String carType;
    /**
     * A double that stays 0.0 until set, so an unrated driver and a missing value look the same.
     */
    private double driverEvaluateRate;
    /**
     * Kept as text rather than a number, so no arithmetic or parsing happens here.
     */
    private String driverTotalService;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public double getDriverEvaluateRate() {
        return driverEvaluateRate;
    }

    public void setDriverEvaluateRate(double driverEvaluateRate) {
        this.driverEvaluateRate = driverEvaluateRate;
    }

    public String getDriverTotalService() {
        return driverTotalService;
    }

    public void setDriverTotalService(String driverTotalService) {
        this.driverTotalService = driverTotalService;
    }
}
