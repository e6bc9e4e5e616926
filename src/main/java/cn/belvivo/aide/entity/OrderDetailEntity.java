/*
 * Describes one order in detail: sender and driver data, vehicle, timing, grading, destinations
 * and the bill, with status held as one of the STATUS_ codes. getImChatStatus derives a chat phase
 * from status alone, and toString prints a subset of the fields for logging. Destination holds the
 * per-stop receiver, position and estimates, and is Serializable as well.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailEntity implements Serializable {

    public static final int CARD_TYPE_ORDER_DETAIL = 31; //订单详情卡片

    public static final int CARD_TYPE_ORDER_CLAIM = 30; //车险接单卡片

    public static final int ORDER_TYPE_REALTIME = 1; //实时单

    public static final int ORDER_TYPE_BOOK = 2; //预约单

    public static final int SERVICE_TYPE_NEW_ENRTGY = 2; //累计服务新能源

    /**
     * Status codes run from 0 to 12 along the order's life, from none through placement, pickup,
     * trip, settlement and payment to finished and grading. The codes 100 and 101 mark delayed
     * orders still being assigned and fall outside that sequence.
     */
    public static final int STATUS_NONE = 0;//无

    public static final int STATUS_INIT = 1; //下单未接单

    public static final int STATUS_ASSIGNED = 2; //已接单

    public static final int STATUS_GOING = 3; //去接人

    public static final int STATUS_TAKING = 4; //已到达

    public static final int STATUS_TAKED = 5; //行程开始

    public static final int STATUS_SETTLE = 6; //行程结束

    public static final int STATUS_PAID = 7; //已支付

    public static final int STATUS_PART_FINISHED = 8; //部分完成

    public static final int STATUS_PART_REVOKED = 9; //部分取消

    public static final int STATUS_REVOKED = 10; //全部取消

    public static final int STATUS_FINISHED = 11; //结束
    public static final int STATUS_GRADE = 12; //评价中

    public static final int STATUS_DELAY_INIT = 100; //延迟下单未分单

    public static final int STATUS_DELAY_ASSIGING = 101;//延迟下单分单中

    public static final int EVALUATE_AUTO = 1;

    /**
     * Coupon choice sentinels are kept as strings: -1 for no coupon and 0 for the most suitable
     * one. Compare them with equals, not ==.
     */
    public static final String COUPON_NONE = "-1";

    public static final String COUPON_MOST_RATIONAL = "0";

    /**
     * Stored chat status field; getImChatStatus computes its value from status and does not read
     * this field.
     */
    public int imChatStatus;
    public String noChatPlaceholder;
    public int callOrderTimeLeft;
    public String carPhotoUrl;
    public String orderNo;
    public int serviceWay;//1：普通专车，2：雷诺累计
    public int carbonValue;//雷诺碳值
    public String cityCode;

    public int deliveryType;          //快送类型（1送达，2文件、3日用品、4鲜花、5蛋糕、6办公物品、7公文票据、8拍照发）

    //下单返回
    public int beginAssign;//0-- 是再来一单 1-- 是延迟分单

    public String senderName;

    public String senderAddress;

    public String senderPhone;

    public double startLat;

    public double startLng;

    public String senderPhoto;

    public String senderDetailAddress;

    public long driverNo;

    public String driverName;

    public String driverPhone;

    public String driverPhoto;

    public double driverEvaluateGrade;

    public int driverGoodTag;

    public int driverTotalService;

    public String carNumber;

    public String carBrand;

    public String carType;

    public String carColor;

    public String createTime;

    public String assignedTime;

    public String takingTime;

    public String takenTime;

    public String finishTime;

    public int status;

    public int grade;

    public String gradeItem;

    public String gradeAdvise;

    public int expireTimeLeft;

    public long predictCallTimeLeft;

    public String goodsName;

    public String goodsDetail;

    public List<Destination> destinations;

    /**
     * The bill reuses the estimate entity, so its fee fields and result codes apply here too.
     */
    public EstimatePriceEntity orderBillResult;

    public String autoPayFormat;

    public int selectedPayType;   // 选中支付积分金额

    public int gradeMode;//0--星 1--勾

    /**
     * useTime and predictCallTime are longs, while createTime, assignedTime and the other trip
     * times are Strings, so the two groups need different parsing.
     */
    public long useTime; //用户期望出发时间
    public String assignExpireTimeFormat;
    public long predictCallTime;
    public String activityId; //营销活动ID
    public long couponNo;

    // 保险（0：快送市内险，1：快送市外险）
    public int insuranceType;
    // 车险保险说明文档
    public String insuranceExplainDoc;
    //是否能快速申请保险理赔
    public boolean canInsuranceClaim;

    //是否能修改目的地
    public boolean canModifyDest;

    /**
     * assignUsedTime is an int in seconds here, while RecentOrderItem keeps its own assignUsedTime
     * as a long.
     */
    public int assignUsedTime;  //已指派时长（秒）

    /**
     * goodsType codes 2 to 7 line up with the GOOD_ ids in GoodsItemEntity; code 1 has no GOOD_
     * constant there.
     */
    public int goodsType;  //物品类型（1：文件，2：日用品，3：鲜花，4：蛋糕，5：办公物品，6：公文票据，7：其他）

    public int deliveryCount;

    public String unSupportReason;

    public int orderType;     //实时单不传，预约单传2

    /**
     * Worked cases: status 4 gives 1, status 5 gives 2 and status 10 gives 3. STATUS_NONE, the
     * delayed codes 100 and 101, and any unlisted value fall through the switch to 0.
     */
    public int getImChatStatus() {
        // 1 from placement until arrival, 2 while the trip runs, and 3 for settled, paid,
        // cancelled, grading or finished orders.
        switch (status) {
            case STATUS_INIT:
            case STATUS_ASSIGNED:
            case STATUS_GOING:
            case STATUS_TAKING:
                return 1;
            case STATUS_TAKED:
                return 2;
            case STATUS_SETTLE:
            case STATUS_PAID:
            case STATUS_PART_FINISHED:
            case STATUS_PART_REVOKED:
            case STATUS_REVOKED:
            case STATUS_FINISHED:
            case STATUS_GRADE:
                return 3;
        }
        return 0;
    }

    /**
     * Concatenation prints a null String field as the word null inside the quotes, and
     * destinations and orderBillResult are rendered through their own toString. Fields such as
     * useTime, couponNo and the insurance fields are left out.
     */
    @Override
    public String toString() {
        return "OrderDetailEntity{" +
                "activityId='" + activityId + '\'' +
                ", carPhotoUrl='" + carPhotoUrl + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", serviceWay=" + serviceWay +
                ", carbonValue=" + carbonValue +
                ", cityCode='" + cityCode + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", senderPhone='" + senderPhone + '\'' +
                ", startLat=" + startLat +
                ", startLng=" + startLng +
                ", senderPhoto='" + senderPhoto + '\'' +
                ", senderDetailAddress='" + senderDetailAddress + '\'' +
                ", driverNo=" + driverNo +
                ", driverGoodTag=" + driverGoodTag +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverPhoto='" + driverPhoto + '\'' +
                ", driverTotalService=" + driverTotalService +
                ", driverEvaluateGrade=" + driverEvaluateGrade +
                ", callOrderTimeLeft=" + callOrderTimeLeft +
                ", carNumber='" + carNumber + '\'' +
                ", carBrand='" + carBrand + '\'' +
                ", carType='" + carType + '\'' +
                ", carColor='" + carColor + '\'' +
                ", goodsType=" + goodsType +
                ", createTime='" + createTime + '\'' +
                ", assignedTime='" + assignedTime + '\'' +
                ", takingTime='" + takingTime + '\'' +
                ", takenTime='" + takenTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", status=" + status +
                ", grade=" + grade +
                ", gradeItem='" + gradeItem + '\'' +
                ", gradeAdvise='" + gradeAdvise + '\'' +
                ", expireTimeLeft=" + expireTimeLeft +
                ", destinations=" + destinations +
                ", orderBillResult=" + orderBillResult +
                ", autoPayFormat='" + autoPayFormat + '\'' +
                ", gradeMode=" + gradeMode +
                '}';
    }

    /**
     * One stop of the order. endLat and endLng are boxed Doubles and may be null, unlike the
     * primitive startLat and startLng of the order.
     */
    public static class Destination implements Serializable {

        public long destinationId;

        public long orderNo;

        public long customerNo;

        public String receiverName;

        public String receiverPhone;

        public String receiverAddress;

        public String receiverDetailAddress;

        public String cityCode;

        public String cityName;

        public Double endLat;

        public Double endLng;

        /**
         * status, customerType and sendType are bytes, so their codes must fit in the range -128
         * to 127.
         */
        public byte status;

        public long finishTime;

        public long createTime;

        public byte customerType;

        public byte sendType;

        public String takePassword;

        public int deliveryType;//1、送达费用，2、其他费用

        public int prior;

        public double estimateKm; //预估公里数

        public double estimateTime;//预估时长（分钟数）

        public String endDistrictCode;
        public String endCityArea;

        public int deliveryNumber;
    }

    /**
     * Grading tags sit at the end of the class but belong with grade, gradeItem and gradeAdvise.
     */
    public ArrayList<ScoreTags.Tag> gradeTags;

}
