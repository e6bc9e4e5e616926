/*
 * Carries cancellation details for an order: fees, time limits, flags about the driver and the use
 * time, nanny-car parameters, and the texts for a cancel reminder. It extends OriginDataAware and
 * implements Serializable. Its nested RevokeReminder groups a main template and a sub template,
 * each paired with a content-map string, plus a list of ExtReminderList entries. Every member is a
 * plain stored value; no method computes a fee or decides whether cancelling is free.
 */
package cn.belvivo.zy.model.api;

import com.belvivo.rxretrofit.OriginDataAware;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单取消信息
 */

public class OrderCancelInfo extends OriginDataAware implements Serializable{

  //取消费
  private long cancelFee;
  //取消分钟数
  private long cancelMinute;
  private long cdiamondMin;
  //动态协议字段
  private String dynamicProtocolDTO;
  /**
   * The fee breakdown is kept as an unparsed string; nothing here reads it.
   */
  private String feeDetails;
  private String groupCancel;
  private long groupNo;
  //是否免费撤单
  private String isFreeRevoke;
  /**
   * Like isFreeRevoke, groupCancel and nannyNeedRefund, this is a String rather than a boolean. No
   * conversion happens here, so callers compare its text. Only mileVip, afterUseTime and
   * driverLate are real booleans.
   */
  private String isOpen;
  //是否里程会员
  private boolean mileVip;
  //是否已过用车时间
  private boolean afterUseTime;
  //司机是否迟到
  private boolean driverLate;
  //撤单费用
  private long revokeFee;
  //撤单超时时间
  private long revokeOutTime;
  //保姆车参数相关
  private int nannyCancelRate;

  /**
   * The nanny values and refundAmount are int, while cancelFee and revokeFee are long. Arithmetic
   * that mixes them widens to long, but these int fields cannot hold values beyond the int range.
   */
  private int nannyDeductionFee;
  private int nannyCancelMinutes;
  private int refundAmount;
  private int nannyFrozenAmount;
  private int nannyMinConsumeTimes;
  private String nannyNeedRefund;
  //撤单文案
  private String revokeContent;
  /**
   * Null until set, so getRevokeReminderInfoResponse() can return null and callers check before
   * reading its templates.
   */
  private RevokeReminder revokeReminderInfoResponse;

  /**
   * cancelFee and revokeFee are separate long values; this class never picks one of them or adds
   * either to refundAmount.
   */
  public long getCancelFee() {
    return cancelFee;
  }

  /**
   * cancelMinute, revokeOutTime and nannyCancelMinutes are independent values; nothing here
   * relates one to another.
   */
  public long getCancelMinute() {
    return cancelMinute;
  }

  public long getCdiamondMin() {
    return cdiamondMin;
  }

  public String getDynamicProtocolDTO() {
    return dynamicProtocolDTO;
  }

  public String getFeeDetails() {
    return feeDetails;
  }

  public String getGroupCancel() {
    return groupCancel;
  }

  public long getGroupNo() {
    return groupNo;
  }

  /**
   * Because the accessors are getIsFreeRevoke and setIsFreeRevoke, bean-style tools name this
   * property isFreeRevoke. By contrast, mileVip's getter is isMileVip().
   */
  public String getIsFreeRevoke() {
    return isFreeRevoke;
  }

  public String getIsOpen() {
    return isOpen;
  }

  public int getNannyCancelMinutes() {
    return nannyCancelMinutes;
  }

  public int getNannyCancelRate() {
    return nannyCancelRate;
  }

  public int getNannyDeductionFee() {
    return nannyDeductionFee;
  }

  public int getNannyFrozenAmount() {
    return nannyFrozenAmount;
  }

  public int getNannyMinConsumeTimes() {
    return nannyMinConsumeTimes;
  }

  public String getNannyNeedRefund() {
    return nannyNeedRefund;
  }

  public int getRefundAmount() {
    return refundAmount;
  }

  public String getRevokeContent() {
    return revokeContent;
  }

  public RevokeReminder getRevokeReminderInfoResponse() {
    return revokeReminderInfoResponse;
  }

  public boolean isAfterUseTime() {
    return afterUseTime;
  }

  public boolean isDriverLate() {
    return driverLate;
  }

  public boolean isMileVip() {
    return mileVip;
  }

  public void setAfterUseTime(boolean afterUseTime) {
    this.afterUseTime = afterUseTime;
  }

