/*
 * Binds a list of passenger pending trips to RecyclerView rows. Every view type produces a
 * PassengerPendTravelViewHolder inflated from the same pending-trip item layout as the driver
 * list, and binding runs the base adapter's step before filling the row from the item at that
 * position.
 */
package cn.belvivo.rideshare.home.pendtravel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.home.entity.PassengerPendTravelInfo;

import java.util.List;

public class PassengerPendTravelAdapter extends BaseRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder ignores viewType and always creates this
        // holder type.
        bindPassengerViewHolder((PassengerPendTravelViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPassengerViewHolder(parent, viewType);
    }

    public PassengerPendTravelAdapter(Fragment ctx, List items) {
        super(ctx, items);
    }

    @NonNull
    public PassengerPendTravelViewHolder createPassengerViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rs_item_pending_travel, parent, false);
        return new PassengerPendTravelViewHolder(view);
    }

    public void bindPassengerViewHolder(@NonNull PassengerPendTravelViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Items in the list must be PassengerPendTravelInfo, or this cast throws.
        PassengerPendTravelInfo duty = (PassengerPendTravelInfo) getItem(position);
        holder.bindData(duty);
    }

}
