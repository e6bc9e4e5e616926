package com.belvivo.im.imui.ui;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.callback.ActionCallback2;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.P2pResponse;

public abstract class BaseConversationPresenter extends ActionCallback2 {

    /**
     * P2P 消息
     */
    abstract void handleP2pResponse(P2pResponse p2pResponse, String url);

    /**
     * 加载聊天配置
     *
     * @param tag    聊天入口，譬如所属页面
     * @param bizNo  聊天对象唯一标识
     * @param config 聊天入口、聊天对象
     */
    abstract void loadChatConfig(String tag, String bizNo, int orderStatus, ImStartImConfig config);

    /**
     * 侦听 SocketSender 的消息
     *
     * @param socketMessage socket message
     * @param message       plain message for update ui
     */
    abstract void listenSocketMessage(SocketMessage socketMessage, Message message);


    /**
     * 发送消息
     *
     * @param content 消息内容
     * @param url     图片类消息：图片URL
     */
    abstract void sendLocalMessage(String content, String url, @Nullable QuickReply quickReply);

}
