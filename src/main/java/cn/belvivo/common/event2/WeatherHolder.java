package cn.belvivo.common.event2;

import belvivo.sdk.weather.WeatherResult;

/**
 * Carries the latest weather answer of the home page to the pages that follow it.
 */
public class WeatherHolder {

    private final WeatherResult weatherResult;

    public WeatherHolder(WeatherResult weatherResult) {
        this.weatherResult = weatherResult;
    }
}
