/*
 * Receives yaw events together with string extras such as biz and msgId.
 */
package belvivo.sdk.yaw.callback;

import belvivo.sdk.yaw.en.UXYawEnvent;

import java.util.HashMap;

public interface EventCallback {
    void onEvent(UXYawEnvent event, HashMap<String, String> extras);
}
