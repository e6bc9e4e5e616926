/*
 * Loads an official-car trip's detail for its page by order number and hands the parsed Journey to
 * the view. The trip arrives as a JSON string, which is parsed with fastjson. Each path that ends
 * without a journey hides the page's loading view.
 */
package cn.belvivo.business.module.orderdetail;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.business.dto.response.Journey;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.order.api.OrderApi;

/**
 * Presenter of an official-car trip's detail: the trip (bps/journey/2.0) with its driver, fare and
 * rating; a failure puts the page's loading view in its error state.
 */
public class OrderDetailsPresenter extends BasePresenter {

    private final OrderDetailsFragment view;
    /**
     * This service is created from the base address given by EnvHelper, not from BusinessApis.
     */
    private final OrderApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);

    public OrderDetailsPresenter(OrderDetailsFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void queryJourney(String orderNo) {
        long number;
        // The order number must parse as a long. Anything else, such as an empty string, null or
        // "A12", ends loading without sending a request.
        try {
            number = Long.parseLong(orderNo);
        } catch (NumberFormatException e) {
            view.hideLoading();
            return;
        }
        ApiCall.call(api.queryJourney(number)).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String json) {
                // A null body gives a null journey, which is handled like a failure.
                Journey journey = json == null ? null : JSON.parseObject(json, Journey.class);
                if (journey == null) {
                    view.hideLoading();
                } else {
                    view.showJourney(journey);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.hideLoading();
            }
        });
    }
}
