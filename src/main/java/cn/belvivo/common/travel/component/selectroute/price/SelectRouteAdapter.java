/*
 * Shows route options in a RecyclerView and keeps a selected flag on the route objects themselves.
 * Whenever routes are set, the list is sorted in place so that recommended routes come first, and
 * the first route is then selected and reported to the listener. Binding formats time, distance,
 * traffic lights, price and toll for each route, and colours the row by its selected state. A tap
 * moves the flag to that row, redraws all rows and reports the route. Because the adapter holds
 * the caller's list rather than a copy, the caller sees the reordering and the flag changes.
 */
package cn.belvivo.common.travel.component.selectroute.price;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.utils.UXFontUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.SelectRouteInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener {

  /**
   * Used only to resolve drawables and colours while binding.
   */
  private Context context;
  /** 价格信息 */
  private List<SelectRouteInfo> routes;
  /** 回调价格 */
  private OnRouteSelectedListener listener;
  /**
   * Read on each bind; setHidePrice does not redraw rows that are already shown.
   */
  private boolean hidePrice;

  public SelectRouteAdapter(
      Context context, List<SelectRouteInfo> routes, OnRouteSelectedListener listener) {
    this.context = context;
    this.listener = listener;
    // The listener must be assigned first, because applyRoutes reports the initial selection to it
    // during construction.
    applyRoutes(routes);
  }

  /**
   * Rounds the decimal text from String.valueOf half-up to two places, so for example 2.345
   * becomes 2.35.
   */
  private double double2Decimal(double value) {
    BigDecimal bd = new BigDecimal(String.valueOf(value));
    bd = bd.setScale(2, RoundingMode.HALF_UP);
    return bd.doubleValue();
  }

  private void applyRoutes(List<SelectRouteInfo> newRoutes) {
    this.routes = newRoutes;
    // Sorting happens before the selection below, so a recommended route, when there is one, is
    // the route that gets selected. A null list fails here with a NullPointerException.
    Collections.sort(newRoutes, new RecommendFirstComparator());

    // An empty list selects nothing. Selection flags already set on other routes are cleared
    // here.
    for (SelectRouteInfo route : routes) {
      route.setSelected(false);
    }
    if (routes.isEmpty()) {
      return;
    }
    // Whatever comes first after sorting is selected and reported on every call, including a call
    // from the constructor.
    SelectRouteInfo selectRouteInfo = routes.get(0);
    selectRouteInfo.setSelected(true);
    if (listener != null) {
      listener.onRouteSelected(selectRouteInfo);
    }
  }

  /**
   * 获取当前选中
   */
  public SelectRouteInfo getSelectedRoute() {
    if (routes != null) {
      for (SelectRouteInfo selectRouteInfo : routes) {
        if (selectRouteInfo.isSelected()) {
          return selectRouteInfo;
        }
      }
    }
    return null;
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<SelectRouteInfo> getData() {
    return routes;
  }

  @Override
  public int getItemCount() {
    return routes.size();
  }

  /**
   * 设置路线信息
   */
  public void updateData(List<SelectRouteInfo> routes) {
    applyRoutes(routes);
    notifyDataSetChanged();
  }

  /** 设置是否隐藏价格 */
  public void setHidePrice(boolean hidePrice){
    this.hidePrice = hidePrice;
  }

  /**
   * 根据routeId 选中
   */
  public void selectRouteById(String routeId){
    if(routes != null){
      for(SelectRouteInfo routeInfo : routes){
        if(routeId.equals(routeInfo.getRouteId())){
          routeInfo.setSelected(true);
        } else {
          routeInfo.setSelected(false);
        }
      }
      notifyDataSetChanged();
    }
  }


  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    SelectRouteInfo selectRouteInfo = routes.get(position);
    RouteViewHolder viewHolder = (RouteViewHolder) holder;



    // The estimate is divided by 60 to show minutes, and any value of 60 or less shows as 1; for
    // example, 180 shows as 3.
    String time = "";
    if(selectRouteInfo.getEstimatedTime() > 60){
      time = selectRouteInfo.getEstimatedTime()/60 + "";
    } else {
      time = "1";
    }
    viewHolder.timeText.setText(time + "分钟");

    // Divides the distance by 1000 to get kilometres; for example, 12345 becomes 12.345, which
    // rounds to 12.35 and shows as "12.35公里".
    double distance = double2Decimal(selectRouteInfo.getDistance()/1000F);
    viewHolder.distanceText.setText(String.format("%.2f", distance)+"公里");
    viewHolder.trafficCountText.setText("红绿灯" + selectRouteInfo.getTrafficLightCount()+ "个");
    try {
      // The shown amount is the estimate plus the toll. If the conversion throws, the error is
      // only logged and the view keeps whatever text a recycled row left in it.
      viewHolder.estimateValueText.setText(MoenyUtils.changeF2Y(selectRouteInfo.getEstimateCost() + selectRouteInfo.getTollCost()));
    }catch (Exception e){
      e.printStackTrace();
    }




    long tollCost = selectRouteInfo.getTollCost();
    // Visibility is set in both branches because holders are recycled; a zero toll hides both the
    // divider and the text.
    if(tollCost == 0){
      viewHolder.routeCostLine.setVisibility(View.GONE);
      viewHolder.routeCostText.setVisibility(View.GONE);
    } else {
      viewHolder.routeCostLine.setVisibility(View.VISIBLE);
      viewHolder.routeCostText.setVisibility(View.VISIBLE);
      try {
        viewHolder.routeCostText.setText("含路桥费" + MoneyFormatUtils.formatYuan(tollCost) + "元");
      }catch (Exception e){
        e.printStackTrace();
      }
    }

    // Set on every bind for the same recycling reason, since a holder may keep an earlier state.
    if (hidePrice) {
      viewHolder.priceContainer.setVisibility(View.GONE);
    }else{
      viewHolder.priceContainer.setVisibility(View.VISIBLE);
    }



    // An empty name restores the text the layout gave the view.
    if(!TextUtils.isEmpty(selectRouteInfo.getPriceName())){
      viewHolder.estimateText.setText(selectRouteInfo.getPriceName());
    } else {
      // This is the text captured when the holder was created, before any bind changed it.
      viewHolder.estimateText.setText(viewHolder.defaultEstimateText);
    }
    if(!TextUtils.isEmpty(selectRouteInfo.getDiscountTips())) {
      viewHolder.discountText.setVisibility(View.VISIBLE);
      viewHolder.discountText.setText(selectRouteInfo.getDiscountTips());
    } else {
      viewHolder.discountText.setVisibility(View.GONE);
    }

    // Every coloured view gets a value in both branches, so a recycled row never keeps the colours
    // of its previous state.
    if(selectRouteInfo.isSelected()){
      viewHolder.containerView.setBackground(
          ContextCompat.getDrawable(context, R.drawable.common_travel_shape_select_route_checked));
      viewHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.distanceText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.trafficLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.trafficCountText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.routeCostLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.routeCostText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.estimateText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.estimateValueText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
      viewHolder.estimateUnitText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
    } else {
      viewHolder.containerView.setBackground(
          ContextCompat.getDrawable(context, R.drawable.common_travel_shape_select_route_def));
      viewHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black));
      viewHolder.distanceText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_gray));
      viewHolder.trafficLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_gray_eight));
      viewHolder.trafficCountText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_gray));
      viewHolder.routeCostLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_gray_eight));

      viewHolder.routeCostText.setTextColor(ContextCompat.getColor(context, R.color.customer_gray));
      viewHolder.estimateText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black_three));
      viewHolder.estimateValueText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black));
      viewHolder.estimateUnitText.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black_three));
    }

    // onClick reads the position stored here, which was taken at bind time. It stays valid only
    // while the list stays as it was when the row was bound.
    viewHolder.itemView.setTag(position);
    viewHolder.itemView.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    // The bounds check ignores taps whose stored position lies past the end of a list that has
    // shrunk.
    int position = (int) view.getTag();
    if (position < routes.size()) {
      SelectRouteInfo selectRouteInfo = routes.get(position);
      selectRouteInfo.setSelected(true);
      for (int i = 0; i < routes.size(); i++) {
        if (position != i) {
          routes.get(i).setSelected(false);
        }
      }
      // The whole list is redrawn, because the row that was selected before could be any row. The
      // listener is called even when the tapped route was already selected.
      notifyDataSetChanged();
      if (listener != null) {
        listener.onRouteSelected(selectRouteInfo);
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.common_travel_item_select_route, parent, false);
    RecyclerView.ViewHolder viewHolder = new RouteViewHolder(view);
    return viewHolder;
  }

  /**
   * Caches the row's views once, so each bind only sets their values.
   */
  public class RouteViewHolder extends RecyclerView.ViewHolder {
    private View containerView;
    private TextView timeText;
    private TextView distanceText;
    private View trafficLine;
    private TextView trafficCountText;
    private View routeCostLine;
    private TextView routeCostText;
    private TextView estimateText;
    private CharSequence defaultEstimateText;
    private TextView estimateValueText;
    private TextView estimateUnitText;
    private TextView discountText;

    private View priceContainer;


    public RouteViewHolder(View itemView) {
      super(itemView);
      containerView = itemView.findViewById(R.id.ll_container);
      timeText = itemView.findViewById(R.id.tv_time);
      distanceText = itemView.findViewById(R.id.tv_distance);
      trafficLine = itemView.findViewById(R.id.v_line_traffic);
      trafficCountText = itemView.findViewById(R.id.tv_traffic_count);
      routeCostLine = itemView.findViewById(R.id.v_line_route_cost);
      routeCostText = itemView.findViewById(R.id.tv_route_cost);
      estimateText = itemView.findViewById(R.id.tv_estimate);
      // Must be read before any bind sets the text, because onBindViewHolder falls back to this
      // value when a route has no price name.
      defaultEstimateText = estimateText.getText();
      estimateValueText = itemView.findViewById(R.id.tv_estimate_value);
      estimateUnitText = itemView.findViewById(R.id.tv_estimate_unit);
      priceContainer = itemView.findViewById(R.id.ll_price_container);

      discountText = itemView.findViewById(R.id.tv_estimate_discount);
      // The number typeface is applied once per holder, not on each bind.
      UXFontUtils.setCaocaoNumTypeface(estimateValueText);
    }
  }

  /** 选择路线的回调 */
  public interface OnRouteSelectedListener {
    void onRouteSelected(SelectRouteInfo selectRouteInfo);
  }

  /** 比较器排序 有推荐排在第一个，无推荐不改变顺序 */
  private class RecommendFirstComparator implements java.util.Comparator<SelectRouteInfo> {

    /**
     * Collections.sort is stable, so returning 0 keeps routes of the same kind in their input
     * order.
     */
    @Override
    public int compare(SelectRouteInfo o1, SelectRouteInfo o2) {
      // Recommended routes sort before the others. Two routes of the same kind compare equal, so
      // they keep their order.
      if (o1.isRecommend() == o2.isRecommend()) {
        return 0;
      } else if (o1.isRecommend()) {
        return -1;
      } else if (o2.isRecommend()) {
        return 1;
      } else {
        return 0;
      }
    }
  }
}
