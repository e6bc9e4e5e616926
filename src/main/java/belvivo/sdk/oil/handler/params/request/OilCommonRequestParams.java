package belvivo.sdk.oil.handler.params.request;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * Parameters of the oil page's bridge calls that send nothing the handler reads (location,
 * source, user info, location settings).
 */
public class OilCommonRequestParams extends JSBRequestParams {
}
