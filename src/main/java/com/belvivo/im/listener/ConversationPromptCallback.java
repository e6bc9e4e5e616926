/*
 * Callback that receives a ConversationPromptInfo.
 */
package com.belvivo.im.listener;

import com.belvivo.im.bean.ConversationPromptInfo;

public interface ConversationPromptCallback {
    void onPromptInfo(ConversationPromptInfo info);
}
