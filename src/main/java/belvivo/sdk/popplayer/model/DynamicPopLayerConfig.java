/*
 * Serializable settings holder for one dynamic pop layer: an api, condition key, container id,
 * expiry value, width and height, an OS version and a params string. Each field has a plain getter
 * and setter. Nothing here validates or converts a value, so every value comes back exactly as it
 * was set.
 */
package belvivo.sdk.popplayer.model;

import java.io.Serializable;

/**
 * Until a setter runs, strings read as null and numbers as 0. Zero or negative sizes and expiry
 * values pass through unchanged.
 */
public class DynamicPopLayerConfig implements Serializable {
    private String api;
    private String conditionKey;
    private String containerId;
    private long expireDate;
    private int height;
    /**
     * Stored as an int rather than a boolean, so values other than 0 and 1 are kept as given.
     */
    private int needApi;
    private String osVersion;
    private String params;
    private int width;

    /**
     * Leaves every field at its Java default, so callers must use the setters to fill it.
     */
    public DynamicPopLayerConfig() {
    }

    public String getApi() {
        return this.api;
    }

    public String getConditionKey() {
        return this.conditionKey;
    }

    public String getContainerId() {
        return this.containerId;
    }

    public long getExpireDate() {
        return this.expireDate;
    }

    public int getHeight() {
        return this.height;
    }

    public int getNeedApi() {
        return this.needApi;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getParams() {
        return this.params;
    }

    public int getWidth() {
        return this.width;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNeedApi(int needApi) {
        this.needApi = needApi;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
