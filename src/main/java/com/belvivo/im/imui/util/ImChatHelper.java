/*
 * Static helpers the chat UI uses to read session configuration and message extras. The business
 * line is resolved from the current line code and the user subtype, and the chat type, identity
 * type, content category and server key are derived from it. Message extra JSON is parsed into
 * ImExtra, including its nested answers list. In debug logging mode the start config is checked
 * and every mismatch is logged. The line codes and the message filter are mutable static state
 * shared by all callers.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.DefaultLocaleConfig;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.listener.MessageFilter;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImChatHelper {
    /**
     * resolveBizLine returns these two codes for the owner and passenger subtypes, and mapChatType
     * and getUserIdentityType compare against them, so reassigning one changes both sides
     * together.
     */
    public static String ownerLineCode = "1602";
    public static String passengerLineCode = "1601";
    /**
     * When null, every message is shown; otherwise its filterMessage result decides.
     */
    public static MessageFilter messageFilter;

    /**
     * 解析ExtraBean
     */
    @Nullable
    public static ImExtra parseExtra(String extraStr) {
        // A null or empty extra yields null, so hasAnswers reports false for it.
        if (TextUtils.isEmpty(extraStr)) {
            return null;
        }
        ImExtra fromJson = null;
        try {
            // If this parse gives null, the getAnswers call below throws and the catch returns
            // null.
            fromJson = JsonUtil.fromJson(extraStr, ImExtra.class);

            // 开始组装answers
            if (!TextUtils.isEmpty(fromJson.getAnswers())) {
                // answers is itself a JSON string inside the extra, so it needs a second parse
                // with a generic list type.
                Type type = new TypeToken<ArrayList<ImExtra.ExtraAnswersBean>>() {
                }.getType();
                List<ImExtra.ExtraAnswersBean> answersBeanList = JsonUtil.fromJsonType(fromJson.getAnswers(), type);
                // A null list result leaves answersList as the first parse set it.
                if (answersBeanList != null) {
                    fromJson.setAnswersList(answersBeanList);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged; fromJson is returned as it stands, possibly null or
            // without the answers list.
            ImLog.error("ConversationImHepler", "assemblyExtra() 发生异常 = " + e.toString());
            e.printStackTrace();
        }
        return fromJson;
    }

    /**
     * 是否在界面显示
     */
    public static boolean shouldShowMessage(Message message) {
        return messageFilter == null || messageFilter.filterMessage(message);
    }

    /**
     * 检测调试模式有没有打对配置
     */
    public static void checkDebugConfig(Context context, ImStartImConfig config, String currentLine) {
        // Every check below only logs and nothing throws; all of them are skipped unless debug
        // logging is on.
        if (!ImLog.debugEnabled) {
            return;
        }

        if (config == null) {
            // Returns early because every later check reads config.
            showDebugError(context, context.getString(R.string.sdk_im_debug_config_is_null));
            return;
        }

        int oppositeType = config.getOppositeType();
        // Only 1 and 2 pass; for example 0 or 3 is logged with the value appended.
        if (oppositeType <= 0 || oppositeType > 2) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_opposite_type_error) + oppositeType);
        }

        ImStartImConfig.OrderChatInfo orderChatInfo = config.getOrderChatInfo();
        // There is no early return here; the later checks guard against a null orderChatInfo
        // themselves.
        if (orderChatInfo == null) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_order_status_not_null));
        }

        // A prompt text for the cannot-chat state combined with chatStatus 1 is logged as a
        // conflicting setting.
        if (orderChatInfo != null && !TextUtils.isEmpty(orderChatInfo.getBottomInputPromptTextIfCannotChat()) && orderChatInfo.getChatStatus() == 1) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_bottom_input_prompt_text_if_cannot_chat_field_not_null_should_not_can_chat));
        }

        if (orderChatInfo != null && TextUtils.isEmpty(orderChatInfo.getOrderId())) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_order_id_not_null));
        }

        // The passenger source type requires a walk guide callback to be registered.
        if (ImSessionConfig.getSourceType() == UserIdentityTypeEnum.PASSENGER_1.value
                && ImStartConfigUtil.imCallback.getConversationWalkCallback() == null) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_not_set_walk_guide_callback));
        }

        if (TextUtils.isEmpty(ImSessionConfig.getCityCode())) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_http_is_null));
        }

        // A subtype other than ERROR_0 is only accepted on the SHUN_FENG_CHE line.
        if (!TextUtils.equals(currentLine, BizLineEnum.SHUN_FENG_CHE.value)
                && config.getUserSubtype() != UserIdentitySubtypeEnum.ERROR_0.value) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_not_shunfengche_sub_type_should_not_set));
        }

        // On the SHUN_FENG_CHE line the subtype must be owner or passenger, and the source type
        // must be PASSENGER_1.
        if (TextUtils.equals(currentLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            int userSubtype = config.getUserSubtype();
            if (userSubtype != UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value
                    && userSubtype != UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
                showDebugError(context, context.getString(R.string.sdk_im_debug_when_shunfengche_sub_type_config_error) + userSubtype);
            }

            if (ImSessionConfig.getSourceType() != UserIdentityTypeEnum.PASSENGER_1.value) {
                showDebugError(context, context.getString(R.string.sdk_im_debug_when_shunfengche_type_should_not_passenger));
            }
        }

        // When debug mode is off, language and locale must both stay at their defaults; the third
        // check flags the default language paired with a non-default locale whatever the mode.
        if (!ImSessionConfig.isDebugMode() && !TextUtils.equals(ImSessionConfig.getLanguage(), DefaultLocaleConfig.defaultLanguage)) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_is_Globalization_false_but_language_has_value));
        }

        if (!ImSessionConfig.isDebugMode() && !ImSessionConfig.getLocale().equals(DefaultLocaleConfig.defaultLocale)) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_is_Globalization_false_but_locale_has_value));
        }

        if (TextUtils.equals(ImSessionConfig.getLanguage(), DefaultLocaleConfig.defaultLanguage)
                && !ImSessionConfig.getLocale().equals(DefaultLocaleConfig.defaultLocale)) {
            showDebugError(context, context.getString(R.string.sdk_im_debug_language_and_local_not_equal));
        }

    }

    /**
     * 与构造{@link P2pRequest}有关
     */
    public static P2pRequest configureP2pRequest(P2pRequest p2pRequest, boolean isI18N) {
        // Mutates and returns the same request. i18n messages use command 24; all others use
        // command 0 with cosp set.
        if (isI18N) {
            p2pRequest.onCmdSystemQuickReply_24();
        } else {
            p2pRequest.onCmdP2p_0();
            p2pRequest.setCosp(true);
        }
        return p2pRequest;
    }

    public static P2pRequest configureRequestForMessage(P2pRequest request, @NonNull Message message) {
        return configureP2pRequest(request, message.isI18N);
    }

    /**
     * 根据userSubType 获取业务线
     *
     * @param currentLine 代表当前的业务线
     */
    public static String resolveBizLine(String currentLine, int userSubType) {
        // ERROR_0 means no subtype, so the line is unchanged. A known subtype replaces it: for
        // example the owner subtype gives "1602" whatever currentLine is.
        if (userSubType == UserIdentitySubtypeEnum.ERROR_0.value) {
            return currentLine;
        }

        if (userSubType == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
            return ownerLineCode;
        }

        if (userSubType == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
            return passengerLineCode;
        }

        // An unknown subtype is logged with the line and subtype concatenated, and the line falls
        // back to currentLine.
        ImLog.info(LocaleContextHolder.getLocalizedContext(null).getString(R.string.sdk_im_debug_appear_unknown_type) + currentLine + userSubType);
        return currentLine;
    }

    /**
     * 根据 {@link ImStartImConfig} 获取业务线
     */
    public static String resolveBizLineByConfig(String currentLine, ImStartImConfig config) {
        // Only the SHUN_FENG_CHE line is split by subtype; a null config or any other line keeps
        // currentLine.
        if (config != null && TextUtils.equals(currentLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            return resolveBizLine(currentLine, config.getUserSubtype());
        }
        return currentLine;
    }

    /**
     * 根据业务线获取会话类型
     *
     * @see ContentCategoryEnum
     */
    public static int getContentCategory(String currentLine) {
        // Only SHUN_FENG_CHE maps to shun_feng_che_2; every other line, including null, maps to
        // driver_passenger_0.
        if (TextUtils.equals(currentLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            return ContentCategoryEnum.shun_feng_che_2.value;
        }
        return ContentCategoryEnum.driver_passenger_0.value;
    }

    /**
     * Returns the device id on the SHUN_FENG_CHE line and the user id on any other line, both
     * taken from BasicInfoManager.
     */
    public static String getChatServerUrl(String currentLine) {
        if (TextUtils.equals(currentLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            return BasicInfoManager.getInstance().getDeviceId();
        }
        return BasicInfoManager.getInstance().getUserId();
    }

    /**
     * Swaps owner and passenger; any other subtype gives ERROR_0.
     */
    public static int getOppositeSubtype(int userSubType) {
        if (userSubType == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
            return UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
        }

        if (userSubType == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
            return UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value;
        }

        return UserIdentitySubtypeEnum.ERROR_0.value;
    }

    /**
     * Example: SHUN_FENG_CHE with the owner subtype resolves to "1602" and gives "3", and the
     * passenger subtype gives "4". Other lines return defaultType.
     */
    public static String mapChatType(String defaultType, String currentLine, ImStartImConfig config) {
        String line = resolveBizLineByConfig(currentLine, config);
        if (TextUtils.equals(line, ownerLineCode)) {
            return "3";
        } else if (TextUtils.equals(line, passengerLineCode)) {
            return "4";
        }
        return defaultType;
    }

    /**
     * The owner line maps to the driver identity and the passenger line to the passenger identity;
     * otherwise the session source type is returned as a string.
     */
    public static String getUserIdentityType(String currentLine, ImStartImConfig config) {
        String line = resolveBizLineByConfig(currentLine, config);
        if (TextUtils.equals(line, ImChatHelper.ownerLineCode)) {
            return String.valueOf(UserIdentityTypeEnum.DRIVER_2.value);
        } else if (TextUtils.equals(line, ImChatHelper.passengerLineCode)) {
            return String.valueOf(UserIdentityTypeEnum.PASSENGER_1.value);
        }
        return ImSessionConfig.getSourceType() + "";
    }


    /**
     * True only for a non-null reply in debug mode whose reply type is 1 and whose content
     * language key is non-empty.
     */
    public static boolean isLocalizedQuickReply(@Nullable QuickReply reply) {
        return reply != null && ImSessionConfig.isDebugMode()
                && ImSessionConfig.isDebugMode()
                && reply.getReplyType() == 1
                && !TextUtils.isEmpty(reply.getContentLanguageKey());
    }

    /**
     * Parses the extra again on every call; true only when the answers list is non-empty.
     */
    public static boolean hasAnswers(String extraStr) {
        ImExtra extra = parseExtra(extraStr);
        return extra != null && extra.getAnswersList() != null && extra.getAnswersList().size() > 0;
    }

    /**
     * Only writes an info log with a fixed prefix; nothing is shown on screen.
     */
    private static void showDebugError(Context context, String msg) {
        ImLog.info(context.getString(R.string.sdk_im_debug_conversation_ui_config_errorp_please_check) + msg);
    }
}
