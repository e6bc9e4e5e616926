/*
 * Shows the company-account row in the pay channel list. A fixed icon and, when the data has no
 * name, a string-resource title come from the base class. The right-hand text, its colour and the
 * click behaviour are set from the account's availability and balance. Each bind also writes a
 * sequence code into the static PayStateHolder.channelSeq, which is shared across the pay UI.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.PayStateHolder;

/**
 * 企业账户付
 *
 */

public class CompanyChannelWidget extends PayChannelBaseWidget {
    public CompanyChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompanyChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyChannelWidget(Context context) {
        super(context);
    }

    /**
     * Runs from the base constructor; rightContent and selectIcon stay as laid out, because
     * bindData sets them for each state.
     */
    @Override
    protected void applyVisibility() {
        rightSummary.setVisibility(GONE);
        marketing1Text.setVisibility(GONE);
        marketing2Text.setVisibility(GONE);
        bottomSummary.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);
        arrowContent.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    @Override
    protected String getTitle(PayChannelAdapterDto data) {
        String title = data != null ? data.getName() : "";
        // A null or empty name falls back to the built-in company-pay label.
        return TextUtils.isEmpty(title) ? context.getString(R.string.sdk_pay_ui_company_pay) : title;
    }

    @Override
    protected int getIconRes(PayChannelAdapterDto data) {
        return R.drawable.sdk_pay_ui_icon_company;
    }

    @Override
    public void bindData(PayChannelAdapterDto data) {
        // data must be non-null: the base call tolerates null, but getIsAvailable below does not.
        super.bindData(data);

        // Only availability values 1 and 0 change anything; any other value leaves channelSeq, the
        // texts and any earlier click listener as they were.
        switch (data.getIsAvailable()) {
            case 1:
                PayStateHolder.channelSeq = 1;
                // Clears a listener from an earlier bind, so a row rebound from the unusable state
                // stops showing the toast.
                setOnClickListener(null);
                rightContent.setVisibility(VISIBLE);
                selectIcon.setVisibility(View.GONE);
                rightContent.setText("企业账户抵扣");
                rightContent.setTextColor(Color.parseColor("#22C655"));
                break;
            case 0:
                setOnClickListener(null);
                selectIcon.setVisibility(View.GONE);
                rightContent.setVisibility(VISIBLE);
                // A positive balance wins before isUsable is checked: amount 50 with isUsable 0
                // still gives channelSeq 2 and the green deduction text.
                if(data.getAvailableAmount() > 0) {//企业支付可用余额
                    PayStateHolder.channelSeq = 2;
                    rightContent.setText("企业账户抵扣");
                    rightContent.setTextColor(Color.parseColor("#22C655"));
                } else if (data.getIsUsable() == 1) {
                    //判断余额不足 但该账户可以被用
                    PayStateHolder.channelSeq = 4;
                    rightContent.setText(context.getString(R.string.sdk_pay_ui_wallet_not_enough));
                    rightContent.setTextColor(Color.parseColor("#9B9BA5"));
                } else {
                    // Only this branch, neither balance nor usable, leaves a listener on the row,
                    // so tapping explains why company pay can't be used.
                    PayStateHolder.channelSeq = 3;
                    rightContent.setText(context.getString(R.string.sdk_pay_ui_company_not_use));
                    rightContent.setTextColor(Color.parseColor("#9B9BA5"));
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_use_company_pay));
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
