/*
 * RecyclerView adapter for CircleDTO items, each row built as a CarCardViewHolder from the parent.
 * setCircles stores the caller's list as the inherited items field without copying, and getItem
 * and getCircle cast entries back to CircleDTO.
 */
package cn.belvivo.cccx_rent.pages.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.pages.home.adapter.holder.CarCardViewHolder;

import java.util.List;

public class RentHomeCarListAdapter extends BaseRecyclerViewAdapter {
    public RentHomeCarListAdapter(Context context) {
        super(context);
    }

    public void setCircles(List<CircleDTO> circles) {
        items = circles;
    }

    public CircleDTO getCircle(int position) {
        // Throws ClassCastException if items holds anything other than CircleDTO.
        return (CircleDTO) items.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CarCardViewHolder(viewGroup);
    }

    @Override
    public Object getItem(int position) {
        return getCircle(position);
    }
}
