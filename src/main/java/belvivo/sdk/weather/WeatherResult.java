/*
 * Plain holder for one weather answer: the response's scene fields plus three fields filled on the
 * client. Nothing is validated or derived; unset values stay 0, null or false.
 */
package belvivo.sdk.weather;

/**
 * 天气场景接口（bps/queryEmotionalScene）的返回；districtCode、updateTime、weatherUiEffect 由
 * {@link WeatherManager} 在拿到结果后填写。
 */
public class WeatherResult {

    /** 天气场景，1、2 时展示天气效果 */
    private int weatherScene;
    private String sceneCode;
    private String sceneDesc;
    /**
     * Temperature and humidity are stored as the strings given; nothing here parses them.
     */
    private String temperature;
    private String humidity;
    private String topSkinImageUrl;

    private String districtCode;
    /** 获取时间（elapsedRealtime） */
    private long updateTime;
    /**
     * WeatherView shows an effect only when the request succeeded and this flag is true, taking
     * the scene from weatherScene.
     */
    private boolean weatherUiEffect;

    /**
     * When unset it is 0, which WeatherView treats as no effect.
     */
    public int getWeatherScene() {
        return weatherScene;
    }

    public void setWeatherScene(int weatherScene) {
        this.weatherScene = weatherScene;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTopSkinImageUrl() {
        return topSkinImageUrl;
    }

    public void setTopSkinImageUrl(String topSkinImageUrl) {
        this.topSkinImageUrl = topSkinImageUrl;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isWeatherUiEffect() {
        return weatherUiEffect;
    }

    public void setWeatherUiEffect(boolean weatherUiEffect) {
        this.weatherUiEffect = weatherUiEffect;
    }
}
