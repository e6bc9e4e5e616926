/*
 * Carries the details of one car model: name, seats, energy and gearbox codes, range, picture,
 * deposit text and average price. It also has two fields, isStoreListExpand and viewHeight, that
 * record an expand state and a view height. CarModelStoreFeeBean uses it as carModelInfo. It is
 * Serializable and neither view field is transient, so both are serialized along with the model
 * data. Getters return the stored values unchanged, with no null handling.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

public class CircleDTO implements Serializable {

    /**
     * Held as a String, while CarModelListDTO.HotCarDTO uses a long for the field of the same
     * name.
     */
    private String carModelCode;
    private String carModelName;
    private int seats;
    /**
     * An int code like HotCarDTO.energyType, but this class has no method that turns it into a
     * resource id.
     */
    private int energyType;
    private String energyDesc;
    private long range;
    private String carPic;
    /**
     * Boxed, so a missing status stays null instead of becoming 0; check for null before unboxing
     * it.
     */
    private Integer status;
    private String displacement;
    private int gearboxType;
    /**
     * tankCapacity and chargeMode are primitive ints, so unset values read as 0 rather than null.
     */
    private int tankCapacity;
    private int chargeMode;
    private String chargeModeDesc;
    private int maxHorsepower;
    private String depositAilipay;
    /**
     * Set only through setAveragePrice; this class computes nothing from its other fields.
     */
    private long averagePrice;
    private String plateNo;
    /**
     * Defaults to false. Its setter is setStoreListExpand and its getter is isStoreListExpand, so
     * bean introspection names the property storeListExpand.
     */
    private boolean isStoreListExpand;
    /**
     * Defaults to 0 until setViewHeight is called.
     */
    private int viewHeight;


    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getEnergyType() {
        return energyType;
    }

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    public String getEnergyDesc() {
        return energyDesc;
    }

    public void setEnergyDesc(String energyDesc) {
        this.energyDesc = energyDesc;
    }

    public long getRange() {
        return range;
    }

    public void setRange(long range) {
        this.range = range;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public int getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(int gearboxType) {
        this.gearboxType = gearboxType;
    }

    public int getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(int tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getChargeModeDesc() {
        return chargeModeDesc;
    }

    public void setChargeModeDesc(String chargeModeDesc) {
        this.chargeModeDesc = chargeModeDesc;
    }

    public int getMaxHorsepower() {
        return maxHorsepower;
    }

    public void setMaxHorsepower(int maxHorsepower) {
        this.maxHorsepower = maxHorsepower;
    }

    public String getDepositAilipay() {
        return depositAilipay;
    }

    public void setDepositAilipay(String depositAilipay) {
        this.depositAilipay = depositAilipay;
    }

    public long getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(long averagePrice) {
        this.averagePrice = averagePrice;
    }

    public boolean isStoreListExpand() {
        return isStoreListExpand;
    }

    public void setStoreListExpand(boolean storeListExpand) {
        isStoreListExpand = storeListExpand;
    }
}
