package belvivo.sdk.oil.handler.params.request;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * Parameters of "oilNativeReferer": the Referer header the page's later loads must carry.
 */
public class OilRefererHeaderRequestParams extends JSBRequestParams {
    private String refer;

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
