/*
 * Runs the home screen of a ride-booking flow on a map shared with the host activity. An order
 * type is picked with tabs, the start point is set from the location, the map centre, a
 * recommended point or a search result, and each new input is passed to
 * LuxuryRouter.tryConfirmOrder. When the map has loaded, the camera is centred on a start point
 * and a recommend manager is asked for nearby points; settled camera moves repeat that request.
 * Several flags hold the map state and are shared by the map listeners, the delayed runnables and
 * the lifecycle methods: programmaticMove, pendingMoveToStart, locationPending and lastTarget.
 * EventBus subscriptions last from onCreate to onDestroy, while map listeners are attached on each
 * map load and detached in onSupportInvisible. The screen also counts banner exposures while the
 * panel scrolls and shows unfinished orders as a dialog or a notice.
 */
package cn.belvivo.luxury.product.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import cn.belvivo.common.search.GeoSearchHelper;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.rp.RecommendListener;
import belvivo.sdk.rp.RecommendManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackManager;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.EventServicePush;
import cn.belvivo.common.eventbusDTO.EventUnfinishOrderChanged;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.unfinish.UnfinishOrderItemListener;
import cn.belvivo.common.travel.component.unfinish.UnfinishOrderListListener;
import cn.belvivo.common.travel.component.unfinish.UnfinishOrderManager;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.module.base.TravelBaseFragment;
import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.common.travel.utils.GeoUtil;
import cn.belvivo.common.travel.widget.HomeView;
import cn.belvivo.common.utils.AppLinkChecker;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.NewMiddleBubbleView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.model.EventCityChange;
import cn.belvivo.luxury.model.EventLocation;
import cn.belvivo.luxury.product.home.elements.HomeElements;
import cn.belvivo.luxury.product.home.elements.HomeElementsImpl;
import cn.belvivo.luxury.product.main.LuxuryMainFragment;
import cn.belvivo.luxury.utils.AddressSearchUtil;
import cn.belvivo.luxury.utils.LuxuryMapHelper;
import cn.belvivo.luxury.utils.LuxuryRouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for LuxuryHomePresenter, which createPresenter builds with this fragment, and
 * handles the overridden contract callbacks for elements, banners, hints, tabs, addresses and time
 * choices.
 */
public class LuxuryHomeFragment extends TravelBaseFragment implements View.OnClickListener, HomeContract.Screen, HomeContract.Listener {
    private HomeView homeView;
    private View rightMenus;
    private View recommendContainer;
    private View recommendLine;
    private View bottomInfo;

    private View bannerBg;
    private View backgroundView;
    private View pressView;
    private NewMiddleBubbleView bubbleView;
    /**
     * Set once the recommend panel has been opened from a result, so later results do not open it
     * again; only hideRecommend clears it.
     */
    private boolean recommendShown;

    /**
     * Null until the first map load assigns it in onMapLoaded, which is why onSupportInvisible and
     * onMapElementError check it before use.
     */
    private CaocaoMapElementDelegate mapDelegate;
    private CaocaoMapFragment mapFragment;
    /**
     * Built once in onCreate by initOrderChecker and used by every delayed unfinished-order check.
     */
    private UnfinishOrderManager orderChecker;
    private Dialog unfinishDialog;

    /**
     * Index 0 holds the start address and index 1 the destination; onCreate seeds the start from
     * AppConfig, and a camera move away from lastTarget sets it back to null.
     */
    private AddressInfo[] addressPair = new AddressInfo[2];
    private LuxuryMainFragment.ViewSwitchListener panelListener;
    /**
     * The airport, booking date and flight info below are passed to tryConfirmOrder with the
     * addresses; resetOrderState clears them after a confirmation succeeds or the tab changes.
     */
    private Airport airport;
    private Date bookingDate;

    private FlightNoInfo flightInfo;
    /**
     * Lets onMapLoaded centre on currentAddress only on the first load after the view is created;
     * onViewCreated sets it to true again.
     */
    private boolean firstLocation = true;
    /**
     * Allows the zoom to ZOOM_LEVEL just once, on the first batch of more than three map elements.
     */
    private boolean firstElements = true;
    /**
     * Copied, like recommendType, from a recommended point chosen on the map, and passed on to
     * order confirmation.
     */
    private String poiId;
    /**
     * Posts every delayed runnable of this fragment; onSupportInvisible drops all pending posts in
     * one call.
     */
    private Handler handler = new Handler();
    /**
     * Camera target the map last settled on. onCameraChange compares with it to tell that the map
     * moved away, and while it is null no move clears the start address.
     */
    private CaocaoLatLng lastTarget;
    /**
     * Row count of the input container after the last animateInputHeight; 0 before the first call,
     * and that case is animated as if 3 rows were shown.
     */
    int inputRows;
    /**
     * Order type set by onTabSelected: position 0 gives 2, 1 gives 3, 2 gives 4 and 3 gives 5; 2
     * matches the first tab.
     */
    private int orderType = 2;
    private boolean hasBanner;

    private AddressInfo lastStartAddress;
    /**
     * Not reassigned in this class, so the offset < maxOffset tests in the scroll listener hold
     * for any offset below Integer.MAX_VALUE.
     */
    private int maxOffset = Integer.MAX_VALUE;
    private int timeSlot;
    private RecommendManager recommendManager;
    private boolean mapTouched;
    private int recommendType;
    private UnFinishOrderList unfinishOrder;
    /**
     * Pixel height of one banner, computed in showBanners; while it is 0 the scroll listener
     * counts no exposures, which also avoids dividing by zero.
     */
    private int bannerStep;
    private List<AdInfo> adList;
    /**
     * City code of the start address whose city config and ads were last requested, so a new start
     * in the same city does not load them again.
     */
    private String cityCode;
    private CaocaoAddressInfo currentAddress;
    /**
     * While true, updateLocation stores the new position but does not recentre the map. A touch, a
     * start or flight pick, or a failed city location sets it; locationTask and serviceBack clear
     * it.
     */
    private boolean locationPending;
    /**
     * Set when a start address or flight was picked from a result page, so the next onMapLoaded
     * takes the branch that centres on that choice.
     */
    private boolean pendingMoveToStart;
    /**
     * True while moveMapTo animates the camera; onMapLoaded consumes it and returns early instead
     * of running its own centring.
     */
    private boolean programmaticMove;
    /**
     * Keeps the unfinished-order dialog to one showing per fragment instance; later lists go to
     * the notice area, and onDestroy clears the flag.
     */
    private boolean hasShownDialog;
    /**
     * True from the first onCameraChange until onCameraChangeFinish; onTabSelected uses it to
     * leave the start title empty while the map is moving.
     */
    private boolean cameraMoved;
    /**
     * Hint from the presenter, shown in the start field only when refreshStartAddressHint finds an
     * accurate location and no picked address.
     */
    private String hintText;
    /**
     * 1-based banner positions already reported as exposed, so each banner is sent once until a
     * scroll reset clears the list.
     */
    private ArrayList<Integer> exposedPositions;

    /**
     * Posted with a delay, so visibility is checked again when it runs rather than when it was
     * posted.
     */
    private Runnable unfinishCheckTask = new Runnable() {
        @Override
        public void run() {
            if (isPageVisible()) {
                orderChecker.checkUnfinishOrder();
            }
        }
    };
    /**
     * Set after the user picks a start address from search; from then on refreshStartAddressHint
     * keeps the hint empty.
     */
    private boolean addressPicked;

