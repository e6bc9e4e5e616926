package cn.belvivo.rideshare.service.dialog.pause;

import androidx.annotation.Keep;
import cn.belvivo.rideshare.entity.ErrorInfo;


/**
 * A passenger route paused by the backend.
 */
@Keep
public class PassengerPauseInfo {
    private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
