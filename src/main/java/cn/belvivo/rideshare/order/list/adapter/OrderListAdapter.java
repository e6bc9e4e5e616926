/*
 * Binds order list rows inside a LoadMoreAdapter. Rows of view type Integer.MIN_VALUE + 2 get an
 * inflated OrderListViewHolder, and the superclass creates and binds every other type. One
 * time-format flag is kept here and pushed into each order holder just before that holder binds
 * its item.
 */
package cn.belvivo.rideshare.order.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.order.list.entity.OrderListItem;

public class OrderListAdapter extends LoadMoreAdapter<OrderListItem, RecyclerView.ViewHolder> {

    /**
     * Read on every bind, so a change shows only on rows that are bound again afterwards.
     */
    boolean useAbsoluteTime;

    public OrderListAdapter(Fragment host) {
        super(host);
    }

    public void setUseAbsoluteTime(boolean useAbsoluteTime) {
        this.useAbsoluteTime = useAbsoluteTime;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // footer view types are skipped
        if (getItemViewType(position) != Integer.MIN_VALUE && getItemViewType(position) != -2147483647) {
            if (holder instanceof OrderListViewHolder) {
                OrderListViewHolder orderViewHolder = (OrderListViewHolder) holder;
                // The flag must be set before bind, because bindTime reads it while filling the
                // row.
                orderViewHolder.setUseAbsoluteTime(useAbsoluteTime);
                orderViewHolder.bind(getItemInfo(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -2147483646 equals Integer.MIN_VALUE + 2; this is the only type this class inflates
        // itself.
        if (viewType == -2147483646) {
            View v = inflater.inflate(R.layout.rs_item_order_list, parent, false);
            return new OrderListViewHolder(v);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

}
