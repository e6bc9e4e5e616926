/*
 * Mirrors a finished order as three nested beans, OrderInfo, DriverInfo and CarInfo, each reached
 * through its own getter and each null until set, so callers must check each part separately. The
 * order part holds the raw status, the two ends as separate latitude and longitude doubles, the
 * fares as whole fen and the rating; the driver and car parts hold text only. No field is derived
 * from another.
 */
package cn.belvivo.external.model.api;

/**
 * A finished partner order as aggrcall-order/queryOrderInfo gives it (JSON text): the order with its
 * two ends and fare, the driver and the car.
 */
public class ApiOverJourney {
    /**
     * Each of the three parts may be absent on its own; a null carInfo says nothing about whether
     * driverInfo is set.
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
     * Static nested, so it can be built and filled without an ApiOverJourney around it.
     */
    public static class OrderInfo {
        private String orderNo;
        private String costCity;
        /**
         * Raw status number as sent; nothing here maps it to a page state.
         */
        private int orderStatus;
        /**
         * The four coordinates are separate doubles, each 0.0 until set, so a 0, 0 end cannot be
         * told apart from a missing one.
         */
        private double startLt;
        private double startLg;
        private double endLt;
        private double endLg;
        /** 订单总价, 实际支付 (fen) */
        private int totalFee;
        /**
         * Both fares are ints in fen, so the largest value they can hold is 2147483647 fen; their
         * difference, for example 3500 − 3000 = 500 fen, is not stored and must be computed by
         * callers.
         */
        private int realPayFee;
        /** 用户评价星级 1-5, 0 未评价 */
        private int customerScore;
        /**
         * remark and gradeContent are free text kept as given, null when unset.
         */
        private String remark;
        private String gradeContent;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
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
    }

    /**
     * Driver details as plain strings; photo stays as text, and nothing here loads it.
     */
    public static class DriverInfo {
        private String driverNo;
        private String name;
        private String phone;
        private String photo;

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * Car details as plain strings only; unlike ApiOrder, no car icon is carried here.
     */
    public static class CarInfo {
        private String carNumber;
        private String carBrand;
        private String carType;
        private String carColor;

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
    }
}
