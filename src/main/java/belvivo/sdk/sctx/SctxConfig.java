/*
 * Collects the settings and callbacks that one map session reads: the info window, the per-state
 * behaviour listener, icons, visibility flags, the source of driver position and trip track, and
 * listeners for route time and mileage or a status mismatch. Every setter returns this so calls
 * chain. Several setters are aliases that write the same field, so the last of them called wins.
 * SctxPresenter reads these values through the getters during init and on each redraw.
 */
package belvivo.sdk.sctx;

import androidx.annotation.DrawableRes;

import belvivo.sdk.sctx.driver.DriverPositionListener;
import belvivo.sdk.sctx.driver.OrderInfo2;
import belvivo.sdk.sctx.driver.OrderCallback;
import belvivo.sdk.sctx.driver.Refreshable;
import belvivo.sdk.sctx.driver.TimeAndMileageListener;
import belvivo.sdk.sctx.driver.UnitConverter;
import belvivo.sdk.sctx.listener.BehaviorEventListener;
import belvivo.sdk.sctx.listener.DefaultBehaviorEventListener;
import belvivo.sdk.sctx.listener.OrderInfoProvider;
import belvivo.sdk.sctx.listener.OrderStatusMismatchListener;
import belvivo.sdk.sctx.listener.RouteCallback;
import belvivo.sdk.sctx.listener.RouteOverlayOptionsModifier;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.infowindow.InfoWindowFactory;

public class SctxConfig {

    /**
     * Defaults to DefaultBehaviorEventListener; setDisplayer, setBehaviorListener and
     * setBehaviorProvider all replace it.
     */
    private BehaviorEventListener displayer = new DefaultBehaviorEventListener();
    /**
     * Created once per config by InfoWindowFactory. SctxPresenter copies it and calls init on it
     * in its own init, so replacing it later does not reach a presenter that is already set up.
     */
    private InfoWindow navigator = InfoWindowFactory.create();
    /**
     * In SctxPresenter this flag only decides whether the camera is fitted to the driver and route
     * point after drawing and after each state change; drawing itself still happens when it is
     * false.
     */
    private boolean enabled = true;
    @DrawableRes
    private int carIcon = R.mipmap.sdk_sctx_img_car;
    @DrawableRes
    private int walkLineIcon = R.drawable.sdk_sctx_map_line_walk;
    /**
     * Passed as the visibility argument of updateTargetTrail on each redraw of the driver trail.
     */
    private boolean routeVisible = true;
    private boolean showTripTrail = true;
    private boolean showLabel = true;
    private Refreshable markerProvider;
    private UnitConverter titleProvider;
    private DriverPositionListener priceProvider;
    private OrderCallback routeStyle;
    /**
     * SctxPresenter calls this on the main thread with the duration and distance of each drive
     * route result it gets during pickup.
     */
    private TimeAndMileageListener progressCallback;
    private RouteOverlayOptionsModifier tripView;
    /**
     * Source that SctxPresenter asks for the driver location and trip track. While it is null,
     * update draws no driver marker and the camera fit falls back to the order point.
     */
    private OrderInfo2 eventListener;
    private String orderId;
    /** Whether the SDK collects the passenger's track by itself (off when the page uploads it). */
    private boolean autoTrackCollection = true;
    /** Whether the passenger is already near the start point (walking route not needed). */
    private boolean nearStart;

    /**
     * @return 气泡
     */
    public InfoWindow getNavigator() {
        return navigator;
    }

    /**
     * 设置气泡
     */
    public SctxConfig setNavigator(InfoWindow navigator) {
        this.navigator = navigator;
        return this;
    }

    public RouteOverlayOptionsModifier getTripView() {
        return tripView;
    }

    /**
     * @return 司机位置与行程轨迹来源
     */
    public OrderInfo2 getEventListener() {
        return eventListener;
    }


