package belvivo.sdk.webview.jsbridge.base;

import java.io.Serializable;

/**
 * Base of the parameter objects that a page sends with a bridge call. Handlers declare a subclass
 * as their type argument and the bridge fills it from the call's JSON ("p") by field name.
 */
public class JSBRequestParams implements Serializable {
}
