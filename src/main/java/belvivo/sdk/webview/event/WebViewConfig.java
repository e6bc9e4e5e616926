/*
 * Supplies the exception-detector configuration for web view load failures: a single event-type
 * action keyed by EVENT_WEB_VIEW_LOAD_ERROR.
 */
package belvivo.sdk.webview.event;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class WebViewConfig implements ExceptionConfigProvider {

    public final static String EVENT_WEB_VIEW_LOAD_ERROR = "F5803370";

    public final static long ERROR_DURING_SECONDS_60 = 60000;
    @Override
    public @NonNull
    List<ExceptionAction> getConfigs() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove actions; the
        // numeric arguments are 1 and 60000.
        return Arrays.asList(new ExceptionAction(EVENT_WEB_VIEW_LOAD_ERROR, "webview加载失败", ActionType.EVENT, 1,
                ERROR_DURING_SECONDS_60));
    }
}
