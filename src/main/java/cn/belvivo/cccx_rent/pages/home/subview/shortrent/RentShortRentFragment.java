/*
 * A fragment at route "/rent/shortrent" that shows the short-rent home: compass, address card,
 * incomplete orders and recommendations, with pull-to-refresh. As ShortRentContract.Callback, it
 * receives results from ShortRentPresenter and pushes them into those views. The address view's
 * feedback stores the latest OrderCarParam and forwards it to the recommend view. Time and address
 * changes also query recommendations. Data loads after the view is created and reloads on resume
 * or when the fragment becomes visible. The fragment is registered on EventBus from onCreate to
 * onDestroy, and it posts NeedOperateEvent for others.
 */
package cn.belvivo.cccx_rent.pages.home.subview.shortrent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.dto.RecommendCircleDTO;
import cn.belvivo.cccx_rent.model.event.HomeRecAllCarEvent;
import cn.belvivo.cccx_rent.model.event.NeedOperateEvent;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeAddressView;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeCompassView;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeOrderView;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeRecommendView;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.widget.refresh.UXSmartRefreshLayout;
import cn.belvivo.common.event2.ChangeStartAddressEvent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/rent/shortrent")
public class RentShortRentFragment extends BaseFragment implements ShortRentContract.Callback {

    public static final String TAG = "RentSub1Fragment";

    private UXSmartRefreshLayout refreshLayout;

    private RentHomeCompassView compassView;
    private RentHomeAddressView addressView;
    private RentHomeOrderView orderView;
    private RentHomeRecommendView recommendView;

    private ShortRentPresenter presenter;
    /**
     * Null until the address view first reports; the pull-to-refresh handler skips recommendations
     * while it is null.
     */
    private OrderCarParam orderCarParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter exists before any view, since the view callbacks call into it.
        presenter = new ShortRentPresenter(this);
        bindPresenter(presenter);

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_home_short_rent;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        refreshLayout = getView().findViewById(R.id.rent_home_smart_refresh);
        compassView =  getView().findViewById(R.id.rent_home_compass_view);
        addressView =  getView().findViewById(R.id.order_address_view);
        orderView =  getView().findViewById(R.id.rent_home_order_view);
        recommendView =  getView().findViewById(R.id.rent_home_recommend_view);

        addressView.setFeedback(new RentHomeAddressView.FeedbackListener() {

            @Override
            public void onTakeCarTypeChanged(OrderCarParam orderParam) {
                RentShortRentFragment.this.orderCarParam = orderParam;

                recommendView.setOrderCarParam(orderCarParam);
            }

            @Override
            public void onTimeChanged(OrderCarParam orderParam) {
                RentShortRentFragment.this.orderCarParam = orderParam;

                recommendView.setOrderCarParam(orderCarParam);
                presenter.queryRecommend(orderParam);
            }

            @Override
            public void onCommit(OrderCarParam orderCarParam) {
                //到达车型库
                Router.build("/rent/select_car")
                        .withSerializable("key_order_car_param", orderCarParam).navigation();
            }

            @Override
            public void onAddressChanged(OrderCarParam orderParam) {
                LogUtil.debug("RentShortRentFragment", "updateTime orderCarParam "+orderParam);
                RentShortRentFragment.this.orderCarParam = orderParam;

                recommendView.setOrderCarParam(orderCarParam);
                presenter.queryRecommend(orderParam);
            }



            @Override
            public void onOpenPage(String url, int requestCode) {
                // Passing this fragment as the result target routes the page result to
                // onActivityResult, which hands it to the address view.
                Router.build(url).navigation( getActivity(), RentShortRentFragment.this,requestCode);
            }
        });
        // Only refresh is used; onLoadMoreRequest is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequest(RefreshLayout refreshLayout) {
                compassView.refreshAuthStatus();
                // Same order query argument as loadData and reloadData.
                presenter.queryOrders("1,2");
                if( orderCarParam != null) {
                    presenter.queryRecommend(orderCarParam);
                }

            }

            @Override
            public void onLoadMoreRequest(RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first full load runs once views exist, including the address load that later drives
        // orderCarParam.
        loadData();
    }

    /**
     * 可见状态下需要重新加载的数据
     */
    private void loadData(){
        addressView.loadAddress(DailyPriceCache.addressInitMode);

        compassView.refreshAuthStatus();
        presenter.queryOrders("1,2");
    }

    /**
     *  可见状态下需要重新加载的数据
     */
    private void reloadData(){
        compassView.refreshAuthStatus();
        presenter.queryOrders("1,2");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the page-show tracking event each time the fragment starts.
        StatTracker.show("MD00002", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("FragmentManager", "onResume");
        // A fragment not marked visible skips the reload on resume.
        if (getUserVisibleHint()) {
            reloadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The "key_biz_refresh" argument picks a full load over a partial one; the getView check
        // below skips all loading before the view exists, leaving the first load to onViewCreated.
        boolean refresh = getArguments().getBoolean("key_biz_refresh", false);
        if (getView() != null && isVisibleToUser) {
            if (refresh) {
                loadData();
            } else {
                reloadData();
            }
        }
    }

    @Override
    public void showRecommendCircles(RecommendCircleDTO data) {
        recommendView.showRecommend(data);
    }

    @Override
    public void hideRecommendCircles() {
        recommendView.hideRecommend();
    }

    @Override
    public void showIncompleteOrders(List<OrderAggregationDTO.IncompleteOrderBean.OrderListBean> data) {
        orderView.setData(data);
    }

    @Override
    public void clearIncompleteOrders() {
        // Null clears the order card.
        orderView.setData(null);
    }

    @Override
    public void postNeedOperateNum(OrderAggregationDTO.NeedOperateNumBean data) {
        EventBus.getDefault().post(new NeedOperateEvent(data));
    }

    @Override
    public void clearNeedOperateNum() {
        // A null payload tells subscribers to clear the pending-action count.
        EventBus.getDefault().post(new NeedOperateEvent(null));
    }

    @Override
    public void stopRefresh() {
        // Called by the presenter to end the pull-to-refresh animation.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its codes; the address view decides what applies.
        addressView.onAddressResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCenterMessage(ChangeStartAddressEvent eventBusChangeStartAddress) {
        // Runs on the main thread and reloads the address card the same way loadData does.
        addressView.loadAddress(DailyPriceCache.addressInitMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRecAllCarEvent(HomeRecAllCarEvent event) {
        // Builds a new parameter from the address view instead of the stored field, tracks the
        // click with city code, address title and pickup switch type, then opens the car list like
        // onCommit.
        OrderCarParam orderCarParam = addressView.buildOrderParam();
        Map<String, String> param = TrackParamUtil.buildParams(LocationCache.getCityCode(), orderCarParam.getAddress().getTitle(), addressView.getTakeCarSwitchType());
        StatTracker.onClick("MD00051", null, param);
        Router.build("/rent/select_car")
                .withSerializable("key_order_car_param", orderCarParam).navigation();
    }

    // endregion

}
