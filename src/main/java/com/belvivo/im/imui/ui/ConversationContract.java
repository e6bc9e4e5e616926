/*
 * Declares the MVP contract for the conversation screen. A View renders chat messages, send
 * results, the bottom typing status and the quick-reply bar. A Presenter loads chat configuration,
 * wraps and sends messages, and turns incoming cmd 0 pushes into display messages. A Module
 * persists quick replies. The presenter reaches the screen only through View calls such as
 * textMsgSuccSend, textMsgFailSend, refreshCmd0MsgUi and refreshQuickUi.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.mvp.BasePresenter;
import com.belvivo.im.mvp.BaseView;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;

import java.util.ArrayList;

public interface ConversationContract {
    /**
     * BaseView is parameterised with this contract's Presenter, which ties each conversation view
     * to a conversation presenter.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 直接显示出来并且不发送信息。
         * 使用场景：下拉刷新，拉取之前的消息
         *
         * @param message
         */
        void addMessageToChatRv(Message message);

        /**
         * 显示并且发送信息
         * 使用场景：显示自己当前发出的图片，语音，文字
         *
         * @param message
         */
        void addMessageToChatRvAndSend(Message message);

        /**
         * 文本消息发送失败
         *
         * @param msg
         */
        void textMsgFailSend(Message msg);

        /**
         * 文本消息发送成功
         *
         * @param msg
         * @param receivedMessage
         */
        void textMsgSuccSend(Message msg, ReceivedMessage receivedMessage);

        /**
         * 是否显示正在输入视图：通过状态处理
         *
         * @param stata
         */
        void processBottomStatus(int stata);

        /**
         * 显示当前的所有消息（拿到socket的回调将所有消息显示出来，并且此消息不是socket连接的回调onstatue()回调给的消息，就是普通的消息）：直接显示
         *
         * @param message
         */
        void refreshCmd0MsgUi(Message message);

        /**
         * 刷新快捷回复栏
         *
         * @param data
         */
        void refreshQuickUi(ArrayList<QuickReply> data);

    }

    /**
     * The four abstract methods are package-private, so a concrete presenter that overrides them
     * must live in com.belvivo.im.imui.ui.
     */
    public static abstract class Presenter extends BasePresenter{
        /**
         * 获取im配置
         */
        abstract void getChatConfig(String orderNo, String bizLine, int orderStatus, ImStartImConfig startImConfig);

        /**
         * 封装一条消息，等待本地显示和服务器接口发送消息
         */
        abstract void wrapMessage(String msgContent, String url, @Nullable QuickReply quickReply);

        /**
         * 发送一条消息
         */
        abstract void sendMessageWithCallback(SocketMessage socketMessage, Message message);

        /**
         * 组装cmd为0的消息类型，准备交给界面显示
         */
        abstract void assemblyReceiveCmd0Response(P2pResponse p2pResponse, String opUrl);

    }

    /**
     * saveQuickReply takes the full non-null quick-reply list together with the start config,
     * business line and order status it is stored for.
     */
    public interface Module {
        public void saveQuickReply(@NonNull ArrayList<QuickReply> completeQuickReplyList, ImStartImConfig imStartImConfig, String bizLine, int orderStatus);
    }


}
