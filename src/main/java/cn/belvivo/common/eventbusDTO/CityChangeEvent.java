package cn.belvivo.common.eventbusDTO;

import cn.belvivo.common.module.cityselect.CityModel;

/**
 * The app-wide city was changed from a page (the travel H5 home posts it); pages that follow
 * the city read the new one.
 */
public class CityChangeEvent {
    private final CityModel cityModel;

    public CityChangeEvent(CityModel cityModel) {
        this.cityModel = cityModel;
    }

    public CityModel getCityModel() {
        return cityModel;
    }
}
