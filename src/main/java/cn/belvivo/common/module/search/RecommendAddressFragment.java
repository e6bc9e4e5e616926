/*
 * Runs a map screen where the user picks a start address, snapping it to recommended points and
 * returning the choice to the hosting activity. onCreate reads the start address and order info,
 * onCreateView adds the map child fragment, and onViewCreated binds the views and calls initMap,
 * which waits for the map before wiring listeners and building the RpManager. Each time the camera
 * settles, requestRecommend asks the manager for points; its callback either reverse-geocodes the
 * selected position or shows a pending search result, and updateAddressUi refreshes the bubble,
 * tips and confirm button. Search results arrive in onActivityResult as pendingAddress, are
 * applied in onResume, and are consumed by the next point update. On confirm the current
 * startAddress, the selected point and the route image are returned as the activity result.
 */
package cn.belvivo.common.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import belvivo.cccx.ui.ui.views.toast.UXToast;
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
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.DialogListener;
import belvivo.sdk.rp.PointListener;
import belvivo.sdk.rp.RpListener;
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.dialog.RuleGuideDialog;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.SearchResultResolver;
import cn.belvivo.common.views.MiddleBubbleViewV6;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.imui.util.UrlUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment and click handler for the back, city, search and confirm views; most state below is
 * written by map and manager callbacks and read when confirming.
 */
