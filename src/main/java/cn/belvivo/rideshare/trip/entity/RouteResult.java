/*
 * Holds an outcome made of a success flag, a route id and error information, kept by @Keep.
 */
package cn.belvivo.rideshare.trip.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.ErrorInfo;

@Keep
public class RouteResult {

    private ErrorInfo errorInfo;

    private String routeId;

    private boolean success;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getRouteId() {
        return routeId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * As in RouteData, "0" is stored as "" so callers see no id; null and other values are stored
     * as given, and nothing ties the id to success.
     */
    public void setRouteId(String routeId) {
        if (TextUtils.equals("0", routeId)) {
            this.routeId = "";
        } else {
            this.routeId = routeId;
        }
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
