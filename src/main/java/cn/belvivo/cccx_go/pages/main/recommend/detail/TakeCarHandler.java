/*
 * Answers the page's "nativeOpenGoPopup" call with a default response, then passes the ride data
 * to the subclass's handleTakeCar.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.cccx_go.dto.TakeCarEntity;

/**
 * 打车，弹窗
 */
public abstract class TakeCarHandler extends JSBHandler<TakeCarEntity> {
    @Override
    public String getMethodName() {
        return "nativeOpenGoPopup";
    }

    @Override
    protected void handle(TakeCarEntity data, CallBackFunction function) {
        // The reply is the same whatever handleTakeCar then does, so the page is not told about
        // login or controller results.
        function.onCallBack(new JSBResponseEntity().toJsonString());

        handleTakeCar(data);
    }

    protected abstract void handleTakeCar(TakeCarEntity data);
}
