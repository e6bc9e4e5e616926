/*
 * Serializable extra data for a DocContentDto: an int address type, plus temperature and weather
 * kind held as strings, with fields only stored and returned.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExtendInfoDto implements Serializable {

    private int commonAddressType;

    /**
     * This is a string here, unlike WeatherInfo, which holds temperature as an int.
     */
    private String temperature;

    private String weatherKind;

    public int getCommonAddressType() {
        return commonAddressType;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeatherKind() {
        return weatherKind;
    }

    public void setCommonAddressType(int commonAddressType) {
        this.commonAddressType = commonAddressType;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeatherKind(String weatherKind) {
        this.weatherKind = weatherKind;
    }

}
