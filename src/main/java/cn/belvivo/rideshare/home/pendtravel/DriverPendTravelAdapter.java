/*
 * Binds a list of driver pending trips to RecyclerView rows. Every view type produces a
 * DriverPendTravelViewHolder inflated from the shared pending-trip item layout, and binding runs
 * the base adapter's step before filling the row from the item at that position.
 */
package cn.belvivo.rideshare.home.pendtravel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.home.entity.DriverPendTravelInfo;

import java.util.List;

public class DriverPendTravelAdapter extends BaseRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder ignores viewType and always creates this
        // holder type.
        bindDriverViewHolder((DriverPendTravelViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDriverViewHolder(parent, viewType);
    }

    public DriverPendTravelAdapter(Fragment ctx, List items) {
        super(ctx, items);
    }

    @NonNull
    public DriverPendTravelViewHolder createDriverViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rs_item_pending_travel, parent, false);
        return new DriverPendTravelViewHolder(view);
    }

    public void bindDriverViewHolder(@NonNull DriverPendTravelViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Items in the list must be DriverPendTravelInfo, or this cast throws.
        DriverPendTravelInfo duty = (DriverPendTravelInfo) getItem(position);
        holder.bindData(duty);
    }

}
