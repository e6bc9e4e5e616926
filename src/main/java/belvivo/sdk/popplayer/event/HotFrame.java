/*
 * Wraps the hot-zone params posted by QueryHotZoneFrameJsBridge, so EventBus subscribers can read
 * them as the page sent them.
 */
package belvivo.sdk.popplayer.event;

import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;

/**
 * EventBus 事件：页面上报的可点击热区
 */
public class HotFrame {

    private final QueryHotZoneFrameJsBridge.Params params;

    public HotFrame(QueryHotZoneFrameJsBridge.Params params) {
        this.params = params;
    }

    public QueryHotZoneFrameJsBridge.Params getParams() {
        return params;
    }
}
