/*
 * Runs the two backend calls of the confirm-order page: a cost estimate, then the order
 * submission. Both read the city, pick-up way, times, coupon and rule from OrderCarParam, the
 * model code from CircleDTO and the store code from the store bean. The amount submitted comes
 * from the estimate through ConfirmParamConverter. Results and errors go back to the page through
 * the view.
 */
package cn.belvivo.cccx_rent.pages.confirm;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.UserRelationDTO;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Estimates the order (the car model at the store for the rental's time, with the coupon and
 * special offer picked) and submits it for the user relation chosen with the safeguard items
 * picked; the backend's error code goes back to the page.
 */
public class ConfirmOrderPresenter extends BasePresenter {
    private final ConfirmOrderContract.ConfirmOrderView view;

    public ConfirmOrderPresenter(ConfirmOrderContract.ConfirmOrderView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    /**
     * Each call sends a new estimate request. param, circle and store must not be null, since
     * their getters are called at once.
     */
    public void loadEstimate(OrderCarParam param, CircleDTO circle, CarModelStoreFeeBean.StoreFeeInfosBean store) {
        AuthInfoApi.costEstimate(param.getCityCode(), circle.getCarModelCode(), store.getStoreCode(), param.getPickType(),
                param.getRentStartTime(), param.getRentEndTime(), param.getCouponId(), param.getRuleCode())
                .bind(this).subscribe(new BizSubscriber<CostEstimateDTO>() {
                    @Override
                    protected void onCCSuccess(CostEstimateDTO estimate) {
                        view.onCostEstimateLoaded(estimate);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.onEstimateFailed(message);
                    }
                });
    }

    /**
     * estimate is the one whose totals are charged. Example: basic items of 30000.4 fen plus a
     * picked safeguard item of 5000 round to 35000; a 2000 coupon and a 1000 package make 3000
     * off, so 32000 is sent.
     */
    public void submit(final BaseActivityRent activity, CostEstimateDTO estimate, OrderCarParam param, CircleDTO circle,
                       CarModelStoreFeeBean.StoreFeeInfosBean store, UserRelationDTO relation, String productItems) {
        // The loading shown here is hidden in both callbacks below, so it goes away whether the
        // submit succeeds or fails.
        activity.showLoading("", false);
        AuthInfoApi.submitOrder(param.getCityCode(), circle.getCarModelCode(), store.getStoreCode(), param.getPickType(),
                param.getRentStartTime(), param.getRentEndTime(), param.getCouponId(), param.getRuleCode(),
                relation.getRelationCode(), productItems, ConfirmParamConverter.getTotalCost(estimate)
                        - ConfirmParamConverter.getTotalDiscount(estimate))
                .bind(this).subscribe(new BizSubscriber<OrderPayBillTto>(false) {
                    @Override
                    protected void onCCSuccess(OrderPayBillTto bill) {
                        activity.hideLoading();
                        // The order code is turned into a string for the page.
                        view.onOrderCreated(bill, String.valueOf(bill.getOrderCode()));
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        activity.hideLoading();
                        // The backend's code reaches the page unchanged, so the page decides how
                        // each error is handled.
                        view.handleSubmitError(code, message);
                    }
                });
    }
}
