/*
 * JS bridge handler and toolbox entry for "nativeFace2Face" that routes to a link carried in the
 * request through Router.dispatch.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class NativeFace2FaceHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public final static String METHOD_NAME = "nativeFace2Face";

    @Override
    protected void handle(ToolBoxFuncInfo o, CallBackFunction callBackFunction) {
        if (getActivity() == null) {
            // Code 10005 means no activity is attached, and nothing is dispatched.
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        function(getActivity(), o, false);
        // Success is replied even when the request was null and function therefore dispatched
        // nothing.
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
        return 11;
    }

    @Override
    public String getTitle() {
        return "扫码邀请";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_face2face;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        // A null object is ignored; otherwise getLink is passed to Router.dispatch as it is.
        if (obj == null) {
            return;
        }
        Router.dispatch(obj.getLink());
    }
}
