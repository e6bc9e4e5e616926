package cn.belvivo.valet.home;

import android.os.Handler;
import android.os.Looper;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.api.ValetApi;
import cn.belvivo.valet.config.ValetConfigHolder;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.helper.ValetHelper;
import cn.belvivo.valet.model.api.ApiGlobalConfig;
import cn.belvivo.valet.model.api.ApiNearDriver;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiUndoneStroke;

/**
 * The valet home's data: the global config (map icons), the drivers near the start the home
 * shows (asked again every 10 seconds while the home polls), the user's unfinished valet orders
 * and the order a push or the unfinished-order dialog opens.
 */
public class HomePresenter2 extends BaseLifeCyclePresenter {

    /** 司机动态数据请求间隔 10秒 */
    private static final long NEAR_DRIVER_INTERVAL = 10000;

    private final HomeFragment view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nearDriverTask = new Runnable() {
        @Override
        public void run() {
            loadNearDrivers();
        }
    };

    public HomePresenter2(HomeFragment view) {
        this.view = view;
    }

    /** Loads the global config once, the map icons of the drivers come from it. */
    @Override
    public void start() {
        ValetApi.getGlobalConfig().bindLifecycle(this).subscribe(new BaseBizSubscriber<ApiGlobalConfig>() {
            @Override
            protected void onCCSuccess(ApiGlobalConfig config) {
                ValetConfigHolder.globalConfig = config;
            }
        });
    }

    /**
     * Asks for the drivers near the home's start, and asks again in 10 seconds; without a start
     * nothing is asked. A refusal reaches the view as its negative code.
     */
    public void loadNearDrivers() {
        cancelPolling();
        final AddressInfo start = view.getStartAddress();
        if (start == null) {
            return;
        }
        ValetApi.searchNearDriver(start.getLng(), start.getLat(), start.getCityCode())
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<ApiNearDriver>() {
                    @Override
                    protected void onCCSuccess(ApiNearDriver result) {
                        if (result == null || CollectionUtils.isEmpty(result.getDriverList())) {
                            view.onElementsLoaded(0, null);
                        } else {
                            view.onElementsLoaded(result.getTime(), ValetHelper.buildDriverElements(result.getDriverList(),
                                    ValetHelper.getMapIconUrl(0)));
                        }
                        handler.postDelayed(nearDriverTask, NEAR_DRIVER_INTERVAL);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.onElementsLoaded(-Math.abs(code), null);
                        if (code != ApiNearDriver.CODE_CITY_NOT_OPEN) {
                            handler.postDelayed(nearDriverTask, NEAR_DRIVER_INTERVAL);
                        }
                    }
                });
    }

    /** Stops asking for drivers until the next load. */
    public void cancelPolling() {
        handler.removeCallbacks(nearDriverTask);
    }

    /** Stops asking for drivers, as the home goes away. */
    public void stopPolling() {
        cancelPolling();
    }

    /**
     * Asks for the logged-in user's unfinished valet orders; the view asks the user about them.
     * Without unfinished orders the activity popup is asked for.
     */
    public void loadUndoneStrokes() {
        User user = UserPrefs.getUser();
        if (user == null || !UserPrefs.isLogin()) {
            return;
        }
        ValetApi.getUndoneStroke(user.getId()).bindLifecycle(this).subscribe(new BaseBizSubscriber<ApiUndoneStroke>() {
            @Override
            protected void onCCSuccess(ApiUndoneStroke result) {
                if (result != null && !CollectionUtils.isEmpty(result.getUndoneOrderList())) {
                    view.showUnfinishedOrderDialog(result.getUndoneOrderList());
                } else {
                    showActivityPopup();
                }
            }
        });
    }

    /** Opens the order's page for its state (dispatch, in service, pay, finished). */
    public void loadOrder(String orderNo) {
        ValetApi.getOrderDetail(orderNo).bindLifecycle(this).subscribe(new BaseBizSubscriber<ApiOrder>() {
            @Override
            protected void onCCSuccess(ApiOrder order) {
                if (order != null && view.isAdded()) {
                    OrderNavigator.openOrder(view, ModelAdapters.getOrderAdapter().convert(order));
                }
            }
        });
    }

    /** The city's activity popup of the valet business; the home shows none of its own. */
    public void showActivityPopup() {
    }

    /** The home's top notice: none is configured for the valet business, so it stays hidden. */
    public void loadAds() {
        view.showTopAd(null);
    }
}
