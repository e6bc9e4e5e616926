/*
 * Abstract handler that takes a context and a JSON payload and reports its outcome through a
 * BridgeCallback.
 */
package app.melrevan.bridge;

import android.content.Context;

import org.json.JSONObject;

public abstract class BridgeHandler {
    public abstract void handle(Context context, JSONObject jsonObject, BridgeCallback bridgeCallback);
}
