/*
 * Loads the airports of one city and hands them to the airport list view. The constructor builds
 * the flight service once; queryAirports sends the request, bound to this presenter's lifecycle,
 * and its success callback parses the JSON text into an array before passing it to the view. An
 * empty reply, a parse failure and an empty array all end the same way, as a toast and an empty
 * array, so the success path never gives the view null.
 */
package cn.belvivo.luxury.product.flight;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.api.FlightApi;
import cn.belvivo.luxury.model.Airport;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Loads the airports of a city for the luxury airport list (bps/flightAcquireAirport, a JSON
 * array of airports).
 */
public class AirportPresenter extends BasePresenter {

    private final AirportContract.AirportView view;
    private final FlightApi flightApi;

    public AirportPresenter(AirportContract.AirportView view) {
        this.view = view;
        flightApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
    }

    @Override
    public void start() {
    }

    public void queryAirports(String cityCode) {
        ApiCall.create(flightApi.acquireAirport(cityCode))
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        Airport[] airports = null;
                        try {
                            // A parse exception is only printed; airports then stays null and
                            // falls into the empty case below.
                            airports = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, Airport[].class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Example: a reply of "[]" parses to length 0, so the toast shows and the
                        // view gets an empty array rather than null.
                        if (airports == null || airports.length == 0) {
                            ToastUtil.showMessage("当前城市暂未开通");
                            airports = new Airport[0];
                        }
                        view.showAirports(airports);
                    }
                });
    }
}
