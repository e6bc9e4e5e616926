/*
 * Turns tracking descriptions from dynamic templates into TrackUtil2 calls. trackEvent and
 * trackEventWithShow choose which JSON object to send. sendTrack flattens that object's eventId,
 * params, realtime flag and param1 to param5 into a string map, then reports a click when its type
 * is 0 and a show otherwise.
 */
package belvivo.sdk.dynamic.action;

import android.text.TextUtils;

import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrackHandler {

    //普通埋点
    public static void trackEvent(JSONObject data) {
        if (data == null) {
            return;
        }
        {
            // fastjson's getIntValue gives 0 for a missing type, so objects with no type pass this
            // check and are sent as clicks.
            int type = data.getIntValue("type");
            if (type != 0) {
                return;
            }
        }
        sendTrack(data);
    }

    //type为1时上报自身，否则上报show_track
    public static void trackEventWithShow(JSONObject data) {
        if (data == null) {
            return;
        }
        int type = data.getIntValue("type");
        JSONObject show_track = data.getJSONObject("show_track");

        // The type of the object actually sent decides click or show in sendTrack, so a show_track
        // with no type of its own is reported as a click.
        if (type == 1) {
            sendTrack(data);
        } else if (show_track != null) {
            sendTrack(show_track);
        }
    }

    private static void sendTrack(JSONObject data) {
        // Nothing is sent without an eventId.
        String eventId = data.getString("eventId");
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Map<String, String> maps = new HashMap<>();
        JSONObject params = data.getJSONObject("params");
        if (params != null) {
            Set<String> attrs = params.keySet();
            for (String attr : attrs) {
                Object object = params.get(attr);
                // Null param values are skipped, and the others are stored through toString, so 3
                // becomes "3".
                if (object != null) {
                    try {
                        maps.put(attr, object.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // 是否实时传输
        if (TextUtils.equals(data.getString("realtime"), "1")) {
            maps.put("real_time", "true");
        }
        // Non-empty param1 to param5 are put after params, so they overwrite any key of the same
        // name taken from params.
        String param1 = data.getString("param1");
        String param2 = data.getString("param2");
        String param3 = data.getString("param3");
        String param4 = data.getString("param4");
        String param5 = data.getString("param5");
        if (!TextUtils.isEmpty(param1)) {
            maps.put("param1", param1);
        }
        if (!TextUtils.isEmpty(param2)) {
            maps.put("param2", param2);
        }
        if (!TextUtils.isEmpty(param3)) {
            maps.put("param3", param3);
        }
        if (!TextUtils.isEmpty(param4)) {
            maps.put("param4", param4);
        }
        if (!TextUtils.isEmpty(param5)) {
            maps.put("param5", param5);
        }
        if (data.getIntValue("type") == 0) {
            TrackUtil2.click(eventId, null, maps);
        } else {
            TrackUtil2.show(eventId, null, maps);
        }
    }
}
