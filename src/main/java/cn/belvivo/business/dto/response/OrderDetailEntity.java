/*
 * Carries the full detail of one order: times as strings, sender, driver and car data, a list of
 * Destination entries, status, grade, and the bill in OrderBillResult. It also defines constant
 * codes for coupon choice, status values 0 through 12, a service type and two order types, for
 * comparison with int fields such as status. All fields are public and no method checks them.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;
import java.util.List;

public class OrderDetailEntity implements Serializable {

    public String autoPayFormat;

    public int serviceWay;

    //０ 一口价， 1套餐
    public int goodsType;

    public int carbonValue;

    public int callOrderTimeLeft;

    public int expireTimeLeft;

    public String senderAddress;

    public String senderDetailAddress;

    public String createTime;

    public String assignedTime;

    public String takingTime;

    public String takenTime;

    public String finishTime;

    public String senderPhoto;

    public String senderPhone;

    public String senderName;

    public String driverPhoto;

    public int driverTotalService;

    public int driverGoodTag;

    public String driverName;

    public long driverNo;

    public String driverPhone;

    public List<Destination> destinations;

    public double driverEvaluateGrade;

    public String orderNo;

    /**
     * Coupon codes are strings and must be compared as text, for example with equals, not ==.
     */
    public static final String COUPON_MOST_RATIONAL = "0";

    public static final String COUPON_NONE = "-1";

    /**
     * Status codes run from 0 to 12 without gaps. 0 is also the default of an unset int, so an
     * unfilled status reads as STATUS_NONE.
     */
    public final static int STATUS_NONE = 0;

    public final static int STATUS_INIT = 1;

    public final static int STATUS_ASSIGNED = 2;

    public final static int STATUS_GOING = 3;

    public final static int STATUS_TAKING = 4;

    public final static int STATUS_TAKED = 5;

    public final static int STATUS_SETTLE = 6;

    public final static int STATUS_PAID = 7;

    public final static int STATUS_PART_FINISHED = 8;

    public final static int STATUS_PART_REVOKED = 9;

    public final static int STATUS_REVOKED = 10;

    public final static int STATUS_FINISHED = 11;

    public static final int STATUS_GRADE = 12;

    public int status;

    public double startLat;

    public double startLng;

    public String cityCode;

    public int grade;

    public String gradeItem;

    public String gradeAdvise;

    public OrderBillResult orderBillResult;

    public String carNumber;

    public String carColor;

    public String carType;

    public String carBrand;

    public static final int SERVICE_TYPE_NEW_ENRTGY = 2;

    /**
     * An unset int order type reads as 0, which matches neither of these codes.
     */
    public static final int ORDER_TYPE_REALTIME = 1;

    public static final int ORDER_TYPE_BOOK = 2;

    public static class OrderBillResult implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized bills readable while the field layout stays
         * compatible. The outer class and Destination declare none, so theirs is computed from the
         * class shape and changes when fields change.
         */
        public static final long serialVersionUID = -8018959142019313569L;

        public long orderNo;

        public int goodsFee;

        public int totalAmount;

        /**
         * mileage and startMileage are double, while the fee fields beside them are int.
         */
        public double mileage;

        public int mileageFee;

        public int travelMinute;

        //不包含优惠前（套餐）
        public int startFee;

        public double startMileage;

        public int onlinePayAmount;

        public int nightFee;

        public int balanceAmount;

    }

    public static class Destination implements Serializable {
        /**
         * endLat and endLng are boxed Double, so they can be null, unlike the primitive startLat
         * and startLng of the outer class. Unboxing a null one throws.
         */
        public Double endLat;

        public String receiverAddress;

        public String receiverDetailAddress;

        public Double endLng;

        public String receiverName;

        public String receiverPhone;

        public long destinationId;

        public int prior;

        public int deliveryNumber;

        /**
         * finishTime and createTime are longs here, while the outer class keeps its times as
         * strings.
         */
        public long finishTime;

        public String takePassword;

        /**
         * sendType, status and customerType are bytes, so codes must fit in -128 to 127. This
         * status is separate from the outer int status.
         */
        public byte sendType;

        public byte status;

        public long orderNo;

        public long customerNo;

        public byte customerType;

        public long createTime;
    }
}
