/*
 * Binds store fee rows for one car model into a RecyclerView. setData stores the circle info and
 * replaces the row list. Each holder it creates is given this adapter and whatever listener is set
 * at that moment.
 */
package cn.belvivo.cccx_rent.pages.car.list.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;

import java.util.List;

public class OrderCarStoreAdapter extends BaseRecyclerViewAdapter<CarModelStoreFeeBean.StoreFeeInfosBean> {

  /**
   * Handed to each holder when the holder is created, so setListener must run before rows are
   * built; holders created earlier keep the listener they were given.
   */
  private OrderCarStoreHolder.OrderCarStoreListener itemListener;

  public OrderCarStoreAdapter(Context context) {
    super(context);
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.rent_item_order_car_store_view, parent, false);
    OrderCarStoreHolder holder = new OrderCarStoreHolder(view);
    holder.setAdapter(this);
    holder.setListener(itemListener);
    return holder;
  }

  private CircleDTO circleInfo;

  /**
   * Keeps the given list itself as the rows and redraws every row; circleInfo2 is read back
   * through init.
   */
  public void setData(CircleDTO circleInfo2, List<CarModelStoreFeeBean.StoreFeeInfosBean> newList) {
    this.circleInfo = circleInfo2;
    items = newList;
    notifyDataSetChanged();
  }

  public void setListener(OrderCarStoreHolder.OrderCarStoreListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * Returns the car model code of the circle info last passed to setData, or an empty string if
   * none has been set.
   */
  public String init() {
    return circleInfo == null ? "" : circleInfo.getCarModelCode();
  }
}
