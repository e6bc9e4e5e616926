/*
 * Shows a message bar with an icon and text, hides it when there is nothing to show, and forwards
 * taps to onMessageJump in a subclass. createView inflates the bar and, like update, takes a
 * BaseMessage from the first argument and calls showMessage, or hides the bar when no arguments
 * are given. The current message is kept in a field so that onClick reads the latest one. update
 * relies on createView having set messageView first.
 */
package cn.belvivo.common.travel.module.base.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.R;
import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseMessage;
import cn.belvivo.common.utils.CollectionUtils;

public abstract class MessageElement<V extends ContextProvider> implements ViewSlot<V>, View.OnClickListener {

    private View messageView;
    protected V page;
    protected Context context;
    private BaseMessage message;

    private void showMessage() {
        ImageView warnIcon = messageView.findViewById(R.id.iv_message_icon);
        TextView tv_trip_warn = messageView.findViewById(R.id.tv_trip_warn);
        // A null message or empty content hides the bar.
        // The click listener is only added here and never removed, so onClick checks jumpUrl
        // again.
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            messageView.setVisibility(View.VISIBLE);
            warnIcon.setImageResource(message.getIcon());
            tv_trip_warn.setText(message.getContent());
            if (!TextUtils.isEmpty(message.getJumpUrl())) {
                messageView.setOnClickListener(this);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Object... obj) {
        if (!CollectionUtils.isEmpty(obj)) {
            // A null first argument is accepted and hides the bar through showMessage; any other
            // value that is not a BaseMessage throws ClassCastException.
            message = (BaseMessage) obj[0];
            showMessage();
        } else {
            // Hiding here leaves the previous message in the field.
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(V page, Object... obj) {
        this.page = page;
        context = page.getContext();
        messageView = LayoutInflater.from(context).inflate(R.layout.common_travel_element_message_view, null);
        if (!CollectionUtils.isEmpty(obj)) {
            message = (BaseMessage) obj[0];
            showMessage();
        } else {
            messageView.setVisibility(View.GONE);
        }
        return messageView;
    }

    @Override
    public void onClick(View v) {
        if (message != null && !TextUtils.isEmpty(message.getJumpUrl())) {
            // The jump URL is read at click time, so it follows the most recent update.
            onMessageJump(message.getJumpUrl());
        }
    }

    protected abstract void onMessageJump(String jumpUrl);

}
