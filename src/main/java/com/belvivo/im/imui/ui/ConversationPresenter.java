/*
 * Drives the conversation screen for the ConversationActivity it receives at construction. It
 * turns incoming P2P socket responses into Message objects, builds outgoing text messages, sends
 * them through SocketSender and reports each result back, and loads the chat configuration over
 * HTTP. The subscription field holds only the latest config request: loadChatConfig cancels any
 * earlier one before starting, and execute cancels it outright. Results end as calls on the
 * activity (appendNewMessage, sendMessage, onSendResult, markSendFailed and the config setters),
 * so the activity holds the UI state.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.Nullable;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.helper.ServerTime;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.ChatConfigDto;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.MessageTypeUtil;
import com.belvivo.im.imui.util.QuickReplyUtil;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.SocketSender;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;
import com.belvivo.im.websocket.builder.MsgIdGenerator;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;

import rx.Subscription;

public class ConversationPresenter extends BaseConversationPresenter {
    private final ConversationActivity activity;
    private Subscription subscription;

    public ConversationPresenter(ConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancels a chat config request that is still running, so its callbacks no longer reach the
     * activity; with nothing pending, or after the request has completed, it does nothing.
     */
    @Override
    public void execute() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * P2P 消息
     */
    @Override
    void handleP2pResponse(P2pResponse p2pResponse, String url) {
        P2pResponse.Content content = p2pResponse.getContent();
        Message message = new Message();
        message.isLeft = true;
        message.time = ServerTime.currentServerTime();
        message.msgId = p2pResponse.getMsgId();
        message.url = url;
        // The data type is narrowed to int and turned into a string, e.g. a data type of 1 gives
        // "1", and that string picks the switch case below.
        message.messageType = "" + (int) p2pResponse.getDataType();

        // 若有快捷回复项，说明是系统回复
        if (ImChatHelper.hasAnswers(p2pResponse.getExtra())) {
            // This replaces whatever the data type gave, so any response that carries answers is
            // handled by the "1005" branch.
            message.messageType = "1005";
        }
        // Case order matters: "1" has no break and runs on into default, so image messages also
        // get the low-version check; "7" and "9" return early and append nothing.
        switch (message.messageType) {
            case "0":
                message.content = content.getMsg();
                break;
            case "1":
                message.imageUrl = content.getMsg();
                message.content = content.getMsg();
                ImExtra imExtra = JsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                // Size is copied only when the extra parses and both dimensions are positive;
                // otherwise the message keeps its default width and height.
                if (imExtra != null && imExtra.getImageHeight() > 0 && imExtra.getImageWidth() > 0) {
                    message.imageWidth = imExtra.getImageWidth();
                    message.imageHeight = imExtra.getImageHeight();
                }
                // fall through
            default:
                // This runs for every type without its own case, as well as for "1";
                // markLowVersion returns a Message that replaces the local one before it is
                // appended.
                if (MessageTypeUtil.shouldShowMessageType(message.messageType)) {
                    message = MessageTypeUtil.markLowVersion(message, activity);
                }
                break;
            case "2":
                // 处理语音消息
                ImExtra imExtra2 = JsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                // For voice messages, the voice length is read only when imExtra2 was parsed, as in
                // the image case.
                if (imExtra2 != null) {
                    message.voiceInterval = imExtra2.getVoiceLength();
                }
                message.content = content.getMsg();
                break;
            case "7":
            case "9":
                // 步行引导/场站引导不以消息形式显示，由 IM Cmd 协议负责
                ImLog.info("ConversationPresenter", "步行引导/场站引导  消息，由新的cmd负责消费");
                return;
            case "14":
                // 场站引导
                ImExtra extra = JsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                // For this type only the parsed extra is put on the message; its content is left
                // unset.
                message.setStationGuide(extra);
                break;

            case "1005":
                // 系统回复
                message.imExtra = ImChatHelper.parseExtra(p2pResponse.getExtra());
                message.content = content.getMsg();
                break;
        }

        // 显示在会话框
        activity.appendNewMessage(message);
    }

    /**
     * 加载聊天配置
     *
     * @param tag    聊天入口，譬如所属页面
     * @param bizNo  聊天对象唯一标识
     * @param config 聊天入口、聊天对象
     */
    @Override
    void loadChatConfig(String tag, final String bizNo, final int orderStatus, final ImStartImConfig config) {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // config must be non-null, because getOppositeId is called on it here; the order status is
        // sent as a string, e.g. 3 becomes "3".
        subscription = ApiCall.request(ChatApiProvider.getApi().getInitConfig(
                BasicInfoManager.getInstance().getChannel(), ImChatHelper.getUserIdentityType(bizNo, config),
                bizNo, tag, "" + orderStatus, ImSessionConfig.getDeviceId(), ImSessionConfig.getAppType(),
                config.getOppositeId())
        ).subscribe(new BizSubscriber<ChatConfigDto>() {
            @Override
            protected void onCCSuccess(ChatConfigDto chatConfigDto) {
                ImLog.info("ConversationPresenter", "onCCSuccess() -> chatConfigDto=" + chatConfigDto);

                // 订单状态以接口返回为准
                ArrayList<QuickReply> quickReplies = chatConfigDto.getImQuickReplyList();
                ChatConfigDto.ImActiveConfig imActiveConfig = chatConfigDto.getImActiveConfig();
                // Starts from the caller's status and is replaced by the server's only when
                // orderInfo is present, e.g. caller 2 with a server status of 5 gives 5 for both
                // the activity and the saved quick replies.
                int loadOrderStatus = orderStatus;
                if (chatConfigDto.getOrderInfo() != null) {
                    loadOrderStatus = chatConfigDto.getOrderInfo().getOrderStatus();
                }
                activity.setOrderStatus(loadOrderStatus);
                activity.applyActiveConfig(imActiveConfig);
                activity.applyUserInfo(chatConfigDto.getImUserInfo());
                // Quick replies are saved with config, bizNo and the resolved status before the
                // activity shows them.
                QuickReplyUtil.saveQuickReplies(quickReplies, config, bizNo, loadOrderStatus);
                activity.setQuickReplies(quickReplies);
                // Photo taking is on only when the base config exists and allows it; a missing
                // base config turns it off.
                activity.setPhotoEnabled(chatConfigDto.getImBaseConfig() != null && chatConfigDto.getImBaseConfig().isEnableTakePhoto());

            }

            @Override
            protected void onFailed(int code, String message) {
                // On failure the activity falls back to no active config, no quick replies and
                // photo taking on, unlike the success path, which turns photo taking off when the
                // base config is missing.
                super.onFailed(code, message);
                activity.applyActiveConfig(null);
                activity.setQuickReplies(null);
                activity.setPhotoEnabled(true);
            }

        });
    }


    /**
     * 侦听 SocketSender 的消息
     *
     * @param socketMessage socket message
     * @param sentMessage   plain message for update ui
     */
    @Override
    void listenSocketMessage(SocketMessage socketMessage, final Message sentMessage) {
        // The sent Message is captured so both callbacks update that same entry: on a reply the
        // first string is parsed as a ReceivedMessage for onSendResult, and on an error the entry
        // is marked failed.
        SocketSender.send(socketMessage, new PacketListener() {
            @Override
            public void onReceive(String url, String header, byte responseOption) {
                ReceivedMessage receivedMessage = JsonUtil.fromJson(url, ReceivedMessage.class);
                activity.onSendResult(sentMessage, receivedMessage);
            }

            @Override
            public void onReceiveTyped(int errorCode, String errorMessage, String source, byte responseOption) {
                activity.markSendFailed(sentMessage);
            }
        });
    }

    /**
     * 发送消息
     *
     * @param content 消息内容
     * @param url     图片类消息：图片URL
     */
    @Override
    void sendLocalMessage(String content, String url, @Nullable QuickReply quickReply) {
        // Builds an outgoing (isLeft false) message of type "0" with sendtype -1, a fresh msgId
        // and the current server time; the activity's sendMessage does the actual dispatch.
        Message message = new Message();
        message.messageType = "0";
        message.isLeft = false;
        message.content = content;
        message.time = ServerTime.currentServerTime();
        message.sendtype = -1;
        message.msgId = MsgIdGenerator.nextMsgId();
        message.url = url;
        message.isI18N = ImChatHelper.isLocalizedQuickReply(quickReply);
        message.quickReply = quickReply;
        activity.sendMessage(message);
    }
}
