/*
 * Holds one string config value kept by @Keep; isImShow is true only when that value equals
 * exactly "1", and null or any other string gives false.
 */
package cn.belvivo.rideshare.service.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class RideConfig {

    private String configValue;

    public String getConfigValue() {
        return configValue;
    }

    public boolean isImShow() {
        return TextUtils.equals(configValue, "1");
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
