/*
 * Asks the server whether a city, given by its code, is open and passes the answer to a
 * CityOpenView. It starts loading, picks one of two API calls, and maps the CheckCityOpen result
 * onto the state, open flag, text and image id. On a failed request the view gets false, false and
 * two empty strings.
 */
package cn.belvivo.rideshare.home.f;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.home.entity.CheckCityOpen;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

public class PassengerCityCheckPresenter extends HomePresenterBase {
    private Context context;
    private CityOpenView view;

    public PassengerCityCheckPresenter(Context context, CityOpenView view) {
        this.context = context;
        this.view = view;
    }

    public void checkCityOpen(String code) {
        // An empty or null code ends the call with no loading and no view callback, so the view is
        // never told. The code is logged only in debug builds.
        if (TextUtils.isEmpty(code)) {
            if (EnvHelper.isDebugMode()) {
                Logger2.log("http", "checkPassengerOpenCity code:" + code);
            }
            return;
        }
        if (view != null) {
            view.startLoading();
        }

        // With location checks off, the city is checked by code alone. Otherwise the
        // user id is sent as well (version 2.0 of the check). Both paths pass the same "2" argument.
        if (!RideshareUtils.isLocationCheckEnabled()) {
            RideshareApi2.checkCityOpen(code, 2 + "")
                    .bind(this)
                    .subscribe(new BizSubscriber<CheckCityOpen>() {
                        @Override
                        protected void onCCSuccess(CheckCityOpen bean) {
                            // The text fills buttonContent and the image fills checkImgUrl; the
                            // result's XRimage field is not passed on.
                            view.onCityCheckResult(true, bean.isCheckResult(), bean.getText(), bean.getImage());
                        }

                        @Override
                        protected void onFailed(int errorCode, String errorMessage) {
                            super.onFailed(errorCode, errorMessage);
                            // Complete is false together with state false, so the view must read
                            // state to tell a failed request from a closed city.
                            view.onCityCheckResult(false, false, "", "");
                        }
                    });
        } else {
            RideshareApi2.checkCityOpenByPoint(RideshareUtils.getUserId(), code, 2 + "")
                    .bind(this)
                    .subscribe(new BizSubscriber<CheckCityOpen>() {
                        @Override
                        protected void onCCSuccess(CheckCityOpen bean) {
                            view.onCityCheckResult(true, bean.isCheckResult(), bean.getText(), bean.getImage());
                        }

                        @Override
                        protected void onFailed(int errorCode, String errorMessage) {
                            super.onFailed(errorCode, errorMessage);
                            view.onCityCheckResult(false, false, "", "");
                        }
                    });
        }
    }

    @Override
    public void start() {

    }
}
