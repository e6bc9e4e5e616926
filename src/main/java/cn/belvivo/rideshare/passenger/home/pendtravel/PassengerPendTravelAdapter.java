/*
 * Shows a list of pending passenger trips in a RecyclerView. Every row is inflated from one item
 * layout into a PassengerPendTravelViewHolder, whatever the view type. Binding runs the base
 * adapter's bind first, then hands the list item at that position to the holder.
 */
package cn.belvivo.rideshare.passenger.home.pendtravel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.passenger.entity.PassengerPendTravelInfo;

import java.util.List;

public class PassengerPendTravelAdapter extends BaseRecyclerViewAdapter {

    public PassengerPendTravelAdapter(Fragment fragment, List data) {
        super(fragment, data);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a
        // PassengerPendTravelViewHolder, for every viewType.
        bindPendTravelViewHolder((PassengerPendTravelViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createPendTravelViewHolder(viewGroup, viewType);
    }

    @NonNull
    public PassengerPendTravelViewHolder createPendTravelViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View v = mLayoutInflater.inflate(R.layout.rs_item_pending_travel, viewGroup, false);
        return new PassengerPendTravelViewHolder(v);
    }

    public void bindPendTravelViewHolder(@NonNull PassengerPendTravelViewHolder viewHolder, int position) {
        // The base adapter binds first, then the item is cast; a list entry of any other type
        // fails here with ClassCastException.
        super.onBindViewHolder(viewHolder, position);
        Object object = getItem(position);
        viewHolder.bindData((PassengerPendTravelInfo) object);
    }

}
