/*
 * Holds one 经纬度 pair as two mutable doubles, lg and lt, each zero until its setter is called.
 */
package cn.belvivo.zy.model.api;

/**
 * 经纬度
 */
public class ApiLatLng {

  private double lg;
  private double lt;

  public double getLg() {
    return lg;
  }

  public double getLt() {
    return lt;
  }

  public void setLg(double lg) {
    this.lg = lg;
  }

  public void setLt(double lt) {
    this.lt = lt;
  }
}
