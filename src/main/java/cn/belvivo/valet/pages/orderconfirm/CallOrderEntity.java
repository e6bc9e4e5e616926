/*
 * Serializable carrier of the fields for placing a call order: city, passenger, the start, end and
 * user positions with their addresses and POI ids or names, a coupon id and a vendor estimate
 * price. It has only public fields and no logic, so callers set and read each value directly;
 * unset doubles and couponId read as 0 and unset Strings as null.
 */
package cn.belvivo.valet.pages.orderconfirm;

import java.io.Serializable;

public class CallOrderEntity implements Serializable {
    /**
     * 城市编码
     */
    public String cityCode;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 用户名称
     */
    public String passengerName;
    /**
     * 用户电话
     */
    public String passengerPhone;
    /**
     * 起点纬度
     */
    public double startLatitude;
    /**
     * 起点经度
     */
    public double startLongitude;
    /**
     * 起点地址
     */
    public String startAddress;
    /**
     * 终点纬度
     */
    public double endLatitude;
    /**
     * 终点经度
     */
    public double endLongitude;
    /**
     * 终点地址
     */
    public String endAddress;
    public int isWarn;
    public String userInfo;
    /**
     * 用户纬度
     */
    public double userLatitude;
    /**
     * 用户经度
     */
    public double userLongitude;
    /**
     * 用户地址
     */
    public String userAddress;
    /**
     * 起点poiId
     */
    public String startPoiId;
    /**
     * 起点poiName
     */
    public String startPoiName;
    /**
     * 终点poiId
     */
    public String endPoiId;
    /**
     * 终点poiName
     */
    public String endPoiName;
    /**
     * 用户poiName
     */
    public String userPoiName;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 优惠劵Id
     */
    public long couponId;
    /**
     * 供应商预估价格
     */
    public String vendorEstimatePrice;
}
