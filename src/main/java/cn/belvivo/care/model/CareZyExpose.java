/*
 * Carries the zhongYue state for one estimate: a demand number, flags for whether it was called or
 * may be auto-called, 1/0 int flags for calling, default selection and display, and a showItem
 * string.
 */
package cn.belvivo.care.model;

import java.io.Serializable;

/**
 * 中约服务信息
 */

public class CareZyExpose implements Serializable {

    /**
     * 订单需求号
     */
    private String demandNo;

    /**
     * 中约是否已经成功 true-已成功
     */
    private boolean isCalled;

    /**
     * 是否允许自动呼单中约
     */
    private boolean canAutoCallZhongyue;

    /**
     * 是否呼单
     */
    private int isCallZhongYue;

    /**
     * 是否默认选择中约服务 1-是 0-否
     */
    private int isDefaultSelectZhongYue;

    /**
     * 是否展示中约标志 1-展示 0-不展示
     */
    private int isShowZhongYue;

    /**
     * 展示元素
     */
    private String showItem;


    public String getDemandNo() {
        return demandNo;
    }

    /**
     * The int flags are returned as set; values other than 1 and 0 pass through unchanged.
     */
    public int getIsCallZhongYue() {
        return isCallZhongYue;
    }

    public int getIsDefaultSelectZhongYue() {
        return isDefaultSelectZhongYue;
    }

    public int getIsShowZhongYue() {
        return isShowZhongYue;
    }

    public String getShowItem() {
        return showItem;
    }

    /**
     * The accessors for the boolean field isCalled are named isCalled and setCalled, so bean-based
     * tools see a property named called.
     */
    public boolean isCalled() {
        return isCalled;
    }

    /**
     * canAutoCallZhongyue and isCalled are separate flags; neither setter updates the other.
     */
    public boolean isCanAutoCallZhongyue() {
        return canAutoCallZhongyue;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    public void setCanAutoCallZhongyue(boolean canAutoCallZhongyue) {
        this.canAutoCallZhongyue = canAutoCallZhongyue;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setIsCallZhongYue(int isCallZhongYue) {
        this.isCallZhongYue = isCallZhongYue;
    }

    public void setIsDefaultSelectZhongYue(int isDefaultSelectZhongYue) {
        this.isDefaultSelectZhongYue = isDefaultSelectZhongYue;
    }

    public void setIsShowZhongYue(int isShowZhongYue) {
        this.isShowZhongYue = isShowZhongYue;
    }

    public void setShowItem(String showItem) {
        this.showItem = showItem;
    }
}
