/*
 * Answers the page's "nativeGoInteract" call at once with a default response, then hands the share
 * data to the subclass's handleShare.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.cccx_go.dto.RecommendDetailShareEntity;

public abstract class RecommendDetailShareHandler extends JSBHandler<RecommendDetailShareEntity> {
    @Override
    public String getMethodName() {
        return "nativeGoInteract";
    }

    @Override
    protected void handle(RecommendDetailShareEntity data, CallBackFunction function) {
        // The reply goes out before handleShare runs, so the page gets it no matter what
        // handleShare does afterwards.
        function.onCallBack(new JSBResponseEntity().toJsonString());
        handleShare(data);
    }

    protected abstract void handleShare(RecommendDetailShareEntity data);
}
