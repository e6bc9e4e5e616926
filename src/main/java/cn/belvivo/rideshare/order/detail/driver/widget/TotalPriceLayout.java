/*
 * Shows a fixed title above one line that joins the route's total amount, formatted by
 * FormatUtils.formatFenAsYuan, with the describe string formatted by sharePersonCount. A null
 * detail changes nothing, so the line keeps its earlier or empty text.
 */
package cn.belvivo.rideshare.order.detail.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.utils.FormatUtils;

/**
 * The driver's group order: what its orders bring in all (in yuan) and how many ride along.
 */
public class TotalPriceLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView priceView;

    public TotalPriceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText(R.string.rs_total_price_title);
        priceView = new TextView(context);
        addView(titleView);
        addView(priceView);
    }

    public void setRouteDetail(DriverRouteDetailDTO detail) {
        if (detail == null) {
            return;
        }
        // The formatted amount comes first and the person-count text follows directly, with no
        // separator added here.
        priceView.setText(FormatUtils.formatFenAsYuan(detail.totalAmounts)
                + getContext().getString(R.string.rs_total_price_describe, detail.sharePersonCount));
    }
}
