/*
 * Holds the inputs for one route-planning request: business and order type, a strategy flag, and
 * start, end and optional center addresses. Every setter returns the same instance so calls can be
 * chained. AbstractRoute.planARoute fails the request when the start or end address is null.
 */
package cn.belvivo.customer.confirm.common.route;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

public class RouteParams implements Serializable {

  private int bizType;
  private int orderType;
  private boolean isNeedStrategy;
  private AddressInfo startAddress;
  private AddressInfo endAddress;
  /**
   * Optional; when set, it becomes the only pass-by point of the drive search.
   */
  private AddressInfo centerAddress;

  public int getBizType() {
    return bizType;
  }

  public AddressInfo getCenterAddress() {
    return centerAddress;
  }

  public AddressInfo getEndAddress() {
    return endAddress;
  }

  public int getOrderType() {
    return orderType;
  }

  public AddressInfo getStartAddress() {
    return startAddress;
  }

  public boolean isNeedStrategy() {
    return isNeedStrategy;
  }

  public RouteParams setBizType(int bizType) {
    this.bizType = bizType;
    return this;
  }

  public RouteParams setCenterAddress(AddressInfo centerAddress) {
    this.centerAddress = centerAddress;
    return this;
  }

  public RouteParams setEndAddress(AddressInfo endAddress) {
    this.endAddress = endAddress;
    return this;
  }

  public RouteParams setNeedStrategy(boolean needStrategy) {
    isNeedStrategy = needStrategy;
    return this;
  }

  public RouteParams setOrderType(int orderType) {
    this.orderType = orderType;
    return this;
  }

  public RouteParams setStartAddress(AddressInfo startAddress) {
    this.startAddress = startAddress;
    return this;
  }
}
