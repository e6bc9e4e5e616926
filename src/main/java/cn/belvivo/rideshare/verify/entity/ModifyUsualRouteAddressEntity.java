package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.ErrorInfo;

/**
 * The answer to adding or updating the commute routes: the error the page shows when the server
 * refused them (none on success).
 */
@Keep
public class ModifyUsualRouteAddressEntity {
    private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /** Saved: the server sent no error. */
    public boolean isSuccess() {
        return errorInfo == null;
    }
}
