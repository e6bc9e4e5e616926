package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Extra data of the common widget; carries the weather of the user's place, null when absent.
 */
@Keep
public class ExtendsMap implements Serializable {

    private WeatherInfo weatherInfo;

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

}
