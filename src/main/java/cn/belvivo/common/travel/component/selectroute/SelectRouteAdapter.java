/*
 * Shows route options as selectable cards in a RecyclerView and records the user's choice in the
 * selected flag of each SelectRouteInfo. The constructor and replaceData sort recommended routes
 * to the front, select the first one and report it to the listener. A tap handled in onClick moves
 * the selection and reports it, while selectRouteById moves it without reporting. onBindViewHolder
 * reads those flags and route fields to format time, distance, price and toll text, and to switch
 * each card between its checked and default style. The list is the caller's own object, sorted and
 * mutated in place and shared through getData.
 */
package cn.belvivo.common.travel.component.selectroute;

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

public class SelectRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used only to look up the drawables and colors for the checked and default card styles.
     */
    private Context context;
    /**
     * The caller's own list, sorted and flag-mutated in place; every other method reads the
     * selection from the flags on its elements rather than from a separate index.
     */
    private List<SelectRouteInfo> routeList;
    private OnRouteSelectedListener listener;
    // 为 true 时隐藏价格区域
    private boolean hidePrice;

    /**
     * 精确到小数点后两位的四舍五入
     */
    private double roundTwoDecimals(double value) {
        // Going through String.valueOf keeps the digits as printed, so 2.345 becomes 2.35 under
        // HALF_UP instead of rounding the slightly smaller binary double value down to 2.34.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Selection of the first route happens here, after listener is assigned, so the listener hears
     * about the initial pick. data must be sortable in place.
     */
    public SelectRouteAdapter(Context context, List<SelectRouteInfo> data, OnRouteSelectedListener listener) {
        this.context = context;
        this.listener = listener;

        setRoutesAndSelectFirst(data);
    }

    /**
     * 推荐路线排序
     */
    private class RecommendFirstComparator implements Comparator<SelectRouteInfo> {

        /**
         * Any route marked as recommended compares as smaller, so it moves ahead of the others.
         * Two routes with the same recommended flag compare as equal.
         */
        @Override
        public int compare(SelectRouteInfo o1, SelectRouteInfo o2) {
            return Boolean.compare(o2.isRecommend(), o1.isRecommend());
        }
    }

    /**
     * The list is sorted in place and the caller's list object is kept as routeList, so callers
     * see the new order too. An empty list selects nothing. Earlier selected flags are
     * cleared, so only the route at index 0 ends up selected.
     */
    private void setRoutesAndSelectFirst(List<SelectRouteInfo> data) {
        routeList = data;
        // 推荐线路排第一位
        Collections.sort(routeList, new RecommendFirstComparator());
        for (SelectRouteInfo info : routeList) {
            info.setSelected(false);
        }
        if (routeList.isEmpty()) {
            return;
        }

        SelectRouteInfo routeInfo = routeList.get(0);
        routeInfo.setSelected(true);
        if (listener != null) {
            listener.onRouteSelected(routeInfo);
        }
    }

    /**
     * Scans in list order and returns the first route whose flag is set; returns null when the
     * list is empty or nothing is flagged, for example after selectRouteById with an unknown id.
     */
    public SelectRouteInfo getSelectedRoute() {
        if (routeList != null) {
            for (SelectRouteInfo routeInfo : routeList) {
                if (routeInfo.isSelected()) {
                    return routeInfo;
                }
            }
        }
        return null;
    }

    public List<SelectRouteInfo> getData() {
        return routeList;
    }

    public int getItemCount() {
        return routeList.size();
    }

    /**
     * Re-sorts the list and reselects its first route, which also fires the listener, before
     * asking RecyclerView to redraw every row.
     */
    public void replaceData(List<SelectRouteInfo> data) {
        setRoutesAndSelectFirst(data);
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here; the new value only applies when rows are next bound, so a caller
     * that needs it at once must trigger a refresh.
     */
    public void setHidePrice(boolean hide) {
        hidePrice = hide;
    }

    /** 设置选中的路线 */
    public void selectRouteById(String routeId) {
        // routeId must not be null. Every route whose id matches is flagged and all others are
        // cleared, so an unknown id leaves none selected; unlike a tap in onClick, the listener is
        // not called.
        if (routeList != null) {
            for (SelectRouteInfo routeInfo : routeList) {
                if (routeId.equals(routeInfo.getRouteId())) {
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
        SelectRouteInfo routeInfo = routeList.get(position);
        RouteViewHolder vh = (RouteViewHolder) holder;
        String timeS;
        // Times of 60 or less show "1"; larger values are divided by 60 before display, so 60
        // itself still shows 1.
        if (routeInfo.getEstimatedTime() > 60) {
            timeS = routeInfo.getEstimatedTime() / 60 + "";
        } else {
            timeS = "1";
        }
        vh.timeView.setText(timeS + "分钟");

        // Distance is divided by 1000 and rounded to two places, so 1500 becomes 1.5 and is
        // printed as 1.50.
        double jl = roundTwoDecimals(routeInfo.getDistance() / 1000f);
        vh.distanceView.setText(String.format("%.2f", jl) + "公里");

        vh.trafficCountView.setText("红绿灯" + routeInfo.getTrafficLightCount() + "个");

        try {
            // The shown amount is the sum of estimate cost and toll cost; any exception is printed
            // and the view keeps whatever text it already had.
            vh.estimateValueView.setText(MoenyUtils.changeF2Y(Long.valueOf(routeInfo.getEstimateCost() + routeInfo.getTollCost())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long tollCost = routeInfo.getTollCost();
        // Rows are recycled, so both branches set visibility explicitly; a zero toll hides the
        // divider and the toll text.
        if (tollCost == 0) {
            vh.costLine.setVisibility(View.GONE);
            vh.routeCostView.setVisibility(View.GONE);
        } else {
            vh.costLine.setVisibility(View.VISIBLE);
            vh.routeCostView.setVisibility(View.VISIBLE);
            try {
                vh.routeCostView.setText("含路桥费" + MoneyFormatUtils.formatYuan(tollCost) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 不展示价格
        if (hidePrice) {
            vh.priceContainer.setVisibility(View.GONE);
        } else {
            vh.priceContainer.setVisibility(View.VISIBLE);
        }
        // An empty price name restores the label's layout text, so a recycled view does not keep
        // text from another route.
        if (!TextUtils.isEmpty(routeInfo.getPriceName())) {
            vh.estimateView.setText(routeInfo.getPriceName());
        } else {
            vh.estimateView.setText(vh.defaultEstimateText);
        }
        if (!TextUtils.isEmpty(routeInfo.getDiscountTips())) {
            vh.discountView.setVisibility(View.VISIBLE);
            vh.discountView.setText(routeInfo.getDiscountTips());
        } else {
            vh.discountView.setVisibility(View.GONE);
        }

        // Both branches style the same ten views, so a recycled row never keeps colors from the
        // other state.
        if (routeInfo.isSelected()) {
            vh.containerView
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.common_travel_shape_select_route_checked));
            vh.timeView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.distanceView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.trafficLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.trafficCountView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.costLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.routeCostView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.estimateView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.estimateValueView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
            vh.estimateUnitView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_green_five));
        } else {
            vh.containerView
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.common_travel_shape_select_route_def));
            vh.timeView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black));
            vh.distanceView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_gray));
            vh.trafficLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_gray_eight));
            vh.trafficCountView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_gray));
            vh.costLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_travel_gray_eight));
            vh.routeCostView.setTextColor(ContextCompat.getColor(context, R.color.customer_gray));
            vh.estimateView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black_three));
            vh.estimateValueView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black));
            vh.estimateUnitView.setTextColor(ContextCompat.getColor(context, R.color.common_travel_black_three));
        }

        // One listener, this adapter, serves every row; the position at bind time is stored as the
        // tag for onClick to read back, and the adapter's own changes all rebind every row, which
        // refreshes the tags.
        vh.itemView.setTag(position);
        vh.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Guards against a tag left over from a longer list. The clicked route is flagged first
        // and the others cleared, then rows redraw before the listener hears of the choice;
        // tapping the already selected route still reports it.
        if (position < routeList.size()) {
            SelectRouteInfo routeInfo = routeList.get(position);
            routeInfo.setSelected(true);
            for (int i = 0; i < routeList.size(); i++) {
                if (position != i) {
                    routeList.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();

            if (listener != null) {
                listener.onRouteSelected(routeInfo);
            }
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_item_select_route, parent, false);
        return new RouteViewHolder(view);
    }

    public class RouteViewHolder extends RecyclerView.ViewHolder {
        private View containerView;
        private TextView timeView;
        private TextView distanceView;
        private View trafficLine;
        private TextView trafficCountView;
        private View costLine;
        private TextView routeCostView;
        private TextView estimateView;
        private TextView estimateValueView;
        private TextView estimateUnitView;
        private TextView discountView;
        private View priceContainer;
        /**
         * Layout text of the estimate label, captured in the constructor before any bind, and put
         * back when a route has no price name.
         */
        private CharSequence defaultEstimateText;

        public RouteViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.ll_container);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            trafficLine = itemView.findViewById(R.id.v_line_traffic);
            trafficCountView = (TextView) itemView.findViewById(R.id.tv_traffic_count);
            costLine = itemView.findViewById(R.id.v_line_route_cost);
            routeCostView = (TextView) itemView.findViewById(R.id.tv_route_cost);
            estimateView = (TextView) itemView.findViewById(R.id.tv_estimate);
            defaultEstimateText = estimateView.getText();
            estimateValueView = (TextView) itemView.findViewById(R.id.tv_estimate_value);
            estimateUnitView = (TextView) itemView.findViewById(R.id.tv_estimate_unit);
            priceContainer = itemView.findViewById(R.id.ll_price_container);
            discountView = (TextView) itemView.findViewById(R.id.tv_estimate_discount);

            UXFontUtils.setCaocaoNumTypeface(estimateValueView);
        }
    }

    /**
     * Called with the newly selected route on the initial or replaced first pick and on each tap,
     * but not by selectRouteById.
     */
    public interface OnRouteSelectedListener {
        void onRouteSelected(SelectRouteInfo routeInfo);
    }
}
