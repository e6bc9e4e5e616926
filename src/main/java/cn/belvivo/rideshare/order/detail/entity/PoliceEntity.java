/*
 * Holds the order and vehicle details passed along with a police report: order id, car brand,
 * colour and plate, user name and user type. The constructor sets every field at once, and each
 * setter returns this for chaining. The string getters turn null into an empty string.
 */
package cn.belvivo.rideshare.order.detail.entity;

public class PoliceEntity {
    /**
     * 保存订单号
     */
    private String orderId;

    /**
     * 车辆品牌
     */
    private String carBrand;

    /**
     * 车辆颜色
     */
    private String carColor;

    /**
     * 车牌号
     */
    private String carPlate;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 拼车类型 2:司机 1:乘客
     */
    private int userType;

    public PoliceEntity(String orderId, String carBrand, String carColor, String carPlate, String userName, int userType) {
        // Concatenating with "" makes orderId a String even when the argument is null. In that
        // case the stored text is "null", which getOrderId returns unchanged.
        this.orderId = orderId + "";
        this.carBrand = carBrand;
        this.carColor = carColor;
        this.carPlate = carPlate;
        this.userName = userName;
        this.userType = userType;
    }


    public String getCarBrand() {
        return carBrand == null ? "" : carBrand;
    }

    public String getCarColor() {
        return carColor == null ? "" : carColor;
    }

    public String getCarPlate() {
        return carPlate == null ? "" : carPlate;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Uses the coding documented on the field, where 1 is passenger and 2 is driver, matching
     * UserType.
     */
    public int getUserType() {
        return userType;
    }

    public PoliceEntity setCarBrand(String carBrand) {
        this.carBrand = carBrand;
        return this;
    }

    public PoliceEntity setCarColor(String carColor) {
        this.carColor = carColor;
        return this;
    }

    public PoliceEntity setCarPlate(String carPlate) {
        this.carPlate = carPlate;
        return this;
    }

    /**
     * Stores the value as given, without the constructor's string conversion, so setOrderId(null)
     * leads getOrderId to return "".
     */
    public PoliceEntity setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PoliceEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public PoliceEntity setUserType(int userType) {
        this.userType = userType;
        return this;
    }
}
