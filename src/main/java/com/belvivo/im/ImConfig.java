/*
 * Gathers the IM module's shared constants: reconnect, ping and timeout values, preference keys
 * and the customer-service mode codes. Two pieces of state sit beside them. The tag switch is
 * persisted in preferences through ImSpUtil. The current customer-service type is held only in a
 * static field, so it starts again at its default each time the class is loaded.
 */
package com.belvivo.im;

import android.content.Context;

import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.utils.IMLogUtil;

public final class ImConfig {

    private ImConfig() {
        // Throwing here makes even reflective construction fail; the class is only a holder of
        // statics.
        throw new AssertionError("no instance");
    }

    public static final int RECONNECT_TIME = 10;
    public static final int RECONNECT_TIME_INTERVAL = 6;
    /**
     * 第一次进入引导
     */
    public static final String IS_FIRST_IN = "first_in";
    public static final String FIRST_IN = "first";

    /**
     * 和自己的服务器心跳时间
     */
    public static final int PING_TIME_INTERVAL = 60;

    public static final String TAG_SWITCH = "tag_switch";
    public static final String TAG_SWITCH_CLOSE = "close";
    public static final String TAG_SWITCH_OPEN = "open";

    public static final String ORDER_ID = "order_id";

    /*命令*/
    public static final String JSON_TAG_CMD = "cmd";
    /*消息Id*/
    public static final String JSON_TAG_MSG_ID = "msgId";

    /**
     * When nothing has been stored yet this reports TAG_SWITCH_CLOSE, so the switch is closed by
     * default.
     */
    public static String getTagSwitch() {
        return ImSpUtil.getString(TAG_SWITCH, TAG_SWITCH_CLOSE);
    }

    public static void setTagSwitch(Context context, String data) {
        // Only "open" or "close" is persisted; any other value is dropped without notice, and a
        // null data throws NullPointerException.
        if (data.equals(TAG_SWITCH_OPEN) || data.equals(TAG_SWITCH_CLOSE)) {
            ImSpUtil.saveString(context, TAG_SWITCH, data);
        }
    }

    /**
     * 超时时间scanner
     */
    public static final long TIME_OUT_SCANNER_SECONDS = 5;
    /**
     * 普通超时时间
     */
    public static final long TIME_OUT_SECONDS = 15;

    public static final String KEY_START_IM_BIZ_LINE = "key_start_im_biz_line";
    public static final String KEY_START_IM_CONVERSATION_CONFIG = "key_start_im_conversation_config";
    public static final String KEY_START_SERVICE_BIZ_LINE = "key_start_service_biz_line";
    public static final String KEY_START_SERVICE_CONFIG = "key_start_service_config";
    /**
     * 仅仅智能
     */
    public static final int TYPE_MIX_SERVICE_MODE_SMART = 97;
    public static final int TYPE_HUMAN_SERVICE_MODE_STAFF = 98;
    /**
     * 同时进行模式
     */
    public static final int TYPE_MIX_SERVICE_MODE_TOGETHER = 99;
    /**
     * 客户类型
     */
    private static int type_customer_server = TYPE_MIX_SERVICE_MODE_SMART;

    public static int getCustomerServiceType() {
        return type_customer_server;
    }

    public static void setCustomerServiceType(int type) {
        type_customer_server = type;
    }

    /**
     * MIX_SERVICE stores the caller's mixModeType as given (for example 99 for together),
     * HUMAN_SERVICE forces 98, and any other mode, null included, leaves the type unchanged and
     * only logs.
     */
    public static void setCustomerServiceTypeDependMode(ImStartServiceConfig.ModeEnum mode, int mixModeType) {
        if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            type_customer_server = mixModeType;
        } else if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            type_customer_server = ImConfig.TYPE_HUMAN_SERVICE_MODE_STAFF;
        } else {
            IMLogUtil.i(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_set_customer_service_type_depend_mode_fun_appear_unknown_mode)+mode);
        }
    }

    /**
     * FileCacheUtil clears the voice cache once its last clearing is older than this (7 days, in ms).
     */
    public static long getInvalidateTime() {
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the leading 7L keeps the whole product in long
        // arithmetic.
        return 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * FileCacheUtil clears the voice cache once it holds more than this many MB.
     */
    public static double getClearCacheSize() {
        return 100;
    }
}
