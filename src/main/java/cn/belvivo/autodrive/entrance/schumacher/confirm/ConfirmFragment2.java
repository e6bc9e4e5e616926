/*
 * Runs the ride-confirm screen. It shows the start and end points on a map with a bubble, a route
 * line and service-area polygons. It asks ConfirmSchumacherPresenter for a route and price
 * estimates, shows the estimate cards in a DynamicView, and places the order. Each time the
 * fragment becomes visible it shows the loading state and starts an estimate 500 ms later; the
 * presenter answers through the CallCarView callbacks, and a successful card load schedules the
 * next estimate two minutes later on the main-thread handler. Car selection is kept in the
 * isSelected flags of the estimates list, which ADChooseCarEvent posts change and which decide
 * whether the call button is enabled. A back press shows a retain dialog first, unless one was
 * shown within the last 24 hours.
 */
package cn.belvivo.autodrive.entrance.schumacher.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.entrance.schumacher.CommonAddress;
import cn.belvivo.autodrive.entrance.schumacher.addresspick.AddressPicker;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.autodrive.module.base.ADBaseFragment;
import cn.belvivo.autodrive.module.confirm.AdConfirmFragmentActivity;
import cn.belvivo.autodrive.module.confirm.CallCarUtils;
import cn.belvivo.autodrive.module.confirm.ConfirmUtil;
import cn.belvivo.autodrive.module.confirm.dialog.CallCarWarnDialog;
import cn.belvivo.autodrive.module.confirm.entity.ADChooseCarEvent;
import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.CallExtraInfo;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.confirm.entity.DriverRoute;
import cn.belvivo.autodrive.module.confirm.entity.EstimatePriceInfo;
import cn.belvivo.autodrive.module.confirm.entity.OrderEstimateV2;
import cn.belvivo.autodrive.module.confirm.entity.PathParam;
import cn.belvivo.autodrive.module.dispatch.DispatchFragment;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.home.entity.unfinish.UnFinishEvent;
import cn.belvivo.autodrive.module.home.util.DrawMapLineUtil;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.autodrive.module.order.lineutil.MapUtil;
import cn.belvivo.common.bubble.BubbleManager;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.map.overlay.RoutePathOverlay;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallCarView to receive the presenter's results, OnClickListener for its own buttons,
 * RetryListener for the loading view's retry action and the marker listener for taps on the start
 * and end bubbles.
 */
public class ConfirmFragment2 extends ADBaseFragment implements View.OnClickListener, CallCarView, PointsLoadingView.RetryListener, CaocaoOnMarkerClickListener {
    /**
     * 预估参数
     */
    private CallParams callParams;
    /**
     * 是否设置城市是否开通
     */
    private int cityStatus = 0;
    /**
     * 预估时长 （分钟）
     */
    private int estimateTimeMin = 0;
    /**
     * 预估距离 （公里）
     */
    private float estimateKm = -1;
    /**
     * 管控信息
     */
    private DriverRoute driverRoute;
    //请求数据
    private ConfirmSchumacherPresenter presenter;
    /**
     * 地图
     */
    private CaocaoMapFragment mapFragment;
    /**
     * 叫车按钮
     */
    private UXLoadingButton callButton;
    private String addressHint = "";

    private PointsLoadingView loadingView;
    private DrawMapLineUtil mapLineUtil;
    private List<AreaPolygon> areaPolygons;
    private List<OrderEstimateV2> estimates;

    /**
     * Only estimateRunnable is ever posted to this handler, so removeCallbacksAndMessages(null)
     * cancels just the pending periodic re-estimate.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean jumpedFromMarker;
    /**
     * Holds the latest paths from showPathResults; startEstimate clears it, so a call placed
     * during a refresh sends no default path id.
     */
    private List<PathResult> pathResults;
    /**
     * True from startLoading until a success, a failure or a city-not-open result arrives.
     */
    private boolean loading;
    private CallCarWarnDialog warnDialog;
    /**
     * Reset on destroy; while it is true, the public callCar skips the presenter's warning check.
     */
    private boolean warnShown;
    /**
     * Rebuilt from scratch on every drawMapBubble call, so no bubble state carries over between
     * draws.
     */
    private RouteInfo2 bubbleBuilder;
    /**
     * Stays null until the map reports it has loaded, so drawing, zooming and clearing bubbles
     * before that do nothing.
     */
    private BubbleManager bubbleManager;
    /**
     * 路线polyline
     */
    private CaocaoPolyline routeLine;
    private String lastRouteKey;
    private long lastRefreshTime;
    /**
     * Latest confirm message; handleBack reads its cancel-detain info to decide whether to show
     * the retain dialog.
     */
    private ConfirmMessageInfo messageInfo;
    private long cancelDetainExpireTime;
    /**
     * Created lazily on the first draw of path results and reused afterwards.
     */
    private RoutePathOverlay pathOverlay;
    /**
     * Hidden during loading and errors by moving it 1000dp down, not by changing its visibility,
     * and shown again by resetting the translation to 0.
     */
    private View infoLayout;
    private View cityNotOpenContainer;
    private DynamicView carDynamicView;
    private DynamicView msgBarDynamicView;
    /**
     * 挽回弹窗
     */
    private DynamicDialog retainDialog;
    /**
     * Switches between a half-rounded white background while loading and the card background once
     * the estimates are shown.
     */
    private View bottomContainer;

