/*
 * Wraps the base recycler adapter for the test-drive tab's hot car list. The constructor hands the
 * click listener to the base class, the header and footer methods pass their views straight on,
 * and setData swaps in a whole new list. Each row is an anonymous holder that binds three values:
 * the model name, a seat count through a format string resource, and the lowest store price
 * formatted by MoneyUtil.
 */
package cn.belvivo.cccx_rent.pages.home.subview.testdrive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.CarModelListDTO.HotCarDTO;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * The test-drive tab's hot car models (name, seats, the lowest store price), under a header and
 * above a footer; a row's tap goes to the listener with its place in the data.
 */
public class HotCarAdapter extends BaseRecyclerViewAdapter<HotCarDTO> {

    public HotCarAdapter(Context context, OnItemClickListener listener) {
        super(context);
        setItemClickListener(listener);
    }

    public void addHeaderView(View view) {
        setHeaderView(view);
    }

    public void addFooterView(View view) {
        setFooterView(view);
    }

    /**
     * Replaces the items rather than appending them, so each load shows only the newest hot cars.
     */
    public void setData(List<HotCarDTO> cars) {
        replaceItems(cars);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rent_item_hot_car, parent, false);
        // The holder is built inline because a row keeps no state of its own. Its views are looked
        // up again on each bind.
        return new BaseViewHolder<HotCarDTO>(view) {
            @Override
            public void bind(int position, HotCarDTO item) {
                ((TextView) itemView.findViewById(R.id.hot_car_name)).setText(item.getCarModelName());
                ((TextView) itemView.findViewById(R.id.hot_car_seats)).setText(
                        itemView.getResources().getString(R.string.test_drive_seats, item.getSeats()));
                ((TextView) itemView.findViewById(R.id.hot_car_price)).setText(
                        MoneyUtil.formatAmount(item.getMinStorePrice()));
            }
        };
    }
}
