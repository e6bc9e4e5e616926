/*
 * Serializable request body for placing an order, with every value in a public field. It covers
 * the sender and start point, service and goods types, estimates, destinations, delivery, payment,
 * insurance and coupon choices. versionCode starts at VERSION_CODE, and named constants give the
 * values for origin and serviceWay. toString prints every instance field except insuranceConfig
 * and insuranceCoverage.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

/**
 * Description :   下单入参实体类
 */
public class CallOrderEntity implements Serializable{

    //# 呼单方式
    public int serviceWay;
    //# 用户号
    public long customerNo;
    //# 设备号
    public String deviceId;
    //# 城市编码
    public String senderCityCode;
    //# 城市编码名字
    public String cityArea;
    //# 服务类型
    public int serviceType;
    //# 发货人姓名
    public String senderName;
    //# 发货人电话
    public String senderPhone;
    //# 发货地址
    public String senderAddress;
    //# 详细地址
    public String senderDetailAddress;
    //# 出发地经度
    public double startLng;
    //# 出发地纬度
    public double startLat;

    /**
     * Each new instance starts with versionCode 1 unless a caller overwrites the public field.
     */
    public static final int VERSION_CODE = 1;
    //# 版本号
    public int versionCode = VERSION_CODE;
    //# 出发地编码
    public String startDistrictCode;

    //# 期望使用时间
    public String useTime;
    //# 订单类型
    public String orderType;
    //# 物品类型
    public String goodsType;
    //# 物品明细
    public String goodsDetail;
    //# 估算里程
    public double estimateMiles;
    //# 估算时间
    public long estimateTime;

    //# 下单来源
    public static final int ORIGIN_TYPE_ANDROID = 2;
    /**
     * Defaults to 0; ORIGIN_TYPE_ANDROID (2) is not applied automatically, so callers assign it
     * themselves.
     */
    public int origin;
    //# 目的地地址列表
    public String destinations;
    //# 送货方式
    public int deliveryType;
    //# 原始配送费
    public int origDeliveryFee;
    //# 支付方式
    public String selectedPayType;

    //# 保单编码
    public String insuranceConfig;
    //# 保险金额
    public int insuranceCoverage;

    //# 选择优惠券
    public String couponInfo;

    //# 是否人为手动选择优惠券
    public int manuallySelectCoupon;

    /**
     * Values for serviceWay are 1 for sender and 2 for receiver. SERVICE_TYPE_UNDEFIND is 0, which
     * is also the default value of serviceType.
     */
    public static final int SERVICE_WAY_SENDER = 1;
    public static final int SERVICE_WAY_RECEIVER = 2;
    public static final int SERVICE_TYPE_UNDEFIND = 0;

    // 出发地POI
    public String startPoiId;

    /**
     * Built by plain concatenation, so a null string field prints as null between the quotes.
     */
    @Override
    public String toString() {
        return "CallOrderEntity{" +
                "serviceWay=" + serviceWay +
                ", customerNo=" + customerNo +
                ", deviceId='" + deviceId + '\'' +
                ", senderCityCode='" + senderCityCode + '\'' +
                ", cityArea='" + cityArea + '\'' +
                ", serviceType=" + serviceType +
                ", senderName='" + senderName + '\'' +
                ", senderPhone='" + senderPhone + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", senderDetailAddress='" + senderDetailAddress + '\'' +
                ", startLng=" + startLng +
                ", startLat=" + startLat +
                ", versionCode=" + versionCode +
                ", startDistrictCode='" + startDistrictCode + '\'' +
                ", useTime='" + useTime + '\'' +
                ", orderType='" + orderType + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", goodsDetail='" + goodsDetail + '\'' +
                ", estimateMiles=" + estimateMiles +
                ", estimateTime=" + estimateTime +
                ", origin=" + origin +
                ", destinations='" + destinations + '\'' +
                ", deliveryType=" + deliveryType +
                ", origDeliveryFee=" + origDeliveryFee +
                ", selectedPayType='" + selectedPayType + '\'' +
                ", couponInfo='" + couponInfo + '\'' +
                ", manuallySelectCoupon=" + manuallySelectCoupon +
                ", startPoiId='" + startPoiId + '\'' +
                '}';
    }
}
