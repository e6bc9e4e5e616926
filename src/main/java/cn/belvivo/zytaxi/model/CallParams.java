/*
 * Holds the parameters of one ride request as plain fields with getters and setters: use time,
 * order type, start, end and last addresses, flight details and rental length. Setters store
 * values as given, with no checks, so unset objects stay null and unset ints stay 0. Java
 * serialization can write it only if AddressInfo and FlightNoInfo are Serializable too, because
 * every field here is non-transient.
 */
package cn.belvivo.zytaxi.model;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;

import java.io.Serializable;
import java.util.Date;

public class CallParams implements Serializable {
  private Date useTime;
  private int orderType;
  private AddressInfo startAddress;
  private AddressInfo endAddress;

  private String pointId;
  private int recommendType;

  //飞机航班信息
  private FlightNoInfo flyInfo;

  //用车的几日租
  private int rentDuring;
  private AddressInfo lastAddress;

  //租车一日游
  public static final int RENTCAR_ONE_DAY=8;

  public Date getUseTime() {
    return useTime;
  }

  public void setUseTime(Date useTime) {
    this.useTime = useTime;
  }

  public int getOrderType() {
    return orderType;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public FlightNoInfo getFlyInfo() {
    return flyInfo;
  }

  public int getRentDuring() {
    return rentDuring;
  }

  public void setRentDuring(int rentDuring) {
    this.rentDuring = rentDuring;
  }

  public void setFlyInfo(FlightNoInfo flyInfo) {
    this.flyInfo = flyInfo;
  }

  public AddressInfo getStartAddress() {
    return startAddress;
  }

  public void setStartAddress(AddressInfo startAddress) {
    this.startAddress = startAddress;
  }

  public AddressInfo getEndAddress() {
    return endAddress;
  }

  public void setEndAddress(AddressInfo endAddress) {
    this.endAddress = endAddress;
  }

  public String getPointId() {
    return pointId;
  }

  public void setPointId(String pointId) {
    this.pointId = pointId;
  }

  public int getRecommendType() {
    return recommendType;
  }

  public void setRecommendType(int recommendType) {
    this.recommendType = recommendType;
  }

  public void setLastAddress(AddressInfo lastAddress) {
    this.lastAddress = lastAddress;
  }

  public AddressInfo getLastAddress() {
    return lastAddress;
  }


}
