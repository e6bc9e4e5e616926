/*
 * Extends JSBRequestParams with orderId and uType strings through plain getters and setters. @Keep
 * stops shrinking tools from removing or renaming it.
 */
package cn.belvivo.rideshare.entity;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@Keep
public class RecordJSBRequestParams extends JSBRequestParams {
  private String orderId;
  private String uType;

  public String getOrderId() {
    return orderId;
  }

  public String getuType() {
    return uType;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setuType(String uType) {
    this.uType = uType;
  }
}
