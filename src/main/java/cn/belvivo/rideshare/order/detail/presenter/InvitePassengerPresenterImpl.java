/*
 * Talks to the ride-share backend for one order-detail screen: each public method sends a request
 * through RideshareApi2 and turns the reply into a success or failure call on the single view it
 * was built with, casting that view to the callback interface the result belongs to. Travel info
 * and route detail requests cancel their previous call and retry recursively on failure. Passenger
 * location comes either from a Timer polling the server or from an Rx interval reading the
 * device's cached location; startPassengerLocationPolling and stopPassengerLocationPolling share
 * lastOrderId to avoid restarting for the same order.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class InvitePassengerPresenterImpl extends InvitePassengerPresenter {

    /**
     * Log tag, used when polling is stopped.
     */
    final String tag = InvitePassengerPresenterImpl.class.getSimpleName();
    /**
     * Single target for all results; each callback casts it to the interface its method needs
     * (TravelStatusView, OrderDetailCallback, OrderDetailListener, DriverLocationView or
     * TravelStateCallback), so calling a method whose interface the view does not implement throws
     * ClassCastException when the reply arrives.
     */
    private BaseView view;
    /**
     * Only used to load the parse-error message; when it is null, a null reply reaches no view
     * callback at all, because the null branches call onFailed only if it is set.
     */
    private Context appContext;
    /**
     * These handles let a new request of the same kind cancel the one still running.
     */
    private Subscription travelInfoSubscription;
    private Subscription routeDetailSubscription;
    private Subscription locationSubscription;
    /**
     * Checked rather than cancelled: while this request runs, fetchPersonalLocation skips its
     * turn.
     */
    private Subscription personalLocationSubscription;
    private Activity activity;
    /**
     * Background timer for server polling of passenger location; it is replaced rather than reused
     * because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer refreshTimer;
    /**
     * Order id of the polling now running; empty or null means none, so the next start goes ahead.
     */
    private String lastOrderId;
    private Subscription driverLocationSubscription;

    /**
     * activity may be null; then appContext stays null and startPassengerLocationPolling does
     * nothing.
     */
    public InvitePassengerPresenterImpl(Activity activity, BaseView view) {
        this.activity = activity;
        if (activity != null) {
            this.appContext = activity.getApplicationContext();

        }
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Reads the device location cached in AppSettings every 5 seconds on the main thread.
     * Observable.interval waits one full period before its first tick, so the first update arrives
     * about 5 seconds after the call, unlike the Timer path, which fires at once. Any previous
     * interval is cancelled first, so only one runs.
     */
    private void startLocationUpdates() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = rx.Observable
                .interval(5L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LocationInfo mCurrentLocation = AppSettings.getCurrentLocation();

                        // Ticks do nothing when the view is not an OrderDetailListener, instead of
                        // failing the cast.
                        if (!(view instanceof OrderDetailListener)) return;
                        OrderDetailListener detailListener = (OrderDetailListener) view;

                        // No cached fix yet is reported as a failure with neither message nor
                        // data.
                        if (null == mCurrentLocation) {
                            detailListener.onPersonalLocation(false, null, null);
                            return;
                        }

                        PersonalLocationInfo info = new PersonalLocationInfo();
                        info.setDirection(mCurrentLocation.getBearing());
                        info.setAccuracy(String.valueOf(mCurrentLocation.getAccuracy()));
                        info.setPointLg(String.valueOf(mCurrentLocation.getLng()));
                        info.setPointLt(String.valueOf(mCurrentLocation.getLat()));
                        // true marks a device-derived location; fetchPersonalLocation sets false
                        // on server replies.
                        info.setNeedOrientationSensor(true);
                        detailListener.onPersonalLocation(true, null, info);
                    }
                });
    }

    /**
     * Reports arrival through RideshareApi2.changeTravelStatus and answers on TravelStatusView. A
     * null reply is turned into onFailed(-1, parse error), so the view sees the same (false,
     * message, null) form as for a network error.
     */
    @Override
    public void confirmArrival(final String customerId, final String passengerId, int vendor, String groupOrderId, int businessType, final String orderId) {

        RideshareApi2.changeTravelStatus(customerId, passengerId, vendor, groupOrderId, businessType, orderId)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<TravelStatusChangeResult>() {
                    @Override
                    protected void onCCSuccess(TravelStatusChangeResult data) {
                        if (null == data) {
                            if (appContext != null) {
                                onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                            }
                            return;
                        }
                        // Only an accepted arrival makes MiddlePointManager refresh its routes,
                        // and that happens before the view is told.
                        if (data.isSuccess()) {
                            MiddlePointManager.getInstance().refreshRoutes();
                            ((TravelStatusView) view).onArrivalResult(true, null, data);
                        } else {
                            ((TravelStatusView) view).onArrivalResult(false, null, data);
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        ((TravelStatusView) view).onArrivalResult(false, msg, null);
                    }
                });
    }

    /**
     * Sends the status change with requestTime and answers on OrderDetailCallback.onStatusChanged:
     * a rejected result comes back as (false, null, data), and a request failure or null reply as
     * (false, message, null).
     */
    @Override
    public void confirmTravelStatus(String operatorId, final String customerId, String flowId, String userId, String orderId, int orderType, String orderIds, int vendor, int status, final long requestTime) {
        RideshareApi2.updateTravelStatusByInfo(operatorId, customerId, flowId, userId, orderId, orderType, orderIds, vendor, status, requestTime)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<TravelStatusChangeResult>(true) {

                    @Override
                    protected void onCCSuccess(TravelStatusChangeResult data) {
                        if (null == data) {
                            if (appContext != null) {
                                onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                            }
                            return;
                        }

                        if (!data.isSuccess()) {
                            ((OrderDetailCallback) view).onStatusChanged(false, null, data);
                            return;
                        }

                        ((OrderDetailCallback) view).onStatusChanged(true, null, data);
                    }

                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        ((OrderDetailCallback) view).onStatusChanged(false, msg, null);
                    }
                });
    }

    /**
     * Asks whether the driver has confirmed the route and answers on
     * OrderDetailCallback.onDriverConfirmed, handing back requestTime unchanged in every outcome.
     * An empty or null operatorId is sent as "0". This call runs through execute and is not bound
     * with bindLifecycle like the others.
     */
    @Override
    public void checkDriverConfirm(String operatorId, String orderId, int vendor, final long requestTime, String routeKey) {
        RideshareApi2.checkDriverConfirmByRoute((TextUtils.isEmpty(operatorId) ? "0" : operatorId), orderId, vendor, routeKey)
                .execute(new BaseBizSubscriber<DriverConfirmCheck>(true) {
                    @Override
                    protected void onCCSuccess(DriverConfirmCheck data) {
                        if (null == data) {
                            if (appContext != null) {
                                onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                            }
                            return;
                        }

                        if (!data.isSuccess()) {
                            ((OrderDetailCallback) view).onDriverConfirmed(false, null, data, requestTime);
                            return;
                        }

                        ((OrderDetailCallback) view).onDriverConfirmed(true, null, data, requestTime);

                    }

                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        ((OrderDetailCallback) view).onDriverConfirmed(false, msg, null, requestTime);
                    }
                });
    }


    /**
     * Loads driver route detail, querying by order when orderId is non-empty and by the full set
     * of travel fields otherwise. A failure, including a null reply when appContext is set, calls
     * this method again with retry - 1; the new call cancels the failed subscription and stores
     * its own. onError fires only once retry reaches 0: with retry = 2, the third consecutive
     * failure is the one reported.
     */
    @Override
    public void fetchRouteDetail(String customerId, String operatorId, String flowId, int status, String userId, int businessType, String orderId, int vendor, final int retry) {
        if (routeDetailSubscription != null && !routeDetailSubscription.isUnsubscribed()) {
            routeDetailSubscription.unsubscribe();
        }

        BaseBizSubscriber<DriverRouteDetailDTO> subscriber = new BaseBizSubscriber<DriverRouteDetailDTO>() {
            @Override
            protected void onCCSuccess(DriverRouteDetailDTO data) {
                if (null == data) {
                    if (appContext != null) {
                        onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                    }
                    return;
                }

                // A throw inside the view's handler is caught, printed and sent to CrashReport
                // rather than propagated.
                try {
                    ((OrderDetailListener) view).onRouteDetailResult(data);

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                if (retry > 0) {
                    fetchRouteDetail(customerId, operatorId, flowId, status, userId, businessType, orderId, vendor, retry - 1);
                    return;
                }
                ((OrderDetailListener) view).onError(msg);
            }
        };

        if (!TextUtils.isEmpty(orderId)) {
            routeDetailSubscription = RideshareApi2.getDriverRouteDetailByOrder(orderId, flowId).bindLifecycle(this).subscribe(subscriber);

        } else {
            routeDetailSubscription = RideshareApi2.getDriverRouteDetail(customerId, operatorId, userId, flowId, status, businessType, vendor).bindLifecycle(this).subscribe(subscriber);
        }
    }

    /**
     * Loads the route's coordinate list and passes it to onRoutePoints as (true, null, data)
     * without a null check; failures do not reach the view. The subscription is not kept, so a
     * later call does not cancel an earlier one.
     */
    @Override
    public void fetchRoutePoints(String customerId, String groupOrderId, int orderType) {
        RideshareApi2.getRouteLatLngs(customerId, groupOrderId, orderType).bindLifecycle(this).subscribe(new BaseBizSubscriber<List<CaocaoLatLng>>(false) {
            @Override
            protected void onCCSuccess(List<CaocaoLatLng> data) {
                OrderDetailListener orderDetailListener = ((OrderDetailListener) view);
                orderDetailListener.onRoutePoints(true, null, data);

            }

            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
            }
        });
    }

    /**
     * Same shape as fetchRouteDetail: cancels the previous request, uses getOrderTravelByIds when
     * orderId is set and getOrderTravelInfo otherwise, and on failure retries with retry - 1 until
     * 0, then reports onTravelInfoResult(false, msg, null). With retry = 0 the first failure is
     * reported directly.
     */
    @Override
    public void fetchTravelInfo(String customerId, String operatorId, String flowId, int status, final int retry, int businessType, String orderId, int vendor, int serviceType) {
        if (travelInfoSubscription != null && !travelInfoSubscription.isUnsubscribed()) {
            travelInfoSubscription.unsubscribe();
        }

        BaseBizSubscriber<OrderTravelInfo> subscriber = new BaseBizSubscriber<OrderTravelInfo>() {
            @Override
            protected void onCCSuccess(OrderTravelInfo data) {
                if (null == data) {
                    if (appContext != null) {
                        onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                    }
                    return;
                }

                try {
                    ((OrderDetailListener) view).onTravelInfoResult(true, null, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                if (retry > 0) {
                    fetchTravelInfo(customerId, operatorId, flowId, status, retry - 1, businessType, orderId, vendor, serviceType);
                    return;
                }

                ((OrderDetailListener) view).onTravelInfoResult(false, msg, null);
            }
        };

        if (!TextUtils.isEmpty(orderId)) {
            travelInfoSubscription = RideshareApi2.getOrderTravelByIds(orderId, flowId).bindLifecycle(this).subscribe(subscriber);

        } else {
            travelInfoSubscription = RideshareApi2.getOrderTravelInfo(customerId, operatorId, flowId, status, businessType, vendor, serviceType).bindLifecycle(this).subscribe(subscriber);
        }
    }


    /**
     * Fetches the vendor's driver position once, replacing any request still in flight; a null
     * reply or a null view is ignored, and failures are not passed to the view.
     */
    @Override
    public void fetchDriverLocation(String orderId) {
        if (driverLocationSubscription != null && !driverLocationSubscription.isUnsubscribed()) {
            driverLocationSubscription.unsubscribe();
            driverLocationSubscription = null;
        }

        driverLocationSubscription = RideshareApi2.getVendorDriverLocation(orderId)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<VendorDriverLocation>() {
                    @Override
                    protected void onCCSuccess(VendorDriverLocation data) {
                        if (data == null) return;
                        if (view != null)
                            ((DriverLocationView) view).onDriverLocation(data);
                    }

                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                    }
                });
    }

    @Override
    public void changeTravelStatus(String operatorId, String customerId, String flowId, int status, int businessType) {
        RideshareApi2.updateTravelStatus(operatorId, customerId, flowId, status, businessType)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<TravelStatusChangeResult>() {
                    @Override
                    protected void onCCSuccess(TravelStatusChangeResult data) {
                        if (null == data) {
                            if (appContext != null) {
                                onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                            }
                            return;
                        }
                        if (!data.isSuccess()) {
                            ((TravelStateCallback) view).onTravelStatusChanged(false, null, data);
                            return;
                        }
                        ((TravelStateCallback) view).onTravelStatusChanged(true, null, data);
                    }

                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        ((TravelStateCallback) view).onTravelStatusChanged(false, msg, null);
                    }
                });
    }

    /**
     * With shouldNeedHeading it polls the server through a Timer; otherwise it reads the device
     * location through startLocationUpdates.
     */
    @Override
    public void startPassengerLocationPolling(String orderId, boolean shouldNeedHeading) {
        if (activity == null) return;
        //若orderId相同，则不进行刷新
        if (!TextUtils.isEmpty(lastOrderId) && lastOrderId.equals(orderId)) {
            return;
        }

        // Recorded before starting, so a second call with the same id returns early in either
        // mode; switching mode for the same order needs stopPassengerLocationPolling first.
        lastOrderId = orderId;

        // Any old Timer is cancelled and replaced by a fresh one, so only one server poll runs.
        if (shouldNeedHeading) {
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            } else {
                refreshTimer.cancel();
                refreshTimer = new Timer();
            }

            TimerTask refreshTimeTask = new TimerTask() {
                @Override
                public void run() {
                    fetchPersonalLocation(orderId);
                }
            };

            // Runs at once and then every 5000 ms on the Timer's own thread, so
            // fetchPersonalLocation is called off the main thread.
            refreshTimer.schedule(refreshTimeTask, 0, 5 * 1000);
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Cancels the Timer and the interval and clears lastOrderId, so the next start for the same
     * order is not skipped. A personal location request already in flight is left to finish.
     */
    @Override
    public void stopPassengerLocationPolling() {
        Logger2.log(tag, "stopGetPassengerLocationInterval");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }

        lastOrderId = "";
    }

    /**
     * Sends one server request for the passenger's location; a tick that arrives while the
     * previous request is still running is dropped. With a 5 s period and a 7 s reply, the second
     * tick is skipped and the next request goes out at 10 s.
     */
    public void fetchPersonalLocation(String orderId) {
        if (personalLocationSubscription != null && !personalLocationSubscription.isUnsubscribed()) {
            return;
        }

        personalLocationSubscription = RideshareApi2.getPersonalLocation(orderId).bindLifecycle(this).subscribe(new BaseBizSubscriber<PersonalLocationInfo>() {
            @Override
            protected void onCCSuccess(PersonalLocationInfo data) {
                if (null == data) {
                    if (appContext != null) {
                        onFailed(-1, appContext.getResources().getString(R.string.rs_data_analy_err));
                    }
                    return;
                }
                // false marks a server-supplied location, the counterpart of the true set in
                // startLocationUpdates.
                data.setNeedOrientationSensor(false);
                ((OrderDetailListener) view).onPersonalLocation(true, null, data);
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                ((OrderDetailListener) view).onPersonalLocation(false, msg, null);
            }
        });
    }
}
