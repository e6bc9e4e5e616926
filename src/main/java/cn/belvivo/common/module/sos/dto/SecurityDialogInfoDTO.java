/*
 * Gathers everything one security dialog needs in a single object: the order number and status, a
 * display type, and one field per stage of the trip, from dispatch and the car and driver up to
 * the trip end, plus the report list and a top card. The class holds no logic tying safeInlineType
 * to a stage field; each field is an independent getter/setter property, and any of the object
 * fields may be null when never set.
 */
package cn.belvivo.common.module.sos.dto;

import java.util.List;

/**
 * 安全弹框信息
 */
public class SecurityDialogInfoDTO {
    /**
     * 派单节点数据
     */
    private SecurityTravelDispatchingNode dispatchSecurityCapability;
    /**
     * 车辆节点数据
     */
    private SecurityAutoCarInfo inlineCarInfo;
    /**
     * 开车身份确认节点
     */
    private SecurityDriverInfo inlineDriverVerification;

    /**
     * 举报名称列表，inlineReportList 为空不显示"举报"按钮
     */
    private List<SecurityReportInfo> inlineReportList;
    /**
     * 出行前安全处理节点
     */
    private SecurityBeforeTravelNode inlineSecurityCapability;
    /**
     * 行程结束安全特色数据
     */
    private SecurityTravelFinishNode inlineTripEndData;
    /**
     * 行程中安全数据
     */
    private SecurityTravelingNode inlineTripSecurityData;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 订单状态 -2: 未指派 1: 已接单
     */
    private int orderStatus;
    /**
     * 安全特色数据展示
     * safeInlineType :
     * 0-出行前
     * 1-出行中
     * 2-行程结束
     * 3-开车身份确认
     * 4-车辆信息（已派单）
     * 5-车辆信息（未派单）
     */
    private int safeInlineType;
    /**
     * 智能体名片信息
     */
    private SecurityTopInfo topResourcePosition;

    /**
     * Each stage getter returns the stored object itself, so edits through it change this dialog's
     * data.
     */
    public SecurityTravelDispatchingNode getDispatchSecurityCapability() {
        return dispatchSecurityCapability;
    }

    public SecurityAutoCarInfo getInlineCarInfo() {
        return inlineCarInfo;
    }

    public SecurityDriverInfo getInlineDriverVerification() {
        return inlineDriverVerification;
    }

    /**
     * Returns the stored list itself; to change entries without touching this object, copy each
     * one with SecurityReportInfo.copyInstance into a new list.
     */
    public List<SecurityReportInfo> getInlineReportList() {
        return inlineReportList;
    }

    public SecurityBeforeTravelNode getInlineSecurityCapability() {
        return inlineSecurityCapability;
    }

    public SecurityTravelFinishNode getInlineTripEndData() {
        return inlineTripEndData;
    }

    public SecurityTravelingNode getInlineTripSecurityData() {
        return inlineTripSecurityData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Reads 0 when never set, which is neither of the two documented codes.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Reads 0 when never set, and 0 is the before-trip value in the documented list, so an unset
     * type cannot be told apart from a real before-trip dialog.
     */
    public int getSafeInlineType() {
        return safeInlineType;
    }

    public SecurityTopInfo getTopResourcePosition() {
        return topResourcePosition;
    }

    public void setDispatchSecurityCapability(SecurityTravelDispatchingNode dispatchSecurityCapability) {
        this.dispatchSecurityCapability = dispatchSecurityCapability;
    }

    public void setInlineCarInfo(SecurityAutoCarInfo inlineCarInfo) {
        this.inlineCarInfo = inlineCarInfo;
    }

    public void setInlineDriverVerification(SecurityDriverInfo inlineDriverVerification) {
        this.inlineDriverVerification = inlineDriverVerification;
    }

    public void setInlineReportList(List<SecurityReportInfo> inlineReportList) {
        this.inlineReportList = inlineReportList;
    }

    public void setInlineSecurityCapability(SecurityBeforeTravelNode inlineSecurityCapability) {
        this.inlineSecurityCapability = inlineSecurityCapability;
    }

    public void setInlineTripEndData(SecurityTravelFinishNode inlineTripEndData) {
        this.inlineTripEndData = inlineTripEndData;
    }

    public void setInlineTripSecurityData(SecurityTravelingNode inlineTripSecurityData) {
        this.inlineTripSecurityData = inlineTripSecurityData;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSafeInlineType(int safeInlineType) {
        this.safeInlineType = safeInlineType;
    }

    /**
     * Stores the reference as given; passing null clears the top card.
     */
    public void setTopResourcePosition(SecurityTopInfo topResourcePosition) {
        this.topResourcePosition = topResourcePosition;
    }
}
