/*
 * A message-bar cell for new-user marketing that shows an icon, a reminder line and an embedded
 * time view. setData fills all three from one content item. The icon comes from the item's URL
 * with the bundled new-user drawable as fallback, the text comes from ReminderTextBuilder, and the
 * time view gets the same content through MsgBarTimeView.setData.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarTimeView;
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

/**
 * @Description 新用户营销
 * @ClassName NewUserMarketView
 */
public class NewUserMarketView extends LinearLayout {

    private UXImageView iconView;
    private TextView contentView;
    /**
     * The time view found by id in the inflated layout; setData gives it the same content item as
     * the icon and text.
     */
    private MsgBarTimeView timeView;

    public NewUserMarketView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_new_user_market, this);
        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.msgbar_timeview);
    }

    /**
     * content must not be null. The icon and text are set before the time view is updated, and all
     * three are set on every call.
     */
    public void setData(ConfirmMessageInfo.MsgBarContent content) {

        int defaultResId = R.drawable.customer_msgbar_ic_new_user;
        String url = content.getIconUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(iconView).autoPlayAnimation(true).fadeIn(true).placeholder(defaultResId).url(url).show();
        } else {
            ImageLoader.from(iconView).autoPlayAnimation(true).fadeIn(true).localImage(defaultResId).show();
        }

        CharSequence reminderText = ReminderTextBuilder.buildReminderText(content.getMainTitle(), content.getMainReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_4B2A2A));
        contentView.setText(reminderText);
        // The constant 1 is passed as is; how MsgBarTimeView uses it is decided in that class.
        timeView.setData(content, 1);
    }

}
