/*
 * Static helpers for the conversation screen: a fallback chat title chosen by peer type, the
 * quick-reply list with built-in defaults, the JSON extra attached to outgoing messages, and the
 * cache key for stored quick replies. getLocalQuick reads the cache under the key built by
 * getQuickReplyStorageKey and falls back to string-array resources when nothing is stored. The
 * class keeps no state, and the user's name and avatar come from BasicInfoManager.
 */
package com.belvivo.im.imui.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.belvivo.im.R;
import com.belvivo.im.debug.ImDebugExceptionUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.util.BasicInfoManager;
import com.belvivo.im.websocket.core.json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class UiData {

    /**
     * A non-empty title is returned unchanged. Otherwise the car-sharing passenger biz line is
     * checked first and gives the car-owner label. Next, a peer type equal to DRIVER_2 gives the
     * driver label, and every other case gives the passenger label.
     */
    public static String getTitle(Context context, int histype, String title, String compatibleBizLine) {
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.equals(compatibleBizLine, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
                title = LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_car_owner);
            } else if (histype == UserIdentityTypeEnum.DRIVER_2.value) {
                title = LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_driver_shifu);
            } else {
                title = LocaleUtil.getLocalContext(context).getString(R.string.im_passenger);
            }
        }
        return title;
    }




    ////////////////////////快捷回复语开始//////////////////
    /**
     * 获得快捷回复语，本地缓存为空时使用默认快捷回复语
     *
     * @return
     */
    public static ArrayList<QuickReply> getLocalQuick(Context context, int utype, int orderStatus, String compatibleBizline) {
        // A cached non-empty list is returned as is. A null or empty result falls through to the
        // defaults.
        ArrayList<QuickReply> datas = ImSpUtil.getData(getQuickReplyStorageKey(utype, compatibleBizline, orderStatus));
        if (datas != null && datas.size() > 0) {
            return datas;
        }
        datas = new ArrayList<>();
        //添加默认数据
        int resourceId=R.array.sdk_im_passenger_quick_reply_arr_default;
        boolean find=false;
        // The two car-sharing biz lines take precedence over the user type. find records that one
        // matched, so the user-type check is skipped.
        if(TextUtils.equals(compatibleBizline, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER)){
            find=true;
            resourceId=R.array.sdk_im_shunfengche_owner_quick_reply_arr_default;
        }else if(TextUtils.equals(compatibleBizline, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)){
            find=true;
            resourceId=R.array.sdk_im_shunfengche_passenger_quick_reply_arr_default;
        }

        if(!find){
            if(utype==UserIdentityTypeEnum.DRIVER_2.value){
                resourceId= R.array.sdk_im_driver_quick_reply_arr_default;
            }else if(utype== UserIdentityTypeEnum.PASSENGER_1.value){
                resourceId= R.array.sdk_im_passenger_quick_reply_arr_default;
            }else{
                ImDebugExceptionUtil.throwException(context.getString(R.string.sdk_im_debug_get_quick_reply_appear_unknown_utype)+utype);
            }
        }

        // Reads through the localized context, so the defaults follow the app's chosen language.
        String[] stringArray = LocaleUtil.getLocalContext(context).getResources().getStringArray(resourceId);
        for (String str : stringArray) {
            QuickReply quickReply = new QuickReply();
            quickReply.setContent(str);
            // Defaults carry reply type -1 and no reply id. Because getImExtra adds answers only
            // for type 1, these defaults never add answers to the extra.
            quickReply.setReplyType(-1);
            datas.add(quickReply);
        }
        return datas;
    }

    /**
     * 获得扩展数据
     *
     * @param bizLine    业务线
     * @param orderId    订单id
     * @param orderStatus 订单状态
     * @return
     */
    public static String getImExtra(String bizLine, String orderId, int orderStatus, int userType, int voiceLength, int userSubtype) {
        // Same as the full overload with no quick reply, so no answers field is set.
        return getImExtra(bizLine, orderId, orderStatus, userType, voiceLength, userSubtype, null);
    }

    public static String getImExtra(String bizLine, String orderId, int orderStatus, int userType, int voiceLength, int userSubtype, @Nullable QuickReply quickReply) {
        ImExtra extra = new ImExtra();
        extra.setBizLine(bizLine);
        //顺风车使用sub昵称和头像
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            extra.setName(BasicInfoManager.getInstance().getSubNickName());
            extra.setUrl(BasicInfoManager.getInstance().getSubAvatar());
        } else {
            extra.setName(BasicInfoManager.getInstance().getNickName());
            extra.setUrl(BasicInfoManager.getInstance().getAvatar());
        }
        extra.setOrderId(orderId);
        extra.setOrderStatus(orderStatus);
        extra.setUserType(userType);

        // Answers are added only for a reply of type 1 that has at least one answer. Each answer
        // is wrapped in an ExtraAnswersBean, and the list is stored as a JSON string inside the
        // extra, which is itself serialized to JSON at the end.
        if (quickReply != null && quickReply.getReplyType() == 1 && quickReply.getAnswers() != null && quickReply.getAnswers().size() > 0) {
            List<ImExtra.ExtraAnswersBean> extraAnswersBeanList = new ArrayList<>();
            for (int i = 0; i < quickReply.getAnswers().size(); i++) {
                extraAnswersBeanList.add(new ImExtra.ExtraAnswersBean(quickReply.getAnswers().get(i)));
            }
            if (extraAnswersBeanList != null && extraAnswersBeanList.size() > 0) {
                extra.setAnswers(JsonConverter.toJson(extraAnswersBeanList));
            }
        }
        // Voice length and user subtype are set only when positive or non-zero; otherwise they are
        // left at the bean's defaults.
        if (voiceLength > 0) {
            extra.setVoiceLength(voiceLength);
        }
        if (userSubtype != 0) {
            extra.setUserSubtype(userSubtype);
        }
        return JsonConverter.toJson(extra);
    }


    public static String getQuickReplyStorageKey(int utype, String comBizLine, int orderStatus) {
        // Example: utype 1, biz line "X" and status 3 give "1-X-3-550". In global mode with
        // language "en", they give "1-X-3-en-550".
        String originKey = utype + "-" + comBizLine + "-" + orderStatus;
        if (BasicInfoManager.getInstance().isGlobalization()) {
            //本地语言发生改变，快捷回复语也要发生改变
            originKey += "-" + BasicInfoManager.getInstance().getLanguage();
        }
        //快捷回复语缓存key后缀
        originKey += "-550";
        return originKey;
    }
    ////////////////////////快捷回复语结束//////////////////

}
