/*
 * Carries optional extra data for an order jump: a start time, an auto-jump-to-pay flag, an extra
 * info string and a source. It is a Serializable bean that OrderJumpManager puts into the route
 * parameters under "params_jump_ext". Each convenience constructor sets only its own fields, and
 * the rest keep Java defaults (0, false, null).
 */
package cn.belvivo.common.travel.jump;

import java.io.Serializable;

public class OrderJumpExt implements Serializable {

  private long startTime;

  private boolean isAutoJumpPay;

  private String extInfo;

  private String source;

  public OrderJumpExt() {
  }

  public String getExtInfo() {
    return extInfo;
  }

  public String getSource() {
    return source;
  }

  public long getStartTime() {
    return startTime;
  }

  public boolean isAutoJumpPay() {
    return isAutoJumpPay;
  }

  public void setAutoJumpPay(boolean autoJumpPay) {
    this.isAutoJumpPay = autoJumpPay;
  }

  public void setExtInfo(String extInfo) {
    this.extInfo = extInfo;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public OrderJumpExt(String source, long startTime) {
    this.startTime = startTime;
    this.source = source;
  }

  public OrderJumpExt(boolean isAutoJumpPay) {
    this.isAutoJumpPay = isAutoJumpPay;
  }
}
