/*
 * Drives the lock screen by turning view events into LockApi calls and pushing the results back
 * into LockView. onLockEvent debounces a lock-info query through a runnable delayed by 300 ms.
 * onLockNotify starts a location-upload loop that re-posts itself every 6 s while the lock screen
 * is active and every 10 s otherwise. onLockAction fetches the relay pickup route. Both runnables
 * read the orderNo and driverNo fields that the event methods stored last. All posts go through
 * one Handler bound to the constructing thread's Looper, so onDestroy has to cancel both
 * runnables.
 */
package cn.belvivo.common.travel.module.service.lock;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.LockScreenInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.adapter.LockInfoAdapter;
import cn.belvivo.common.travel.model.order.LockOrderInfo;
import cn.belvivo.common.travel.util.TrackUploadConfigUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

public class LockPresenter2 extends LockPresenter {

    private LockView view;

    private LockApi api;

    private Handler handler;

    private String orderNo;

    private String driverNo;

    public LockPresenter2(LockView view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.base(), LockApi.class);
        this.handler = new Handler();
    }

    @Override
    public void start() {

    }

    @Override
    public void onLockEvent(String orderNo) {
        this.orderNo = orderNo;
        // Removing the runnable before posting it again makes several lock events within 300 ms
        // collapse into one query, which uses the most recent orderNo.
        handler.removeCallbacks(lockInfoRunnable);
        handler.postDelayed(lockInfoRunnable, 300);
    }

    @Override
    public void onLockAction(String orderNo, String driverNo, String orderLabel) {
        ApiCall.create(api.queryPickupRoute(orderNo, driverNo, orderLabel)).bind(this).subscribe(new BaseBizSubscriber<RelayLocation>() {

            @Override
            protected void onCCSuccess(RelayLocation relayLocation) {
                // The relay route is shown only when mid-points exist; a null result or an empty
                // list falls back to refreshing the order instead.
                if (relayLocation != null && relayLocation.getRouteMidPoints() != null && relayLocation.getRouteMidPoints().size() > 0) {
                    view.showRelayRoute(relayLocation.getRouteMidPoints(), relayLocation.getNeedReminder(), relayLocation.getRelayOrderReminder(),
                            relayLocation.getWaitSeconds(), relayLocation.getPreviousOrderNo());
                } else {
                    view.refreshOrder();
                }
            }
        });
    }

    @Override
    public void onLockNotify(String orderNo, String driverNo, int notificationId) {
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        // Removing first keeps a single upload loop: a second notify restarts it at once with the
        // new ids instead of running a parallel chain.
        handler.removeCallbacks(locationRunnable);
        handler.post(locationRunnable);
    }

    private Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {

            LocationInfo info = AppSettings.getCurrentLocation();

            // With no cached location the upload sends 0, 0.
            double lat = 0;
            double lng = 0;
            if (info != null) {
                lat = info.getLat();
                lng = info.getLng();
            }
            // Without a stored user the loop ends here and nothing is rescheduled, so the next
            // upload waits for another onLockNotify.
            if (UserPrefs.getUser() == null) {
                return;
            }

            try {
                // When info is null, the getAccuracy call throws, and the catch below treats that
                // like a disallowed accuracy by retrying after the usual 6 s or 10 s.
                boolean allowed = TrackUploadConfigUtil.isUploadAllowed(info.getAccuracy());
                if (!allowed) {
                    handler.removeCallbacks(locationRunnable);
                    handler.postDelayed(locationRunnable, view.isLockScreenActive() ? 6000 : 10000);
                    return;
                }
            } catch (Throwable e) {
                // 定位信息为空或异常时同样延迟重试
                handler.removeCallbacks(locationRunnable);
                handler.postDelayed(locationRunnable, view.isLockScreenActive() ? 6000 : 10000);
                return;
            }

            ApiCall.create(api.uploadTrack(UserPrefs.getUser().getId(), orderNo, driverNo, lat, lng)).bind(LockPresenter2.this).subscribe(new BaseBizSubscriber<String>() {

                @Override
                protected void onFinish() {
                    super.onFinish();

                    // The next upload is scheduled only after this one completes, and only while
                    // logged in, with the map ready and not sliding up; otherwise no post is made
                    // and the loop stops.
                    if (UserHelper.isLogin() && view.isMapReady() && !view.isSlidingUp()) {
                        handler.removeCallbacks(locationRunnable);
                        handler.postDelayed(locationRunnable, view.isLockScreenActive() ? 6000 : 10000);
                    }
                }

                @Override
                protected void onCCSuccess(String s) {

                    if (s != null) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        // The response is read as a JSON object; for example
                        // {"lat":30.1,"lng":120.2} moves the map to latitude 30.1, longitude
                        // 120.2.
                        JSONObject data = JSON.parseObject(s);
                        // Missing keys would read as 0, so an object lacking lat/lng is ignored.
                        if (data == null || data.get("lng") == null || data.get("lat") == null) {
                            return;
                        }

                        double lng = data.getDoubleValue("lng");
                        double lat = data.getDoubleValue("lat");

                        view.moveToLocation(lat, lng);
                    }
                }
            });
        }
    };

    private final Runnable lockInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Tracking events are sent when the request starts, when it succeeds and when it
            // fails.
            TrackUtil2.sendEvent("F5651854", null);

            // orderNo is read when the runnable runs, not when it is posted, so a debounced query
            // always uses the latest value.
            ApiCall.create(api.queryLockInfo(orderNo)).retry(2).bind(LockPresenter2.this).subscribe(new BaseBizSubscriber<LockScreenInfo>() {

                @Override
                protected void onCCSuccess(LockScreenInfo lockScreenInfo) {

                    // The adapter maps the server model into the LockOrderInfo that the view
                    // renders.
                    LockInfoAdapter adapter = new LockInfoAdapter();
                    LockOrderInfo info = adapter.convert(lockScreenInfo);
                    view.showOrderInfo(info);

                    TrackUtil2.sendEvent("F5651855", null);
                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);

                    TrackUtil2.sendEvent("F5651856", null);
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the location loop and any pending lockInfoRunnable are cancelled here.
        if (handler != null && locationRunnable != null) {
            handler.removeCallbacks(locationRunnable);
        }
        if (handler != null) {
            handler.removeCallbacks(lockInfoRunnable);
        }
    }
}
