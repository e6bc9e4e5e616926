/*
 * Bridge handler that lets a web page ask the host app to open a link in a new page. It checks the
 * link, replies to the page, then passes the link to the helper's startNewPage.
 */
package belvivo.sdk.oil.handler;

import android.text.TextUtils;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.handler.params.request.OilCallNewBrowserRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeCallNewBrowser extends JSBHandler<OilCallNewBrowserRequestParams> {
    private static final String METHOD_NAME = "oilNativeCallBrowser";


    @Override
    protected void handle(OilCallNewBrowserRequestParams params, CallBackFunction function) {
        if (null != params && !TextUtils.isEmpty(params.getLink())) {
            // The reply is sent before the helper is asked to open the page.
            function.onCallBack(new JSBResponseEntity<>(200, "success").toJsonString());

            OilSdk.getInstance().getHelper().startNewPage(params.getLink());
        } else {

            // Null params or an empty link get code 500 and nothing is opened.
            function.onCallBack(new JSBResponseEntity<>(500, "链接空或异常").toJsonString());
        }

    }
    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

}
