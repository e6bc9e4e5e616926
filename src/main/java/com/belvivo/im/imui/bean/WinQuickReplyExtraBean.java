package com.belvivo.im.imui.bean;

import com.belvivo.im.imui.bean.response.QuickReply;

import java.io.Serializable;

/**
 * The extra of a quick reply shown in the floating message window: the chat's quick reply it came
 * from, read back when the user taps it.
 */
public class WinQuickReplyExtraBean implements Serializable {

    private QuickReply quickReply;

    public WinQuickReplyExtraBean() {
    }

    public WinQuickReplyExtraBean(QuickReply quickReply) {
        this.quickReply = quickReply;
    }

    public QuickReply getQuickReply() {
        return quickReply;
    }
}
