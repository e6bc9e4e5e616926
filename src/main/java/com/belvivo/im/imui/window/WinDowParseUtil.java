/*
 * Converts between IM push data and the popup message model used by the message-window library.
 * WinDowUtils calls contentAndExtra2MsgImBean and imExtra2StartImConfig when a push arrives. It
 * calls msgData2WinExtraInfoBean again when the popup is clicked, to read back what was stored in
 * the popup's extra. Quick replies are built from the locally stored list, capped at five, and
 * each carries its full source reply as JSON so that a click can rebuild the outgoing message.
 */
package com.belvivo.im.imui.window;

import android.content.Context;
import android.text.TextUtils;

import branonix.sdk.msgui.bean.MsgData;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.WinExtraInfoBean;
import com.belvivo.im.imui.bean.WinQuickReplyExtraBean;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.util.ControlChatStatusUtil;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.core.json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class WinDowParseUtil {
    /**
     * 将 msgData中的额外的信息，转化为 WinExtraInfoBean
     *
     * @param msgData
     * @return WinExtraInfoBean
     */
    public static WinExtraInfoBean msgData2WinExtraInfoBean(MsgData msgData) {
        WinExtraInfoBean winExtraInfoBean;
        String extra = msgData.getExtra();
        // The extra string is the JSON that WinDowUtils wrote from a WinExtraInfoBean when it
        // built the popup, so this round-trips that bean.
        winExtraInfoBean = JSON.parseObject(extra, WinExtraInfoBean.class);
        return winExtraInfoBean;
    }

    /**
     * 把IM返回的extra，转化为StartImConfig
     *
     * @param imExtra
     * @return ImStartImConfig
     */
    public static ImStartImConfig imExtra2StartImConfig(ImExtra imExtra, P2pResponse.Content content) {
        // The result is what the chat screen needs to open on this conversation: order data, the
        // peer's id and type, the subtype and the session.
        ImStartImConfig startImConfig = new ImStartImConfig();
        ImStartImConfig.OrderChatInfo orderChatInfo = new ImStartImConfig.OrderChatInfo();
        orderChatInfo.setOrderStatus(imExtra.getOrderStatus());
        orderChatInfo.setOrderId(imExtra.getOrderId());
        // The chat status is derived from the app type, business line, order id and order status,
        // not copied from the push.
        orderChatInfo.setChatStatus(ControlChatStatusUtil.getChatStatusForWinDow(BasicInfoManager.getInstance().getAppType(), imExtra.getBizLine(), imExtra.getOrderId(), imExtra.getOrderStatus()));
        startImConfig.setOrderChatInfo(orderChatInfo);
        // The peer id comes from the sender id (fuid) of the received message, so the chat opens
        // with whoever sent it.
        startImConfig.setOppositeId(content.getFuid());
        startImConfig.setOppositeType(imExtra.getUserType());
        // The raw subtype from the extra is passed through ConversationImHepler before it is
        // stored.
        startImConfig.setUserSubtype(ConversationImHepler.getOppositeSubtypeForShunFengChe(imExtra.getUserSubtype()));
        startImConfig.setSessionId(content.getSessionId());
        return startImConfig;
    }

    /**
     * im消息 转化为 窗口的消息
     *
     * @param msgId
     * @param content
     * @param imEx
     * @param mContext
     * @param msgType  拼接成最后的消息内容
     * @param isLastMessageOrder
     * @return MsgData.ImBean
     */
    public static MsgData.ImBean contentAndExtra2MsgImBean(String msgId, P2pResponse.Content content,
                                                           ImExtra imEx, Context mContext, String msgType, boolean isLastMessageOrder) {
        MsgData.ImBean imBean = new MsgData.ImBean();
        imBean.setMsgId(msgId);
        imBean.setAvatar(imEx.getUrl());
        imBean.setName(imEx.getName());
        // 还要处理 titile
        String bizLineName = getBizLineName(mContext, imEx.getBizLine());
        if (!TextUtils.isEmpty(bizLineName)) {
            imBean.setTitle(bizLineName);
        }
        // The content text is the display string WinDowUtils has already chosen for the data type,
        // for example the message text or a "you received a voice message" prompt.
        imBean.setContent(msgType);
        imBean.setFuid(content.getFuid());
        // Quick replies are attached only when the caller marks the message as chat text. For
        // voice, picture and other types the bean has no prompts and no reply list.
        if (!isLastMessageOrder) {
            return imBean;
        }
        // 下面是快捷回复的信息
        imBean.setOutsidePrompt(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_msg_ui_quick_reply));
        imBean.setSpreadPrompt(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_msg_ui_answer_other_content));
        // The same subtype conversion as imExtra2StartImConfig is applied, so the reply list
        // matches the subtype later sent in the start config.
        int userSubtype = ConversationImHepler.getOppositeSubtypeForShunFengChe(imEx.getUserSubtype());
        List<MsgData.ImBean.QuickReplyBean> quickReplyList = getQuickReplyList(mContext, imEx.getOrderStatus(), imEx.getBizLine(), userSubtype);
        imBean.setQuickReply(quickReplyList);
        return imBean;
    }

    /**
     * 获取本地快捷回复
     *
     * @return List<MsgData.ImBean.QuickReplyBean>
     */
    public static List<MsgData.ImBean.QuickReplyBean> getQuickReplyList(Context mContext, int orderStatus, String bizLine, int mSubType) {
        // The local list is selected by the current user's utype, the order status and a subtype
        // made compatible with the business line.
        ArrayList<QuickReply> localQuickList = UiData.getLocalQuick(mContext, BasicInfoManager.getInstance().getUtype(),
                orderStatus, ConversationImHepler.getBizLineCompatibleUserSubtype(bizLine, mSubType));
        List<MsgData.ImBean.QuickReplyBean> beanList = new ArrayList<>();
        for (int i = 0; i < localQuickList.size(); i++) {
            // Only the first five entries are kept. With eight local replies, indices 0 to 4 are
            // converted and the loop stops at 5.
            if (i >= 5) {
                // 最大只显示五条
                break;
            }
            QuickReply quickReply = localQuickList.get(i);
            MsgData.ImBean.QuickReplyBean quickReplyBean = new MsgData.ImBean.QuickReplyBean();
            quickReplyBean.setReplyId(quickReply.getReplyId());
            quickReplyBean.setContent(quickReply.getContent());
            // The reply type is stored as text because the popup bean takes a string.
            quickReplyBean.setReplyType(String.valueOf(quickReply.getReplyType()));
            quickReplyBean.setContentCode(quickReply.getContentCode());

            // The whole QuickReply is serialized into the bean's extra. On a click, WinDowUtils
            // parses it back to build the im extra and the i18n message code.
            WinQuickReplyExtraBean extraBean = new WinQuickReplyExtraBean(quickReply);
            String json = JsonConverter.toJson(extraBean);
            quickReplyBean.setExtra(json);

            beanList.add(quickReplyBean);
        }
        return beanList;
    }

    /**
     * Calling equals on each enum value tolerates a null bizLine. Any value that matches no branch
     * returns null.
     */
    private static String getBizLineName(Context mContext, String bizLine) {
        String title = null;
        if (BizLineEnum.HELP.value.equals(bizLine)) {
            // 救援
            title = mContext.getString(R.string.sdk_im_msg_ui_title_help);
        } else if (BizLineEnum.TAXI.value.equals(bizLine)) {
            title = mContext.getString(R.string.sdk_im_msg_ui_title_taxi);
        } else if (BizLineEnum.GREEN.value.equals(bizLine)) {
            title = mContext.getString(R.string.sdk_im_msg_ui_title_green);
        } else if (BizLineEnum.ZHUAN_CHE.value.equals(bizLine)) {
            // 专车
            title = mContext.getString(R.string.sdk_im_msg_ui_title_zhuan_che);
        } else if (BizLineEnum.ZHONG_YUE.value.equals(bizLine)) {
            // ZHONG_YUE uses the same title string as ZHUAN_CHE.
            title = mContext.getString(R.string.sdk_im_msg_ui_title_zhuan_che);
        } else if (BizLineEnum.SHUN_FENG_CHE.value.equals(bizLine)) {
            // 顺风车
            title = mContext.getString(R.string.sdk_im_msg_ui_title_shun_feng_che);
        } else if (BizLineEnum.AGGREGATION.value.equals(bizLine)) {
            // 聚合线
            title = mContext.getString(R.string.sdk_im_msg_ui_title_aggregation);
        } else if (BizLineEnum.AUTO_PILOT.value.equals(bizLine)) {
            // 自动驾驶
            title = mContext.getString(R.string.sdk_im_msg_ui_title_auto_pilot);
        }
        return title;
    }
}
