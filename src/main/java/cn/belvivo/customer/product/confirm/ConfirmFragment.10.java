package cn.belvivo.customer.product.confirm;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.weather.WeatherResult;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.estimate.PathTipOverlay;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.widget.CustomRouteSwitch;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.map.overlay.RoutePathOverlay;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认下单页
 *
 */
@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView,
        EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener,
        LoadingListener {
    public static WeatherResult weatherResult;
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(227.0F);
    private ConfirmTopAddressView topAddressView2;
    private RouteInfoView routeInfoView;
    private RouteInfoView secondRouteInfoView;
    private SelectRouteMenuView routeMenuView;

    private FrameLayout bottomFrame2;
    private NewConfirmNoticeView noticeView2;



    private DragScrollView dragScrollView;
    private LinearLayout bottomContainer;
    private FrameLayout bottomFrame;
    private View carTypeBarView;
    private View drawerView;
    private View bottomCarView;
    private int displayStyle;
    private ConfirmButtonContainer buttonContainer;
    private EstimateAdapter adapter;
    private View knowTipView;
    private TextView distanceText;
    private CountDownTimer countDownTimer;
    private CommonSafeView safeView;
    private boolean firstLoad = true;
    private boolean firstRouteShown = true;
    private ViewSlideAnimator priceController;
    private CustomRouteSwitch routeSwitch;
    private SafeCenterViewV2 safeCenterView;

    private List<PathResult> pathResults;
    private CallParams callParams;

    private ImageView backIconView;
    private LinearLayout couponLayout;
    private View couponView;



    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private ArrayList<CaocaoPolyline> routePolylines;
    private PathTipOverlay mapMarkerHelper;
    private ImageView addAddressButton;
    private BubbleMapPresenter bubbleController;
    private BubbleParam bubbleParam;
    private EstimateCallback bottomSheetHelper;
    private boolean autoScrollEnabled;
    private RoutePathOverlay countDownTimer2;

    private ThanksFeeConfig thanksFeeConfig;

    private String bannerImageUrl;
    private Handler delayHandler = new Handler();

    private void updateRouteEstimate(CallParams params, boolean shouldUpdatePathMarker) {
        AddressInfo lastAddress = params.getLastAddress();
        // A trip with no extra stop whose start and end are the same address has no route to show.
        // The distance text is cleared before returning so the bubble does not keep a stale value.
        if (lastAddress == null && MapDistanceUtil.isSameAddress(params.getStartAddress(), params.getEndAddress())) {
            bubbleParam.setDistanceInfo("");
            resetEstimateViews();
            return;
        }

        // Any order type other than 1 gets no route or estimate display, and the "know" tip is
        // hidden as well. The check is skipped while callParams is still null.
        if (callParams != null && callParams.getOrderType() != 1) {
            resetEstimateViews();
            knowTipView.setVisibility(View.GONE);
            return;
        }
        // 距离和时长
        PathResult pathResult = ConfirmUtil.getSelectedPath(pathResults);
        double distanceKm = (pathResult != null) ? pathResult.getEstimateKm() : 0;
        long timeMin = (pathResult != null) ? pathResult.getEstimateTime() : 0;
        // The route comment tip appears at most once per fragment, on the first load that has a
        // non-empty comment. Every later call cancels the countdown and hides the tip, even if a
        // comment is present.
        if (pathResult != null && !TextUtils.isEmpty(pathResult.getComment()) && firstLoad) {
            distanceText.setText(pathResult.getComment());
            knowTipView.setVisibility(View.VISIBLE);
            startCountDown();
            firstLoad = false;
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            knowTipView.setVisibility(View.GONE);
        }

        // 绘制路线
        if (!CollectionUtils.isEmpty(pathResults)) {
            // One overlay is reused for every redraw. The new lines are drawn before the previous
            // ones are removed, so the map always shows the current set and never the old and new
            // sets together.
            if (countDownTimer2 == null) {
                countDownTimer2 = new RoutePathOverlay(mapFragment.getMap());
            }
            ArrayList<CaocaoPolyline> caocaoPolylines = countDownTimer2.draw(pathResults);
            if (!CollectionUtils.isEmpty(routePolylines)) {
                for (CaocaoPolyline routePolyline : routePolylines) {
                    routePolyline.remove();
                }
            }
            routePolylines = caocaoPolylines;

            // 地图上路线标签
            if (shouldUpdatePathMarker) {
                if (mapMarkerHelper == null) {
                    mapMarkerHelper = new PathTipOverlay(mapFragment.getMap(), _mActivity);
                    mapMarkerHelper.setCallback(new PathTipOverlay.PathSelectListener() {
                        @Override
                        public void onPathSelected(PathResult pathResult) {
                           selectRoute(pathResult.getPath());
                        }
                    });

                }
                mapMarkerHelper.updatePaths(pathResults);
            }
            List<String> routeIds = new ArrayList<>();
            String selectId = "";
            // If several paths are marked selected, the last one wins. If none is, selectId stays
            // empty and the "no selection" event is sent below.
            for (PathResult pathResult1 : pathResults) {
                routeIds.add(pathResult1.getRouteID());
                if (pathResult1.isSelected()) {
                    selectId = pathResult1.getRouteID();
                }
            }
            // With more than one route, style 3 shows the route menu and hides the coupon row. The
            // other styles do the reverse.
            boolean display = (displayStyle == 3);
            if (pathResults.size() > 1) {
                if(display&&routeMenuView!=null){
                    routeMenuView.setVisibility(View.VISIBLE);
                    routeMenuView.setRoutes(pathResults);
                    couponLayout.setVisibility(View.GONE);
                }else {
                    if(routeMenuView!=null){
                        routeMenuView.setVisibility(View.GONE);
                    }
                    couponLayout.setVisibility(View.VISIBLE);
                }
                TrackUtil2.trackShow("F055301", null);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                routeSwitch.setLayoutParams(params1);
                routeSwitch.setRoutes(pathResults);
                // Only the first multi-route result expands the menu and animates the switch in.
                // Posting the expand delays it until the menu has been laid out. Later results
                // only update the safety message, which shows only when auto-scroll is off and the
                // switch is not visible.
                if (firstRouteShown) {
                    if(routeMenuView!=null){
                        routeMenuView.post(new Runnable() {
                            @Override
                            public void run() {
                                routeMenuView.expand();
                            }
                        });
                    }
                    animateRouteSwitchIn();
                    firstRouteShown = false;
                    HashMap<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("param1", "" + pathResults.size());
                    TrackUtil2.trackShowWithParams("F5975419", null, stringStringMap);
                } else {
                    safeView.setMessageUIVisibility(!autoScrollEnabled&&(routeSwitch.getVisibility()!=View.VISIBLE));
                }
                if (display) {
                    routeInfoView.setSelectRouteListener(new RouteInfoView.RouteSelectListener() {

                        @Override
                        public void onRouteClick(PathResult route, int position) {
                            selectRoute(route.getPath());
                        }

                        @Override
                        public void onServiceClick() {
                            // The start coordinates are added only when a start address exists.
                            // Otherwise the page opens without them.
                            String url = "smart-cabin-h5/cabin-preference?pageStyle=3&sourcePrivate=4";
                            if(callParams.getStartAddress()!=null){
                                url+="&startLg="+callParams.getStartAddress().getLng()+"&startLt="+callParams.getStartAddress().getLat();
                            }
                            H5UrlBuilder.openWebView(
                                    url,
                                    true);
                        }

                        @Override
                        public void onCollectClick(PathResult route) {
                            if (callParams.getLastAddress() != null) {
                                UXToast.show("多途径点订单暂不支持收藏");
                                return;
                            }
                            HashMap<String, String> param = new HashMap<>();
                            // A recommend type of 1 is treated as already collected, so a tap
                            // cancels it and is tracked as "0". Any other type collects the route
                            // and is tracked as "1". Trips with an extra stop are refused before
                            // this point.
                            if (route.getRecommendType() == 1) {
                                mPresenter.cancelRouteCollect(route);
                                param.put("param1", "0");
                            } else {
                                mPresenter.collectRoute(callParams.getStartAddress(), callParams.getEndAddress(), route);
                                param.put("param1", "1");
                            }
                            TrackUtil2.trackEvent("F5975418", null, param);
                        }
                    });
                    boolean isLevelVip = noticeView2 != null && noticeView2.isLevelVipUserPowerShowing();
                    routeInfoView.populateRoutes(pathResults, estimatePriceList, isLevelVip);
                    if (displayStyle == 3) {
                        // The route list shows only while the drag panel sits below its default
                        // height. The menu icon follows that same state.
                        if (dragScrollView.getCurrentHeight() < dragScrollView.getDefShowHeight()) {
                            routeInfoView.setVisibility(View.VISIBLE);
                            if(routeMenuView!=null){
                                routeMenuView.setRouteIcon(true);
                            }
                            HashMap<String, String> param = new HashMap<>();
                            param.put("param1", pathResults.size() + "");
                            TrackUtil2.trackShowWithParams("F5975416", null, param);
                        } else {
                            routeInfoView.setVisibility(View.GONE);
                            if(routeMenuView!=null){
                                routeMenuView.setRouteIcon(false);
                            }
                        }
                        Logger2.info("mRouteView", "VISIBLE");
                    }
                    secondRouteInfoView.populateRoutes(pathResults, estimatePriceList, isLevelVip);
                }
            } else {
                // With a single route, the coupon row and the menu are hidden. The safety message
                // then depends only on whether auto-scroll is off.
                couponLayout.setVisibility(View.GONE);
                if(routeMenuView!=null){
                    routeMenuView.setVisibility(View.GONE);
                }
                safeView.setMessageUIVisibility(!autoScrollEnabled);
                setRouteVisible(false);
            }

            HashMap<String, String> params2 = new HashMap<>();
            params2.put("param1", JSON.toJSONString(routeIds));
            params2.put("param2", selectId);
            TrackUtil2.trackShowWithParams("F054201", null, params2);
            if (!TextUtils.isEmpty(selectId)) {
                TrackUtil2.trackShow("F548288", null);
            } else {
                TrackUtil2.trackShow("F548287", null);
            }
        } else {
            resetEstimateViews();
        }


        boolean hasCarpoolOnly = ConfirmUtil.hasCarpoolOnly(estimatePriceList);
        String disTance = ConfirmUtil.formatDistance(distanceKm);
        // A zero estimated time is shown as 1 minute. For example, 0.4 km and 0 min becomes
        // "<formatted 0.4> 1分钟". With no selected path, both distance and time fall back to 0.
        bubbleParam.setDistanceInfo(disTance + " " + (timeMin == 0 ? 1 : timeMin) + "分钟");
        bubbleParam.setLabel(pathResult != null ? pathResult.getLabel() : "");
        if (hasCarpoolOnly) {
            // 只有拼车预估，不显示时长
            bubbleParam.setEstimateMin(0);
        } else {
            // With no distance, the previous estimate minutes are kept. In the same example,
            // setEstimateMin receives 1.
            if (distanceKm != 0) {
                // 小于1分钟按1分钟展示
                bubbleParam.setEstimateMin(timeMin == 0 ? 1 : (int) timeMin);
            }
        }
    }

    /**
     * 根据显示风格，初始化信息
     * @param data  内容数据
     */
    private void applyDisplayStyle(MergeInterfaceData data) {
        // This method does nothing unless the merged data carries common estimate info. It resets
        // auto-scroll, and only the drawer style (1) turns it back on.
        if (data != null&&data.getCommonEstimatePriceInfo()!=null) {
            //重置路线自动滚动
            autoScrollEnabled = false;
            if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 1) { // 抽屉样式
                // Views are looked up again only when the style changes. The comparison works
                // because displayStyle still holds the previous style here and is overwritten only
                // after the branches. Style 2 does not call initViews, and only style 3 binds the
                // route menu.
                if (displayStyle != 1) {
                    couponLayout = drawerView.findViewById(R.id.ll_select_route);
                    couponView = drawerView.findViewById(R.id.fl_select_route);
                    backIconView = drawerView.findViewById(R.id.iv_select_route);
                    routeSwitch = drawerView.findViewById(R.id.route_switch);
                    addAddressButton = drawerView.findViewById(R.id.iv_add_address);
                    initSafeCenterView(drawerView);
                    initViews(drawerView);
                }
                drawerView.setVisibility(View.VISIBLE);
                bottomCarView.setVisibility(View.GONE);
                carTypeBarView.setVisibility(View.GONE);
                autoScrollEnabled = true;
            } else if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 2) {
                if (displayStyle != 2) {
                    couponLayout = bottomCarView.findViewById(R.id.ll_select_route);
                    couponView = bottomCarView.findViewById(R.id.fl_select_route);
                    backIconView = bottomCarView.findViewById(R.id.iv_select_route);
                    routeSwitch = bottomCarView.findViewById(R.id.route_switch);
                    addAddressButton = bottomCarView.findViewById(R.id.iv_add_address);
                    initSafeCenterView(bottomCarView);
                }
                drawerView.setVisibility(View.GONE);
                bottomCarView.setVisibility(View.VISIBLE);
                carTypeBarView.setVisibility(View.GONE);
            } else if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 3) {
                if (displayStyle != 3) {
                    couponLayout = carTypeBarView.findViewById(R.id.ll_select_route);
                    couponView = carTypeBarView.findViewById(R.id.fl_select_route);
                    backIconView = carTypeBarView.findViewById(R.id.iv_select_route);
                    routeSwitch = carTypeBarView.findViewById(R.id.route_switch);
                    addAddressButton = carTypeBarView.findViewById(R.id.iv_add_address);
                    routeMenuView=carTypeBarView.findViewById(R.id.selected_route_menu_view);
                    initSafeCenterView(carTypeBarView);
                    initViews(carTypeBarView);
                    routeMenuView.setSelectRouteListener(new SelectRouteMenuView.MenuListener() {
                        @Override
                        public void onExpandChanged(boolean expanded) {
                            try {
                                if(safeCenterView!=null){
                                    // 如果菜单展开，隐藏安全信息；如果菜单收起，显示安全信息
                                    safeCenterView.setMessageUIVisibility(!expanded);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRouteSelected(PathResult route) {
                            if (routeInfoView.getVisibility() == View.VISIBLE) {
                                dragScrollView.scrollToDefault();
                                routeMenuView.setRouteIcon(true);
                            } else {
                                dragScrollView.scrollToBottom();
                                routeMenuView.setRouteIcon(true);
                            }
                            if(route!=null){
                                // Earlier pending selections are dropped, so a burst of taps
                                // within 250 ms applies only the last route. The delay lets the
                                // panel scroll start before the route is redrawn.
                                delayHandler.removeCallbacksAndMessages(null);
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectRoute(route.getPath());
                                    }
                                }, 250);
                            }
                            TrackUtil2.trackClick("F5975420");
                        }
                    });
                }

                drawerView.setVisibility(View.GONE);
                bottomCarView.setVisibility(View.GONE);
                carTypeBarView.setVisibility(View.VISIBLE);
            }
            // For a style value other than 1, 2 or 3, the stored style still changes, but the
            // views bound for the last handled style stay in use.
            displayStyle = data.getCommonEstimatePriceInfo().getDisplayStyle();
            // These listeners are set on every call, including when the style is unchanged. Each
            // call replaces the previous listener on the same view rather than adding another.
            addAddressButton.setOnClickListener(new ClickProxy(this));
            updateMapIcon();
            routeSwitch.setSelectRouteListener(new CustomRouteSwitch.RouteSwitchListener() {
                @Override
                public void onRouteSelected(PathResult path, int position) {
                    // A null path from the switch is ignored without tracking.
                    if (path == null) {
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", path.getRouteID());
                    params.put("param2", "" + position);

                    TrackUtil2.trackEvent("F055305", null, params);
                    selectRoute(path.getPath());
                }
            });

            backIconView.setOnClickListener(new ClickProxy(this));
            couponView.setOnClickListener(new ClickProxy(this));
        }

    }

    /**
     * Unlike updateRouteEstimate, this passes the raw minutes through. A 0-minute path therefore
     * sets 0 here rather than 1. Carpool-only estimates also force 0.
     */
    private void updateEstimateMinutes(EstimatePriceInfo selectedPrice) {
        if (ConfirmUtil.hasCarpoolOnly(estimatePriceList)) {
            // 只有拼车预估，不显示时长
            bubbleParam.setEstimateMin(0);
        } else {
            PathResult pathResult = ConfirmUtil.getSelectedPath(pathResults);
            long timeMin = (pathResult != null) ? pathResult.getEstimateTime() : 0;
            bubbleParam.setEstimateMin((int) timeMin);
        }

        // The estimate views, price info, and notice and bar are refreshed in this order once the
        // minutes have been set.
        refreshEstimateViews();
        refreshPriceInfo();
        refreshNoticeAndBar(true);
    }

    /**
     * Sends the distance from the selected path's first and last points to the start and end
     * addresses. It runs only for trips with no extra stop and a path that parses to at least one
     * point. Each distance is sent only when its address is present, and any exception is printed
     * and not rethrown.
     */
    private void trackRouteDistances(long param) {
        try {
            PathResult path = null;
            if (!CollectionUtils.isEmpty(pathResults)) {
                path = ConfirmUtil.getSelectedPath(pathResults);
            }
            if (path != null) {
                if (callParams.getLastAddress() == null) {
                    ArrayList<CaocaoLatLng> points = ConfirmUtil.parsePathPoints(path);
                    if (!CollectionUtils.isEmpty(points)) {
                        CaocaoLatLng first = points.get(0);
                        CaocaoLatLng last = points.get(points.size() - 1);
                        HashMap<String, String> params = new HashMap<>();
                        if (first != null && callParams.getStartAddress() != null) {
                            params.put("start_distance", "" + MapDistanceUtil.calculateDistance(first, new CaocaoLatLng(callParams.getStartAddress().getLat(), callParams.getStartAddress().getLng())));
                        }
                        if (last != null && callParams.getEndAddress() != null) {
                            params.put("end_distance", "" + MapDistanceUtil.calculateDistance(last, new CaocaoLatLng(callParams.getEndAddress().getLat(), callParams.getEndAddress().getLng())));
                        }
                        params.put("param1", "" + param);
                        TrackUtil2.trackEvent("F6147355", null, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
