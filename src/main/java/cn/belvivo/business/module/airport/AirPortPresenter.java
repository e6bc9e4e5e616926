/*
 * Fetches a city's airports through BusinessApi and passes the list to its AirPortView. start does
 * nothing, so the only load is a call to loadAirports.
 */
package cn.belvivo.business.module.airport;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.Airport;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Loads a city's airports for the airport list.
 */
public class AirPortPresenter extends BasePresenter {

    private final AirPortContract.AirPortView view;
    private final BusinessApi api = BusinessApis.get();

    @Override
    public void start() {
    }

    public AirPortPresenter(AirPortContract.AirPortView view) {
        this.view = view;
    }

    public void loadAirports(String cityCode) {
        ApiCall.call(api.queryAirports(cityCode)).bind(this).subscribe(new BizSubscriber<List<Airport>>(false) {
            @Override
            protected void onCCSuccess(List<Airport> airports) {
                // A null body becomes an empty list, so on success the view gets a non-null list.
                view.showAirports(airports == null ? new ArrayList<Airport>() : airports);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The view is not called on failure; only a toast with the server's message
                // appears, so the list keeps whatever it showed before.
                ToastUtil.error(message);
            }
        });
    }
}
