/*
 * Builds the car list's rows. Each row is an OrderCarItemView made in code and filled with the
 * current rental settings and its car model. The row is then registered with the shared
 * store-price manager, so a lowest price the manager already knows shows at once. The settings are
 * read at bind time, and setOrderCarParam does not rebind rows already on screen.
 */
package cn.belvivo.cccx_rent.pages.car.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.car.list.store.OrderCarStoreManager;

/**
 * The car list's rows: one {@link OrderCarItemView} a car model with its stores, for the place and
 * time asked for (setOrderCarParam); a row's store prices follow {@link OrderCarStoreManager}.
 */
public class OrderCarAdapter extends BaseRecyclerViewAdapter<CarModelStoreFeeBean> {
    /**
     * Read on each bind. Rows bound before setOrderCarParam is called are given null.
     */
    private OrderCarParam orderCarParam;

    public OrderCarAdapter(Context context, List<CarModelStoreFeeBean> items) {
        super(context, items);
    }

    public void setOrderCarParam(OrderCarParam orderCarParam) {
        this.orderCarParam = orderCarParam;
    }

    public void addHeaderView(View headerView) {
        setHeaderView(headerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    /** The data index of a list position (the header's is -1). */
    public int getDataPosition(int position) {
        return toDataPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        OrderCarItemView view = new OrderCarItemView(context);
        // A view made in code has no layout params, so the row is given the list's full width and
        // wraps its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder<CarModelStoreFeeBean>(view) {
            @Override
            public void bind(int position, CarModelStoreFeeBean item) {
                OrderCarItemView row = (OrderCarItemView) itemView;
                row.setData(orderCarParam, item);
                // Runs after setData, so a price the manager already holds for this model replaces
                // the row's own. A reused row is re-pointed to its new model, since the manager's
                // map is keyed by the row.
                OrderCarStoreManager.getInstance().bind(row, item);
            }
        };
    }
}
