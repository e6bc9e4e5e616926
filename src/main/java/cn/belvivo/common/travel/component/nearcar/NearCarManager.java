/*
 * Fetches nearby drivers from the travel API, either once or repeatedly on a timer, and turns each
 * driver into a map element passed to the registered CarsResponse. getNearCars and clearRequest
 * bump a poll id and cancel the current timer and in-flight request, so ticks from an older poll
 * skip their request. The first request of a poll is reported as non-automatic. Later timer-driven
 * requests are reported as automatic and also post start and finish notifications to
 * AutoRefreshListener on the main thread. Listeners and interval are set through chained setters
 * before calling getNearCars.
 */
package cn.belvivo.common.travel.component.nearcar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearByCars;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.common.travel.util.NearCarParamsBuilder;
import cn.belvivo.common.utils.CollectionUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class NearCarManager {
    private final TravelApi mAPI;
    /**
     * Posted to the main-thread handler, so the listener is called on the main thread even though
     * timer ticks arrive elsewhere.
     */
    private final Runnable startRequestRun = new Runnable() {
        @Override
        public void run() {
            if (mAutoRefreshListener != null) {
                mAutoRefreshListener.onStartRefresh();
            }
        }
    };
    private final Runnable endRequestRun = new Runnable() {
        @Override
        public void run() {
            if (mAutoRefreshListener != null) {
                mAutoRefreshListener.onFinishRefresh();
            }
        }
    };
    private CarsResponse mCarsResponse;
    private AutoRefreshListener mAutoRefreshListener;
    /**
     * Read only when a poll starts, so changing it affects the next getNearCars call, not a poll
     * already running.
     */
    private long mIntervalTime = NearCarConstant.NEAR_DELAY_MILLIS;
    /**
     * Bound to the main looper so refresh notifications posted from background ticks run on the UI
     * thread.
     */
    private Handler mHandler;
    private Subscription mSubscription;
    private Subscription mNearCarSub;
    /**
     * Generation counter: each getNearCars or clearRequest call increments it, and a running poll
     * compares its captured copy to detect that it has been replaced.
     */
    private int mPollId;

    public interface CarsResponse {
        void showNearCars(ArrayList<CaocaoMapElement> cars, int traiTime, CustomerDrivers customerDrivers, boolean isAuto, NearCarRequest request);

        void onFailed(NearCarRequest request, int errorCode, String message);
    }

    public interface AutoRefreshListener {
        void onStartRefresh();

        void onFinishRefresh();
    }

    public NearCarManager() {
        mAPI = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
        mHandler = new Handler(Looper.getMainLooper());
    }

    private ApiCall<BaseEntity<CustomerDrivers>> getNearByCar(Map<String, Object> params) {
        return ApiCall.create(mAPI.queryNearDriver(params));
    }

    /**
     * Both a null payload and an empty driver array are reported as onFailed with code -1 and no
     * message; only a non-empty array reaches showNearCars.
     */
    private void processData(CustomerDrivers customerDrivers, NearCarRequest request, boolean isAuto) {
        if (customerDrivers == null) {
            if (mCarsResponse != null) {
                mCarsResponse.onFailed(request, -1, null);
            }
            return;
        }
        String domain = customerDrivers.getFileDomain();
        String defaultIcon = customerDrivers.getDefaultIcon();
        int traintime = customerDrivers.getTime();

        NearByCars[] nearByCars = customerDrivers.getDrivers();
        ArrayList<CaocaoMapElement> carsData = new ArrayList<>();
        if (CollectionUtils.isEmpty(nearByCars)) {
            if (mCarsResponse != null) {
                mCarsResponse.onFailed(request, -1, null);
            }
            return;
        }
        for (NearByCars car : nearByCars) {
            // Icon URL is the file domain plus the driver's own icon, else the domain plus the
            // default icon, else null. For example, domain "d/" and icon "a.png" give "d/a.png".
            String url = null;
            if (!TextUtils.isEmpty(car.getIcon())) {
                url = domain + car.getIcon();
            } else if (!TextUtils.isEmpty(defaultIcon)) {
                url = domain + defaultIcon;
            }
            // The driver number is turned into a string by concatenation, and the direction is
            // narrowed to float for the map element.
            CaocaoMapElement element = new CaocaoMapElement(car.getDriverNo() + "", (float) car.getDirection(), car.getLt(), car.getLg(), url);
            carsData.add(element);
        }
        if (mCarsResponse != null) {
            mCarsResponse.showNearCars(carsData, traintime, customerDrivers, isAuto, request);
        }
    }

    private Subscription repeatQueryNearCar(final Map<String, Object> params, final NearCarRequest request) {
        // One-element array so the anonymous subscribers can flip it. It starts false, so only the
        // first request of this poll counts as non-automatic.
        final boolean[] isAutoRequest = new boolean[]{false};
        final int pollId = mPollId;
        // First tick fires at once (delay 0), then every mIntervalTime ms. RxJava's interval runs
        // on its computation scheduler, hence the lock and the handler posts.
        return Observable.interval(0, mIntervalTime, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Locks on the manager, the same monitor as getNearCars and clearRequest, so a
                // tick cannot start a request halfway through a cancel and restart.
                synchronized (NearCarManager.this) {
                // A tick from a superseded poll does nothing.
                if (pollId != mPollId) {
                    return;
                }
                mNearCarSub = getNearByCar(params).subscribe(new BaseBizSubscriber<CustomerDrivers>() {
                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        if (mCarsResponse != null) {
                            mCarsResponse.onFailed(request, errorCode, message);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Skipped for the first request; after the first finish the flag becomes
                        // true, so every later request posts both start and finish notifications.
                        if (isAutoRequest[0]) {
                            mHandler.post(endRequestRun);
                        }
                        isAutoRequest[0] = true;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (isAutoRequest[0]) {
                            mHandler.post(startRequestRun);
                        }
                    }

                    @Override
                    protected void onCCSuccess(CustomerDrivers data) {
                        processData(data, request, isAutoRequest[0]);
                    }
                });
                }
            }
        });
    }

    /**
     * Incrementing the poll id before unsubscribing makes any tick already waiting on the lock
     * bail out instead of issuing a request.
     */
    public synchronized void clearRequest() {
        mPollId++;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mNearCarSub != null && !mNearCarSub.isUnsubscribed()) {
            mNearCarSub.unsubscribe();
        }
    }

    /**
     * Synchronized with the timer ticks. Each call replaces any previous poll or one-shot request,
     * so at most one poll id is live at a time.
     */
    public synchronized void getNearCars(final NearCarRequest nearCarRequest, boolean needRepeat) {
        if (nearCarRequest == null) {
            return;
        }
        final Map<String, Object> params = NearCarParamsBuilder.build(nearCarRequest);
        mPollId++;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mNearCarSub != null && !mNearCarSub.isUnsubscribed()) {
            mNearCarSub.unsubscribe();
        }
        if (needRepeat) {
            mSubscription = repeatQueryNearCar(params, nearCarRequest);
        } else {
            mNearCarSub = getNearByCar(params).subscribe(new BaseBizSubscriber<CustomerDrivers>() {
                @Override
                protected void onFailed(int errorCode, String message) {
                    super.onFailed(errorCode, message);
                    if (mCarsResponse != null) {
                        mCarsResponse.onFailed(nearCarRequest, errorCode, message);
                    }
                }

                @Override
                protected void onCCSuccess(CustomerDrivers data) {
                    processData(data, nearCarRequest, false);
                }
            });
        }
    }

    public NearCarManager setCarsResponse(CarsResponse carsResponse) {
        this.mCarsResponse = carsResponse;
        return this;
    }

    public NearCarManager setIntervalTime(long intervalTime) {
        this.mIntervalTime = intervalTime;
        return this;
    }

    public NearCarManager setAutoRefreshListener(AutoRefreshListener autoRefreshListener) {
        this.mAutoRefreshListener = autoRefreshListener;
        return this;
    }
}
