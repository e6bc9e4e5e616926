/*
 * Renders the wallet entry of the payment-channel list on top of PayChannelBaseWidget. It hides
 * the extra rows and shows a fixed wallet icon and a title. bindData then chooses between a
 * right-hand prompt and a selection icon, using the item's availability and the shared
 * PayStateHolder state. The prompt text and its colour are picked by the same checks: trade type
 * 11, a zero available amount, channelSeq 2 or a selected intimate user. Both places must change
 * together.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.PayStateHolder;
import belvivo.sdk.payui.helper.SpanHelper;

public class WalletChannelWidget extends PayChannelBaseWidget {
    public WalletChannelWidget(Context context) {
        super(context);
    }

    public WalletChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyVisibility() {
        // Hides every optional row of the base layout; bindData later turns rightContent or
        // selectIcon back on as needed.
        rightSummary.setVisibility(GONE);
        marketing1Text.setVisibility(GONE);
        marketing2Text.setVisibility(GONE);
        bottomSummary.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);
        arrowContent.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    @Override
    protected String getTitle(PayChannelAdapterDto dto) {
        // A null dto and an empty name both fall back to the wallet-pay string resource, so a
        // missing name still shows a label.
        String name = dto != null ? dto.getName() : "";
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.sdk_pay_ui_wallet_pay);
        }
        return name;
    }

    @Override
    protected int getIconRes(PayChannelAdapterDto dto) {
        return R.drawable.sdk_pay_ui_icon_wallet;
    }

    /**
     * Trade type 11 always gets the not-enough prompt. Otherwise the balance-deduction text
     * appears only when the item has a non-zero available amount, channelSeq is not 2 and no
     * intimate user is selected. dto must not be null on that path.
     */
    private String getRightContentPromptByTradeType(PayChannelAdapterDto dto) {
        int tradeType = PayStateHolder.payParam.getTradeType();
        if (tradeType == 11)
            return context.getString(R.string.sdk_pay_ui_wallet_not_enough);
        else {
            // 如果订单金额抵扣为0时，钱包不需要提示余额抵扣。或者当前使用心意付直接使用钱包支付时，钱包提示余额不足
            if (dto.getAvailableAmount() == 0 || PayStateHolder.channelSeq == 2 || PayStateHolder.getSelectedIntimateUser() != null) {
                return context.getString(R.string.sdk_pay_ui_wallet_not_enough);
            } else return "余额抵扣";
        }
    }

    @Override
    public void bindData(PayChannelAdapterDto data) {
        super.bindData(data);
        // isAvailable 0 shows a text prompt instead of the selection icon, and 1 shows the
        // selection icon; any other value changes neither view here.
        switch (data.getIsAvailable()) {
            case 0:
                selectIcon.setVisibility(GONE);
                rightContent.setVisibility(VISIBLE);
                rightContent.setText(getRightContentPromptByTradeType(data));
                // Grey goes with the not-enough prompt and green with the deduction prompt, so
                // these conditions mirror getRightContentPromptByTradeType.
                if (PayStateHolder.payParam.getTradeType() == 11) {
                    rightContent.setTextColor(Color.parseColor("#9B9BA5"));
                } else {
                    if (data.getAvailableAmount() == 0 || PayStateHolder.channelSeq == 2 || PayStateHolder.getSelectedIntimateUser() != null) {
                        rightContent.setTextColor(Color.parseColor("#9B9BA5"));
                    } else rightContent.setTextColor(Color.parseColor("#22C655"));
                }
                break;
            case 1:
                rightContent.setVisibility(GONE);
                selectIcon.setVisibility(VISIBLE);
                // A selected item gets state 8, an unselected one state 5.
                if (data.getSelected() == 1) {
                    //被选中
                    setSelectState(8);
                } else {
                    setSelectState(5);
                }
                break;
        }
        // channelSeq 1 overrides the availability branch above: even an unavailable wallet then
        // shows the selection icon in state 2.
        if (PayStateHolder.channelSeq == 1) {
            rightContent.setVisibility(GONE);
            selectIcon.setVisibility(VISIBLE);
            setSelectState(2);
        }
        // When a wallet attachment is present, the plain title is replaced by a span combining the
        // title with the attach string; a null span keeps the existing title.
        if (SpanHelper.hasWalletAttach()) {
            SpannableString ss = SpanHelper.buildAmountSpan(context, getTitle(data), PayStateHolder.payParam.getWalletAttachString());
            if (ss != null) {
                titleText.setText(ss);
                titleText.setMaxEms(18);
            }
        }
    }
}
