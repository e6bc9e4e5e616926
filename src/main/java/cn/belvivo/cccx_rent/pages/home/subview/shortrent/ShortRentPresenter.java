/*
 * Runs the short-rent tab's two requests and turns each answer into show or clear calls on the
 * view callback. The tab never keeps stale data after an empty answer or a failure. queryRecommend
 * asks for the car models around the chosen address and rental period. queryOrders fetches the
 * order aggregation and splits it into two parts: the unfinished-order list and the counter of
 * items to act on. Both requests are attached to this presenter with bind(this).
 */
package cn.belvivo.cccx_rent.pages.home.subview.shortrent;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.cccx_rent.api.RentApi;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.dto.RecommendCircleDTO;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * The short-term rent tab's calls: the car models on offer for the place and time asked for, and
 * the signed-in user's unfinished orders and items to see to.
 */
public class ShortRentPresenter extends BasePresenter {
    private final ShortRentContract.Callback view;

    public ShortRentPresenter(ShortRentContract.Callback view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void queryRecommend(OrderCarParam param) {
        // Without a parameter or an address there is no coordinate to search around. The circles
        // are hidden and no request is sent.
        if (param == null || param.getAddress() == null) {
            view.hideRecommendCircles();
            return;
        }
        // Latitude and longitude are sent as strings. The city, pick type, and rent start and end
        // go as the parameter holds them.
        ApiCall.call(RentApi.service().queryRecommendCircles(param.getCityCode(), param.getPickType(),
                String.valueOf(param.getAddress().getLat()), String.valueOf(param.getAddress().getLng()),
                param.getRentStartTime(), param.getRentEndTime())).bind(this)
                .subscribe(new BizSubscriber<RecommendCircleDTO>() {
                    @Override
                    protected void onCCSuccess(RecommendCircleDTO result) {
                        // A successful answer with no body is handled like a failure: the circles
                        // are hidden.
                        if (result == null) {
                            view.hideRecommendCircles();
                        } else {
                            view.showRecommendCircles(result);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.hideRecommendCircles();
                    }
                });
    }

    /** The user's orders in the given states ("1,2"); none while signed out. */
    public void queryOrders(String orderStatus) {
        // When signed out, both the list and the counter are cleared and the refresh indicator is
        // stopped, so a pull-to-refresh still ends even though no request is made.
        if (!UserUtils.isLogin()) {
            view.clearIncompleteOrders();
            view.clearNeedOperateNum();
            view.stopRefresh();
            return;
        }
        ApiCall.call(RentApi.service().queryOrderAggregation(orderStatus)).bind(this)
                .subscribe(new BizSubscriber<OrderAggregationDTO>() {
                    @Override
                    protected void onCCSuccess(OrderAggregationDTO result) {
                        // The refresh stops first on every answer. The list is shown only when the
                        // aggregation, its incomplete-order part and a non-empty order list are
                        // all present; otherwise it is cleared. The counter is handled separately.
                        view.stopRefresh();
                        if (result != null && result.getIncompleteOrder() != null
                                && result.getIncompleteOrder().getOrderList() != null
                                && !result.getIncompleteOrder().getOrderList().isEmpty()) {
                            view.showIncompleteOrders(result.getIncompleteOrder().getOrderList());
                        } else {
                            view.clearIncompleteOrders();
                        }
                        if (result != null && result.getNeedOperateNum() != null) {
                            view.postNeedOperateNum(result.getNeedOperateNum());
                        } else {
                            view.clearNeedOperateNum();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.stopRefresh();
                        view.clearIncompleteOrders();
                        view.clearNeedOperateNum();
                    }
                });
    }
}
