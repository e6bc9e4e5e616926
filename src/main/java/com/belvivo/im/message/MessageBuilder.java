/*
 * Builds the notification card parts from a peer-to-peer packet and reads them back.
 * ImMessageHandler.onEvent calls buildImBean for the card body and buildStartImConfig for the chat
 * start settings, which it serializes into the card's extra. parseExtraInfo turns that extra back
 * into a WinExtraInfoBean for opening the chat, read receipts and quick replies. buildQuickReplies
 * fills the card's reply list, and the extra JSON on each reply is later parsed by sendQuickReply.
 */
package com.belvivo.im.message;

import android.content.Context;
import android.text.TextUtils;

import branonix.sdk.msgui.bean.MsgData;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.WinExtraInfoBean;
import com.belvivo.im.imui.bean.WinQuickReplyExtraBean;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.AppTypeEnum;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.util.ControlChatStatusUtil;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.LocaleContextHolder;
import com.belvivo.im.imui.util.QuickReplyUtil;
import com.belvivo.im.websocket.bean.response.P2pResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 将 P2pResponse 系列对象转换为 MsgData / ImBean / WinExtraInfoBean 等。
 */
public class MessageBuilder {

    /**
     * 将 P2pResponse + 解析后的 ImExtra 组装为 MsgData.ImBean。
     */
    public static MsgData.ImBean buildImBean(P2pResponse p2pResponse, P2pResponse.Content content,
                                              ImExtra imExtra, Context context,
                                              String msg, boolean officialSupport) {
        // Fills the card from the packet and its extra: the avatar url, the name, the data type as
        // message type, the given text and the sender's fuid.
        MsgData.ImBean imBean = new MsgData.ImBean();
        imBean.setMsgId(p2pResponse.getMsgId());
        imBean.setAvatar(imExtra.getUrl());
        imBean.setName(imExtra.getName());
        imBean.setMsgType(p2pResponse.getDataType());
        // A title is set only when resolveTitle finds one for the biz line.
        String title = resolveTitle(context, imExtra.getBizLine());
        if (!TextUtils.isEmpty(title)) {
            imBean.setTitle(title);
        }
        imBean.setContent(msg);
        imBean.setFuid(content.getFuid());
        // Only type 14 cards carry the station guide jump URL, which openChat hands to the router.
        if (TextUtils.equals("" + (int) p2pResponse.getDataType(), "14")) {
            imBean.setExtra(imExtra.getStationGuideJumpUrl());
        }
        // Cards that allow quick replies get the two prompt strings. They also get up to five
        // replies, chosen by order status, biz line and the opposite subtype.
        if (officialSupport) {
            imBean.setOutsidePrompt(LocaleContextHolder.getLocalizedContext(null)
                    .getString(R.string.sdk_im_msg_ui_quick_reply));
            imBean.setSpreadPrompt(LocaleContextHolder.getLocalizedContext(null)
                    .getString(R.string.sdk_im_msg_ui_answer_other_content));
            int oppositeSubtype = ImChatHelper.getOppositeSubtype(imExtra.getUserSubtype());
            imBean.setQuickReply(buildQuickReplies(context, imExtra.getOrderStatus(),
                    imExtra.getBizLine(), oppositeSubtype));
        }
        return imBean;
    }

    /**
     * Maps a biz line to its title string and returns null when no line matches. ZHUAN_CHE and
     * ZHONG_YUE share a title, but in the ZHUAN_CHE_PASSENGER app they fall through to null, so no
     * title is set.
     */
    private static String resolveTitle(Context context, String bizLine) {
        if (BizLineEnum.HELP.value.equals(bizLine)) {
            return context.getString(R.string.sdk_im_msg_ui_title_help);
        } else if (BizLineEnum.TAXI.value.equals(bizLine)
                || BizLineEnum.TAXI_NEW.value.equals(bizLine)) {
            return context.getString(R.string.sdk_im_msg_ui_title_taxi);
        } else if (BizLineEnum.GREEN.value.equals(bizLine)) {
            return context.getString(R.string.sdk_im_msg_ui_title_green);
        } else if (BizLineEnum.ZHUAN_CHE.value.equals(bizLine)
                && !TextUtils.equals(AppTypeEnum.ZHUAN_CHE_PASSENGER.value,
                        ImSessionConfig.getAppType())) {
            return context.getString(R.string.sdk_im_msg_ui_title_zhuan_che);
        } else if (BizLineEnum.ZHONG_YUE.value.equals(bizLine)
                && !TextUtils.equals(AppTypeEnum.ZHUAN_CHE_PASSENGER.value,
                        ImSessionConfig.getAppType())) {
            return context.getString(R.string.sdk_im_msg_ui_title_zhuan_che);
        } else if (BizLineEnum.SHUN_FENG_CHE.value.equals(bizLine)) {
            return context.getString(R.string.sdk_im_msg_ui_title_shun_feng_che);
        } else if (BizLineEnum.AGGREGATION.value.equals(bizLine)) {
            return context.getString(R.string.sdk_im_msg_ui_title_aggregation);
        } else if (BizLineEnum.AUTO_PILOT.value.equals(bizLine)) {
            return context.getString(R.string.sdk_im_msg_ui_title_auto_pilot);
        }
        return null;
    }

