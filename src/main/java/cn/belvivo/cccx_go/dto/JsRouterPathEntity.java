package cn.belvivo.cccx_go.dto;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * What a page sends with "openUrlByGo": the URL to open.
 */
public class JsRouterPathEntity extends JSBRequestParams {
    private String forwardURL;

    public String getForwardURL() {
        return forwardURL;
    }

    public void setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
    }

    @Override
    public String toString() {
        return "JsRouterPathEntity{forwardURL='" + forwardURL + "'}";
    }
}
