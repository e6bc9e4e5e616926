/*
 * Serializable holder for a rider identity check before a ride is booked, grouping the riders as a
 * list of UserInfo objects together with the check's city, business line and expiry.
 */
package cn.belvivo.common.travel.model;

import java.util.List;
import java.io.Serializable;

/**
 * 叫车前的乘车人实名核验：城市、业务线、乘车人和核验有效期
 */
public class Verification implements Serializable {

    /**
     * City code as text; null until set.
     */
    private String cityCode;
    /**
     * 业务线
     */
    private int biz;
    /**
     * 乘车人
     */
    private List<UserInfo> data;
    /**
     * 乘车人数
     */
    private int personCount;
    /**
     * 核验有效期（毫秒时刻）
     */
    private long validateTime;
    /**
     * 是否展示安全说明
     */
    private boolean showSafeView;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public List<UserInfo> getData() {
        return data;
    }

    /**
     * Keeps the passed list itself, so later changes to that list show here; personCount is a
     * separate field and is not kept in step with the list size.
     */
    public void setData(List<UserInfo> data) {
        this.data = data;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public long getValidateTime() {
        return validateTime;
    }

    public void setValidateTime(long validateTime) {
        this.validateTime = validateTime;
    }

    public boolean isShowSafeView() {
        return showSafeView;
    }

    public void setShowSafeView(boolean showSafeView) {
        this.showSafeView = showSafeView;
    }
}
