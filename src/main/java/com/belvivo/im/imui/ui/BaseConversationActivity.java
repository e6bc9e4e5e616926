package com.belvivo.im.imui.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivo.im.imui.bean.Message;

/**
 * 会话页面的抽象基类
 */
abstract public class BaseConversationActivity extends AppCompatActivity {
    /**
     * The chat identifier is public and mutable, for subclasses and other callers to set or read.
     */
    public String chatId;

    /**
     * The smart customer service's avatar (its robot's icon).
     */
    public String smartAvatarUrl;

    /**
     * 发送消息后用于 UI 展示
     *
     * @param message 发送的消息
     */
    abstract public void onSendMessage(Message message);


    /**
     * 收到消息后用于 UI 展示
     *
     * @param message 收到的消息
     */
    abstract public void onReceiveMessage(Message message);
}
