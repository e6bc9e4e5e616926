/*
 * Shows the passenger's view of an order's route. bindOrder maps the order status onto one SDK
 * passenger route manager, which is created lazily for statuses 3 to 5 when the order is enabled
 * and for statuses 6 to 8 in any case. The manager receives order state codes and is destroyed on
 * statuses 6 to 8. The route runs between the passenger start and end points, and shared orders
 * carry a user property with order and group ids. SDK callbacks in routeListener are posted to
 * uiHandler, and repeated unmapped errors end in a call to the listener's onOrderChanged.
 */
package cn.belvivo.rideshare.marker;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.sctx.CCSCTX;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.map.WaitTimeTimer;
import cn.belvivo.rideshare.map.route.OrderRouteInfo;
import cn.belvivo.rideshare.route.base.PassengerRouteListener;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 乘客端订单路线显示控制类
 */
public class PassengerRouteController extends BaseRouteController {

    /**
     * 路线管理
     */
    private CaocaoPassengerRouteManager passengerRouteManager;
    /**
     * 日志 tag
     */
    private final String logTag = PassengerRouteController.class.getSimpleName();
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 计时器监听
     */
    private WaitTimeTimer.WaitTimeListener countListener;
    /**
     * 路线异常重试次数
     */
    private long retryCount;

    /**
     * Only hands context and map fragment to the base class; the route manager is created later by
     * startPassengerRoute.
     */
    public PassengerRouteController(Context context, CaocaoMapFragment mapFragment) {
        super(context, mapFragment);
    }

    /**
     * Codes 1000, 2003, 1001, 1902 and 1003 to 1005 need nothing beyond the mapping in onError.
     * Code 0 refreshes the info window for the current status, and any other code counts toward
     * the retry limit.
     */
    private void handleRouteError(int errorCode, String error) {
        switch (errorCode) {
            case 1000:
            case 2003:
            case 1001:
            case 1902:
            case 1003:
            case 1004:
            case 1005:
                break;
            case 0:
                if (order == null) {
                    return;
                }
                updateInfoWindow(order.getStatus());
                break;
            default:
                if (order == null) {
                    return;
                }
                // retryCount starts at 0, so the first four other errors only raise it to 4, and
                // the fifth and every later one call onOrderChanged, since nothing here lowers the
                // count.
                if (retryCount <= 3) {
                    retryCount++;
                } else {
                    if (listener != null) {
                        listener.onOrderChanged(order);
                    }
                }
                break;
        }
    }

    /**
     * 启动路线规划
     */
    private void startPassengerRoute() {
        if (passengerRouteManager != null) {
            return;
        }

        // Without an order id no manager is created, and passengerRouteManager stays null, so a
        // later status update tries again.
        if (TextUtils.isEmpty(order.getOrderId())) {
            return;
        }

        CaocaoSCTXManager caocaoSCTXManager = CCSCTX.getInstance().createCaocaoSCTXManager();
        CaocaoPassengerRouteManager routeManager = caocaoSCTXManager.createPassengerRouteManager(context, mapFragment.getMap(), createRouteOptions(caocaoSCTXManager));

        // orderId is kept only for the log lines in routeListener.
        orderId = order.getOrderId() + "";
        String startName = order.getPassengerStartAddress() == null ? "" : order.getPassengerStartAddress().getTitle();
        String endName = order.getPassengerEndAddress() == null ? "" : order.getPassengerEndAddress().getTitle();
        // Shared orders identify the passenger by order id and group order id, while other orders
        // use the base passenger property.
        routeManager.setOrderProperty(
                order.isShared() ? buildUserProperty(order.getPassengerStartLatLng(), order.getPassengerEndLatLng(), order.getOrderId() + "", order.getGroupOrderId() + "") : buildPassengerProperty(),
                order.getPassengerStartLatLng(),
                order.getPassengerEndLatLng(),
                startName,
                endName);

        routeManager.setNavigationLineMargin(DensityUtil.dpToPx(100), DensityUtil.dpToPx(100), DensityUtil.dpToPx(100), DensityUtil.dpToPx(150));
        routeManager.setPassengerOverlayRouteCallback(routeListener);
        routeManager.setAutoZoomToSpanEnable(false);
        // Driver track refreshes every 5000 ms.
        routeManager.setRefreshTrackInterval(5000);
        routeManager.setDrawPassedTrace(true);
        passengerRouteManager = routeManager;
    }

