// Stand-in for the app's own backend: the Go (走呗) merchant business list's call of cn.belvivo.cccx_go:
// a merchant's business activities (e.g. movie tickets) a page at a time.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Handlers for the Go merchant business list, answered from each {@link ServerState}'s
 * activities of its merchants.
 */
public final class GoMerchantHandlers2 {

    /** Each stand-in state's business activities, by merchant code, in the order they were added. */
    private static final Map<ServerState, Map<String, List<Activity>>> ACTIVITIES = new WeakHashMap<>();
    /** The activities of a page of go/getMerchantBusinessList. */
    static final int BUSINESS_PAGE_SIZE = 10;

    private GoMerchantHandlers2() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/getMerchantBusinessList/1.0", GoMerchantHandlers2::merchantBusinessList);
    }

    /** A business activity: its name, its H5 page and its type (2: open without a login). */
    public static final class Activity {
        public final String activityName;
        public final String productUrl;
        public final int activityType;

        public Activity(String activityName, String productUrl, int activityType) {
            this.activityName = activityName;
            this.productUrl = productUrl;
            this.activityType = activityType;
        }
    }

    /** The business activities of a merchant of a stand-in state (none until added). */
    public static synchronized List<Activity> activities(ServerState state, String merchantCode) {
        return ACTIVITIES.computeIfAbsent(state, key -> new LinkedHashMap<>())
                .computeIfAbsent(merchantCode, key -> new ArrayList<>());
    }

    /**
     * go/getMerchantBusinessList/1.0 (form: merchantCode, pageIndex from 1): {list, hasNext}, a page of the
     * merchant's business activities.
     */
    static Object merchantBusinessList(Map<String, String> form, ServerState state) {
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        JSONArray list = new JSONArray();
        boolean hasNext;
        synchronized (GoMerchantHandlers2.class) {
            List<Activity> all = activities(state, form.getOrDefault("merchantCode", ""));
            int from = Math.min(all.size(), (pageIndex - 1) * BUSINESS_PAGE_SIZE);
            int to = Math.min(all.size(), from + BUSINESS_PAGE_SIZE);
            for (Activity activity : all.subList(from, to)) {
                JSONObject row = new JSONObject(true);
                row.put("activityName", activity.activityName);
                row.put("productUrl", activity.productUrl);
                row.put("activityType", activity.activityType);
                list.add(row);
            }
            hasNext = to < all.size();
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("hasNext", hasNext);
        return data;
    }
}
