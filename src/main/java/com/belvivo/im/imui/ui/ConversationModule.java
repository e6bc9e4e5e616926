/*
 * Persists quick replies for a conversation by keeping only the matching reply type and saving
 * that list. The storage key is built from the user type held by BasicInfoManager, a subtype
 * resolved from the business line and start config, and the order status. Input with no matching
 * replies still leads to a save call with an empty list.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.NonNull;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.websocket.BasicInfoManager;

import java.util.ArrayList;
import java.util.List;

public class ConversationModule implements ConversationContract.Module {


    @Override
    public void saveQuickReply(@NonNull ArrayList<QuickReply> data, ImStartImConfig startImConfig, String bizLine, int orderStaus) {
        List<QuickReply> list = new ArrayList<>();
        for (QuickReply quickReply : data) {
            // only replies of type 1 are stored
            if (quickReply.getReplyType() == 1) {

                list.add(quickReply);
            }
        }
        // This value is the middle part of the storage key, so two business lines that resolve to
        // the same subtype share one stored list for a given user type and order status.
        int userSubtypeCompatibleBiz = ConversationImHepler.getBizLineCompatibleUserSubtype(bizLine, startImConfig);
        ImSpUtil.saveData(UiData.getQuickReplyStorageKey(BasicInfoManager.getInstance().getUtype(), userSubtypeCompatibleBiz, orderStaus), list);
    }


}