    /**
     * 安装infoWindowAdapter
     */
    private void installInfoWindowAdapter() {
        mapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * 移除车辆标记点
     */
    private void removeCarMarker() {
        // A base-class marker takes priority and is removed and cleared; otherwise the car overlay
        // drawn by the SDK manager is removed.
        if (marker != null) {
            marker.remove();
            marker = null;
        } else if (passengerRouteManager != null && passengerRouteManager.getCarMarker() != null) {
            passengerRouteManager.getCarMarker().remove();
        }
    }

    /**
     * 注册计数监听事件
     */
    private void registerCountListener() {
        // Built once and reused like the driver controller's listener, but it passes false to
        // updateWaitInfo.
        if (countListener == null) {
            countListener = new WaitTimeTimer.WaitTimeListener() {
                @Override
                public void count(String hour, String minute, long second) {
                    updateWaitInfo(hour, minute, false);
                    // Every tenth second, e.g. 40 but not 41, re-zooms unless the user is touching
                    // the map.
                    if (second % 10 == 0) {
                        if (!userTouching) {
                            zoomToRoute(order.getStatus(), viewMode);
                        }
                    }
                }
            };
        }
        WaitTimeTimer.getInstance().start(order.getArrivePStartTime(), countListener);
    }

    @Override
    void showMarkerInfo() {
        Logger2.log(logTag, "showCarInfoWindow-mCarMarker=" + marker);
        if (marker != null) {
            // presenter.driverLocation is read without a null check whenever the fallback car overlay exists.
            VendorDriverLocation location = presenter.driverLocation;
            if (location != null && location.getLatLng() != null) {
                presenter.getCarMarker().showInfoWindow();
            }
            marker.setVisible(true);
            marker.showInfoWindow();
        } else {
            // Falls back to the car overlay drawn by the SDK manager when the base class holds no
            // marker.
            if (passengerRouteManager != null && passengerRouteManager.getCarMarker() != null) {
                Logger2.log(logTag, "showCarInfoWindow-mRouteManager");
                passengerRouteManager.getCarMarker().setVisible(true);
                passengerRouteManager.getCarMarker().showInfoWindow();
            }
        }
    }

    @Override
    public void setViewMode(int bottomMargin) {
        super.setViewMode(bottomMargin);
        if (passengerRouteManager != null) {
            int padding = DensityUtil.dpToPx(90);
            int bottomPadding = DensityUtil.dpToPx(130);
            passengerRouteManager.setNavigationLineMargin(padding, padding, bottomPadding, bottomMargin);
        }
    }

    /**
     * 更新订单状态，根据不同状态显示不同的路线
     *
     * @param orderRouteInfo 订单路线信息
     */
    @Override
    public void bindOrder(OrderRouteInfo orderRouteInfo) {
        // Stores the order in the base class before the status switch reads it through order.
        super.bindOrder(orderRouteInfo);
        int orderStatus = orderRouteInfo.getStatus();
        switch (orderStatus) {
            case 1:
            case 2:
                zoomToRoute(orderStatus, viewMode);
                break;
            case 3://司机接单
                // isEnabled gates creating the manager for statuses 3 to 5; when it is false only
                // the refit and timer steps run.
                if (orderRouteInfo.isEnabled()) {
                    startPassengerRoute();
                    if (passengerRouteManager != null) {
                        passengerRouteManager.setOrderState(1);
                    }
                }
                refitRoute();
                break;
            case 4://司机已到达上车点
                if (orderRouteInfo.isEnabled()) {
                    startPassengerRoute();
                    if (passengerRouteManager != null) {
                        // On arrival, shared orders stay in state 1 while other orders move to
                        // state 2.
                        if (orderRouteInfo.isShared()) {
                            passengerRouteManager.setOrderState(1);
                        } else {
                            passengerRouteManager.setOrderState(2);
                        }
                    }
                }
                // When the order is not enabled no manager is started, and the map gets this
                // controller's infoWindowAdapter before the marker info is shown.
                if (!orderRouteInfo.isEnabled()) {
                    installInfoWindowAdapter();
                }
                showMarkerInfo();
                refitRoute();
                registerCountListener();
                break;
            case 5://行程开始
                if (orderRouteInfo.isEnabled()) {
                    startPassengerRoute();
                    if (passengerRouteManager != null) {
                        try {
                            passengerRouteManager.setDrawPassedTrace(order.isReady());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        passengerRouteManager.setOrderState(3);
                    }
                }
                // The wait timer stops on trip start whether or not the order is enabled.
                WaitTimeTimer.getInstance().stop();
                refitRoute();
                break;
            case 6:
            case 7:
            case 8:
                // Unlike statuses 3 to 5, this runs regardless of isEnabled, so a manager is
                // created if needed just to receive its final state before it is destroyed and
                // nulled.
                startPassengerRoute();
                if (passengerRouteManager != null) {
                    if (orderRouteInfo.isShared()) {
                        // Shared orders end at state 3 and other orders at state 4.
                        passengerRouteManager.setOrderState(3);
                    } else {
                        passengerRouteManager.setOrderState(4);
                    }
                    passengerRouteManager.destroy();
                    passengerRouteManager = null;
                }
                removeCarMarker();
                zoomToRoute(orderStatus, viewMode);
                break;
            default:
                break;
        }
    }

    /**
     * 路线规划监听
     */
    PassengerRouteListener routeListener = new PassengerRouteListener() {

        @Override
        public void onDriverPositionChange(CaocaoLatLng mGpsActual) {
            // Only logs; a null position is printed as null in both fields.
            Logger2.log(logTag, "onDriverPositionChange orderId=" + orderId + ",caocaoLng=" + (mGpsActual != null ? mGpsActual.getLng() : mGpsActual) + ",Lat=" + (mGpsActual != null ? mGpsActual.getLat() : mGpsActual));
        }

        @Override
        public void onError(final int errorCode, final String error) {
            Logger2.log(logTag, "onError orderId=" + orderId + ",onError=" + errorCode + ";error=" + error + ",Thread=" + Thread.currentThread().getId() + ", mHandler" + uiHandler.getLooper().getThread().getId());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        switch (errorCode) {
                            case 1000:
                            case 2001:
                            case 2002:
                            case 2003:
                            case 1902:
                                if (order != null) {
                                    setRouteMode(2);
                                }
                                break;
                            case 1001:
                                if (marker == null && order != null) {
                                    setRouteMode(2);
                                } else {
                                    setTrafficState(2);
                                }
                                break;
                            default:
                                setTrafficState(2);
                                break;
                        }
                        //路线异常处理
                        handleRouteError(errorCode, error);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        CrashReport.postCatchedException(t);
                    }
                }
            });
        }

        @Override
        public void onRouteStatusChange(int state, float color, long progress, final float distance, final long expectTime) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (order == null) {
                        return;
                    }
                    order.setDistance(distance);
                    if (order.getStatus() == 3
                            || order.getStatus() == 5
                            || order.getStatus() == 6) {
                        updateServiceInfo(distance, expectTime);
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared timer before the manager is destroyed so no further ticks reach this
        // controller's listener.
        WaitTimeTimer.getInstance().stop();
        if (passengerRouteManager != null) {
            passengerRouteManager.destroy();
        }
    }
}
