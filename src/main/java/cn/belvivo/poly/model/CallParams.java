/*
 * Input for snapping order locations: start and end AddressInfo, an optional point id, a
 * recommendation type, and how strictly the snapped result is checked against the order's places.
 */
package cn.belvivo.poly.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

public class CallParams implements Serializable {

    /**
     * 0: 不进行数据吸附 1: 进行数据吸附 2: 进行数据吸附并根据订单地点与吸附结果进行一致性校验
     */
    private int          adsorbType;

    /**
     * 终点位置的数据
     */
    private AddressInfo  endAddress;

    /**
     * Start counterpart of endAddress; either may be null, since nothing here requires them.
     */
    private AddressInfo  startAddress;

    /**
     * 当地址编码非第一次请求且不需要吸附接口进行数据处理时，可以传该参数来获取定制字段
     */
    private String       pointId;

    /**
     * 推荐类型
     */
    private int          recommendType;

    public int getAdsorbType() {
        return adsorbType;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public String getPointId() {
        return pointId;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    /**
     * Stores any int; only 0, 1 and 2 have a meaning documented on the field, so other values
     * reach whatever reads this unchanged.
     */
    public void setAdsorbType(int adsorbType) {
        this.adsorbType = adsorbType;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }
}
