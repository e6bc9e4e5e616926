/*
 * Shows one intimate payer as a selectable row built on PayChannelIntimateBaseWidget. bindUser
 * fills the fixed icon and a "who pays for me" title from the user's name. It then styles the row
 * by availability, setting the select drawable level and showing a "余额不足" summary only when the
 * payer can't be used.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.IntimatePayWayDto;

public class SpecificIntimateChannelWidget extends PayChannelIntimateBaseWidget {
    public SpecificIntimateChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpecificIntimateChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecificIntimateChannelWidget(Context context) {
        super(context);
    }

    @Override
    protected void applyVisibility() {
        // These are only starting values, since bindUser sets the summary's visibility for each
        // user.
        rightSummary.setVisibility(VISIBLE);
        selectIcon.setVisibility(VISIBLE);
    }

    public void bindUser(IntimatePayWayDto.IntimateUsersBean user) {
        titleIcon.setBackground(context.getResources().getDrawable(R.drawable.sdk_pay_ui_icon_intimate_inside));
        // user must be non-null; its name is formatted into the title string.
        titleText.setText(String.format(context.getString(R.string.sdk_pay_ui_who_pay_for_me), user.getUserName()));
        if (user.getIsAvailable()==1) {
            //该渠道可用
            //设置字体颜色
            titleText.setTextColor(Color.parseColor("#43434A"));
            rightSummary.setTextColor(Color.parseColor("#9B9BA5"));
            if (user.getSelected()==1) {
                // Level 8 for a selected available payer and 5 for an unselected one; an
                // unavailable payer gets 2 whatever its selected flag.
                setSelectState(8);
            } else {
                setSelectState(5);
            }

            // The summary text is set only for unavailable payers, so it is hidden here rather
            // than left showing stale text.
            rightSummary.setVisibility(GONE);
        } else {
            //该渠道不可用
            //设置字体颜色
            titleText.setTextColor(Color.parseColor("#C6C6CC"));
            rightSummary.setTextColor(Color.parseColor("#C6C6CC"));
            setSelectState(2);
            rightSummary.setText("余额不足");
            // Shown again here because a reused row may have hidden it during an earlier bind of
            // an available payer.
            rightSummary.setVisibility(VISIBLE);
        }
    }
}
