/*
 * Shows one tab of car models that can be rented for an order, with each model's store prices, as
 * a single non-paged list. readArguments takes the order parameters, the tab's service type and
 * the sort type from the fragment arguments, and loadData builds the list query from them. After
 * each load, OrderCarStoreManager is cleared and then asked for store fees for the first few
 * items. When scrolling stops, it is asked again for the items on screen. A SortChangedEvent from
 * EventBus replaces the sort type and reloads the list; the subscription lasts from onCreate to
 * onDestroy.
 */
package cn.belvivo.cccx_rent.pages.car.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.common.BaseListFragment;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.OrderCarLevel;
import cn.belvivo.cccx_rent.dto.OrderCarListDto;
import cn.belvivo.cccx_rent.model.event.SortChangedEvent;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.car.list.store.OrderCarStoreManager;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.widget.RentGifLoadingAndErrorLayout;
import cn.belvivo.common.sqlDTO.AddressInfo;

import com.belvivo.rxretrofit.BaseEntity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 租车 - 订单车型列表的界面
 */

@Route(path = "/rent/order/list")
public class OrderCarFragment extends BaseListFragment<CarModelStoreFeeBean, OrderCarListDto> {

    // 用于标识此页面
    public static String FRAGMENT_TAG = "fragment_tag_order_car";
    /**
     * Argument key for the serialized OrderCarParam; loadData and the store fee requests need it,
     * so it must be supplied.
     */
    public static final String ORDER_CAR_LIST_PARAM_KEY = "key_order_car_list_param";
    /**
     * Argument key for the tab's service type. Type 0 picks the "all" empty text, and the type is
     * also sent with the query and tracking.
     */
    public static final String TAB_PARAM_KEY = "key_order_car_list_tab_param";
    /**
     * Argument key for the initial sort type; it falls back to 0 when absent.
     */
    public static final String SORT_TYPE_PARAM_KEY = "key_order_car_sort_type_param";

    /**
     * Set in createAdapter and then used by the scroll listener and onDataLoaded to read the
     * current items.
     */
    private OrderCarAdapter adapter;
    private OrderCarParam orderCarParam;
    private OrderCarLevel.ServiceTypesBean serviceType;
    /**
     * Sent with every query and tracking event. onOrderSuccess replaces it when the sort changes.
     */
    private int sortType = 0;


    @Override
    protected void readArguments() {
        // getArguments() must be non-null here, or the call throws; the casts also throw if the
        // stored objects have other types.
        orderCarParam = (OrderCarParam) getArguments().getSerializable(ORDER_CAR_LIST_PARAM_KEY);
        serviceType = (OrderCarLevel.ServiceTypesBean) getArguments().getSerializable(TAB_PARAM_KEY);
        sortType = getArguments().getInt(SORT_TYPE_PARAM_KEY, 0);
    }

