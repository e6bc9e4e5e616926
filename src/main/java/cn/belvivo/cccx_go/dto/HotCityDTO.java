package cn.belvivo.cccx_go.dto;

import cn.belvivo.common.module.cityselect.CityModel;

/**
 * 热门城市
 */
public class HotCityDTO {

    /**
     * A city the Go pages serve, shown by its name; it goes back to a caller in an intent as a
     * CityModel does.
     */
    public static class City extends CityModel {
    }
}
