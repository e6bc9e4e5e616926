/*
 * A routed entry point for the conversation screen. It reads its extras through the router, builds
 * a conversation config from them, and places that config in the intent before the parent
 * activity's onCreate runs.
 */
package com.belvivo.im.imui.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import com.belvivo.im.ImStartImConfig;

@Route(path = "/im/conversation")
public class ConversationActivityV2 extends ConversationActivity {

    @Autowired
    String oppositeUid;
    /**
     * Filled from the "oppositeType" extra; every other field here is filled from the extra of the
     * same name.
     */
    @Autowired
    int oppositeType2;
    @Autowired
    int bizNo;
    @Autowired
    String orderNo;
    @Autowired
    int orderStatus;
    @Autowired
    int userSubtype;
    @Autowired
    int source;
    @Autowired
    int pageStyle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Has to run before super.onCreate, because the parent reads the extras that are added
        // below.
        Router.autowire(this);
        // The config is built only for a non-empty opposite id and a positive type; otherwise the
        // intent is passed on unchanged.
        if (!TextUtils.isEmpty(oppositeUid) && oppositeType2 > 0) {
            //启动单聊页
            ImStartImConfig startImConfig = new ImStartImConfig();

            ImStartImConfig.OrderChatInfo orderChatInfo = new ImStartImConfig.OrderChatInfo();
            orderChatInfo.setOrderId(orderNo);
            orderChatInfo.setOrderStatus(orderStatus);
            startImConfig.setOrderChatInfo(orderChatInfo);

            startImConfig.setOppositeId(oppositeUid);
            startImConfig.setOppositeType(oppositeType2);
            startImConfig.setUserSubtype(userSubtype);

            if (getIntent() != null) {
                getIntent().putExtra("key_start_im_conversation_config", startImConfig);
                // bizNo is passed as a string, so for example 3 becomes "3".
                getIntent().putExtra("key_start_im_biz_line", "" + bizNo);
                getIntent().putExtra("pageStyle", pageStyle);
            }
        }

        // Runs last, so the parent sees the config, business line and pageStyle extras added
        // above.
        super.onCreate(savedInstanceState);
    }
}
