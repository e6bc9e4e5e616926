// Stand-in for the closed event-tracking (analytics) SDK that the MelreVan pay SDK starts. It keeps
// the configuration it was initialised with but has no server: events are never uploaded (they
// are only logged when the configuration asks for logs), and no device is ever registered, so the
// device id stays empty.
package app.tracker.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class Tracker {
    private static final String TAG = "Tracker";

    private static volatile TrackerConfig config;

    private Tracker() {
    }

    public static void init(Context context, TrackerConfig trackerConfig) {
        config = trackerConfig;
    }

    /**
     * Drops the event; before init, or with logs off, nothing at all happens.
     */
    public static void onEventV3(String event, JSONObject params) {
        TrackerConfig current = config;
        if (current != null && current.isLogEnable()) {
            Log.d(TAG, "event " + event + " not uploaded: " + params);
        }
    }

    /**
     * Device id registered with the tracking server; always empty here.
     */
    public static String getDid() {
        return "";
    }
}
