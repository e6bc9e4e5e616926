/*
 * Each requestPosition call makes one request bound to this presenter, and its reply goes to
 * exactly one of the view's two methods. Any repeated polling is up to the caller; the presenter
 * keeps no state besides the view.
 */
package cn.belvivo.cccx_rent.pages.order.map;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.CurrentPositionDTO;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.network.ResultCallback;

/**
 * Asks where the car of the order's delivery is (rent/queryCurrentPosition) and tells the page.
 */
public class CarLocationPresenter extends BasePresenter {
    private final CarLocationContract.CarLocationView view;

    public CarLocationPresenter(CarLocationContract.CarLocationView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void requestPosition(String orderCode, String workFlowCode) {
        // ResultCallback is built without an Activity, unlike the order task callbacks.
        AuthInfoApi.queryCurrentPosition(orderCode, workFlowCode).bind(this).subscribe(new ResultCallback<CurrentPositionDTO>() {
            @Override
            protected void onCCSuccess(CurrentPositionDTO result) {
                // A success with no body counts as a failure with an empty message, so the view
                // never receives a null position.
                if (result == null) {
                    view.onRequestFailed("");
                } else {
                    view.onPositionUpdated(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The backend's message is passed on as it is; the code is dropped.
                view.onRequestFailed(message);
            }
        });
    }
}
