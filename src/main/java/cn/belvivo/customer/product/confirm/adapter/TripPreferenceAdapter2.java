/*
 * Shows trip-preference child items as selectable tiles in a RecyclerView and lets a listener
 * control each toggle. onCreateViewHolder inflates a tile and ChildViewHolder caches its four
 * views. onBindViewHolder uses the item's selected flag to pick the icon URL, the background and
 * whether the selected label shows. A tap asks ChildSelectListener first. Only if that call does
 * not intercept is the flag written back into the caller's item object, the row rebound and the
 * change reported.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.customer.model.TripPreferenceInfo;
import cn.belvivo.vip.R;

import java.util.List;

public class TripPreferenceAdapter2 extends RecyclerView.Adapter<TripPreferenceAdapter2.ChildViewHolder> {

    /**
     * Held by reference and may be null; getItemCount reports 0 items in that case.
     */
    private List<TripPreferenceInfo.ChildItem> items;
    private ChildSelectListener listener;

    public TripPreferenceAdapter2(List<TripPreferenceInfo.ChildItem> items, ChildSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, final int position) {
        final TripPreferenceInfo.ChildItem item = items.get(position);
        String icon;
        // Only the value 1 counts as selected; 0 or any other value renders the plain tile and
        // normal icon.
        if(item.getSelected() == 1){
            icon = item.getSelectedIconUrl();
            holder.containerView.setBackgroundResource(R.drawable.customer_bg_trip_preference_item_child_selected);
            holder.selectLabel.setVisibility(View.VISIBLE);
        }else{
            icon = item.getIconUrl();
            holder.containerView.setBackgroundResource(R.drawable.customer_bg_trip_preference_item_child);
            holder.selectLabel.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getShowName());
        ImageLoader.from(holder.iconView)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .url(icon)
                .show();
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computes the opposite of the current state, e.g. a selected item (1) asks for 0.
                int wantedSelect = item.getSelected() == 1 ? 0 : 1;
                // The selection only toggles when a listener exists and does not intercept it
                if(listener != null && !listener.shouldInterceptSelect(position, wantedSelect == 1, item)){
                    // The flag is set before notifyItemChanged so the rebind reads the new state;
                    // the listener hears of it only after the row is redrawn.
                    item.setSelected(wantedSelect);
                    notifyItemChanged(position);
                    listener.onSelectChanged(position, wantedSelect == 1, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ChildViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item_trip_preference_child, parent, false)
        );
    }

    @Override
    public int getItemCount() {

        // A null list yields an empty grid instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        private UXImageView iconView;
        private TextView nameView;
        private View containerView;
        private View selectLabel;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_child_name);
            containerView = itemView.findViewById(R.id.ll_item_container);
            selectLabel = itemView.findViewById(R.id.iv_select_label);
        }
    }

    /**
     * shouldInterceptSelect is asked before anything changes, and returning true leaves the item
     * as it was with no onSelectChanged call; position is the one captured when the row was bound.
     */
    public interface ChildSelectListener{
        boolean shouldInterceptSelect(int position, boolean wantedSelect, TripPreferenceInfo.ChildItem item);
        void onSelectChanged(int position, boolean selected, TripPreferenceInfo.ChildItem item);
    }
}
