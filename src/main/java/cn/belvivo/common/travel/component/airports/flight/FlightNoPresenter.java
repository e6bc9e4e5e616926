/*
 * Queries the flights of one number on one day and reports to the view through onFlightsResult.
 * Success with a non-empty parsed array passes that array on. An empty body, an unparseable
 * answer, an empty array, a request failure and a business error each report null, so the view
 * hears back on every one of these outcomes.
 */
package cn.belvivo.common.travel.component.airports.flight;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.api.FlightApi;
import cn.belvivo.common.travel.model.FlightNoInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Looks a flight up by number and date (bps/flightAcquire); the answer is a JSON array of the
 * flights of that number on that day.
 */
public class FlightNoPresenter extends BasePresenter {

    private final FlightNoContract.FlightNoView view;
    private final FlightApi flightApi;

    public FlightNoPresenter(FlightNoContract.FlightNoView view) {
        this.view = view;
        flightApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
    }

    @Override
    public void start() {
    }

    /**
     * @param flightDate the day as AirportDateUtils.formatQueryDate gives it
     */
    public void queryFlight(String flightNo, String flightDate) {
        ApiCall.create(flightApi.acquireFlight(flightNo, flightDate))
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        FlightNoInfo[] flights = null;
                        try {
                            // An empty body skips the parser; a parse exception is printed and
                            // leaves flights null for the check below.
                            flights = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, FlightNoInfo[].class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (flights == null || flights.length == 0) {
                            ToastUtil.showMessage("航班信息未找到");
                            // The return keeps the null report from being followed by a second
                            // call with the empty array.
                            view.onFlightsResult(null);
                            return;
                        }
                        view.onFlightsResult(flights);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // Calling super first keeps the base subscriber's own failure handling,
                        // and the view is then told null so it sees the query end.
                        super.onFailed(code, message);
                        view.onFlightsResult(null);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // The base's verdict on whether the error was handled is returned
                        // unchanged; the null report to the view is made either way.
                        boolean handled = super.onBizError(baseEntity);
                        view.onFlightsResult(null);
                        return handled;
                    }
                });
    }
}