    public SctxConfig setEventListener(OrderInfo2 eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    /**
     * @return 显示行程轨
     */
    public boolean isShowTripTrail() {
        return showTripTrail;
    }

    /**
     * @param showTripTrail 是否显示出行轨迹
     */
    public SctxConfig setShowTripTrail(boolean showTripTrail) {
        this.showTripTrail = showTripTrail;
        return this;
    }

    /**
     * @return 进度回调
     */
    public TimeAndMileageListener getProgressCallback() {
        return progressCallback;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public BehaviorEventListener getDisplayer() {
        return displayer;
    }

    public int getCarIcon() {
        return carIcon;
    }

    public int getWalkLineIcon() {
        return walkLineIcon;
    }

    public boolean isRouteVisible() {
        return routeVisible;
    }

    public UnitConverter getTitleProvider() {
        return titleProvider;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public Refreshable getMarkerProvider() {
        return markerProvider;
    }

    public DriverPositionListener getPriceProvider() {
        return priceProvider;
    }

    public OrderCallback getRouteStyle() {
        return routeStyle;
    }



    /**
     * 打开/关闭
     */
    public SctxConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SctxConfig setDisplayer(BehaviorEventListener displayer) {
        this.displayer = displayer;
        return this;
    }

    /**
     * @param carIcon 设置司机类型图标(车型)
     */
    public SctxConfig setCarIcon(@DrawableRes int carIcon) {
        this.carIcon = carIcon;
        return this;
    }

    public SctxConfig setRouteVisible(boolean routeVisible) {
        this.routeVisible = routeVisible;
        return this;
    }


    public SctxConfig setTitleProvider(UnitConverter titleProvider) {
        this.titleProvider = titleProvider;
        return this;
    }

    public SctxConfig setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        return this;
    }


    public SctxConfig setMarkerProvider(Refreshable markerProvider) {
        this.markerProvider = markerProvider;
        return this;
    }


    public SctxConfig setPriceProvider(DriverPositionListener priceProvider) {
        this.priceProvider = priceProvider;
        return this;
    }

    /**
     * 设置路线风格
     */
    public SctxConfig setRouteStyle(OrderCallback routeStyle) {
        this.routeStyle = routeStyle;
        return this;
    }

    public SctxConfig setProgressCallback(TimeAndMileageListener progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    /** 气泡（same as {@link #setNavigator}） */
    public SctxConfig setInfoWindow(InfoWindow infoWindow) {
        return setNavigator(infoWindow);
    }

    /** 按订单状态组装图层（same as {@link #setDisplayer}） */
    public SctxConfig setBehaviorListener(BehaviorEventListener listener) {
        return setDisplayer(listener);
    }

    /** 行程中的时间、里程回调（same as {@link #setProgressCallback}） */
    public SctxConfig setTimeAndMileageListener(TimeAndMileageListener listener) {
        return setProgressCallback(listener);
    }

    /** 时间、距离的展示换算（same as {@link #setTitleProvider}） */
    public SctxConfig setUnitConverter(UnitConverter converter) {
        return setTitleProvider(converter);
    }

    /** 订单实时数据来源（same as {@link #setEventListener}） */
    public SctxConfig setOrderInfoProvider(OrderInfoProvider provider) {
        // The OrderInfoProvider is handed to setEventListener, so it lands in the same field that
        // getEventListener returns; setDataProvider does the same.
        return setEventListener(provider);
    }

    /** same as {@link #setBehaviorListener} */
    public SctxConfig setBehaviorProvider(BehaviorEventListener listener) {
        return setDisplayer(listener);
    }

    /** same as {@link #setOrderInfoProvider} */
    public SctxConfig setDataProvider(OrderInfoProvider provider) {
        return setEventListener(provider);
    }

    /** 路线回调（same as {@link #setRouteStyle}） */
    public SctxConfig setRouteCallback(RouteCallback callback) {
        // The RouteCallback is stored as the route style, so getRouteStyle returns it.
        return setRouteStyle(callback);
    }

    /**
     * 订单状态不一致回调：the SDK reports it as code 2003, which reaches the marker provider's
     * refresh.
     */
    public SctxConfig setOrderStatusMismatchListener(final OrderStatusMismatchListener listener) {
        // A null listener clears any marker provider, including one set directly through
        // setMarkerProvider.
        if (listener == null) {
            return setMarkerProvider(null);
        }
        // The listener is wrapped so that each refresh of the marker provider becomes one
        // onMismatch call. The wrapper replaces any earlier marker provider, and getMarkerProvider
        // returns the wrapper, not the listener.
        return setMarkerProvider(new Refreshable() {
            @Override
            public void refresh() {
                listener.onMismatch();
            }
        });
    }

    public boolean isAutoTrackCollection() {
        return autoTrackCollection;
    }

    public SctxConfig setAutoTrackCollection(boolean autoTrackCollection) {
        this.autoTrackCollection = autoTrackCollection;
        return this;
    }

    public boolean isNearStart() {
        return nearStart;
    }

    public SctxConfig setNearStart(boolean nearStart) {
        this.nearStart = nearStart;
        return this;
    }
}
