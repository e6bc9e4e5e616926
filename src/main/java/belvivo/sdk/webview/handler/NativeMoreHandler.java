/*
 * Shares the request data through the system share path chosen by HandlerShareUtils, under the
 * "more" channel. The page can call it through the bridge, or the toolbox menu can call function
 * directly. The bridge reply is success whenever an activity exists, even if nothing was shared.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.HandlerShareUtils;

/**
 * 更多：通过系统分享发送摘要
 */
@JsBridgeHandler
public class NativeMoreHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {
    public static final String METHOD_NAME = "nativeMore";

    @Override
    protected void handle(ToolBoxFuncInfo info, CallBackFunction callBackFunction) {
        // With no activity the page gets error code 10005 and nothing is shared.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        function(getActivity(), info, false);
        // Success does not depend on the share: function returns quietly on null data and the
        // share result is not reported.
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getChannel() {
        return HandlerShareUtils.CHANNEL_SHARE_MORE;
    }

    @Override
    public String getTitle() {
        return "更多";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_gengduo;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean isShare) {
        // Without data there is nothing to send, so the call is a quiet no-op.
        if (data == null) {
            return;
        }
        // Stamps the data with CHANNEL_SHARE_MORE before sharing, overwriting any channel the page
        // set, so HandlerShareUtils always receives this handler's channel.
        data.setChannel(getChannel());
        HandlerShareUtils.share(activity, data);
    }
}
