/*
 * Adapts CarModel items into single-text rows showing the model name. Ordinary data rows get this
 * adapter's ViewHolder, while every other view type is created and bound by
 * BaseRecyclerViewAdapter.
 */
package cn.belvivo.rideshare.verify.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.verify.entity.CarModel;

public class CarModelAdapter extends BaseRecyclerViewAdapter<CarModel, RecyclerView.ViewHolder> {

    public CarModelAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 普通数据项类型
        if (viewType == -2147483646) {
            return new ViewHolder(inflater.inflate(R.layout.rs_item_car_model, parent, false));
        }
        // Any view type other than the ordinary data row is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // 跳过头部、尾部
        if (getItemViewType(position) == Integer.MIN_VALUE
                || getItemViewType(position) == -2147483647) {
            // Returning here keeps the ViewHolder cast below from running on holders that the base
            // adapter created.
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // The data index comes from the base getPosition(holder), not from the raw position
        // argument.
        CarModel item = datas.get(getPosition(holder));
        viewHolder.mTvCarModel.setText(item.getMode());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCarModel;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCarModel = itemView.findViewById(R.id.tv_car_model);
        }
    }
}
