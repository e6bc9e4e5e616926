/*
 * Renders the super-VIP query cell of the message bar. setData shows an icon, sets text built from
 * the title and reminder map, and makes the whole cell clickable. A click routes to the jump URL
 * only when one is present. A cell without a URL still takes clicks but does nothing.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

/**
 * 超级会员查询样式
 */
public class SuperVipQueryView extends LinearLayout {

    private UXImageView iconView;
    private TextView contentView;

    public SuperVipQueryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_super_vip_query, this);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
    }

    public void setData(ConfirmMessageInfo.MsgBarContent content) {
        int defIcon = R.drawable.customer_msgbar_ic_super_vip;
        String iconUrl = content.getIconUrl();
        // A non-empty URL loads with the default drawable as its placeholder; otherwise the
        // default is shown from resources.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true)
                    .placeholder(defIcon).url(iconUrl).show();
        } else {
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true)
                    .localRes(defIcon).show();
        }

        // The same parsed color is set as the text view's base color and passed to
        // ReminderTextBuilder, so changing it here changes both.
        int color = Color.parseColor("#492828");
        contentView.setTextColor(color);
        CharSequence charSequence = ReminderTextBuilder.buildReminderText(content.getMainTitle(), content.getMainReminderContentMap(), color);
        contentView.setText(charSequence);

        // The listener captures the content of this call, and each setData replaces it, so a click
        // always uses the latest bound data.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(content.getJumpUrl())) {
                    Router.dispatch(content.getJumpUrl());
                }
            }
        });
    }
}
