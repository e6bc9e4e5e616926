/*
 * Serializable holder for a finished trip, split into three nested parts: order, driver and car.
 * The outer object only holds references to them, and each of the three is null until its setter
 * runs. Each part is a flat set of fields with getter and setter pairs and no logic.
 */
package cn.belvivo.common.travel.model.ui;

import java.io.Serializable;

/**
 * 行程结束页的订单：订单、司机和车辆信息
 */
public class BaseOverJourney implements Serializable {

    /**
     * References to the three parts are stored and returned as is, so edits made through a getter
     * change this object.
     */
    private OrderInfo orderInfo;
    private DriverInfo driverInfo;
    private CarInfo carInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * 订单：状态、费用（分）、评价和取消方（2 为司机）
     */
    public static class OrderInfo implements Serializable {
        /**
         * Order number as a long, 0 until set.
         */
        private long orderNo;
        /**
         * Status held as a raw int with no range check.
         */
        private int orderStatus;
        /**
         * Fees are whole cents in an int, so 1250 means 12.50 yuan; the int tops out at 2147483647
         * cents, about 21.47 million yuan.
         */
        private int totalFee;
        /**
         * The paid amount is kept beside the total and is not computed from it here, so the two
         * can differ.
         */
        private int realPayFee;
        /**
         * Evaluation type and score are ints, 0 until set, so an unset rating reads as 0.
         */
        private int evaluateType;
        private int customerScore;
        /**
         * Remark and grade text are null until set.
         */
        private String remark;
        private String gradeContent;
        /**
         * Compare with 2 to detect a driver cancellation; other values carry no meaning in this
         * class, and an unset field reads 0.
         */
        private int whoRevoke;
        private String costCity;
        /**
         * Start and end coordinates are four separate doubles, all 0.0 until set, so an unset
         * point reads as 0,0.
         */
        private double startLt;
        private double startLg;
        private double endLt;
        private double endLg;

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Returns the stored cents with no conversion; divide by 100 for yuan.
         */
        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getRealPayFee() {
            return realPayFee;
        }

        public void setRealPayFee(int realPayFee) {
            this.realPayFee = realPayFee;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public int getCustomerScore() {
            return customerScore;
        }

        public void setCustomerScore(int customerScore) {
            this.customerScore = customerScore;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGradeContent() {
            return gradeContent;
        }

        public void setGradeContent(String gradeContent) {
            this.gradeContent = gradeContent;
        }

        public int getWhoRevoke() {
            return whoRevoke;
        }

        public void setWhoRevoke(int whoRevoke) {
            this.whoRevoke = whoRevoke;
        }

        public String getCostCity() {
            return costCity;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public double getStartLt() {
            return startLt;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public double getStartLg() {
            return startLg;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public double getEndLt() {
            return endLt;
        }

        public void setEndLt(double endLt) {
            this.endLt = endLt;
        }

        public double getEndLg() {
            return endLg;
        }

        public void setEndLg(double endLg) {
            this.endLg = endLg;
        }
    }

    /**
     * 司机：姓名、头像、电话、评分（字符串）、服务单数和服务商
     */
    public static class DriverInfo implements Serializable {
        /**
         * Driver number is a long here, unlike the String in BaseDriverInfo.
         */
        private long driverNo;
        private String name;
        private String photo;
        private String phone;
        /**
         * Rating is kept as text, such as "4.9", and this class never parses it.
         */
        private String evaluateRate;
        /**
         * Service count as a long, 0 until set.
         */
        private long totalService;
        /**
         * Provider name and icon are independent strings; either can be null while the other is
         * set.
         */
        private String providerName;
        private String providerIcon;

        public long getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        /**
         * Name, photo link and phone are plain strings stored as given.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEvaluateRate() {
            return evaluateRate;
        }

        public void setEvaluateRate(String evaluateRate) {
            this.evaluateRate = evaluateRate;
        }

        public long getTotalService() {
            return totalService;
        }

        public void setTotalService(long totalService) {
            this.totalService = totalService;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getProviderIcon() {
            return providerIcon;
        }

        public void setProviderIcon(String providerIcon) {
            this.providerIcon = providerIcon;
        }
    }

    /**
     * 车辆：品牌、型号、颜色和车牌
     */
    public static class CarInfo implements Serializable {
        /**
         * Four text fields, each null until set, with no check on their format or that they
         * describe the same car.
         */
        private String carBrand;
        private String carType;
        private String carColor;
        private String carNumber;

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

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }
    }
}
