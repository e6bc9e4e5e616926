/*
 * Bundles a predicted address with the snapping data that came with it: adsorb type and level,
 * recommendation and selection types, the previous snapped point, a list of recommended points and
 * identifiers for the point. The class holds no logic; every field is read and written through a
 * plain getter and setter pair, and the int fields start at 0.
 */
package cn.belvivo.customer.model;

import belvivo.sdk.rp.draw.adapter.base.APoint;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

public class PredictAddressInfo {

    /**
     * 地址信息
     */
    private AddressInfo addressInfo;
    /**
     * 吸附类型
     */
    private int adsorbType;
    /**
     * 吸附等级
     */
    private int adsorbLevel;
    /**
     * 推荐方式
     */
    private int recommendType;
    /**
     * 上一个吸附点
     */
    private APoint lastAdsorbPoint;
    /**
     * 推荐点列表
     */
    private List<APoint> pointList;
    /**
     * 点位id
     */
    private String pointId;
    /**
     * 上车点编码
     */
    private String poiCode;
    /**
     * 推荐点位实景图
     */
    private String realisticPic;
    /**
     * 推荐点位选择类型
     */
    private int selectType;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public int getAdsorbLevel() {
        return adsorbLevel;
    }

    public int getAdsorbType() {
        return adsorbType;
    }

    public APoint getLastAdsorbPoint() {
        return lastAdsorbPoint;
    }

    public String getPoiCode() {
        return poiCode;
    }

    public String getPointId() {
        return pointId;
    }

    public List<APoint> getPointList() {
        return pointList;
    }

    public String getRealisticPic() {
        return realisticPic;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public int getSelectType() {
        return selectType;
    }

    /**
     * Stores the AddressInfo reference as given; null is accepted and returned unchanged by
     * getAddressInfo.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAdsorbLevel(int adsorbLevel) {
        this.adsorbLevel = adsorbLevel;
    }

    public void setAdsorbType(int adsorbType) {
        this.adsorbType = adsorbType;
    }

    /**
     * Stores the reference passed in, not a copy.
     */
    public void setLastAdsorbPoint(APoint lastAdsorbPoint) {
        this.lastAdsorbPoint = lastAdsorbPoint;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    /**
     * Stores the caller's list as is, without copying; a null list stays null, and getPointList
     * returns the same object that was set.
     */
    public void setPointList(List<APoint> pointList) {
        this.pointList = pointList;
    }

    public void setRealisticPic(String realisticPic) {
        this.realisticPic = realisticPic;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
