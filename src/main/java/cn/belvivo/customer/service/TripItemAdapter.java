/*
 * Adapts a list of trip items into grid cells, one per item, and binds each cell's text and
 * remotely loaded icon. Taps go to a listener that may be set after the adapter is attached. A
 * null list counts as empty.
 */
package cn.belvivo.customer.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.vip.DTO.TripItem;
import cn.belvivo.vip.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of trip menu items: each cell shows the item's icon and name; a tap goes to the listener.
 */
public class TripItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<TripItem> tripItems;
    private TripMenuAdapter.OnItemClickListener onItemClickListener;

    public TripItemAdapter(Context context, List<TripItem> tripItems) {
        this.context = context;
        this.tripItems = tripItems;
    }

    public void setOnItemClickListener(TripMenuAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid never asks getItem or getView for a position
        // in that case.
        return tripItems == null ? 0 : tripItems.size();
    }

    @Override
    public TripItem getItem(int position) {
        return tripItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when given. Inflating against parent without attaching keeps
        // the grid's own layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.customer_service_item_view, parent, false);
        final TripItem tripItem = getItem(position);
        ((TextView) view.findViewById(R.id.tv_item_button)).setText(tripItem.getName());
        Glide.with(context).load(tripItem.getIcon()).into((ImageView) view.findViewById(R.id.iv_item_icon));
        // The click listener is replaced on every bind, so a recycled cell reports its current
        // item. The listener field is read at tap time, so one set later still takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(tripItem);
                }
            }
        });
        return view;
    }
}
