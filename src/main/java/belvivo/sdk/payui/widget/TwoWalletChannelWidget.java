/*
 * Renders the wallet row of a payment channel list on top of TwoLinePayChannelBaseWidget. a()
 * fixes which inherited views are shown, leaving only t visible for the balance line.
 * a(PayChannelAdapterDto) lets the base class bind the row first, then rewrites the status text,
 * selection state, balance text and an optional attach string from the DTO and the static values
 * on b_2 and d_2. b() and c() override the icon and title lookups, and c() also supplies the title
 * passed to d_2.a for the attach string.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.payui.c.b_2;
import belvivo.sdk.payui.c.d_2;
import belvivo.sdk.payui.c_2;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.e.e;

public class TwoWalletChannelWidget extends TwoLinePayChannelBaseWidget {

    public TwoWalletChannelWidget(Context context) {
        super(context);
    }

    public TwoWalletChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWalletChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fixed visibility layout: every view listed is hidden except t, which later receives the
     * balance text built in a(PayChannelAdapterDto).
     */
    @Override
    protected void a() {
        h_3.setVisibility(View.GONE); //标为新
        i.setVisibility(View.GONE); //推荐标
        j_2.setVisibility(View.GONE); //描述提示
        n.setVisibility(View.GONE); //打折描述
        o.setVisibility(View.GONE); //营销赠送
        m.setVisibility(View.GONE); //盖戳图标
        p.setVisibility(View.GONE); //营销描述
        q.setVisibility(View.GONE); //打折标签
        t.setVisibility(View.VISIBLE); //营销文案 --> 展示余额
        u.setVisibility(View.GONE); //描述文件 -->> 钱包支付描述标签
    }

    @Override
    public void a(PayChannelAdapterDto payChannelDto) {
        // The base class binds the row first; every step below then overwrites visibility, text or
        // selection state it may have set.
        super.a(payChannelDto);

        //可用状态显示
        switch (payChannelDto.getIsAvailable()) {
            // Unavailable channel: l_2 is hidden and k shows a status text. Trade type 11 always
            // gives the grey not-enough text. Otherwise an amount of 0 or a non-null b_2.c() also
            // gives it. Only when neither holds does k show the green deduction text, e.g.
            // availableAmount 500 formatted through e.a.
            case 0:
                l_2.setVisibility(GONE);
                k.setVisibility(VISIBLE);
                if(b_2.f.getTradeType() == 11) {
                    k.setText(e_3.getString(c_2.l.sdk_pay_ui_wallet_not_enough));
                    k.setTextColor(Color.parseColor("#9B9BA5"));
                }else if (payChannelDto.getAvailableAmount() == 0 || b_2.c() != null) {
                    k.setText(e_3.getString(c_2.l.sdk_pay_ui_wallet_not_enough));
                    k.setTextColor(Color.parseColor("#9B9BA5"));
                } else {
                    k.setText(e_3.getString(c_2.l.sdk_pay_ui_wallet_deduction, e.a(payChannelDto.getAvailableAmount())));
                    k.setTextColor(Color.parseColor("#22C655"));
                }
                break;
            // Available channel: selected == 1 maps to state 8, any other value to 5. isAvailable
            // values other than 0 or 1 match no case and leave k and l_2 as the base class left
            // them.
            case 1:
                k.setVisibility(GONE);
                l_2.setVisibility(VISIBLE);
                if (payChannelDto.getSelected() == 1) {
                    setSelectState(8);
                } else {
                    setSelectState(5);
                }
                break;
        }

        //可用金额显示 -> 展示余额
        String donateLabel = e_3.getString(c_2.l.pay_donate_amount);
        String realLabel = e_3.getString(c_2.l.pay_real_amount);

        // The deduction label variants are used only when the channel is unavailable and has a
        // positive amount, the same case that can reach the green deduction text above.
        if (payChannelDto.getIsAvailable() == 0 && payChannelDto.getAvailableAmount() > 0) {
            donateLabel = e_3.getString(c_2.l.pay_deduction_donate_amount);
            realLabel = e_3.getString(c_2.l.pay_deduction_real_amount);
        }

        // Each part is added when its amount is positive or its has-flag is set, so a zero amount
        // can still be shown. The donate part comes first, and three spaces separate the parts
        // only when both are present. With neither part, t is set to an empty string.
        String tips = "";
        if ((payChannelDto.getAvailableDonateAmount() > 0) || payChannelDto.hasDonateAmount()) {
            //显示赠送余额
            tips += donateLabel + e.a(payChannelDto.getAvailableDonateAmount());
        }
        if ((payChannelDto.getAvailableRealAmount() > 0) || payChannelDto.hasRealAmount()) {
            //支持全款余额时
            String realMoney = e.a(payChannelDto.getAvailableRealAmount());
            if (!TextUtils.isEmpty(tips)) {
                tips = tips + "   ";
            }
            tips += realLabel + realMoney;
        }
        t.setText(tips);

        //显示支付
        if (b_2.n == 1) {
            k.setVisibility(GONE);
            l_2.setVisibility(VISIBLE);
            setSelectState(2);
        }

        //额外项（钱包底部）
        if (d_2.b()) {
            SpannableString string = d_2.a(e_3, c(payChannelDto), b_2.f.getWalletAttachString());
            if (string != null) {
                g_3.setText(string);
                g_3.setMaxEms(18);
            }
        }
    }

    /**
     * The same icon resource is returned for every DTO, including null.
     */
    @Override
    protected int b(PayChannelAdapterDto payChannelAdapterDto) {
        return c_2.g.sdk_pay_ui_icon_wallet;
    }

    @Override
    protected String c(PayChannelAdapterDto payChannelAdapterDto) {
        // A null DTO or an empty name falls back to the localized wallet pay title.
        String title = payChannelAdapterDto != null ? payChannelAdapterDto.getName() : "";
        return TextUtils.isEmpty(title) ? e_3.getString(c_2.l.sdk_pay_ui_wallet_pay) : title;
    }

}
