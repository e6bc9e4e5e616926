package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.ErrorInfo;

/**
 * Whether the rideshare runs in a city: success, or the error (title, content, icon tip) to show.
 */
@Keep
public class CheckCityResult {

    private boolean success;

    private ErrorInfo errorInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
