/*
 * Gathers helpers for the chat screen: default titles, the extra JSON attached to outgoing
 * messages, and the quick-reply lists. Quick replies are stored through ImSpUtil as two lists.
 * System replies (replyType 1) are kept per user type, business line and order status. Custom
 * replies are kept per uid, user type and business line. When nothing is stored, getLocalQuick
 * falls back to bundled string arrays. Add and delete run on a pool thread and hold the class lock
 * while they read, change and save the custom list.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.recycler.b_2;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.core.json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class UiData {

    /**
     * 名字为空时按身份取默认标题
     *
     * @param context
     * @param histype
     * @param name
     * @param compatibleBizLine 兼容后的业务线
     * @return
     */
    public static String getTitle(Context context, int histype, String name, String compatibleBizLine) {
        // A non-empty name is returned unchanged. Otherwise the ride-sharing passenger line shows
        // the car-owner label first, then drivers get the driver label, and everyone else gets the
        // passenger label.
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.equals(compatibleBizLine, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
                name = LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_car_owner);
            } else if (histype == UserIdentityTypeEnum.DRIVER_2.value) {
                name = LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_driver_shifu);
            } else {
                name = LocaleUtil.getLocalContext(context).getString(R.string.im_passenger);
            }
        }
        return name;
    }

    public static String getImExtra(String bizLine, String orderId, int orderStatus, int uUserType, int voiceLen, int userSubType) {
        // Passes no quick reply and a zero size, so the answers and image fields are never
        // written.
        return getImExtra(bizLine, orderId, orderStatus, uUserType, voiceLen, userSubType, null, 0, 0);
    }

    public static String getImExtra(String bizLine, String orderId, int orderStatus, int uUserType, int voiceLen, int userSubType, @Nullable QuickReply quickReply, int imageWidth, int imageHeight) {
        ImExtra mImExtra = new ImExtra();
        mImExtra.setBizLine(bizLine);//给默认值
        // The ride-sharing line sends the sub-account's nickname and avatar, and every other line
        // sends the main account's.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            //顺风车使用子账号的昵称和头像
            mImExtra.setName(BasicInfoManager.getInstance().getSubNickName());
            mImExtra.setUrl(BasicInfoManager.getInstance().getSubAvatar());
        } else {
            mImExtra.setName(BasicInfoManager.getInstance().getNickName());
            mImExtra.setUrl(BasicInfoManager.getInstance().getAvatar());
        }
        mImExtra.setOrderId(orderId);
        mImExtra.setOrderStatus(orderStatus);
        mImExtra.setUserType(uUserType);//给默认值
        // Answers are included only for system replies (replyType 1) with at least one answer.
        // They are stored as a JSON string nested inside the extra JSON.
        if (quickReply != null && quickReply.getReplyType() == 1 && quickReply.getAnswers() != null && quickReply.getAnswers().size() > 0) {
            List<ImExtra.ExtraAnswersBean> answersBeanList = new ArrayList<>();
            for (int i = 0; i < quickReply.getAnswers().size(); i++) {
                ImExtra.ExtraAnswersBean answersBean = new ImExtra.ExtraAnswersBean(quickReply.getAnswers().get(i));
                answersBeanList.add(answersBean);
            }
            if (answersBeanList != null && answersBeanList.size() > 0) {
                mImExtra.setAnswers(JsonConverter.toJson(answersBeanList));
            }
        }

        // Voice length, user subtype and image size are written only when set (positive, non-zero,
        // or both sides positive), so otherwise they stay at ImExtra's defaults.
        if (voiceLen > 0) {
            mImExtra.setVoiceLength(voiceLen);
        }

        if (userSubType != 0) {
            mImExtra.setUserSubtype(userSubType);
        }

        if (imageWidth > 0 && imageHeight > 0) {
            mImExtra.setImageWidth(imageWidth);
            mImExtra.setImageHeight(imageHeight);
        }

        return JsonConverter.toJson(mImExtra);
    }

    /**
     * 列表中是否包含系统快捷回复（replyType为1）
     *
     * @param uiDatas
     * @return
     */
    public static boolean hasSystemQuickReply(ArrayList<QuickReply> uiDatas) {
        boolean hasSystemReply = false;
        if (uiDatas != null) {
            // Scans from the end and returns on the first system entry. A null list gives false.
            for (int i = uiDatas.size() - 1; i >= 0; i--) {
                if (uiDatas.get(i).getReplyType() == 1) {
                    hasSystemReply = true;
                    return hasSystemReply;
                }
            }
        }
        return hasSystemReply;
    }

    public static void saveQuickReply(@NonNull ArrayList<QuickReply> uiDatas, ImStartImConfig imConfig, String compatibleBizLine, int orderStatus) {

        // A null list clears both stored lists, because two empty lists are saved below.
        if (uiDatas == null) {
            uiDatas = new ArrayList<>();
        }
        List<QuickReply> customReplyArr = new ArrayList<>();
        List<QuickReply> systemReplyArr = new ArrayList<>();
        for (QuickReply one : uiDatas) {
            if (one.getReplyType() != 1) {
                customReplyArr.add(one);
            } else {
                systemReplyArr.add(one);
            }
        }
        int uType = BasicInfoManager.getInstance().getUtype();
        // The key uses the business line after subtype adjustment. Readers must pass that same
        // adjusted value to find these lists.
        String bizLineCompatibleUserSubtype = ConversationImHepler.getBizLineCompatibleUserSubtype(compatibleBizLine, imConfig);
        // System replies are keyed by order status and custom ones are not, so custom replies stay
        // the same across every status of an order.
        String systemKey = getSystemQuickReplyStorageKey(uType, bizLineCompatibleUserSubtype, orderStatus);
        String customKey = getCustomQuickReplyStorageKey(uType, bizLineCompatibleUserSubtype);
        ImSpUtil.saveData(systemKey, systemReplyArr);
        ImSpUtil.saveData(customKey, customReplyArr);
    }

    public static ArrayList<QuickReply> getLocalQuick(Context context, int uType, int orderStatus, String compatibleBizline) {
        String systemKey = getSystemQuickReplyStorageKey(uType, compatibleBizline, orderStatus);
        String customKey = getCustomQuickReplyStorageKey(uType, compatibleBizline);
        ArrayList<QuickReply> systemDatas = ImSpUtil.getData(systemKey);
        ArrayList<QuickReply> customDatas = ImSpUtil.getData(customKey);
        // 本地没有快捷语，则使用默认数据
        if (b_2.a(systemDatas)) {
            systemDatas = getLocalDefaultQuick(context, uType, compatibleBizline);
        }
        if (!b_2.a(customDatas)) {
            // Custom replies are inserted at index 0, so they come before the system or default
            // ones in the returned list.
            systemDatas.addAll(0, customDatas);
        }
        return systemDatas;
    }

    public static ArrayList<QuickReply> getLocalDefaultQuick(Context context, int uType, String compatibleBizline) {
        boolean foundAndImportTrue = false;
        ArrayList<QuickReply> quickReplys = new ArrayList<>();
        String[] array = null;
        int imshopQuickReplyArrDefault = R.array.sdk_im_passenger_quick_reply_arr_default;
        // The two ride-sharing lines take priority over user type. Only when neither matches is
        // the array chosen by driver or passenger type. An unknown type is logged and keeps the
        // passenger default.
        if (TextUtils.equals(compatibleBizline, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER)) {
            foundAndImportTrue = true;
            imshopQuickReplyArrDefault = R.array.sdk_im_shunfengche_owner_quick_reply_arr_default;
        } else if (TextUtils.equals(compatibleBizline, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
            foundAndImportTrue = true;
            imshopQuickReplyArrDefault = R.array.sdk_im_shunfengche_passenger_quick_reply_arr_default;
        }
        if (foundAndImportTrue == false) {
            if (uType == UserIdentityTypeEnum.DRIVER_2.value) {
                imshopQuickReplyArrDefault = R.array.sdk_im_driver_quick_reply_arr_default;
            } else if (uType == UserIdentityTypeEnum.PASSENGER_1.value) {
                imshopQuickReplyArrDefault = R.array.sdk_im_passenger_quick_reply_arr_default;
            } else {
                IMLogUtil.i(context.getString(R.string.sdk_im_debug_get_quick_reply_appear_unknown_utype) + uType);
            }
        }
        array = LocaleUtil.getLocalContext(context).getResources().getStringArray(imshopQuickReplyArrDefault);

        for (String content : array) {
            QuickReply quickReply = new QuickReply();
            quickReply.setContent(content);
            // Bundled defaults are marked -1, so they are neither system (1) entries nor custom
            // ones.
            quickReply.setReplyType(-1);
            quickReplys.add(quickReply);
        }
        return quickReplys;
    }

    public static void addLocalQuick(int uType, String compatibleBizline, QuickReply uiData) {
        if (uiData != null) {
            // Reads and writes the stored list on a pool thread. Add and delete calls hold the
            // class lock, so their updates run one at a time.
            ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("addLocalQuick") {
                @Override
                public void run() {
                    synchronized (UiData.class) {
                        String customKey = getCustomQuickReplyStorageKey(uType, compatibleBizline);
                        ArrayList<QuickReply> customDatas = ImSpUtil.getData(customKey);
                        if (customDatas == null)
                            customDatas = new ArrayList<>();
                        // The new reply goes to the front, and duplicates are not checked, so
                        // adding the same text twice stores it twice.
                        customDatas.add(0, uiData);
                        ImSpUtil.saveData(customKey, customDatas);
                    }
                }
            });
        }
    }

    public static void deleteLocalQuick(int uType, String compatibleBizline, QuickReply quickReply) {
        if (quickReply != null) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("deleteLocalQuick") {
                @Override
                public void run() {
                    synchronized (UiData.class) {
                        String customKey = getCustomQuickReplyStorageKey(uType, compatibleBizline);
                        ArrayList<QuickReply> customDatas = ImSpUtil.getData(customKey);
                        if (customDatas != null) {
                            // Removes only the first entry whose text matches. The break right
                            // after the removal keeps the loop from touching the iterator again,
                            // which would throw ConcurrentModificationException. A null stored
                            // list leaves storage untouched.
                            for (QuickReply deleteNode : customDatas) {
                                if (TextUtils.equals(deleteNode.getContent(), quickReply.getContent())) {
                                    customDatas.remove(deleteNode);
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                        ImSpUtil.saveData(customKey, customDatas);
                    }
                }
            });
        }
    }

    /**
     * 系统快捷回复的本地存储key
     *
     * @param uType
     * @param bizLine
     * @param orderStatus
     * @return
     */
    private static String getSystemQuickReplyStorageKey(int uType, String bizLine, int orderStatus) {
        // Outside globalization, uType 1, bizLine "x" and status 3 give "1-x_3_v2". Globalized
        // builds add the language before "_v2".
        return BasicInfoManager.getInstance().isGlobalization() ?
                uType + "-" + bizLine + "_" + orderStatus + "_" + BasicInfoManager.getInstance().getLanguage() + "_v2" :
                uType + "-" + bizLine + "_" + orderStatus + "_v2";
    }


    private static String getCustomQuickReplyStorageKey(int uType, String bizLine) {
        // The key starts with the uid, so custom replies are per account, while system replies are
        // shared by every user of the same type.
        return BasicInfoManager.getInstance().isGlobalization() ?
                (BasicInfoManager.getInstance().getUid()) + "_" + uType + "_" + bizLine + "_" + BasicInfoManager.getInstance().getLanguage() + "_v2" :
                (BasicInfoManager.getInstance().getUid()) + "_" + uType + "_" + bizLine + "_v2";
    }


}