    /**
     * Registered by mapLoadTask on each visible cycle. It sets up recommendations and listeners,
     * then centres the camera on the best known start point and asks for nearby points.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mapFragment.clear(true);
            mapFragment.getMap().setOnMarkerClickListener(markerListener);
            // The manager is built on the first load only and kept across visibility cycles;
            // setRecommendEnabled switches it on and off later.
            if (recommendManager == null) {
                recommendManager = new RecommendManager.Builder()
                        .setUrl(AppUrlConfig.BASE_URL)
                        .setMap(mapFragment.getMap())
                        .setBizType(1)
                        .setActivity(getActivity())
                        .setRecommendListener(recommendListener)
                        .build();
                recommendManager.setEnable(true);
            }
            // A moveMapTo animation is already placing the camera, so both flags are consumed and
            // the next load takes the normal path. The camera listener is left to moveMapTo's
            // callbacks or cameraCheckTask to restore.
            if (programmaticMove) {
                programmaticMove = false;
                pendingMoveToStart = false;
                return;
            }
            // Clears the map again after the early-return check and redraws the recommend points
            // onto it.
            mapFragment.clear(true);
            if (recommendManager != null) {
                recommendManager.redraw();
            }
            mapFragment.getMap().setOnCameraChangeListener(cameraListener);
            // A touch-down counts as a user move: the global moved flag is read back in
            // onViewCreated, locationPending stops location fixes from recentring, and mapTouched
            // lets onCameraChange show the moving bubble.
            mapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        AppConfig.setMapMoved(true);
                        locationPending = true;
                        mapTouched = true;
                    }
                }
            });
            // The element delegate is fetched again on each load and prepared before elements
            // arrive through onElementsLoaded.
            mapDelegate = mapFragment.getMapDelegate();
            LuxuryMapHelper.initElementDelegate(mapDelegate);
            CaocaoCameraPosition cameraPosition = mapFragment.getMap().getCameraPosition();
            CaocaoLatLng mapCenter = cameraPosition.getTarget();

            // Pending choice from onFragmentResult. For pickup (order type 3) the map was already
            // animated to the flight, so only points around the flight are requested; other types
            // move to the start unless it is already centred.
            if (pendingMoveToStart) {
                pendingMoveToStart = false;
                if (TYPE_PICKUP == orderType) {
                    if (flightInfo != null) {
                        CaocaoLatLng target = new CaocaoLatLng(flightInfo.getLat(), flightInfo.getLng());
                        requestNearbyRecommend(target, false);
                    }
                } else {
                    if (addressPair[0] != null) {
                        CaocaoLatLng address = new CaocaoLatLng(addressPair[0].getLat(), addressPair[0].getLng());
                        if (!GeoUtil.isSamePosition(address, mapCenter)) {
                            mapFragment.moveTo(address, 15.0F);
                        } else {
                            requestNearbyRecommend(address, true);
                        }
                    }
                }
            } else {
                // Normal priority: the saved start address, then on the first load the last
                // reported fix, after that the global location, and last the global location when
                // a location city code is known.
                if (addressPair[0] != null) {
                    CaocaoLatLng address = new CaocaoLatLng(addressPair[0].getLat(), addressPair[0].getLng());
                    if (!GeoUtil.isSamePosition(address, mapCenter)) {
                        // No request is made here when the camera has to move; only the
                        // already-centred case requests points directly.
                        mapFragment.moveTo(address, 15.0F);
                    } else {
                        // Recorded so the next camera change can tell whether the map has left
                        // this start point.
                        lastTarget = new CaocaoLatLng(addressPair[0].getLat(), addressPair[0].getLng());
                        requestNearbyRecommend(address, false);
                    }
                } else if (firstLocation && currentAddress != null) {
                    firstLocation = false;
                    CaocaoLatLng address = new CaocaoLatLng(currentAddress.getLat(), currentAddress.getLng());
                    if (GeoUtil.isSamePosition(address, mapCenter)) {
                        requestNearbyRecommend(address, false);
                    } else {
                        mapFragment.moveTo(address, 15.0F);
                    }
                } else if (!firstLocation && AppConfig.getLocation() != null) {
                    CaocaoLatLng address = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                    if (GeoUtil.isSamePosition(address, mapCenter)) {
                        requestNearbyRecommend(address, false);
                    } else {
                        mapFragment.moveTo(address, 15.0F);
                    }
                } else if (!TextUtils.isEmpty(AppConfig.getLocationCityCode()) && AppConfig.getLocation() != null) {
                    CaocaoLatLng address = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                    if (GeoUtil.isSamePosition(address, mapCenter)) {
                        requestNearbyRecommend(address, false);
                    } else {
                        mapFragment.moveTo(address, 15.0F);
                    }
                }
            }
        }
    };
    /**
     * Lets only the first of onCancel, the delayed onFinish runnable or cameraCheckTask restore
     * the camera listener after a moveMapTo animation.
     */
    private boolean cameraCheckDone = false;

