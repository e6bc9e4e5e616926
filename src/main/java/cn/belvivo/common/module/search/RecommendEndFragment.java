/*
 * Lets the user pick a trip end point on a map and returns it to the host activity. onCreate reads
 * the arguments, and onCreateView attaches or reuses a child map fragment. Once the map is ready,
 * bindMapListeners places the centre bubble and builds a RouteHost controller, which gets its
 * recommended points through RpManager. Each finished camera move calls requestRecommend, the
 * controller answers through endPointListener, and onFinish runs a reverse geocode that ends in
 * showAddress, which updates the bubble, the tips and the confirm button. Search and city-picker
 * results feed selectedEndAddress, and onResume turns that into a camera move.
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

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.EndDrawState;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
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
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.data.RpService;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapEndAddressResult;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.MiddleBubbleViewV6;

import com.alibaba.fastjson.JSON;

import rp.AdsorbListener;
import rp.RouteCallback;
import rp.RouteDataCallback;
import rp.RouteDataListener;
import rp.RouteHost;
import rp.RouteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every click listener is a ClickProxy wrapping this fragment, so all button clicks end up in
 * onClick.
 */
public class RecommendEndFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built in setupRecommend and used only by the route data listener to fetch recommended
     * points.
     */
    private RpManager recommendService;
    /**
     * Last point the controller snapped to. It is returned with the result and compared against in
     * onAdsorb.
     */
    private AEndPoint adsorbPoint;
    /**
     * Address currently shown. It starts from the arguments and is overwritten by each showAddress
     * call, even with null, so confirm sees the latest state.
     */
    private AddressInfo endAddress;
    /**
     * Supplies orderType and biz. Without it both stay at their default of 1 and are passed to the
     * search config.
     */
    private MapAddressOrderInfo orderInfo;
    public CaocaoMapFragment mapFragment;
    private MiddleBubbleViewV6 bubbleView;

    private TextView cityText;
    private TextView startAddressText;
    private TextView tipsView;
    private View errorCardView;
    private UXLoadingButton confirmButton;

    private float zoomLevel = 16.06f;
    private int orderType = 1;
    private int biz = 1;
    /**
     * Result of the address search. It is set in onActivityResult, applied in onResume, sent with
     * the next request, and cleared by the next onFinish.
     */
    private AddressInfo selectedEndAddress;
    private CityModel cityModel;
    /**
     * Argument end address whose POI and type fields go out with the first recommend request only,
     * after which it is cleared.
     */
    private AddressInfo pendingAddress;

    private String cityCode;
    /**
     * Set on the first touch-down and never reset. It is sent as 1 or 0 with every recommend data
     * request.
     */
    private boolean userTouched;
    /**
     * True when onFinish already showed the selected address, so no reverse geocode follows.
     */
    private boolean skipNextRegeocode;
    /**
     * Makes the F5793306 show event fire at most once per fragment instance.
     */
    private boolean recommendTracked;
    /**
     * Screen y of the map's anchor point under the bubble, computed in layoutBubble and reused for
     * the controller padding.
     */
    private int centerOffsetY;
    /**
     * Camera target at the end of the last move. onCameraChange measures new targets against it.
     */
    private CaocaoLatLng mapCenter;
    /**
     * Draw state from the last onFinish. It is null while a request is running, because onStart
     * clears it.
     */
    private EndDrawState endRecommendData;
    private RouteHost pickerController;

    /**
     * Only onCameraChange and onCameraChangeFinish do anything. The other callbacks are empty.
     */
    private final CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
        }

        @Override
        public void onCameraMove() {
        }

        @Override
        public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
            // Moves while another screen covers this one, such as the city picker, are ignored.
            if (!isVisibleFragment()) {
                return;
            }
            // A target within 3 of the last settled centre counts as no move, so the bubble title
            // is kept and the controller is not told.
            if (isSameLocation(caocaoCameraPosition.getTarget(), mapCenter)) {
                return;
            }
            if (pickerController != null) {
                pickerController.onCameraMoving();
            }
            if (bubbleView != null) {
                // Clears the title so the bubble does not show an address for a spot the camera
                // has left.
                bubbleView.setTitle(null);
                Logger2.log("middleBubbleViewV6", "startMapMove");
            }
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
            if (!isVisibleFragment()) {
                return;
            }
            // Stored before requesting so the next onCameraChange compares against this new
            // centre.
            mapCenter = caocaoCameraPosition.getTarget();
            requestRecommend(mapCenter);
        }

        @Override
        public void onCameraMoveCanceled() {
        }

        @Override
        public void onCameraIdle() {
        }
    };
    /**
     * Receives the controller's callbacks around each recommend request at the map centre.
     */
    private final RouteListener endPointListener = new RouteListener() {
        @Override
        public void onStart(CaocaoLatLng target) {
            // Clearing the draw state here keeps showAddress from showing no-parking tips from an
            // older request.
            endRecommendData = null;
            bubbleView.reset();
            Logger2.log("middleBubbleViewV6", "startMapLoading");
        }

        @Override
        public void onFinish(EndDrawState drawData) {
            endRecommendData = drawData;
            adsorbPoint = drawData.getPoint();
            // Cases: with a search selection and no snap point, the selection is shown directly
            // and geocoding is skipped. With a selection and a snap point, the snap point wins
            // through geocoding. With no selection, geocoding always runs.
            if (selectedEndAddress != null) {
                if (adsorbPoint == null) {
                    showAddress(selectedEndAddress, null);
                    skipNextRegeocode = true;
                } else {
                    skipNextRegeocode = false;
                }
            } else {
                skipNextRegeocode = false;
            }
            // 未直接显示所选地址时，重新进行反地址检索
            if (!skipNextRegeocode) {
                regeocodeAt(drawData.getLocation(), adsorbPoint);
            }
            // The selection applies to one request only.
            selectedEndAddress = null;
        }

        @Override
        public void onRecommendResult(@Nullable CaocaoLatLng caocaoLatLng, @Nullable RpEndInfo endInfo, @Nullable List<AEndPoint> list) {
        }
    };
    /**
     * Confirm path offered by the controller's own UI. Confirming returns the result and then logs
     * two click events.
     */
    private RouteCallback confirmListener = new RouteCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onShow() {
            TrackUtil2.show("F5793308", null);
        }

        @Override
        public void onConfirm() {
            returnResult();
            TrackUtil2.click("F5793307");
            TrackUtil2.click("F5955516");
        }
    };

    /**
     * Puts endAddress and adsorbPoint into one result, sends it both as a serializable extra and
     * as a fastjson string, and finishes the activity. getActivity must be non-null here.
     */
    private void returnResult() {
        Intent intent = new Intent();
        MapEndAddressResult result = new MapEndAddressResult();
        result.setEndAddress(endAddress);
        result.setAdsorbPoint(adsorbPoint);
        intent.putExtra("map_end_address_result", result);
        intent.putExtra("map_end_address_result_str", JSON.toJSONString(result));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Null on either side gives false. Identical coordinates return true without measuring.
     * Otherwise the addresses count as the same when calculateLineDistance is below 3.
     */
    private boolean isSameAddress(AddressInfo addr1, AddressInfo addr2) {
        if (addr1 == null || addr2 == null) {
            return false;
        }
        if (addr1.getLat() == addr2.getLat() && addr1.getLng() == addr2.getLng()) {
            return true;
        }
        float floatValue = CCMap.getInstance().createMapUtils().calculateLineDistance(
                new CaocaoLatLng(addr1.getLat(), addr1.getLng()),
                new CaocaoLatLng(addr2.getLat(), addr2.getLng())
        );
        return floatValue < 3.0f;
    }

    /**
     * Same test as isSameAddress on raw coordinates. For example, two targets that differ only in
     * the last decimals fall under 3 and are treated as one location.
     */
    private boolean isSameLocation(CaocaoLatLng loc1, CaocaoLatLng loc2) {
        if (loc1 == null || loc2 == null) {
            return false;
        }
        if (loc1.lat == loc2.lat && loc1.lng == loc2.lng) {
            return true;
        }
        float floatValue = CCMap.getInstance().createMapUtils().calculateLineDistance(loc1,loc2);
        return floatValue < 3.0f;
    }

    /**
     * Asynchronous reverse geocode. The geocoded address is copied, and a given endPoint overrides
     * its rule id, title and coordinates while the other fields, such as the city, come from the
     * geocode. A null result reaches showAddress as null and shows the failure state.
     */
    private void regeocodeAt(CaocaoLatLng location, final AEndPoint endPoint) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(
                CommonUtil.getContext(),
                location,
                new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng caocaoLatLng, int reason) {
                        AddressInfo addr = null;
                        if (addressInfo != null) {
                            addr = AddressInfo.copy(addressInfo);
                            Logger3.i("name_check", "1:" + addr.getTitle());
                            if (endPoint != null) {
                                // Appending an empty string turns the rule id into the String that
                                // setRuleId takes.
                                addr.setRuleId(endPoint.getRuleId() + "");
                                addr.setTitle(endPoint.getLabel());
                                addr.setLat(endPoint.getLatitude());
                                addr.setLng(endPoint.getLongitude());
                            }
                            Logger3.i("name_check", "2:" + addr.getTitle());

                        }
                        showAddress(addr, endPoint);
                    }
                }
        );
    }

    /**
     * Builds the query context in priority order: the search selection (POI, type, city), then the
     * argument address (used once), then only the city of the shown address, then the app's
     * selected city. Fields left unset go out as empty strings. Nothing is sent until the
     * controller exists.
     */
    private void requestRecommend(CaocaoLatLng point) {
        if (pickerController == null) {
            // pass
        } else {
            String poiId = "";
            String typeCode = "";
            String typeDes = "";
            // Local variable. The field of the same name is not changed here.
            String cityCode = "";
            if (selectedEndAddress != null) {
                cityCode = selectedEndAddress.getCityCode();
                poiId = selectedEndAddress.getPoiId();
                typeCode = selectedEndAddress.getTypeCode();
                typeDes = selectedEndAddress.getTypeDes();
            } else if (pendingAddress != null) {
                cityCode = pendingAddress.getCityCode();
                poiId = pendingAddress.getPoiId();
                typeCode = pendingAddress.getTypeCode();
                typeDes = pendingAddress.getTypeDes();
                // Cleared so the argument's POI details go out with the first request only. Later
                // requests fall through to endAddress and send only its city.
                pendingAddress = null;
            } else if (endAddress != null) {
                cityCode = endAddress.getCityCode();
            } else if (AppSettings.getSelectedCity() != null) {
                cityCode = AppSettings.getSelectedCity().getCityCode();
            }
            RouteHost.RouteQuery query = new RouteHost.RouteQuery()
                    .setLat(point.getLat())
                    .setLng(point.getLng())
                    .setPoiId(poiId)
                    .setTypeCode(typeCode)
                    .setTypeDes(typeDes)
                    .setCityCode(cityCode)
                    ;
            pickerController.request(query);
        }
    }

    /**
     * Does nothing when the map is not ready, nothing is selected, or the selection is within 3 of
     * the shown address. Otherwise it animates to the selection, preferring its centre point, and
     * shows it at once. The camera move then triggers a request that carries the selection's POI
     * fields.
     */
    private void moveToSelected() {
        if (mapFragment == null || mapFragment.getMap() == null || selectedEndAddress == null) {
            // pass
        } else if (isSameAddress(endAddress, selectedEndAddress)) {
            // pass
        } else {
            CaocaoLatLng loc;
            if (selectedEndAddress.getCenter() != null) {
                loc = new CaocaoLatLng(selectedEndAddress.getCenter().getLat(), selectedEndAddress.getCenter().getLng());
            } else {
                loc = new CaocaoLatLng(selectedEndAddress.getLat(), selectedEndAddress.getLng());
            }
            mapFragment.animateTo(loc);
            showAddress(selectedEndAddress, null);
        }
    }

    /**
     * Registered in bindMapListeners after setupRecommend, so pickerController is set by the time
     * a marker is clicked. Returning true marks the click handled.
     */
    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            pickerController.onMarkerClick(caocaoMarker);
            return true;
        }
    };
    /**
     * Only ACTION_DOWN counts. It tells the controller, logs a click and sets userTouched for
     * later requests.
     */
    private final CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (pickerController != null) {
                    pickerController.onMapTouchDown();
                }
                TrackUtil2.click("F5955517");
                userTouched = true;
            }
        }
    };

    /**
     * Reads the arguments under the keys written by newInstance. The city code comes from the end
     * address, or from the city model if there is no end address.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            endAddress = (AddressInfo) getArguments().getSerializable("end_address_info");
            orderInfo = (MapAddressOrderInfo) getArguments().getSerializable("map_address_order_info");
            cityModel = (CityModel) getArguments().getSerializable("city_model");
            if (endAddress != null) {
                cityCode = endAddress.getCityCode();
            } else if (cityModel != null) {
                cityCode = cityModel.getCityCode();
            }
            if (orderInfo != null) {
                orderType = orderInfo.getOrderType();
                biz = orderInfo.getBiz();
            }
            // Keeps the argument address so the first recommend request can send its POI fields.
            pendingAddress = endAddress;
        }
    }

    /**
     * Reuses a map fragment already attached under the "MapFragment" tag. Otherwise it creates one
     * centred on the end address (its centre point first), then on the city, and finally with
     * default options.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.common_fragment_recommend_end, viewGroup, false);
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment == null) {
            if (endAddress != null) {
                CaocaoLatLng loc;
                if (endAddress.getCenter() != null) {
                    loc = new CaocaoLatLng(endAddress.getCenter().getLat(), endAddress.getCenter().getLng());
                } else {
                    loc = new CaocaoLatLng(endAddress.getLat(), endAddress.getLng());
                }
                CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(loc, zoomLevel, 0.0f, 0.0f);
                CaocaoMapOptions createMapOption = CCMap.getInstance().createMapOption(cameraPosition);
                mapFragment = CCMap.getInstance().createMapFragment(createMapOption);
            } else if (cityModel != null) {
                CaocaoLatLng loc = new CaocaoLatLng(cityModel.getLat(), cityModel.getLng());
                CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(loc, zoomLevel, 0.0f, 0.0f);
                CaocaoMapOptions createMapOption = CCMap.getInstance().createMapOption(cameraPosition);
                mapFragment = CCMap.getInstance().createMapFragment(createMapOption);
            } else {
                mapFragment = CCMap.getInstance().createMapFragment();
            }
            // The commit is asynchronous, so the map may not exist yet when onViewCreated runs.
            // initMap allows for that.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_map_view, mapFragment, "MapFragment")
                    .commit();
        }
        return view;
    }

    /**
     * Releases the controller along with the view. The reference is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pickerController != null) {
            pickerController.destroy();
        }
    }

    /**
     * This fragment does not use a presenter.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    /**
     * Result of the city picker started with code 8193 in openCityPicker. The chosen city opens
     * the address search straight away.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8193) {
                openSearch((CityModel) data.getSerializable("CITY_RESULT"));
            }
        }
    }


    /**
     * Applies a selection stored by onActivityResult once this screen is in front again.
     */
    @Override
    public void onResume() {
        super.onResume();
        moveToSelected();
    }

    /**
     * Pads the top by the status bar height and binds the views. initMap comes last because
     * bindMapListeners needs bubbleView and the other bound views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()),0,0);
        view.findViewById(R.id.iv_back).setOnClickListener(new ClickProxy(this));
        cityText = (TextView) view.findViewById(R.id.tv_city);
        cityText.setOnClickListener(new ClickProxy(this));
        view.findViewById(R.id.tv_search_address).setOnClickListener(new ClickProxy(this));
        bubbleView = view.findViewById(R.id.middle_bubble_view);
        startAddressText = view.findViewById(R.id.tv_start_address);
        tipsView = view.findViewById(R.id.tv_tips);
        errorCardView = view.findViewById(R.id.tv_card_error);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ClickProxy(this));
        initMap();
    }

    /**
     * Order matters. layoutBubble sets centerOffsetY, which setupRecommend needs for the padding.
     * The controller must exist before the listeners that call it are registered. refreshRecommend
     * then sends the first request.
     */
    private void bindMapListeners() {
        layoutBubble();
        setupRecommend();
        mapFragment.getMap().setOnCameraChangeListener(cameraListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(mapTouchListener);
        refreshRecommend();
    }

    /**
     * Builds the recommend service and the RouteHost controller on the current map, wiring the
     * route, confirm, snap and data listeners.
     */
    private void setupRecommend() {
        recommendService = new RpManager.Builder2()
                .setAppKey(EnvHelper.getBaseCap())
                .build();
        pickerController = new RouteHost.RouteHostBuilder()
                .setAppKey(EnvHelper.getBaseCap())
                .setMap(mapFragment.getMap())
                .setActivity(_mActivity)
                .setEnabled(true)
                .setRouteListener(endPointListener)
                .setRouteCallback(confirmListener)
                .setAdsorbListener(new AdsorbListener() {
                    @Override
                    public void onAdsorb(final AEndPoint ePoint) {
                        // A new point within 3 of the current snap point but in a different
                        // non-null area is taken as a new snap. It is stored, the bubble is reset
                        // and geocoding runs for it.
                        if (!(ePoint == null || adsorbPoint == null || !isSameLocation(new CaocaoLatLng(adsorbPoint.getLatitude(), adsorbPoint.getLongitude()), new CaocaoLatLng(ePoint.getLatitude(), ePoint.getLongitude()))) && ePoint.getAreaIndex() != null && !ePoint.getAreaIndex().equals(adsorbPoint.getAreaIndex())) {
                            adsorbPoint = ePoint;
                            bubbleView.reset();
                            regeocodeAt(new CaocaoLatLng(ePoint.getLatitude(), ePoint.getLongitude()), ePoint);
                        }
                        // A new point away from the current one, or with no current one, only
                        // resets the bubble to loading. No geocode starts here.
                        if (ePoint != null && (adsorbPoint == null || !isSameLocation(new CaocaoLatLng(adsorbPoint.getLatitude(), adsorbPoint.getLongitude()), new CaocaoLatLng(ePoint.getLatitude(), ePoint.getLongitude())))) {
                            bubbleView.reset();
                            Logger2.log("middleBubbleViewV6", "startMapLoading");
                        }
                    }
                })
                .setRouteDataListener(new RouteDataListener() {
                    @Override
                    public void onRequest(CaocaoLatLng point, String ruleId, final RouteDataCallback callback) {
                        // With no callback there is nowhere to answer. A missing point or rule id
                        // is answered with null without a service call.
                        if (callback == null) return;
                        if ((point == null) || TextUtils.isEmpty(ruleId)) {
                            callback.onResult(null);
                        } else {
                            int a = userTouched ? 1 : 0;
                            recommendService.requestRecommend(point, ruleId, a, new RpService.RecommendDataListener() {
                                @Override
                                public void onResult(RpInfo rpInfo) {
                                    // The service reply is reshaped into the RpEndInfo that the
                                    // controller expects, and may be null.
                                    final RpEndInfo recommendResult = convertRecommend(rpInfo);
                                    callback.onResult(recommendResult);
                                }
                            });
                        }
                    }
                })
                .build();
        int offsetLeft = DensityUtil.dpToPx(10.0f);
        int offsetTop = DensityUtil.dpToPx(60.0f);
        int offsetRight = DensityUtil.dpToPx(10.0f);
        // Padding centred on centerOffsetY. For example, map height 2000 and centerOffsetY 900
        // give a bottom of 200 plus 60dp, so the padded area spans 60dp to 1800 minus 60dp,
        // centred at 900.
        int offsetBottom = (mapFragment.getMap().getMapView().getHeight() / 2 - centerOffsetY) * 2 + DensityUtil.dpToPx(60.0f);
        pickerController.setPadding(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /**
     * Sets centerOffsetY to 32% of the device height plus the status bar. For example, 2400 and 80
     * give 848, with 500dp used when the height reads 0.
     */
    private void layoutBubble() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(_mActivity);
        centerOffsetY = (int) (DeviceUtil.getHeight() * 0.32f) + statusBarHeight;
        if (DeviceUtil.getHeight() == 0) {
            centerOffsetY = DensityUtil.dpToPx(500.0f);
        }
        // The bubble may not be laid out yet, so its height falls back to a measured value and
        // then to 210dp.
        int bubbleHeight = bubbleView.getHeight();
        if (bubbleHeight == 0) {
            bubbleView.measure(0, 0);
            bubbleHeight = bubbleView.getMeasuredHeight();
        }
        if (bubbleHeight == 0) {
            bubbleHeight = DensityUtil.dpToPx(210.0f);
        }
        // The bubble's bottom edge lands 36dp below centerOffsetY, since the top margin plus the
        // bubble height equals centerOffsetY plus 36dp.
        params.setMargins(0, centerOffsetY - bubbleHeight + SizeUtil.dpToPx(36.0f), 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        // Moves the map's anchor to (half width, centerOffsetY) so the camera target sits under
        // the bubble.
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, centerOffsetY);
        mapFragment.moveTo(zoomLevel);
    }

    /**
     * Returns null when there are no spots, or when no spot has a name, has a location and lacks
     * "上车" in its name. Kept spots are copied field by field, with the location also used as the
     * coordinate. The polygon is passed through.
     */
    private RpEndInfo convertRecommend(RpInfo recommend) {
        if (recommend == null || recommend.getLbsRecommendAboard() == null || CollectionUtils.isEmpty(recommend.getLbsRecommendAboard().getSpots()))
            return null;
        List<RpInfo.Point> points = recommend.getLbsRecommendAboard().getSpots();
        List<RpEndInfo.Point> spots = new ArrayList<>();
        for (RpInfo.Point point : points) {
            if (point != null && !TextUtils.isEmpty(point.getName()) && !point.getName().contains("上车") && !TextUtils.isEmpty(point.getLocation())) {
                RpEndInfo.Point info = new RpEndInfo.Point();
                info.setLocation(point.getLocation());
                info.setName(point.getName());
                info.setAdsorptionPoint(point.isAdsorptionPoint());
                info.setCoordinate(point.getLocation());
                info.setTypeCode(point.getTypeCode());
                info.setRuleId(point.getRuleId());
                info.setAdsorbent(point.getAdsorbent());
                info.setSource(point.getSource());
                info.setCommonlyUsedType(point.getCommonlyUsedType());
                info.setPoiCode(point.getPoiCode());
                info.setShowText(point.getShowText());
                spots.add(info);
            }
        }
        if (CollectionUtils.isEmpty(spots)) return null;
        RpEndInfo.LbsRecommend info = new RpEndInfo.LbsRecommend();
        info.setSpots(spots);
        info.setPolygonLngLats(recommend.getLbsRecommendAboard().getPolygonLngLats());
        RpEndInfo rpEndInfo = new RpEndInfo();
        rpEndInfo.setLbsRecommend(info);
        return rpEndInfo;
    }

    private void showAddress(AddressInfo address, AEndPoint endPoint) {
        // Set even when null, so confirm then shows the select-end-point toast.
        endAddress = address;
        if (address != null) {
            cityText.setText(CityNameUtils.stripCitySuffix(address.getCityName()));
            startAddressText.setText(address.getTitle());
            // Tips need a drawn recommendation. The green tip shows when the point was snapped and
            // the red tip when it was not.
            if (endRecommendData != null && endRecommendData.isVisible()) {
                tipsView.setVisibility(View.VISIBLE);
                if (endRecommendData.isAdsorbed()) {
                    tipsView.setTextColor(0xFF22C655);
                    tipsView.setText("已推荐终点附近可停靠下车点，原下车点禁止停车");
                } else {
                    tipsView.setTextColor(0xFFEB4747);
                    tipsView.setText("此处禁停，请选择红框外下车");
                }
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
        String bubbleContent;
        // A null address or empty title gives the yellow failure bubble, disables confirm and
        // shows the error card.
        if (address == null || TextUtils.isEmpty(address.getTitle())) {
            // 定位失败
            setBubbleBackground(R.drawable.common_bubble_yellow_r12);
            bubbleContent = "定位失败";
            confirmButton.setEnabled(false);
            errorCardView.setVisibility(View.VISIBLE);
        } else {
            bubbleContent = address.getTitle();
            setBubbleBackground(R.drawable.common_bubble_green_r12);
            confirmButton.setEnabled(true);
            errorCardView.setVisibility(View.GONE);
        }
        int leftIconRes = 0;
        String icon = "";
        String bottomTip = "";
        String bottomColor = "";
        // The red no-parking line in the bubble only shows when a recommendation is drawn and the
        // point is not snapped.
        if (endRecommendData != null && endRecommendData.isVisible() && !endRecommendData.isAdsorbed()) {
            leftIconRes = R.drawable.common_icon_no_parking;
            bottomTip = "请移到红框外下车";
            bottomColor = "#EB4747";
        }
        bubbleView.setBubbleContentWithArrow(bubbleContent, icon, bottomTip, bottomColor, leftIconRes, "", false);
        Logger2.log("middleBubbleViewV6", "updateBubbleInfo");
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.from(bubbleView.getTipImage()).url(icon).scaleType(ImageView.ScaleType.FIT_XY).show();
        }

        // param1 is "2" when a recommendation is drawn, "1" when the endPoint is fence-adsorbent,
        // and absent otherwise.
        if (!recommendTracked) {
            recommendTracked = true;
            Map<String, String> param = new HashMap<>();
            if (endRecommendData != null && endRecommendData.isVisible()) {
                param.put("param1", "2");
            } else if (endPoint != null && endPoint.isFenceAdsorbent()) {
                param.put("param1", "1");
            }
            TrackUtil2.showWithParams("F5793306", null, param);
        }
    }

    /**
     * First request, at the argument address (centre preferred) or else the city. Without either,
     * or without a controller, nothing is requested.
     */
    private void refreshRecommend() {
        if (pickerController != null) {
            CaocaoLatLng location = null;
            if (endAddress != null) {
                if (endAddress.getCenter() != null) {
                    location = new CaocaoLatLng(endAddress.getCenter().getLat(), endAddress.getCenter().getLng());
                } else {
                    location = new CaocaoLatLng(endAddress.getLat(), endAddress.getLng());
                }
            } else if (cityModel != null) {
                location = new CaocaoLatLng(cityModel.getLat(), cityModel.getLng());
            }
            if (location != null) {
                requestRecommend(location);
            }
        }
    }

    /**
     * Binds right away when the map already exists. Otherwise it waits for the map-loaded
     * callback.
     */
    private void initMap() {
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
     * Argument keys must match the ones onCreate reads. Any argument may be null.
     */
    public static RecommendEndFragment newInstance(AddressInfo endAddressInfo, MapAddressOrderInfo orderInfo, CityModel cityModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("end_address_info", endAddressInfo);
        bundle.putSerializable("map_address_order_info", orderInfo);
        bundle.putSerializable("city_model", cityModel);
        RecommendEndFragment fragment = new RecommendEndFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The address must be non-null. It animates to the raw lat and lng, ignoring any centre point,
     * and shows the address before any recommendation arrives.
     */
    public void showAddressAt(AddressInfo address) {
        if (mapFragment != null) {
            CaocaoLatLng loc = new CaocaoLatLng(address.getLat(), address.getLng());
            mapFragment.animateTo(loc);
            showAddress(address, null);
        }
    }

    /**
     * Opens the address search for one END target. Its city is the picked city, else one built
     * from the shown address, else the app's selected city, else an empty CityModel.
     */
    private void openSearch(CityModel modelResult) {
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(false);
        config.setBiz(biz);
        config.setOrderType(orderType);
        config.setNeedRecommend(true);
        ArrayList<AddressConfig> targets = new ArrayList<>();
        AddressConfig target = new AddressConfig(AddressConfig.Type.END);
        CityModel city = modelResult;
        if (city == null) {
            city = new CityModel();
            if (endAddress != null) {
                city.setCityCode(endAddress.getCityCode());
                city.setCityName(endAddress.getCityName());
                city.setLat(endAddress.getLat());
                city.setLng(endAddress.getLng());
            } else if (AppSettings.getSelectedCity() != null) {
                city = AppSettings.getSelectedCity();
            }
        }
        target.setCityModel(city);
        targets.add(target);
        config.setAddressConfigs(targets);

        config.setSource("second_confirm");
        SearchManager.openSearchFromFragment(this, config);
    }

    /**
     * Pauses the controller while the city picker covers the map.
     */
    private void openCityPicker() {
        startForResult(CityFragment.newInstance(1, 2), 8193);
        if (pickerController != null) {
            pickerController.pause();
        }
    }

    /**
     * False once the fragment has no activity, so callbacks that arrive late do nothing.
     */
    public boolean isVisibleFragment() {
        if (getActivity() == null) return false;
        return isSupportVisible();
    }

    /**
     * Keeps the END address from the search result for onResume. Missing data or a null result
     * leaves the previous selection in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // 处理地址检索结果
        HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (result == null) return;
        selectedEndAddress = result.get(AddressConfig.Type.END);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.tv_city) {
            openCityPicker();
        } else if (view.getId() == R.id.tv_search_address) {
            openSearch(null);
        } else if (view.getId() == R.id.btn_confirm) {
            // Blocks confirming without a titled address.
            if (endAddress == null || TextUtils.isEmpty(endAddress.getTitle())) {
                ToastUtil.showMessage("请选择终点");
                return;
            }
            // When the drawn point is inside a no-parking area and fence texts exist, a dialog
            // asks first. The left button confirms anyway and logs param1 "0". The right button
            // only logs "1" and keeps the user here.
            if (endRecommendData != null && endRecommendData.isVisible() && !endRecommendData.isAdsorbed() &&
                    endRecommendData.getInfo() != null &&
                    endRecommendData.getInfo().getFenceRecommend() != null) {
                RpEndInfo.FenceRecommend recommend = endRecommendData.getInfo().getFenceRecommend();
                DialogUtil.show(_mActivity, recommend.getToastTitle(),
                        recommend.getToastContent(),
                        "继续使用",
                        "去修改",
                        new DialogUtil.ClickListener() {
                            @Override
                            public void onLeftClicked() {
                                returnResult();
                                Map<String, String> params = new HashMap<>();
                                params.put("param1", "0");
                                TrackUtil2.clickWithParams("F5793309", null, params);
                            }

                            @Override
                            public void onRightClicked() {
                                Map<String, String> params = new HashMap<>();
                                params.put("param1", "1");
                                TrackUtil2.clickWithParams("F5793309", null, params);
                            }
                        });
            } else {
                returnResult();
            }
        }
    }

    /**
     * Colours the bubble's info container. Does nothing if the content root or the container is
     * missing.
     */
    private void setBubbleBackground(int resId){
        if(bubbleView.getContentRootView()!=null){
            View view = bubbleView.getContentRootView().findViewById(R.id.common_bubble_info_container);
            if(view!=null){
                view.setBackgroundResource(resId);
            }
        }
    }
}
