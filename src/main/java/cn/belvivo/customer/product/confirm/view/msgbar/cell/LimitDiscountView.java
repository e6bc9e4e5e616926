/*
 * A message-bar cell for a time-limited discount, made of an icon and a reminder line. After the
 * constructor inflates the layout and caches both children, setData loads the icon from the
 * content URL. It falls back to the bundled limit-discount drawable when the URL is null or empty,
 * and sets text built by ReminderTextBuilder in the customer_4B2A2A colour.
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
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

/**
 * @Description 限时优惠
 * @ClassName LimitDiscountView
 */
public class LimitDiscountView extends LinearLayout {

    private UXImageView iconView;
    private TextView contentView;

    public LimitDiscountView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_discount_limit, this);
        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
    }

    /**
     * content must not be null. Nothing here hides the cell or handles clicks; visibility and taps
     * are left to the owner.
     */
    public void setData(ConfirmMessageInfo.MsgBarContent content) {
        int defaultResId = R.drawable.customer_msgbar_ic_limit_discount;
        String url = content.getIconUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(iconView).autoPlayAnimation(true).fadeIn(true).placeholder(defaultResId).url(url).show();
        } else {
            ImageLoader.from(iconView).autoPlayAnimation(true).fadeIn(true).localImage(defaultResId).show();
        }
        CharSequence reminderText = ReminderTextBuilder.buildReminderText(content.getMainTitle(), content.getMainReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_4B2A2A));
        contentView.setText(reminderText);
    }
}
