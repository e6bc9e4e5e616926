/*
 * Turns reply-button clicks and conversation-history records into chat Message objects for
 * display. History records go through conversationHistoryResponseContent2Message, which copies the
 * basic fields and then hands off to assembleMessageTypeAndData. That step picks the display type
 * and reads voice length or image size from the record's extra JSON. Multi-choice reply records
 * are shown as interactive only while they are unanswered and their order status still matches the
 * current chat's order.
 */
package com.belvivo.im.imui.util;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.event.ImMutliReplyClickEvent;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.core.MessageIdGenerator;
import com.belvivo.im.websocket.core.json.JsonConverter;

public class MessageWrapUtil {

    /**
     * Builds the outgoing right-side text bubble ("0", isLeft false) for a tapped answer, using
     * the answer's content as the text. It takes a fresh id and the current time, and the caller's
     * url is attached unchanged.
     */
    public static Message wrapClickAnswerQuickReply25Message(ImMutliReplyClickEvent imMutliReplyClickEvent, String url) {
        ImExtra.ExtraAnswersBean answersBean = imMutliReplyClickEvent.getAnswersBean();
        Message message = new Message();
        message.messageType = "0";
        message.isLeft = false;
        message.content = answersBean.getContent();
        message.time = IMTime.getTime();
        message.sendtype = -1;
        message.msgId = MessageIdGenerator.makeStringId();
        message.url = url;
        return message;
    }

    /**
     * @param tempContentBean
     * @param imConfig
     * @param myself          是否为自己发送的消息
     * @return
     */
    public static Message conversationHistoryResponseContent2Message(MessageInfoResponse.Content tempContentBean, @Nullable ImStartImConfig imConfig, boolean myself) {
        // Content, timestamp and id are copied first, and the type and extra-derived fields are
        // filled in afterwards.
        Message message = new Message();
        message.content = tempContentBean.getContent();
        message.time = tempContentBean.getTimestamp();
        message.msgId = tempContentBean.getMsgId();
        assembleMessageTypeAndData(tempContentBean, imConfig, myself, message);
        return message;
    }

    private static void assembleMessageTypeAndData(MessageInfoResponse.Content contentBean, @Nullable ImStartImConfig imConfig, boolean myself, Message message) {
        // Records that are not multi-reply keep the server's data type. Only voice ("2") and image
        // ("1") read anything more from extra.
        if (!ConversationImHepler.isMultiReplyResponseType(contentBean.getExtra())) {
            message.messageType = contentBean.getDataType();
            if ("2".equals(message.messageType)) {
                ImExtra imExtra = JsonConverter.fromJson(contentBean.getExtra(), ImExtra.class);
                // As in the image branch, a voice message whose extra parses to null keeps the
                // message's default length.
                if (imExtra != null) {
                    message.voiceInterval = imExtra.getVoiceLength();
                }
            } else if ("1".equals(message.messageType)) {
                ImExtra imExtra = JsonConverter.fromJson(contentBean.getExtra(), ImExtra.class);
                // Image size is copied only when both sides are positive. A width of 300 with a
                // height of 0 leaves both fields at their defaults.
                if (imExtra != null && imExtra.getImageWidth() > 0 && imExtra.getImageHeight() > 0) {
                    message.imageWidth = imExtra.getImageWidth();
                    message.imageHeight = imExtra.getImageHeight();
                }
            }
        } else {
            // getBooleanValue yields false when the key is absent, so a record without "replyed"
            // counts as unanswered.
            boolean replyed = JSONObject.parseObject(contentBean.getExtra()).getBooleanValue("replyed");
            ImExtra imExtra = ConversationImHepler.assemblyExtra(contentBean.getExtra());
            boolean orderStatusNotTheSame = false;
            // A mismatch needs the config, the parsed extra and the order info all to be present.
            // If any is missing, the statuses count as equal. Config status 3 against message
            // status 5 marks the record as stale.
            if (imConfig != null && imExtra != null && imConfig.getOrderChatInfo() != null) {
                int configOrderStatus = imConfig.getOrderChatInfo().getOrderStatus();
                int messageOrderStatus = imExtra.getOrderStatus();
                if (configOrderStatus != messageOrderStatus) {
                    orderStatusNotTheSame = true;
                }
            }
            if (!replyed && !orderStatusNotTheSame) {
                // 未回复且订单状态一致：对方的消息按多选回复消息展示
                if (myself) {
                    message.messageType = contentBean.getDataType();
                } else {
                    message.messageType = "1005";
                }
                message.imExtra = ConversationImHepler.assemblyExtra(contentBean.getExtra());
            } else {
                // Answered or stale records fall back to their plain data type and get no imExtra.
                message.messageType = contentBean.getDataType();
            }
        }
        //不管是特殊消息还是普通消息类型，统一赋值一个msgId
        message.msgId = contentBean.getMsgId();
    }
}
