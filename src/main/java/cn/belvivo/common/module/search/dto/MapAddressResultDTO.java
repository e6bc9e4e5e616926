/*
 * Same fields and start-type constants as MapAddressResult, except that the attached point is an
 * RpPoint instead of an APoint.
 */
package cn.belvivo.common.module.search.dto;

import android.annotation.SuppressLint;

import belvivo.sdk.rp.draw.adapter.base.RpPoint;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

@SuppressLint("Serializable")
public class MapAddressResultDTO implements Serializable {

    /**
     * 起点类型 地图
     */
    public static final int START_ADDRESS_TYPE_GEO = 1;

    /**
     * 起点类型 搜索
     */
    public static final int START_ADDRESS_TYPE_SEARCH = 2;

    /**
     * 起点类型 推荐
     */
    public static final int START_ADDRESS_TYPE_RECOMMEND = 3;

    /**
     * 图片地址
     */
    private String routeImage;

    /**
     * 起点
     */
    private AddressInfo startAddress;

    /**
     * 起点类型
     */
    private int startAddressType;

    /**
     * 起点吸附点
     */
    private RpPoint adsorbPoint;

    public RpPoint getAdsorbPoint() {
        return adsorbPoint;
    }

    public String getRouteImage() {
        return routeImage;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    /**
     * Unset, it returns 0, which is none of the constants 1 to 3.
     */
    public int getStartAddressType() {
        return startAddressType;
    }

    public void setAdsorbPoint(RpPoint adsorbPoint) {
        this.adsorbPoint = adsorbPoint;
    }

    public void setRouteImage(String routeImage) {
        this.routeImage = routeImage;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartAddressType(int startAddressType) {
        this.startAddressType = startAddressType;
    }
}
