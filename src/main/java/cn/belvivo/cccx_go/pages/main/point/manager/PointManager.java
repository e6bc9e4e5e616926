package cn.belvivo.cccx_go.pages.main.point.manager;

import android.os.SystemClock;

import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.common.network.ApiCallback;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts a feed's exposures: a content shown (its card attached while the page is visible) for at
 * least the stay time is reported once as the stat {@link #TARGET}, and not again within the
 * interval. At most cacheSize reported contents are remembered.
 */
public class PointManager {

    /** The stat target of an exposure (chosen, as the detail's "video_play" / "detail_stay"). */
    static final String TARGET = "content_show";

    private long stayMillis;
    private long intervalMillis;
    private int cacheSize;
    private boolean visible;
    /** The contents on screen, and since when (0 while the page is hidden). */
    private final Map<String, Long> shown = new HashMap<>();
    /** The contents reported, and when; the oldest is forgotten past cacheSize. */
    private final LinkedHashMap<String, Long> reported = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > cacheSize;
        }
    };

    public void setConfig(long stayMillis, long intervalMillis, int cacheSize) {
        this.stayMillis = stayMillis;
        this.intervalMillis = intervalMillis;
        this.cacheSize = cacheSize;
    }

    /** The tag names the list the card is in; a content counts once whichever list shows it. */
    public void onContentAttached(String tagCode, String contentCode) {
        if (contentCode != null && !shown.containsKey(contentCode)) {
            shown.put(contentCode, visible ? SystemClock.elapsedRealtime() : 0L);
        }
    }

    public void onContentDetached(String contentCode) {
        Long since = shown.remove(contentCode);
        if (since != null) {
            count(contentCode, since);
        }
    }

    /** A page shown starts the clock of its cards on screen; a page hidden counts them up to now. */
    public void setVisible(boolean visible) {
        if (visible == this.visible) {
            return;
        }
        this.visible = visible;
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<String, Long> entry : shown.entrySet()) {
            if (visible) {
                entry.setValue(now);
            } else {
                count(entry.getKey(), entry.getValue());
                entry.setValue(0L);
            }
        }
    }

    public void stop() {
        setVisible(false);
    }

    /** Forgets the cards on screen (a new tag's list follows); what was reported stays reported. */
    public void reset() {
        shown.clear();
    }

    public void clear() {
        visible = false;
        shown.clear();
        reported.clear();
    }

    private void count(String contentCode, long since) {
        long now = SystemClock.elapsedRealtime();
        if (since == 0L || now - since < stayMillis) {
            return;
        }
        Long last = reported.get(contentCode);
        if (last != null && now - last < intervalMillis) {
            return;
        }
        reported.put(contentCode, now);
        if (UserSession.isLogin()) {
            ApiClient.GoApiService.collectStat(TARGET, contentCode, UserSession.getUserId())
                    .subscribe(new ApiCallback<JSONObject>() {
                        @Override
                        protected void onCCSuccess(JSONObject data) {
                        }
                    });
        }
    }
}
