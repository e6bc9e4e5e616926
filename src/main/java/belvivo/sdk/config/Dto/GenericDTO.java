/*
 * Holds one configuration entry: a server update time, an optional client update time, a city code
 * and a configuration value string, read and written only through plain getters and setters.
 */
package belvivo.sdk.config.Dto;

public class GenericDTO {
    private long updateTime;
    /**
     * Boxed so it can be null when unset, unlike updateTime, which defaults to 0.
     */
    private Long clientUpdateTime;
    private String cityCode;
    private String comCfgValue;

    public String getCityCode() {
        return this.cityCode;
    }

    public Long getClientUpdateTime() {
        return this.clientUpdateTime;
    }

    public String getComCfgValue() {
        return this.comCfgValue;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClientUpdateTime(Long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setComCfgValue(String comCfgValue) {
        this.comCfgValue = comCfgValue;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
