/*
 * Bundles the result of an instant-ride estimate: a route PathResult, a list of ChannelInfo
 * entries, a price range and discount held as text, an estimate number, the destination name and
 * CallParams. It is a plain bean with no logic. Each getter returns what its setter stored, which
 * is null for unset objects and 0 for an unset containCashDiscount.
 */
package cn.belvivo.customer.model;

import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.customer.model.confirm.ChannelInfo;

import java.util.List;

public class InstantRide {
    private PathResult pathResult;
    private List<ChannelInfo> channelList;
    /**
     * Held as an int rather than a boolean, and no constants for its values are defined here.
     */
    private int containCashDiscount;
    private String demandEstimateNo;
    private String endName;
    /**
     * maxDiscount, maxPrice and minPrice are strings, so any arithmetic on them means parsing them
     * first.
     */
    private String maxDiscount;
    private String maxPrice;

    private String minPrice;
    private CallParams callParams;

    public CallParams getCallParams() {
        return callParams;
    }

    public void setCallParams(CallParams callParams) {
        this.callParams = callParams;
    }

    public PathResult getPathResult() {
        return pathResult;
    }

    public void setPathResult(PathResult pathResult) {
        this.pathResult = pathResult;
    }

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public int getContainCashDiscount() {
        return containCashDiscount;
    }

    public void setContainCashDiscount(int containCashDiscount) {
        this.containCashDiscount = containCashDiscount;
    }

    public String getDemandEstimateNo() {
        return demandEstimateNo;
    }

    public void setDemandEstimateNo(String demandEstimateNo) {
        this.demandEstimateNo = demandEstimateNo;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

}
