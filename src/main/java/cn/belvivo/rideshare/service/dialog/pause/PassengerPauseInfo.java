package cn.belvivo.rideshare.service.dialog.pause;

import androidx.annotation.Keep;
import cn.belvivo.rideshare.entity.ErrorInfo;


/**
 * A passenger route paused by the backend. Members are added as the pages that read them come into the build.
 */
@Keep
public class PassengerPauseInfo {
    private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
