/*
 * Lets the user pick a pickup point on a map and returns it to the calling activity. A child map
 * fragment opens at the start address. Once the map has loaded, the bubble is positioned, an
 * RpManager presenter is built and the camera, marker and touch listeners are bound. Each finished
 * camera move asks the presenter for recommended points. Its onPointUpdated callback stores the
 * chosen point and reverse-geocodes it, and updateAddressUi then fills the address fields, tips
 * and bubble. A search result is held in pendingAddress until onResume moves the map to it. The
 * confirm button packs startAddress, selectedPoint and routeImageUrl into a MapAddressResult.
 */
package cn.belvivo.common.travel.component.mapaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.rp.DialogListener;
import belvivo.sdk.rp.PointListener;
import belvivo.sdk.rp.RpListener;
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.route.guide.RuleGuideDialog;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.util.UrlContactUtil;
import cn.belvivo.common.travel.widget.home.travelinput.AddressConverter;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.MiddleBubbleViewV6;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared mutable state (lastCenter, selectedPoint, drawResult, pendingAddress, bubbleFlags,
 * moveSource) is read and written by the map callbacks and lifecycle methods below, so the order
 * in which they fire decides what gets shown and returned.
 */
public class MapAddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound only in bindMapListeners. While the camera moves it clears the bubble title and tells
     * the presenter. When a move finishes it requests new recommendations for the new center.
     */
    private final CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition cameraPosition) {
            if (!isVisibleFragment()) {
                return;
            }
            // A change event whose target equals the last finished center is ignored, so the
            // presenter is not told of a move and the bubble title is not cleared when the camera
            // has not actually left that point.
            if (MapHelper.isSameLatLng(cameraPosition.getTarget(), lastCenter)) {
                return;
            }
            if (recommendPresenter != null) {
                recommendPresenter.onMapMove();
            }

            if (bubbleView != null) {
                bubbleView.setTitle(null);
                Logger2.log("middleBubbleViewV6", "startMapMove");
            }
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
            if (!isVisibleFragment()) {
                return;
            }
            // The move is recorded as 1 when a marker or presenter point was tapped just before,
            // and as 3 for other moves; it stays 0 until the first move finishes. Resetting
            // markerTapped here makes only the move right after a tap count as 1. The value is
            // sent as param1 when the user confirms.
            moveSource = markerTapped ? 1 : 3;
            markerTapped = false;
            lastCenter = cameraPosition.getTarget();
            queryRecommend(lastCenter);
        }

        @Override
        public void onCameraMove() {
        }

        @Override
        public void onCameraMoveCanceled() {
        }

        @Override
        public void onCameraMoveStarted(int reason) {
        }

        @Override
        public void onCameraIdle() {
        }
    };

    /**
     * Receives selection results from the presenter. onStart clears the previous drawResult and
     * bubble before a new lookup, and onPointUpdated then decides whether the address comes from
     * geocoding or from a pending search result.
     */
    private final RpListener pointListener = new RpListener() {
        @Override
        public void onStart(CaocaoLatLng center) {
            drawResult = null;
            bubbleView.reset();
            Logger2.log("middleBubbleViewV6", "startMapLoading");
        }

        @Override
        public void onPointUpdated(PointSelection drawResult) {
            // Kept so updateAddressUi can pick the road-control tips from isSelected and
            // isVisible.
            MapAddressFragment.this.drawResult = drawResult;
            selectedPoint = drawResult.getPoint();
            //处理点位信息
            if (selectedPoint != null) {
                // For a point of recommend type 1 the flags become 0x18. Any other point gives
                // 0x10 (bit 0x8 cleared), and no point clears both bits to 0.
                if (selectedPoint.getRecommendType() == 1) {
                    bubbleFlags |= 0x8;
                } else {
                    bubbleFlags &= ~0x8;
                }

                bubbleFlags |= 0x10;
            } else {
                bubbleFlags &= (~0x8);
                bubbleFlags &= (~0x10);
            }

            //处理当前位置
            if (pendingAddress != null) {
                if (selectedPoint == null) {
                    updateAddressUi(pendingAddress, null);
                    useAddressFallback = true;
                } else {
                    useAddressFallback = false;
                }
            } else {
                useAddressFallback = false;
            }

            //默认解析
            if (!useAddressFallback) {
                searchAddressAt(drawResult.getLatLng(), selectedPoint);
            }

            // Cleared only after queryRecommend has read it for the poi type, so a search result
            // affects just the next selection and later map drags go back to plain geocoding.
            pendingAddress = null;
        }

        @Override
        public void onRecommendUpdated(@Nullable CaocaoLatLng center,
                @Nullable RpInfo recommendInfo,
                @Nullable List<APoint> recommendPoints) {
            //ignore
        }
    };

    /**
     * Given to the presenter as its marker style; when its dialog is dismissed, the address search
     * opens with the default city.
     */
    private DialogListener sheetListener = new DialogListener() {
        @Override
        public void onClose() {

        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onDismiss() {
            openSearch(null);
        }

        @Override
        public void onShow() {

        }
    };

    /**
     * Marks the next camera finish as marker-driven. The presenter is used without a null check
     * because this listener is registered in bindMapListeners only after createPresenter has run.
     * Returning true consumes the click.
     */
    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            markerTapped = true;
            recommendPresenter.onMarkerClick(marker);
            return true;
        }
    };

    /**
     * Forwards only ACTION_DOWN and ACTION_MOVE to the presenter; other touch actions are ignored.
     */
    private final CaocaoOnMapTouchListener touchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (recommendPresenter != null) {
                    recommendPresenter.onMapTouchDown();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (recommendPresenter != null) {
                    recommendPresenter.onMapTouchMove();
                }
            }
        }
    };

    private MiddleBubbleViewV6 bubbleView;
    private TextView cityView;
    private TextView addressView;
    private TextView tipsView;
    private UXLoadingButton confirmButton;
    private View errorView;
    public CaocaoMapFragment mapFragment;

    /**
     * Zoom used both for the initial camera and for the moveTo in layoutBubble.
     */
    private float zoomLevel = 17.06f;
    private RpManager recommendPresenter;

    private CaocaoLatLng lastCenter;
    private APoint selectedPoint;
    private MapAddressOrderInfo orderInfo;
    /**
     * Both default to 1 and are overwritten from orderInfo in onCreate; they are passed to the
     * search screen config.
     */
    private int orderType = 1;
    private int bizType = 1;
    private PointSelection drawResult;

    private boolean markerTapped = false;

    /**
     * Compared against the next image in updateAddressUi to decide image visibility, and returned
     * in the result on confirm.
     */
    private String routeImageUrl; //上一次展示的图文引导图片
    private AddressInfo startAddress; //当前起点信息
    private String cityCode;

    /**
     * 0 means no camera move has finished yet, 1 marker-driven, 3 any other move.
     */
    private int moveSource = 0;

    //0x8: 推荐类型为1的点位, 0x10: 有点位
    private int bubbleFlags = 0;

    /**
     * True only when the last selection came from a search result with no recommended point; it
     * selects start address type 2 on confirm.
     */
    private boolean useAddressFallback;
    /**
     * Screen y in pixels where the map center is drawn; set in layoutBubble and also used for the
     * presenter's bottom padding.
     */
    private int mapCenterOffset;
    /**
     * Poi type computed in the last queryRecommend; a value above 0 lets a plain found point show
     * its card tip.
     */
    private int addressType;

    private AddressInfo pendingAddress;

    /**
     * Start addresses from search are passed through PoiSelector; any other address type converts
     * to null.
     */
    public AddressConverter addressFilter = new AddressConverter() {
        @Override
        public AddressInfo convert(AddressInfo addressInfo, AddressConfig.Type type) {

            if (type == AddressConfig.Type.START){
                return new PoiSelector().selectPoi(addressInfo);
            }
            return null;
        }
    };

    /**
     * Either argument may be null; onCreate falls back to the app's current address when no start
     * address is given.
     */
    public static MapAddressFragment newInstance(AddressInfo addressInfo, MapAddressOrderInfo orderInfo) {
        Bundle args = new Bundle();
        args.putSerializable("start_address_info", addressInfo);
        args.putSerializable("map_address_order_info", orderInfo);

        MapAddressFragment fragment = new MapAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, startAddress stays null, so the map opens without a camera position
        // and no initial recommendation is requested.
        if (getArguments() != null) {
            startAddress = (AddressInfo) getArguments().getSerializable("start_address_info");
            if (startAddress == null) {
                startAddress = AppSettings.getCurrentAddress();
            }

            orderInfo = (MapAddressOrderInfo) getArguments().getSerializable("map_address_order_info");

            if (startAddress != null) {
                cityCode = startAddress.getCityCode();
            }
            if (orderInfo != null) {
                orderType = orderInfo.getOrderType();
                bizType = orderInfo.getBiz();
            }
        }
        TrackUtil2.show("F056709", null);
    }

    public boolean isVisibleFragment() {
        if (getActivity() == null) {
            return false;
        }
        return isSupportVisible();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.common_travel_fragment_recommend_start, container, false);
        // The existing map fragment is reused by tag after a view recreation, so a second one is
        // not added to the container.
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment == null) {
            //创建fragment
            if (startAddress != null) {
                CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(
                        new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), zoomLevel, 0f, 0f);
                CaocaoMapOptions mapOptions = CCMap.getInstance().createMapOption(cameraPosition);
                mapFragment = CCMap.getInstance().createMapFragment(mapOptions);
            } else {
                mapFragment = CCMap.getInstance().createMapFragment();
            }
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_map_view, mapFragment, "MapFragment")
                    .commit();
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, belvivo.sdk.basis.tool.utils.StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new ClickProxy(this));
        cityView = view.findViewById(R.id.tv_city);
        cityView.setOnClickListener(new ClickProxy(this));
        view.findViewById(R.id.tv_search_address).setOnClickListener(new ClickProxy(this));

        bubbleView = view.findViewById(R.id.middle_bubble_view);
        addressView = view.findViewById(R.id.tv_start_address);
        tipsView = view.findViewById(R.id.tv_tips);
        errorView = view.findViewById(R.id.tv_card_error);

        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ClickProxy(this));

        initMap();
    }

    private void initMap() {

        // The listeners need getMap() to be non-null, so binding either happens now or waits for
        // the map-loaded callback.
        if (mapFragment.getMap() != null) {
            bindMapListeners();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    bindMapListeners();
                }
            });
        }

    }

    /**
     * The order matters. layoutBubble sets mapCenterOffset, which createPresenter uses for
     * padding, and the presenter must exist before the marker listener can call it.
     * recommendIfReady then makes the first request.
     */
    private void bindMapListeners() {
        layoutBubble();
        createPresenter();
        mapFragment.getMap().setOnCameraChangeListener(cameraListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(touchListener);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onGuideImageClick() {
                // Points without a route image and without a cover open a dialog of their images,
                // if they have any. Otherwise the walk-guide page is opened with the rule id, the
                // label and the URL-encoded area index.
                if (selectedPoint != null) {
                    if (TextUtils.isEmpty(selectedPoint.getFirstRouteImage()) && TextUtils.isEmpty(
                            selectedPoint.getCoverImageUrl())) {
                        if (!CollectionUtils.isEmpty(selectedPoint.getImages())) {

                            new RuleGuideDialog(_mActivity, selectedPoint.getImages(), selectedPoint.getLabel()).show();
                        }
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("ruleId", String.valueOf(selectedPoint.getRuleId()));
                        params.put("routeName", selectedPoint.getLabel());
                        if (!TextUtils.isEmpty(selectedPoint.getAreaIndex())) {
                            params.put("areaIndex", URLEncoder.encode(selectedPoint.getAreaIndex()));
                        }
                        Router.dispatch(
                                UrlContactUtil.appendParams("passenger-special/walkGuide", params));
                    }
                }
            }
        });
        recommendIfReady();
    }

    /**
     * Places the bubble so it points at mapCenterOffset. For example, with a screen height of
     * 2400, a status bar of 80, a bubble of 600 px and 3 px per dp, the offset is 768 + 80 = 848
     * and the top margin is 848 - 600 + 108 = 356.
     */
    private void layoutBubble() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        int statusH = StatusBarUtils.getStatusBarHeight(_mActivity);
        mapCenterOffset = (int) (DeviceUtil.getHeight() * 0.32F) + statusH;
        // When the device height reads 0, the computed offset is replaced by a fixed 500dp.
        if (DeviceUtil.getHeight() == 0) {
            mapCenterOffset = DensityUtil.dp2px(500F);
        }
        // A layout-time height of 0 means the bubble has not been laid out yet, so it is measured
        // first, with 210dp as the last fallback.
        int bubbleHeight = bubbleView.getHeight();
        if (bubbleHeight == 0) {
            bubbleView.measure(0, 0);
            bubbleHeight = bubbleView.getMeasuredHeight();
        }
        if (bubbleHeight == 0) {
            bubbleHeight = DensityUtil.dp2px(210F);
        }
        int marginY = mapCenterOffset - bubbleHeight + SizeUtil.dpToPx(36);
        layoutParams.setMargins(0, marginY, 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        // Draws the map's center target at the horizontal middle and at mapCenterOffset, so the
        // camera target always sits under the bubble.
        mapFragment.getMap()
                .setPointToCenter(DeviceUtil.getWidth() / 2, this.mapCenterOffset);
        mapFragment.moveTo(this.zoomLevel);
    }

    private void createPresenter() {
        recommendPresenter = new RpManager.Builder2().setAppKey(EnvHelper.getBaseCap())
                .setMap(mapFragment.getMap())
                .setBizType(1)
                .setContext(_mActivity)
                .setEnabled(true)
                .setLegacyFlag(true)
                .setListener(pointListener)
                .setMarkerStyle(sheetListener)
                .setPointStyle(new PointListener() {
                    @Override
                    public void onPoint(APoint point) {
                        // Any point callback counts as a tap for moveSource. The bubble shows
                        // loading only when the point's coordinates differ from the current
                        // selection.
                        markerTapped = true;
                        if (point != null && (selectedPoint == null || !MapHelper.isSameLatLng(
                                new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()),
                                new CaocaoLatLng(point.getLatitude(), point.getLongitude())))) {
                            bubbleView.reset();
                            Logger2.log("middleBubbleViewV6", "startMapLoading");
                        }

                        // For the same coordinates with a different area index, the coordinate
                        // check above sees no change, so the selection is switched and geocoded
                        // here directly.
                        if (point != null && selectedPoint != null && MapHelper.isSameLatLng(
                                new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()),
                                new CaocaoLatLng(point.getLatitude(), point.getLongitude()))
                                && point.getAreaIndex() != null && !point.getAreaIndex()
                                .equals(selectedPoint.getAreaIndex())) { //相同位置，但不同点位名
                            selectedPoint = point;
                            bubbleView.reset();
                            searchAddressAt(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), point);
                        }
                    }
                })
                .build();
        // The bottom border centers the padded area on the shifted map center. The area runs from
        // 60dp to height - bottom, which is 2 * offset - 60dp tall, so its middle is at offset.
        // Example: map height 2200, offset 848 and 3 px per dp give (1100 - 848) * 2 + 180 = 684.
        int leftBorder = DensityUtil.dp2px(10f);
        int topBorder = DensityUtil.dp2px(60f);
        int rightBorder = DensityUtil.dp2px(10f);
        int bottomBorder = (mapFragment.getMap().getMapView()
                .getHeight() / 2 - mapCenterOffset) * 2 + DensityUtil.dp2px(60f);
        recommendPresenter.setPadding(leftBorder, topBorder, rightBorder, bottomBorder);
    }

    /**
     * The first request uses the start address; with no start address, the first request waits for
     * the first camera move.
     */
    private void recommendIfReady() {
        if (recommendPresenter != null && startAddress != null) {
            queryRecommend(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()));
        }
    }

    /**
     * Reverse-geocodes the position. When a point is given, its label and coordinates replace the
     * geocoded title and position, and a route-guide point also gives its rule id. Only a null
     * address (not errCode) leads to the failure state in updateAddressUi.
     */
    private void searchAddressAt(CaocaoLatLng latLng, APoint point) {
        CCSearch.getInstance().createGeographyManager()
                .regeocodeSearch(CommonUtil.getContext(), latLng, new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int errCode) {
                        AddressInfo startAddress = null;
                        if (addressInfo != null) {
                            startAddress = AddressInfo.copy(addressInfo);

                            //修正当前位置名称
                            if (point != null) {
                                if (point.isRouteGuide()){
                                    startAddress.setRuleId(point.getRuleId() + "");
                                }
                                startAddress.setTitle(point.getLabel());
                                startAddress.setLat(point.getLatitude());
                                startAddress.setLng(point.getLongitude());
                            }
                        }
                        updateAddressUi(startAddress, point);
                    }
                });
    }

    /**
     * Stores the address as startAddress, which is what confirm returns, so a null address also
     * disables confirming. Then it fills the header texts, tips and bubble.
     */
    private void updateAddressUi(AddressInfo addressInfo, APoint point) {
        startAddress = addressInfo;

        if (addressInfo != null) {
            cityView.setText(CityNameUtils.format(addressInfo.getCityName()));
            addressView.setText(addressInfo.getTitle());

            // A selected but not visible draw result means a no-parking area (red tip). A
            // selected, visible one means pickup only at recommended points. Otherwise a green
            // hint explains how to change the point.
            if (drawResult != null && drawResult.isSelected()) {
                if (drawResult.isVisible()) {
                    tipsView.setTextColor(0xFF22C655);
                    tipsView.setText("由于当前区域道路管制，仅支持推荐点上车");
                } else {
                    tipsView.setTextColor(0xFFEB4747);
                    tipsView.setText("当前路段禁止停车，请移到红色框外上车");
                }
            } else {
                tipsView.setTextColor(0xFF22C655);
                tipsView.setText("拖动地图或者点击绿色小点，可更改上车位置");
            }
        }

        String addressName;
        String imageUrl;
        int tipResId;
        String tip;
        String tipColor;
        String tipIconUrl;

        if (addressInfo != null) { //有地址
            setBubbleBackground(R.drawable.common_bubble_green_r12);
            addressName = addressInfo.getTitle();

            confirmButton.setEnabled(true);
            errorView.setVisibility(View.GONE);
        } else {
            setBubbleBackground(R.drawable.common_travel_bubble_yellow_r12);

            confirmButton.setEnabled(false);
            errorView.setVisibility(View.VISIBLE);
            addressName = "定位失败";
        }

        // The road-limit tip from remote config wins. Each of the next four branches fills the
        // same fields from the point's card, and the last one also needs a search-originated poi
        // type. If none matches, the bubble gets empty tip fields.
        if (drawResult != null && drawResult.isSelected() && !drawResult.isVisible()) {
            JSONObject jsonObject = ConfigManager.getJsonConfig("pickup_spots_roadlimit");
            tip = jsonObject.getString("text");
            tipResId = R.drawable.common_travel_icon_no_parking;
            tipIconUrl = jsonObject.getString("iconUrl");
            tipColor = "#EB4747";
        } else if (point != null && (bubbleFlags & 0x8) != 0) {
            tip = point.getAdsorbCardContent();
            tipColor = point.getAdsorbCardColor();
            tipIconUrl = point.getSpotIcon();
            tipResId = R.drawable.common_travel_icon_main_map_loction;
        } else if (point != null && point.isMark()) {
            tip = point.getAdsorbCardContent();
            tipColor = point.getAdsorbCardColor();
            tipIconUrl = point.getSpotIcon();
            tipResId = R.drawable.common_travel_icon_main_map_loction;
        } else if (point != null && !TextUtils.isEmpty(point.getShowText())) {
            tip = point.getAdsorbCardContent();
            tipColor = point.getAdsorbCardColor();
            tipIconUrl = point.getSpotIcon();
            tipResId = R.drawable.common_travel_icon_main_map_loction;
        } else if ((bubbleFlags & 0x10) != 0 && point != null && addressType > 0) {
            tip = point.getAdsorbCardContent();
            tipColor = point.getAdsorbCardColor();
            tipIconUrl = point.getSpotIcon();
            tipResId = R.drawable.common_travel_icon_main_map_loction;
        } else {
            tipIconUrl = "";
            tip = "";
            tipColor = "";
            tipResId = 0;
        }

        String actionDescription = "";
        // The image is chosen as cover image, then first route image, then first of the images.
        // The action label follows the same split as the guide-image click: a route or cover image
        // means the guide page, images alone mean viewing real photos.
        if (point != null) {
            imageUrl = point.getCoverImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = point.getFirstRouteImage();
            }

            if (TextUtils.isEmpty(imageUrl) && !CollectionUtils.isEmpty(point.getImages())) {
                imageUrl = point.getImages()[0];
            }

            if (!TextUtils.isEmpty(point.getFirstRouteImage()) || !TextUtils.isEmpty(point.getCoverImageUrl())) {
                actionDescription = "图文引导";
            } else if (!CollectionUtils.isEmpty(point.getImages())) {
                actionDescription = "查看实景";
            }
        } else {
            imageUrl = null;
        }

        boolean immediateImageAction = false;
        // The image counts as visible only when it differs from the one shown last time. For
        // example, the same URL twice gives false on the second call, and the first call
        // (routeImageUrl null) always gives true.
        boolean imageVisible = routeImageUrl == null || !routeImageUrl.equals(imageUrl);
        bubbleView.updateBubble(addressName, "", tip, tipColor, tipResId, imageUrl, immediateImageAction,
                imageVisible, actionDescription);

        Logger2.log("middleBubbleViewV6", "updateBubbleInfo");
        // Updated after the bubble, so the next call compares against this image.
        routeImageUrl = imageUrl;

        // The tip icon is loaded only for a non-empty URL.
        if (!TextUtils.isEmpty(tipIconUrl)) {
            belvivo.sdk.uximage.ImageLoader.from(
                    bubbleView.getTipImage()).load(tipIconUrl).scaleType(ImageView.ScaleType.FIT_XY).show();
        }
    }

    /**
     * The city code comes from startAddress, then the selected city, otherwise it is empty. With
     * no pending search address the poi type is 0. Otherwise it is chosen in order: keyword 1,
     * common address 3, bps type 1 to 4 gives 5, type 2 gives 2, and anything else 4. For example,
     * a pending address with no keyword, common type 0 and bps type 2 gives 5.
     */
    private void queryRecommend(CaocaoLatLng center) {
        if (recommendPresenter != null) {
            CityModel model = AppSettings.getSelectedCity();
            String poiId = "";
            String requestCityCode = startAddress != null ? startAddress.getCityCode()
                    : model != null ? model.getCityCode() : "";
            int poiType = 0;
            if (pendingAddress != null) {
                poiId = pendingAddress.getPoiId();
                if (!TextUtils.isEmpty(pendingAddress.getSearchKeyword())) {
                    poiType = 1;//搜索点
                } else if (pendingAddress.getCommonType() == 1 || pendingAddress.getCommonType() == 2) {
                    poiType = 3;//常用地址点上车
                } else if (pendingAddress.getBpsType() == 3 || pendingAddress.getBpsType() == 1 || pendingAddress.getBpsType() == 2
                        || pendingAddress.getBpsType() == 4) {
                    poiType = 5;
                } else if (pendingAddress.getType() == 2) {
                    poiType = 2;
                } else {
                    poiType = 4;
                }
            }
            addressType = poiType;
            RpManager.RecommendRequest request = new RpManager.RecommendRequest()
                    .setLatitude(center.getLat())
                    .setLongitude(center.getLng())
                    .setAddressType(poiType)
                    .setPoiId(poiId)
                    .setCityCode(requestCityCode);
            recommendPresenter.onMapChanged(request);
        }
    }

    /**
     * Runs on resume. It animates to a searched address that differs from the current one and
     * shows that address at once without a point. The resulting camera finish then queries with
     * pendingAddress still set.
     */
    private void moveToStartAddress() {
        if (mapFragment != null && mapFragment.getMap() != null
                && pendingAddress != null && !MapHelper.isSameAddress(startAddress, pendingAddress)) {
            CaocaoLatLng point = new CaocaoLatLng(pendingAddress.getLat(), pendingAddress.getLng());
            mapFragment.animateTo(point);
            updateAddressUi(pendingAddress, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_city) {
            openCityPicker();
        } else if (v.getId() == R.id.tv_search_address) {
            openSearch(null);
        } else if (v.getId() == R.id.btn_confirm) {
            // The tracking click carries how the last camera move started.
            Map<String, String> params = new HashMap<>();
            params.put("param1", moveSource + "");
            TrackUtil2.click("F056710", null, params);

            if (startAddress != null) {
                Intent intent = new Intent();
                MapAddressResult addressResult = new MapAddressResult();
                addressResult.setStartAddress(startAddress);
                addressResult.setAdsorbPoint(selectedPoint);
                addressResult.setRouteImage(routeImageUrl);
                // The start address type is 3 when a recommended point is selected, 2 for a search
                // address without a point, and 1 for a plain geocoded map position. The result is
                // attached both as a serializable and as a JSON string.
                if (selectedPoint != null) {
                    addressResult.setStartAddressType(3);
                } else {
                    if (useAddressFallback) {
                        addressResult.setStartAddressType(2);
                    } else {
                        addressResult.setStartAddressType(1);
                    }
                }
                intent.putExtra("map_address_result", addressResult);
                intent.putExtra("map_address_result_str", JSON.toJSONString(addressResult));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                // With no start address (after a failed geocode), the screen stays open and shows
                // a toast.
                ToastUtil.showMessage("请选择起点");
            }
        }
    }

    /**
     * The city comes, in order, from the argument (a city-picker result), from startAddress, or
     * from the selected city; otherwise an empty CityModel is used.
     */
    private void openSearch(CityModel model) {
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(false);
        searchConfig.setBiz(bizType);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.START);
        if (model == null) {
            model = new CityModel();
            if (startAddress != null) {
                model.setCityCode(startAddress.getCityCode());
                model.setCityName(startAddress.getCityName());
                model.setLat(startAddress.getLat());
                model.setLng(startAddress.getLng());
            } else if (AppSettings.getSelectedCity() != null) {
                model = AppSettings.getSelectedCity();
            }
        }
        addressConfig.setCityModel(model);
        addressConfigs.add(addressConfig);
        searchConfig.setAddressConfigs(addressConfigs);
        searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, searchConfig);
    }

    /**
     * Opens the city picker with request code 8193 and pauses the presenter until onFragmentResult
     * resumes it.
     */
    private void openCityPicker() {
        startForResult(CityFragment.newInstance(1, 2), 8193);
        if (recommendPresenter != null) {
            recommendPresenter.pause();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The presenter is resumed for any result from the picker, but only RESULT_OK opens the
        // search with the chosen city.
        if (requestCode == 8193 && recommendPresenter != null) {
            recommendPresenter.resume();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 8193) {
            CityModel cityModel = (CityModel) data.getSerializable("CITY_RESULT");
            openSearch(cityModel);
        }
    }

    /**
     * Takes the START address from the search result and, if this fragment is visible, runs it
     * through addressFilter. It is only stored here; onResume applies it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        HashMap<AddressConfig.Type, AddressInfo> addressInfoHashMap = SearchManager
                .getSearchResult(requestCode, resultCode, data);
        if (addressInfoHashMap == null) {
            return;
        }

        AddressInfo startAddr = addressInfoHashMap
                .get(AddressConfig.Type.START);

        if (addressFilter != null && isVisible() && startAddr != null) {
            startAddr = addressFilter.convert(startAddr, AddressConfig.Type.START);
        }

        pendingAddress = startAddr;
    }

    @Override
    public void onResume() {
        super.onResume();
        moveToStartAddress();
    }

    /**
     * No lifecycle presenter is used; the point logic lives in RpManager.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    /**
     * Recolors the bubble's info container; it does nothing when that container cannot be found.
     */
    private void setBubbleBackground(int resId) {
        if (bubbleView.getContentRootView() != null) {
            View contentView = bubbleView.getContentRootView().findViewById(R.id.common_bubble_info_container);
            if (contentView != null) {
                contentView.setBackgroundResource(resId);
            }
        }
    }

    /**
     * Disables and resets the presenter with the view. A recreated view builds a new presenter in
     * bindMapListeners.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recommendPresenter != null) {
            recommendPresenter.setEnabled(false);
            recommendPresenter.reset();
        }
    }
}
