/*
 * Describes one chosen driver and the car they drive: identity, contact details, photo, rating,
 * service count, plate, colour, model, energy type and service type. It is a Serializable value
 * holder with a getter and a setter for every field and no validation, so any value, including
 * null strings, is stored as given.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class SelectedDriver implements Serializable {
    /**
     * Free text, with no link enforced to the int carType code.
     */
    private String carBrand;
    private String carColor; //  颜色
    private String carMode; //  车型,
    private String carNumber; // 车牌
    /**
     * Numeric code kept separately from the carMode text; this class defines no mapping for its
     * values.
     */
    private int carType;
    /**
     * A long rather than an int, so ids beyond the int range are kept without loss.
     */
    private long driverNo; // 司机ID
    /**
     * Stored as a string, not as a numeric code like carType.
     */
    private String energyType;
    /**
     * A double, so fractional ratings such as 4.8 are kept as is.
     */
    private double evaluateRate; // 评分
    private String name; // 姓名
    private String phone; // 手机号
    private String photo; // 头像 URL
    /**
     * Numeric code whose readable form travels separately in serviceTypeDesc; nothing here keeps
     * the two in step.
     */
    private int serviceType; // 车辆服务类型
    private String serviceTypeDesc; // 车型（服务类型）
    /**
     * Plain int with no mapping defined here; unset it reads as 0.
     */
    private int sex;
    private int totalServiceNum; // 服务总数,

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarMode() {
        return carMode;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getCarType() {
        return carType;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public String getEnergyType() {
        return energyType;
    }

    public double getEvaluateRate() {
        return evaluateRate;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public int getSex() {
        return sex;
    }

    public int getTotalServiceNum() {
        return totalServiceNum;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarMode(String carMode) {
        this.carMode = carMode;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public void setEvaluateRate(double evaluateRate) {
        this.evaluateRate = evaluateRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotalServiceNum(int totalServiceNum) {
        this.totalServiceNum = totalServiceNum;
    }
}
