/*
 * An event carrying one selected city model, which subscribers read back through getCity.
 */
package cn.belvivo.common.event2;

import cn.belvivo.common.module.cityselect.CityModel;

public class CityHolder {

    private final CityModel city;

    public CityHolder(CityModel city) {
        this.city = city;
    }

    public CityModel getCity() {
        return city;
    }
}
