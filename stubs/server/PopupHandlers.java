// Stand-in for the app's own backend: the home's popup sources (cn.belvivo.platform.api.PlatformApi
// through HomeRepository, for HomeSecondPresenter): the aggregated request bps/queryBpsAggregation with
// its home adverts (pullAdvert), member-upgrade message box (queryMsgBoxInfo) and unseen coupons
// (acquireNotExposureCouponList), and the message box asked alone (scrm/queryMsgBoxInfo).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/** Handlers for the home's popups: new-user gift adverts and member upgrades. */
final class PopupHandlers {

    private PopupHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryBpsAggregation/1.0", PopupHandlers::aggregation);
        routes.put("scrm/queryMsgBoxInfo/1.0", PopupHandlers::msgBoxInfo);
        routes.put("advert-bss/reportAdvertTrace/1.0", PopupHandlers::reportTrace);
    }

    /**
     * bps/queryBpsAggregation/1.0 (form: mobileType, methodParam = JSON of named sub-requests): an
     * object holding, under each sub-request's name this stand-in knows, that call's whole answer as
     * JSON text ({"code":0,"data":...}); sub-requests it doesn't know (queryBizV3, queryUserIdentityV2,
     * checkAlive, getLiveCity, getProtocol) are left out, so the app keeps what it has.
     */
    static Object aggregation(Map<String, String> form, ServerState state) {
        JSONObject params = JSON.parseObject(form.getOrDefault("methodParam", "{}"));
        JSONObject answer = new JSONObject(true);
        if (params == null) {
            return answer;
        }
        JSONObject advert = params.getJSONObject("pullAdvert");
        if (advert != null) {
            answer.put("pullAdvert", wrap(adverts(advert, state)));
        }
        JSONObject box = params.getJSONObject("queryMsgBoxInfo");
        if (box != null) {
            answer.put("queryMsgBoxInfo", wrap(box(box.getString("uid"), box.getString("type"), state)));
        }
        if (params.getJSONObject("acquireNotExposureCouponList") != null) {
            // No coupons are held back for any user: an empty list, no dynamic protocol.
            JSONObject coupons = new JSONObject(true);
            coupons.put("couponList", new JSONArray());
            answer.put("acquireNotExposureCouponList", wrap(coupons));
        }
        return answer;
    }

    /**
     * scrm/queryMsgBoxInfo/1.0 (form: uid, type): the user's unread upgrade (the VipUpgrade itself),
     * taken out of the box; none gives no data.
     */
    static Object msgBoxInfo(Map<String, String> form, ServerState state) {
        JSONObject box = box(form.get("uid"), form.get("type"), state);
        return box == null ? null : box.get("ext");
    }

    /**
     * advert-bss/reportAdvertTrace/1.0 (form: curAdvertDetailTrace, reportEventType, campaignsId, ...):
     * notes the event (1 shown, 2 clicked) under the delivered advert's trace; an unknown trace is refused.
     */
    static Object reportTrace(Map<String, String> form, ServerState state) {
        String trace = form.getOrDefault("curAdvertDetailTrace", "");
        if (!state.advertEvents.containsKey(trace)) {
            throw new Handler.Refusal(1, "unknown advert trace");
        }
        state.advertEvents.get(trace).add(Integer.parseInt(form.getOrDefault("reportEventType", "0")));
        return null;
    }

    /** The user's unread upgrade message of type "1" (member upgrades), read once; else null. */
    private static JSONObject box(String uid, String type, ServerState state) {
        if (uid == null || !"1".equals(type)) {
            return null;
        }
        ServerState.VipUpgradeBox upgrade = state.vipUpgrades.remove(uid);
        if (upgrade == null) {
            return null;
        }
        JSONArray equities = new JSONArray();
        long equityId = 1;
        for (String name : upgrade.equities) {
            JSONObject equity = new JSONObject(true);
            equity.put("equityId", equityId++);
            equity.put("equityName", name);
            equity.put("equityLabDesc", upgrade.levelName);
            equity.put("equityIconUrl", "");
            equities.add(equity);
        }
        JSONObject ext = new JSONObject(true);
        ext.put("type", upgrade.type);
        ext.put("levelSort", upgrade.levelSort);
        ext.put("levelName", upgrade.levelName);
        ext.put("levelGrowthValueDesc", upgrade.growthDesc);
        ext.put("levelEquitiesDesc", upgrade.equitiesDesc);
        ext.put("jumpUrl", upgrade.jumpUrl);
        ext.put("levelEquityList", equities);
        JSONObject message = new JSONObject(true);
        message.put("id", uid.hashCode() & 0x7fffffffL);
        message.put("type", Integer.parseInt(type));
        message.put("uid", uidNumber(uid));
        message.put("createTime", state.now());
        message.put("ext", ext);
        return message;
    }

    /**
     * The adverts of the asked position in the asked city, as one group (position, terminal and the
     * adverts in "detail"); a gift advert carries its flags in extInfo as JSON text. Each delivery gets
     * a trace (campaign and device) under which the app reports its events.
     */
    private static JSONArray adverts(JSONObject request, ServerState state) {
        String position = request.getString("position");
        String city = request.getString("cityCode");
        JSONArray detail = new JSONArray();
        for (ServerState.HomeAdvert ad : state.homeAdverts) {
            if (!ad.position.equals(position) || !(ad.city.isEmpty() || ad.city.equals(city))) {
                continue;
            }
            JSONObject ext = new JSONObject(true);
            ext.put("positionTag", ad.positionTag);
            if (ad.h5Url != null) {
                JSONObject gift = new JSONObject(true);
                gift.put("h5Url", ad.h5Url);
                ext.put("userGiftMaterial", gift);
            }
            String trace = "T" + ad.campaignsId + "-" + request.getString("deviceId");
            state.advertEvents.computeIfAbsent(trace, k -> new ArrayList<>());
            JSONObject info = new JSONObject(true);
            info.put("curAdvertDetailTrace", trace);
            info.put("materialId", ad.campaignsId);
            info.put("position", position);
            info.put("cityCode", city);
            info.put("campaignsId", ad.campaignsId);
            info.put("positionId", ad.campaignsId);
            info.put("materialUrl", ad.materialUrl);
            info.put("linkType", ad.linkType);
            info.put("linkUrl", ad.linkUrl);
            info.put("extInfo", ext.toJSONString());
            detail.add(info);
        }
        JSONArray groups = new JSONArray();
        if (!detail.isEmpty()) {
            JSONObject group = new JSONObject(true);
            group.put("position", position);
            group.put("terminal", request.getString("terminal"));
            group.put("bizline", request.getString("bizline"));
            group.put("detail", detail);
            groups.add(group);
        }
        return groups;
    }

    private static String wrap(Object data) {
        JSONObject call = new JSONObject(true);
        call.put("code", 0);
        call.put("message", "");
        call.put("data", data);
        return call.toJSONString();
    }

    private static long uidNumber(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
