/*
 * Lets an implementor decide, for each Message, whether it is hidden from display.
 */
package com.belvivo.im.listener;

import com.belvivo.im.imui.bean.Message;

public interface MessageFilter {
    //false:消息需要展示 ；true:消息不需要展示
    boolean filterMessage(Message message);
}
