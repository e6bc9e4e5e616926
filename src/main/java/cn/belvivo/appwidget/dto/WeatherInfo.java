/*
 * Serializable weather snapshot that pairs int readings for humidity, temperature and scene with
 * text descriptions of the scene and the temperature. It has no logic, and its accessors read and
 * write fields directly.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WeatherInfo implements Serializable {

    private int humidity;

    private String sceneDesc;

    /**
     * Unlike ExtendInfoDto's temperature this is an int, so an unset value reads as 0 rather than
     * null.
     */
    private int temperature;

    private String temperatureDesc;

    /**
     * Int scene code whose text lives in sceneDesc; nothing here ties the two together, so whoever
     * sets them must keep them in step.
     */
    private int weatherScene;

    public int getHumidity() {
        return humidity;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getTemperatureDesc() {
        return temperatureDesc;
    }

    public int getWeatherScene() {
        return weatherScene;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureDesc(String temperatureDesc) {
        this.temperatureDesc = temperatureDesc;
    }

    public void setWeatherScene(int weatherScene) {
        this.weatherScene = weatherScene;
    }

}
