/*
 * Mutable holder for a device or launch event: the four attribute setters write fixed keys into
 * one map, extras is kept as the caller's reference, and getParams merges both into a fresh map on
 * each call.
 */
package belvivo.sdk.track;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动 / 设备事件（对应上报中的 appstart 事件）。渠道单独上报；
 * 其余属性与 extras 一起放在事件的 params 中。
 */
public class TrackEvent {

    private String channel;
    private final Map<String, String> attributes = new HashMap<>();
    private Map<String, String> extras;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** 是否使用高德导航："1" / "0" */
    public void setAutonavi(String autonavi) {
        attributes.put("autonavi", autonavi);
    }

    public void setStatus(String status) {
        attributes.put("status", status);
    }

    public void setCategory(String category) {
        attributes.put("category", category);
    }

    public void setAction(String action) {
        attributes.put("action", action);
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * extras 与各属性合并后的参数，都没有时返回 null
     */
    public Map<String, String> getParams() {
        // A setter called with null still adds its key, so attributes is no longer empty and a map
        // with a null value is returned.
        if ((extras == null || extras.isEmpty()) && attributes.isEmpty()) {
            return null;
        }
        Map<String, String> params = new HashMap<>(attributes);
        if (extras != null) {
            // Extras are added last and win on a shared key: attributes {status=1} with extras
            // {status=2} give status=2.
            params.putAll(extras);
        }
        return params;
    }

    public String getLoginType() {
        return attributes.get("login_type");
    }

    public String getLaunchType() {
        return attributes.get("launch_type");
    }
}
