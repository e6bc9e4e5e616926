/*
 * Fills one order row. It finds its four text views once at construction, and bind then copies an
 * OrderListItem's time, status text and both addresses into them. The status colour depends on the
 * numeric status. The time text is either the item's start time in millis or its ready-made range
 * text, chosen by a flag the adapter sets before each bind.
 */
package cn.belvivo.rideshare.order.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.ClickableViewHolder;
import cn.belvivo.rideshare.order.list.entity.OrderListItem;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

public class OrderListViewHolder extends ClickableViewHolder {

    private TextView timeView, statusView, startAddressView, endAddressView;

    boolean useAbsoluteTime;

    public OrderListViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View root) {
        timeView = root.findViewById(R.id.travel_time);
        statusView = root.findViewById(R.id.status);
        startAddressView = root.findViewById(R.id.travel_start_address);
        endAddressView = root.findViewById(R.id.travel_end_address);
        // Taps anywhere on the row go through a ThrottledClickListener that is given this holder.
        itemView.setOnClickListener(new ThrottledClickListener(this));
    }

    void bind(OrderListItem info) {
        Context context = itemView.getContext();
        // With no context the method returns before touching any view, so the row keeps what it
        // showed for its previous item.
        if (context == null) {
            return;
        }
        bindTime(info);

        statusView.setText(info.getRouteStatusAlias());

        int status = info.getRouteStatus();
        // Statuses 91, 92 and 93 take the first colour resource; any other value, for example 12,
        // takes the second.
        boolean isClosed = status == 93 || status == 91 || status == 92;
        statusView.setTextColor(context.getResources().getColor(isClosed ? R.color.rs_color_ff88888e : R.color.rs_color_ff00bb2c));

        startAddressView.setText(info.getStartAddress());
        endAddressView.setText(info.getEndAddress());
    }

    protected void bindTime(OrderListItem info) {
        Context context = itemView.getContext();
        // True formats the millisecond start time with FormatUtils and this context; false shows
        // the range string exactly as the item holds it.
        if (useAbsoluteTime) {
            timeView.setText(FormatUtils.formatTimeInMillis(context, info.getStartTime()));
        } else {
            timeView.setText(info.getStartTimeRangeStr());
        }
    }

    public void setUseAbsoluteTime(boolean useAbsoluteTime) {
        this.useAbsoluteTime = useAbsoluteTime;
    }

}
