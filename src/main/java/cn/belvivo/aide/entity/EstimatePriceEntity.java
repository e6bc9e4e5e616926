/*
 * Holds the result of a price estimate: the fee breakdown, applied coupon, balance deductions and
 * arrival estimates for each destination, plus the result codes the estimate can report. It is
 * Serializable, and OrderDetailEntity keeps one as orderBillResult, so the same shape serves both
 * the estimate and the order detail.
 */
package cn.belvivo.aide.entity;

import cn.belvivo.aide.socket.entity.OrderBillEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EstimatePriceEntity implements Serializable {

    /**
     * The CODE_ constants are int result codes. The comment beside each one gives a reason the
     * estimate was refused or changed, such as an unsupported city or updated coupon or insurance
     * data.
     */
    public static final int CODE_CITY_INVALID = 501012; // 该城市唯享单暂不支持，请重新选择城市

    public static final int CODE_BALANCE_INVALID = 50015;   //余额不足

    public static final int CODE_COUPON_UPDATED = 501017;   //优惠券信息已更新

    public static final int CODE_GOODSTYPE_INVALID = 501013;   //物品类型更改，接口信息不同

    public static final int CODE_DELIVERY_PRICE_INVALID = 501011;   //送货费输入错误

    public static final int CODE_USETIME_INVALID = 501014;   //使用时间错误

    public static final int CODE_INSURANCE_INFO_UPDATED = 506002;   //保价信息已更新

    public static final int CODE_GOODSTYPE_NOT_SUPPORT_INSURANCE = 506001;   //目前该物品类型不支持保价

    /**
     * Kept as a long here, while OrderDetailEntity and InsuranceOrderEntity hold orderNo as a
     * String, so moving the value between them needs a conversion.
     */
    public long orderNo;  //预估费用生成的唯一标识（下单时需要返回的参数）

    public long estimateArriveTime; //预计到达时间（毫秒）

    public String modifyDestNotice;  //修改目的地提示文字，为空说明不能修改，不为空就显示

    public double totalMiles;  //总公里书

    public int totalFee;  //总价（分单位）

    /**
     * Per the field comments, realTotalAmount includes the coupon and originRealAmount does not.
     * Both are in cents, so 1250 means 12.50.
     */
    public int realTotalAmount;  //实际总价（分单位），已考虑优惠券

    public int realAmount;  //实际金额（分单位）

    public int originTotalFee;  //总价（分单位）

    public int originRealAmount;  //实际总价（分单位），未考虑优惠券

    public int balanceAmount;//余额

    public double startMiles; //起步公里数

    public int startFee; //起步价

    public int serviceTimeFee; //长时长费（车辆等待费）

    public int nightFee; //夜间费

    public int mileageFee; //里程费

    public String discountFormat; //折扣格式化

    public int discountAmount; //折扣金额（分单位）

    public int longWayFee; //不满趟费

    public double longWay;

    public int goodsFee; //物品费用

    public int deliveryFee; //送货费用

    public int minimumFee; //低价里程费

    public int insuranceFee; //保价费用，返回0的话就是没有保价费用

    public String minCostRemark; //不满趟提示文字

    public double startMileage; //跳价里程

    public double startIncludeKm; //起步价含公里数

    public int travelMinuteFee;  //时长费（行程费）

    public int  travelMinute;//时长费

    public double mileage; //公里费

    public long selectedCouponNo;  //选择的优惠券

    public int availableCouponCount;  //可用优惠券张数

    public int minimumFeeDiff;  //低价里程差价

    public String deliveryExplain;   //送货说明

    public String insuranceConfig;//保价配置

    public int upperAmount;//超出金额（预约时间不为当前时间需要显示的金额）

    public long derateAmount;//从余额中减免的金额

    public int deliveryCount;

    public int deliverySupport;

    public int deliveryErrorCode; //送货类型错误码

    public int onlinePayAmount;

    public double derateDiscount; //折扣

    public long derateDiscountAmount; //折扣金额

    public long couponDiscountAmount; //优惠券减免的金额

    public int diffRealAmount;//余额支付产生的差额

    /**
     * Coupon entries reuse the socket package's OrderBillEntity.CouponVO type, so changes to that
     * type affect this entity too.
     */
    public List<OrderBillEntity.CouponVO> couponVOS; //优惠券列表

    public int serviceTime; //时间单位

    public ArrayList<EstimateTime> endEstimateTimes; //修改目的地预估时间，顺序要和传进去目的地的顺序一致

    // 出发地优惠描述
    public String startCutDesc;
    // 出发地优惠金额(单位：分）
    public int startCutAmount;
    // 终点优惠描述
    public String destCutDesc;
    // 终点优惠金额(单位：分）
    public int destCutAmount;

    public int extraFee;    //返程费

    /**
     * Holds a customer-side and a driver-side estimate for one point, each as a duration and an
     * arrival timestamp; estimateTime is deprecated.
     */
    public static class EstimateTime implements Serializable {
        public double lng;
        public double lat;
        public double driverEstimateTime;   //司机预估时间
        public long estimateArriveTime; //预计到达时间（毫秒）

        @Deprecated
        public double estimateTime;
        public long driverEstimateArriveTime;
    }

    @Deprecated
    public int totalAmount;
}
