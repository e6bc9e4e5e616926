/*
 * Static helpers used while starting a service session: a debug-only check of the start
 * configuration, lookups and filtering over business-type lists, and the mapping from service mode
 * to numeric and string codes. validateConfig reads the static imCallback registry, so that field
 * has to be assigned before a mixed-mode configuration is checked. Problems found by the check are
 * only logged, not thrown, so a bad configuration still runs.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import com.belvivo.im.ImServiceRegistry;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.BizLineEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置项阶段静态方法 集合
 */
public class ImStartConfigUtil {

    /**
     * Registry read by validateConfig for the click-link callback; it must be non-null before
     * validateConfig sees a MIX_SERVICE config, because that branch calls it directly.
     */
    public static ImServiceRegistry imCallback;

    /**
     * 调试模式下检查启动配置，配置有误时提示
     */
    public static void validateConfig(Context context, ImStartServiceConfig config) {
        // None of the checks run when debug logging is off.
        if (!ImLog.debugEnabled) {
            return;
        }
        // A null config is the only case that stops early; every later check reports and carries
        // on, so one call can log several problems.
        if (config == null) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_service_config_is_null));
            return;
        }
        ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig = config.getMixModeBusyStatusSelecteConfig();
        if (mixModeBusyStatusSelecteConfig == null) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config));
        }
        // Self-service text is only meaningful when the self-service entry is shown, so text set
        // while it is hidden is reported.
        if (mixModeBusyStatusSelecteConfig != null && !mixModeBusyStatusSelecteConfig.isShowSelfService()
                && !TextUtils.isEmpty(mixModeBusyStatusSelecteConfig.getSelfServiceText())) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_busy_status_self_service_text_must_null));
        }
        // These two checks keep auto-send and the selected business type id in step: each requires
        // the other, in both directions.
        if (config.isAutoSendBusinessType() && TextUtils.isEmpty(config.getSelectedBusinessTypeId())) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null));
        }
        if (!TextUtils.isEmpty(config.getSelectedBusinessTypeId()) && !config.isAutoSendBusinessType()) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false));
        }
        // Mixed mode needs a click-link callback on the registry; human mode must hide the
        // horizontal business-type row and must not show smart service in the busy-status picker;
        // any other mode is reported with its value appended.
        if (config.getMode() == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            if (imCallback.getServiceClickLinkCallback() == null) {
                showDebugError(context, context.getString(R.string.sdk_im_debug_check_helper_not_set_click_link_callback));
            }
        } else if (config.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {

            if (!config.isPreventHorizontalBusinessTypeDisplay()) {
                showDebugError(context, context.getString(R.string.sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false));
            }
            if (mixModeBusyStatusSelecteConfig != null && mixModeBusyStatusSelecteConfig.isShowSmartService()) {
                showDebugError(context, context.getString(R.string.sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao));
            }
        } else {
            showDebugError(context, context.getString(R.string.sdk_im_debug_should_not_exist_this_mode) + config.getMode());
        }
    }

    /**
     * Logs the shared title together with the specific message, both as an error and as one joined
     * info line.
     */
    private static void showDebugError(Context context, String partErrorMsg) {
        String titleMsg = context.getString(R.string.sdk_im_debug_service_ui_param_error_please_check);
        ImLog.error(titleMsg, partErrorMsg);
        ImLog.info(titleMsg + partErrorMsg);
    }


    /**
     * 过滤掉类型为 127 的业务
     */
    public static ArrayList<SmartServiceSelectBusinessTypeResponse> filterBusinessTypes(ArrayList<SmartServiceSelectBusinessTypeResponse> source) {
        // Null passes through as null; otherwise a new list is returned and the source list is
        // left untouched.
        if (source == null) {
            return null;
        }
        ArrayList<SmartServiceSelectBusinessTypeResponse> handedResult = new ArrayList<>();
        for (SmartServiceSelectBusinessTypeResponse singleBean : source) {
            // Type ids are parsed with NumberUtil.toInt; entries whose id parses to 127 are
            // dropped, and the rest keep their order.
            if (NumberUtil.toInt(singleBean.getTypeId()) == 127) {
                continue;
            }
            handedResult.add(singleBean);
        }
        return handedResult;
    }

    /**
     * 获取模式对应的类型码
     */
    public static int getModeTypeCode(ImStartServiceConfig.ModeEnum mode) {
        // MIX_SERVICE maps to 25 and HUMAN_SERVICE to 26; any other value, null included, is
        // logged and yields -99.
        if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            return 25;
        } else if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            return 26;
        } else {

            //不存在这种模式
            ImLog.info(LocaleContextHolder.getLocalizedContext(null).getString(R.string.sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode) + mode);
            return -99;
        }
    }

    /**
     * 获取自助服务文案
     */
    public static String getSelfServiceText(Context context, @Nullable ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig) {
        if (mixModeBusyStatusSelecteConfig != null && !TextUtils.isEmpty(mixModeBusyStatusSelecteConfig.getSelfServiceText())) {
            return mixModeBusyStatusSelecteConfig.getSelfServiceText();
        }
        return context.getString(R.string.sdk_im_self_service);
    }

    /**
     * 判断是否有自动发送的相关业务类型
     */
    public static SmartServiceSelectBusinessTypeResponse findAutoSendBusinessType(@NonNull ImStartServiceConfig config, @NonNull List<SmartServiceSelectBusinessTypeResponse> data) {
        final String selectedBuniessTypeId = config.getSelectedBusinessTypeId();
        // Nothing is returned unless auto-send is on and a type id is selected.
        if (TextUtils.isEmpty(selectedBuniessTypeId) || data == null || !config.isAutoSendBusinessType()) {
            return null;
        }
        for (SmartServiceSelectBusinessTypeResponse singleBean : data) {
            // Returns the first entry whose id equals the selected id; an entry with the ZHUAN_CHE
            // id also answers a ZHONG_YUE selection, so for that selection whichever of the two
            // comes first in the list wins.
            if (TextUtils.equals(singleBean.getTypeId(), selectedBuniessTypeId)
                    || (TextUtils.equals(singleBean.getTypeId(), BizLineEnum.ZHUAN_CHE.value) && TextUtils.equals(selectedBuniessTypeId, BizLineEnum.ZHONG_YUE.value))) {
                return singleBean;
            }
        }
        return null;
    }

    /**
     * 查找指定业务类型
     */
    public static SmartServiceSelectBusinessTypeResponse findBusinessTypeById(@NonNull String bizLine, @NonNull List<SmartServiceSelectBusinessTypeResponse> data) {
        // Same matching as findAutoSendBusinessType, without the auto-send requirement; an empty
        // bizLine or a null list yields null.
        if (TextUtils.isEmpty(bizLine) || data == null) {
            return null;
        }
        for (SmartServiceSelectBusinessTypeResponse singleBean : data) {
            if (TextUtils.equals(singleBean.getTypeId(), bizLine)
                    || (TextUtils.equals(singleBean.getTypeId(), BizLineEnum.ZHUAN_CHE.value)
                    && TextUtils.equals(bizLine, BizLineEnum.ZHONG_YUE.value))) {
                return singleBean;
            }
        }
        return null;
    }

    /**
     * Maps MIX_SERVICE to "3" and HUMAN_SERVICE to "5"; any other mode is logged and returns null,
     * so callers must handle a null code.
     */
    public static String getModeCodeString(ImStartServiceConfig.ModeEnum mode) {

        if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            return "3";
        } else if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            return "5";
        } else {
            ImLog.info(LocaleContextHolder.getLocalizedContext(null).getString(R.string.sdk_im_debug_should_not_arrive_here_not_exist_this_mode) + mode);
            return null;
        }
    }

    /**
     * A message type this version cannot show ("-1").
     */
    public static boolean isUnsupportedSmartType(String messageType) {
        return "-1".equals(messageType);
    }

    public static boolean isSpecialTypeCode(String bizLine) {
        // Only "50" and "51" count as special; bizLine must be non-null, because switching on a
        // null String throws NullPointerException.
        switch (bizLine) {
            case "50":
            case "51":
                return true;
        }
        return false;
    }
}
