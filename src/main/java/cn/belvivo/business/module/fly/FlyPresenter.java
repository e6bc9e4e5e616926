package cn.belvivo.business.module.fly;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.List;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.FlyInfo;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Looks up the flights of a number on a day for the flight page.
 */
public class FlyPresenter extends BasePresenter {

    private final FlyMessageContract.FlyMessageView view;
    private final BusinessApi api = BusinessApis.get();

    public FlyPresenter(FlyMessageContract.FlyMessageView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    /** flightNo as the user typed it (upper-cased), day as yyyy-MM-dd. */
    public void queryFlights(String flightNo, String day) {
        ApiCall.call(api.queryFlights(flightNo, day)).bind(this).subscribe(new BizSubscriber<List<FlyInfo>>(false) {
            @Override
            protected void onCCSuccess(List<FlyInfo> flights) {
                view.showFlights(flights);
            }

            @Override
            protected void onFailed(int code, String message) {
                ToastUtil.error(message);
            }
        });
    }
}
