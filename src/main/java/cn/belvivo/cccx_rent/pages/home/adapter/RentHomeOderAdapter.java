/*
 * RecyclerView adapter for incomplete-order entries, typed on OrderListBean. setOrders stores the
 * caller's list as items without copying, and each row is an OrderCardViewHolder wrapping the
 * inflated order card layout.
 */
package cn.belvivo.cccx_rent.pages.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.pages.home.adapter.holder.OrderCardViewHolder;

import java.util.List;

public class RentHomeOderAdapter extends BaseRecyclerViewAdapter<OrderAggregationDTO.IncompleteOrderBean.OrderListBean> {

    public RentHomeOderAdapter(Context context) {
        super(context);
    }

    public void setOrders(List<OrderAggregationDTO.IncompleteOrderBean.OrderListBean> ordersBean) {
        this.items = ordersBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        return new OrderCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rent_home_order_card_layout,
                viewGroup, false));
    }
}
