/*
 * Renders the silent-callback cell of the message bar. setData loads an icon, builds the main text
 * from the title and reminder map, and hands the content to an embedded MsgBarTimeView. Views are
 * looked up once in the constructor. No click listener is set and no tracking event is sent.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarTimeView;
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

public class SilentCallbackView extends LinearLayout {

    private UXImageView iconView;
    private TextView contentView;
    private MsgBarTimeView timeView;

    public SilentCallbackView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_silent_callback, this);
        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.msgbar_timeview);
    }

    public void setData(ConfirmMessageInfo.MsgBarContent content) {
        int defIcon = R.drawable.customer_msgbar_ic_silent_callback;

        String iconUrl = content.getIconUrl();
        // A remote icon uses the default drawable as its placeholder; with no URL, the default is
        // shown from resources.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true)
                    .placeholder(defIcon).url(iconUrl).show();
        } else {
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true)
                    .localRes(defIcon).show();
        }

        // The color resource is resolved through ContextCompat to an int before it is passed to
        // ReminderTextBuilder with the title and map.
        CharSequence charSequence = ReminderTextBuilder.buildReminderText(content.getMainTitle(),
                content.getMainReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_4B2A2A));
        contentView.setText(charSequence);

        // The same content object drives the time view, so a rebind refreshes the text and the
        // time together.
        timeView.setData(content, 3);
    }
}
