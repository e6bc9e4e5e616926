/*
 * Lays out one tappable item per route, marks the route flagged as selected, shows the estimated
 * price only on that item and switches a favourite row between its collected and uncollected text.
 * populateRoutes builds the items and remembers the selected view and route. updateSelection later
 * moves the selection among those same items without rebuilding them, as long as the route count
 * still matches. refreshEstimate recomputes the price on the current selected item. Taps on an
 * item, the favourite row and the service area go to the RouteSelectListener through ClickProxy.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情信息
 */
public class RouteInfoView extends LinearLayout {

    private TextView favoriteTitle, favoriteWarn;
    private ImageView favoriteIcon;
    private LinearLayout routeContainer;
    /**
     * Item views in route order; updateSelection pairs them with a route list by index.
     */
    private List<View> routeItemViews = new ArrayList<>();
    /**
     * selectedItem is the view whose price text refreshEstimate updates.
     */
    private View selectedItem, serviceContainer;
    /**
     * Route handed to onCollectClick; null until a selected route has been seen, and until then
     * favourite taps do nothing.
     */
    private PathResult selectedRoute;
    private RouteSelectListener selectListener;

    /**
     * The view never changes its own selection on a tap; selection only moves through
     * populateRoutes or updateSelection.
     */
    public interface RouteSelectListener{
        void onRouteClick(PathResult routeInfo, int index);
        void onServiceClick();
        void onCollectClick(PathResult pathResult);
    }

