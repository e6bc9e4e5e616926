/*
 * Drives the in-service trip screen. It loads order details, driver menus, cancel tips, relay
 * points and user rights once per request, and runs three repeating jobs on a Handler.
 * orderRefreshTask is a delayed one-shot refresh, while locationPollTask and tripPollTask each
 * reschedule themselves 10 seconds after a request finishes and stop once the view is no longer
 * attached. The tasks read the orderNo, driverNo and lastTime fields, so a later start or load
 * call changes what a running loop sends. Results go back through ServiceView.
 */
package cn.belvivo.zytaxi.product.service;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.adapter.AdapterFactory;
import cn.belvivo.zytaxi.model.api.RelayLocation;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceOrderPresenter extends ServicePresenter {
    /**
     * Posts every task to the looper of the thread that built the presenter, so all three tasks
     * and their rescheduling run there.
     */
    private Handler handler;
    private String orderNo;
    private String driverNo;
    private ServiceView view;
    private TaxiServiceApi api;
    /**
     * Starts at 0. After each successful trip reply it holds that reply's current time, which the
     * next trip request sends back.
     */
    private long lastTime;
    /**
     * Set while a reportOrder request is in flight, so repeated taps send only one request. It is
     * cleared in onFinish whatever the outcome.
     */
    private boolean submitting;

    private Runnable orderRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Retries up to two more times on error. A final failure is left to the default
            // subscriber handling, so the view gets no update.
            api.getOrder(orderNo).retry(2).bind(ServiceOrderPresenter.this).subscribe(new BaseBizSubscriber<TaxiOrder>() {
                @Override
                protected void onCCSuccess(TaxiOrder taxiOrder) {
                    ServiceOrder so = AdapterFactory.createOrderAdapter().convert(taxiOrder);
                    view.showOrderInfo(so);
                }
            });
        }
    };

    private Runnable locationPollTask = new Runnable() {
        @Override
        public void run() {
            // Without a known location, the report goes out with 0 and 0.
            double lat = 0;
            double lng = 0;
            LocationInfo location = AppSettings.getCurrentLocation();
            if (location != null) {
                lat = location.getLat();
                lng = location.getLng();
            }
            // With no logged-in user the task returns before any request, so onFinish never runs.
            // The polling loop then stops until startLocationPolling is called again.
            if (UserPrefs.getUser() == null) {
                return;
            }

            api.reportLocation(89, UserPrefs.getUser().getId(), driverNo, lat, lng).execute(new BaseBizSubscriber<String>() {
                @Override
                protected void onFinish() {
                    super.onFinish();

                    // Rescheduling happens in onFinish, so it follows success and failure alike. A
                    // detached or destroyed view ends the loop, and removing the pending task
                    // first keeps only one copy queued.
                    if (!view.isAttached() || view.isDestroyed()) {
                        return;
                    }
                    handler.removeCallbacks(locationPollTask);
                    handler.postDelayed(locationPollTask, 10000);

                }

                @Override
                protected void onCCSuccess(String s) {
                    if(s == null) {
                        return;
                    }

                    if (!view.isAttached()) {
                        return;
                    }

                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    JSONObject jsonObject = JSON.parseObject(s);

                    if (jsonObject == null) {
                        return;
                    }

                    // A missing key would read as 0, so a reply without coordinates is ignored.
                    if (jsonObject.get("lng") == null || jsonObject.get("lat") == null) {
                        return;
                    }
                    double lng = jsonObject.getDoubleValue("lng");
                    double lat = jsonObject.getDoubleValue("lat");
                    view.updateDriverLocation(lat, lng);
                }
            });
        }
    };

    /**
     * Must be called on a thread with a Looper, because new Handler() needs one.
     */
    ServiceOrderPresenter(ServiceView view) {
        this.view = view;
        this.api = new TaxiServiceApi();
        this.handler = new Handler();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDriverMenu(String scene, String orderNo, int driverNo, int menuSource) {
        String token = "";
        User user = UserPrefs.getUser();
        if (user != null) {
            token = user.getToken();
        }
        // A missing user sends an empty token rather than skipping the request.
        api.getDriverMenus(scene, orderNo, driverNo, menuSource, token).bind(this).subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.clearDriverMenu();
            }

            @Override
            protected void onCCSuccess(List<DriverMenu> dTos) {
                // A null or empty list clears the menu, the same way a failed request does.
                if (!CollectionUtils.isEmpty(dTos)) {
                    List models = (List) AdapterFactory.createDriverMenuAdapter().convert(dTos);
                    view.showDriverMenu(models);
                } else {
                    view.clearDriverMenu();
                }

            }
        });
    }

    @Override
    public void loadOrderState(String orderNo) {
        this.orderNo = orderNo;
        // Removing the pending refresh before posting debounces calls. Several calls within 300 ms
        // cause one request, made for the last order number stored.
        handler.removeCallbacks(orderRefreshTask);
        handler.postDelayed(orderRefreshTask, 300);
    }

    public void sendDriverNotice(String orderNo) {
        api.queryOrderProgress(orderNo).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity(), true) {
            @Override
            protected void onFailed(int code, String message) {
                // Only code 50063 goes to the default failure handling. Any other failure is
                // reported to the view as done, the same as success.
                if (code == 50063) {
                    super.onFailed(code, message);
                } else {
                    view.onRequestDone();
                }

            }

            @Override
            protected void onCCSuccess(String s) {
                view.onRequestDone();

            }
        });
    }

    public void checkCancelTips(String ordrNo) {
        api.getCancelInfo(ordrNo).bind(this).subscribe(new BaseBizSubscriber<CancelInfo>() {
            @Override
            protected void onCCSuccess(CancelInfo cancelInfo) {

                // Only non-empty tips open the cancel page, which receives the tips as its title.
                // A null reply or blank tips shows the fallback instead.
                boolean shouldJumpCancel = cancelInfo != null && !TextUtils.isEmpty(cancelInfo.getTips());

                if (shouldJumpCancel) {
                    //跳转到取消页
                    UXService service = (UXService) Router.navigate("/special/cancelTheCar");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("customerType", "1");
                    map.put("title", cancelInfo.getTips());
                    service.request(map);
                } else {
                    view.showCancelFallback();
                }
            }
        });
    }

    public void startLocationPolling(String orderNo, String driverNo) {
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        // Removing before posting keeps a single loop running, and the first report goes out at
        // once rather than after 10 seconds.
        handler.removeCallbacks(locationPollTask);
        handler.post(locationPollTask);
    }

    /**
     * 获取接力点，没有时通知界面
     */
    public void loadRelayPoints(String orderNo, String driverNo, String city) {
        api.getRelayLocations(orderNo, driverNo, city).bind(this).subscribe(new BaseBizSubscriber<RelayLocation>() {
            @Override
            protected void onCCSuccess(RelayLocation relayLocation) {

                // A null reply, a null list and an empty list all lead to showNoRelayPoints.
                if (relayLocation != null && relayLocation.getRouteMidPoints() != null && relayLocation.getRouteMidPoints().size() > 0) {
                    view.showRelayPoints(relayLocation.getRouteMidPoints());
                } else {
                    view.showNoRelayPoints();
                }

            }
        });
    }

    public void startTripPolling(String orderNo, String driverNo) {
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        // A restart replaces any pending run, and the first request is sent immediately with the
        // current lastTime.
        handler.removeCallbacks(tripPollTask);
        handler.post(tripPollTask);
    }

    private Runnable tripPollTask = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> params = new HashMap<>();
            params.put("lastTime", lastTime);
            params.put("orderNo", orderNo);
            params.put("driverNo", driverNo);
            api.getTripServiceInfo(params).execute(new BaseBizSubscriber<TripServiceInfo>() {
                @Override
                protected void onCCSuccess(TripServiceInfo tripServiceInfo) {
                    // lastTime advances only when a non-null reply arrives while the view is
                    // attached. Otherwise the next request repeats the old value.
                    if (tripServiceInfo != null && view.isAttached()) {
                        lastTime = tripServiceInfo.getCurrentTime();
                        view.showTripService(tripServiceInfo);
                    }

                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // The loop continues after success or failure for as long as the view is
                    // attached. Unlike the location loop, it does not check isDestroyed.
                    if (view.isAttached()) {
                        handler.removeCallbacks(tripPollTask);
                        handler.postDelayed(tripPollTask, 10000);
                    }
                }
            });
        }
    };

    public void loadUserRights(String orderNo) {

        api.getUserRights(orderNo).bind(this).subscribe(new BaseBizSubscriber<UserRightsInfo>() {
            @Override
            protected void onCCSuccess(UserRightsInfo userRightsInfo) {
                view.showUserRights(userRightsInfo);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // On failure showUserRights is called with null, so the view gets exactly one call
                // either way.
                view.showUserRights(null);
            }
        });
    }

    public void reportOrder(String orderNo) {
        // A second call while a report is pending returns at once without notifying the view.
        if (submitting) return;

        submitting = true;

        Map<String,String> params = new HashMap<>();
        params.put("orderNo",orderNo);
        api.reportOrderStatus(params).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()){
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onSubmitResult(false,message);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                submitting = false;
            }

            @Override
            protected void onCCSuccess(String s) {
                view.onSubmitResult(true,"");
            }
        });
    }
}
