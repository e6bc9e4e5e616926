/*
 * Shows the brand list as rows of brand names: BaseRecyclerViewAdapter builds and binds every view
 * type but TYPE_CONTENT, for which this adapter inflates a row with one TextView and fills it from
 * its datas list.
 */
package cn.belvivo.rideshare.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.verify.entity.CarBrand;

/**
 * The rows of the brand list: one brand name a row.
 */
public class CarBrandAdapter extends BaseRecyclerViewAdapter<CarBrand, RecyclerView.ViewHolder> {

    public CarBrandAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only content rows get the brand layout; any other type is built by the base adapter.
        if (viewType == TYPE_CONTENT) {
            return new ViewHolder(inflater.inflate(R.layout.rs_item_car_brand, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, and the instanceof check lets only brand rows be filled; the
        // brand is looked up through the base's getPosition(holder), not the raw position.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).brandText.setText(datas.get(getPosition(holder)).getBrand());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView brandText;

        ViewHolder(View itemView) {
            super(itemView);
            brandText = itemView.findViewById(R.id.tv_car_brand);
        }
    }
}
