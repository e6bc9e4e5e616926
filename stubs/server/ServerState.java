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

    // ---- login: bps/sendVerifyCode, passport-third/getSms, bps/appLogin (LoginHandlers) ----

    /** The SMS code last sent to each phone (phone -> code); a login with it uses it up. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** When each phone's code was last sent (server time, ms). */
    public final Map<String, Long> smsSentAt = new LinkedHashMap<>();
    /**
     * The tokens handed out by logins (token -> phone). passport/logout removes one; a test removes
     * one to play "logged in on another device" (calls carrying it then get 413, SessionHandlers).
     */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Makes the SMS codes; a test may seed it for a fixed sequence. */
    public java.util.Random smsRandom = new java.util.Random();

    // ---- the side menu: bps/getSidebarConfig, bps/getCustomerPersonalInfo (MenuHandlers) ----

    /** The drawer's entries, in menu order; the first six go to the drawer's top list. */
    public final List<SidebarEntry> sidebarEntries = new ArrayList<>();
    /** Each user's avatar url (phone -> url). */
    public final Map<String, String> photos = new LinkedHashMap<>();

    /** The server's current time in ms. */
    public long now() {
        return System.currentTimeMillis() + clockShiftMillis;
    }


    /** One entry of the drawer: its name, where it leads, and the city it shows in ("" = every city). */
    public static final class SidebarEntry {
        public final String name;
        public final String url;
        public final String city;
        public String icon = "";
        public String label = "";
        public String itemCode = "";
        public String extra = "";

        public SidebarEntry(String name, String url, String city) {
            this.name = name;
            this.url = url;
            this.city = city;
        }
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
