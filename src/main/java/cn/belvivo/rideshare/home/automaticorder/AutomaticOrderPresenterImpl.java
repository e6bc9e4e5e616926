/*
 * Implements the settings requests with one RideshareApi2 call per method. Each call is bound to
 * this presenter and subscribed with a handler that forwards the outcome to the view. Every
 * handler first checks the view and drops the result when none is set.
 */
package cn.belvivo.rideshare.home.automaticorder;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.home.entity.AutoOrderConfigEntity;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

public class AutomaticOrderPresenterImpl extends AutomaticOrderPresenter {
    @Override
    void saveConfig(String userId, int matchFrom, int timeRange) {

        // matchFrom is the match percentage and timeRange the picked entry's range, both sent as
        // given.
        RideshareApi2.postRecordAction(userId, matchFrom, timeRange).bind(AutomaticOrderPresenterImpl.this).subscribe(new BaseBizSubscriber<Object>() {
            @Override
            protected void onCCSuccess(Object o) {
                if (view == null) {
                    return;
                }
                view.onSaveSuccess();
            }

            @Override
            protected void onFailed(int errno, String error) {
                if (view == null) {
                    return;
                }
                view.showSaveError(error);
            }
        });
    }

    @Override
    void cancelOrder(String userId) {
        // Success and failure go to the cancel-specific callbacks, separate from the save ones.
        RideshareApi2.callVoidAction(userId).bind(AutomaticOrderPresenterImpl.this).subscribe(new BaseBizSubscriber<Object>() {
            @Override
            protected void onCCSuccess(Object o) {
                if (view == null) {
                    return;
                }
                view.onCancelSuccess();
            }

            @Override
            protected void onFailed(int errno, String error) {
                if (view == null) {
                    return;
                }
                view.showCancelError(error);
            }
        });
    }

    @Override
    void loadConfig(String userId, String orderSource) {
        RideshareApi2.getAutoOrderConfig(userId, orderSource).bind(AutomaticOrderPresenterImpl.this).subscribe(new BaseBizSubscriber<AutoOrderConfigEntity>() {
            @Override
            protected void onCCSuccess(AutoOrderConfigEntity o) {
                if (view == null) {
                    return;
                }

                // A successful response with no body is treated like a failure with an empty
                // message, so the dialog shows its error view.
                if (o == null) {
                    view.showConfigError("");
                } else {
                    view.showConfig(o);
                }
            }

            @Override
            protected void onFailed(int errno, String error) {
                if (view == null) {
                    return;
                }
                // The error text is passed on, though the controller's showConfigError does not
                // display it.
                view.showConfigError(error);
            }
        });
    }
}
