/*
 * Serves the WeChat friends share both as the bridge method nativeShareToWX and as a toolbox entry
 * through IToolBox. A page call goes through handle(), which needs a hosting activity and answers
 * with code 10005 when there is none. Otherwise it runs function(), the same method the toolbox
 * runs. function() stamps the friends channel onto the page's data and passes it to
 * HandlerShareUtils.share. Success is answered right after the share is started.
 */
package belvivo.sdk.webview.handler.share;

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
 * 分享到微信好友
 */
@JsBridgeHandler
public class NativeShareToWXHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeShareToWX";

    @Override
    protected void handle(ToolBoxFuncInfo toolBoxFuncInfo, CallBackFunction callBackFunction) {
        // getActivity() is null when the page is not hosted by an activity. The page then gets
        // code 10005 with an empty message.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        // The answer is sent once the share has been started; the share result is not awaited.
        function(getActivity(), toolBoxFuncInfo, false);
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * Registered under the name the page calls, so BridgeWebView's lookup by method name finds
     * this handler.
     */
    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getChannel() {
        return HandlerShareUtils.CHANNEL_SHARE_FRIENDS;
    }

    @Override
    public String getTitle() {
        return "微信好友";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_weixin;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean isShare) {
        // Null data is ignored. When called from handle(), the success answer is still sent
        // afterwards.
        if (data == null) {
            return;
        }
        // Overwrites whatever channel the page sent, so the share always carries this handler's
        // channel.
        data.setChannel(getChannel());
        HandlerShareUtils.share(activity, data);
    }
}
