/*
 * Persists device UI flags and order-scoped "already shown" markers in one SharedPreferences file,
 * and reads several numeric settings from ConfigManager. Every preference accessor first creates
 * the prefs lazily through initPrefs, using either CommonUtil's context or a context argument, so
 * no setup call is needed beforehand. Order-scoped markers are stored either as one boolean key
 * per order number or as a JSON array of MD5 digests of order numbers. The enabled flag lives only
 * in memory and resets with the process.
 */
package cn.belvivo.common.travel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.config2.ConfigManager;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: sp缓存
 */
public class TravelSpCache {
    /**
     * Shared by all accessors; set once by initPrefs and not replaced afterwards.
     */
    private static SharedPreferences prefs;
    /**
     * Not persisted; it stays false until setEnabled is called.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        TravelSpCache.enabled = enabled;
    }

    /**
     * Stored with apply, which updates memory at once and writes to disk in the background.
     */
    public static void setCameraImgShowTime(long time) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putLong("SP_CAMERA_IMG_SHOW_TIME", time).apply();
    }

    public static long getCameraImgShowTime() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        return prefs.getLong("SP_CAMERA_IMG_SHOW_TIME", 0);
    }

    public static void setVoiceGuideShowTime(long time) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putLong("SP_VOICE_GUIDE_SHOW_TIME", time).apply();
    }

    public static long getVoiceGuideShowTime() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        return prefs.getLong("SP_VOICE_GUIDE_SHOW_TIME", 0);
    }

    public static Pair<Integer, Integer> getLimaoPickerRange() {
        return getTimePickerRange("pickerView_MinuteOffset_limao");
    }

    public static Pair<Integer, Integer> getNewPickerRange() {
        return getTimePickerRange("pickerView_MinuteOffset_new");
    }

    /**
     * Returns the pair (time, daySize + 1). Both values default to 30 and 2, and values below 1,
     * including the 0 that getIntValue gives for a missing key, fall back to those defaults. A
     * null config makes the first getIntValue call throw, and the catch keeps the defaults. For
     * example, daySize 3 gives (time, 4), and an empty config gives (30, 3).
     */
    public static Pair<Integer, Integer> getTimePickerRange(String key) {
        JSONObject obj = ConfigManager.getConfig(key);
        int time = 30;
        int daySize = 2;
        try {
            time = obj.getIntValue("time");
            if (time < 1) {
                time = 30;
            }
            daySize = obj.getIntValue("daySize");
            if (daySize < 1) {
                daySize = 2;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return new Pair<>(time, daySize + 1);
    }

    public static String getFlowerShowPop() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        return prefs.getString("SP_FLOWER_SHOW_POP", "");
    }

    public static void setFlowerShowPop(String orderno) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putString("SP_FLOWER_SHOW_POP", orderno).apply();
    }

    public static boolean isIntellijGuideBubble(Context context) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getBoolean("SP_INTELLIJ_GUIDE_BUBBLE", false);
    }

    public static void setIntellijGuideBubble(Context context, boolean flag) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putBoolean("SP_INTELLIJ_GUIDE_BUBBLE", flag).apply();
    }

    public static void setPickTimeDistanceAb(Context context, String ab) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putString("SP_PICK_TIME_DISTANCE_AB", ab).apply();
    }

    public static void setPickTimeDistanceOpenDemandNo(Context context, String orderno) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putString("SP_PICK_TIME_DISTANCE_OPEN_DEMAND_NO", orderno).apply();
    }

    public static String getPickTimeDistanceOpenDemandNo(Context context) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getString("SP_PICK_TIME_DISTANCE_OPEN_DEMAND_NO", null);
    }

    /**
     * True when the stored value, which is "" if never set, differs from the given one; the first
     * call with "a" returns true, and after setRelayKeep("a") the same call returns false.
     */
    public static boolean isRelayKeepChanged(String relayKeep) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        return !TextUtils.equals(prefs.getString("SP_RELAY_KEEP", ""), relayKeep);
    }

    public static void setRelayKeep(String relayKeep) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putString("SP_RELAY_KEEP", relayKeep).apply();
    }

    public static boolean isVehicleGuideV2Shown() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        return prefs.getBoolean("SP_IS_SHOW_VEHICLE_GUIDE_V2", false);
    }

    public static void setVehicleGuideV2Shown() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putBoolean("SP_IS_SHOW_VEHICLE_GUIDE_V2", true).apply();
    }

    public static boolean isCarbonShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        // Each order gets its own key, the prefix followed by the order number, so flags for
        // different orders never overwrite one another.
        return prefs.getBoolean("SP_IS_SHOW_CARBON" + orderNo, false);
    }

    public static void setCarbonShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        // commit writes synchronously before returning, unlike the apply used by most setters
        // here.
        prefs.edit().putBoolean("SP_IS_SHOW_CARBON" + orderNo, true).commit();
    }

    public static boolean isCollectDriverSuccessShown() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        return prefs.getBoolean("SP_IS_SHOW_COLLECT_DRIVER_SUCCESS", false);
    }

    public static void setCollectDriverSuccessShown() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putBoolean("SP_IS_SHOW_COLLECT_DRIVER_SUCCESS", true).apply();
    }

    /**
     * Stores MD5 digests of order numbers as a JSON array with the newest first, capped at 5
     * entries; stored [a,b,c,d,e] plus f becomes [f,a,b,c,d]. The same order added twice takes two
     * slots, and orderNo must not be null.
     */
    public static void addFlowerMotherDialogShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        String md5 = MD5Util.getMD5Str(orderNo.getBytes());
        String orderNos = prefs.getString("SP_IS_SHOW_FLOWER_MOTHER_DIALOG", "");
        List<String> cacheList = new ArrayList<>();
        if (TextUtils.isEmpty(orderNos)) {
            cacheList.add(md5);
        } else {
            List<String> list = JSON.parseArray(orderNos, String.class);
            list.add(0, md5);
            int size = Math.min(list.size(), 5);
            for (int i = 0; i < size; i++) {
                cacheList.add(list.get(i));
            }
        }
        prefs.edit().putString("SP_IS_SHOW_FLOWER_MOTHER_DIALOG", JSON.toJSONString(cacheList)).apply();
    }

    /**
     * Looks up the MD5 digest of the order number in the stored array; an empty store returns
     * false.
     */
    public static boolean isFlowerMotherDialogShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        String orderNos = prefs.getString("SP_IS_SHOW_FLOWER_MOTHER_DIALOG", "");
        if (!TextUtils.isEmpty(orderNos)) {
            List<String> list = JSON.parseArray(orderNos, String.class);
            if (!CollectionUtils.isEmpty(list)) {
                return list.contains(MD5Util.getMD5Str(orderNo.getBytes()));
            }
        }
        return false;
    }

    /**
     * Appends the order's MD5 digest to the end of the stored JSON array. Unlike
     * addFlowerMotherDialogShown, there is no size cap and no duplicate check, so the list grows
     * by one entry per call.
     */
    public static void addPopPlayerShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        String md5 = MD5Util.getMD5Str(orderNo.getBytes());
        String orderNos = prefs.getString("SP_IS_SHOW_POP_PLAYER", "");
        List<String> cacheList = new ArrayList<>();
        if (TextUtils.isEmpty(orderNos)) {
            cacheList.add(md5);
        } else {
            List<String> list = JSON.parseArray(orderNos, String.class);
            list.add(md5);
            cacheList.addAll(list);
        }
        prefs.edit().putString("SP_IS_SHOW_POP_PLAYER", JSON.toJSONString(cacheList)).apply();
    }

    public static boolean isPopPlayerShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        String orderNos = prefs.getString("SP_IS_SHOW_POP_PLAYER", "");
        if (!TextUtils.isEmpty(orderNos)) {
            List<String> list = JSON.parseArray(orderNos, String.class);
            if (!CollectionUtils.isEmpty(list)) {
                return list.contains(MD5Util.getMD5Str(orderNo.getBytes()));
            }
        }
        return false;
    }

    /**
     * Uses the same append-only scheme as addPopPlayerShown, under its own key.
     */
    public static void addPrepayDialogShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        String md5 = MD5Util.getMD5Str(orderNo.getBytes());
        String orderNos = prefs.getString("SP_IS_SHOW_PREPAY_DIALOG", "");
        List<String> cacheList = new ArrayList<>();
        if (TextUtils.isEmpty(orderNos)) {
            cacheList.add(md5);
        } else {
            List<String> list = JSON.parseArray(orderNos, String.class);
            list.add(md5);
            cacheList.addAll(list);
        }
        prefs.edit().putString("SP_IS_SHOW_PREPAY_DIALOG", JSON.toJSONString(cacheList)).apply();
    }

    public static boolean isPrepayDialogShown(String orderNo) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        String orderNos = prefs.getString("SP_IS_SHOW_PREPAY_DIALOG", "");
        if (!TextUtils.isEmpty(orderNos)) {
            List<String> list = JSON.parseArray(orderNos, String.class);
            if (!CollectionUtils.isEmpty(list)) {
                return list.contains(MD5Util.getMD5Str(orderNo.getBytes()));
            }
        }
        return false;
    }

    public static boolean isBillComplainShown(Context context, String orderNo) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getBoolean("SP_IS_SHOW_BILL_COMPLAINT" + orderNo, false);
    }

    public static void setBillComplainShown(Context context, String orderNo) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putBoolean("SP_IS_SHOW_BILL_COMPLAINT" + orderNo, true).commit();
    }

    /**
     * A missing, zero or negative distance in the config falls back to 300.
     */
    public static int getWaitDriverDistance() {
        JSONObject object = ConfigManager.getConfig("waitdriver_change_start_new");
        int dis = object.getIntValue("distance");
        if (dis <= 0) {
            dis = 300;
        }
        return dis;
    }

    public static int getWaitDriverPickUpDistance() {
        JSONObject object = ConfigManager.getConfig("waitdriver_change_start_new");
        int pickUpDistance = object.getIntValue("pickUpDistance");
        if (pickUpDistance <= 0) {
            pickUpDistance = 300;
        }
        return pickUpDistance;
    }

    public static boolean isFreeCancelShown(Context context, String orderno) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getBoolean("SP_IS_SHOW_FREE_CANCEL" + orderno, false);
    }

    public static void setFreeCancelShown(Context context, String orderno) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putBoolean("SP_IS_SHOW_FREE_CANCEL" + orderno, true).commit();
    }


    /**
     * Assigns prefs only while it is still null, so the first context passed is kept and later
     * calls do nothing.
     */
    public static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("COMMON_TRAVEL_CONFIG_SP_NAME_1.0", Context.MODE_PRIVATE);
        }
    }

    /**
     * True only when isOpen is exactly 1.
     */
    public static boolean isOrderFailSwitchOpen() {
        JSONObject object = ConfigManager.getConfig("order_fail_switch_new");
        return object.getIntValue("isOpen") == 1;
    }

    public static boolean isGaodeOrderStatusOpen() {
        JSONObject object = ConfigManager.getConfig("gaode_order_status_switch_new");
        return object.getIntValue("isOpen") == 1;
    }

    /**
     * Only exactly 0, which includes a missing key, is replaced by 10; a negative value is
     * returned as it is.
     */
    public static int getGaodeOrderSec() {
        JSONObject object = ConfigManager.getConfig("gaode_order_status_switch_new");
        int sec = object.getIntValue("sec");
        if (sec == 0) {
            sec = 10;
        }

        return sec;
    }


    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Reads a JSON object keyed by the current user's id. The result is true only when that user's
     * entry is 1, and false when there is no user, no stored object, or no entry for this user.
     */
    public static boolean isConfirmStyleEnabled() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        User user = UserPrefs.getUser();
        if (user != null) {
            String info = prefs.getString("SP_CONFIRM_STYLE", "");
            if (!TextUtils.isEmpty(info)) {
                JSONObject obj = JSON.parseObject(info);
                if (obj != null) {
                    int value = obj.getIntValue(UserPrefs.getUser().getId());
                    return value == 1;
                }
            }
        }
        return false;
    }

    /**
     * Writes a fresh object that holds only the current user's entry, so a style saved under
     * another user id is dropped; when there is no user, nothing is written.
     */
    public static void setConfirmStyle(int style) {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        User user = UserPrefs.getUser();
        if (user != null) {
            JSONObject obj = new JSONObject();
            obj.put(UserPrefs.getUser().getId(), style);
            prefs.edit().putString("SP_CONFIRM_STYLE", obj.toJSONString()).apply();
        }
    }


}
