/*
 * Serializable bag of configuration values for a ride: IM display switch, insurance scheme codes,
 * in-city and cross-city ranges, tip cap, match delay and an ad position. Most getters return the
 * raw field, but a few normalise it. The two sequence getters turn null into an empty string,
 * isImShow and hasInsurance reduce strings to booleans, and getMaxThanksFee substitutes a default
 * or converts the stored value.
 */
package cn.belvivo.rideshare.service.entity;

import android.text.TextUtils;

import java.io.Serializable;

import cn.belvivo.rideshare.utils.FormatUtils;

/**
 * 配置方案信息
 */
public class ConfigSchemeInfoDTO implements Serializable {

    /**
     * IM 显示 1:显示，0:不显示
     */
    String imShow;
    /**
     * 保险方案code
     */
    String insuranceScheme;

    /**
     * Read through getInsuranceSchemeSequence0, which never returns null.
     */
    String insuranceSchemeSequence0;

    /**
     * Read through getInsuranceSchemeSequence1, which never returns null.
     */
    String insuranceSchemeSequence1;

    /**
     * 同城行程范围
     */
    int inCityRange;

    /**
     * 跨城行程范围
     */
    int crossCityRange;

    /**
     * 最大打赏金额
     */
    int maxThanksFee;

    long matchDelayTime;

    int adPosition;

    public int getAdPosition() {
        return adPosition;
    }

    public int getCrossCityRange() {
        return crossCityRange;
    }

    public String getImShow() {
        return imShow;
    }

    public int getInCityRange() {
        return inCityRange;
    }

    public String getInsuranceScheme() {
        return insuranceScheme;
    }

    public String getInsuranceSchemeSequence0() {
        // A missing value comes back as an empty string, so callers can compare or concatenate
        // without a null check.
        return insuranceSchemeSequence0 == null ? "" : insuranceSchemeSequence0;
    }

    public String getInsuranceSchemeSequence1() {
        return insuranceSchemeSequence1 == null ? "" : insuranceSchemeSequence1;
    }

    public long getMatchDelayTime() {
        return matchDelayTime;
    }

    /**
     * Only an exact 0 takes the default. Any other value, including a negative one, goes through
     * FormatUtils.fenToWholeYuan, so a stored 0 and a stored 5000 take different paths.
     */
    public int getMaxThanksFee() {
        // 未配置时默认 50
        return maxThanksFee == 0 ? 50 : FormatUtils.fenToWholeYuan(maxThanksFee);
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as no insurance.
     */
    public boolean hasInsurance() {
        return !TextUtils.isEmpty(insuranceScheme);
    }

    /**
     * TextUtils.equals accepts null, so an unset imShow is false, and so is any string other than
     * exactly "1".
     */
    public boolean isImShow() {
        // 0: 不显示，1：显示
        return TextUtils.equals(imShow, "1");
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setCrossCityRange(int crossCityRange) {
        this.crossCityRange = crossCityRange;
    }

    public void setImShow(String imShow) {
        this.imShow = imShow;
    }

    public void setInCityRange(int inCityRange) {
        this.inCityRange = inCityRange;
    }

    public void setInsuranceScheme(String insuranceScheme) {
        this.insuranceScheme = insuranceScheme;
    }

    /**
     * Returns this so the two sequence setters can be chained, unlike the other setters, which
     * return void.
     */
    public ConfigSchemeInfoDTO setInsuranceSchemeSequence0(String insuranceSchemeSequence0) {
        this.insuranceSchemeSequence0 = insuranceSchemeSequence0;
        return this;
    }

    public ConfigSchemeInfoDTO setInsuranceSchemeSequence1(String insuranceSchemeSequence1) {
        this.insuranceSchemeSequence1 = insuranceSchemeSequence1;
        return this;
    }

    public void setMatchDelayTime(long matchDelayTime) {
        this.matchDelayTime = matchDelayTime;
    }

    public void setMaxThanksFee(int maxThanksFee) {
        this.maxThanksFee = maxThanksFee;
    }
}
