/*
 * Callback that receives a ConversationWalkInfo.
 */
package com.belvivo.im.listener;

import com.belvivo.im.bean.ConversationWalkInfo;

public interface ConversationWalkCallback {
    void onWalkInfo(ConversationWalkInfo info);
}
