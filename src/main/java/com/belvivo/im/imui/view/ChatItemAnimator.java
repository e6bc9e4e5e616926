package com.belvivo.im.imui.view;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the customer-service message list (added and moved rows animate).
 */
public class ChatItemAnimator extends DefaultItemAnimator {

    public void setAddDuration(int duration) {
        super.setAddDuration(duration);
    }

    public void setMoveDuration(int duration) {
        super.setMoveDuration(duration);
    }
}
