package app.melrevan.bridge;

import org.json.JSONObject;

/**
 * Answer channel of one bridge call: a handler replies once with its code, message and data.
 */
public abstract class BridgeCallback {
    public abstract void response(int code, String msg, JSONObject data);
}
