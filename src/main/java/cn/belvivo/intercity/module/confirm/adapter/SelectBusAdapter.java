/*
 * Binds a list of BusInfoItem rows for choosing a bus, each showing an icon, model name and
 * passenger count plus a selection marker. A single selectedPosition field, starting at 0, decides
 * which row's marker is on. setSelectedPosition refreshes only the old and new rows with the
 * "select" payload. The three-argument onBindViewHolder sees that payload and updates just the
 * marker instead of rebinding the whole row. View types other than the bus row are created and
 * bound by BaseRecyclerViewAdapter.
 */
package cn.belvivo.intercity.module.confirm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.intercity.R;
import cn.belvivo.intercity.util.CollectionUtil;
import cn.belvivo.intercity.module.base.BaseRecyclerViewAdapter;
import cn.belvivo.intercity.module.confirm.entity.BusInfoItem;

import java.util.List;

public class SelectBusAdapter extends BaseRecyclerViewAdapter<BusInfoItem, RecyclerView.ViewHolder> {
    /**
     * Index of the selected row; row 0 counts as selected before setSelectedPosition is ever
     * called.
     */
    private int selectedPosition = 0;

    public SelectBusAdapter(Context context) {
        super(context);
    }

    /**
     * Does nothing when the position is unchanged. Otherwise it redraws the previous and new rows
     * with a payload: moving from 0 to 2 refreshes rows 0 and 2 only. A negative old position is
     * not refreshed.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition,"select");
            }
            notifyItemChanged(this.selectedPosition,"select");
        }
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only this view type gets the bus row layout; any other type is built by the base
        // adapter.
        return viewType == -2147483646 ?
                new SelectBusViewHolder(inflater.inflate(
                        R.layout.ic_item_bus_select_item, parent, false))
                : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, so rows it owns are still handled; the bus fields below are
        // filled only for SelectBusViewHolder.
        super.onBindViewHolder(holder, position);
        if (holder instanceof SelectBusViewHolder) {
            SelectBusViewHolder viewHolder = (SelectBusViewHolder) holder;
            BusInfoItem busInfoItem = getItem(position);

            // The default bus drawable shows while loading and when the icon fails, with corners
            // rounded by 6 dp converted to pixels.
            ImageLoader.with(viewHolder.busImage)
                    .load(busInfoItem.getIco())
                    .placeholder(R.drawable.ic_bus_defalut)
                    .error(R.drawable.ic_bus_defalut)
                    .roundCorner(SizeUtil.dpToPx(6.0f))
                    .show();
            viewHolder.busName.setText(busInfoItem.getModelName());
            viewHolder.peopleCount.setText(context.getString(R.string.ic_confirm_use_car_people_count, busInfoItem.getPassengerNum()));
            // Full binds also set the marker, so a recycled holder always reflects the current
            // selection.
            viewHolder.selectIcon.setSelected(position == selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> list) {
        // An empty payload list means a full rebind. Any payload, such as "select", only toggles
        // the marker and does not reload the image.
        if (CollectionUtil.isEmpty(list)){
            onBindViewHolder(holder, position);
        }else {
            if (holder instanceof SelectBusViewHolder) {
                SelectBusViewHolder viewHolder = (SelectBusViewHolder) holder;
                viewHolder.selectIcon.setSelected(position == selectedPosition);
            }
        }

    }

    /**
     * Holds the row's views, looked up once per inflated item.
     */
    static class SelectBusViewHolder extends RecyclerView.ViewHolder {
        private UXImageView busImage;
        private TextView busName;
        private TextView peopleCount;
        private TextView price;

        private ImageView selectIcon;

        public SelectBusViewHolder(View itemView) {
            super(itemView);
            busImage = itemView.findViewById(R.id.iv_bus);
            busName = itemView.findViewById(R.id.tv_bus_name);
            peopleCount = itemView.findViewById(R.id.tv_bus_people_count);
            price = itemView.findViewById(R.id.tv_bus_price);
            selectIcon = itemView.findViewById(R.id.iv_bus_select);
        }
    }
}
