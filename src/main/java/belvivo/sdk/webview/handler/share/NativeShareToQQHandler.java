/*
 * Shares data passed from a web page through the native share utility and reports back over the JS
 * bridge. handle checks for a host activity first. Without one it replies with error code 10005
 * and shares nothing. Otherwise it calls function, which stamps the data with this handler's
 * channel before passing it to HandlerShareUtils, and then replies with a default response. The
 * same function method also serves the IToolBox entry, whose title and icon this class supplies.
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

@JsBridgeHandler
public class NativeShareToQQHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeShareToQQ";

    @Override
    protected void handle(ToolBoxFuncInfo toolBoxFuncInfo, CallBackFunction callBackFunction) {
        // The share call needs an activity, so a missing one is reported to the page instead.
        if(getActivity() == null){
            JSBResponseEntity jsbResponseEntity = new JSBResponseEntity(10005);
            callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
            return;
        }
        function(getActivity(), toolBoxFuncInfo, false);
        // This default reply is sent even when function returned early on null data.
        JSBResponseEntity jsbResponseEntity = new JSBResponseEntity();
        callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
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
        return 4;
    }

    @Override
    public String getTitle() {
        return "QQ好友";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_qq;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean result) {
        if (data == null) {
            return;
        }
        // Any channel set by the page is overwritten, so the share always goes out on channel 4.
        data.setChannel(getChannel());
        HandlerShareUtils.share(activity, data);
    }
}