public class RecommendAddressFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Address currently on screen and returned on confirm. updateAddressUi overwrites it, so it
     * becomes null after a failed reverse geocode.
     */
    private AddressInfo startAddress;
    private MapAddressOrderInfo orderInfo;
    /**
     * Used both for the initial camera position and for moveTo once the map is ready.
     */
    private float zoomLevel = 17.06F;
    /**
     * orderType and biz default to 1, are replaced from orderInfo in onCreate, and are passed into
     * the search config.
     */
    private int orderType = 1;
    private int biz = 1;
    /**
     * Found again by the tag "MapFragment" in onCreateView, so re-creating the view does not add a
     * second map.
     */
    public CaocaoMapFragment mapFragment;
    private String cityCode;
    /**
     * Set by each requestRecommend: 0 when no search result is pending, otherwise a positive code.
     * A positive value enables the last spot-tips branch in updateAddressUi.
     */
    private int addressSourceType;
    private TextView cityView;
    private RpManager recommendManager;
    private APoint selectedPoint;
    private TextView startAddressView;
    private TextView tipsView;
    private MiddleBubbleViewV6 bubbleView;
    private UXLoadingButton confirmButton;
    private View errorView;
    private String routeImageUrl; // 当前路段的图片url
    /**
     * Vertical pixel position the map center is pinned to. adjustBubbleLayout computes it, and it
     * is reused for the bubble margin and the manager's bottom padding.
     */
    private int mapPaddingTop;
    /**
     * Target of the last settled camera. onCameraChange compares against it to ignore changes
     * under the 3 distance threshold.
     */
    private CaocaoLatLng centerLatLng;
    /**
     * Set by a marker click or a point callback and consumed by the next onCameraChangeFinish,
     * which turns it into clickSource 1 instead of 3.
     */
    private boolean markerSelected = false;
    private int clickSource = 0; // 确定按钮埋点来源：0默认，1选中推荐点，3移动地图
    /**
     * True when a pending search result was shown without reverse geocoding because no recommended
     * point was selected; confirm reports this as start address type 2.
     */
    private boolean skipRegeocode;
    /**
     * Latest selection from the manager. onStart clears it, and it decides the tips text and the
     * no-parking card in updateAddressUi.
     */
    private PointSelection recommendResult;

    /**
     * Search result waiting to be applied: set in onActivityResult, shown in onResume, read by
     * requestRecommend for the source code, and cleared at the end of onPointUpdated.
     */
    private AddressInfo pendingAddress;

    /**
     * Bit set holding the two flags below. A selected point with recommendType 1 gives 8 | 16 =
     * 24, any other point gives 16, and no point gives 0.
     */
    private int flagBits;
    private static final int FLAG_GUIDE_POINT = 8;
    private static final int FLAG_HAS_POINT = 16;


    /**
     * Camera events drive recommendations: a real move tells the manager and blanks the bubble
     * title, and a finished move requests new points.
     */
    private final CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
            // Hidden or detached fragments ignore camera events, for example while the search or
            // city screen is on top.
            if (!isVisibleFragment()){
                return;
            }
            // Before the first settle centerLatLng is null, so isSameLatLng returns false and any
            // change counts as a move.
            if (!isSameLatLng(caocaoCameraPosition.getTarget(),centerLatLng)) {
                if (recommendManager != null) {
                    recommendManager.onMapMove();
                }
                if (bubbleView != null) {
                    bubbleView.setTitle(null);
                    Logger2.log("middleBubbleViewV6", "startMapMove");
                }
            }

        }

        @Override
        public void onCameraIdle() {
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
            if (!isVisibleFragment()){
                return;
            }
            // A settle that follows a marker click or point snap reports source 1, and any other
            // settle, such as a drag, reports 3. The flag is reset so the next drag reports 3.
            clickSource = markerSelected ? 1 : 3;
            markerSelected = false;
            // The new center is stored before the request so later onCameraChange calls measure
            // against this settled point.
            centerLatLng = caocaoCameraPosition.getTarget();
            requestRecommend(centerLatLng);
        }

        @Override
        public void onCameraMoveStarted(int i) {
        }

        @Override
        public void onCameraMove() {
        }

        @Override
        public void onCameraMoveCanceled() {
        }
    };

    /**
     * Returns false if either point is null and true for identical coordinates. Otherwise it
     * returns true when the map utility's line distance is under 3; for example 2.5 gives true and
     * 3.0 gives false.
     */
    private boolean isSameLatLng(CaocaoLatLng latLng1, CaocaoLatLng latLng2) {
        if (latLng1 == null || latLng2 == null) return false;
        if (latLng1.lat == latLng2.lat && latLng1.lng == latLng2.lng) return true;
        float distance1 = CCMap.getInstance().createMapUtils().calculateLineDistance(latLng1, latLng2);
        if (distance1 < 3) return true;
        return false;
    }


    /**
     * Reverse-geocodes asynchronously and hands the result to updateAddressUi. A null result
     * passes null, which puts the screen into its failure state. With a spot, the title and
     * coordinates are replaced by the spot's so the address snaps to the point, and the rule id is
     * copied only for route-guide spots.
     */
    private void regeocodeAt(CaocaoLatLng latLng, APoint spot) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(), latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLng, int i) {
                AddressInfo info = null;
                if (caocaoAddressInfo != null) {
                    info = AddressInfo.copy(caocaoAddressInfo);
                    if (spot != null) {
                        if (spot.isRouteGuide()) {
                            info.setRuleId(spot.getRuleId() + "");
                        }
                        info.setTitle(spot.getLabel());
                        info.setLat(spot.getLatitude());
                        info.setLng(spot.getLongitude());
                    }
                }
                updateAddressUi(info, spot);
            }
        });
    }

    /**
     * Builds a recommend request for the given position and does nothing while the manager is
     * null, leaving addressSourceType unchanged.
     */
    private void requestRecommend(CaocaoLatLng latLng) {
        if (recommendManager != null) {
            CityModel city = AppSettings.getSelectedCity();
            // City code priority: start address, then the selected city, then an empty string.
            String CityCode = startAddress != null ? startAddress.getCityCode() : (city != null ? city.getCityCode() : "");
            int source = 0;
            String poiId = "";
            // The source is chosen from the pending search result, checked in order: keyword 1,
            // commonType 1 or 2 gives 3, bpsType 1 to 4 gives 5, type 2 gives 2, anything else 4.
            // A result with keyword "x" and commonType 1 therefore gives 1.
            if (pendingAddress != null) {
                poiId = pendingAddress.getPoiId();
                if (!TextUtils.isEmpty(pendingAddress.getSearchKeyword())) {
                    source = 1;
                } else if (pendingAddress.getCommonType() == 1 || pendingAddress.getCommonType() == 2) {
                    source = 3;
                } else if (pendingAddress.getBpsType() == 3
                        || pendingAddress.getBpsType() == 1
                        || pendingAddress.getBpsType() == 2
                        || pendingAddress.getBpsType() == 4) {
                    source = 5;
                } else if (pendingAddress.getType() == 2) {
                    source = 2;
                } else {
                    source = 4;
                }
            }
            this.addressSourceType = source;
            RpManager.RecommendRequest request = new RpManager.RecommendRequest()
                    .setLatitude(latLng.getLat())
                    .setLongitude(latLng.getLng())
                    .setSource(source)
                    .setRideTag(poiId)
                    .setOrderId(CityCode);
            // The manager reports back through recommendListener: onStart first, then
            // onPointUpdated.
            recommendManager.onMapChanged(request);
        }
    }


    /**
     * Both arguments may be null; onCreate falls back to the app's current address when no start
     * address is passed.
     */
    public static RecommendAddressFragment newInstance(AddressInfo startInfo, MapAddressOrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("start_address_info", startInfo);
        bundle.putSerializable("map_address_order_info", orderInfo);
        RecommendAddressFragment fragment = new RecommendAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the search screen for a single START address with common addresses shown, the map
     * hidden and recommendations requested. The result comes back through onActivityResult.
     */
    private void openSearch(CityModel city) {
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(false);
        config.setBiz(biz);
        config.setOrderType(orderType);
        config.setNeedRecommend(true);
        config.setUniversalCopy(true);

        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();

        AddressConfig startConfig = new AddressConfig(AddressConfig.Type.START);
        // City priority: the argument, then a model built from startAddress, then the selected
        // city. If both are null, an empty CityModel is passed.
        if (city == null) {
            city = new CityModel();
            if (startAddress != null) {
                city.setCityCode(startAddress.getCityCode());
                city.setCityName(startAddress.getCityName());
                city.setLat(startAddress.getLat());
                city.setLng(startAddress.getLng());
            } else if (AppSettings.getSelectedCity() != null) {
                city = AppSettings.getSelectedCity();
            }
        }
        startConfig.setCityModel(city);
        startConfig.setHintText("请输入地址");
        addressConfigs.add(startConfig);
        config.setAddressConfigs(addressConfigs);

        SearchManager.openSearchFromFragment(this, config);
    }


    /**
     * Request code 8193 is matched in onFragmentResult, which resumes the manager paused here
     * while the city list covers the map.
     */
    private void openCitySelect() {
        startForResult(CityFragment.newInstance(1, 2), 8193);
        if (recommendManager != null) {
            recommendManager.pause();
        }
    }

    /**
     * Receives the manager's results; only onStart and onPointUpdated act.
     */
    private final RpListener recommendListener = new RpListener() {
        @Override
        public void onStart(CaocaoLatLng center) {
            // Drops the old selection so tips are not computed from it while loading, and puts the
            // bubble into its loading state.
            recommendResult = null;
            bubbleView.reset();
            Logger2.log("middleBubbleViewV6", "startMapLoading");
        }

        @Override
        public void onRecommendUpdated(@Nullable CaocaoLatLng caocaoLatLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> list) {

        }

        @Override
        public void onPointUpdated(PointSelection selection) {
            recommendResult = selection;
            selectedPoint = selection.getPoint();
            // Keeps the two flag bits in line with the new point so updateAddressUi can pick the
            // card style.
            if (selectedPoint != null) {
                if (1 == selectedPoint.getRecommendType()) {
                    flagBits |= FLAG_GUIDE_POINT;
                } else {
                    flagBits &= ~FLAG_GUIDE_POINT;
                }
                flagBits |= FLAG_HAS_POINT;
            } else {
                flagBits &= ~FLAG_GUIDE_POINT;
                flagBits &= ~FLAG_HAS_POINT;
            }
            // A pending search result with no snapped point is shown as is, and reverse geocoding
            // is skipped. In every other case the selection position is reverse-geocoded with the
            // point.
            if (pendingAddress != null) {
                if (selectedPoint == null) {
                    updateAddressUi(pendingAddress, selectedPoint);
                    skipRegeocode = true;
                } else {
                    skipRegeocode = false;
                }
            } else {
                skipRegeocode = false;
            }
            if (!skipRegeocode) {  // 已用搜索结果更新时不再逆地址解析
                regeocodeAt(selection.getLatLng(), selectedPoint);
            }
            // The pending result affects only one point update; later updates treat the map
            // normally.
            pendingAddress = null;
        }
    };

    /**
     * Given to the manager as its marker style; only onDismiss acts, by reopening the search.
     */
    private final DialogListener pointSelectListener = new DialogListener() {
        @Override
        public void onShow() {
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onDismiss() {
            openSearch(null);
        }
    };


    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            // Marks the click so the camera settle it causes is reported as source 1.
            markerSelected = true;
            recommendManager.onMarkerClick(caocaoMarker);
            return true;
        }
    };

    /**
     * Forwards only touch down and move to the manager; other actions are ignored.
     */
    private final CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (recommendManager != null) {
                    recommendManager.onMapTouchDown();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (recommendManager != null) {
                    recommendManager.onMapTouchMove();
                }
            }
        }
    };

    /**
     * Recolors the info container inside the bubble and does nothing if the root or the container
     * is missing.
     */
    private void setBubbleBackground(int resId) {
        if (bubbleView.getContentRootView() != null) {
            View view = bubbleView.getContentRootView().findViewById(R.id.common_bubble_info_container);
            if (view != null) {
                view.setBackgroundResource(resId);
            }
        }
    }

    /**
     * Order matters: adjustBubbleLayout computes mapPaddingTop, which initRecommendManager needs
     * for padding. The manager must exist before the camera and marker listeners forward to it.
     */
    private void setupMapListeners() {
        adjustBubbleLayout();

        initRecommendManager();

        mapFragment.getMap().setOnCameraChangeListener(cameraListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(mapTouchListener);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onGuideImageClick() {
                // Route or cover images open the walk guide route with ruleId, routeName and an
                // encoded areaIndex. Otherwise an image list opens a dialog, and a point with
                // neither does nothing.
                if (selectedPoint != null) {
                    if (!TextUtils.isEmpty(selectedPoint.getFirstRouteImage()) || !TextUtils.isEmpty(selectedPoint.getCoverImageUrl())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("ruleId", String.valueOf(selectedPoint.getRuleId()));
                        params.put("routeName", selectedPoint.getLabel());
                        if (!TextUtils.isEmpty(selectedPoint.getAreaIndex())) {
                            // The single-argument URLEncoder.encode uses the platform default
                            // charset.
                            params.put("areaIndex", URLEncoder.encode(selectedPoint.getAreaIndex()));
                        }
                        Router.dispatch(UrlUtil.appendParams("passenger-special/walkGuide", params));
                    } else if (!CollectionUtils.isEmpty(selectedPoint.getImages())) {
                        new RuleGuideDialog(_mActivity, selectedPoint.getImages(), selectedPoint.getLabel()).show();
                    }
                }
            }
        });
        // Requests points at the start address without waiting for a camera settle.
        requestRecommendAtStart();
    }

    /**
     * Pins the map center at 32% of the screen height plus the status bar, for example 2000 * 0.32
     * + 80 = 720, or 500dp when the height reads 0. The bubble then sits above that point.
     */
    private void adjustBubbleLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(_mActivity);
        mapPaddingTop = (int) (DeviceUtil.getHeight() * 0.32F) + statusBarHeight;
        if (DeviceUtil.getHeight() == 0) {
            mapPaddingTop = DensityUtil.dpToPx(500.0F);
        }
        // An unlaid-out bubble reports height 0, so it is measured unconstrained, with 210dp as
        // the last fallback.
        int height = bubbleView.getHeight();
        if (height == 0) {
            bubbleView.measure(0, 0);
            height = bubbleView.getMeasuredHeight();
        }
        if (height == 0) {
            height = DensityUtil.dpToPx(210.0F);
        }
        // The top margin puts the bubble's bottom 36dp below the pinned center; with height 300
        // and 36dp = 108, the margin is 720 - 300 + 108 = 528.
        params.setMargins(0, mapPaddingTop - height + SizeUtil.dpToPx(36.0F), 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        // Camera targets land at this screen point, so the settled center sits under the bubble
        // rather than the view's middle.
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, mapPaddingTop);
        mapFragment.moveTo(zoomLevel);
    }

    /**
     * Builds the manager with recommendListener for results, pointSelectListener as marker style,
     * and a point callback for snaps.
     */
    private void initRecommendManager() {
        recommendManager = new RpManager.Builder2()
                .setAppKey(EnvHelper.getBaseCap())
                .setMap(mapFragment.getMap())
                .setBizType(1)
                .setContext(_mActivity)
                .setEnabled(true)
                .setLegacyFlag(true)
                .setListener(recommendListener)
                .setMarkerStyle(pointSelectListener)
                .setPointStyle(new PointListener() {
                    @Override
                    public void onPoint(APoint point) {
                        // Treats a snap as a selection so the following camera settle reports
                        // source 1.
                        markerSelected = true;
                        // A point that differs from the selected one, or any point when none is
                        // selected, puts the bubble into loading. Same-position checks use the
                        // 3-distance rule.
                        if (point != null && !(selectedPoint != null && isSameLatLng(new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()),
                                new CaocaoLatLng(point.getLatitude(), point.getLongitude())))) {
                            bubbleView.reset();
                            Logger2.log("middleBubbleViewV6", "startMapLoading");
                        }
                        if (point != null && selectedPoint != null
                                && isSameLatLng(new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()),
                                new CaocaoLatLng(point.getLatitude(), point.getLongitude()))) {
                            // Same position but a different non-null areaIndex: the camera may not
                            // move, so the point is adopted and reverse-geocoded here.
                            if (point.getAreaIndex() != null && !point.getAreaIndex().equals(selectedPoint.getAreaIndex())) {
                                selectedPoint = point;
                                bubbleView.reset();
                                CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
                                regeocodeAt(latLng, point);
                            }
                        }
                    }
                })
                .build();

        int left = DensityUtil.dpToPx(10.0F);
        int top = DensityUtil.dpToPx(60.0F);
        int right = DensityUtil.dpToPx(10.0F);
        // Bottom padding is twice the gap between the view's middle and the pinned center, plus
        // 60dp. A map 2000 high with mapPaddingTop 720 gives (1000 - 720) * 2 = 560 plus 60dp; a
        // pinned center below the middle makes the first part negative.
        int bottom = (mapFragment.getMap().getMapView().getHeight() / 2 - mapPaddingTop) * 2 + DensityUtil.dpToPx(60.0F);
        recommendManager.setPadding(left, top, right, bottom);
    }

    /**
     * Stores startInfo as startAddress even when null. Null disables confirm, shows the error
     * view, paints the bubble yellow and shows a failure label; non-null enables confirm and
     * paints it green.
     */
    private void updateAddressUi(AddressInfo startInfo, APoint adsorbPoint) {
        startAddress = startInfo;
        if (startInfo != null) {
            cityView.setText(CityNameUtils.stripCitySuffix(startInfo.getCityName()));
            startAddressView.setText(startInfo.getTitle());
            // A selected, visible result shows the road-control hint, a selected but not visible
            // one shows the red no-parking hint, and no selection shows the drag hint.
            if (recommendResult != null && recommendResult.isSelected()) {
                if (recommendResult.isVisible()) {
                    tipsView.setTextColor(0xFF22C655);
                    tipsView.setText("由于当前区域道路管制，仅支持推荐点");
                } else {
                    tipsView.setTextColor(0xFFEB4747);
                    tipsView.setText("当前路段禁止停车，请选择其他地点");
                }
            } else {
                tipsView.setTextColor(0xFF22C655);
                tipsView.setText("拖动地图或者点击绿色小点，可更改具体位置");
            }
        }
        String address;
        if (startInfo != null) {
            setBubbleBackground(R.drawable.common_bubble_green_r12);
            address = startInfo.getTitle();
            confirmButton.setEnabled(true);
            errorView.setVisibility(View.GONE);
        } else {
            setBubbleBackground(R.drawable.common_bubble_yellow_r12);
            confirmButton.setEnabled(false);
            errorView.setVisibility(View.VISIBLE);
            address = "定位失败";
        }

        String spotTips = "";
        String spotColor = "";
        int spotIcon = 0;
        String spotIconUrl = "";
        // Card priority: a hidden selection uses the "pickup_spots_roadlimit" config for text and
        // icon. Otherwise the point's card content is used when it is a guide point, a mark, has
        // show text, or a point exists and the address came from search (source above 0).
        if (recommendResult != null && recommendResult.isSelected() && !recommendResult.isVisible()) {
            JSONObject obj = ConfigManager.getJsonObject("pickup_spots_roadlimit");
            spotTips = obj.getString("text");
            spotIcon = R.drawable.common_icon_no_parking;
            spotIconUrl = obj.getString("iconUrl");
            spotColor = "#EB4747";
        } else if (adsorbPoint != null && ((flagBits & FLAG_GUIDE_POINT) != 0)) {
            spotTips = adsorbPoint.getAdsorbCardContent();
            spotColor = adsorbPoint.getAdsorbCardColor();
            spotIconUrl = adsorbPoint.getSpotIcon();
            spotIcon = R.drawable.common_icon_main_map_loction;
        } else if (adsorbPoint != null && (adsorbPoint.isMark())) {
            spotTips = adsorbPoint.getAdsorbCardContent();
            spotColor = adsorbPoint.getAdsorbCardColor();
            spotIconUrl = adsorbPoint.getSpotIcon();
            spotIcon = R.drawable.common_icon_main_map_loction;
        } else if (adsorbPoint != null && !TextUtils.isEmpty(adsorbPoint.getShowText())) {
            spotTips = adsorbPoint.getAdsorbCardContent();
            spotColor = adsorbPoint.getAdsorbCardColor();
            spotIconUrl = adsorbPoint.getSpotIcon();
            spotIcon = R.drawable.common_icon_main_map_loction;
        } else if ((flagBits & FLAG_HAS_POINT) != 0 && adsorbPoint != null && addressSourceType > 0) {
            spotTips = adsorbPoint.getAdsorbCardContent();
            spotColor = adsorbPoint.getAdsorbCardColor();
            spotIconUrl = adsorbPoint.getSpotIcon();
            spotIcon = R.drawable.common_icon_main_map_loction;
        }
        String rightContent = "";
        String url = null;
        // Bubble image falls back from cover, to first route image, to the first of images. The
        // right label prefers the guide link over the live-view label.
        if (adsorbPoint != null) {
            url = adsorbPoint.getCoverImageUrl();
            if (TextUtils.isEmpty(url)) url = adsorbPoint.getFirstRouteImage();
            if (TextUtils.isEmpty(url) && !CollectionUtils.isEmpty(adsorbPoint.getImages())) {
                url = adsorbPoint.getImages()[0];
            }
            if (!TextUtils.isEmpty(adsorbPoint.getFirstRouteImage()) || !TextUtils.isEmpty(adsorbPoint.getCoverImageUrl())) {
                rightContent = "图文引导";
            } else if (!CollectionUtils.isEmpty(adsorbPoint.getImages())) {
                rightContent = "查看实景";
            }
        }
        // With no previous image the bubble always treats the image as changed; otherwise only a
        // different url, including a switch to null, counts.
        boolean isImageChanged = (routeImageUrl == null) || !routeImageUrl.equals(url);
        bubbleView.setBubbleContentWithState(address, "", spotTips, spotColor, spotIcon, url, false, isImageChanged, rightContent);
        Logger2.log("middleBubbleViewV6", "updateBubbleInfo");
        routeImageUrl = url;
        // Loaded after the bubble is set so a remote icon replaces the default drawable in the tip
        // image.
        if (!TextUtils.isEmpty(spotIconUrl)) {
            ImageLoader.from(bubbleView.getTipImage()).load(spotIconUrl).scaleType(ImageView.ScaleType.FIT_XY).show();
        }
    }

    /**
     * Needs both the manager and a start address; otherwise the first request waits for a camera
     * settle.
     */
    private void requestRecommendAtStart() {
        if (recommendManager == null || startAddress == null) {
            return;
        }
        requestRecommend(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()));
    }

    /**
     * The map may still be loading, so setup runs either now or once, from the loaded callback.
     */
    private void initMap() {
        if (mapFragment.getMap() != null) {
            setupMapListeners();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    setupMapListeners();
                }
            });
        }
    }


    /**
     * Same rule as isSameLatLng applied to two addresses: null gives false, identical coordinates
     * give true, otherwise distance under 3.
     */
    public boolean isSameAddress(AddressInfo departureInfo, AddressInfo resultAddress) {
        if (departureInfo != null && resultAddress != null) {
            if (departureInfo.getLat() == resultAddress.getLat() && departureInfo.getLng() == resultAddress.getLng()) {
                return true;
            }
            float distance = CCMap.getInstance().createMapUtils().calculateLineDistance(new CaocaoLatLng(departureInfo.getLat(), departureInfo.getLng()), new CaocaoLatLng(resultAddress.getLat(), resultAddress.getLng()));
            return distance < 3.0f;
        }
        return false;
    }

    /**
     * A detached fragment counts as hidden, so callbacks after detach are ignored.
     */
    public boolean isVisibleFragment() {
        if (getActivity() == null) {
            return false;
        } else {
            return isSupportVisible();
        }
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, startAddress stays null and the map opens at its default position.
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
                biz = orderInfo.getBiz();
            }
        }
        TrackUtil2.trackShow("F056709", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_fragment_recommend_address, container, false);

        // Reusing the tagged child keeps the existing map and its camera after the view is
        // re-created.
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment == null) {
            // Without a start address the map is created with default options.
            if (startAddress != null) {
                CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(
                        new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), zoomLevel, 0, 0);
                CaocaoMapOptions options = CCMap.getInstance().createMapOption(cameraPosition);
                mapFragment = CCMap.getInstance().createMapFragment(options);
            } else {
                mapFragment = CCMap.getInstance().createMapFragment();
            }
            getChildFragmentManager().beginTransaction().add(R.id.fl_map_view, mapFragment, "MapFragment").commit();
        }

        return view;
    }

    /**
     * Disables and resets the manager but keeps the reference; setupMapListeners builds a new one
     * for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recommendManager != null) {
            recommendManager.setEnabled(false);
            recommendManager.reset();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Resumes before the result check, so a cancelled city selection also restores
        // recommendations.
        if (requestCode == 8193 && recommendManager != null) {
            recommendManager.resume();
        }
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 8193) {
            // The chosen city reopens the search scoped to that city.
            CityModel city = (CityModel) data.getSerializable("CITY_RESULT");
            openSearch(city);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave pendingAddress as it was.
        if (data == null) return;
        HashMap<AddressConfig.Type, AddressInfo> infoHashMap = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (infoHashMap == null) return;
        AddressInfo startInfo = infoHashMap.get(AddressConfig.Type.START);
        // The resolver runs only while the fragment is visible; otherwise the raw result is
        // stored. It is applied in onResume.
        pendingAddress = startInfo != null && isVisible() ? new SearchResultResolver().resolve(startInfo) : startInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            requireActivity().finish();
        } else if (v.getId() == R.id.tv_city) {

            openCitySelect();
        } else if (v.getId() == R.id.tv_search_address) {
            openSearch(null);
        } else if (v.getId() == R.id.btn_confirm) {
            // Reports clickSource: 0 before any settle, 1 after a marker or point, 3 after a drag.
            Map<String, String> map = new HashMap<>();
            map.put("param1", clickSource + "");
            TrackUtil2.trackClick("F056710", null, map);
            if (startAddress != null) {
                Intent intent = new Intent();
                MapAddressResult result = new MapAddressResult();
                result.setStartAddress(startAddress);
                result.setAdsorbPoint(selectedPoint);
                result.setRouteImage(routeImageUrl);
                // Start address type: 3 when a recommended point is selected, 2 when a search
                // result was used without reverse geocoding, 1 for a reverse-geocoded map
                // position.
                if (selectedPoint != null) {
                    result.setStartAddressType(3);
                } else if (skipRegeocode) {
                    result.setStartAddressType(2);
                } else {
                    result.setStartAddressType(1);
                }
                // The result is attached both as a serializable extra and as a JSON string.
                intent.putExtra("map_address_result", result);
                intent.putExtra("map_address_result_str", JSON.toJSONString(result));
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            } else {
                UXToast.show("请选择地点");
            }
        }
    }

    /**
     * Returning from search lands here, so the pending result is applied as soon as the fragment
     * is visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        moveToPendingAddress();
    }

    /**
     * Does nothing until the map exists or when the pending address is within 3 of the current
     * one. The camera animation settles and triggers requestRecommend while pendingAddress is
     * still set, and the address is shown immediately with no point.
     */
    private void moveToPendingAddress() {
        if (mapFragment != null && mapFragment.getMap() != null) {
            if (pendingAddress != null && !isSameAddress(startAddress, pendingAddress)) {
                CaocaoLatLng latLng = new CaocaoLatLng(pendingAddress.getLat(), pendingAddress.getLng());
                mapFragment.animateTo(latLng);
                updateAddressUi(pendingAddress, null);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding keeps the content below the status bar.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new ClickProxy(this));
        cityView = view.findViewById(R.id.tv_city);
        cityView.setOnClickListener(new ClickProxy(this));
        view.findViewById(R.id.tv_search_address).setOnClickListener(new ClickProxy(this));
        bubbleView = view.findViewById(R.id.middle_bubble_view);
        startAddressView = view.findViewById(R.id.tv_start_address);
        tipsView = view.findViewById(R.id.tv_tips);
        errorView = view.findViewById(R.id.tv_card_error);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ClickProxy(this));

        // Runs last because setupMapListeners uses the bubble, the tips and the confirm button
        // bound above.
        initMap();
    }


}
