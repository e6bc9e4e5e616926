/*
 * Sends the usual-route add and update requests through RideShareService and turns each reply into
 * one callback on the attached view. Both entry points pass operation source 4 and forward the
 * caller's JSON unchanged. A reply with no body or with a success flag counts as success, and a
 * body without success goes to the error callback along with the body. onFailed goes to the failed
 * callback with its message.
 */
package cn.belvivo.rideshare.verify.home.usualrouteaddress.content;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.rideshare.f.b.RideShareService;
import cn.belvivo.rideshare.verify.entity.ModifyUsualRouteAddressEntity;

public class UsualRouteAddressContentPresenterImpl extends UsualRouteAddressContentPresenter {

    @Override
    void modifyRoute(String userId, String addresses) {
        sendModifyRequest(userId,4,addresses);
    }

    @Override
    void addRoute(String userId, String addresses) {
        sendAddRequest(userId,4,addresses);
    }

    void sendAddRequest(String userId, int operationSource, String addresses){
        RideShareService.addRoute(userId, operationSource, addresses)
                .bind(this)
                .subscribe(new BaseBizSubscriber<ModifyUsualRouteAddressEntity>() {
                    @Override
                    protected void onCCSuccess(ModifyUsualRouteAddressEntity data) {
                        // Replies that arrive while no view is attached are dropped.
                        if (view!=null){
                            // An empty body is treated the same as data.isSuccess() returning
                            // true.
                            if (data == null){
                                 view.onAddSuccess();
                            } else if (data.isSuccess()){
                                view.onAddSuccess();
                            } else {
                                view.onAddError(data);
                            }
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        // errCode is not passed on; only the message reaches the view.
                        if (view!=null){
                            view.onAddFailed(errMsg);
                        }
                    }
                });
    }


    /**
     * Mirror of sendAddRequest that calls updateRoute and reports through the modify callbacks.
     */
    void sendModifyRequest(String userId, int operationSource, String addresses){
        RideShareService.updateRoute(userId, operationSource, addresses)
                .bind(this)
                .subscribe(new BaseBizSubscriber<ModifyUsualRouteAddressEntity>() {
                    @Override
                    protected void onCCSuccess(ModifyUsualRouteAddressEntity data) {
                        if (view!=null){
                            if (data == null){
                                 view.onModifySuccess();
                            } else if (data.isSuccess()){
                                view.onModifySuccess();
                            } else {
                                view.onModifyError(data);
                            }
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        if (view!=null){
                            view.onModifyFailed(errMsg);
                        }
                    }
                });
    }
}
