/*
 * Serializable bean of switches, text and flags that decide how ride choices appear on the order
 * confirmation page. The int and String switches gate which text fields apply, as each field
 * comment states: the item texts and popup titles go with showItem 1, and the selected and
 * unselected texts and titles go with showItem 2. The class itself enforces none of these
 * pairings, and any field may be read whatever the switches hold. Two boolean fields, isCalled and
 * canAutoCallZhongyue, sit beside the received values and can be changed through their setters
 * after the object is built.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;

/**
 * 下单页中约私车暴露信息
 */
public class ZyExpose implements Serializable {

    private String demandNo; //需求单号
    /**
     * An unset value reads as 0, which is the closed state.
     */
    private int isShowZhongYue;//约专车大开关 0:关闭 1:打开
    /**
     * Stored as a String, so callers must compare it against the text "1" or "2", not an int. A
     * null value matches neither.
     */
    private String showItem;//在用车确认页推荐展示位置1,2	当isShowZhongYue=1时展示 1-约专车中心弹窗，2-用车确认页信息位置
    private String onlySelfRunItemText;//只有自营车子item文案  isShowZhongYue=1,showItem=1时使用
    private String zhongyueItemText;//只有中约车子item文案  isShowZhongYue=1,showItem=1时使用
    private String zhongyueSelectedText;//中约车子item文案（选中）  isShowZhongYue=1,showItem=2时使用
    private String zhongyueUnSelectedText;//中约车子item文案（未选中）  isShowZhongYue=1,showItem=2时使用
    private String popUpMainTitle;//在用车确认页是约专车中心弹窗主标题   isShowZhongYue=1,showItem=1时使用
    private String popUpSubTitle;//在用车确认页是约专车中心弹窗次标题    isShowZhongYue=1,showItem=1时使用
    private String zhongyueSelectedTitle;//用车确认页导流标题；isShowZhongYue=1,showItem=2时使用
    private String zhongyueUnSelectedTitle;//用车确认页导流标题；isShowZhongYue=1,showItem=2时使用
    /**
     * Defaults to 0 when never set, which matches neither listed value.
     */
    private int isCallZhongYue;//判断是约专车还是打巡游 1:约专车返回已经打出约专车2：无约专车，已打出巡游车
    /**
     * Like the other int switches, an unset value reads as 0, the default-off state.
     */
    private int isDefaultSelectZhongYue;//默认开关 0-默认关，1-默认打开
    /**
     * Because the accessors are isCalled and setCalled, bean introspection exposes this as a
     * property named "called", not "isCalled".
     */
    private boolean isCalled;//是否已经调用
    private boolean canAutoCallZhongyue;//可以自动调用中约


    public boolean isCalled() {
        return isCalled;
    }

    /**
     * Writes the field directly; the parameter name differs, so no "this." is needed.
     */
    public void setCalled(boolean called) {
        isCalled = called;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public int getIsShowZhongYue() {
        return isShowZhongYue;
    }

    public void setIsShowZhongYue(int isShowZhongYue) {
        this.isShowZhongYue = isShowZhongYue;
    }

    public int getIsCallZhongYue() {
        return isCallZhongYue;
    }

    public void setIsCallZhongYue(int isCallZhongYue) {
        this.isCallZhongYue = isCallZhongYue;
    }

    public String getShowItem() {
        return showItem;
    }

    public void setShowItem(String showItem) {
        this.showItem = showItem;
    }

    public String getOnlySelfRunItemText() {
        return onlySelfRunItemText;
    }

    public void setOnlySelfRunItemText(String onlySelfRunItemText) {
        this.onlySelfRunItemText = onlySelfRunItemText;
    }

    public String getZhongyueItemText() {
        return zhongyueItemText;
    }

    public void setZhongyueItemText(String zhongyueItemText) {
        this.zhongyueItemText = zhongyueItemText;
    }

    public String getZhongyueSelectedText() {
        return zhongyueSelectedText;
    }

    public void setZhongyueSelectedText(String zhongyueSelectedText) {
        this.zhongyueSelectedText = zhongyueSelectedText;
    }

    public String getZhongyueUnSelectedText() {
        return zhongyueUnSelectedText;
    }

    public void setZhongyueUnSelectedText(String zhongyueUnSelectedText) {
        this.zhongyueUnSelectedText = zhongyueUnSelectedText;
    }

    public String getPopUpMainTitle() {
        return popUpMainTitle;
    }

    public void setPopUpMainTitle(String popUpMainTitle) {
        this.popUpMainTitle = popUpMainTitle;
    }

    public String getPopUpSubTitle() {
        return popUpSubTitle;
    }

    public void setPopUpSubTitle(String popUpSubTitle) {
        this.popUpSubTitle = popUpSubTitle;
    }

    /**
     * Plain flag with no link to the other switches; setting it does not change isShowZhongYue or
     * isCallZhongYue.
     */
    public boolean isCanAutoCallZhongyue() {
        return canAutoCallZhongyue;
    }

    public void setCanAutoCallZhongyue(boolean canAutoCallZhongyue) {
        this.canAutoCallZhongyue = canAutoCallZhongyue;
    }

    public void setZhongyueSelectedTitle(String zhongyueSelectedTitle) {
        this.zhongyueSelectedTitle = zhongyueSelectedTitle;
    }

    public void setZhongyueUnSelectedTitle(String zhongyueUnSelectedTitle) {
        this.zhongyueUnSelectedTitle = zhongyueUnSelectedTitle;
    }

    public String getZhongyueSelectedTitle() {
        return zhongyueSelectedTitle;
    }

    public String getZhongyueUnSelectedTitle() {
        return zhongyueUnSelectedTitle;
    }

    public int getIsDefaultSelectZhongYue() {
        return isDefaultSelectZhongYue;
    }

    public void setIsDefaultSelectZhongYue(int isDefaultSelectZhongYue) {
        this.isDefaultSelectZhongYue = isDefaultSelectZhongYue;
    }
}
