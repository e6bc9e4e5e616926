/*
 * Holds helpers shared by the mixed (smart plus human) and human-only service screens. They map
 * the configured mode to request values and anchor codes, and match the preselected business type
 * against the list the server returns. checkServiceConfig runs only in debug builds and logs every
 * rule the start config breaks, without stopping. All methods are static, and none keeps state
 * between calls.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.ImServiceRegistry;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.utils.IMLogUtil;

import java.util.List;

/**
 * 智能客服和人工客服共用的工具方法。
 */
public class ServiceHelper {

    public static ImServiceRegistry sServiceCbConfig;

    /**
     * Returns true only for "50" and "51". type must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public static boolean isSmartServiceMessageType(String type) {
        switch (type) {
            case "50":
            case "51":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true as soon as one returned business type has an id equal to the bizline passed at
     * creation. An empty bizline or an empty or null list returns false.
     */
    public static boolean isdealDefaultBusinessType(String bizlineFromOnCreate, List<SmartServiceSelectBusinessTypeResponse> bizTypes) {
        boolean isdealDefaultSelectBusinessType=false;
        if (TextUtils.isEmpty(bizlineFromOnCreate) || bizTypes == null || bizTypes.size() == 0) {
            return isdealDefaultSelectBusinessType;
        }
        for (SmartServiceSelectBusinessTypeResponse bean : bizTypes) {
            if (TextUtils.equals(bean.getTypeId(), bizlineFromOnCreate)) {
                return true;
            }
        }
        return isdealDefaultSelectBusinessType;
    }

    /**
     * Matching happens only when the config asks to auto-send a business type. Otherwise, or when
     * no id is configured, the result is null.
     */
    public static SmartServiceSelectBusinessTypeResponse getMatchBizResopneCompareId(@NonNull ImStartServiceConfig serviceConfig, @NonNull List<SmartServiceSelectBusinessTypeResponse> responseBusinessList) {
        String configBusinessTypeId = serviceConfig.getSelectedBusinessTypeId();
        if (TextUtils.isEmpty(configBusinessTypeId) || responseBusinessList == null) {
            return null;
        }

        if (serviceConfig.isAutoSendBusinessType()) {
            // The first bean in list order that matches wins. With ZHONG_YUE configured, a
            // ZHUAN_CHE entry placed before an exact ZHONG_YUE entry is the one returned.
            for (SmartServiceSelectBusinessTypeResponse bean : responseBusinessList) {
                //选中的是中约时，也匹配返回的专车类型
                if (TextUtils.equals(bean.getTypeId(), configBusinessTypeId) || (TextUtils.equals(bean.getTypeId(), BizLineEnum.ZHUAN_CHE.value) && TextUtils.equals(configBusinessTypeId, BizLineEnum.ZHONG_YUE.value))) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Mixed mode maps to request type "3" and human mode to "5". Any other mode is logged and
     * returns null.
     */
    public static String getSelectBusinessTypeRequestTypeByMode(ImStartServiceConfig.ModeEnum mode) {
        String type = null;
        if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            type = "3";//智能客服
        } else if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            type = "5";//人工客服
        } else {
            IMLogUtil.i(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_should_not_arrive_here_not_exist_this_mode) + mode);
        }
        return type;
    }

    /**
     * Falls back to the bundled self-service label when there is no config or when its text is
     * empty.
     */
    public static String getBusyStatusSelectConfigSelfText(Context context, @Nullable ImStartServiceConfig.MixModeBusyStatusSelectConfig config) {
        String selfservicetext;
        if (config == null || TextUtils.isEmpty(config.getSelfServiceText())) {
            selfservicetext = context.getString(R.string.sdk_im_self_service);
        } else {
            selfservicetext = config.getSelfServiceText();
        }
        return selfservicetext;
    }

    /**
     * Mixed mode gives anchor 25 and human mode gives 26. Any other mode is logged and returns
     * -99, so callers can tell an unknown mode apart.
     */
    public static int getAnchorIsSmartNormalAskAnswer25_Or_ServiceOver26DependMode(ImStartServiceConfig.ModeEnum mode) {
        if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            return 25;
        } else if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            return 26;
        } else {
            IMLogUtil.i(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode) + mode);
            return -99;
        }
    }

    /**
     * Runs only when IMLogUtil.DEBUG is set. Each failed rule is logged and does not throw, so
     * later checks still run. A null config ends the check, and a null busy-status config skips
     * the checks that read it.
     */
    public static void checkServiceConfig(Context context, ImStartServiceConfig config) {
        if (IMLogUtil.DEBUG) {
            if (config == null) {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_service_config_is_null));
                return;
            }

            ImStartServiceConfig.MixModeBusyStatusSelectConfig busyStatusSelectConfig = config.getMixModeBusyStatusSelecteConfig();
            if (busyStatusSelectConfig == null) {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config));
            }

            if (busyStatusSelectConfig != null && !busyStatusSelectConfig.isShowSelfService() && !TextUtils.isEmpty(busyStatusSelectConfig.getSelfServiceText())) {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_busy_status_self_service_text_must_null));
            }

            // These two checks together require auto-send and a selected business type id to be
            // set together or left out together.
            if (config.isAutoSendBusinessType() && TextUtils.isEmpty(config.getSelectedBusinessTypeId())) {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null));
            }

            if (!TextUtils.isEmpty(config.getSelectedBusinessTypeId()) && !config.isAutoSendBusinessType()) {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false));
            }

            // Mixed mode needs a link-click callback registered on ImStartConfigUtil.imCallback.
            // Human mode must hide the horizontal business-type bar and must not offer the smart
            // service in its busy-status choices.
            if (config.getMode() == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
                if (ImStartConfigUtil.imCallback.getServiceClickLinkCallback() == null) {
                    throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_check_helper_not_set_click_link_callback));
                }
            } else if (config.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
                if (!config.isPreventHorizontalBusinessTypeDisplay()) {
                    throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false));
                }
                if (busyStatusSelectConfig != null && busyStatusSelectConfig.isShowSmartService()) {
                    throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao));
                }
            } else {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_should_not_exist_this_mode) + config.getMode());
            }
        }
    }

    /**
     * Logs the shared prefix with the detail at error level and again as one string at info level.
     * Despite its name, it throws nothing.
     */
    private static void throwExceptionForCheckServiceConfig(Context context, String detailMessage) {
        String msg = context.getString(R.string.sdk_im_debug_service_ui_param_error_please_check);
        IMLogUtil.e(msg, detailMessage);
        IMLogUtil.i(msg + detailMessage);
    }

}
