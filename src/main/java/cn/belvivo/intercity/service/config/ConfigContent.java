/*
 * Mutable holder for configuration values: a HomeTip, an int exposed as maxCanalTimes and a
 * service phone string, each read and written through a plain getter and setter.
 */
package cn.belvivo.intercity.service.config;

import androidx.annotation.Keep;

@Keep
public class ConfigContent {
    private HomeTip homeTip;
    private int maxCanalTimes;
    private String servicePhone;

    public HomeTip getHomeTip() {
        return homeTip;
    }

    public void setHomeTip(HomeTip homeTip) {
        this.homeTip = homeTip;
    }

    public int getMaxCanalTimes() {
        return maxCanalTimes;
    }

    public void setMaxCanalTimes(int maxCanalTimes) {
        this.maxCanalTimes = maxCanalTimes;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServicePhone() {
        return servicePhone;
    }
}
