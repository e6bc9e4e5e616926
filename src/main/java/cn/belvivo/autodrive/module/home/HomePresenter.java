/*
 * Drives the home screen: each query method sends one AutoDriveModel request bound to this
 * presenter's lifecycle and hands the result, or often null on failure, to the View. City-open
 * config and the city fence list are cached per city code so repeated calls skip the network, and
 * fence requests are also debounced through a handler. A NearCarManager polls nearby cars every
 * ten seconds, and mCarsResponse turns its results into view messages. zipOrderDetail joins three
 * order requests into one OrderDetailZip.
 */
package cn.belvivo.autodrive.module.home;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.base.ADBaseFragment;
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig;
import cn.belvivo.autodrive.module.home.entity.ConfigContent;
import cn.belvivo.autodrive.module.home.entity.OperationTime;
import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.home.nearby.AdNearCarRequest;
import cn.belvivo.autodrive.module.home.nearby.NearCarManager;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.subscriber.BaseSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;

public class HomePresenter extends HomeContract.Presenter {

    public static final String TAG = "AUTOHomePresenter";
    private HomeContract.View mView;
    /**
     * Used only by queryCityAreaList to delay and debounce fence requests; a no-argument Handler
     * binds to the looper of the thread that constructs the presenter.
     */
    private Handler mHandler = new Handler();
    /**
     * Fence cache: the list and the city code it was fetched for are set together, only after a
     * successful parse.
     */
    private List<AreaPolygon> mAreaPolygonList;
    private String mCityAreaCityCode;
    /**
     * City-open cache: the last checked code and its config. The config is null while a request is
     * pending or after one failed.
     */
    private String mCheckCityOpenCode = "";
    private CityOpenConfig mCityOpenConfig;
    private NearCarManager mNearCarManager;
    //首页的接口延迟时间
    private static final int delayMillis = 1000 * 10;

    public HomePresenter(HomeContract.View view) {
        mView = view;
        mNearCarManager = new NearCarManager();
        // mCarsResponse is declared further down, but Java runs all field initializers before the
        // constructor body, so it is non-null here.
        mNearCarManager.setIntervalTime(delayMillis).setCarsResponse(mCarsResponse);
    }

    @Override
    public void start() {
    }

    /**
     * When the code matches and a config is held, replies synchronously with cache=true; otherwise
     * starts a request and replies later with cache=false.
     */
    public void checkCityOpen(String cityCode){
        if(TextUtils.equals(mCheckCityOpenCode,cityCode) && mCityOpenConfig != null){
            mView.queryCityOpen(true,mCityOpenConfig);
            return;
        }
        mCheckCityOpenCode = cityCode;
        // Clearing the old config first keeps another city's config from being reused: a check of
        // A succeeds, a check of B clears it, and a later check of A requests again because the
        // stored code is now B.
        mCityOpenConfig = null;
        AutoDriveModel.queryCityOpenConfig(ConfirmPageRouter.getUiType(), cityCode).bindLifeCycle(HomePresenter.this).subscribe(new BaseBizSubscriber<CityOpenConfig>() {
            @Override
            protected void onFailed(int code, String message) {
                // The code stays recorded with a null config, so the next call for the same city
                // retries.
                mView.queryCityOpen(false,null);
            }

            @Override
            protected void onCCSuccess(CityOpenConfig config) {
                mCityOpenConfig = config;
                mView.queryCityOpen(false,config);
            }
        });
    }

    @Override
    public void getNearByCars(double lat, double lng, String cityCode, int orderType) {
            // The biz list, scene and origin values are fixed; only position, city and order type
            // vary. The request takes lat before lng, while getNearCars takes lng first.
            AdNearCarRequest adNearCarRequest = AdNearCarRequest.build().setBizs("1,13").setBiz(1)
                .setLt(lat).setLg(lng).setCityCode(cityCode).setOrderType(orderType).setScene(1)
                .setUseScene(1).setSceneOrigins("[5]");
        mNearCarManager.getNearCars(cityCode, lng, lat, adNearCarRequest, true);
    }

    @Override
    public void cancelNearByCars() {
        if (mNearCarManager != null) {
            mNearCarManager.clearRequest();
        }
    }

    /**
     * Shows a loading dialog before the request and closes it in onFinish. The view gets the
     * order, or null on failure, along with the requested number so it can match the answer.
     */
    public void getOrderDetail(final ADBaseFragment fragment, String orderNo) {
        fragment.showLoadingDialog(true);
        AutoDriveModel.getOrderDetail(orderNo).bindLifeCycle(HomePresenter.this).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.getOrderDetailCallback(null,orderNo);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.dismissLoadingDialogs();
            }

