/*
 * Plain data holder for one city's service settings: display texts, a URL, business type and
 * station model type strings, a home car icon and three on/off flags. @Keep tells the Android
 * shrinker to keep the class and its members, which fastjson needs because it reads the getters by
 * reflection when toString serialises the object. There is no logic besides toString, and a new
 * instance holds nulls and false until its setters run.
 */
package cn.belvivo.autodrive.module.home.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

@Keep
public class CityOpenConfig {

    private String areaTimeText;
    private String bizType;
    private String city;
    private String stationModelType;
    private String stationTimeText;
    private String text;
    private String url;
    /**
     * With the two flags below, it is false on a new instance until a setter changes it, so an
     * unset config reads as closed.
     */
    private boolean openCity;
    private boolean openReserve;
    private boolean openTrialOperation;
    private String homeSmallCarIcon;

    public String getAreaTimeText() {
        return areaTimeText;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCity() {
        return city;
    }

    public String getHomeSmallCarIcon() {
        return homeSmallCarIcon;
    }

    public String getStationModelType() {
        return stationModelType;
    }

    public String getStationTimeText() {
        return stationTimeText;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpenCity() {
        return openCity;
    }

    public boolean isOpenReserve() {
        return openReserve;
    }

    public boolean isOpenTrialOperation() {
        return openTrialOperation;
    }

    public void setAreaTimeText(String areaTimeText) {
        this.areaTimeText = areaTimeText;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHomeSmallCarIcon(String homeSmallCarIcon) {
        this.homeSmallCarIcon = homeSmallCarIcon;
    }

    public void setOpenCity(boolean openCity) {
        this.openCity = openCity;
    }

    public void setOpenReserve(boolean openReserve) {
        this.openReserve = openReserve;
    }

    public void setOpenTrialOperation(boolean openTrialOperation) {
        this.openTrialOperation = openTrialOperation;
    }

    public void setStationModelType(String stationModelType) {
        this.stationModelType = stationModelType;
    }

    public void setStationTimeText(String stationTimeText) {
        this.stationTimeText = stationTimeText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * fastjson builds the text from the getters. Boolean getters named isX appear under key x, as
     * in {"city":"...","openCity":false}, and null strings are left out under fastjson's default
     * settings.
     */
    @NonNull
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