  public void setCancelFee(long cancelFee) {
    this.cancelFee = cancelFee;
  }

  public void setCancelMinute(long cancelMinute) {
    this.cancelMinute = cancelMinute;
  }

  public void setCdiamondMin(long cdiamondMin) {
    this.cdiamondMin = cdiamondMin;
  }

  public void setDriverLate(boolean driverLate) {
    this.driverLate = driverLate;
  }

  public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
    this.dynamicProtocolDTO = dynamicProtocolDTO;
  }

  public void setFeeDetails(String feeDetails) {
    this.feeDetails = feeDetails;
  }

  public void setGroupCancel(String groupCancel) {
    this.groupCancel = groupCancel;
  }

  public void setGroupNo(long groupNo) {
    this.groupNo = groupNo;
  }

  public void setIsFreeRevoke(String isFreeRevoke) {
    this.isFreeRevoke = isFreeRevoke;
  }

  public void setIsOpen(String isOpen) {
    this.isOpen = isOpen;
  }

  public void setMileVip(boolean mileVip) {
    this.mileVip = mileVip;
  }

  public void setNannyCancelMinutes(int nannyCancelMinutes) {
    this.nannyCancelMinutes = nannyCancelMinutes;
  }

  public void setNannyCancelRate(int nannyCancelRate) {
    this.nannyCancelRate = nannyCancelRate;
  }

  public void setNannyDeductionFee(int nannyDeductionFee) {
    this.nannyDeductionFee = nannyDeductionFee;
  }

  public void setNannyFrozenAmount(int nannyFrozenAmount) {
    this.nannyFrozenAmount = nannyFrozenAmount;
  }

  public void setNannyMinConsumeTimes(int nannyMinConsumeTimes) {
    this.nannyMinConsumeTimes = nannyMinConsumeTimes;
  }

  public void setNannyNeedRefund(String nannyNeedRefund) {
    this.nannyNeedRefund = nannyNeedRefund;
  }

  public void setRefundAmount(int refundAmount) {
    this.refundAmount = refundAmount;
  }

  public void setRevokeContent(String revokeContent) {
    this.revokeContent = revokeContent;
  }

  /**
   * Stores the reference as given, so later changes to that object show through this one.
   */
  public void setRevokeReminderInfoResponse(
      RevokeReminder revokeReminderInfoResponse) {
    this.revokeReminderInfoResponse = revokeReminderInfoResponse;
  }

  public long getRevokeFee() {
    return revokeFee;
  }

  public long getRevokeOutTime() {
    return revokeOutTime;
  }

  public void setRevokeFee(long revokeFee) {
    this.revokeFee = revokeFee;
  }

  public void setRevokeOutTime(long revokeOutTime) {
    this.revokeOutTime = revokeOutTime;
  }

  /**
   * Serializable so that it can travel inside the Serializable OrderCancelInfo, and its
   * ExtReminderList elements are Serializable as well. The main text and the sub text are each a
   * template string paired with a content-map string.
   */
  public static class RevokeReminder implements Serializable{

    /**
     * Typed as ArrayList rather than List, so the setter argument must be an ArrayList; it is
     * stored and returned without copying.
     */
    private ArrayList<ExtReminderList> extReminderList;
    private String mainReminderContentMap;
    private String mainReminderTemplate;
    private String subReminderContentMap;
    private String subReminderTemplate;

    public ArrayList<ExtReminderList> getExtReminderList() {
      return extReminderList;
    }

    public String getMainReminderContentMap() {
      return mainReminderContentMap;
    }

    public String getMainReminderTemplate() {
      return mainReminderTemplate;
    }

    public String getSubReminderContentMap() {
      return subReminderContentMap;
    }

    public String getSubReminderTemplate() {
      return subReminderTemplate;
    }

    public void setExtReminderList(
        ArrayList<ExtReminderList> extReminderList) {
      this.extReminderList = extReminderList;
    }

    public void setMainReminderContentMap(String mainReminderContentMap) {
      this.mainReminderContentMap = mainReminderContentMap;
    }

    public void setMainReminderTemplate(String mainReminderTemplate) {
      this.mainReminderTemplate = mainReminderTemplate;
    }

    public void setSubReminderContentMap(String subReminderContentMap) {
      this.subReminderContentMap = subReminderContentMap;
    }

    public void setSubReminderTemplate(String subReminderTemplate) {
      this.subReminderTemplate = subReminderTemplate;
    }
  }


}