    /**
     * Fallback posted by moveMapTo 550 ms (220 + 300 + 30) after a 200 ms animation starts; it
     * restores the camera listener if neither animation callback has done so.
     */
    private Runnable cameraCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!cameraCheckDone) {

                programmaticMove = false;
                mapFragment.getMap().setOnCameraChangeListener(cameraListener);
                LogWriter.e("mMapFragment", "mListenerCheckonFinish2");
                cameraCheckDone = true;
            }
        }
    };

    /**
     * Attached on map load and after each programmatic move, and detached while moveMapTo animates
     * so its own moves do not clear the start address.
     */
    private CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {

        @Override
        public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
            if (!isPageVisible()) {
                return;
            }
            cameraMoved = true;
            // A move away from the last settled target drops the start address and shows the
            // "getting start address" text; the moving bubble appears only for touch-driven moves.
            if (lastTarget != null && !GeoUtil.isSamePosition(caocaoCameraPosition.getTarget(), lastTarget)) {
                addressPair[0] = null;
                updateElement(R.id.fl_input_container,
                        1, getString(R.string.luxury_home_get_start_address_ing));
                if (mapTouched) {

                    updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_MOVING, 0, null, 0);
                }
            }
        }

        @Override
        public void onCameraMoveCanceled() {

        }

        @Override
        public void onCameraMoveStarted(int reason) {

        }

        @Override
        public void onCameraMove() {

        }

        @Override
        public void onCameraIdle() {
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
            // Cleared before the visibility check, so a move that finishes while the page is
            // hidden still resets the touch flag.
            mapTouched = false;
            if (!isPageVisible()) {
                return;
            }
            cameraMoved = false;
            // Requests points for the new centre and records it as lastTarget.
            processCameraChangeFinish(caocaoCameraPosition);
        }
    };


    /**
     * Equals the order type that onTabSelected sets for position 1, the pickup input.
     */
    private static final int TYPE_PICKUP = 3;
    /**
     * Forwards marker taps to the recommend manager and returns true in every case, including when
     * the manager throws.
     */
    private CaocaoOnMarkerClickListener markerListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            try {
                if (recommendManager != null) {
                    recommendManager.onMarkerClick(caocaoMarker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    private RecommendListener recommendListener = new RecommendListener() {
        @Override
        public void onRequestStart(CaocaoLatLng caocaoLatLng) {
            // Each recommend request starts by putting the bubble into its loading state.
            updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null, 0);
        }

        @Override
        public void onRequestFinish(@Nullable RpInfo rpInfo, @Nullable List<APoint> list) {

            // The panel opens only for recommend type 1 with at least one point, and never for
            // order types 3 or 4; any other result hides it and clears recommendShown.
            if (rpInfo != null && rpInfo.getRecommendType() == 1 && !CollectionUtils.isEmpty(list)) {

                if (orderType != 3 && orderType != 4) {
                    if (!recommendShown) {
                        showRecommend();
                        recommendShown = true;
                    }
                } else {
                    hideRecommend();
                }

            } else {
                hideRecommend();
            }
        }

        @Override
        public void onPointSelected(CaocaoLatLng target, APoint point, boolean b) {

            // When a point was chosen and a target is given, the point's address is geocoded and
            // used as the start; otherwise nearby cars are reloaded for the current start.
            if (target != null && b) {
                reverseGeocodeWithPoint(target, point);
            } else {
                requestRecommendForStart();
            }
        }
    };

    /**
     * Zoom used once, for the first batch of more than three map elements.
     */
    private static final int ZOOM_LEVEL = 17;

    @Override
    protected Object createContent() {
        // Supplies the HomeElementsImpl whose tab, input, menu, notify and banner modules this
        // fragment attaches.
        return createViewModel();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Does nothing before the first map load has built the recommend manager.
     */
    private void setRecommendEnabled(boolean enabled) {
        if (recommendManager != null) {
            recommendManager.setEnable(enabled);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration here pairs with the unregister in onDestroy, so subscriptions last
        // for the fragment's whole life, not only while it is visible.
        super.onCreate(savedInstanceState);
        exposedPositions = new ArrayList<>();
        addressPair[0] = AppConfig.getStartAddress();
        lastStartAddress = addressPair[0];
        EventBus.getDefault().register(this);
        initOrderChecker();
    }

    /**
     * The host activity must implement MapFragmentHolder, or the cast throws ClassCastException;
     * the map fragment is shared with the host, not owned here.
     */
    private void bindMapFragment() {
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindMapFragment();
        // The four tab labels are in position order 0 to 3, the positions onTabSelected maps to
        // order types 2, 3, 4 and 5.
        attachElement(R.id.fl_tab_container, ((HomeElements) content).getTabModule(), "预约", "接机", "送机", "包车");
        attachElement(R.id.fl_input_container, ((HomeElements) content).getBookingInputModule());
        attachElement(R.id.ll_right_menus, ((HomeElements) content).getRightMenuModule());
        ((HomeContract.Presenter) mPresenter).start();
        // Restores the global moved flag, so a map the user moved before the view was recreated is
        // not pulled back by the next location fix.
        locationPending = AppConfig.isMapMoved();

        bannerBg = view.findViewById(R.id.fl_banner_bg_container);
        backgroundView = view.findViewById(R.id.view_background);
        pressView = view.findViewById(R.id.iv_main_press);
        homeView = (HomeView) view.findViewById(R.id.home_view);
        rightMenus = view.findViewById(R.id.ll_right_menus);
        bottomInfo = view.findViewById(R.id.ll_bottom_info);
        recommendContainer = view.findViewById(R.id.ll_recommend_container);
        recommendLine = view.findViewById(R.id.ll_recommend_line);
        bubbleView = (NewMiddleBubbleView) view.findViewById(R.id.middle_bubble_view);
        bubbleView.setOnArrowClickListener(new NewMiddleBubbleView.ArrowClickListener() {
            @Override
            public void onClick() {
                // The arrow opens start search only outside order types 4 and 5, and only when
                // logged in; otherwise checkLoginState posts a login request.
                if (!(orderType == 5 || orderType == 4)) {
                    if (checkLoginState()) {
                        onStartAddressClick();
                    }
                }
            }
        });
        view.findViewById(R.id.iv_main_press).setOnClickListener(this);
        view.findViewById(R.id.rl_recommend_warn_close).setOnClickListener(this);

        // Fade distance of 124 dp for the banner background, press view and background while the
        // panel scrolls.
        final int threshold = DensityUtil.dpToPx(124);
        final int screenHeight = DeviceUtil.getHeight();
        homeView.setScroolListener(new HomeView.ScrollListener() {
            @Override
            public void onScrollChanged(int offset, int topOffset) {

                float alpha;
                if (offset < threshold) {
                    // Alpha falls off linearly between topOffset and the threshold: with threshold
                    // 372 px, topOffset 0 and offset 186, alpha is (372 - 186) / 372 = 0.5; an
                    // offset above topOffset but small enough gives more than 1, which is clamped.
                    alpha = (float) (threshold - offset) / (threshold - topOffset);
                    if (alpha > 0) {
                        if (alpha > 1) {
                            alpha = 1f;
                        }
                        sv(bannerBg, pressView, backgroundView);
                        bannerBg.setAlpha(alpha);
                        backgroundView.setAlpha(alpha);
                        pressView.setAlpha(alpha);
                    }
                } else {
                    sg(bannerBg, pressView, backgroundView);
                    bannerBg.setAlpha(0f);
                    pressView.setAlpha(0f);
                    backgroundView.setAlpha(0f);
                }

                // Counts banners visible below the panel top by integer division: screenHeight
                // 2000, topOffset 200, offset 400, 2 dp as 6 px and bannerStep 300 give 1406 / 300
                // = 4, so positions 1 to 4 are reported.
                if (offset > 0 && offset < maxOffset && bannerStep != 0) {
                    int num = (screenHeight - topOffset - offset + DensityUtil.dpToPx(2)) / bannerStep;
                    LogWriter.e("Top", "count:" + num);
                    reportBannerExposure(num);
                } else if (offset < 0 && offset < maxOffset && bannerStep != 0) {
                    // A negative offset means the panel is pulled past its rest point, so its size
                    // adds to the visible height.
                    int num = (screenHeight - topOffset + Math.abs(offset)) / bannerStep;
                    LogWriter.e("Top", "count:" + num);
                    reportBannerExposure(num);
                }

            }

            @Override
            public boolean shouldIgnoreTouch(MotionEvent event) {
                // Touches on the right-hand menus are not handled as panel scrolls.
                return HomeView.isTouchInView(rightMenus, event);
            }

            @Override
            public void onScrollStateChanged(boolean fullyExpanded, boolean halfExpanded, int offset, boolean reset) {
                super.onScrollStateChanged(fullyExpanded, halfExpanded, offset, reset);
                try {
                    if (CollectionUtils.isEmpty(adList)) {
                        return;
                    }

                    // A reset empties the exposure record, so the same banners can be reported
                    // again.
                    if (reset && exposedPositions != null) {
                        exposedPositions.clear();
                        LogWriter.e("LuxuryHomeFragment", " clear:" + exposedPositions.size());
                    }

                    int exposeHeight = 0;
                    if (fullyExpanded) {
                        if (offset < 0) {
                            // Fully expanded: visible height is the screen minus the bottom info
                            // bar, adjusted by the offset in either direction.
                            exposeHeight = DeviceUtil.getHeight() + Math.abs(offset) - bottomInfo.getHeight();
                        } else {
                            exposeHeight = DeviceUtil.getHeight() - offset - bottomInfo.getHeight();
                        }
                    } else if (halfExpanded) {
                        // Half expanded: a further 88 dp is taken off the visible height.
                        exposeHeight = DeviceUtil.getHeight() - bottomInfo.getHeight() - DensityUtil.dpToPx(88);
                    }

                    if (bannerStep != 0 && exposeHeight != 0) {
                        // Rounds, not truncates, with 8 dp of spacing per banner: 1500 px over 300
                        // + 24 px is 4.63, so 5 positions are reported.
                        int count = Math.round((float) exposeHeight / (bannerStep + DensityUtil.dpToPx(8)));
                        reportBannerExposure(count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Positions the menus and map logo once the bottom bar has been laid out.
        updateBottomMargin();
        firstLocation = true;

        if (addressPair == null) {
            addressPair = new AddressInfo[2];
        }
        // Shows the stored start address as soon as the input module is attached.
        if (addressPair[0] != null) {
            updateElement(R.id.fl_input_container, 1, addressPair[0].getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the page is visible; the unfinished-order check also needs business 23 to
        // be current.
        if (isPageVisible()) {
            setRecommendEnabled(true);
            EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));

            if (AppConfig.isCurrentBiz(23)) {
                scheduleUnfinishCheck();
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        try {
            TrackManager.onPageStart(this, "E048210");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setRecommendEnabled(true);
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));

        updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null, 0);

        // Removes any earlier post first, so a quick hide-and-show leaves one pending mapLoadTask;
        // the 320 ms delay runs it after the page is shown.
        handler.removeCallbacks(mapLoadTask);
        handler.postDelayed(mapLoadTask, 320);

        if (AppConfig.isCurrentBiz(23)) {
            scheduleUnfinishCheck();
        }
    }

    @Override
    public void onSupportInvisible() {
        // Undoes what becoming visible set up: tracking, recommendations, presenter requests,
        // every pending runnable, map listeners, the dialog and lastTarget.
        super.onSupportInvisible();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("BizId", "23");
            TrackManager.onPageEnd(this, "E048210", null, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRecommendEnabled(false);
        ((HomeContract.Presenter) mPresenter).cancel();
        // Drops every pending post, including mapLoadTask, locationTask, cameraCheckTask and
        // unfinishCheckTask.
        handler.removeCallbacksAndMessages(null);

        setLogoBottomMargin3(30);
        // mapDelegate is null until the first map load, so before that nothing is cleared or
        // detached.
        if (mapDelegate != null && mapFragment.getMap() != null) {
            mapDelegate.clearAllElement();
            mapFragment.clear(true);
            mapFragment.getMap().setOnCameraChangeListener(null);
            mapFragment.getMap().setOnMarkerClickListener(null);
            mapFragment.getMap().setOnMapTouchListener(null);
        }
        if (unfinishDialog != null) {
            unfinishDialog.dismiss();
        }
        // With no last target, the first camera change after the page returns does not clear the
        // start address.
        lastTarget = null;
    }

    /**
     * Checks only for logged-in users; removing the pending task first means several triggers
     * within 200 ms run one check.
     */
    private void scheduleUnfinishCheck() {
        if (UserPrefs.isLogin()) {

            handler.removeCallbacks(unfinishCheckTask);
            handler.postDelayed(unfinishCheckTask, 200);
        }
    }

    /**
     * Each link of the chain is null-checked, since the map or its UI settings may not exist yet.
     */
    private void setLogoBottomMargin3(int bottomMargin) {
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null)
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(bottomMargin);
    }

    /**
     * Request code 4097 marks a start search and 4098 a destination search; onFragmentResult
     * handles each, and the current start is passed in both cases.
     */
    private void openBookingPage(boolean end) {
        int requestCode = 4097;
        if (end) {
            requestCode = 4098;
        }
        LuxuryRouter.openSearchAddress(this, addressPair[0], orderType, requestCode);
    }

    /**
     * A zoomLevel of 0 keeps the current zoom. With forced set, the camera animates even onto the
     * same target when the zoom is not 15; with the same target and forced false, nothing moves.
     */
    private void moveMapTo(final CaocaoLatLng target, float zoomLevel, boolean forced) {
        if (mapFragment.getMap() != null) {
            CaocaoCameraPosition cameraPosition = mapFragment.getMap().getCameraPosition();

            if (!GeoUtil.isSamePosition(cameraPosition.getTarget(), target) ||
                    (forced && cameraPosition.getZoom() != 15)) {
                if (zoomLevel == 0) {
                    zoomLevel = cameraPosition.getZoom();
                }
                // The camera listener is detached during the animation so this move neither clears
                // the start address nor starts a second request; cameraCheckTask is the fallback
                // if no callback arrives.
                programmaticMove = true;
                mapFragment.getMap().setOnCameraChangeListener(null);
                cameraCheckDone = false;
                LogWriter.e("mMapFragment", "move");
                handler.removeCallbacks(cameraCheckTask);
                handler.postDelayed(cameraCheckTask, 220 + 300 + 30);
                mapFragment.animateTo(target, zoomLevel, 200, new CaocaoCameraUpdateCallback() {
                    @Override
                    public void onCancel() {
                        // A cancelled animation restores the listener at once but leaves
                        // lastTarget unchanged.
                        programmaticMove = false;
                        mapFragment.getMap().setOnCameraChangeListener(cameraListener);
                        cameraCheckDone = true;
                        handler.removeCallbacks(cameraCheckTask);
                        LogWriter.e("mMapFragment", "onCancel");
                    }

                    @Override
                    public void onFinish() {

                        // The listener is restored 100 ms after the animation finishes, and
                        // lastTarget becomes this target so later changes are measured from it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                programmaticMove = false;
                                mapFragment.getMap().setOnCameraChangeListener(cameraListener);
                                cameraCheckDone = true;
                                lastTarget = target;
                                handler.removeCallbacks(cameraCheckTask);
                                LogWriter.e("mMapFragment", "mListenerCheckonFinish1");
                            }
                        }, 100);
                        LogWriter.e("mMapFragment", "onFinish");
                        // Points are requested as soon as the animation ends, without waiting for
                        // the delayed restore.
                        requestNearbyRecommend(target, true);

                    }
                });
            }
        }
    }

    /**
     * Clears the start point and every pending-move flag, so the next map load centres on the
     * location again.
     */
    @Subscribe
    public void serviceBack(ServiceBack serviceBack) {
        addressPair[0] = null;
        currentAddress = null;
        pendingMoveToStart = false;
        programmaticMove = false;
        addressPicked = false;
        locationPending = false;
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        scheduleUnfinishCheck();
    }

    /**
     * A token expiry drops the cached order list, resets the notice module to its empty state and
     * pops back to this fragment.
     */
    @Subscribe
    public void loginOut(TokenExpireEvent eventBusTokenExpire) {
        unfinishOrder = null;
        attachOrUpdateElement(R.id.ll_notify_container, ((HomeElements) content).getNotifyModule(), 1);
        popTo(getClass(), false);
    }

    /**
     * Ignores a null position; otherwise requests points for the centre and records it as
     * lastTarget.
     */
    private void processCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
        if (caocaoCameraPosition != null) {
            LogWriter.e("mMapFragment", "processCameraChangeFinish");
            requestNearbyRecommend(caocaoCameraPosition.getTarget(), false);
            lastTarget = caocaoCameraPosition.getTarget();
        }
    }

    /**
     * No-op before the manager exists or for a null position; an empty city code is sent when no
     * current city is set.
     */
    void requestNearbyRecommend(CaocaoLatLng latLng, boolean animating) {
        if (recommendManager == null || latLng == null) {
            return;
        }
        CityModel cityModel = AppConfig.getCurrentCity();
        String cityCode = cityModel != null ? cityModel.getCityCode() : "";
        // The recommend manager takes the centre and the city; whether the map animates is not passed.
        recommendManager.request(latLng.getLat(), latLng.getLng(), cityCode);
    }

    /**
     * Order types 4 and 5 use the plain bubble styles. For other types, text is bold for type 0 or
     * 3. A positive errorCode is shown as a number beside the luxury_confirm_start_min text.
     */
    public void updateBubbleStatus(NewMiddleBubbleView.Status status, int errorCode, String message, int type) {

        if (status == NewMiddleBubbleView.Status.STATUS_LOADING) {
            bubbleView.setLoading();
        } else if (status == NewMiddleBubbleView.Status.STATUS_FINISH) {
            if (orderType == 5 || orderType == 4) {
                if (errorCode > 0) {
                    bubbleView.setFinishWithPureGreen(String.valueOf(errorCode), getString(R.string.luxury_confirm_start_min));

                } else {
                    bubbleView.setFinishWithPureWhite(message, false);
                }
            } else {
                boolean bold = (type == 0 || type == 3);
                if (errorCode > 0) {
                    bubbleView.setFinishWithGreenAndWhite(String.valueOf(errorCode), getString(R.string.luxury_confirm_start_min), message, bold);
                } else {
                    bubbleView.setFinishWithPureWhite(message, bold);
                }
            }

        } else if (status == NewMiddleBubbleView.Status.STATUS_MOVING) {
            bubbleView.setMoving();
        }
    }

    /**
     * False once the fragment has no activity, so late callbacks after detach do nothing.
     */
    public boolean isPageVisible() {
        if (getActivity() != null) {
            return isSupportVisible();

        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.luxury_frg_home;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start; getView is null before the view exists.
        View view = getView();
        if (view != null) {
            view.setClickable(false);
        }
    }

    protected HomeElements createViewModel() {
        return new HomeElementsImpl();
    }

    protected HomeContract.Presenter createPresenter() {
        return new LuxuryHomePresenter(this);
    }

    /**
     * A null fix is ignored. A fix under 20 from the stored one refreshes only the hint and keeps
     * the old fix as the baseline: one 15 away returns early, and a later one 25 from the baseline
     * recentres the map.
     */
    public void updateLocation(CaocaoAddressInfo addressInfo) {
        if (addressInfo != null) {
            if (isPageVisible() && !locationPending) {
                CaocaoLatLng newAddress = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
                if (currentAddress != null && GeoUtil.getDistance(new CaocaoLatLng(currentAddress.getLat(), currentAddress.getLng()), newAddress) < 20) {
                    refreshStartAddressHint();
                    return;
                }
                if (mapFragment != null && mapFragment.getMap() != null) {
                    // Moves only when visible and no user move or pick is pending; the new fix is
                    // stored in both cases.
                    mapFragment.animateTo(newAddress, 15.0F);
                }
            }
            currentAddress = addressInfo;
            refreshStartAddressHint();
        }
    }

    private void refreshStartAddressHint() {
        // The hint is empty with no location, accuracy below 70 or a picked address; element state
        // 3 is the hint slot.
        if (AppConfig.getLocation() == null || AppConfig.getLocation().getAccuracy() < 70 || addressPicked) {
            updateElement(R.id.fl_input_container, 3, "");
        } else {
            updateElement(R.id.fl_input_container, 3, hintText);
        }
    }

    public void onCityLocated(CityModel cityModel) {
        // A missing or unsuccessful first city location stops later fixes from recentring the map.
        if (cityModel == null || !cityModel.isFirstLocationSuccess()) {
            locationPending = true;
        }
    }

    @Subscribe
    public void checkUnfinishOrder(EventServicePush eventBusServiceStartPop) {
        scheduleUnfinishCheck();
    }

    @Override
    public void onElementsLoaded(ArrayList<CaocaoMapElement> elements, int errorCode, String message) {

        if (isPageVisible()) {
            // On success the bubble is set and old elements are cleared before the new list is
            // applied; the status set after the list then shows the final error code and message.
            if (errorCode == 0) {
                updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, message, 0);
                mapDelegate.updateElements(new ArrayList<CaocaoMapElement>());
            }
            // Zooms in only on the first batch with more than three elements.
            if (firstElements && elements.size() > 3) {
                mapFragment.animateTo(ZOOM_LEVEL);
                firstElements = false;
            }
            mapDelegate.updateElements(elements);

            updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, errorCode, message, 0);
        }

    }

    @Override
    public void onMapElementError(String message, int type) {
        // Clears any shown elements and shows the message; type 2 leaves the bubble text non-bold.
        if (mapDelegate != null) {
            mapDelegate.updateElements(new ArrayList<CaocaoMapElement>());
        }
        updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, message, type);
    }

    @Override
    public void onPanelExpandChanged(boolean isFullyExpanded) {
        // The panel listener may be unset, and then the expand state is not passed on.
        if (panelListener != null) {
            panelListener.setRecommendShown(isFullyExpanded);
        }
    }

    @Override
    public void showAdNotify(AdInfo ad) {
        // With a visible page and an ad, the notice shows it in state 2 and reports the showing;
        // otherwise the notice goes to state 2 with no ad.
        if (isPageVisible() && ad != null) {
            attachOrUpdateElement(R.id.ll_notify_container, ((HomeElements) content).getNotifyModule(), 2, ad);

            SendDataUtil.show("F040004", null, buildAdParams(ad, "102"));
        } else {
            attachOrUpdateElement(R.id.ll_notify_container, ((HomeElements) content).getNotifyModule(), 2);
        }
        updateBottomMargin();
    }

    @Override
    public void showBanners(List<AdInfo> ads) {
        adList = ads;

        // hasBanner adds 30 dp to the bottom margin in updateBottomMargin.
        hasBanner = !CollectionUtils.isEmpty(ads);
        final HomeView homeView = (HomeView) rootView.findViewById(R.id.home_view);
        final ViewGroup bannerContainer = (ViewGroup) rootView.findViewById(R.id.fl_banner_container);
        attachOrUpdateElement(R.id.fl_banner_container, ((HomeElements) content).getBannerModule(), ads, homeView, bannerContainer, 0);
        updateBottomMargin();
        // Banner height is 0.362 of the width less 16 dp: width 1080 and 16 dp as 48 px give 1032
        // × 0.362 = 373.58, truncated to 373.
        bannerStep = (int) ((DeviceUtil.getWidth() - DensityUtil.dpToPx(16)) * 0.362);
    }

    @Override
    public void onHintText(String message) {
        hintText = message;
    }

    @Override
    public void onAirportSelected(Airport airport) {
        // Used only in order type 4; a null airport shows an empty title.
        if (orderType == 4) {
            this.airport = airport;
            String title = this.airport != null ? this.airport.getFlightArrAirport() : "";
            updateElement(R.id.fl_input_container, 5, title);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled searches leave every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    AddressInfo addressInfo = AddressSearchUtil.resultAddress(data);
                    // Flags are set before setStartAddress, so the hint is cleared and the
                    // map-loaded path knows a chosen start is pending.
                    pendingMoveToStart = true;
                    addressPicked = true;
                    locationPending = true;
                    refreshStartAddressHint();
                    setStartAddress(addressInfo);

                    if (addressInfo != null) {
                        CaocaoLatLng address = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
                        // Zoom 0 keeps the current zoom; nearby cars and recommend points are
                        // requested for the new start right away.
                        moveMapTo(address, 0, false);
                        requestRecommendForStart();
                        requestNearbyRecommend(address, true);
                    }
                    break;
                case 4098:
                    AddressInfo endAddressInfo = AddressSearchUtil.resultAddress(data);
                    setDestAddress(endAddressInfo);
                    break;
                case 4100:
                    // A flight result centres the map on the flight's coordinates, shows the
                    // flight in input state 4 and loads cars there using the flight's city code.
                    flightInfo = (FlightNoInfo) data.getSerializable("FLY_INFO");

                    if (flightInfo != null) {
                        locationPending = true;
                        pendingMoveToStart = true;
                        mapFragment.animateTo(new CaocaoLatLng(flightInfo.getLat(), flightInfo.getLng()));
                        updateElement(R.id.fl_input_container, 4, flightInfo);

                        double lat = flightInfo.getLat();
                        double lng = flightInfo.getLng();
                        String endCityCode = flightInfo.getCityCode();
                        ((HomeContract.Presenter) mPresenter).loadNearbyCars(lat, lng, endCityCode, orderType);
                        checkOrderReady();
                    }
                    break;
                case 4101:
                    // An airport result goes through onAirportSelected, which keeps it only in
                    // order type 4.
                    airport = (Airport) data.getSerializable("AIRPORT_MESSAGE");
                    onAirportSelected(airport);
                    checkOrderReady();
                    break;
                default:
                    break;
            }
        }

    }

    private void setStartAddress(AddressInfo addressInfo) {
        addressPair[0] = addressInfo;
        lastStartAddress = addressPair[0];
        // The start is also stored globally, which onCreate reads back when the fragment is
        // created again.
        AppConfig.setStartAddress(addressPair[0]);
        // A null start shows the failure text, and order confirmation and city loading are
        // skipped.
        if (addressPair[0] == null) {
            updateElement(R.id.fl_input_container, 1, getString(R.string.luxury_start_fail));
        } else {

            updateElement(R.id.fl_input_container, 1, addressPair[0].getTitle());
            checkOrderReady();

            // City config and ads are reloaded only when the city differs from the one last
            // loaded, or none was loaded.
            if (TextUtils.isEmpty(cityCode) || !cityCode.equals(addressInfo.getCityCode())) {
                cityCode = addressInfo.getCityCode();


                ((HomeContract.Presenter) mPresenter).loadCityConfig(addressInfo.getCityCode());
                ((HomeContract.Presenter) mPresenter).loadCityAds(addressInfo.getCityCode());


                // Airports are loaded only for order type 4, the type that uses them.
                if (orderType == 4) {
                    ((HomeContract.Presenter) mPresenter).loadAirport(addressInfo.getCityCode());
                }
            }

        }
    }

    private void checkOrderReady() {

        // Tries to confirm with every field gathered so far; a true result resets the entry fields
        // for the next order.
        boolean ready = LuxuryRouter.tryConfirmOrder(this, orderType, addressPair[0], addressPair[1], bookingDate,
                timeSlot, flightInfo, airport, recommendType, poiId);
        if (ready) {
            resetOrderState();
        }
    }

    private void resetOrderState() {
        // Order type 4 keeps its destination and airport; every type loses date, time slot and
        // flight, and the input goes to state 6.
        if (orderType != 4) {
            setDestAddress(null);
            this.airport = null;
        }
        bookingDate = null;
        timeSlot = 0;
        flightInfo = null;
        updateElement(R.id.fl_input_container, 6);
    }

    public void reverseGeocode(final CaocaoLatLng latLng) {
        // Results arrive in regeoListener, which sets the start address.
        GeoSearchHelper.regeocode(getContext(), latLng, regeoListener);
    }

    private CaocaoOnRegeoListener regeoListener = new CaocaoOnRegeoListener() {

        @Override
        public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng target, int code) {
            // Any code other than 1000 is handled as failure: the start is cleared and the error
            // is shown with type 2.
            if (code != 1000) {
                setStartAddress((AddressInfo) null);
                onMapElementError(getString(R.string.luxury_home_get_car_fail), 2);
            } else {
                AddressInfo address = AddressInfo.copy(addressInfo);
                setStartAddress(address);
                requestRecommendForStart();
            }
        }
    };

    /**
     * Like reverseGeocode, but the recommended point's label and rule id replace the geocoded
     * title and rule, and its type and POI id are kept for confirmation.
     */
    private void reverseGeocodeWithPoint(final CaocaoLatLng target, final APoint point) {
        GeoSearchHelper.regeocode(AppContext.AppContext, target, new CaocaoOnRegeoListener() {

            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {

                if (i != 1000) {
                    setStartAddress((AddressInfo) null);
                    onMapElementError(getString(R.string.luxury_home_get_car_fail), 2);
                } else {
                    AddressInfo address = AddressInfo.copy(caocaoAddressInfo);

                    if (point != null) {
                        // Concatenation turns the rule id into a string.
                        address.setRuleId(point.getRuleId() + "");
                        address.setTitle(point.getLabel());
                        recommendType = point.getRecommendType();
                        poiId = point.getPoiId();
                    }
                    setStartAddress(address);
                    requestRecommendForStart();
                }
            }
        });
    }

    /**
     * Loads nearby cars for the start with the current order type; nothing is requested without a
     * start.
     */
    private void requestRecommendForStart() {
        if (addressPair[0] != null) {
            double lat = addressPair[0].getLat();
            double lng = addressPair[0].getLng();
            String cityCode = addressPair[0].getCityCode();
            ((HomeContract.Presenter) mPresenter).loadNearbyCars(lat, lng, cityCode, orderType);
        }
    }

    private void setDestAddress(AddressInfo addressInfo) {
        addressPair[1] = addressInfo;

        // Setting a destination shows its title in state 2 and tries to confirm; null shows an
        // empty title.
        if (addressPair[1] != null) {
            updateElement(R.id.fl_input_container, 2, addressPair[1].getTitle());
            checkOrderReady();
        } else {
            updateElement(R.id.fl_input_container, 2, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dialog flag, cancels presenter work and unregisters from EventBus to match
        // onCreate.
        hasShownDialog = false;
        if (mPresenter != null) {
            ((HomeContract.Presenter) mPresenter).cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private void openAdLink(final AdInfo ad) {

        if (ad != null) {
            boolean caocao = AppLinkChecker.isCaocaoLink(ad.getLinkUrl());
            boolean applink = AppLinkUtil.isAppLink(ad.getLinkUrl());
            // Links either check recognises open at once; any other link needs a login.
            boolean isRoutable = caocao || applink;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RouteBuilder.open(ad.getLinkUrl());
                }
            };
            if (isRoutable) {
                runnable.run();
            } else {
                // A logged-in user gets the link now; otherwise the runnable goes with the login
                // request to run after login.
                if (checkLoginThen(runnable)) {
                    RouteBuilder.open(ad.getLinkUrl());
                }
            }
        }
    }

    /**
     * Returns true when logged in; otherwise posts a business-23 login request carrying the
     * runnable and returns false.
     */
    public boolean checkLoginThen(Runnable runnable) {
        if (UserPrefs.isLogin()) {
            return true;

        } else {
            LoginRequestEvent event = new LoginRequestEvent(23);
            event.setAfterLoginAction(runnable);
            EventBus.getDefault().post(event);

            return false;
        }
    }

    /**
     * Like checkLoginThen, but nothing is set to run after login.
     */
    public boolean checkLoginState() {
        if (UserPrefs.isLogin()) {
            return true;

        } else {
            EventBus.getDefault().post(new LoginRequestEvent(23));
            return false;
        }
    }


    private void initOrderChecker() {

        orderChecker = new UnfinishOrderManager(this);
        orderChecker.setListListener(new UnfinishOrderListListener() {
            @Override
            public boolean onOrderListLoaded(UnFinishOrderList unFinishOrderList) {
                // Cached for onNotifyShow before any branch is chosen.
                unfinishOrder = unFinishOrderList;

                // A hidden page or a list with no unfinished order resets the notice to its empty
                // state.
                if (!isPageVisible()
                        || !orderChecker.hasUnfinishOrder(unFinishOrderList)) {
                    attachOrUpdateElement(R.id.ll_notify_container,
                            ((HomeElements) content).getNotifyModule(), 1);
                    updateBottomMargin();
                    return true;
                } else if (!orderChecker.shouldSkip(unFinishOrderList)) {
                    if (!hasShownDialog) {
                        if (unfinishDialog != null) {
                            unfinishDialog.dismiss();
                        }
                        unfinishDialog = orderChecker.showDialog(unFinishOrderList);
                        hasShownDialog = true;
                        EventBus.getDefault().post(new EventUnfinishOrderChanged());
                    } else {
                        if (unfinishDialog == null || !unfinishDialog.isShowing()) {
                            attachOrUpdateElement(R.id.ll_notify_container,
                                    ((HomeElements) content).getNotifyModule(), 1, unFinishOrderList);
                            updateBottomMargin();
                        }
                    }
                }
                return false;
            }
        });

        orderChecker.setItemListener(new UnfinishOrderItemListener() {
            @Override
            public boolean onNotifyShow(int orderCounts) {

                // The notice is filled from the last loaded list; with none cached nothing is
                // shown.
                if (unfinishOrder != null) {
                    attachOrUpdateElement(R.id.ll_notify_container, ((HomeElements) content).getNotifyModule(), 1, unfinishOrder);
                    updateBottomMargin();
                }
                return false;
            }

            @Override
            public boolean onNotifyClose(int orderCounts) {

                // Closing the notice resets the panel through the listener when one is set.
                if (panelListener != null) {
                    panelListener.reset();
                }
                if (unfinishOrder == null) {

                }
                return false;
            }
        });
    }

    private void updateBottomMargin() {

        // Posted so the bar's height is read after layout: a 300 px bar with banners and 30 dp as
        // 90 px gives a 390 px margin for both the menus and the map logo.
        bottomInfo.post(new Runnable() {
            @Override
            public void run() {
                int bottomMargin = bottomInfo.getHeight();

                if (hasBanner) {
                    bottomMargin += DensityUtil.dpToPx(30);
                }

                ViewGroup.MarginLayoutParams rightMenuLp = (ViewGroup.MarginLayoutParams) rightMenus.getLayoutParams();
                rightMenuLp.bottomMargin = bottomMargin;
                rightMenus.setLayoutParams(rightMenuLp);
                setLogoBottomMargin3(bottomMargin);
            }
        });
    }

    @Override
    public void onTabSelected(int position) {
        // Clears the previous tab's inputs before the new order type is set.
        resetOrderState();

        // Title is the start address, else the failure text while the camera is still, else empty
        // during a move.
        String title = "";
        if (addressPair != null && addressPair.length > 0 && addressPair[0] != null) {
            title = addressPair[0].getTitle();
        } else if (!cameraMoved) {
            title = getString(R.string.luxury_start_fail);
        }
        // Three input rows except pickup, which uses two; pickup and drop-off hide the recommend
        // panel.
        int rows = 3;
        TravelModule module = null;
        if (position == 0) {
            module = ((HomeElements) content).getBookingInputModule();
            orderType = 2;
            setRecommendBottomMargin(DensityUtil.dpToPx(95));
        } else if (position == 1) {
            module = ((HomeElements) content).getPickupInputModule();
            orderType = 3;
            rows = 2;
            hideRecommend();
        } else if (position == 2) {
            module = ((HomeElements) content).getDropoffInputModule();
            orderType = 4;
            // Drop-off loads airports for the city of the last start address, if there is one.
            if (lastStartAddress != null) {
                ((HomeContract.Presenter) mPresenter).loadAirport(lastStartAddress.getCityCode());
            }
            hideRecommend();
        } else if (position == 3) {
            module = ((HomeElements) content).getCharterInputModule();
            orderType = 5;
            setRecommendBottomMargin(DensityUtil.dpToPx(41));
        }

        attachElement(R.id.fl_input_container, module, 1, title);
        animateInputHeight(rows);
        // Nearby cars are reloaded because the order type changed.
        requestRecommendForStart();

        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("order_type", String.valueOf(orderType));
        SendDataUtil.click("F047301", null, extra);
    }

    private void setRecommendBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recommendLine.getLayoutParams();
        params.bottomMargin = bottomMargin;
        recommendLine.setLayoutParams(params);
    }

    private void animateInputHeight(int rows) {

        // Each row is 54 dp; a first call starts from 3 rows, the default layout height.
        int base = DensityUtil.dpToPx(54);
        int startHeight;
        if (inputRows == 0) {
            startHeight = base * 3;
        } else {
            startHeight = base * inputRows;
        }

        // Going from 3 to 2 rows at 3x density animates 486 px to 324 px in 150 ms and lowers the
        // menu margin by 162 px.
        final int endHeight = base * rows;
        final View container = rootView.findViewById(R.id.fl_input_container);

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starts at startHeight so the first frame's change is measured from the starting
            // height.
            int lastValue = startHeight;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = container.getLayoutParams();

                int currValue = (Integer) animation.getAnimatedValue();
                params.height = currValue;
                container.setLayoutParams(params);


                ViewGroup.MarginLayoutParams rightMenuLp = (ViewGroup.MarginLayoutParams) rightMenus.getLayoutParams();
                // The menu margin moves by the same change as the container, so the menus and logo
                // follow the input's top edge.
                rightMenuLp.bottomMargin += currValue - lastValue;
                rightMenus.setLayoutParams(rightMenuLp);
                lastValue = currValue;
                setLogoBottomMargin3(rightMenuLp.bottomMargin);
            }
        });
        animator.start();
        // Set when the animation starts, not when it ends, so a new call during the animation
        // starts from the target height.
        inputRows = rows;
    }


    @Override
    public void onStartAddressClick() {

        // Opens the start search with request code 4097 and reports the click with address_type 0.
        openBookingPage(false);

        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("BizId", String.valueOf(23));
        extra.put("order_type", String.valueOf(orderType));
        extra.put("address_type", "0");
        SendDataUtil.click("F047302", null, extra);
    }

    @Override
    public void onDestAddressClick() {
        // For pickup with a flight, the destination search opens at the arrival airport, with the
        // full name preferred and the short name used when it is empty.
        if (orderType == 3 && flightInfo != null) {
            AddressInfo flightAddressInfo = new AddressInfo();
            flightAddressInfo.setLng(flightInfo.getLng());
            flightAddressInfo.setLat(flightInfo.getLat());
            flightAddressInfo.setCityCode(flightInfo.getCityCode());
            flightAddressInfo.setAdCode(flightInfo.getDistrictCode());
            flightAddressInfo.setAdName(flightInfo.getDistrict());
            flightAddressInfo.setCityName(flightInfo.getFlightArr());
            String flightTitle = TextUtils.isEmpty(flightInfo.getFlightArrAirportFullName()) ? flightInfo.getFlightArrAirport() : flightInfo.getFlightArrAirportFullName();
            flightAddressInfo.setTitle(flightTitle);
            LuxuryRouter.openSearchAddress(this, flightAddressInfo, orderType, 4098);
        } else {
            openBookingPage(true);
        }

        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("BizId", String.valueOf(23));
        extra.put("order_type", String.valueOf(orderType));
        extra.put("address_type", "1");
        SendDataUtil.click("F047302", null, extra);
    }

    @Override
    public void openOrderDetailPage() {
        LuxuryRouter.openOrderDetail(this);
    }

    @Override
    public void openStartAddressEditor() {

        LuxuryRouter.openStartAddressEditor(this, addressPair[0]);
    }

    @Override
    public void setBookingDate(Date bookingDate) {
        // Each chosen date tries to confirm the order before the choice is reported.
        this.bookingDate = bookingDate;
        checkOrderReady();
        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("BizId", String.valueOf(23));
        extra.put("order_type", String.valueOf(orderType));
        extra.put("result", "1");
        SendDataUtil.click("F047303", null, extra);
    }

    @Override
    public void onBookingDateCancelled() {
        // A cancelled date picker is reported with result 0 and changes no state.
        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("BizId", String.valueOf(23));
        extra.put("order_type", String.valueOf(orderType));
        extra.put("result", "0");
        SendDataUtil.click("F047303", null, extra);
    }

    @Override
    public void onTimeSlotSelected(int chosenSlot) {
        // The chosen slot is stored, confirmation is tried, and the slot value is reported as the
        // result.
        timeSlot = chosenSlot;
        checkOrderReady();

        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("result", String.valueOf(chosenSlot));
        SendDataUtil.click("F047307", null, extra);
    }

    @Override
    public void onTimeSlotCancelled() {
        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("result", "0");
        SendDataUtil.click("F047307", null, extra);
    }


    @Override
    public void refreshUnfinishOrder(UnFinishOrderList unFinishOrderList) {
        // The list argument is ignored; the checker loads again and reports through
        // initOrderChecker's listeners.
        if (orderChecker != null) {
            orderChecker.refresh();
        }
    }

    @Override
    public void onAdBannerClick(AdInfo ad) {

        // Opens the link, possibly after login, then reports the click.
        openAdLink(ad);


        SendDataUtil.click("F040005", null, buildAdParams(ad, "102"));
    }

    @Override
    public void onAdExposure(AdInfo ad) {
        // Exposure is only reported here; the link opens on click.


        HashMap<String, String> extra = buildAdParams(ad, "110");
        // The number is the 1-based index: an ad not in the list gives 0, and a null list gives 1.
        extra.put("number", "" + getAdPosition(ad));
        SendDataUtil.click("F040070", null, extra);
    }

    /**
     * Reports positions 1 to position not yet recorded; with 3 banners and position 5 the count is
     * clamped to 3.
     */
    private void reportBannerExposure(int position) {
        if (!CollectionUtils.isEmpty(adList)) {
            if (position > adList.size()) {
                position = adList.size();
            }
            for (int i = 0; i < position; i++) {
                AdInfo info = adList.get(i);
                if (!exposedPositions.contains(i + 1)) {
                    HashMap<String, String> extra = buildAdParams(info, "110");
                    extra.put("number", String.valueOf(i + 1));
                    SendDataUtil.show("F040069", null, extra);
                    exposedPositions.add(i + 1);
                    LogWriter.e("LuxuryHomeFragment", "add" + exposedPositions.size());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The press view scrolls the panel back to offset 0.
        if (v.getId() == R.id.iv_main_press) {
            homeView.scrollToOffset(0);
        } else if (v.getId() == R.id.rl_recommend_warn_close) {
            // Closed by the user: the flag stays set, so later results do not reopen the panel.
            sg(recommendContainer, recommendLine);
        }
    }

    private int getAdPosition(AdInfo info) {
        // indexOf gives -1 for an ad not in the list, so that case returns 0.
        return adList != null ? adList.indexOf(info) + 1 : 1;
    }

    /**
     * info must not be null; the position id is sent both as advertisement and as positionId.
     */
    private HashMap<String, String> buildAdParams(AdInfo info, String positionCode) {
        HashMap<String, String> extra = SendDataUtil.getCustomMap();
        extra.put("BizId", "23");
        extra.put("advertisement", "" + info.getPositionId());
        extra.put("city", info.getCityCode());
        extra.put("positionId", "" + info.getPositionId());
        extra.put("positionCode", positionCode);
        extra.put("campaignsId", "" + info.getCampaignsId());
        return extra;
    }

    private void showRecommend() {
        // Does not set recommendShown; onRequestFinish sets it after calling this.
        sv(recommendContainer, recommendLine);
    }

    private void hideRecommend() {
        sg(recommendContainer, recommendLine);
        // Clearing the flag lets the next valid result open the panel again.
        recommendShown = false;
    }

    /**
     * Posted from onSupportVisible so the location layer and the map-loaded listener are attached
     * shortly after the page shows.
     */
    private Runnable mapLoadTask = new Runnable() {
        @Override
        public void run() {
            mapFragment.setMyLocationEnable(true);
            mapFragment.addOnMapLoadedListener(mapLoadedListener);
        }
    };

    private Runnable locationTask = new Runnable() {
        @Override
        public void run() {
            // With a location, the camera moves to it at zoom 15, even when the position is
            // unchanged, and the point is geocoded to become the start.
            if (AppConfig.getLocation() != null) {
                CaocaoLatLng currLoc = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());

                moveMapTo(currLoc, 15.0F, true);
                reverseGeocode(currLoc);
            }
            // Cleared even without a location, so later fixes may recentre the map again.
            locationPending = false;
        }
    };

    @Override
    public void onRequestLocation() {
        // Several requests within 300 ms run locationTask once.
        handler.removeCallbacks(locationTask);
        handler.postDelayed(locationTask, 300);
    }

    @Override
    public void openSecurityAlarm() {
        // The alarm page opens only for logged-in users, with uType 1.
        if (checkLoginState()) {
            RouteBuilder.build("/security/alarm")
                    .withString("uType", "1")
                    .navigation();
        }
    }

    /**
     * May be left unset; onPanelExpandChanged and onNotifyClose check for null.
     */
    public void setPanelListener(LuxuryMainFragment.ViewSwitchListener panelListener) {
        this.panelListener = panelListener;
    }

    @Subscribe
    public void eventLocation(EventLocation eventLocation) {
        // Location events go through updateLocation, which ignores a null address.
        updateLocation(eventLocation.getAddressInfo());
    }

    @Subscribe
    public void eventCityChange(EventCityChange eventCityChange) {
        // City events go through onCityLocated, which blocks recentring when locating failed.
        onCityLocated(eventCityChange.getCityModel());
    }
}
