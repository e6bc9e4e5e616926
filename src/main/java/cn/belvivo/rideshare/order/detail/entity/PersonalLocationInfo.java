/*
 * Holds a personal location as text fields for longitude, latitude, direction and accuracy, plus a
 * flag for the orientation sensor. Numeric setters convert their values with String.valueOf before
 * storing them. Getters parse the text back through RideshareUtils. An empty coordinate reads as
 * -1, and getLatLng treats any negative coordinate as absent.
 */
package cn.belvivo.rideshare.order.detail.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.rideshare.utils.RideshareUtils;

@Keep
public class PersonalLocationInfo {
    private String pointLg;
    private String pointLt;
    private String direction;
    private String accuracy;
    private boolean needOrientationSensor;

    public String getAccuracy() {
        return accuracy;
    }

    /**
     * An empty or null direction yields 0f without calling the parser. Otherwise parsing is left
     * to RideshareUtils.parseFloat.
     */
    public float getDirection() {
        if (TextUtils.isEmpty(direction)) {
            return 0f;
        }
        return RideshareUtils.parseFloat(direction);
    }

    /**
     * Returns null when either coordinate is negative. This covers the -1 given for empty text,
     * and also any real negative longitude or latitude, such as a point west of Greenwich.
     */
    public CaocaoLatLng getLatLng() {
        double pointLg = getPointLg();
        double pointLt = getPointLt();
        if (pointLg < 0 || pointLt < 0) {
            return null;
        }
        // The constructor takes latitude first, so pointLt is passed before pointLg.
        return new CaocaoLatLng(pointLt, pointLg);
    }

    public double getPointLg() {
        if (TextUtils.isEmpty(pointLg)) {
            return -1;
        }
        return RideshareUtils.parseDouble(pointLg);
    }

    public double getPointLt() {
        if (TextUtils.isEmpty(pointLt)) {
            return -1;
        }
        return RideshareUtils.parseDouble(pointLt);
    }

    public boolean isNeedOrientationSensor() {
        return needOrientationSensor;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirection(float direction) {
        setDirection(String.valueOf(direction));
    }

    /**
     * Reads latLng.lat and latLng.lng directly, so a null argument throws NullPointerException.
     */
    public void setLatLng(CaocaoLatLng latLng) {
        setPointLt(latLng.lat);
        setPointLg(latLng.lng);
    }

    public void setNeedOrientationSensor(boolean needOrientationSensor) {
        this.needOrientationSensor = needOrientationSensor;
    }

    /**
     * A double is stored as its String.valueOf text, so 120.5 becomes "120.5", and getPointLg
     * parses it back.
     */
    public void setPointLg(double pointLg) {
        setPointLg(String.valueOf(pointLg));
    }

    public void setPointLg(String pointLg) {
        this.pointLg = pointLg;
    }

    public void setPointLt(double pointLt) {
        setPointLt(String.valueOf(pointLt));
    }

    public void setPointLt(String pointLt) {
        this.pointLt = pointLt;
    }

}
