/*
 * Plain data holder for one entry of a "more" menu: a sort key, Android resource ids for two icons
 * and a title, a user type, and the travel info the entry acts on, all read and written through
 * getters and setters.
 */
package cn.belvivo.rideshare.order.detail.more;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

/**
 * Keep tells the build's code shrinker not to strip this class, so code that reaches it by
 * reflection still finds it.
 */
@Keep
public class MoreEntity {
    private OrderTravelInfo travelInfo;
    private int userType;
    private int sortId;//排序id
    private int bigIconRes;//大icon
    private int smallIconRes;//小icon
    private int titleRes;//icon描述

    public MoreEntity() {

    }

    /**
     * Parameter order differs from field order: type and info come last and go into userType and
     * travelInfo. MoreItem passes titleRes and smallIconRes straight to resource lookups, so both
     * must be real resource ids.
     */
    public MoreEntity(int sortId, int bigIconRes, int smallIconRes, int titleRes, int type, OrderTravelInfo info) {
        this.sortId = sortId;
        this.bigIconRes = bigIconRes;
        this.smallIconRes = smallIconRes;
        this.titleRes = titleRes;
        this.userType = type;
        this.travelInfo = info;
    }

    public OrderTravelInfo getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getBigIconRes() {
        return bigIconRes;
    }

    public void setBigIconRes(int bigIconRes) {
        this.bigIconRes = bigIconRes;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public void setSmallIconRes(int smallIconRes) {
        this.smallIconRes = smallIconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

}
