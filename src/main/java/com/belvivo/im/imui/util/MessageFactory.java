/*
 * Turns server message content into a UI Message, and builds an outgoing text message for a tapped
 * multi-reply answer. The message type comes from the server data type unless the extra carries
 * answers. Voice length, image size and station guide are filled from the extra JSON according to
 * that type.
 */
package com.belvivo.im.imui.util;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.event.MultiReplyClickEvent;
import com.belvivo.im.helper.ServerTime;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.builder.MsgIdGenerator;
import com.belvivo.im.helper.JsonUtil;

public class MessageFactory {

    public static Message buildMessage(MessageInfoResponse.Content content, @Nullable ImStartImConfig imConfig,
                                       boolean considerDataType) {
        Message message = new Message();
        message.content = content.getContent();
        message.time = content.getTimestamp();
        message.msgId = content.getMsgId();

        // Extras without answers keep the server data type.
        if (!ImChatHelper.hasAnswers(content.getExtra())) {
            message.messageType = content.getDataType();
            // 语音消息带有时间长度
            if ("2".equals(message.messageType)) {
                // Voice messages of type "2" take their length from the extra.
                ImExtra voiceLength = JsonUtil.fromJson(content.getExtra(), ImExtra.class);
                if (voiceLength != null) {
                    message.voiceInterval = voiceLength.getVoiceLength();
                }
            } else if ("1".equals(message.messageType)) {
                ImExtra imExtra = JsonUtil.fromJson(content.getExtra(), ImExtra.class);
                // The image size is copied only when both dimensions are positive; otherwise the
                // Message defaults remain.
                if (imExtra != null && imExtra.getImageHeight() > 0 && imExtra.getImageWidth() > 0) {
                    message.imageWidth = imExtra.getImageWidth();
                    message.imageHeight = imExtra.getImageHeight();
                }
            } else if ("14".equals(message.messageType)) {
                // Type "14" stores the whole parsed extra as the station guide.
                message.setStationGuide(JsonUtil.fromJson(content.getExtra(), ImExtra.class));
            }
        } else {
            // 根据是否回复过以及订单状态是否变更决定消息类型
            JSONObject jsonObject = JSON.parseObject(content.getExtra());
            // Uses fastjson directly; a missing "replyed" key reads as false.
            boolean isReplied = jsonObject.getBooleanValue("replyed");
            ImExtra extra = ImChatHelper.parseExtra(content.getExtra());

            // Counts as changed only when the config chat info and the extra are both present and
            // their order statuses differ; a missing side counts as unchanged.
            boolean orderStatusChanged = imConfig != null && extra != null && imConfig.getOrderChatInfo() != null &&
                    imConfig.getOrderChatInfo().getOrderStatus() != extra.getOrderStatus();
            // 没有回复过 且 订单状态没有变更
            if (!isReplied && !orderStatusChanged) {
                // An unanswered card for an unchanged order becomes "1005" unless considerDataType
                // keeps the server type. Only this branch attaches imExtra with its answers.
                // Example: not replied, same status, considerDataType false gives "1005".
                message.messageType = considerDataType ? content.getDataType() : "1005";
                message.imExtra = ImChatHelper.parseExtra(content.getExtra());
            } else {
                // Once the card is replied to or the order status has moved on, it falls back to
                // the plain server type with no imExtra.
                message.messageType = content.getDataType();
            }
        }
        message.msgId = content.getMsgId();
        return message;
    }

    /**
     * Outgoing answer text: type "0", right side, sendtype -1, server time and a freshly generated
     * msgId; url is passed through unchanged.
     */
    public static Message buildMessageFromAnswer(MultiReplyClickEvent event, String url) {
        ImExtra.ExtraAnswersBean answersBean = event.getAnswersBean();

        Message sendMessage = new Message();
        sendMessage.messageType = "0";
        sendMessage.isLeft = false;
        sendMessage.content = answersBean.getContent();
        sendMessage.time = ServerTime.currentServerTime();
        sendMessage.sendtype = -1;

        sendMessage.msgId = MsgIdGenerator.nextMsgId();
        sendMessage.url = url;
        return sendMessage;
    }
}
