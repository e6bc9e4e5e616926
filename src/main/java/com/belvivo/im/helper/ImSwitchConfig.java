/*
 * Reads remote switches from ConfigManager. The service-evaluation flag is read fresh on each
 * call. A group of UI flags is loaded by loadConfig into static fields and into the message UI
 * manager.
 */
package com.belvivo.im.helper;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import branonix.sdk.msgui.MsgUiManager;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImSessionConfig;

public class ImSwitchConfig {

    /**
     * These two flags are set only by loadConfig. They stay false until it runs, and they stay
     * false if its read fails before reaching them.
     */
    public static boolean readReceiptEnabled;
    public static boolean richTextImgEnabled;

    /**
     * 服务评价开关
     */
    public static boolean isEvaluateSwitchOn() {
        try {
            JSONObject config = ConfigManager.getConfig("im_h5_switch");
            // Only a value present and not equal to 1 turns evaluation off, so a missing key
            // counts as on. A failed read, for example an absent config object, counts as off.
            Integer switchOff = config.getInteger("evaluate_switch");
            return switchOff == null || switchOff == 1;
        } catch (Exception e) {
            return false;
        }
    }


    public static void loadConfig() {
        try {
            JSONObject config = ConfigManager.getConfig("uximconfig");
            // The expanded style applies only outside the passenger app and only when the flag is
            // the string "1". A null or missing value compares unequal and gives false.
            MsgUiManager.getInstance(CommonUtil.getContext()).setExpandStatus(!ImSessionConfig.isPassengerApp() && TextUtils.equals(config.getString("IMNoticeDriverStyle"), "1"));
            readReceiptEnabled = TextUtils.equals(config.getString("IMNoticeReadMsgOti"), "1");
            richTextImgEnabled = TextUtils.equals(config.getString("IMRichTextImg"), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
