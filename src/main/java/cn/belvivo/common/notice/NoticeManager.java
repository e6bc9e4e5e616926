package cn.belvivo.common.notice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Notices the server pushes over the long connection (cmd -5104 adds one, -5106 clears it), kept
 * by their noticeId in arrival order.
 */
public class NoticeManager {

    private static final NoticeManager instance = new NoticeManager();

    private final Map<String, JSONObject> notices = new LinkedHashMap<>();

    public static NoticeManager getInstance() {
        return instance;
    }

    /**
     * Adds or replaces the notice; content that is not a JSON object is ignored.
     */
    public synchronized void handleNoticeJson(String json) {
        JSONObject notice = parse(json);
        if (notice != null) {
            notices.put(keyOf(notice), notice);
        }
    }

    /**
     * Removes the notice the content names.
     */
    public synchronized void clearNotice(String json) {
        JSONObject notice = parse(json);
        if (notice != null) {
            notices.remove(keyOf(notice));
        }
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    private static String keyOf(JSONObject notice) {
        String id = notice.getString("noticeId");
        return TextUtils.isEmpty(id) ? notice.toJSONString() : id;
    }
}
