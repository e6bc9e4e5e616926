package cn.belvivo.rideshare.order.detail.contract;

import android.app.Activity;
import android.content.Context;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * The trip cards' presenter: each call goes to its hotwheel-route endpoint through RideshareApi2
 * and answers the card it was made with, through the callback its view type declares. Requests
 * are bound to the card's life cycle, so an answer that comes after the card left is dropped.
 */
public class TravelPresenterImpl implements TravelContract.TravelPresenter {

    private final TravelContract.OrderTravelView view;
    private Context appContext;

    public TravelPresenterImpl(Activity activity, TravelContract.OrderTravelView view) {
        this.view = view;
        if (activity != null) {
            this.appContext = activity.getApplicationContext();
        }
    }

    @Override
    public void invite(String lat, String lng, long driverRouteId, long passengerRouteId, String faceId, String faceData,
                       int totalFee, String cityCode, int sourceType, int needFaceConfirm) {
        // hotwheel-route/ackSameRoute: the driver takes the passenger's route (ackType 1, creditType
        // the face check asked for, no partner order, no arrival time chosen). The face check is
        // passed before this call; the endpoint takes no face fields, nor the card's source type.
        statusChange(RideshareApi2.updateTravelStatusByInfo(lat, lng, String.valueOf(driverRouteId), String.valueOf(passengerRouteId),
                "", totalFee, RideshareUtils.getUid(), 1, needFaceConfirm, 0L));
    }

    @Override
    public void invite(long driverRouteId, long passengerRouteId, String locationCode) {
        // hotwheel-route/passengerInviteV2: the passenger invites the driver's route.
        statusChange(RideshareApi2.updateTravelStatus(String.valueOf(driverRouteId), String.valueOf(passengerRouteId),
                RideshareUtils.getUid(), 0, 0));
    }

    @Override
    public void checkDriverConfirm(long driverRouteId, long passengerRouteId, int totalFee, String cityCode) {
        // hotwheel-route/precheckAck
        bind(RideshareApi2.checkDriverConfirmByRoute(String.valueOf(driverRouteId), String.valueOf(passengerRouteId), totalFee,
                RideshareUtils.getUid())).subscribe(new BaseBizSubscriber<DriverConfirmCheck>() {
            @Override
            protected void onCCSuccess(DriverConfirmCheck data) {
                if (data == null) {
                    onFailed(-1, appContext == null ? null : appContext.getString(R.string.rs_data_analy_err));
                    return;
                }
                ((TravelContract.DriverTravelView) view).onCheckFaceConfirmResult(data.isSuccess(), null, data);
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                ((TravelContract.DriverTravelView) view).onCheckFaceConfirmResult(false, msg, null);
            }
        });
    }

    @Override
    public void invitePeers(String lat, String lng, int routeStatus, long passengerRouteId, int userType, String uid) {
        changeTravelStatus(lat, lng, routeStatus, passengerRouteId, userType, uid);
    }

    @Override
    public void changeTravelStatus(String lat, String lng, int routeStatus, long passengerRouteId, int userType, String uid) {
        // hotwheel-route/ackAndChangeState: the trip's current status is sent, the server moves it on.
        statusChange(RideshareApi2.changeTravelStatus(lat, lng, routeStatus, String.valueOf(passengerRouteId), userType, uid));
    }

    private <T> ApiCall.Bound<T> bind(ApiCall<T> call) {
        return call.bindLifecycle((LifeCycleProvider) view);
    }

    private void statusChange(ApiCall<BaseEntity<TravelStatusChangeResult>> call) {
        bind(call).subscribe(new BaseBizSubscriber<TravelStatusChangeResult>() {
            @Override
            protected void onCCSuccess(TravelStatusChangeResult data) {
                if (data == null) {
                    onFailed(-1, appContext == null ? null : appContext.getString(R.string.rs_data_analy_err));
                    return;
                }
                if (data.isSuccess()) {
                    // The trip's points change with its status, so the recorded routes are refreshed.
                    MiddlePointManager.getInstance().refreshRoutes();
                }
                report(data.isSuccess(), null, data);
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                report(false, msg, null);
            }
        });
    }

    private void report(boolean success, String message, TravelStatusChangeResult result) {
        if (view instanceof TravelContract.TravelView) {
            ((TravelContract.TravelView) view).onTravelStatusChanged(success, message, result);
        } else if (view instanceof TravelContract.View2) {
            ((TravelContract.View2) view).onInviteResult(success, message, result);
        } else if (view instanceof TravelContract.TravelView2) {
            ((TravelContract.TravelView2) view).onStatusChangeResult(success, message, result);
        }
    }
}
