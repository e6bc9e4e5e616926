/*
 * A message-bar cell for the intimate-pay entry that shows an icon and reminder text and opens the
 * account web page when tapped. initViews inflates the layout and caches both children. setData
 * loads the icon from the content URL, falling back to a bundled drawable. It gives one fixed
 * colour both to the text view and to ReminderTextBuilder, and installs a click listener that
 * opens the web page and logs a click event.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

/**
 * @Description 亲密付
 * @ClassName IntimatePayView
 */
public class IntimatePayView extends LinearLayout {

    private UXImageView iconView;
    private TextView contentView;

    public IntimatePayView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_intimate_pay, this);
        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
    }

    /**
     * content must not be null. Each call replaces the click listener instead of adding one, so
     * binding again does not stack handlers.
     */
    public void setData(ConfirmMessageInfo.MsgBarContent content) {
        int defaultResId = R.drawable.customer_msgbar_ic_intimate_pay;
        String url = content.getIconUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(iconView).autoPlayAnimation(true).fadeIn(true).placeholder(defaultResId).url(url).show();
        } else {
            ImageLoader.from(iconView).autoPlayAnimation(true).fadeIn(true).localImage(defaultResId).show();
        }

        // The same parsed colour goes to the text view and to ReminderTextBuilder, so plain and
        // built text share one colour rather than a colour resource.
        int textColor = Color.parseColor("#492828");
        contentView.setTextColor(textColor);
        CharSequence reminderText = ReminderTextBuilder.buildReminderText(content.getMainTitle(), content.getMainReminderContentMap(), textColor);
        contentView.setText(reminderText);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlBuilder.openWebView("passenger-main/account/accountIndex", true);
                // The click is tracked after the web page has been requested.
                TrackUtil2.trackClick("F056805");
            }
        });
    }
}
