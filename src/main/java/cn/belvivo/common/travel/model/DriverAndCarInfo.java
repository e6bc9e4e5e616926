/*
 * Holds one flat record of driver, car, order and flower-related display values behind plain
 * getters and setters, with no logic between them. Every setter stores its argument unchanged and
 * every getter returns the stored value, so any checks or defaults must come from whoever fills
 * the object. All fields are primitives or Strings, so Java serialization can carry an instance
 * whole.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that id, and instances serialized before the change can no longer be
 * read back.
 */
public class DriverAndCarInfo implements Serializable {
    /**
     * Numeric fields start at 0 or 0.0 until set, so a reader cannot tell an unset count or grade
     * from a real zero.
     */
    private long driverCount;
    /**
     * Stored exactly as given with no rounding or range check, so a value like 4.85 comes back as
     * 4.85.
     */
    private double driverGrade;
    /**
     * String fields start as null and the setters accept null, so any String getter here may
     * return null.
     */
    private String tagImage;
    private String tagName;
    private String driverName;
    private String driverPhoto;
    private String carNumber;
    private String carType;
    private String carBrand;
    private String carColor;
    private String carCategory;
    private String carImage;
    private String driverTagImage;
    /**
     * Boolean flags default to false when never set.
     */
    private boolean collectStatus;
    private boolean collectDriverShow;
    /**
     * orderStatus and orderType are bare ints; this class defines no allowed values and keeps any
     * int passed in.
     */
    private int orderStatus;
    private String orderNo;
    private int orderType;
    /**
     * Four boolean fields carry an is prefix (isSpecialCar, isNewStyle, isShowCarImage,
     * isBigTextSize) while their accessors drop it, e.g. isSpecialCar() and
     * setSpecialCar(boolean). A tool that maps by field name sees isSpecialCar, while one that
     * maps by accessors sees specialCar, so renaming either side changes the external key.
     */
    private boolean isSpecialCar;
    private boolean isNewStyle;
    private String flowerNumberText;
    private String flowerGiveTitle;
    private String flowerGivePopText;
    private boolean flowerNumberClick;
    private boolean isShowCarImage;
    /**
     * notShowDriverGrade and notInsetPoint are phrased as negations; their false default means the
     * negated condition does not hold until a setter turns it on.
     */
    private boolean notShowDriverGrade;
    private boolean notInsetPoint;
    private boolean isBigTextSize;


    public String getCarBrand() {
        return carBrand;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarImage() {
        return carImage;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public long getDriverCount() {
        return driverCount;
    }

    public double getDriverGrade() {
        return driverGrade;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public String getDriverTagImage() {
        return driverTagImage;
    }

    public String getFlowerGivePopText() {
        return flowerGivePopText;
    }

    public String getFlowerGiveTitle() {
        return flowerGiveTitle;
    }

    public String getFlowerNumberText() {
        return flowerNumberText;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getTagImage() {
        return tagImage;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isBigTextSize() {
        return isBigTextSize;
    }

    public boolean isCollectDriverShow() {
        return collectDriverShow;
    }

    public boolean isCollectStatus() {
        return collectStatus;
    }

    public boolean isFlowerNumberClick() {
        return flowerNumberClick;
    }

    public boolean isNewStyle() {
        return isNewStyle;
    }

    public boolean isNotInsetPoint() {
        return notInsetPoint;
    }

    public boolean isNotShowDriverGrade() {
        return notShowDriverGrade;
    }

    public boolean isShowCarImage() {
        return isShowCarImage;
    }

    public boolean isSpecialCar() {
        return isSpecialCar;
    }

    /**
     * The parameter name lacks the is prefix, so it cannot shadow the field and no this qualifier
     * is needed.
     */
    public void setBigTextSize(boolean bigTextSize) {
        isBigTextSize = bigTextSize;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCollectDriverShow(boolean collectDriverShow) {
        this.collectDriverShow = collectDriverShow;
    }

    public void setCollectStatus(boolean collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setDriverCount(long driverCount) {
        this.driverCount = driverCount;
    }

    public void setDriverGrade(double driverGrade) {
        this.driverGrade = driverGrade;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public void setDriverTagImage(String driverTagImage) {
        this.driverTagImage = driverTagImage;
    }

    public void setFlowerGivePopText(String flowerGivePopText) {
        this.flowerGivePopText = flowerGivePopText;
    }

    public void setFlowerGiveTitle(String flowerGiveTitle) {
        this.flowerGiveTitle = flowerGiveTitle;
    }

    public void setFlowerNumberClick(boolean flowerNumberClick) {
        this.flowerNumberClick = flowerNumberClick;
    }

    public void setFlowerNumberText(String flowerNumberText) {
        this.flowerNumberText = flowerNumberText;
    }

    public void setNewStyle(boolean newStyle) {
        isNewStyle = newStyle;
    }

    public void setNotInsetPoint(boolean notInsetPoint) {
        this.notInsetPoint = notInsetPoint;
    }

    public void setNotShowDriverGrade(boolean notShowDriverGrade) {
        this.notShowDriverGrade = notShowDriverGrade;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setShowCarImage(boolean showCarImage) {
        isShowCarImage = showCarImage;
    }

    public void setSpecialCar(boolean specialCar) {
        isSpecialCar = specialCar;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