    @Override
    protected void initView() {
        super.initView();

        // 区分不同的空页面文案
        String emptyText = serviceType.getType() == 0 ? getString(R.string.model_load_empty_all) : getString(R.string.model_load_empty_other);
        // serviceType must already be set by readArguments, because getType() is called on it
        // directly.
        emptyTextView.setText(emptyText);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fee lookups run only when scrolling stops, not on every frame of a scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    LogUtil.log("OrderCarFragment", "onScrollStateChanged newState " + refreshLayout.getState());
                    // Skipped while the pull-to-refresh is released, because the reload requests
                    // fees for its first items itself in onDataLoaded.
                    if (RefreshState.RefreshReleased != refreshLayout.getState()) {
                        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            int firstPos = linearManager.findFirstVisibleItemPosition();
                            int lastPos = linearManager.findLastVisibleItemPosition();
                            // Adapter positions are mapped to item indices by the adapter. A
                            // negative result is clamped to 0 and the upper end is capped at the
                            // item count before the loop.
                            int firstItemPos =  adapter.getDataPosition(firstPos);
                            int lastItemPos =  adapter.getDataPosition(lastPos);
                            int min = Math.max(0, firstItemPos);
                            int max = Math.min(lastItemPos, adapter.getItemCount());
                            List<CarModelStoreFeeBean> visibleItemList = new ArrayList<>();
                            for (int i = min; i <= max; i++) {
                                visibleItemList.add(adapter.getItem(i));
                            }
                            // Asks for store fees for just the items currently visible.
                            updateStoreList(visibleItemList);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<CarModelStoreFeeBean> itemList) {
        adapter = new OrderCarAdapter(context, itemList);

        // 添加列表中的头
        View headerView = LayoutInflater.from(context).inflate(R.layout.rent_view_item_header_order_car_city_rule, null);
        // The header is inflated without a parent, so it carries no layout params; full width and
        // wrapped height are set here.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView brakeRuleView = headerView.findViewById(R.id.view_traffic_rules);
        headerView.setOnClickListener(headerClickListener);
        // 没有违章城市描述的时候不显示
        if (TextUtils.isEmpty(DailyPriceCache.getTrafficRuleText())) {
            // The traffic rule text is read once, when the adapter is created. With no text, the
            // header is never added to the adapter.
            headerView.setVisibility(View.GONE);
        } else {
            brakeRuleView.setText(DailyPriceCache.getTrafficRuleText());
            headerView.setVisibility(View.VISIBLE);
            adapter.addHeaderView(headerView);
        }

        // 设置查询参数
        adapter.setOrderCarParam(orderCarParam);

        // item点击处理
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only car rows react; any other clicked view does nothing. A click toggles that
                // row's store list, just as its more button does.
                if (view instanceof OrderCarItemView) {
                    OrderCarItemView carItemView = (OrderCarItemView) view;
                    if (carItemView != null) {
                        carItemView.toggleStoreList();
                    }
                }
            }
        });

        return adapter;
    }

    @Override
    protected Observable<BaseEntity<OrderCarListDto>> loadData() {
        // orderCarParam must be non-null. The address may be null, which the code below handles.
        AddressInfo addressInfo = orderCarParam.getAddress();

        // 地址可能为空，为空时使用默认经纬度
        double lng;
        double lat;
        String addressTitle;

        // With no chosen address, the cached location coordinates are used and the address title
        // is sent as an empty string.
        if (addressInfo != null) {
            lng = addressInfo.getLng();
            lat = addressInfo.getLat();
        } else {
            lng = LocationCache.getLng();
            lat = LocationCache.getLat();
        }
        if (addressInfo != null) {
            addressTitle = orderCarParam.getAddress().getTitle();
        } else {
            addressTitle = "";
        }

        // 类型为 1 时才需要传值
        Integer pickType = null;
        // Only pick type 1 is sent. Any other value sends null.
        if (orderCarParam.getPickType() == 1) {
            pickType = 1;
        }
        // The query arguments, in order, are city code, rent start, rent end, lat, lng, address
        // title, pick type, sort type and service type.
        return AuthInfoApi.queryOrderCarList(orderCarParam.getCityCode(), orderCarParam.getRentStartTime(), orderCarParam.getRentEndTime(), lat, lng, addressTitle, pickType, sortType, serviceType.getType()).bindLifecycle(this);
    }

    @Override
    protected boolean isEmptyData(OrderCarListDto orderCarListDto) {
        // Always false, so this check never reports a response as empty.
        return false;
    }

    @Override
    protected List<CarModelStoreFeeBean> extractStoreList(OrderCarListDto orderCarListDto) {
        return orderCarListDto.getCarModelStoreFee();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole list arrives in one request, with no paging.
        return false;
    }

    @Override
    protected RentGifLoadingAndErrorLayout getErrorLayout() {
        // The error layout belongs to the host activity, so the fragment must be attached to an
        // activity that has this view id.
        return getActivity().findViewById(R.id.view_error_view);
    }

    @Override
    protected void onDataLoaded(boolean isRefresh, OrderCarListDto orderCarListDto) {
        // The base handling runs first. Then the store manager is cleared, so fee state from the
        // previous list does not carry over.
        super.onDataLoaded(isRefresh, orderCarListDto);

        // 先清空
        OrderCarStoreManager.getInstance().clear();

        List<CarModelStoreFeeBean> modelStoreList = orderCarListDto.getCarModelStoreFee();

        // Only on a refresh with a non-null list. The fees for the first rows are requested here,
        // because no scroll event has happened yet.
        if (isRefresh && modelStoreList != null) {
            // 只取6条
            List<CarModelStoreFeeBean> currentItems = new ArrayList<>();
            int currentSize = adapter.getItemCount();
            // At most 6 positions. With 10 adapter items, positions 0..5 are requested; with 4
            // items, positions 0..3.
            int currentCount = Math.min(6, currentSize);
            for (int i = 0; i < currentCount; i++) {
                currentItems.add(adapter.getItem(i));
            }
            updateStoreList(currentItems);
        }

        // 打埋点信息
        StatTracker.onEvent("MD00041", null, TrackParamUtil.buildParams(String.valueOf(orderCarListDto.getNonStockType()),
                String.valueOf(serviceType.getType()), String.valueOf(sortType)));
    }

    @Override
    public void onRefreshed(boolean isRefresh) {
        // After a refresh the list jumps back to the top, so its first rows match the ones whose
        // fees were just requested.
        super.onRefreshed(isRefresh);

        // 上滑列表至最上方
        listView.scrollToPosition(0);
    }

    public void updateStoreList(List<CarModelStoreFeeBean> itemList) {
        // Sends the order's rent start and end together with the items, so fees are fetched for
        // that rental period.
        OrderCarStoreManager.getInstance().updateStoreFee(orderCarParam.getRentStartTime(), orderCarParam.getRentEndTime(), itemList);
    }

    // 排序方式变化后重新加载
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onOrderSuccess(SortChangedEvent changedEvent) {
        // A null event is ignored. Otherwise the new sort type is stored before refreshData, so
        // the reload queries with it.
        if (changedEvent != null) {
            sortType = changedEvent.getSortType();
            refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Sort events are received on the main thread between
        // these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared store manager state when the fragment goes away.
        OrderCarStoreManager.getInstance().clear();
    }

    /**
     * Tracks the click and opens the traffic rule page for the cached city code, not for the
     * order's city code.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onClick("MD00004", null);
            Router.navigate(UrlUtil.getTrafficRuleUrl(LocationCache.getCityCode()));
        }
    };
}
