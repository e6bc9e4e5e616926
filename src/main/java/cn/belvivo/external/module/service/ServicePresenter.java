/*
 * Feeds the in-service order screen by loading the order state and the driver action menu once per
 * request. It also runs two self-rescheduling loops that fetch the driver location and the bill
 * every ten seconds. Both loops run on a Handler bound to the constructing thread, read the shared
 * orderId field, and keep going only while the view reports isAttached.
 */
package cn.belvivo.external.module.service;

import android.os.Handler;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.external.model.adapter.AdapterFactory;
import cn.belvivo.external.model.api.ApiDriverLocation;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.api.ApiServiceBillInfo;
import cn.belvivo.external.model.ui.OrderInfo;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ServicePresenter extends ServicePresenterBase{
    private ServiceApi api;
    private ServiceView view;
    private Handler handler;
    /**
     * Shared by both pollers: starting either loop overwrites it, so both then query the latest
     * order number.
     */
    private String orderId;

    /*package*/ ServicePresenter(ServiceView workingView) {
        this.view = workingView;
        api = new ServiceApi();
        // Bound to the looper of the thread that builds the presenter, which must have one; the
        // pollers and their delays run on it.
        handler = new Handler();
    }

    @Override
    public void loadDriverMenu(final String orderNo, String dispatchId, int showTime, int useExtra) {
        User user = UserPrefs.getUser();
        // Without a logged-in user, the request is sent with an empty token.
        String token = user != null ? user.getToken() : "";
        api.postOrderAction(orderNo, dispatchId, showTime, useExtra, token)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        view.clearDriverMenu();
                        view.showMenuJson(null);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        //解析菜单
                        List<DriverMenu> menu = null;
                        // Parse errors are printed and leave menu null, which takes the same
                        // clearing path as an empty list or a failed request.
                        try {
                            menu = JSON.parseArray(data, DriverMenu.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!CollectionUtils.isEmpty(menu)) {
                            List uiMenu = (List) AdapterFactory.createDriverMenuAdapter().convert(menu);
                            view.showDriverMenu(uiMenu);
                            // The raw JSON is passed along only when the menu is non-empty;
                            // otherwise the view receives null.
                            view.showMenuJson(data);
                        } else {
                            view.clearDriverMenu();
                            view.showMenuJson(null);
                        }
                    }

                });

    }

    @Override
    public void loadOrderState(String orderNo) {
        // Failures have no override here, so only BaseBizSubscriber's default handling runs and
        // the view is left unchanged.
        api.getOrder(orderNo)
                .retry(2)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<ApiOrder>() {
                    @Override
                    protected void onCCSuccess(ApiOrder data) {
                        OrderInfo orderInfo = AdapterFactory.createOrderAdapter().convert(data);
                        view.showOrderInfo(orderInfo);
                    }
                });
    }

    @Override
    public void start() {

    }


    void startBillPolling(String orderNo){
        this.orderId = orderNo;
        // Removing any pending run first keeps a single bill loop alive even if this method is
        // called repeatedly.
        handler.removeCallbacks(billPoller);
        handler.post(billPoller);
    }


    /*package*/ void queryDriverLocation(String orderNo) {
        this.orderId = orderNo;
        // Same restart rule as startBillPolling: at most one pending location run, and the first
        // one starts immediately.
        handler.removeCallbacks(locationPoller);
        handler.post(locationPoller);
    }



    private Runnable locationPoller = new Runnable() {
        @Override
        public void run() {
            // Not bound to the presenter's lifecycle here; within this class the loop ends only
            // when onFinish finds the view detached.
            api.getDriverLocation(orderId)
                    .execute(new BaseBizSubscriber<ApiDriverLocation>() {
                        @Override
                        protected void onCCSuccess(ApiDriverLocation data) {
                            if (data != null && view.isAttached()) {
                                view.showDriverLocation(data);
                            }
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            // While the view is attached, the next run is queued 10 * 1000 ms,
                            // i.e. 10 seconds, later. Once it detaches nothing is queued, and the
                            // loop ends after this request.
                            if (view.isAttached()) {
                                //无论成功失败，统一刷新
                                handler.removeCallbacks(locationPoller);
                                handler.postDelayed(locationPoller, 10 * 1000);
                            }
                        }
                    });
        }
    };


    private Runnable billPoller = new Runnable() {
        @Override
        public void run() {
            api.getBillInfo(orderId)
                    .execute(new BaseBizSubscriber<ApiServiceBillInfo>() {
                        @Override
                        protected void onCCSuccess(ApiServiceBillInfo data) {
                            if (data != null && view.isAttached()) {
                                view.showBillInfo(data);
                            }
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            // The bill loop follows the same rule with the same 10 second period.
                            if (view.isAttached()) {
                                //无论成功失败，统一刷新
                                handler.removeCallbacks(billPoller);
                                handler.postDelayed(billPoller, 10 * 1000);
                            }
                        }
                    });
        }
    };


}
