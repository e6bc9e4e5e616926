/*
 * Looks up the flights of one number on one day and hands them to the flight page. queryFlights
 * sends the request bound to this presenter's lifecycle; on success the JSON text is parsed into
 * an array, and an empty, unparsable or empty-array reply shows a toast and passes null. Network
 * failures and business errors first run the base subscriber's own handling and then also pass
 * null, so each outcome handled here ends in a showFlights call.
 */
package cn.belvivo.luxury.product.flight;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.api.FlightApi;
import cn.belvivo.luxury.model.FlyInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Looks a flight up by number and date for the luxury flight page (bps/flightAcquire, a JSON
 * array of the flights of that number on that day).
 */
public class FlyPresenter extends BasePresenter {

    private final FlyContract.FlyView view;
    private final FlightApi flightApi;

    public FlyPresenter(FlyContract.FlyView view) {
        this.view = view;
        flightApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
    }

    @Override
    public void start() {
    }

    /**
     * @param flightDate the day as DateUtil.formatQueryDate gives it
     */
    public void queryFlights(String flightNo, String flightDate) {
        ApiCall.create(flightApi.acquireFlight(flightNo, flightDate))
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        FlyInfo[] flights = null;
                        try {
                            // A parse exception is only printed and leaves flights null, which the
                            // check below treats like no result.
                            flights = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, FlyInfo[].class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The page gets null here, not an empty array, the same value it gets for
                        // a failed query.
                        if (flights == null || flights.length == 0) {
                            ToastUtil.showMessage("航班信息未找到");
                            view.showFlights(null);
                            return;
                        }
                        view.showFlights(flights);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The base handling runs first; null then tells the page the query gave no
                        // flights.
                        super.onFailed(code, message);
                        view.showFlights(null);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // The base class's return value is passed back unchanged, so whether the
                        // error counts as handled stays its decision; null reaches the view either
                        // way.
                        boolean handled = super.onBizError(baseEntity);
                        view.showFlights(null);
                        return handled;
                    }
                });
    }
}
