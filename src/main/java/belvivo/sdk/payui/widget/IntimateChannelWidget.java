/*
 * Shows the intimate-account row in the pay channel list. It uses the base layout with the arrow
 * and its caption shown and the other side views hidden. bindData writes a caption from how many
 * intimate payers are available. setPayerUser can later replace that caption with the chosen
 * payer's name in green.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

/**
 * 亲密账户付
 */

public class IntimateChannelWidget extends PayChannelBaseWidget {
    public IntimateChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IntimateChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntimateChannelWidget(Context context) {
        super(context);
    }

    @Override
    protected void applyVisibility() {
        // Hides the selection and right-side views so that only the arrow and its caption mark
        // this row.
        rightSummary.setVisibility(GONE);
        marketing1Text.setVisibility(GONE);
        marketing2Text.setVisibility(GONE);
        rightContent.setVisibility(GONE);
        selectIcon.setVisibility(GONE);

        arrowIcon.setVisibility(VISIBLE);
        arrowContent.setVisibility(VISIBLE);

        bottomSummary.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    @Override
    protected String getTitle(PayChannelAdapterDto data) {
        String title = data != null ? data.getName() : "";
        // A null or empty name falls back to the built-in intimate-pay label.
        return TextUtils.isEmpty(title) ? context.getString(R.string.sdk_pay_ui_intimate_pay) : title;
    }

    @Override
    protected int getIconRes(PayChannelAdapterDto data) {
        return R.drawable.sdk_pay_ui_icon_intimate;
    }

    @Override
    public void bindData(PayChannelAdapterDto data) {
        // data must be non-null, since getIntimateNum is read right after the base call.
        super.bindData(data);
        int aviableUserNum = data.getIntimateNum();
        // A count of 3 is formatted into the "how many can use" string; 0 or a negative count
        // shows the no-account text.
        if (aviableUserNum > 0) {
            arrowContent.setText(String.format(context.getString(R.string.sdk_pay_ui_how_can_use_intimate_account), aviableUserNum));
        } else {
            arrowContent.setText(getResources().getString(R.string.sdk_pay_ui_no_can_use_intimate_account));
        }
        arrowContent.setTextColor(Color.parseColor("#88888E"));
    }

    /**
     * Replaces the caption that bindData set; a null user leaves the current caption and colour
     * untouched.
     */
    public void setPayerUser(@Nullable IntimatePayWayDto.IntimateUsersBean intimateUser) {
        if (intimateUser == null) {
            return;
        }
        arrowContent.setVisibility(VISIBLE);
        arrowContent.setText(String.format(context.getString(R.string.sdk_pay_ui_who_pay_for_me), intimateUser.getUserName()));
        arrowContent.setTextColor(Color.parseColor("#22C655"));
    }
}
