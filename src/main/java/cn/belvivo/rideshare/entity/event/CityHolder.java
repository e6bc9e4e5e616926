/*
 * Wraps one CityModel, set by the constructor and never replaced, since there is no setter.
 */
package cn.belvivo.rideshare.entity.event;

import cn.belvivo.common.module.cityselect.CityModel;

public class CityHolder {
  private CityModel city;

  public CityHolder(CityModel city) {
    this.city = city;
  }

  public CityModel getCity() {
    return city;
  }
}
