/*
 * Carries one schedule-state result: the count of available equity uses, the user's identity type
 * and member level with its icon and text, and the status, text, subtitle and extra note for
 * booking a car. It is Serializable and extends OriginDataAware, and all members are plain
 * accessors except getMileVipLevel, which turns an unset level into a default.
 */
package cn.belvivo.customer.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.io.Serializable;

public class ScheduleModel extends OriginDataAware implements Serializable {
    private int availScheduleEquityTimes; // 一共有多少次权益
    private String extInfo; // 补充说明
    private int identityType; // 身份类型
    private String mileVipIcon; // 会员icon
    private int mileVipLevel; // 用户等级
    private String mileVipLevelText; // 会员等级文字
    private int scheduleStatus; //约车状态
    private String scheduleText; //约车文字
    private String subTitle; //约车副标题

    public int getAvailScheduleEquityTimes() {
        return availScheduleEquityTimes;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getMileVipIcon() {
        return mileVipIcon;
    }

    // 未设置等级时默认为1
    public int getMileVipLevel() {
        // A stored 0 reads as 1 and any other value passes through, so 3 reads as 3; because int
        // fields start at 0, an explicit setMileVipLevel(0) cannot be told apart from never
        // setting it.
        return mileVipLevel == 0 ? 1 : mileVipLevel;
    }

    public String getMileVipLevelText() {
        return mileVipLevelText;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public String getScheduleText() {
        return scheduleText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setAvailScheduleEquityTimes(int availScheduleEquityTimes) {
        this.availScheduleEquityTimes = availScheduleEquityTimes;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setMileVipIcon(String mileVipIcon) {
        this.mileVipIcon = mileVipIcon;
    }

    public void setMileVipLevel(int mileVipLevel) {
        // Stores the raw value; the default of 1 is applied only when reading.
        this.mileVipLevel = mileVipLevel;
    }

    public void setMileVipLevelText(String mileVipLevelText) {
        this.mileVipLevelText = mileVipLevelText;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public void setScheduleText(String scheduleText) {
        this.scheduleText = scheduleText;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
