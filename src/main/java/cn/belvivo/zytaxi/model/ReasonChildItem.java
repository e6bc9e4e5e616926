/*
 * Holds one reason option, with its code, description and integer type tag, for use as a child row
 * under ReasonGroupItem; unset strings stay null and the tag defaults to 0.
 */
package cn.belvivo.zytaxi.model;

public class ReasonChildItem {
  private String revokeCode;

  private String revokeDesc;

  private int revokeTypeTag;

  public String getRevokeCode() {
    return revokeCode;
  }

  public String getRevokeDesc() {
    return revokeDesc;
  }

  public int getRevokeTypeTag() {
    return revokeTypeTag;
  }

  public void setRevokeCode(String revokeCode) {
    this.revokeCode = revokeCode;
  }

  public void setRevokeDesc(String revokeDesc) {
    this.revokeDesc = revokeDesc;
  }

  public void setRevokeTypeTag(int revokeTypeTag) {
    this.revokeTypeTag = revokeTypeTag;
  }
}
