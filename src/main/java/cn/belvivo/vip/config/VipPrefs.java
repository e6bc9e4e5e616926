/*
 * Stores small flags, timestamps and strings for the app's tips, dialogs and POI settings in one
 * private SharedPreferences file held in a static field. Every accessor checks that field first
 * and calls initPrefs when it is null, so the file is opened lazily on first use. Most writers use
 * commit, which returns only after the disk write, and a few use apply, which writes in the
 * background. Both update the in-memory values at once. Some keys are built from arguments or the
 * current user id, so one flag exists per tab/state pair or per user.
 */
package cn.belvivo.vip.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VipPrefs {
    /**
     * Null until the first accessor runs initPrefs.
     */
    private static SharedPreferences prefs;
    public static void setPoiSwitch(boolean open) {
            if(prefs == null) initPrefs(CommonUtil.getContext());
            prefs.edit().putBoolean("SP_POI_SWITCH", open).commit();

    }

    /**
     * Only ever sets the flag to true. No method in this class sets it back to false, so once set
     * the guide stays marked as shown.
     */
    public static void setShowChooseNoPhoneGuide() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putBoolean("SP_SHOW_CHOOSE_NO_PHONE_GUIDE", true).apply();
    }

    public static boolean isShowChooseNoPhoneGuide() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        return prefs.getBoolean("SP_SHOW_CHOOSE_NO_PHONE_GUIDE", false);
    }

    public static void setShowMoreWarn() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putBoolean("sp_show_more_warn", true).commit();
    }
    public static boolean isShowMoreWarn() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        return prefs.getBoolean("sp_show_more_warn", false);
    }


    // 拼车提醒
    public static boolean isCarpoolWarnShown() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        return prefs.getBoolean("sp_show_carpool_warn", false);
    }
    public static void setCarpoolWarnShown() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putBoolean("sp_show_carpool_warn", true).commit();
    }

    // 保存、获取拿终点策略
    public static String saveEndPoiStrategy(String strategy) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        String poiStrategyId = null;
        try {
            // Expects a JSON array whose first element holds a configContent object with
            // poiStrategyId; for example, [{"configContent":{"poiStrategyId":"7"}}] stores and
            // returns "7". A parse error or a missing configContent throws inside the try, and the
            // exception is printed, leaving poiStrategyId null.
            JSONArray jsonArray = JSON.parseArray(strategy);
            if(jsonArray != null && jsonArray.size()> 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("configContent");
                poiStrategyId = jsonObject.getString("poiStrategyId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-null id is written, so an empty array or a failed parse keeps the strategy
        // saved earlier for getEndStrategy.
        if(poiStrategyId != null) {
            prefs.edit().putString("SP_POI_END_STRATEGY", poiStrategyId).commit();
        }
        return poiStrategyId;
    }
    public static String getEndStrategy(String defaultValue) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // defaultValue comes back only while no strategy has ever been saved.
        return prefs.getString("SP_POI_END_STRATEGY", defaultValue);
    }

    public static void setRelayOrderTips(String orderId) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putString("SP_SHOW_RELAY_ORDER_TIPS", orderId).commit();
    }
    public static boolean isRelayOrderTips(String orderId) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // True only when orderId equals the last id passed to setRelayOrderTips, because each new
        // id overwrites the single stored one. A null orderId throws here.
        return orderId.equals(prefs.getString("SP_SHOW_RELAY_ORDER_TIPS", ""));
    }

    public static boolean isCommuteTipsShown() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        return prefs.getBoolean("SP_SHOW_COMMUTE_TIPS", false);
    }
    public static void setCommuteTips(boolean shown) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putBoolean("SP_SHOW_COMMUTE_TIPS", shown).commit();
    }

    public static boolean isConfirmWarnTipsShown() {
         if(prefs == null) initPrefs(CommonUtil.getContext());
         return prefs.getBoolean("SP_SHOW_CONFIRM_WARN_TIPS", false);
     }
     public static void setConfirmWarnTips(boolean shown) {
         if(prefs == null) initPrefs(CommonUtil.getContext());
         prefs.edit().putBoolean("SP_SHOW_CONFIRM_WARN_TIPS", shown).commit();
     }

     public static void setOrderTouchPointShown(String tab, int state) {
            if(prefs == null) initPrefs(CommonUtil.getContext());
            // Joins prefix, tab and state with no separator; for example, tab "a" and state 12
            // give SP_SHOW_ORDER_TOUCH_POINTa12. The set, check and clear methods build the key
            // the same way, so they address the same flag.
            String key = "SP_SHOW_ORDER_TOUCH_POINT" + tab + state;
            prefs.edit().putBoolean(key, true).commit();
     }
     public static boolean isOrderTouchPointShown(String tab, int state) {
            if(prefs == null) initPrefs(CommonUtil.getContext());
            String key = "SP_SHOW_ORDER_TOUCH_POINT" + tab + state;
            return prefs.getBoolean(key, false);
     }
    public static void clearOrderTouchPoint(String tab, int state) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        String key = "SP_SHOW_ORDER_TOUCH_POINT" + tab + state;
        // After removal, isOrderTouchPointShown falls back to false.
        prefs.edit().remove(key).commit();
    }
    public static long getCancelDetainTime() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // The key is suffixed with the user id, so each user has their own time. With no user
        // info, the bare prefix is used. Reads 0 until a time is set.
        String uid = UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getId(): "";
        return prefs.getLong("SP_SHOW_CANCEL_DETAIN_TIME" + uid, 0L);
    }
    public static void setCancelDetainTime(long time) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // Builds the key exactly as getCancelDetainTime does, so a time saved with no user info is
        // not seen once a user id is present.
        String uid = UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getId(): "";
        prefs.edit().putLong("SP_SHOW_CANCEL_DETAIN_TIME" + uid, time).commit();
    }
    public static void setPathSwitchTime(long time) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putLong("SP_SHOW_PATH_SWITCH_TIME", time).commit();
    }
    public static long getPathSwitchTime() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        return prefs.getLong("SP_SHOW_PATH_SWITCH_TIME", 0);
    }

    public static void saveLocationAccuracyDialog(double lat, double lng) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // Points are stored as "lat,lng" using Java's double-to-string, so 31.2 and 121.5 give
        // "31.2,121.5". isLocationAccuracyDialogShown formats them the same way so that contains
        // can match.
        String item = lat + "," +lng;
        try {
            String locationsJson = prefs.getString("SP_IS_SHOW_LOCATION_ACCURACY_DIALOG", "");
            // The first save creates a one-element JSON array. Later saves parse the list, skip
            // duplicates and rewrite it, so it grows by one per new point, and nothing in this
            // class removes entries.
            if(TextUtils.isEmpty(locationsJson)) {
                List<String> locations = new ArrayList<>();
                locations.add(item);
                locationsJson = JSON.toJSONString(locations);
                prefs.edit().putString("SP_IS_SHOW_LOCATION_ACCURACY_DIALOG", locationsJson).apply();
            } else {
                List<String> locations = JSON.parseArray(locationsJson, String.class);
                if(!locations.contains(item)) {
                    locations.add(item);
                    locationsJson = JSON.toJSONString(locations);
                    prefs.edit().putString("SP_IS_SHOW_LOCATION_ACCURACY_DIALOG", locationsJson).apply();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean isLocationAccuracyDialogShown(double lat, double lng) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        String locationsJson = prefs.getString("SP_IS_SHOW_LOCATION_ACCURACY_DIALOG", "");
        if(TextUtils.isEmpty(locationsJson)) {
            return false;
        } else {
            List<String> locations = JSON.parseArray(locationsJson, String.class);
            // An empty parsed list counts as not shown.
            if(CollectionUtils.isEmpty(locations)) {
                return false;
            }
            return locations.contains(lat + "," + lng);
        }
    }

    public static boolean isHomeNewbornZoneAnim() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        boolean played = prefs.getBoolean("SP_HOME_NEWBORN_ZONE_ANIM", false);
        return played;
    }

    public static void setHomeNewbornZoneAnim(boolean played) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putBoolean("SP_HOME_NEWBORN_ZONE_ANIM", played).commit();
    }

    /**
     * Reads 0 until setHomeNewbornZoneTime stores a time.
     */
    public static long getHomeNewbornZoneTime() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        long time = prefs.getLong("SP_HOME_NEWBORN_ZONE_TIME", 0L);
        return time;
    }

    public static void setHomeNewbornZoneTime(long time) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putLong("SP_HOME_NEWBORN_ZONE_TIME", time).commit();
    }

    public static String getLostItemDispatchBackShow() {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        return prefs.getString("SP_LOST_ITEM_DISPATCH_BACK_SHOW", "");
    }

    public static void setLostItemDispatchBackShow(String demandNo) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // Overwrites the previous demand number, so only the latest is kept.
        prefs.edit().putString("SP_LOST_ITEM_DISPATCH_BACK_SHOW", demandNo).apply();
    }

    public static void setMinPoiDistance(int minPoiDistance) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        prefs.edit().putInt("SP_MIN_POI_DISTANCE", minPoiDistance).commit();
    }

    public static int getMinPoiDistance(int defaultVaule) {
        if(prefs == null) initPrefs(CommonUtil.getContext());
        // defaultVaule comes back only while setMinPoiDistance has never stored a distance.
        return prefs.getInt("SP_MIN_POI_DISTANCE", defaultVaule);
    }

    public static void initPrefs(Context context) {
        // Its own null check keeps the first opened instance on repeated calls. The file is opened
        // through CommonUtil.getContext().
        if (prefs == null) prefs = CommonUtil.getContext().getSharedPreferences("VIPCONFIG_SP_NAME_1.0", Context.MODE_PRIVATE);
    }
}
