/*
 * End-point counterpart of MapAddressResult: an end AddressInfo and its AEndPoint, with no type or
 * image fields.
 */
package cn.belvivo.common.module.search.dto;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

/**
 * Both fields must be Serializable or null for Java serialization of an instance to succeed.
 */
public class MapEndAddressResult implements Serializable {

    /**
     * 终点
     */
    private AddressInfo endAddress;

    /**
     * 终点吸附点
     */
    private AEndPoint adsorbPoint;

    public AEndPoint getAdsorbPoint() {
        return adsorbPoint;
    }

    public void setAdsorbPoint(AEndPoint adsorbPoint) {
        this.adsorbPoint = adsorbPoint;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }
}