    public RouteInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.customer_confirm_route_choose_view,
                this, true);
        routeContainer = findViewById(R.id.ll_route_container);
        favoriteIcon = findViewById(R.id.iv_star_icon);
        favoriteTitle = findViewById(R.id.tv_collect_route_title);
        favoriteWarn = findViewById(R.id.tv_collect_route_warn);
        serviceContainer = findViewById(R.id.ll_service_container);
        View collectRouteContainer = findViewById(R.id.ll_collect_route_container);
        collectRouteContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when no route is selected or no listener is set.
                if (selectedRoute != null &&
                        selectListener != null) {
                    selectListener.onCollectClick(selectedRoute);
                }
            }
        }));
        serviceContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onServiceClick();
                }
            }
        }));
    }

    /**
     * Takes the minimum and maximum price over every entry with selected 1, plus any nested car
     * entry with selected 1. For a selected specialCar entry with cashState true and power info
     * present, the after-cashback amount is used instead of the discount estimate. When
     * CollectionUtils reports the list empty, it returns without touching priceTv's visibility.
     */
    private void showEstimatePrice(TextView priceTv, List<EstimatePriceInfo> priceList,
                                   boolean cashState){
        if (CollectionUtils.isEmpty(priceList)) {
            return;
        }
        // Sentinels: the first counted price replaces both bounds.
        int maxPrice = 0;
        int minPrice = Integer.MAX_VALUE;

        // 取已选车型的预估价区间
        for (EstimatePriceInfo p : priceList) {
            if (p.getSelected() == 1) {
                if (TextUtils.equals(p.getCarCategory(), "specialCar") && cashState && p
                        .getUserPowerInfo() != null) {
                    int cashPrice = p.getUserPowerInfo().getAfterActivityCashbackAmount();
                    if (cashPrice < minPrice) {
                        minPrice = cashPrice;
                    }
                    if (cashPrice > maxPrice) {
                        maxPrice = cashPrice;
                    }
                } else {
                    if (p.getDiscountEstimatePrice() < minPrice) {
                        minPrice = p.getDiscountEstimatePrice();
                    }

                    if (p.getDiscountEstimatePrice() > maxPrice) {
                        maxPrice = p.getDiscountEstimatePrice();
                    }
                }
            }
            // The nested entry is checked for every p, selected or not, so it can widen the range
            // on its own.
            EstimatePriceInfo cc = p.getCaoCaoCar();
            if (cc != null && cc.getSelected() == 1) {
                if (cc.getDiscountEstimatePrice() < minPrice) {
                    minPrice = cc.getDiscountEstimatePrice();
                }

                if (cc.getDiscountEstimatePrice() > maxPrice) {
                    maxPrice = cc.getDiscountEstimatePrice();
                }
            }
        }

        // True once any price has been counted; e.g. counted prices 2300 and 3100 give "预估" + min
        // + "～" + max + "元", while a single price or equal prices give one value.
        if (maxPrice != 0 || minPrice != Integer.MAX_VALUE) {
            if (maxPrice == minPrice) {
                priceTv.setText("预估" + MoneyFormatUtils.formatYuanOneDecimalRounded(maxPrice)+ "元");
                priceTv.setVisibility(VISIBLE);
            } else {
                priceTv.setText(
                        "预估" +
                                MoneyFormatUtils.formatYuanOneDecimalRounded(minPrice) +
                                "～" +
                                MoneyFormatUtils.formatYuanOneDecimalRounded(maxPrice) +
                                "元");
                priceTv.setVisibility(VISIBLE);
            }
        } else {
            // No selected price, so the price text is hidden.
            priceTv.setVisibility(GONE);
        }
    }
    /**
     * Switches the star's selected state and the favourite texts between their collected and
     * uncollected forms.
     */
    private void setItemStatus(boolean isRecommend){

        if (isRecommend) {
            favoriteIcon.setSelected(true);
            favoriteTitle.setText("已收藏该路线");
            favoriteWarn.setText("下次优先推荐");
        } else {
            favoriteIcon.setSelected(false);
            favoriteTitle.setText("路线收藏");
            favoriteWarn.setText("点击收藏路线，下次为您优先推荐");
        }

    }
    /**
     * Updates only the selected item and does nothing before a selection exists; exceptions from
     * the lookup or formatting are printed and swallowed.
     */
    public void refreshEstimate( List<EstimatePriceInfo> priceList, boolean cashState) {
        try {
            if (selectedItem != null) {
                TextView priceTv = selectedItem.findViewById(R.id.tv_estimate_info);
                showEstimatePrice(priceTv, priceList, cashState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更新多条路线中的选中项
     *
     * @param routeList 线路列表
     */
    public void updateSelection(List<PathResult> routeList,
                                List<EstimatePriceInfo> priceList, boolean cashState) {
        // Items must already exist and their count must match the routes, otherwise indices would
        // pair routes with the wrong views.
        if (CollectionUtils.isEmpty(routeList) || CollectionUtils.isEmpty(routeItemViews)) {
            return;
        }
        if (routeList.size() != routeItemViews.size()) {
            return;
        }

        // The first route with isSelected wins; if none is selected, nothing changes, including
        // selectedRoute and selectedItem.
        int selectIndex = -1;
        for(int i = 0; i < routeList.size(); i++) {
            PathResult pathResult = routeList.get(i);
            if (pathResult.isSelected()) {
                selectIndex = i;
                selectedRoute = pathResult;
                break;
            }
        }

        if (selectIndex > -1) {
            for(int j = 0; j < routeItemViews.size(); j++) {
                View itemView = routeItemViews.get(j);
                if (selectIndex == j) {
                    selectedItem = itemView;
                    itemView.setSelected(true);
                    setItemStatus(selectedRoute.getRecommendType() == 1);
                } else {
                    itemView.setSelected(false);
                    // Non-selected items lose their price here; the selected item's price is set
                    // by refreshEstimate below.
                    itemView.findViewById(R.id.tv_estimate_info).setVisibility(GONE);
                }
            }
            refreshEstimate(priceList, cashState);
        }

    }

    public void populateRoutes(final List<PathResult> routes, List<EstimatePriceInfo> priceList,
                               boolean cashState) {
        if (CollectionUtils.isEmpty(routes)) {
            return;
        }
        // Old items are cleared only after the empty check, so an empty list keeps the previous
        // items.
        routeItemViews.clear();
        routeContainer.removeAllViews();
        for (int i = 0; i < routes.size(); i++) {
            final PathResult route = routes.get(i);
            View item = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_route_choose_item_view,
                    routeContainer, false);
            TextView labelTv = item.findViewById(R.id.tv_route_tag);
            TextView timeTv = item.findViewById(R.id.tv_time);
            TextView distanceTv = item.findViewById(R.id.tv_distance);
            TextView priceTv = item.findViewById(R.id.tv_estimate_info);

            UXFontUtils.setCaocaoNumTypeface(timeTv);
            labelTv.setText(route.getLabel());
            // The time gets no unit suffix here, while the distance gets 公里.
            timeTv.setText(route.getEstimateTime() + "");
            distanceTv.setText(route.getEstimateKm() + "公里");

            priceTv.setVisibility(route.isSelected() ? VISIBLE : GONE);

            // If several routes are flagged selected, each is marked and priced, but the last
            // becomes selectedItem and selectedRoute.
            if (route.isSelected()) {
                item.setSelected(true);
                // 设置预估
                showEstimatePrice(priceTv, priceList, cashState);
                selectedItem = item;
                selectedRoute = route;
                setItemStatus(route.getRecommendType() == 1);
            } else {
                item.setSelected(false);
            }
            item.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        // indexOf runs at tap time on the list passed to populateRoutes and
                        // returns the first position equal to this route.
                        selectListener.onRouteClick(route, routes.indexOf(route));
                    }
                }
            }));
            routeItemViews.add(item);
            // Width 0 with weight 1 gives each item an equal share of the container along its
            // layout axis.
            routeContainer.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

    }
    public void setSelectRouteListener(RouteSelectListener listener) {
        this.selectListener = listener;
    }

    public RouteInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
