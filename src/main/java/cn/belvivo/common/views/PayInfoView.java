/*
 * Shows a payment summary: the constructors inflate the payinfo layout once into this
 * LinearLayout, and setPayInfo then fills its text views from a YinLianPayDTO with the original
 * price, the amount due, order number, order time, tenant and trade number.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import cn.belvivo.common.DTO.YinLianPayDTO;
import cn.belvivo.common.R;

public class PayInfoView extends LinearLayout {

    /**
     * Delegates to the three-argument constructor so the layout is inflated whichever constructor
     * is used.
     */
    public PayInfoView(Context context) {
        this(context, null);
    }

    public PayInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null root drops the layout root's own layout parameters, so addView
        // applies this LinearLayout's defaults.
        addView(inflate(getContext(), R.layout.layout_payinfo, null));
    }

    /**
     * dto must be non-null; views are looked up on every call, so repeated calls refresh the
     * display.
     */
    public void setPayInfo(YinLianPayDTO dto) {
        TextView originFee = (TextView) findViewById(R.id.payinfo_tv_originfee);
        originFee.setText(NumberUtil.toRMB(dto.originFee));
        // Strike-through is added to the existing paint flags, keeping others such as
        // anti-aliasing on the original price.
        originFee.getPaint().setFlags(originFee.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) findViewById(R.id.payinfo_tv_realfee)).setText(NumberUtil.toRMB(dto.realFee));
        TextView orderNoTv = (TextView) findViewById(R.id.payinfo_tv_order_num);
        TextView orderTimeTv = (TextView) findViewById(R.id.payinfo_tv_order_time);
        TextView tenantTv = (TextView) findViewById(R.id.payinfo_tv_tenant);
        TextView tradeNoTv = (TextView) findViewById(R.id.payinfo_tv_trade_num);
        orderNoTv.setText(dto.orderNo);
        orderTimeTv.setText(dto.orderTime);
        tenantTv.setText(dto.tenant);
        tradeNoTv.setText(dto.tradeNo);
    }
}
