/*
 * Static entry points that turn IM requests into JSON and hand them to ServiceContainer for
 * sending. Most methods build a SocketMessage through RequestBuilder, serialise it with
 * JsonUtil.toJson, and pass the text to sendRaw with the message's own id and the caller's
 * listener. The heartbeat goes through ServiceContainer.sendThenReset instead. The two no-callback
 * methods pass a null listener.
 */
package com.belvivo.im.websocket;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.util.TrackHelper;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.UnReadMessageRequest;
import com.belvivo.im.websocket.builder.RequestBuilder;
import com.belvivo.im.websocket.callback.PacketListener;

import java.util.ArrayList;
import java.util.List;

public class SocketSender {


    public static void sendP2pRequest(P2pRequest p2pRequest, PacketListener listener) {

        // The P2pRequest is serialised as it is, without a SocketMessage wrapper, and its own
        // msgId goes along as the id.
        sendRaw(JsonUtil.toJson(p2pRequest), p2pRequest.getMsgId(), listener);
    }

    public static void sendInitSession(String channel, String serviceSubType, String driverTelephone, String openToken, ImStartImConfig imStartImConfig, PacketListener listener) {

        SocketMessage socketMessage = RequestBuilder.buildTalk(channel, serviceSubType, driverTelephone, openToken, imStartImConfig);

        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void sendTextMessage(String channel, int channelCode, String msg, PacketListener listener) {

        // The payload comes from RequestBuilder.buildClearRedCount, with the text passed as its
        // msg argument.
        SocketMessage socketMessage = RequestBuilder.buildClearRedCount(channel, channelCode, msg);

        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    /**
     * @param channel          channel
     * @param driverTelephone 司机手机号
     * @param riskCode         风险值
     * @param extra            额外
     */
    public static void sendNoCallback(String channel, String driverTelephone, @Nullable List<Integer> riskCode, String extra) {
        // Here extra goes in the sixth argument of buildServiceEvaluate, with nulls for the verify
        // code and passengers. sendNoCallbackBatch puts its extra in the seventh argument instead,
        // so the two methods fill different slots.
        SocketMessage socketMessage = RequestBuilder.buildServiceEvaluate(channel, null, driverTelephone, null, riskCode, extra, null);
        // The message is sent with a null listener, so the caller gets no callback through this
        // path.
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), null);
    }

    /**
     * @param channel           channel
     * @param verifyCode       验证码
     * @param driverTelephone  司机手机号
     * @param driverPassengers 乘客手机号
     * @param riskCode         风控值
     * @param extra            额外
     */
    public static void sendNoCallbackBatch(String channel, String verifyCode, String driverTelephone, String driverPassengers, List<Integer> riskCode, String extra) {
        SocketMessage socketMessage = RequestBuilder.buildServiceEvaluate(channel, verifyCode, driverTelephone, driverPassengers, riskCode, null, extra);


        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), null);
    }

    public static void sendStatusQuery(String channel, PacketListener listener) {
        SocketMessage socketMessage = RequestBuilder.buildCloseTalk(channel);
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void sendPullUnReadMessages(String channel, String lastCreateTime, String lastMsgId, PacketListener listener) {
        // This builds an UnReadMessageRequest rather than a SocketMessage. The resume point
        // travels as the string pair lastCreateTime and lastMsgId.
        UnReadMessageRequest message = RequestBuilder.buildUnReadMessage(channel, lastCreateTime, lastMsgId);
        sendRaw(JsonUtil.toJson(message), message.getMsgId(), listener);

        // Event F000022 is tracked after the send has been handed off. It records the method name,
        // the channel and the request's toString.
        TrackHelper.trackEventWithParams3("F000022", "sendPullUnReadMessages", channel, message.toString());
    }

    public static void sendServiceModeRequest(long subOrderId, int subOrderStatus, ImStartServiceConfig.ModeEnum modeEnum, PacketListener listener) {
        SocketMessage socketMessage = RequestBuilder.buildPullMessageList(subOrderId, subOrderStatus, modeEnum);
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void sendSmartServiceBusinessType(@Nullable SmartServiceSelectBusinessTypeResponse response, @Nullable PacketListener listener) {
        // Both arguments may be null. A null response is passed to the builder, and a null
        // listener reaches sendRaw unchanged.
        SocketMessage socketMessage = RequestBuilder.buildSmartServiceAgain(response);

        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void sendMessageWithExtra(Message message, @Nullable String extra, String driverPassengers, PacketListener listener) {
        SocketMessage socketMessage = RequestBuilder.buildSmartServiceBizSelect(message, extra, driverPassengers);
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void send(SocketMessage socketMessage, PacketListener listener) {
        // send and sendSocketMessage take the same path. A prebuilt message must already carry the
        // msgId it will be sent under.
        sendSocketMessage(socketMessage, listener);
    }

    public static void sendSocketMessage(SocketMessage socketMessage, PacketListener listener) {
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void sendTypedRequest(String driverDeviceId, String msgid, int msgType, PacketListener listener) {
        SocketMessage socketMessage = RequestBuilder.buildMessageList(driverDeviceId, msgid, msgType);
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }

    public static void sendHeartbeat(PacketListener listener) {
        SocketMessage socketMessage = RequestBuilder.buildOffLine();
        // Unlike every other sender here, this one uses sendThenReset. It also passes the id first
        // and the payload second, the reverse of sendRaw's order.
        ServiceContainer.getInstance().sendThenReset(socketMessage.getMsgId(), JsonUtil.toJson(socketMessage), listener);
    }

    public static void sendInitRequest(PacketListener listener) {
        SocketMessage socketMessage = RequestBuilder.buildOnLine();
        sendRaw(JsonUtil.toJson(socketMessage), socketMessage.getMsgId(), listener);
    }


    public static void sendRequest(String channel, int channelCode, @Nullable String json, PacketListener listener) {
        SocketMessage msg = RequestBuilder.buildMessageRedCount(channel, channelCode, json);
        sendRaw(JsonUtil.toJson(msg), msg.getMsgId(), listener);
    }

    public static void sendUserListRequest(String channel, ArrayList<String> strings, PacketListener listener) {
        SocketMessage msg = RequestBuilder.buildMessageRead(channel, strings);
        sendRaw(JsonUtil.toJson(msg), msg.getMsgId(), listener);
    }

    public static void sendP2pWithExtra(P2pRequest request, String seqId, String extra, PacketListener listener) {
        // The caller's request is changed before it is serialised, so the extra stays set on that
        // object after the call returns.
        request.setExtra(extra);
        // The given seqId is sent as the id, not request.getMsgId().
        sendRaw(JsonUtil.toJson(request), seqId, listener);

    }


    public static void sendRaw(String payload, String msgId, PacketListener listener) {
        // Every method in this class except sendHeartbeat reaches ServiceContainer through this
        // call.
        ServiceContainer.getInstance().sendMessage(payload, msgId, listener);

    }

}
