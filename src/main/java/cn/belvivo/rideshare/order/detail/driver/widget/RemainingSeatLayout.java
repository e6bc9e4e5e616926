/*
 * Shows a fixed title above a line built from the route detail's seatRemain count, both as text
 * views added in code. The count line stays empty until setRouteDetail gets a non-null detail.
 */
package cn.belvivo.rideshare.order.detail.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;

/**
 * The driver's group order: the seats still free on the route (its title over the count).
 */
public class RemainingSeatLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView seatView;

    public RemainingSeatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText(R.string.rs_remaining_seat_title);
        seatView = new TextView(context);
        addView(titleView);
        addView(seatView);
    }

    public void setRouteDetail(DriverRouteDetailDTO detail) {
        // A null detail leaves the line showing what it showed before rather than clearing it.
        if (detail == null) {
            return;
        }
        // seatRemain fills the format argument of the describe string resource.
        seatView.setText(getContext().getString(R.string.rs_remaining_seat_describe, detail.seatRemain));
    }
}
