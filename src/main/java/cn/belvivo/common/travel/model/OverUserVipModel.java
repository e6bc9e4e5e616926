/*
 * Holds a user's membership level details: current and next level numbers and group names, a
 * mileage value and coefficient, two upgrade values, a list of EquityPower entries, a TrumpetMsg,
 * a jump URL, a mileage-detail URL and a service type name. Each accessor only stores or returns
 * its field, so no value is derived or checked against another. For instance, nothing ensures
 * nextLevelSortNo is greater than levelSortNo. The Serializable import is used by the nested
 * EquityPower, the only type here that implements it.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的等级详情
 */
public class OverUserVipModel {

    private int coefficient;//里程系数
    private int currentValue;//当前里程值
    /**
     * The list reference is stored and returned as is, and stays null until setEquityList is
     * called.
     */
    private List<EquityPower> equityList;//		权益特权
    private String groupName ;//身份名
    /**
     * A primitive boolean, so it defaults to false and its getter is isLevelExperienceFlag, which
     * bean tools map to the property levelExperienceFlag.
     */
    private boolean levelExperienceFlag;//等级体验标识
    private int levelSortNo ; //当前等级
    /**
     * Set independently of levelSortNo and nextLevelGroupName, so a caller updating the level must
     * set all related fields itself.
     */
    private int nextLevelSortNo ; //下一等级
    private int nextLevelUpgradeValue ;//下一等级升级值
    private int orderUpgradeValue ;//订单升级值
    private String nextLevelGroupName ;//下一等级身份名
    private String jumpUrl ;//跳转地址
    private TrumpetMsg trumpetMsg ;//喇叭信息
    private String mileageDetailUrl; //里程明细
    private String serviceTypeName; //服务类型名称

    /**
     * These two accessor pairs come before the rest but behave the same way, storing and returning
     * the field as given.
     */
    public String getMileageDetailUrl() {
        return mileageDetailUrl;
    }

    public void setMileageDetailUrl(String mileageDetailUrl) {
        this.mileageDetailUrl = mileageDetailUrl;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public int getCoefficient() {
        return coefficient;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public List<EquityPower> getEquityList() {
        return equityList;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isLevelExperienceFlag() {
        return levelExperienceFlag;
    }

    public int getLevelSortNo() {
        return levelSortNo;
    }

    public int getNextLevelSortNo() {
        return nextLevelSortNo;
    }

    public int getNextLevelUpgradeValue() {
        return nextLevelUpgradeValue;
    }

    public int getOrderUpgradeValue() {
        return orderUpgradeValue;
    }

    public String getNextLevelGroupName() {
        return nextLevelGroupName;
    }

    public void setCoefficient(int coefficient) {
        this.coefficient = coefficient;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setEquityList(List<EquityPower> equityList) {
        this.equityList = equityList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLevelExperienceFlag(boolean levelExperienceFlag) {
        this.levelExperienceFlag = levelExperienceFlag;
    }

    public void setLevelSortNo(int levelSortNo) {
        this.levelSortNo = levelSortNo;
    }

    public void setNextLevelSortNo(int nextLevelSortNo) {
        this.nextLevelSortNo = nextLevelSortNo;
    }

    public void setNextLevelUpgradeValue(int nextLevelUpgradeValue) {
        this.nextLevelUpgradeValue = nextLevelUpgradeValue;
    }

    public void setOrderUpgradeValue(int orderUpgradeValue) {
        this.orderUpgradeValue = orderUpgradeValue;
    }

    public void setNextLevelGroupName(String nextLevelGroupName) {
        this.nextLevelGroupName = nextLevelGroupName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public TrumpetMsg getTrumpetMsg() {
        return trumpetMsg;
    }

    public void setTrumpetMsg(TrumpetMsg trumpetMsg) {
        this.trumpetMsg = trumpetMsg;
    }

    /**
     * Pairs an int id with a descriptive name. The id defaults to 0 when never set, and a reader
     * cannot tell that apart from a real id of 0.
     */
    public static class EquityPower implements Serializable{
        private int equityId ;//	权益特权id
        private String equityName ;//	权益特权描述

        public int getEquityId() {
            return equityId;
        }

        public String getEquityName() {
            return equityName;
        }

        public void setEquityId(int equityId) {
            this.equityId = equityId;
        }

        public void setEquityName(String equityName) {
            this.equityName = equityName;
        }
    }
}
