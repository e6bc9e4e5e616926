/*
 * Chooses the store for a way of picking up the car and reports it through the listener. Way 2
 * sends one store query for the current city's centre and passes on the first store returned. Any
 * other way is reported straight back with no request.
 */
package cn.belvivo.cccx_rent.pages.circle;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.List;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import cn.belvivo.cccx_rent.location.CityLocation;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * The store-and-time page's presenter: for the way a car is picked up (request's type), at a store
 * (2) the rental city's store nearest its centre (rent/queryStoreList), else none.
 */
public class SelectCirclePresenter extends BasePresenter {
    private final SelectCircleContract.CircleSelectListener listener;

    public SelectCirclePresenter(SelectCircleContract.CircleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    /**
     * type is final because the anonymous subscriber below reads it.
     */
    public void request(final int type) {
        // Example: request(1) calls onTypeSelected(1) and returns, so no store query is sent.
        if (type != 2) {
            listener.onTypeSelected(type);
            return;
        }
        AuthInfoApi.queryStoreList(CityLocation.getCurrentCityCode(), CityLocation.getCenterLat(),
                CityLocation.getCenterLng(), null, 0, 0).bind(this)
                .subscribe(new BizSubscriber<List<StoreDTO>>() {
                    @Override
                    protected void onCCSuccess(List<StoreDTO> result) {
                        // Only the first store in the list is used. A null or empty list gives a
                        // null store, the same as a failure.
                        listener.onStoreSelected(type, result == null || result.isEmpty() ? null : result.get(0));
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // A failed query still calls back, with a null store, so the page always
                        // gets an answer for way 2.
                        listener.onStoreSelected(type, null);
                    }
                });
    }
}
