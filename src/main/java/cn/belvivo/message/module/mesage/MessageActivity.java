package cn.belvivo.message.module.mesage;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.message.R;

/**
 * 消息中心 (/message/message): hosts MessageFragment. isShowNotice (set when the user comes from a
 * notice push) opens the notices tab instead of the chats.
 */
@Route(path = "/message/message")
public class MessageActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The route's only parameter, put into the extras by the postcard.
        boolean isShowNotice = getIntent().getBooleanExtra("isShowNotice", false);
        setContentView(R.layout.platform_act_message);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.platform_message_container, MessageFragment.newInstance(isShowNotice));
        }
    }
}
