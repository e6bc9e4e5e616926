/*
 * Serializable holder for one taxi order: order number and status, driver and vehicle details,
 * fees, start and end coordinates, three rating values and several flags. Almost every accessor
 * reads or writes one field. getTotalStars is the exception, because it derives its result from
 * two rating fields.
 */
package cn.belvivo.taxi.DTO;

import java.io.Serializable;

/**
 * Java serialization writes every field, and all of them are primitives, boxed Doubles or Strings.
 */
public class TaxiOrder implements Serializable {
        private boolean callDriverOuttime;
        private double callFee;
        private String callFeeTips;
        private boolean complainted;
        private String costCity;
        private int countDown;
        private String driverName;
    private String driverNo;
        /**
         * End coordinates are boxed Doubles, so an order without an end point can hold null.
         * Unboxing such a getter result into a double throws NullPointerException.
         */
        private Double endLg;
        private Double endLt;
    private boolean grade;
    private String labName;
        private String orderNo;
        /**
         * Three rating fields exist: orderStars, stars and totalStars. Only stars and totalStars
         * interact, inside getTotalStars.
         */
        private float orderStars;
        private int orderStatus;
        private double payFee;
        private int payMethod;
        private String phone;
        private String photo;
    private String plateNo;
        private int serviceType;
        private float stars;
    /**
     * Start coordinates are boxed in the same way and may also be null.
     */
    private Double startLg;
        private Double startLt;
    /**
     * totalFee is text, while callFee and payFee are doubles, so callers that need the total as a
     * number must parse it.
     */
    private String totalFee;
        private int totalService;
        private float totalStars;

        public double getCallFee() {
            return this.callFee;
        }

        public String getCallFeeTips() {
            return this.callFeeTips;
        }

        public String getCostCity() {
            return this.costCity;
        }

        public int getCountDown() {
            return this.countDown;
        }

        public String getDriverName() {
            return this.driverName;
        }

    public String getDriverNo() {
        return this.driverNo;
    }

        public Double getEndLg() {
            return this.endLg;
        }

        public Double getEndLt() {
            return this.endLt;
        }

    public String getLabName() {
        return this.labName;
    }

        public String getOrderNo() {
            return this.orderNo;
        }

        public float getOrderStars() {
            return this.orderStars;
        }

        public int getOrderStatus() {
            return this.orderStatus;
        }

        public double getPayFee() {
            return this.payFee;
        }

        public int getPayMethod() {
            return this.payMethod;
        }

        public String getPhone() {
            return this.phone;
        }

        public String getPhoto() {
            return this.photo;
        }

    public String getPlateNo() {
        return this.plateNo;
    }

        public int getServiceType() {
            return this.serviceType;
        }

        public float getStars() {
            return this.stars;
        }

    public Double getStartLg() {
        return this.startLg;
    }

        public Double getStartLt() {
            return this.startLt;
        }

    public String getTotalFee() {
        return this.totalFee;
    }

        public int getTotalService() {
            return this.totalService;
        }

        /**
         * Returns totalStars unless it is exactly 0.0 and stars is positive. For example,
         * totalStars 0 with stars 4.5 gives 4.5, totalStars 0 with stars 0 gives 0, and totalStars
         * 4.8 gives 4.8 whatever stars holds. A negative stars never replaces a zero total.
         */
        public float getTotalStars() {
            // Fall back to the driver's rating when no total rating is set
            if (this.totalStars == 0.0f && this.stars > 0.0f) {
                return this.stars;
            }
        return this.totalStars;
        }

        public boolean isCallDriverOuttime() {
            return this.callDriverOuttime;
        }

        public boolean isComplainted() {
            return this.complainted;
        }

        public boolean isGrade() {
            return this.grade;
        }

        public void setCallDriverOuttime(boolean callDriverOuttime) {
        }

        public void setCallFee(double callFee) {
            this.callFee = callFee;
        }

    public void setCallFeeTips(String callFeeTips) {
            this.callFeeTips = callFeeTips;
        }

    public void setComplainted(boolean complainted) {
            this.complainted = complainted;
        }

    public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

    public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setEndLg(Double endLg) {
            this.endLg = endLg;
        }

    public void setEndLt(Double endLt) {
            this.endLt = endLt;
        }

    public void setGrade(boolean grade) {
        this.grade = grade;
    }

    public void setLabName(String labName) {
            this.labName = labName;
        }

    public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStars(float orderStars) {
            this.orderStars = orderStars;
        }

    public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

    public void setPayFee(double payFee) {
            this.payFee = payFee;
        }

    public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

    public void setPhone(String phone) {
            this.phone = phone;
        }

    public void setPhoto(String photo) {
            this.photo = photo;
        }

    public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

    public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

    /**
     * stars also feeds getTotalStars whenever totalStars is zero.
     */
    public void setStars(float stars) {
            this.stars = stars;
        }

    public void setStartLg(Double startLg) {
            this.startLg = startLg;
        }

        public void setStartLt(Double startLt) {
            this.startLt = startLt;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTotalService(int totalService) {
            this.totalService = totalService;
        }

        /**
         * Storing 0 here makes getTotalStars return stars instead whenever stars is positive, so a
         * zero total cannot be read back while stars is above zero.
         */
        public void setTotalStars(float totalStars) {
            this.totalStars = totalStars;
        }
}
