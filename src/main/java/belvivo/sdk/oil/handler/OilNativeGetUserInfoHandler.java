/*
 * Bridge handler that gives the page the signed-in user's channel, uid, token and photo file id.
 * Login is checked first, and a logged-out user gets a 500. Otherwise the four helper values go
 * back in one 200 response, and any error while reading them is only logged.
 */
package belvivo.sdk.oil.handler;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.handler.params.GetUserInfoResponseParams;
import belvivo.sdk.oil.handler.params.request.OilCommonRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeGetUserInfoHandler extends JSBHandler<OilCommonRequestParams> {
    private static final String METHOD_NAME = "nativeOilGetUserInfo";

    @Override
    protected void handle(OilCommonRequestParams o, CallBackFunction callBackFunction) {
        // The login check sits outside the try, so an exception from isLogin is not caught here.
        boolean isLogin= OilSdk.getInstance().getHelper().isLogin();
        if (!isLogin){
            callBackFunction.onCallBack(new JSBResponseEntity<>(500,"用户未登录").toJsonString());
            return;
        }
        try {
            String channel= OilSdk.getInstance().getHelper().getChannel();
            String uid= OilSdk.getInstance().getHelper().getUid();
            String token= OilSdk.getInstance().getHelper().getToken();
            String photoFileId= OilSdk.getInstance().getHelper().getPhotoFileId();

            GetUserInfoResponseParams params=new GetUserInfoResponseParams();
            // Here the channel goes out under the name sourceCode, while the source handler sends
            // it as origin.
            params.setSourceCode(channel);
            params.setUid(uid);
            params.setToken(token);
            params.setPhotoFileId(photoFileId);
            callBackFunction.onCallBack(new JSBResponseEntity<>(200,"success",params).toJsonString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
