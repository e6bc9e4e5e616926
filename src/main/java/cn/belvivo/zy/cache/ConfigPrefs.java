/*
 * Remembers small per-order UI flags in one private SharedPreferences file so that hints and
 * popups show once. Most entries hold a single order number, so setting one for a new order
 * replaces the previous one. All accessors share one static handle, and each opens it lazily
 * through CommonUtil.getContext() when init has not run yet. Collect-driver popup history is a
 * JSON array of MD5 digests of popup text, capped at three entries. Touch-point flags are booleans
 * keyed by order and type. Most writes use apply, while the relay-tips and touch-point setters use
 * commit.
 */
package cn.belvivo.zy.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ConfigPrefs {

    // 已发送 IM 消息的订单
    private static final String SP_IM_SEND_MSG_ORDER = "SP_IM_SEND_MSG_ORDER";
    // 已展示接力单提示的订单
    private static final String SP_SHOW_RELAY_ORDER_TIPS = "SP_SHOW_RELAY_ORDER_TIPS";
    // 路线选中
    private static final String SP_SELECT_PATH_SHOW_ORDER = "SP_SELECT_PATH_SHOW_ORDER";
    // 自动弹出实景图
    public static final String SP_AUTO_POP_REAL_IMG = "SP_AUTO_POP_REAL_IMG";
    // 导航进入更新起点
    public static final String SP_GUIDE_UPDATE_START_ORDER = "SP_GUIDE_UPDATE_START_ORDER";


    // 收藏司机弹窗
    public static final String SP_COLLECT_DRIVER_POP_TIPS = "SP_COLLECT_DRIVER_POP_TIPS";
    // 各种卡片的高度比例
    private static final String SP_SHOW_CARD_HEIGHT_RATIO = "SP_SHOW_CARD_HEIGHT_RATIO";

    /**
     * Used only as a prefix: the full key is prefix + orderNo + type, e.g. order "123" and type 4
     * give "SP_SHOW_ORDER_TOUCH_POINT1234".
     */
    private static final String SP_SHOW_ORDER_TOUCH_POINT = "SP_SHOW_ORDER_TOUCH_POINT";

    // 司乘同显轨迹
    private static final String SP_TRACK_SCTX_CAR_LOCATION = "SP_TRACK_SCTX_CAR_LOCATION";
    private static final String SP_TRACK_SCTX_ETA_GAP_ORDER = "SP_TRACK_SCTX_ETA_GAP_ORDER";

    /**
     * Static, so every caller in the process shares this handle; it stays null until init or the
     * first accessor runs.
     */
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        // Only the first call opens the file, and later calls are ignored whatever context they
        // pass.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ZY_CONFIG_SP_NAME_1.0", Context.MODE_PRIVATE);
        }

    }

    public static String getSendMsgOrder() {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        return sharedPreferences.getString(SP_IM_SEND_MSG_ORDER, "");
    }

    /**
     * Only the single most recently stored order number counts, so after setRelayOrderTipsShown is
     * called for another order this returns false again. orderNo must not be null because equals
     * is called on it.
     */
    public static boolean isRelayOrderTipsShown(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        String spStr = sharedPreferences.getString(SP_SHOW_RELAY_ORDER_TIPS, "");
        return orderNo.equals(spStr);
    }

    public static String getSelectPathShowOrder() {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        return sharedPreferences.getString(SP_SELECT_PATH_SHOW_ORDER, "");
    }

    public static String getAutoPopRealImg() {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        return sharedPreferences.getString(SP_AUTO_POP_REAL_IMG, "");
    }

    public static String getGuideUpdateStartOrder() {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        return sharedPreferences.getString(SP_GUIDE_UPDATE_START_ORDER, "");
    }

    public static String getShowCardHeightRatio(int cardType) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        // The card type is appended to the prefix, e.g. cardType 2 reads
        // "SP_SHOW_CARD_HEIGHT_RATIO2"; an empty string comes back when nothing is stored.
        String key = SP_SHOW_CARD_HEIGHT_RATIO + cardType;
        return sharedPreferences.getString(key, "");
    }

    public static String getTrackSctxCarLocation() {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        return sharedPreferences.getString(SP_TRACK_SCTX_CAR_LOCATION, "");
    }

    public static String getTrackSctxEtaGapOrder() {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        return sharedPreferences.getString(SP_TRACK_SCTX_ETA_GAP_ORDER, "");
    }


    /**
     * Returns true when nothing is stored or the stored text fails to parse. It returns false once
     * three digests are stored or this text's digest is already present. desc must not be null.
     */
    public static boolean canPopCollectDriverTips(String desc){
        //检查是否可弹窗
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        // Hashes the text bytes in the platform default charset, the same way as
        // addCollectDriverTips, so the two digests match.
        String md5 = MD5Util.getMD5Str(desc.getBytes());
        String spStr = sharedPreferences.getString(SP_COLLECT_DRIVER_POP_TIPS, "");
        boolean result = true;
        if (!TextUtils.isEmpty(spStr)){
            List<String> list = JSON.parseArray(spStr, String.class);
            if (list != null){
                if (list.size() >= 3 || list.contains(md5)){
                    result = false;
                }
            }

        }
        return result;
    }

    public static boolean isShowOrderTouchPoint(String orderNo, int type) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        String spKey = SP_SHOW_ORDER_TOUCH_POINT + orderNo + type;
        return sharedPreferences.getBoolean(spKey, false);
    }

    public static void clearOrderTouchPoint(String orderNo, int type) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        String spKey = SP_SHOW_ORDER_TOUCH_POINT + orderNo + type;
        sharedPreferences.edit().remove(spKey).apply();
    }

    public static void setSendMsgOrder(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        sharedPreferences.edit().putString(SP_IM_SEND_MSG_ORDER, orderNo).apply();
    }

    public static void setRelayOrderTipsShown(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        // commit writes to disk before returning, unlike the apply calls used by most other
        // setters.
        sharedPreferences.edit().putString(SP_SHOW_RELAY_ORDER_TIPS, orderNo).commit();
    }

    public static void setSelectPathShowOrder(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        sharedPreferences.edit().putString(SP_SELECT_PATH_SHOW_ORDER, orderNo).apply();
    }


    /**
     * Stored ["a","b"] plus a new digest "c" becomes ["a","b","c"]. A later call with "d" changes
     * nothing because the list is full, and a digest already present is not added twice.
     */
    public static void addCollectDriverTips(String desc) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        String md5 = MD5Util.getMD5Str(desc.getBytes());
        String spStr = sharedPreferences.getString(SP_COLLECT_DRIVER_POP_TIPS, "");
        // Starts a fresh list that receives either the first digest or a copy of the parsed list
        // plus the new one.
        List<String> spList = new ArrayList<>();
        if (TextUtils.isEmpty(spStr)) {
            spList.add(md5);
            sharedPreferences.edit().putString(SP_COLLECT_DRIVER_POP_TIPS, JSON.toJSONString(spList)).apply();
        } else {
            List<String> list = JSON.parseArray(spStr, String.class);
            if (list != null && list.size() < 3 && !list.contains(md5)) {
                list.add(md5);
                spList.addAll(list);
                sharedPreferences.edit().putString(SP_COLLECT_DRIVER_POP_TIPS, JSON.toJSONString(spList)).apply();
            }
        }
    }


    public static void setShowOrderTouchPoint(String orderNo, int type) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        String spKey = SP_SHOW_ORDER_TOUCH_POINT + orderNo + type;
        // Key matches isShowOrderTouchPoint and clearOrderTouchPoint. Once cleared, the flag reads
        // false again.
        sharedPreferences.edit().putBoolean(spKey, true).commit();
    }

    public static void setAutoPopRealImg(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        sharedPreferences.edit().putString(SP_AUTO_POP_REAL_IMG, orderNo).apply();
    }

    public static void setGuideUpdateStartOrder(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        sharedPreferences.edit().putString(SP_GUIDE_UPDATE_START_ORDER, orderNo).apply();
    }

    public static void setShowCardHeightRatio(String orderNo, int cardType) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        // The first argument is stored as the value that getShowCardHeightRatio later returns for
        // the same cardType.
        String key = SP_SHOW_CARD_HEIGHT_RATIO + cardType;
        sharedPreferences.edit().putString(key, orderNo).apply();
    }

    public static void setTrackSctxCarLocation(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        sharedPreferences.edit().putString(SP_TRACK_SCTX_CAR_LOCATION, orderNo).apply();
    }

    public static void setTrackSctxEtaGapOrder(String orderNo) {
        if (sharedPreferences == null) {
            init(CommonUtil.getContext());
        }
        sharedPreferences.edit().putString(SP_TRACK_SCTX_ETA_GAP_ORDER, orderNo).apply();
    }
}
