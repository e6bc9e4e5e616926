package cn.belvivo.rideshare.home.contract;

import android.content.Context;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.home.entity.CheckCityOpen;
import cn.belvivo.rideshare.home.f.BaseHomePresenter;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * Checks the passenger's city (checkCityOpen, as PassengerCityCheckPresenter's code-only check
 * sends it) for PassengerRouteHomeFragment.
 */
public class PassengerRouteHomePresenter extends BaseHomePresenter {
    private Context context;
    private PassengerRouteHomeContract.View view;

    public PassengerRouteHomePresenter(Context context, PassengerRouteHomeContract.View view) {
        this.context = context;
        this.view = view;
    }

    public void requestCity(String cityCode) {
        RideshareApi2.checkCityOpen(cityCode, 2 + "")
                .bind(this)
                .subscribe(new BizSubscriber<CheckCityOpen>() {
                    @Override
                    protected void onCCSuccess(CheckCityOpen bean) {
                        view.onDataLoaded(true, bean.isCheckResult(), bean.getText(), null);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        view.onDataLoaded(false, false, null, errorMessage);
                    }
                });
    }
}
