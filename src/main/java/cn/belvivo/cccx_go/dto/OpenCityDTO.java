/*
 * Carries the list of newly opened cities, reusing the HotCityDTO.City type, through a plain
 * getter and setter.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * 城市上新
 */
public class OpenCityDTO {

    List<HotCityDTO.City> openCities;

    public List<HotCityDTO.City> getOpenCities() {
        return openCities;
    }

    public void setOpenCities(List<HotCityDTO.City> openCities) {
        this.openCities = openCities;
    }

}
