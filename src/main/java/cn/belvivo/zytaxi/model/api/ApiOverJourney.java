/*
 * Groups the car, driver and order details of a finished trip under one outer object that adds no
 * logic of its own. The outer class holds three references and two int constants. Each nested
 * class is a plain field holder with one getter and one setter per field, and none of them
 * validates, formats or links values. CarInfo, DriverInfo and OrderInfo are inner classes, not
 * static ones. So every instance belongs to an enclosing ApiOverJourney and can only be created
 * through one, as in outer.new OrderInfo().
 */
package cn.belvivo.zytaxi.model.api;

/**
 * 行程完成后回调信息(实体类)
 */

public class ApiOverJourney {
    /*** 司机撤销 */
    public static final int DRIVER_REVOKE = 2;
    /*** 展示行程完成页 */
    public static final int SHOW_RATE_INFO = 0;

    /**
     * All three references stay null until their setters run, so code reading car, driver or order
     * details must check for null first.
     */
    private CarInfo carInfo;
    private DriverInfo driverInfo;
    private OrderInfo orderInfo;

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Five independent String fields with no defaults, so any field that was never set reaches the
     * caller as null.
     */
    public class CarInfo {
        private String carBrand;
        private String carColor;
        private String carIcon;
        private String carNumber;
        private String carType;

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getCarIcon() {
            return carIcon;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public void setCarIcon(String carIcon) {
            this.carIcon = carIcon;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }
    }

    /**
     * driverNo is a primitive long, so an unset driver number reads as 0, while the five String
     * fields read as null.
     */
    public class DriverInfo {
        private long driverNo;
        private String name;
        private String phone;
        private String photo;
        private String providerIcon;
        private String providerName;

        public long getDriverNo() {
            return driverNo;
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

        public String getProviderIcon() {
            return providerIcon;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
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

        public void setProviderIcon(String providerIcon) {
            this.providerIcon = providerIcon;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }
    }

    /**
     * The numeric fields default to 0 when never set. For evaluateType that matches the
     * not-yet-rated state, so an object that never received the field looks unrated.
     */
    public class OrderInfo {
        /**
         * costCity : 上海市
         * customerScore : 5
         * endLg : 312312.12312312
         * endLt : 312321321.123123
         * evaluateType : 0
         * gradeContent : 质量服务好啊
         * orderNo : 4324234
         * orderStatus : 6
         * totalFee : 20
         * whoRevoke : 1
         * orderType : 1
         */

        private String costCity;//订单代价城市
        /**
         * The setter does not enforce the 1-5 range, and a score that was never set reads as 0,
         * which lies outside it.
         */
        private int customerScore;//用户评价星级 1-5
        private double endLg;//终点经度
        private double endLt;//终点纬度
        private int evaluateType;//评价状态 0 未评价 1 已评价
        private String gradeContent; //	评价内容
        private long orderNo; //	订单号
        /**
         * Holds the raw status code; nothing here maps it to a meaning or checks it against the
         * status table.
         */
        private int orderStatus; //	订单状态  参考订单状态表
        private int realPayFee; //	实际支付费用
        private String remark; //	订单备注
        private double startLg; //	起点经度
        private double startLt; //	起点纬度
        /**
         * totalFee and realPayFee are two separate ints, and nothing here derives one from the
         * other or compares them.
         */
        private int totalFee;//订单总价
        /**
         * Kept as a raw int. This class never compares it with the outer DRIVER_REVOKE value (2)
         * or with SHOW_RATE_INFO (0), so any such check happens wherever the value is read.
         */
        private int whoRevoke;//谁取消订单
        private int orderType;//订单类型

        public String getCostCity() {
            return costCity;
        }

        public int getCustomerScore() {
            return customerScore;
        }

        public double getEndLg() {
            return endLg;
        }

        public double getEndLt() {
            return endLt;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public String getGradeContent() {
            return gradeContent;
        }

        /**
         * The order number is a long, so values beyond the int range, such as 68239839501, are
         * kept without truncation.
         */
        public long getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getRealPayFee() {
            return realPayFee;
        }

        public String getRemark() {
            return remark;
        }

        public double getStartLg() {
            return startLg;
        }

        public double getStartLt() {
            return startLt;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public int getWhoRevoke() {
            return whoRevoke;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setCustomerScore(int customerScore) {
            this.customerScore = customerScore;
        }

        public void setEndLg(double endLg) {
            this.endLg = endLg;
        }

        public void setEndLt(double endLt) {
            this.endLt = endLt;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public void setGradeContent(String gradeContent) {
            this.gradeContent = gradeContent;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setRealPayFee(int realPayFee) {
            this.realPayFee = realPayFee;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public void setWhoRevoke(int whoRevoke) {
            this.whoRevoke = whoRevoke;
        }
    }
}
