/*
 * Process-wide debug tracker: init stores the application context and an enabled flag once. When
 * that flag is on, the track methods wrap incoming JSON strings in DebugEvent objects. Each event
 * then goes to postEvent, which hops to the main thread and refreshes the adapter there if a list
 * view is present. Calls made before init, or after init with enabled false, return without doing
 * anything.
 */
package belvivo.sdk.track.debug;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TrackDebugger {

    private static TrackDebugger instance;
    private static Context appContext;
    private static boolean initialized;
    private static boolean enabled;

    private DebugListAdapter adapter;

    private UXTrackDebugListView listView;

    /**
     * Bound to the main looper, so adapter refreshes run on the UI thread whichever thread the
     * track call came from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TrackDebugger() {
    }

    /**
     * 传递数据到展示层，来源不同层级
     * @param event
     */
    private void postEvent(final DebugEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 调用顺序 init() --> trackWithEventId()
     * @return
     */
    public static TrackDebugger getInstance() {
        if (instance == null) {
            instance = new TrackDebugger();
        }
        return instance;
    }

    /**
     * @param app
     * @param enabled
     */
    public static void init(Application app, boolean enabled) {
        // Only the first call takes effect; later calls, even with a different enabled value, are
        // ignored.
        if (initialized) {
            return;
        }
        TrackDebugger.appContext = app;
        TrackDebugger.enabled = enabled;
        TrackDebugger.initialized = true;
    }

    public void trackWithEventId(String map) {
        if (!enabled) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(map);
        DebugEvent event = new DebugEvent();
        event.setJson(map);
        // The id is read from the event_id key of the parsed object; trackJson sets no id at all.
        event.setEventId(jsonObject.getString("event_id"));
        postEvent(event);
    }

    public void trackJson(String json) {
        if (!enabled) {
            return;
        }
        DebugEvent debugEvent = new DebugEvent();
        debugEvent.setJson(json);
        postEvent(debugEvent);
    }

    public class DebugEvent {
        private String eventId;
        private String json;

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }

}
