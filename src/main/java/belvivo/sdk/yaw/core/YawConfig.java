package belvivo.sdk.yaw.core;

/**
 * Settings of the yaw reminders. cityCode is the host the yaw requests go to; when it is not set
 * the environment's base host is used.
 */
public class YawConfig {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public YawConfig setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }
}
