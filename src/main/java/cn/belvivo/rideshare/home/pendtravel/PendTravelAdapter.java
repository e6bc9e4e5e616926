/*
 * Binds pending-trip rows to PendTravelViewHolder, inflating the item layout for each new holder
 * and passing the fragment's driver flag to each holder before binding.
 */
package cn.belvivo.rideshare.home.pendtravel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerAdapter;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;

import java.util.List;

public class PendTravelAdapter extends BaseRecyclerAdapter<PendTravelInfo, PendTravelViewHolder> {

    boolean driver;

    public PendTravelAdapter(Fragment fragment, List<PendTravelInfo> list) {
        super(fragment, list);
    }


    @Override
    public void onBindViewHolder(@NonNull PendTravelViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemNumber = position + 1;
        CollectionUtils.getSize(data);
        // The flag must be set before bind(), which reads it to choose the time format and plate
        // visibility; recycled holders get the current flag on every bind.
        holder.setDriver(driver);
        holder.bind(getItemInfo(position), position);

    }

    @NonNull
    @Override
    public PendTravelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.rs_item_pending_travel_v2, parent, false);
        return new PendTravelViewHolder(inflate);
    }


    public void setDriver(boolean driver) {
        this.driver = driver;
    }
}
