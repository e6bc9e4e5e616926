/*
 * Forwards a string from an H5 page to native listeners by posting it on the default EventBus as a
 * PageService event. Any subscriber to that event type receives it.
 */
package cn.belvivo.customer.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import cn.belvivo.customer.model.PageService;

import org.greenrobot.eventbus.EventBus;

/**
 * H5 传参给确认页，通过事件分发
 */
@JsBridgeHandler
public class NativeToConfirmDynamicHandler extends JSBHandler<NativeToConfirmDynamicHandler.Params> {
    private static final String NATIVE_TO_DYNAMIC = "nativeToConfirmDynamicHandler";

    @Override
    protected void handle(Params params, CallBackFunction function) {
        String params1 = params.getParams();
        // The params string goes out unparsed, with 13 passed as the first PageService argument
        // exactly as written.
        EventBus.getDefault().post(new PageService(13,params1));
    }

    @Override
    public String getMethodName() {
        return NATIVE_TO_DYNAMIC;
    }

    public static class Params extends JSBRequestParams {
        private String params;

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }
}
