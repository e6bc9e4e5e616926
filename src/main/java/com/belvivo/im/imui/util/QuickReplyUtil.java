/*
 * Keeps quick-reply phrases for a chat in a key-value cache and builds the extra JSON attached to
 * outgoing messages. Replies are kept under two keys. One is built from channel, source type and
 * business line, for ordinary replies, including those added or deleted locally. The other is
 * built from source type, business line and user identity, for answer-type replies (reply type 1).
 * saveQuickReplies splits a server list across the two keys, and getQuickReplies joins them again,
 * falling back to bundled defaults. Local add and delete run on a thread pool and serialize on the
 * class lock.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.recycler.ListUtil;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.websocket.BasicInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复相关util
 *
 */
public class QuickReplyUtil {

    /**
     * 添加本地快捷语
     */
    public static void addLocalQuickReply(final int sourceType, final String bizLine, final QuickReply reply) {
        if (reply == null) {
            return;
        }
        //子线程操作
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("addLocalQuick") {
            @Override
            public void run() {
                synchronized (QuickReplyUtil.class) {
                    String key = buildQuickReplyKey(sourceType, bizLine);
                    ArrayList<QuickReply> replyList = QuickReplyCache.getQuickReplies(key);
                    if (replyList == null) {
                        replyList = new ArrayList<>();
                    }
                    // New replies go to the front, so the latest one added shows first.
                    replyList.add(0, reply);
                    QuickReplyCache.saveQuickReplies(key, replyList);
                }
            }
        });

    }

    /**
     * 删除本地快捷语
     */
    public static void deleteLocalQuickReply(final int sourceType, final String bizLine, final QuickReply reply) {
        if (reply == null) {
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("deleteLocalQuick") {
            @Override
            public void run() {
                synchronized (QuickReplyUtil.class) {
                    String key = buildQuickReplyKey(sourceType, bizLine);
                    ArrayList<QuickReply> replyList = QuickReplyCache.getQuickReplies(key);
                    if (replyList == null) {
                        return;
                    }
                    // Only the first reply with equal content is removed; the loop breaks right
                    // after the removal, so the for-each iterator never advances over the changed
                    // list, which would throw ConcurrentModificationException.
                    for (QuickReply oldReply : replyList) {
                        if (TextUtils.equals(oldReply.getContent(), reply.getContent())) {
                            replyList.remove(oldReply);
                            break;
                        }
                    }
                    // The list is saved back even when nothing matched.
                    QuickReplyCache.saveQuickReplies(key, replyList);
                }
            }
        });
    }


    /**
     * Example: channel "c", sourceType 2 and bizLine "8" give "c_2_8_v2"; in debug mode the
     * session language is inserted before "_v2". This key does not include the user identity.
     */
    private static String buildQuickReplyKey(int sourceType, String bizLine) {
        String keyBase = BasicInfoManager.getInstance().getChannel() +
                "_" + sourceType +
                "_" + bizLine;
        if (ImSessionConfig.isDebugMode()) {
            return keyBase + "_" + ImSessionConfig.getLanguage() + "_v2";
        }
        return keyBase + "_v2";
    }

    /**
     * 构建公共info
     * 顺风车业务线与其他业务线取的名称和url不同
     */
    public static String buildExtraJson(String bizLine, String orderId, int orderStatus, int serverTalkType, int voiceLength, int userSubtype, @Nullable QuickReply quickReply, int imageWidth, int imageHeight) {
        ImExtra imExtra = new ImExtra();
        imExtra.setBizLine(bizLine);
        // For the SHUN_FENG_CHE business line the name and url fields carry the app key and device
        // id; for every other line they carry the avatar URL and the user id.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            imExtra.setName(BasicInfoManager.getInstance().getAppKey());
            imExtra.setUrl(BasicInfoManager.getInstance().getDeviceId());
        } else {
            imExtra.setName(BasicInfoManager.getInstance().getAvatarUrl());
            imExtra.setUrl(BasicInfoManager.getInstance().getUserId());
        }
        imExtra.setOrderId(orderId);
        imExtra.setOrderStatus(orderStatus);
        imExtra.setUserType(serverTalkType);

        //答案类型的快捷语 传 answers
        if (quickReply != null
                && quickReply.getReplyType() == 1
                && quickReply.getAnswers() != null
                && quickReply.getAnswers().size() > 0) {
            // Only answer-type replies (reply type 1) with a non-empty answer list add answers,
            // serialized as a JSON string inside the extra.
            ArrayList<ImExtra.ExtraAnswersBean> extraAnswersBeans = new ArrayList<>();
            for (int i = 0; i < quickReply.getAnswers().size(); i++) {
                extraAnswersBeans.add(new ImExtra.ExtraAnswersBean(quickReply.getAnswers().get(i)));
            }

            if (extraAnswersBeans.size() > 0) {
                imExtra.setAnswers(JsonUtil.toJson(extraAnswersBeans));
            }
        }
        // Optional fields are set only when meaningful: voice length above zero, a non-zero user
        // subtype, and the image size only when both sides are positive; otherwise they stay
        // unset.
        if (voiceLength > 0) {
            imExtra.setVoiceLength(voiceLength);
        }
        if (userSubtype != 0) {
            imExtra.setUserSubtype(userSubtype);
        }
        if (imageWidth > 0 && imageHeight > 0) {
            imExtra.setImageWidth(imageWidth);
            imExtra.setImageHeight(imageHeight);
        }
        return JsonUtil.toJson(imExtra);
    }


    /**
     * 根据业务线和用户身份 返回指定默认语
     */
    public static ArrayList<QuickReply> getDefaultQuickReplies(Context context, int userIdentityType, String bizLine) {
        ArrayList<QuickReply> defaultQuickReplies = new ArrayList<>();
        // The passenger array is the fallback when the identity is unknown.
        int quickReplyArrId = R.array.sdk_im_passenger_quick_reply_arr_default;
        boolean isMatchSpecialBizLine = false;
        // The two ride-share line codes from ImChatHelper pick their own arrays and take
        // precedence over identity; otherwise driver and passenger identities choose the array,
        // and an unknown identity is logged and keeps the passenger default.
        if (TextUtils.equals(bizLine, ImChatHelper.ownerLineCode)) {
            quickReplyArrId = R.array.sdk_im_shunfengche_owner_quick_reply_arr_default;
            isMatchSpecialBizLine = true;
        } else if (TextUtils.equals(bizLine, ImChatHelper.passengerLineCode)) {
            quickReplyArrId = R.array.sdk_im_shunfengche_passenger_quick_reply_arr_default;
            isMatchSpecialBizLine = true;
        }
        if (!isMatchSpecialBizLine) {
            if (userIdentityType == UserIdentityTypeEnum.DRIVER_2.value) {
                quickReplyArrId = R.array.sdk_im_driver_quick_reply_arr_default;
            } else if (userIdentityType == UserIdentityTypeEnum.PASSENGER_1.value) {
                quickReplyArrId = R.array.sdk_im_passenger_quick_reply_arr_default;
            } else {
                ImLog.info(context.getString(R.string.sdk_im_debug_get_quick_reply_appear_unknown_utype) + userIdentityType);
            }
        }
        String[] defaultStrings = LocaleContextHolder.getLocalizedContext(context).getResources().getStringArray(quickReplyArrId);
        for (String singleDefaultReplyContent : defaultStrings) {
            QuickReply quickReply = new QuickReply();
            quickReply.setContent(singleDefaultReplyContent);
            // Bundled defaults are marked with reply type -1, which keeps them apart from answer
            // replies (type 1).
            quickReply.setReplyType(-1);
            defaultQuickReplies.add(quickReply);
        }
        return defaultQuickReplies;
    }

    /**
     * 获取快捷语
     */
    public static ArrayList<QuickReply> getQuickReplies(Context context, int sourceType, int userIdentityType, String bizLine) {
        String existKey = buildQuickReplyKeyWithType(sourceType, bizLine, userIdentityType);
        String supportKey = buildQuickReplyKey(sourceType, bizLine);
        // The identity key holds answer replies and the other key holds ordinary replies, as
        // written by saveQuickReplies.
        ArrayList<QuickReply> existQuickReplies = QuickReplyCache.getQuickReplies(existKey);
        ArrayList<QuickReply> supportQuickReplies = QuickReplyCache.getQuickReplies(supportKey);
        if (ListUtil.isEmpty(existQuickReplies)) {
            // With no cached answer replies, the bundled defaults are used instead.
            existQuickReplies = getDefaultQuickReplies(context, sourceType, bizLine);
        }
        if (ListUtil.isEmpty(supportQuickReplies)) {
            return existQuickReplies;
        }
        // Ordinary replies are placed in front, so the result is ordinary replies followed by the
        // answer replies or the defaults.
        existQuickReplies.addAll(0, supportQuickReplies);
        return existQuickReplies;
    }

    /**
     * Example: sourceType 2, bizLine "8" and identity 1 give "2-8_1_v2", with the language
     * inserted before "_v2" in debug mode; unlike buildQuickReplyKey, this key has no channel and
     * uses a hyphen after the source type.
     */
    private static String buildQuickReplyKeyWithType(int sourceType, String bizLine, int userIdentityType) {
        String keyBase = sourceType +
                "-" + bizLine +
                "_" + userIdentityType;
        if (ImSessionConfig.isDebugMode()) {
            return keyBase + "_" + ImSessionConfig.getLanguage() + "_v2";
        }
        return keyBase + "_v2";
    }

    /**
     * 根据不同的个业务线返回不同的名称
     */
    public static String getDisplayName(Context context, int userType, String customName, String bizLine) {
        // A non-empty custom name wins; after that the passenger-line code shows the car-owner
        // label, a driver identity shows the driver label, and anything else shows the passenger
        // label.
        if (!TextUtils.isEmpty(customName)) {
            return customName;
        }
        if (TextUtils.equals(bizLine, ImChatHelper.passengerLineCode)) {
            return LocaleContextHolder.getLocalizedContext(context).getString(R.string.sdk_im_car_owner);
        } else if (userType == UserIdentityTypeEnum.DRIVER_2.value) {
            return LocaleContextHolder.getLocalizedContext(context).getString(R.string.sdk_im_driver_shifu);
        } else {
            return LocaleContextHolder.getLocalizedContext(context).getString(R.string.im_passenger);
        }
    }

    /**
     * 是否包含答案类型的快捷语
     */
    public static boolean hasAnswerReply(ArrayList<QuickReply> quickReplies) {
        if (quickReplies == null) {
            return false;
        }
        // Scans from the end and stops at the first answer-type reply; a null list counts as
        // having none.
        for (int i = quickReplies.size() - 1; i >= 0; i--) {
            if (quickReplies.get(i).getReplyType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据拆分后分别保存
     */
    public static void saveQuickReplies(@NonNull ArrayList<QuickReply> receiveQuickReplies, ImStartImConfig config, String bizLine, int userIdentity) {
        // A null list is treated as empty, which writes empty lists to both cached keys.
        if (receiveQuickReplies == null) {
            receiveQuickReplies = new ArrayList<>();
        }
        List<QuickReply> quickReplies = new ArrayList<>();
        List<QuickReply> answerReplies = new ArrayList<>();
        for (QuickReply singleQuick : receiveQuickReplies) {
            if (singleQuick.getReplyType() != 1) {
                quickReplies.add(singleQuick);
            } else {
                answerReplies.add(singleQuick);
            }
        }

        // Both keys are built from the session source type and the business line resolved from
        // config; these writes replace whatever was cached under those keys, including replies
        // added locally under the same ordinary key.
        String answerKey = buildQuickReplyKeyWithType(ImSessionConfig.getSourceType(), ImChatHelper.resolveBizLineByConfig(bizLine, config), userIdentity);
        String supportKey = buildQuickReplyKey(ImSessionConfig.getSourceType(), ImChatHelper.resolveBizLineByConfig(bizLine, config));
        QuickReplyCache.saveQuickReplies(answerKey, answerReplies);
        QuickReplyCache.saveQuickReplies(supportKey, quickReplies);
    }
}
