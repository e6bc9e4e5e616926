// Stand-in for the app's own backend: the little state it keeps between requests.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in remembers. A fresh instance comes with every start; tests may set fields before
 * the app asks. Handlers run one at a time (the stand-in locks on this object), so plain fields do.
 * Each part adds the state its calls need below, with a comment naming the calls.
 */
public final class ServerState {

    // ---- the start: cap/syncTime, bps/updateDeviceInfo, bps/getUseCarScene, the config fetch ----

    /** How far the server clock runs ahead of this machine's clock, in ms (negative: behind). */
    public long clockShiftMillis;

    /** The device info of the last bps/updateDeviceInfo, as the app sent it. */
    public final Map<String, String> deviceInfo = new LinkedHashMap<>();
    /** How many device-info reports arrived. */
    public int deviceReports;

    /** The scene answered when no time window covers the server's time ("" = the plain home). */
    public String defaultScene = "";
    public String showPageStyle = "";
    public String abResult = "";
    /** Scenes by time of day, "HH:mm" to "HH:mm" in the server's zone; a window may wrap midnight. */
    public final List<SceneWindow> sceneWindows = new ArrayList<>();

    /** Remote configuration: key -> its value (a JSON object), as the config fetch answers it. */
    public final Map<String, JSONObject> config = new LinkedHashMap<>();

    /** The server's current time in ms. */
    public long now() {
        return System.currentTimeMillis() + clockShiftMillis;
    }


    /** One scene and the time of day it holds. */
    public static final class SceneWindow {
        public final String scene;
        public final String startTime;
        public final String endTime;

        public SceneWindow(String scene, String startTime, String endTime) {
            this.scene = scene;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
