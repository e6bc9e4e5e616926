package cn.belvivo.vip.DTO;

import cn.belvivo.common.module.cityselect.CityModel;

/**
 * Posted when the home city changes; it carries the city that was chosen.
 */
public class EventCityChange {
    private CityModel cityModel;

    public EventCityChange(CityModel cityModel) {
        this.cityModel = cityModel;
    }

    public CityModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(CityModel cityModel) {
        this.cityModel = cityModel;
    }
}