            @Override
            protected void onCCSuccess(String s) {
                // The model returns raw JSON text, so fastjson parses the order here.
                AutoOrder obj = JSON.parseObject(s, AutoOrder.class);
                mView.getOrderDetailCallback(obj,orderNo);
            }
        });
    }

    @Override
    public void queryCityAreaList(final String cityCode) {
        // Skips only when the same city already has a non-empty list; an empty or null result is
        // fetched again next time.
        if(TextUtils.equals(mCityAreaCityCode,cityCode) && !CollectionUtils.isEmpty(mAreaPolygonList)){
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("bizLine", ConfirmPageRouter.getUiType() + "");
        params.put("terminal", "1");

        // Cancelling pending posts before scheduling collapses calls made within 300 ms into the
        // last one: asking for A and then B 100 ms later fetches only B.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request gets two seconds before the Rx timeout raises an error.
                AutoDriveModel.getOpenRegionFence(params).bindLifeCycle(HomePresenter.this).timeout(2, TimeUnit.SECONDS).subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        Logger2.log(TAG, "code:" + code + "message:" + message);
                        mView.showAreaPolygon(null);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        try {
                            Logger2.log(TAG, "onCCSuccess:" + s);
                            List<AreaPolygon> newTag = JSON.parseArray(s, AreaPolygon.class);
                            // The cache fields change only after parsing succeeds, so a parse
                            // error leaves the previous city's list and code in place while the
                            // view gets null.
                            mCityAreaCityCode = cityCode;
                            mAreaPolygonList = newTag;
                            mView.showAreaPolygon(mAreaPolygonList);
                        } catch (Exception e) {
                            Logger2.log(TAG, "error:" + e.getMessage());
                            mView.showAreaPolygon(null);
                        }
                    }
                });
            }
        }, 300);
    }

    /**
     * Queries unfinished orders for the logged-in user, limited to the current UI type. On failure
     * it records a tracking event and hands null to the view.
     */
    public void queryUnFinish() {
        AutoDriveModel.getUnfinishedOrders(UserHelper.getUserInfo().getId(), new Integer[]{ConfirmPageRouter.getUiType()}).bindLifeCycle(HomePresenter.this).subscribe(new BaseBizSubscriber<ArrayList<UnFinishOrderV2>>() {
            @Override
            protected void onFailed(int code, String message) {
                TrackUtil2.onEvent("F400006");

                super.onFailed(code, message);
                new UnFinishOrderV2();
                mView.queryUnFinishCallback(null);
            }

            @Override
            protected void onCCSuccess(ArrayList<UnFinishOrderV2> unFinishOrderV2s) {
                mView.queryUnFinishCallback(unFinishOrderV2s);
            }
        });
    }

    /**
     * Each of the three wrappers below turns a callback request into an Observable that emits one
     * value, the result or null on failure, then completes without calling onError, so zip still
     * gets a value from each source when a request fails. The request starts only when the
     * Observable is subscribed.
     */
    private Observable<OrderRoute> orderRouteObservable(final long orderNo) {
        return Observable.create(new Observable.OnSubscribe<OrderRoute>() {
            @Override
            public void call(Subscriber<? super OrderRoute> subscriber) {
                AutoDriveModel.getOrderRoute("" + orderNo).bindLifeCycle(HomePresenter.this).subscribe(new BaseBizSubscriber<OrderRoute>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onCCSuccess(OrderRoute orderRoute) {
                        subscriber.onNext(orderRoute);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private Observable<OrderVehicleLocation> orderVehicleLocationObservable(final long orderNo) {
        return Observable.create(new Observable.OnSubscribe<OrderVehicleLocation>() {
            @Override
            public void call(Subscriber<? super OrderVehicleLocation> subscriber) {
                AutoDriveModel.getVehicleLocation("" + orderNo).bindLifeCycle(HomePresenter.this).subscribe(new BaseBizSubscriber<OrderVehicleLocation>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onCCSuccess(OrderVehicleLocation orderVehicleLocation) {
                        subscriber.onNext(orderVehicleLocation);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private Observable<AutoOrder> autoOrderObservable(final long orderNo) {
        return Observable.create(new Observable.OnSubscribe<AutoOrder>() {
            @Override
            public void call(Subscriber<? super AutoOrder> subscriber) {
                AutoDriveModel.getOrderDetail("" + orderNo).bindLifeCycle(HomePresenter.this).subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        AutoOrder autoOrder = JSON.parseObject(s, AutoOrder.class);
                        subscriber.onNext(autoOrder);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Maps near-car failures to a message and a TimeStatus. 70003 or 70010 give the no-car status
     * with the pick-start prompt, 70001 gives not-open, and -1002 or -1000 give the fetch-failed
     * status. Any other code reaches the view not at all.
     */
    private NearCarManager.CarsResponse mCarsResponse = new NearCarManager.CarsResponse() {
        @Override
        public void onFailed(AdNearCarRequest request, int code, String message) {
            if (code == NearCarErrorCode.NEAR_NO_CARS_CODE || code == NearCarErrorCode.NEAR_NO_CARS_CODE1) {
                mView.showNearCarsFail(CommonUtil.getContext().getString(R.string.ad_home_select_start_address), TimeStatus.TIME_NO_CAR);
            } else if (code == NearCarErrorCode.CITY_NOT_OPEN_CODE) {
                mView.showNearCarsFail(CommonUtil.getContext().getString(R.string.ad_home_city_not_open), TimeStatus.TIME_NOT_OPEN);
            } else if (code == -1002 || code == -1000) {
                mView.showNearCarsFail(CommonUtil.getContext().getString(R.string.ad_home_get_car_fail), TimeStatus.TIME_FAIL);
            }
        }

        @Override
        public void showNearCars(ArrayList<CaocaoMapElement> elements, boolean isRandom, AdNearCarRequest request, int nearByType) {
            // Every success shows the pick-start prompt as the status text and passes nearByType
            // as the status.
            mView.showNearCars(elements, nearByType,CommonUtil.getContext().getString(R.string.ad_home_select_start_address));
        }
    };

    /**
     * Builds the three sources for one order and zips them: zip waits until each has emitted once,
     * then func3 packs the route, vehicle location and order into a single OrderDetailZip, where
     * any of the three may be null.
     */
    public void zipOrderDetail(long orderNo) {
        Observable<OrderRoute> route = orderRouteObservable(orderNo);
        Observable<OrderVehicleLocation> vLoc = orderVehicleLocationObservable(orderNo);
        Observable<AutoOrder> order = autoOrderObservable(orderNo);
        Func3<OrderRoute, OrderVehicleLocation, AutoOrder, OrderDetailZip> func3 = new Func3<OrderRoute, OrderVehicleLocation, AutoOrder, OrderDetailZip>() {
            @Override
            public OrderDetailZip call(OrderRoute orderRoute, OrderVehicleLocation orderVehicleLocation, AutoOrder orderProcessing) {
                OrderDetailZip detailZip = new OrderDetailZip();
                detailZip.setAutoOrder(orderProcessing);
                detailZip.setOrderRoute(orderRoute);
                detailZip.setOrderVehicleLocation(orderVehicleLocation);
                return detailZip;
            }
        };
        Observable.zip(route,vLoc,order,func3).subscribe(new BaseSubscriber<OrderDetailZip>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // The sources turn request failures into null, so this path covers errors raised
                // in the zipped stream itself; the view then gets null.
                mView.zipOrderDetail(null);
            }

            @Override
            protected void onSuccess(OrderDetailZip orderDetailZip) {
                mView.zipOrderDetail(orderDetailZip);
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    @Override
    void queryConfigContent() {
        // Uses the stored location city code rather than an argument. There is no onFailed
        // override, so the view hears nothing when the request fails.
        AutoDriveModel.queryConfigByCityCode(AppSettings.getLocationCityCode()).bindLifeCycle(this).subscribe(new BaseBizSubscriber<ConfigContent>() {
            @Override
            protected void onCCSuccess(ConfigContent data) {
                mView.queryConfigContentCallback(data);
            }
        });
    }

    @Override
    public void queryReserveUrl() {
        String appVer = VersionUtils.getVersionName(CommonUtil.getContext());
        // Sends the app's version name with the location city code and a fixed "2"; as in
        // queryConfigContent, only success reaches the view.
        AutoDriveModel.getReserveUrl(AppSettings.getLocationCityCode(), appVer, "2").bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                mView.queryReserveUrlCallback(data);
            }
        });
    }

    public void queryOperationTime(String comeCityCode) {
        // Here the caller supplies the city code, which is sent with the UI type as a string;
        // failure gives the view null.
        AutoDriveModel.queryOperationTime(comeCityCode, ConfirmPageRouter.getUiType() + "").bindLifeCycle(this).subscribe(new BaseBizSubscriber<OperationTime>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.queryOperationTimeCallback(null);
            }

            @Override
            protected void onCCSuccess(OperationTime data) {
                mView.queryOperationTimeCallback(data);
            }
        });
    }
}
