package belvivo.sdk.oil.handler.params.request;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * Parameters of "oilNativeCallBrowser": the link to open in a new page.
 */
public class OilCallNewBrowserRequestParams extends JSBRequestParams {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