    /**
     * 构造快捷回复列表。
     */
    public static List<MsgData.ImBean.QuickReplyBean> buildQuickReplies(
            Context context, int orderStatus, String bizLine, int userSubtype) {
        // Replies come from QuickReplyUtil for the session source type, the order status and the
        // biz line resolved with the subtype.
        ArrayList<QuickReply> quickReplies = QuickReplyUtil.getQuickReplies(context,
                ImSessionConfig.getSourceType(), orderStatus,
                ImChatHelper.resolveBizLine(bizLine, userSubtype));
        List<MsgData.ImBean.QuickReplyBean> quickReplyBeans = new ArrayList<>();
        // Takes at most the first five replies: eight replies give five beans, three give three,
        // and none gives an empty list.
        for (int index = 0; index < quickReplies.size() && index < 5; index++) {
            QuickReply quickReply = quickReplies.get(index);
            MsgData.ImBean.QuickReplyBean quickReplyBean = new MsgData.ImBean.QuickReplyBean();
            quickReplyBean.setReplyId(quickReply.getReplyId());
            quickReplyBean.setContent(quickReply.getContent());
            // replyType is stored in its string form.
            quickReplyBean.setReplyType(String.valueOf(quickReply.getReplyType()));
            quickReplyBean.setContentCode(quickReply.getContentCode());
            // The whole QuickReply is saved as JSON in the bean's extra, so sendQuickReply can
            // later recover it and its language key.
            quickReplyBean.setExtra(JsonUtil.toJson(new WinQuickReplyExtraBean(quickReply)));
            quickReplyBeans.add(quickReplyBean);
        }
        return quickReplyBeans;
    }

    /**
     * 构建 ImStartImConfig（供点击卡片进入聊天页使用）。
     */
    public static ImStartImConfig buildStartImConfig(ImExtra imExtra,
                                                      P2pResponse.Content content) {
        // Chat status is derived from the app type, biz line, order id and order status. The
        // sender's fuid becomes the opposite id, and the subtype goes through the same
        // getOppositeSubtype mapping as in buildImBean.
        ImStartImConfig startImConfig = new ImStartImConfig();
        ImStartImConfig.OrderChatInfo orderChatInfo = new ImStartImConfig.OrderChatInfo();
        orderChatInfo.setOrderStatus(imExtra.getOrderStatus());
        orderChatInfo.setOrderId(imExtra.getOrderId());
        orderChatInfo.setChatStatus(ControlChatStatusUtil.checkOrderStatus(
                ImSessionConfig.getAppType(), imExtra.getBizLine(),
                imExtra.getOrderId(), imExtra.getOrderStatus()));
        startImConfig.setOrderChatInfo(orderChatInfo);
        startImConfig.setOppositeId(content.getFuid());
        startImConfig.setOppositeType(imExtra.getUserType());
        startImConfig.setUserSubtype(ImChatHelper.getOppositeSubtype(imExtra.getUserSubtype()));
        startImConfig.setSessionId(content.getSessionId());
        return startImConfig;
    }

    /**
     * 从 MsgData 中解析 WinExtraInfoBean。
     */
    public static WinExtraInfoBean parseExtraInfo(MsgData msgData) {
        // Parses the card's extra JSON with fastjson. Callers use the result without null checks,
        // so the extra must be the one onEvent wrote.
        return JSON.parseObject(msgData.getExtra(), WinExtraInfoBean.class);
    }
}
