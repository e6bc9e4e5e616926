/*
 * Serializable holder for the driver and car shown on trip pages, merging driver details, car
 * details and one display flag into a single flat object. Every field has a getter and setter pair
 * and nothing is derived or checked, so each value reads back exactly as it was last set.
 */
package cn.belvivo.common.travel.model.ui;

import java.io.Serializable;

/**
 * 行程中的司机和车辆信息（各业务的订单模型共用）
 */
public class BaseDriverInfo implements Serializable {

    /**
     * Driver number is held as text here, while other models in this package keep it as a long.
     */
    private String driverNo;
    /**
     * Name and phone are plain strings, null until set.
     */
    private String driverName;
    private String driverPhone;
    /**
     * 司机头像链接
     */
    private String driverPhoto;
    /**
     * 司机评分
     */
    private float driverEvaluateRate;
    /**
     * 司机服务单数
     */
    private long driverTotalService;
    /**
     * 司机标签图
     */
    private String driverTagImage;
    /**
     * 司机标签名
     */
    private String driverTagName;
    /**
     * Car number, brand, type and colour are independent text fields with no link to carIcon or
     * carImage.
     */
    private String carNumber;
    private String carBrand;
    private String carType;
    private String carColor;
    /**
     * 车辆小图
     */
    private String carIcon;
    /**
     * 车辆实拍图
     */
    private String carImage;
    /**
     * 能源类型
     */
    private int energyType;
    /**
     * 车牌等文字用大号字
     */
    private boolean bigTextSize;

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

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

    /**
     * Photo link as a string, used as given with no format check.
     */
    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    /**
     * Rating as a float, 0.0 until set; BaseOverJourney.DriverInfo keeps a rating as text instead.
     */
    public float getDriverEvaluateRate() {
        return driverEvaluateRate;
    }

    public void setDriverEvaluateRate(float driverEvaluateRate) {
        this.driverEvaluateRate = driverEvaluateRate;
    }

    /**
     * Long count, 0 until set.
     */
    public long getDriverTotalService() {
        return driverTotalService;
    }

    public void setDriverTotalService(long driverTotalService) {
        this.driverTotalService = driverTotalService;
    }

    /**
     * Tag image and tag name are set separately, so one can be present without the other.
     */
    public String getDriverTagImage() {
        return driverTagImage;
    }

    public void setDriverTagImage(String driverTagImage) {
        this.driverTagImage = driverTagImage;
    }

    public String getDriverTagName() {
        return driverTagName;
    }

    public void setDriverTagName(String driverTagName) {
        this.driverTagName = driverTagName;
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

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    /**
     * Int code passed through unchanged, 0 until set.
     */
    public int getEnergyType() {
        return energyType;
    }

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    /**
     * False until set, so big text is off by default.
     */
    public boolean isBigTextSize() {
        return bigTextSize;
    }

    public void setBigTextSize(boolean bigTextSize) {
        this.bigTextSize = bigTextSize;
    }
}
