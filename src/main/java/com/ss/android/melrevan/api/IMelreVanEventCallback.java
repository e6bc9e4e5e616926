package com.ss.android.melrevan.api;

import org.json.JSONObject;

/**
 * Receives every tracking event of the pay SDK with its full parameters; set through
 * MelreVan.setMelreVanCallback.
 */
public interface IMelreVanEventCallback {

    void onEvent(String event, JSONObject params);
}
