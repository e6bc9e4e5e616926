/*
 * Serializable holder for the car assigned to an order: plain text fields plus an int energy type,
 * each changed only through its own setter.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 订单车辆信息
 */
public class OrderCarInfo implements Serializable {
    private String carBrand;
    private String carColor;
    /**
     * The two icon fields are kept side by side, and neither is filled from the other here.
     */
    private String carIcon;
    private String newCarIcon;
    /**
     * 车牌号
     */
    private String carNumber;
    /**
     * Car type is free text, unlike energyType, which is numeric.
     */
    private String carType;
    /**
     * 能源类型
     */
    private int energyType;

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

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getNewCarIcon() {
        return newCarIcon;
    }

    public void setNewCarIcon(String newCarIcon) {
        this.newCarIcon = newCarIcon;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getEnergyType() {
        return energyType;
    }

    /**
     * Stored as given with no range check; 0 until set.
     */
    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }
}
