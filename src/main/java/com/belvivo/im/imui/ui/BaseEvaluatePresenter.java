/*
 * Declares the abstract contract for a presenter that handles evaluation after a conversation:
 * showing the evaluation page, sending the online command, submitting a verdict, and building and
 * checking evaluation messages for human and smart service. Because it extends ActionCallback2, a
 * concrete subclass must supply these members as well as whatever ActionCallback2 requires.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.NonNull;

import com.belvivo.im.callback.ActionCallback2;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

public abstract class BaseEvaluatePresenter extends ActionCallback2 {

    /**
     * 显示点评内容页
     */
    abstract void showEvaluatePage();

    /**
     * Tells the IM socket that the user is online.
     */
    abstract void sendOnlineCommand();

    /**
     * 提交点评内容
     */
    abstract void submitEvaluate(String orderNo, String opId, boolean isSatisfied);

    /**
     * 人工服务点评
     */
    public abstract HumanEvaluateMessageData buildHumanEvaluateMessage(@NonNull EndTalkResponse endTalkResponse, Message message);

    /**
     * These boolean checks are public like the two builders, while the page, command and submit
     * methods are package-private, so only classes in this package can call those three.
     */
    public abstract boolean isHumanEvaluateEnabled(EndTalkResponse endTalkResponse);

    /**
     * 智能服务点评
     */
    public abstract SmartEvaluateMessageData buildSmartEvaluateMessage(SmartServiceP2pResponse.SmartP2pContent p2pContent, Message message, String orderNo);

    public abstract boolean isSmartEvaluateEnabled(SmartServiceP2pResponse smartServiceP2pResponse, SmartServiceP2pResponse.SmartP2pContent p2pContent);

    public abstract boolean isSmartEvaluateValid(String orderNo, SmartServiceP2pResponse.SmartP2pContent p2pContent);


}