    private void finishActivity() {
        _mActivity.finish();
    }

    /**
     * Puts the params under the key that onCreate reads back; onCreate needs these arguments, so
     * the fragment should be built through this method.
     */
    public static ConfirmFragment2 newInstance(CallParams args) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("call_car_params", args);
        ConfirmFragment2 seckillFragment = new ConfirmFragment2();
        seckillFragment.setArguments(bundle);
        return seckillFragment;
    }

    /**
     * Registered on every onSupportVisible. bubbleManager only comes into being here, so bubbles
     * and marker clicks start working once the map has loaded.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            bubbleManager = BubbleManager.attach(mapFragment);
            bubbleManager.setHost(ConfirmFragment2.this);
            drawMapBubble(true);
            mapFragment.getMap().setOnMarkerClickListener(ConfirmFragment2.this);
        }
    };
    /**
     * Re-estimates only while the page is visible; otherwise it checks again in 120000 ms (2
     * minutes) instead of querying in the background.
     */
    private Runnable estimateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSupportVisible()) {
                startEstimate();
            } else {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(estimateRunnable, 120000);
            }

        }
    };
    /**
     * ll_change_start opens the start-address picker and closes the dialog; the continue button
     * places the order again without the warning check and without use-car info.
     */
    private CallCarWarnDialog.ButtonClickListener warnButtonListener = new CallCarWarnDialog.ButtonClickListener() {
        @Override
        public void onClick(int viewId) {
            if (viewId == R.id.ll_change_start) {
                jumpToSearch(false);
                if (warnDialog != null) {
                    warnDialog.dismiss();
                }
            } else if (viewId == R.id.cutsomer_continue_call_button) {
                callCar(false, null);
            }
        }
    };

    /**
     * Empty or null results clear the current line. Otherwise the overlay draws all paths, the
     * previous line is removed, and only the first new polyline is kept in routeLine.
     */
    private void drawPathResults(List<PathResult> pathResults) {
        if (pathResults == null || pathResults.isEmpty()) {
            removeLine();
            return;
        }

        if (pathOverlay == null) {
            pathOverlay = new RoutePathOverlay(mapFragment.getMap());
        }

        // Drawing comes before removeLine, so the old line is still referenced when it is removed;
        // the other polylines stay with the overlay.
        ArrayList<CaocaoPolyline> polylines = pathOverlay.draw(pathResults);
        removeLine();
        routeLine = polylines.isEmpty() ? null : polylines.get(0);
    }

    /**
     * 绘制管控路线
     */
    private void drawRoute(List<PathResult> pathResults) {
        // A hidden page draws nothing, and it drops the route key and line so that the next
        // visible draw starts fresh.
        if (!isSupportVisible()) {
            lastRouteKey = "";
            removeLine();
            routeLine = null;
            return;
        }
        // Identical start and end give no route to show, so any existing line is cleared.
        if (MapUtil.eqAddress(callParams.getStart(), callParams.getEnd())) {
            lastRouteKey = "";
            removeLine();
            routeLine = null;
            return;
        }
        // Without control-route points the estimated paths are drawn; with them the control route
        // is drawn instead, and the estimated paths are ignored.
        if (driverRoute == null || driverRoute.getPoints() == null || driverRoute.getPoints().size() == 0) {
            drawPathResults(pathResults);
            return;
        }
        drawSamplePointsLine(driverRoute.getPoints());
    }

    /**
     * Keeps its own reference to the presenter so the estimate and call methods can reach it
     * directly.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        presenter = new ConfirmSchumacherPresenter(this);
        return presenter;
    }

    /**
     * 处理返回事件
     */
    private void handleBack() {
        // Without cancel-detain info the activity simply finishes.
        if (messageInfo != null && messageInfo.getExtendInfo() != null && messageInfo.getExtendInfo().getCancelDetainInfo() != null) {
            // elapsedRealtime counts from boot, so the stored time is only comparable on the same
            // boot.
            long curTime = SystemClock.elapsedRealtime();
            long lastDetainTime = AutoDrivePrefs.getCancelDetainTime();
            ConfirmMessageInfo.CancelDetainInfo cancelDetainInfo = messageInfo.getExtendInfo().getCancelDetainInfo();
            // Shows the dialog when the server gives an expire time and no dialog was shown
            // before, or the clock is behind the stored time (as after a reboot), or more than
            // 86,400,000 ms (24 h) have passed. A dialog shown 2 hours ago makes the back press
            // just finish.
            if (cancelDetainInfo != null && cancelDetainInfo.getExpireTime() > 0 &&
                    (lastDetainTime == 0 || curTime < lastDetainTime || curTime - lastDetainTime > 24 * 60 * 60 * 1000)) {
                // A second back press while the dialog is open does nothing, so dialogs don't
                // stack.
                if (retainDialog != null && retainDialog.isShowing()) {
                    return;
                }
                JSONObject data = new JSONObject();
                data.put("data", messageInfo);
                retainDialog = new DynamicDialog(getActivity(), "ad_confirm_retain_dialog", "null_adConfirmRetainDialog", data);
                retainDialog.show();
                // Records the show time so that the 24-hour window starts from now.
                AutoDrivePrefs.saveCancelDetainTime(SystemClock.elapsedRealtime());
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * 更新选中状态及按钮可用状态
     */
    private void changeButtonStatus(String id, int isSelect) {
        // Marks every estimate with a matching partner id. For example, id "p1" with isSelect 1
        // sets its flag to "1"; the button is then enabled if any estimate is selected.
        if (!CollectionUtils.isEmpty(estimates) && !TextUtils.isEmpty(id)) {
            for (OrderEstimateV2 estimate : estimates) {
                if (TextUtils.equals(estimate.getPartnerId(), id)) {
                    estimate.setIsSelected("" + isSelect);
                }
            }
        }

        callButton.setEnabled(isEnable());
    }

    /**
     * Returns a message when start and end are the same address, or null when the order may
     * proceed.
     */
    private String checkAddress() {
        if (MapUtil.eqAddress(callParams.getStart(), callParams.getEnd())) {
            return getString(R.string.ad_confirm_same_address);
        }
        return null;
    }

    private void clearBubbleMarker() {
        if (bubbleManager == null) {
            return;
        }
        bubbleManager.clearMarkers();
    }

    /**
     * Copies the selection from the current list to the new one by matching partner ids, so that a
     * periodic refresh keeps what the user picked; new partners keep the flag the server sent.
     */
    private void copySelectStatus(List<OrderEstimateV2> estimates) {
        for (OrderEstimateV2 item : estimates) {
            for (OrderEstimateV2 orderItem : this.estimates) {
                if (TextUtils.equals(item.getPartnerId(), orderItem.getPartnerId())) {
                    item.setIsSelected(orderItem.getIsSelected());
                }
            }
        }
    }

    /**
     * 绘制地图气泡
     */
    private void drawMapBubble(boolean needZoom) {
        // Skips drawing until the map has loaded and while the page is hidden; the bubble is
        // redrawn later from the visible-page paths.
        if (bubbleManager == null || mapFragment == null
                || mapFragment.getMap() == null
                || !isSupportVisible()) {
            return;
        }
        ArrayList<RoutePoint> bobbleList = ConfirmUtil.getBubbleViewList(callParams.getStart(), callParams.getEnd());
        bubbleBuilder = RouteInfo2.create()
                .setPoints(bobbleList)
                .setPaddingBottom(SizeUtil.dpToPx(365))
                .setExpanded(false);
        bubbleBuilder.setTitle("");
        bubbleBuilder.setTip("");
        bubbleBuilder.setWaitTime(0);
        // -3 and -2 add nothing; -1 (set by cityNotOpen) adds the not-open tip; 0 adds nothing;
        // any other value is passed to the bubble as its wait time in minutes.
        switch (cityStatus) {
            case -3:
            case -2:
                break;
            // After setting the tip this case runs on into case 0's break, so the wait time stays
            // 0.
            case -1:
                //城市不开通
                bubbleBuilder.setTip("<font color='#00BB2C'>" + CommonUtil.getContext().getString(R.string.ad_confirm_city_not_open_map) + "</font>");
            case 0:
                break;
            default:// 城市预计等待时间
                bubbleBuilder.setWaitTime(cityStatus);
                break;
        }

        // -1 is the starting value and means no route has been received yet; until one arrives the
        // bubble has no route label.
        if (estimateKm != -1) {
            bubbleBuilder.setRouteLabel("全程");
            // A zero route time is shown as 1 minute. For example 0.5 km and 0 minutes gives "500米
            // 1分钟".
            bubbleBuilder.setRouteDesc(getDistanceInfo(estimateKm) + " " + (estimateTimeMin == 0 ? 1 : estimateTimeMin) + "分钟");
        }

        String arriveTime = "";
        if (estimateTimeMin > 0) {
            // Adds route time and a positive wait time to the current time. For example, at 10:00
            // with a 12-minute route and cityStatus 5 this gives 10:17; negative statuses add
            // nothing.
            long estimateTime = System.currentTimeMillis() + (long) (estimateTimeMin + Math.max(cityStatus, 0)) * 60 * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Formats the time with a fixed GMT+8 offset, whatever the device's time zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            arriveTime = sdf.format(new Date(estimateTime));
        }
        // The arrival time is shown only when the bubble's wait time is positive, so cities
        // without a wait time show no arrival.
        bubbleBuilder.setArriveTime(bubbleBuilder.getWaitTime() > 0 ? arriveTime : "");

        bubbleBuilder.setNeedZoom(needZoom);
        bubbleBuilder.setPaddingBottom(SizeUtil.dpToPx(360));
        bubbleManager.showBubble(bubbleBuilder);
    }

    private void drawSamplePointsLine(List<CaocaoLatLng> points) {
        removeLine();
        Logger3.i("ConfirmNew", "drawSamplePointsLine");
        CaocaoPolylineOptions draw = CCMap.getInstance().createPolylineOption();
        draw.useGradient(true);//设置使用多段颜色绘制
        draw.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        draw.setUseTexture(true);
        draw.visible(true);
        draw.width(DensityUtil.dpToPx(45));
        draw.addAll(points);
        routeLine = mapFragment.getMap().addPolyline(draw);

        // The z-index is set to 3 so that the line stacks in a fixed order with the other overlays
        // on the map.
        routeLine.setZIndex(3);

    }

    /**
     * Builds the dispatch page's input from the order's start coordinates and name, with the
     * accepted business number as the demand number and a dispatch time of 0.
     */
    private DispatchParams getDispatchParams(CallCarParams params, String acceptBusinessNo) {
        DispatchParams.Address address = new DispatchParams.Address();
        address.setLng(params.getOrderStartLg());
        address.setLat(params.getOrderStartLt());
        address.setName(params.getStartLoc());

        DispatchParams dispatchParams = new DispatchParams();
        dispatchParams.setStartAddress(address);
        dispatchParams.setDemandNo(acceptBusinessNo);
        dispatchParams.setDispatchTimeSeconds(0);
        return dispatchParams;
    }

    /**
     * Values under 1 km become whole meters, whole kilometers drop the decimal, and other values
     * keep one decimal. For example, 0.5 gives "500米", 12.0 gives "12公里" and 2.46 gives "2.5公里".
     */
    private String getDistanceInfo(double distance) {
        String info = distance + "公里";
        try {
            info = String.format("%.1f", distance) + "公里";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (distance < 1) {
            info = (int) (distance * 1000) + "米";
        } else if (distance == (int) distance) {
            info = (int) distance + "公里";
        }

        return info;
    }

    /**
     * Returns the first estimate flagged "1", or the first estimate if none is flagged, or null
     * when the list is empty.
     */
    private OrderEstimateV2 getSelectItem() {
        if (CollectionUtils.isEmpty(estimates)) {
            return null;
        }

        for (OrderEstimateV2 estimate : estimates) {
            if (TextUtils.equals("1", estimate.getIsSelected())) {
                return estimate;
            }
        }
        return estimates.get(0);
    }

    /**
     * Maps each partner id to its selection as an int for the car card's extend data;
     * Integer.parseInt throws if a flag is null or not numeric.
     */
    private HashMap getSelectModel() {
        if (CollectionUtils.isEmpty(estimates)) {
            return null;
        }

        HashMap selectModel = new HashMap();
        for (OrderEstimateV2 estimate : estimates) {
            selectModel.put(estimate.getPartnerId(), Integer.parseInt(estimate.getIsSelected()));
        }

        return selectModel;
    }

    /**
     * Produces a JSON array of the selected partner ids, such as ["p1","p3"], for the exposure and
     * call tracking events.
     */
    private String getSelectStatus(List<OrderEstimateV2> estimates) {
        List<String> result = new ArrayList<>();
        // This guard checks the parameter, so an empty list reports "[]".
        if (!CollectionUtils.isEmpty(estimates)) {
            for (OrderEstimateV2 item : estimates) {
                if (TextUtils.equals(item.getIsSelected(), "1")) {
                    result.add(item.getPartnerId());
                }
            }
        }
        return JSON.toJSONString(result);
    }

    /**
     * The call button is enabled only while at least one estimate is flagged "1"; an empty or null
     * list disables it.
     */
    private boolean isEnable() {
        if (!CollectionUtils.isEmpty(estimates)) {
            for (OrderEstimateV2 estimate : estimates) {
                if (TextUtils.equals("1", estimate.getIsSelected())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Re-enables the button from the current selection rather than unconditionally, so that with
     * no car chosen it stays disabled.
     */
    private void loadingSuccess() {
        loading = false;
        loadingView.stopLoading();
        callButton.setEnabled(isEnable());
        bottomContainer.setBackgroundResource(R.drawable.ad_shape_bg_confirm_card);
    }

    /**
     * Leaves the field pointing at the removed line; callers that need it gone set routeLine to
     * null themselves.
     */
    private void removeLine() {
        if (routeLine != null) {
            Logger3.i("ConfirmNew", "removeLine");
            routeLine.remove();
        }
    }

    /**
     * Restarts the two-minute timer from this successful load, so that refreshes are spaced two
     * minutes after the latest result.
     */
    private void showSelectOrderEstimateV2(OrderEstimateV2 estimateV2) {
        Logger3.i("ConfirmNew", "showSelectOrderEstimateV2");
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(estimateRunnable, 120000);
    }

    /**
     * Each request ends in one of the presenter callbacks, such as showPathResults,
     * showEstimateInfoV2, cityNotOpen or showLoadingFail.
     */
    private void startEstimate() {
        // Clearing the old paths first means a call placed before the new route arrives carries no
        // stale path id.
        pathResults = null;
        startLoading();
        // Service areas are only queried when a start address exists, because the query needs its
        // city code.
        if (callParams.getStart() != null) {
            presenter.queryCityAreaList(callParams.getStart().getCityCode());
        }

        presenter.queryRouteAndEstimate(callParams);
    }

    /**
     * 显示loading
     */
    private void startLoading() {
        // Disables the call button while loading, so that no order can be placed against estimates
        // that are being replaced.
        loading = true;
        callButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        cityNotOpenContainer.setVisibility(View.GONE);
        // Moves the info card 1000dp down, off screen, instead of hiding it.
        infoLayout.setTranslationY(SizeUtil.dpToPx(1000));
        loadingView.startLoading();
        bottomContainer.setBackgroundResource(R.drawable.ad_shape_white_half_r16);
    }

    /**
     * Does nothing until the map has loaded; otherwise it refits the bubbles, leaving 360dp at the
     * bottom for the card.
     */
    private void zoomMap(boolean needZoom) {
        if (bubbleManager == null) {
            return;
        }
        bubbleManager.zoom(needZoom, DensityUtil.dpToPx(360F));
    }

    /**
     * Expects a non-empty list; only the first path supplies the distance and time.
     */
    @Override
    public void showPathResults(List<PathResult> pathResults) {
        this.pathResults = pathResults;
        estimateKm = pathResults.get(0).getEstimateKm();
        // The estimated time is truncated to whole minutes, so 7.8 becomes 7.
        estimateTimeMin = (int) (pathResults.get(0).getEstimateTime());
        drawRoute(pathResults);
        drawMapBubble(true);
    }

    /**
     * Used by the call button, and checks the presenter's warning unless a warning has already
     * been shown.
     */
    public void callCar() {
        callCar(true, null);
    }

    @Override
    public void callCarFail() {
        // Returns the dialog and the button to their idle state; the button's enabled state again
        // follows the current selection.
        if (warnDialog != null) {
            warnDialog.updateButtonStatus(false);
        }
        callButton.stopLoading();
        callButton.setEnabled(isEnable());
    }

    /**
     * Stops the loading UI in every case, but only moves on when the server returned an accepted
     * business number.
     */
    @Override
    public synchronized void callCarSuccess(CallCarParams params, String acceptBusinessNo) {
        if (warnDialog != null) {
            warnDialog.dismiss();
        }
        if (callButton != null) {
            callButton.stopLoading();
        }
        if (TextUtils.isEmpty(acceptBusinessNo)) {
            return;
        }
        try {
            // Tells listeners that an unfinished order now exists.
            EventBus.getDefault().post(new UnFinishEvent());
            String simpleName = DispatchFragment.class.getSimpleName();
            // Removes any earlier dispatch fragment, found by its simple class name as tag, before
            // the dispatch page opens.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(simpleName);
            if (fragment != null) {
                Logger3.i("CFragment", "dispatchFragment is not null");
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            Router.buildPostcard("/auto/dispatch").withSerializable("dispatch_call_param", getDispatchParams(params, acceptBusinessNo)).navigation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void cityNotOpen() {
        // -1 makes drawMapBubble show the not-open tip; the bubble keeps its zoom level because
        // needZoom is false.
        cityStatus = -1;
        drawMapBubble(false);
        loading = false;
        cityNotOpenContainer.setVisibility(View.VISIBLE);
        infoLayout.setTranslationY(SizeUtil.dpToPx(1000));
    }

    @Override
    public void finishCurrent() {
        // getActivity() is null once the fragment is detached; the resulting exception is caught
        // and printed.
        try {
            getActivity().finish();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void showConfirmMessage(ConfirmMessageInfo messageInfo) {
        this.messageInfo = messageInfo;
        lastRefreshTime = SystemClock.elapsedRealtime();
        // Falls back to 0 when any level of the cancel-detain info is missing.
        cancelDetainExpireTime = messageInfo != null &&
                messageInfo.getExtendInfo() != null &&
                messageInfo.getExtendInfo().getCancelDetainInfo() != null ?
                messageInfo.getExtendInfo().getCancelDetainInfo().getExpireTime() : 0;
        // The message bar is shown only when there is at least one content entry, and it is bound
        // to the message's raw JSON under the "data" key.
        if (messageInfo != null &&
                messageInfo.getMsgBarContentList() != null && messageInfo.getMsgBarContentList().size() > 0) {
            JSONObject data = new JSONObject();
            data.put("data", JSON.parseObject(messageInfo.getOriginJson()));
            msgBarDynamicView.setVisibility(View.VISIBLE);
            String dynamicAttr = DynamicConditionUtils.findAttr(messageInfo.getDynamicProtocolDTO(), "ad_confirm_msg_bar_container");
            msgBarDynamicView.bindData(getActivity(), dynamicAttr, data);
        } else {
            msgBarDynamicView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the picker with the current start or end as its initial value; the choice comes back
     * through onActivityResult.
     */
    protected void jumpToSearch(boolean isEnd) {
        AddressPicker.openAddressPicker(
                isEnd,
                this,
                isEnd ? callParams.getEnd() : callParams.getStart()
        );
    }

    /**
     * Only stored here; it takes effect the next time drawMapBubble runs.
     */
    @Override
    public void showWaitTime(int waitTime) {
        cityStatus = waitTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a null address and changes nothing; otherwise the chosen side is
        // replaced, and the bubble and estimates are refreshed for the new pair.
        AddressPicker.handleActivityResult(requestCode, resultCode, data, new Function2<Boolean, CommonAddress, Unit>() {
            @Override
            public Unit invoke(Boolean isEnd, CommonAddress commonAddress) {
                if (commonAddress == null) {
                    return null;
                }
                if (!isEnd) {
                    callParams.setStart(commonAddress);
                } else {
                    callParams.setEnd(commonAddress);
                }
                drawMapBubble(true);
                startEstimate();
                return null;
            }
        });
    }

    /**
     * Called after the user accepts an agreement, so it places the order without the warning check
     * and passes the accepted use-car info.
     */
    @Override
    public void onAgreement(List<AdUseCarInfo> adUseCarInfos) {
        callCar(false, adUseCarInfos);
    }

    /**
     * Always consumes the back press, so that handleBack alone decides whether the activity
     * finishes.
     */
    @Override
    public boolean onBackPressedSupport() {
        handleBack();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loading_button) {
            UXDetector.event("F401000");
            // The order is placed before the tracking event, which then records the selected
            // partner ids.
            callCar();
            HashMap<String, String> extendsMap = new HashMap<>();
            extendsMap.put("param1", getSelectStatus(estimates));
            TrackUtil2.trackEvent("AC000038", null, extendsMap);
        } else if (v.getId() == R.id.fl_home_location) {
            zoomMap(true);
        } else if (v.getId() == R.id.iv_back) {
            try {
                // Goes through the activity's back handling, which leads to onBackPressedSupport
                // and the retain-dialog check.
                getActivity().onBackPressed();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.fl_110) {
            // The view for this button is set to GONE in onViewCreated, so this branch only runs
            // if something shows it again.
            SecurityUtils.openCallPolicePage("", ConfirmPageRouter.getUiType() + "", "1", "", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Missing params in the bundle become an empty CallParams; without any arguments
        // callParams stays null, and the next line needs it.
        if (arguments != null) {
            callParams = (CallParams) arguments.getSerializable("call_car_params");
            if (callParams == null) {
                callParams = new CallParams();
            }
        }
        // With a known start, the map opens centered on it at zoom 17.06; otherwise it uses the
        // default camera.
        CaocaoLatLng latLng = callParams.getStart() != null ? new CaocaoLatLng(callParams.getStart().getLat(), callParams.getStart().getLng()) : null;
        if (latLng != null) {
            CaocaoCameraPosition camera = CCMap.getInstance().createCameraPosition(latLng, 17.06f, 0, 0);
            CaocaoMapOptions options = CCMap.getInstance().createMapOption(camera);

            mapFragment = CCMap.getInstance().createMapFragment(options);
        } else {
            mapFragment = CCMap.getInstance().createMapFragment();
        }

        // The map is added as a child fragment under tag "MapFragmentC", and the host activity is
        // given the same instance when it is the confirm activity.
        getChildFragmentManager().beginTransaction().add(R.id.fl_map_view_confirm, mapFragment, "MapFragmentC").commit();
        if (getActivity() instanceof AdConfirmFragmentActivity) {
            ((AdConfirmFragmentActivity) getActivity()).setMapFragment(mapFragment);
        }
        // Registered here and unregistered in onDestroy; the pair drives receiveChooseCarMsg.
        EventBus.getDefault().register(this);

        mapLineUtil = new DrawMapLineUtil();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @
            Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_fragment_confirm_schumacher, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending re-estimate so that it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (bubbleManager != null) {
            bubbleManager.destroy();
        }
        warnShown = false;
        if (warnDialog != null) {
            warnDialog.dismiss();
        }
        removeLine();
        clearBubbleMarker();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        // The marker must carry an integer address_type extra. 1 opens the start picker and 2 the
        // end picker; other values are ignored, but the click is still consumed.
        int type = (int) marker.getExtra("address_type");
        if (type == 1 || type == 2) {
            jumpToSearch(type == 2);
            jumpedFromMarker = true;
            clearBubbleMarker();
        }
        return true;

    }

    public void onRefresh() {
        startLoading();
        // The delay is posted on the loading view and not on handler, so
        // removeCallbacksAndMessages does not cancel it.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEstimate();
            }
        }, 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Clears the map and the area polygons while hidden; onSupportVisible draws them again.
        if (mapFragment != null) {
            mapFragment.clear(true);
        }

        if (mapLineUtil != null) {
            mapLineUtil.clearPolyLine();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mapFragment != null) {
            mapFragment.addOnMapLoadedListener(mapLoadedListener);
        }
        // Polygons kept from an earlier showAreaPolygon are drawn again at once, before the new
        // query answers.
        if (mapLineUtil != null && !CollectionUtils.isEmpty(areaPolygons) && mapFragment.getMap() != null) {
            mapLineUtil.drawMapPolygon(mapFragment.getMap(), areaPolygons, false);
        }
        // Every return to the page re-estimates, so the shown prices follow the current start and
        // end.
        onRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        loadingView = view.findViewById(R.id.rl_car_info_loading);
        loadingView.setRetryListener(this);
        loadingView.setErrorMessage(getString(R.string.ad_confirm_err));
        callButton = view.findViewById(R.id.loading_button);
        // The debounce wrapper keeps rapid taps from placing several calls.
        callButton.setOnClickListener(new DebounceClickListener(this));
        view.findViewById(R.id.fl_home_location).setOnClickListener(this);
        View psView = view.findViewById(R.id.fl_110);
        psView.setOnClickListener(this);
        psView.setVisibility(View.GONE);

        infoLayout = view.findViewById(R.id.ad_confirm_info_layout);
        cityNotOpenContainer = view.findViewById(R.id.ll_city_not_open_container);
        carDynamicView = view.findViewById(R.id.dynamic_view_car);
        msgBarDynamicView = view.findViewById(R.id.dynamic_view_msg_bar);
        bottomContainer = view.findViewById(R.id.rl_bottom_container);
        // Safe-center setup is wrapped so that a failure there only prints and does not stop the
        // rest of the view from working.
        try {
            SafeCenterViewV2 safeCenterView = view.findViewById(R.id.safeView);
            safeCenterView.setSkinName("Schumacher");
            safeCenterView.getClickRootView().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the safe-center web page styled with the same skin name set above.
                    H5UrlBuilder.openWebViewWithStyle("passenger-main/safe-center/index?pageStyle=3&referer=home&clientFlag=2&skinName=Schumacher&bizLine=" + String.valueOf(77), true, 3, 1, null);
                }
            }));

            CommonAddress start = callParams.getStart();
            if (start != null) {
                String pointTypeCode = start.getTypeCode();
                String pointTypeDes = start.getTypeDes();
                String pointTypeName = start.getTitle();
                safeCenterView.setStartAddressInfo(pointTypeCode, pointTypeDes, pointTypeName, "1");
            }
            safeCenterView.updateSafeCenterData(SecurityBizType.AUTO_DRIVER, null, null, null, null);
            safeCenterView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
                @Override
                public void onClick(int buttonId) {
                    if (buttonId == 1) {
                        // Chooses the activity page path by debug mode; only button 1 is handled.
                        H5UrlBuilder.openWebView(EnvHelper.isDebugMode() ? "mobile-tools/activity/97F7E36F57508335?pageStyle=3" : "mobile-tools/activity/24EF4ED3BDDC00BC?pageStyle=3", true);
                    }
                }
            });
            safeCenterView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reTry() {
        // The retry from the error state runs the estimate again directly, without the 500 ms
        // delay used by onRefresh.
        startEstimate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChooseCarMsg(ADChooseCarEvent message) {
        if (TextUtils.isEmpty(message.getParams())) {
            return;
        }
        // Params is a JSON object from partner id to 0 or 1. For example {"p1":1,"p2":0} selects
        // p1, deselects p2 and enables the button.
        HashMap select = JSON.parseObject(message.getParams(), HashMap.class);
        if (CollectionUtils.isMapEmpty(select)) {
            return;
        }
        for (Object entry : select.entrySet()) {
            changeButtonStatus(((Map.Entry<String, Integer>) entry).getKey(), ((Map.Entry<String, Integer>) entry).getValue());
        }

    }

    @Override
    public void showAreaPolygon(List<AreaPolygon> polygons) {
        // A null list is ignored and keeps the old polygons; an empty list is stored but nothing
        // is drawn.
        if (polygons == null) {
            return;
        }
        areaPolygons = polygons;
        if (mapLineUtil != null && mapFragment != null && !CollectionUtils.isEmpty(polygons)) {
            mapLineUtil.drawMapPolygon(mapFragment.getMap(), areaPolygons, false);
        }

    }

    @Override
    public void showEstimateInfoV2(EstimatePriceInfo estimatePriceInfo, String travelTrackJson) {
        // No estimate list means no price could be found, so the error state is shown.
        if (estimatePriceInfo == null || CollectionUtils.isEmpty(estimatePriceInfo.getOrderedEstimateInfo())) {
            //估不到价
            showLoadingFail("");
            return;
        }
        //曝光预估结果
        HashMap<String, String> extendsMap = new HashMap<>();
        extendsMap.put("param1", getSelectStatus(estimatePriceInfo.getOrderedEstimateInfo()));
        TrackUtil2.trackEvent("AC000037", null, extendsMap);

        // Selections are carried over only when there was an earlier list; on the first load the
        // server's flags are used as they are.
        if (!CollectionUtils.isEmpty(estimates)) {
            copySelectStatus(estimatePriceInfo.getOrderedEstimateInfo());
        }
        estimates = estimatePriceInfo.getOrderedEstimateInfo();
        // Without a card template for this key the cards cannot be shown, so the load counts as
        // failed.
        String dynamicAttr = DynamicConditionUtils.findAttr(estimatePriceInfo.getDynamicProtocol(), "autoMoreConfirmCard");
        if (!TextUtils.isEmpty(dynamicAttr)) {
            JSONObject data = new JSONObject();
            data.put("selectModel", getSelectModel());
            carDynamicView.setExtendData(data);
            carDynamicView.loadData(CommonUtil.getContext(), dynamicAttr, JSON.parseObject(travelTrackJson), new DynamicView.LoadListener() {
                @Override
                public void onLoadStart() {
                }

                @Override
                public void onLoadFailed() {
                    showLoadingFail("");
                }

                @Override
                public void onLoadSuccess() {
                    // Starts the next two-minute refresh at once; the info card appears 500 ms
                    // later.
                    showSelectOrderEstimateV2(getSelectItem());
                    carDynamicView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cityNotOpenContainer.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            infoLayout.setTranslationY(0);
                            loadingSuccess();
                        }
                    }, 500);
                }
            });
        } else {
            showLoadingFail("");
        }
    }

    @Override
    public void showLoadingFail(String msg) {
        // An empty message falls back to the common "loading failed, tap to reload" text.
        loading = false;
        if (loadingView != null) {
            if (TextUtils.isEmpty(msg)) {
                msg = getResources().getString(cn.belvivo.common.R.string.loading_failed_click_to_reload);
            }
            loadingView.setErrorMessage(msg);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showErrorState();
        }
        cityNotOpenContainer.setVisibility(View.GONE);
        // Hides the info card and the not-open view, so that only the error state stays visible.
        infoLayout.setTranslationY(SizeUtil.dpToPx(1000));
    }

    private void callCar(boolean needCheckWarn, List<AdUseCarInfo> adUseCarInfoList) {
        // A warning check that was asked for is dropped once a warning has already been shown.
        if (needCheckWarn) {
            needCheckWarn = !warnShown;
        }
        // The same start and end stop the call with a dialog before anything is sent.
        String msg = checkAddress();
        if (!TextUtils.isEmpty(msg)) {
            DialogUtil.showSingle(getActivity(), msg, CommonUtil.getContext().getString(R.string.ad_i_know), null);
            return;
        }
        // The button stays disabled while loading until callCarSuccess or callCarFail resets it.
        callButton.setEnabled(false);
        callButton.startLoading();
        if (warnDialog != null) {
            warnDialog.updateButtonStatus(true);
        }
        // The first path's id is sent as the default path; with no paths the id stays null.
        String pathId = null;
        if (pathResults != null && !pathResults.isEmpty()) {
            pathId = pathResults.get(0).getPathId();
        }
        PathParam param = new PathParam();
        param.setDefaultPathId(pathId);
        CallExtraInfo extraInfo = new CallExtraInfo(needCheckWarn, JSON.toJSONString(param));
        CallCarParams params = CallCarUtils.getCallCarParams(callParams, "", extraInfo);
        // The presenter receives both the built call params and the raw estimate inputs, and
        // reports back through callCarSuccess or callCarFail.
        presenter.callCar(params, callParams, estimates, adUseCarInfoList, pathResults);
    }

}
