/*
 * Plain getters and setters with no logic: a Journey holds one DriverVOBean and one
 * EvaluateVOBean. All three classes implement Serializable, so a Journey can be serialized
 * together with both nested beans. The nested classes are static, so either can be created without
 * an enclosing Journey.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

/**
 * A finished or cancelled official-car trip as its detail shows it: the status (4 cancelled, 6
 * rated, 7 to rate), what the user paid (yuan), the driver and car, and the rating given.
 */
public class Journey implements Serializable {

    /**
     * Stays 0 until set, and 0 is none of the statuses listed above, so a Journey that was never
     * filled in does not read as cancelled or rated.
     */
    private int orderStatus;
    /**
     * Stays 0.0 until set, which reads the same as a trip that cost nothing.
     */
    private double realPayAmount;
    /**
     * Null until set, so callers of getDriverVO get null for a trip without a driver.
     */
    private DriverVOBean driverVO;
    /**
     * Null until set, just like driverVO, so a trip with no rating data returns null from
     * getEvaluateVO.
     */
    private EvaluateVOBean evaluateVO;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(double realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public DriverVOBean getDriverVO() {
        return driverVO;
    }

    public void setDriverVO(DriverVOBean driverVO) {
        this.driverVO = driverVO;
    }

    public EvaluateVOBean getEvaluateVO() {
        return evaluateVO;
    }

    public void setEvaluateVO(EvaluateVOBean evaluateVO) {
        this.evaluateVO = evaluateVO;
    }

    /** The trip's driver and car. */
    public static class DriverVOBean implements Serializable {
        /**
         * Each String field of the driver bean stays null until its setter is called; nothing here
         * checks or formats a value.
         */
        private String driverName;
        private String driverPhone;
        private String driverPhoto;
        private String carNumber;
        private String carColor;
        private String carBrand;
        private String carType;
        /**
         * A double, while the count below is kept as a String, so any parsing or formatting of the
         * service count happens outside this bean.
         */
        private double driverEvaluateRate;
        private String driverTotalService;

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

        public String getDriverPhoto() {
            return driverPhoto;
        }

        public void setDriverPhoto(String driverPhoto) {
            this.driverPhoto = driverPhoto;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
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

        public double getDriverEvaluateRate() {
            return driverEvaluateRate;
        }

        public void setDriverEvaluateRate(double driverEvaluateRate) {
            this.driverEvaluateRate = driverEvaluateRate;
        }

        public String getDriverTotalService() {
            return driverTotalService;
        }

        public void setDriverTotalService(String driverTotalService) {
            this.driverTotalService = driverTotalService;
        }
    }

    /**
     * The rating of the trip: evaluateType 1 and 2 mean the time to rate has passed; else the score
     * given (2 good, 1 bad), its tags' texts (comma-separated) and the comment.
     */
    public static class EvaluateVOBean implements Serializable {
        private int evaluateType;
        /**
         * Stays 0 until set, which is neither the good (2) nor the bad (1) value, so an unset
         * score differs from either rating.
         */
        private int score;
        /**
         * A single String; splitting the comma-separated texts into tags is left to whoever reads
         * the bean.
         */
        private String tagNames;
        private String comment;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTagNames() {
            return tagNames;
        }

        public void setTagNames(String tagNames) {
            this.tagNames = tagNames;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }
    }
}
