/*
 * Describes one cancellation reason with its code, display text and category, together with an
 * index and a selected flag.
 */
package cn.belvivo.zy.model.api;

/**
 * 取消理由
 */

public class CancelReason {
  /**
   * Matches the revokeType value 2 that the field comment gives to driver causes; compare
   * getRevokeType() with this constant rather than the bare number.
   */
  public static final int DRIVER_REVOKE_TYPE = 2;

  private int index;

  // 取消理由编码
  private int revokeCode;

  // 前端显示描述
  private String revokeDesc;

  // 取消理由分类：2=司机原因
  private int revokeType;

  /**
   * The accessors are isSelected() and setSelected(), so bean-style tools see a property named
   * selected.
   */
  private boolean isSelected;

  public int getIndex() {
    return index;
  }

  public int getRevokeCode() {
    return revokeCode;
  }

  public String getRevokeDesc() {
    return revokeDesc;
  }

  public int getRevokeType() {
    return revokeType;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setRevokeCode(int revokeCode) {
    this.revokeCode = revokeCode;
  }

  public void setRevokeDesc(String revokeDesc) {
    this.revokeDesc = revokeDesc;
  }

  public void setRevokeType(int revokeType) {
    this.revokeType = revokeType;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
