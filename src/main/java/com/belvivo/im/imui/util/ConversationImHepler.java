/*
 * Helpers for the IM conversation screen that adapt requests and display values to the business
 * line and user subtype. The ride-share line (SHUN_FENG_CHE) is rewritten by
 * getBizLineCompatibleUserSubtype into one of two compatible bizLine codes, chosen by the config's
 * user subtype. The quick-reply user type and the photo-list uuid type are then derived from that
 * code. Other helpers read global user state from the BasicInfoManager singleton, parse a
 * message's JSON extra field into ImExtra, and set the p2p command from the i18n flag.
 * checkImConfig runs only in debug builds and reports each configuration problem it finds.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.ImCallBackConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.UxImConstant;
import com.belvivo.im.callback.ImPlayVoiceInquery;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.core.json.JsonConverter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConversationImHepler {

    public static final String TAG = "ConversationImHepler";

    /*顺风车车主/乘客对应的兼容 bizLine*/
    public static String BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER = "1602";
    /**
     * Compatible bizLine codes that replace the ride-share bizLine for owners and passengers. The
     * quick-reply and photo-list helpers compare against them, so changing one value changes all
     * three mappings.
     */
    public static String BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER = "1601";


    /**
     * 是否可以播放语音, 未设置查询回调时默认可以播放
     */
    public static boolean canPlayVoice(Message msg) {
        // Reads the static sPlayVoiceInquery on each call, so a callback assigned later applies to
        // later messages.
        return sPlayVoiceInquery != null ? sPlayVoiceInquery.canPlayVoice(msg) : true;
    }

    /**
     * Hook the host can set to veto voice playback; while it is null, canPlayVoice returns true
     * for every message.
     */
    public static ImPlayVoiceInquery sPlayVoiceInquery;

    public static String getBizLineCompatibleUserSubtype(String bizLine, ImStartImConfig config) {
        // Only the ride-share bizLine with a non-null config is rewritten; any other bizLine, or a
        // null config, comes back unchanged.
        if (config != null && TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            return getBizLineCompatibleUserSubtype(bizLine, config.getUserSubtype());
        } else {
            return bizLine;
        }
    }

    /**
     * Maps a user subtype onto a compatible bizLine without checking bizLine itself. Owner gives
     * "1602" and passenger gives "1601". ERROR_0 keeps bizLine silently, and any other value keeps
     * bizLine and logs it with a localized message.
     */
    public static String getBizLineCompatibleUserSubtype(String bizLine, int userSubtypeVaue) {
        String newBizLine = bizLine;
        if (userSubtypeVaue == UserIdentitySubtypeEnum.ERROR_0.value) {

        } else if (userSubtypeVaue == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
            newBizLine = BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER;
        } else if (userSubtypeVaue == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
            newBizLine = BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER;
        } else {
            IMLogUtil.i(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_appear_unknown_type) + bizLine + "\t  " + userSubtypeVaue);
        }
        return newBizLine;
    }


    /**
     * 获取快捷回复接口使用的用户类型, 兼容顺风车子身份
     */
    public static String getUserTypeCompatibleBizLineForQuickReply(String bizLine, ImStartImConfig config) {
        // Example: a ride-share bizLine with the owner subtype becomes "1602", so the user type is
        // DRIVER_2, and a passenger subtype gives PASSENGER_1. Every other case, including
        // ride-share with subtype ERROR_0, falls back to the logged-in user type from
        // BasicInfoManager.
        String newBizLine = getBizLineCompatibleUserSubtype(bizLine, config);
        String newUserType = "";
        if (TextUtils.equals(newBizLine, BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER)) {
            newUserType = String.valueOf(UserIdentityTypeEnum.DRIVER_2.value);
        } else if (TextUtils.equals(newBizLine, BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
            newUserType = String.valueOf(UserIdentityTypeEnum.PASSENGER_1.value);
        } else {
            newUserType = BasicInfoManager.getInstance().getUtype() + "";
        }
        return newUserType;
    }

    /**
     * 根据 bizLine 获取对应的会话列表 category
     */
    public static int getCategoryDependBizLine(String bizLine) {
        int category;
        // Only the ride-share bizLine gets its own category; every other value, including null,
        // maps to driver_passenger_0.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            category = ContentCategoryEnum.shun_feng_che_2.value;
        } else {
            category = ContentCategoryEnum.driver_passenger_0.value;
        }
        return category;
    }

    /**
     * 获取自己的头像, 顺风车使用子身份头像
     */
    public static String getMyAvatarUrl(String bizLine) {
        // Ride-share conversations show the sub-identity avatar and all others show the main
        // avatar; both are read from the BasicInfoManager singleton.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            return BasicInfoManager.getInstance().getSubAvatar();
        } else {
            return BasicInfoManager.getInstance().getAvatar();
        }
    }


    /**
     * 根据消息的国际化属性, 设置p2p的cmd
     */
    public static P2pRequest convertP2pRequestCmdDependMsgIsI18N(P2pRequest p2pRequest, @NonNull Message message) {
        return convertP2pRequestCmdDependIsI18N(p2pRequest, message.isI18N);
    }

    /**
     * 根据是否国际化, 设置p2p的cmd
     */
    public static P2pRequest convertP2pRequestCmdDependIsI18N(P2pRequest p2pRequest, boolean isI18N) {
        // Mutates the given request in place and returns the same instance, so the call can be
        // chained. i18n messages get the system quick-reply command and all others get the plain
        // p2p command.
        if (isI18N) {
            p2pRequest.onCmdSystemQuickReply_24();
        } else {
            p2pRequest.onCmdP2p_0();
        }
        return p2pRequest;
    }


    /**
     * 获取顺风车对向的usersubtype
     */
    public static int getOppositeSubtypeForShunFengChe(int n) {
        // Swaps owner and passenger; any other input, ERROR_0 included, returns ERROR_0.
        if (n == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
            return UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
        } else if (n == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
            return UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value;
        } else {
            return UserIdentitySubtypeEnum.ERROR_0.value;
        }
    }

    /**
     * 获取im图片列表接口的uuidType参数
     */
    public static String getPhotoUidTypeForImPhotoListApi(String oppositeType, String bizline, ImStartImConfig imStartImConfig) {
        // The caller's oppositeType is kept unless the compatible bizLine is "1602", which yields
        // "3", or "1601", which yields "4".
        String result = oppositeType;
        String compatibleBizline = getBizLineCompatibleUserSubtype(bizline, imStartImConfig);
        if (TextUtils.equals(compatibleBizline, BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER)) {
            result = "3";
        } else if (TextUtils.equals(compatibleBizline, BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
            result = "4";
        }
        return result;
    }


    /**
     * 是否是国际化的快捷回复文案
     */
    public static boolean isI18nMsg(@Nullable QuickReply quickReply) {
        boolean result = false;
        // True only when a quick reply is given, globalization is on, its reply type is 1 and it
        // carries a non-empty language key; a null quick reply gives false.
        if (quickReply != null && BasicInfoManager.getInstance().isGlobalization()) {
            result = BasicInfoManager.getInstance().isGlobalization() && quickReply.getReplyType() == 1 && !TextUtils.isEmpty(quickReply.getContentLanguageKey());
        }
        return result;
    }

    /**
     * 是否是多选回复响应类型的消息
     */
    public static boolean isMultiReplyResponseType(String extra) {
        // True only when parsing gives a non-empty answers list, so a null, empty or unparseable
        // extra returns false.
        ImExtra extraBody = assemblyExtra(extra);
        return extraBody != null && extraBody.getAnswersList() != null && extraBody.getAnswersList().size() > 0;
    }

    /**
     * 解析extra内容
     */
    @Nullable
    public static ImExtra assemblyExtra(String extraContent) {
        ImExtra extra = null;
        // Null or empty input skips parsing and returns null.
        if (!TextUtils.isEmpty(extraContent)) {

            try {
                // Parsing happens in two stages: first the extra object, then its answers field,
                // which holds a JSON string of its own, into a typed list stored as answersList.
                extra = JsonConverter.fromJson(extraContent, ImExtra.class);
                if (!TextUtils.isEmpty(extra.getAnswers())) {
                    // The anonymous TypeToken subclass keeps the generic element type that a plain
                    // class literal loses to erasure, so the list items are built as
                    // ExtraAnswersBean.
                    Type type = new TypeToken<ArrayList<ImExtra.ExtraAnswersBean>>() {
                    }.getType();
                    List<ImExtra.ExtraAnswersBean> answerList = JsonConverter.fromJson(extra.getAnswers(), type);
                    // A null result leaves answersList as it was instead of clearing it.
                    if (answerList != null) {
                        extra.setAnswersList(answerList);
                    }
                }
            } catch (Exception e) {
                IMLogUtil.e(TAG, "assemblyExtra() 发生异常 = "+e.toString());
                // 解析异常
                e.printStackTrace();
            }

        }
        return extra;
    }


    /**
     * 检测构建Im Conversation 的config 参数是否有错误, 仅在 DEBUG 时检测
     */
    public static void checkImConfig(Context context, ImStartImConfig startImConfig, String bizLine) {
        // Release builds skip every check, so none of the reports below appear there.
        if (!IMLogUtil.DEBUG) {
            return;
        }

        // The reporter only logs, so a null config ends the check here.
        if (startImConfig == null) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_config_is_null));
            return;
        }

        int oppositeType = startImConfig.getOppositeType();
        // Only opposite types 1 and 2 pass; any other value, such as 0 or 3, is appended to the
        // report.
        if (oppositeType <= 0 || oppositeType > 2) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_opposite_type_error) + oppositeType);
        }

        ImStartImConfig.OrderChatInfo orderChatInfo = startImConfig.getOrderChatInfo();
        // As with the config, a null orderChatInfo is only logged and the checks that need it are
        // skipped.
        if (orderChatInfo == null) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_order_status_not_null));
        }

        // Reports a config that sets the can't-chat input prompt while chatStatus is 1.
        if (orderChatInfo != null && !TextUtils.isEmpty(orderChatInfo.getBottomInputPromptTextIfCannotChat()) && orderChatInfo.getChatStatus() == 1) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_bottom_input_prompt_text_if_cannot_chat_field_not_null_should_not_can_chat));
        }

        if (orderChatInfo != null && TextUtils.isEmpty(orderChatInfo.getOrderId())) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_order_id_not_null));
        }

        if (BasicInfoManager.getInstance().getUtype() == UserIdentityTypeEnum.PASSENGER_1.value) {
            if (ImCallBackConfig.sConverationWalkGuideCallBack == null) {
                throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_not_set_walk_guide_callback));
            }
        }

        if (TextUtils.isEmpty(BasicInfoManager.getInstance().getHttpUrl())) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_http_is_null));
        }

        //当前业务不是顺风车但是有子身份
        if (!TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value) && startImConfig.getUserSubtype() != UserIdentitySubtypeEnum.ERROR_0.value) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_not_shunfengche_sub_type_should_not_set));
        }

        // For ride-share, the subtype must be owner or passenger and the logged-in user type must
        // be PASSENGER_1; each violation is reported separately.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            int userSubtypeConfig = startImConfig.getUserSubtype();
            if (!(userSubtypeConfig == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value
                    || userSubtypeConfig == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value)) {
                throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_when_shunfengche_sub_type_config_error) + userSubtypeConfig);
            }

            if (BasicInfoManager.getInstance().getUtype() != UserIdentityTypeEnum.PASSENGER_1.value) {
                throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_when_shunfengche_type_should_not_passenger));
            }
        }

        //非国际化语言为中文语言;
        if (!BasicInfoManager.getInstance().isGlobalization() && !TextUtils.equals(BasicInfoManager.getInstance().getLanguage(), UxImConstant.DEFAULT_LANGUAGE)) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_is_Globalization_false_but_language_has_value));
        }

        //非国际化语言为中文语言;
        if (!BasicInfoManager.getInstance().isGlobalization() && !BasicInfoManager.getInstance().getLocale().equals(UxImConstant.DEFAULT_LOCALE)) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_is_Globalization_false_but_locale_has_value));
        }


        // With the default language, the locale must also be the default. This catches a language
        // and locale that disagree even when globalization is on.
        if (TextUtils.equals(BasicInfoManager.getInstance().getLanguage(), UxImConstant.DEFAULT_LANGUAGE) && !BasicInfoManager.getInstance().getLocale().equals(UxImConstant.DEFAULT_LOCALE)) {
            throwExceptionForCheckImConfig(context, context.getString(R.string.sdk_im_debug_language_and_local_not_equal));
        }
    }

    /**
     * Prefixes the message with a localized header and writes it at info level. Nothing is thrown,
     * so checkImConfig goes on and can report several problems in one call.
     */
    private static void throwExceptionForCheckImConfig(Context context, String message) {
        IMLogUtil.i(context.getString(R.string.sdk_im_debug_conversation_ui_config_errorp_please_check) + message);
    }
}
