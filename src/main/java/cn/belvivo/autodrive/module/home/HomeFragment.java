/*
 * Drives a home screen where a rider picks a pickup and drop-off station on a map, then opens the
 * confirm page. Camera moves, location updates and search results all feed getHotPoint, which asks
 * a RecommendController for a pickup point; its callback fills the center bubble and start field,
 * then requests nearby cars and a reverse geocode. The geocode result updates the static current
 * address, the city-open check, service-area polygons and the message bar. Separate presenter
 * round trips load unfinished orders into a dialog or banner, an ad dialog, operation times and
 * order details. Many boolean fields coordinate these paths, above all the rule that programmatic
 * camera moves detach the camera listener until they settle.
 */
package cn.belvivo.autodrive.module.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.debug.DebugUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.address.AddressInfoHolder;
import cn.belvivo.autodrive.address.AddressTag;
import cn.belvivo.autodrive.map.CameraChangeAdapter;
import cn.belvivo.autodrive.map.RegeoSearcher;
import cn.belvivo.autodrive.recommend.AdsorbSwitch;
import cn.belvivo.autodrive.recommend.RecommendCallback;
import cn.belvivo.autodrive.recommend.RecommendController;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.autodrive.util.ForegroundTracker;
import cn.belvivo.autodrive.module.ad.AutoDriveAdManager;
import cn.belvivo.autodrive.module.address.SearchAddressActivity;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.base.ADBaseFragment;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig;
import cn.belvivo.autodrive.module.home.entity.ConfigContent;
import cn.belvivo.autodrive.module.home.entity.OperationTime;
import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.home.entity.unfinish.UnFinishEvent;
import cn.belvivo.autodrive.module.home.util.DrawMapLineUtil;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderStationLocation;
import cn.belvivo.autodrive.module.order.lineutil.MapUtil;
import cn.belvivo.autodrive.module.order.util.JumpOrderUtil;
import cn.belvivo.autodrive.rp.data.PointQuery;
import cn.belvivo.autodrive.rp.data.RpInfo;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.RpPoint;
import cn.belvivo.autodrive.widget.MarqueTextView;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.event2.PushDataHolder;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.MiddleBubbleViewV6;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends ADBaseFragment implements HomeContract.View, View.OnClickListener {
    private static final float MIN_ZOOM_LEVEL = 10.06F; //地图层级
    /**
     * Zoom used for the initial camera in initMap and for the moveTo at the end of setCenterPoint.
     */
    private static final float ZOOM_LEVEL = 17.06F; //地图层级
    /**
     * Request codes passed by jumpToSearch to the search screen; onActivityResult routes on them
     * to fill the start or end station.
     */
    private static final int REQUEST_CODE_START_ADDRESS = 100;
    private static final int REQUEST_CODE_END_ADDRESS = 1001;
    private static final String TAG = "adHomeF";
    /**
     * Static, so every instance and the static getCityCode share it. It is set from each
     * successful reverse geocode and cleared in onDestroy. getCityCode, jumpToSearch and
     * queryMsgBarInfo all read it.
     */
    private static CaocaoAddressInfo currentAddress;
    private static final int mCarCount = 3;

    private HomePresenter mHomePresenter;
    private CaocaoMapFragment mMapFragment;
    /**
     * Both handlers post to the main thread. They are kept apart because getHotPoint clears
     * everything queued on mHotPointHandler, which must not cancel mLocationRun, mListenerCheck or
     * the delayed unfinished-order dialog queued here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Handler mHotPointHandler = new Handler(Looper.getMainLooper());
    private MiddleBubbleViewV6 mMiddleBubbleView;
    private View mLlAddress;
    private View mIvHomeLocation;
    private TextView mTvStartAddress;
    private TextView mTvStartRecTip;
    private TextView mTvEndAddress;
    /**
     * Pickup station, set by a start-address search result or by a recommended point's nearby
     * station. When non-null it takes priority for map centering, the search origin, the
     * nearby-car query and the message-bar city.
     */
    private StationAddressItem startStationDto;
    private StationAddressItem endStationDto;
    /**
     * Latest list from queryUnFinishCallback; getUnFinishSize treats null and empty the same, as
     * zero.
     */
    private ArrayList<UnFinishOrderV2> unFinishOrderV2s;
    /**
     * Order number saved by the click handler before zipOrderDetail is requested, because the zip
     * callback needs it to build the detail route.
     */
    private long detailOrderNo;
    /**
     * Limits the service-area tracking event in showAreaPolygon to one per fragment instance.
     */
    private boolean upLoadFirst;
    /**
     * Last location fix accepted by onLocationChangeListener. It is the reference for its 20-metre
     * filter and the fallback origin for search.
     */
    private CaocaoAddressInfo mLastLocation;
    private AddressInfo startAddress;
    private String msgBarLastCityCode;
    private AutoDriveAdManager autoDriveAdManager;
    /**
     * Follows the city code of the latest start station; only updateStartAddress writes it.
     */
    private String getAdCityCode;
    private TextView mTvUnFinishOrder;

    /**
     * Order type sent with every nearby-car query.
     */
    private int mOrderType = 1;
    /**
     * 首次定位权限的时候自动定位
     */
    private boolean isFirstEnter = true;
    /**
     * Lets showNearCars zoom in once, on the first result that has more than three cars.
     */
    private boolean isFirstEnterForNearCars = true;

    /**
     * 标识编辑地址被选中，需要取消自动移动地图
     */
    private boolean isStartAddressResult;
    /**
     * Created once, in the first onMapLoaded. Until then getHotPoint's runnable returns early and
     * marker clicks go through the try block.
     */
    private RecommendController mUxRpManager;
    private View mHomeMsgView, mHomeUnFinishView;
    /**
     * 是否被移动了
     */
    private boolean isMapTouched;
    /**
     * Set when the presenter returns a reserve URL, so the next onResume finishes the host
     * activity instead of showing home.
     */
    private boolean shouldExit = false;
    /**
     * Result of the last successful city-open query; setBubbleAddress and zoomLevelSuitableMap
     * change their wording from it.
     */
    private boolean isCityOpen = true;
    private MarqueTextView mTvGuide;
    /**
     * Last operation-time result; the message-bar click opens its info URL when there is one.
     */
    private OperationTime operationTime;
    private View ivGuideArrow;
    /**
     * Kept so onSupportVisible can redraw the polygons that onSupportInvisible cleared.
     */
    private List<AreaPolygon> mAreaPolygonList;
    private String defaultContentDesc;
    /**
     * 地图是否能放大
     */
    private boolean isZoomMax;
    /**
     * 自定义地图 drawMapLineUtil
     */
    private DrawMapLineUtil mDrawMapLineUtil;
    /**
     * 是否是通过编辑地址进来的
     */
    private boolean isFormStartResult;
    /**
     * Ensures onVisiableRunable is posted only on the first onSupportVisible.
     */
    private boolean isMapInit = false;

    /**
     * 最近一次地图中心点
     */
    private CaocaoLatLng mLastCameraLatLng;
    /**
     * Runs 200 ms after the first visible call. It turns on the my-location layer and registers
     * mapLoadedListener, so all map setup waits for the map to load.
     */
    private Runnable onVisiableRunable = new Runnable() {
        @Override
        public void run() {
            if (mMapFragment != null) {
                mMapFragment.setMyLocationEnable(true);
                mMapFragment.addOnMapLoadedListener(mapLoadedListener);
            }

        }
    };
    /**
     * Target of the latest animateMap. mListenerCheck replays it if the animation never reports
     * back.
     */
    private CaocaoLatLng mLastMoveToLatLng;
    /**
     * True from the start of animateMap until its finish, cancel or fallback runnable runs.
     * onMapLoaded checks it to skip its own positioning.
     */
    private boolean isAutoCameraChange;
    /**
     * Fetched in onMapLoaded; while null, nearby-car results are not drawn.
     */
    private CaocaoMapElementDelegate mMapDelegate;

    /**
     * Listens to user-driven camera moves. animateMap removes it during programmatic moves so they
     * do not clear the start address.
     */
    private CameraChangeAdapter mapCameraChangeListener = new CameraChangeAdapter() {

        @Override
        public void onCameraChange(CaocaoCameraPosition pos) {
            if (!isVisibleFragment()) {
                return;
            }
            // Skips the reset when the camera is back on the center already recorded, e.g. after
            // animateMap's finish has stored the same point.
            if (MapUtil.eqLatLng(pos.getTarget(), mLastCameraLatLng)) {
                return;
            }
            // While the map is dragged, the start text is cleared and the green "getting start
            // address" tip plus a reset bubble show until the move finishes.
            mTvStartAddress.setText(null);
            mTvStartRecTip.setTextColor(Color.parseColor("#22C655"));
            mTvStartRecTip.setText(R.string.ad_home_get_start_address_rec1);
            mTvStartRecTip.setVisibility(View.VISIBLE);
            mMiddleBubbleView.reset();
            Logger3.i(TAG, "onCameraChange：startMapLoading");
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition pos) {
            if (!isVisibleFragment()) {
                return;
            }
            // Finishing a user move queries recommendations at the new center and reverse geocodes
            // it.
            processCameraChangeFinish(pos);
        }
    };
    private CaocaoLatLng mLastMoveLocation;

    /**
     * Runs each time the map reports it has loaded. It clears overlays, positions the center
     * bubble, then moves the camera to the best known point or queries recommendations there.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mMapFragment.clear(true);

            // Must run before any move, because setPointToCenter defines where the map's center
            // sits on screen.
            setCenterPoint();

            mMapFragment.getMap().setOnMarkerClickListener(mMarkerOnClickListener);
            //设置推荐上车点
            if (mUxRpManager == null) {
                mUxRpManager = new RecommendController.Builder2().setCityCode(EnvHelper.getBaseCap())
                        .setMap(mMapFragment.getMap())
                        .setMode(26)
                        .setContext(CommonUtil.getContext()).build();
                mUxRpManager.setEnabled(true);
                mUxRpManager.setCallback(uxUpdatePointListener);
            }

            // A programmatic animation is in flight, so listener setup is left to animateMap's
            // callbacks or mListenerCheck. A pending start-address flag is dropped too.
            if (isAutoCameraChange) {
                isAutoCameraChange = false;
                isStartAddressResult = false;
                return;
            }
            mMapDelegate = mMapFragment.getMapDelegate();
            mMapFragment.clear(true);
            mMapFragment.getMap().setOnCameraChangeListener(mapCameraChangeListener);
            // The first ACTION_DOWN marks the map ready in the shared settings and stops location
            // following. onViewCreated reads that shared flag to restore isMapTouched on a
            // recreated view.
            mMapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        AppSettings.setMapReady(true);
                        isMapTouched = true;
                    }

                }
            });

            // The current center decides each branch below. If the camera already sits on the
            // target, no move is made and recommendations are queried directly; otherwise moveTo
            // shifts the camera and the camera-change finish handler issues the query.
            CaocaoLatLng cameraLatLng = mMapFragment.getMap().getCameraPosition().getTarget();

            // Priority after a start search result: the chosen station at zoom 15. Otherwise the
            // order is the existing start station, the saved current address, the first location
            // fix, the current location, and last a current location with a non-empty city code.
            if (isStartAddressResult) {
                isStartAddressResult = false;
                if (startStationDto != null) {
                    CaocaoLatLng targetLatLng = new CaocaoLatLng(startStationDto.getLat(), startStationDto.getLng());
                    if (!MapUtil.eqLatLng(targetLatLng, cameraLatLng)) {
                        mMapFragment.moveTo(targetLatLng, 15.0F);
                    } else {
                        getHotPoint(targetLatLng, false, false);
                    }
                }
            } else {
                if (startStationDto != null) {
                    CaocaoLatLng marLatLng = new CaocaoLatLng(startStationDto.getLat(), startStationDto.getLng());
                    if (!MapUtil.eqLatLng(marLatLng, cameraLatLng)) {
                        mMapFragment.moveTo(marLatLng, 15.0F);
                    } else {
                        // Recording the center keeps the camera listener's equality check from
                        // treating this point as a user move.
                        mLastCameraLatLng = marLatLng;
                        getHotPoint(marLatLng, false, false);
                    }

                } else if (AppSettings.getCurrentAddress() != null) {
                    CaocaoLatLng marLatLng = new CaocaoLatLng(AppSettings.getCurrentAddress().getLat(), AppSettings.getCurrentAddress().getLng());
                    mLastCameraLatLng = marLatLng;
                    if (MapUtil.eqLatLng(marLatLng, cameraLatLng)) {
                        getHotPoint(marLatLng, false, false);
                        mMiddleBubbleView.reset();
                        Logger3.i(TAG, "第一次startMapLoading");
                    } else {
                        mMapFragment.moveTo(marLatLng, 15.0F);
                    }
                } else if (isFirstEnter && mLastLocation != null) {
                    isFirstEnter = false;
                    CaocaoLatLng marLatLng = new CaocaoLatLng(mLastLocation.getLat(), mLastLocation.getLng());
                    mLastCameraLatLng = marLatLng;
                    if (MapUtil.eqLatLng(marLatLng, cameraLatLng)) {
                        getHotPoint(marLatLng, false, false);
                    } else {
                        mMapFragment.moveTo(marLatLng, 15.0F);
                    }
                } else if (!isFirstEnter && AppSettings.getCurrentLocation() != null) {
                    CaocaoLatLng marLatLng = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                    mLastCameraLatLng = marLatLng;
                    if (MapUtil.eqLatLng(marLatLng, cameraLatLng)) {
                        getHotPoint(marLatLng, false, false);
                    } else {
                        mMapFragment.moveTo(marLatLng, 15.0F);
                    }
                } else if (!TextUtils.isEmpty(AppSettings.getLocationCityCodeOrNull()) && AppSettings.getCurrentLocation() != null) {
                    CaocaoLatLng marLatLng = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                    mLastCameraLatLng = marLatLng;
                    if (MapUtil.eqLatLng(marLatLng, cameraLatLng)) {
                        getHotPoint(marLatLng, false, false);
                    } else {
                        mMapFragment.moveTo(marLatLng, 15.0F);
                    }
                }
            }

        }
    };
    private CaocaoOnMarkerClickListener mMarkerOnClickListener = new CaocaoOnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            // Marker taps go to the recommendation controller. Returning true consumes the tap,
            // and any exception is only printed.
            try {
                mUxRpManager.selectMarker(marker);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Receives the recommendation controller's lifecycle; only onStart and onFinish act.
     */
    private RecommendCallback uxUpdatePointListener = new RecommendCallback() {
        @Override
        public void onStart(CaocaoLatLng caocaoLatLng) {
            // A new query drops the previous station and resets the bubble, unless the query came
            // from a start search result, whose station must survive until onFinish.
            if (!isFormStartResult) {
                mMiddleBubbleView.reset();
                startStationDto = null;
            }
            Logger3.i(TAG, "推荐上车点onStart:startMapLoading");
        }

        @Override
        public void onResult(@Nullable RpInfo rpInfo, @Nullable List<APoint> list) {

        }

        @Override
        public void onFinish(CaocaoLatLng caocaoLatLng, APoint mRecommendPoint, boolean requestPoint) {
            Logger3.i(TAG, "推荐上车点onFinish:" + JSON.toJSONString(mRecommendPoint));

            // With a recommended point, its label goes into the bubble. Without one, a pending
            // search station is applied once; otherwise the out-of-area guidance is shown.
            if (mRecommendPoint != null) {
                setBubbleAddress(mRecommendPoint.getLabel(), "");
            } else {
                if (isFormStartResult && startStationDto != null) {
                    isFormStartResult = false;
                    updateStartAddress(startStationDto);
                } else {
                    zoomLevelSuitableMap();
                }
            }

            // A recommended point that carries a nearby station becomes the start station, which
            // can lead to navigation through checkConfirm.
            if (mRecommendPoint instanceof RpPoint) {
                RpPoint point = (RpPoint) mRecommendPoint;
                if (point.getNearbyStation() != null) {
                    StationAddressItem stationAddressItem = point.getNearbyStation();
                    startStationDto = stationAddressItem;
                    updateStartAddress(startStationDto);
                }
            }

            // When the controller asked for a point and gave a location, the reverse geocode runs
            // and fetches nearby cars itself; otherwise nearby cars are fetched here.
            if (caocaoLatLng != null && requestPoint) {
                geoGraphyWithLatLngCheckCityCode(caocaoLatLng);
            } else {
                getNearCars();
            }
        }
    };
    /**
     * Makes the first-page ad dialog show at most once per instance.
     */
    private boolean hadShowAdDialog = false;
    /**
     * Re-center action for the location button. It animates to the current location at zoom 15 in
     * back-button mode, then clears isMapTouched so location updates are followed again.
     */
    private Runnable mLocationRun = new Runnable() {
        @Override
        public void run() {
            if (AppSettings.getCurrentLocation() != null) {
                CaocaoLatLng currentLatLng = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                if (DebugUtil.isDebuggable()) {
                    currentLatLng = new CaocaoLatLng(22.800872, 113.526867);
                }
                animateMap(currentLatLng, 15, true);
            }
            isMapTouched = false;
        }
    };
    /**
     * Shows whether the camera listener has been put back after the latest animateMap.
     */
    private boolean mListenerIsAdd = false;
    /**
     * Fallback posted 550 ms after animateMap starts, which allows for the 200 ms animation plus
     * the 100 ms delay in onFinish. If neither onFinish nor onCancel put the listener back, this
     * does so and repeats the move to the last target.
     */
    private Runnable mListenerCheck = new Runnable() {
        @Override
        public void run() {
            if (!mListenerIsAdd) {
                isAutoCameraChange = false;
                mMapFragment.getMap().setOnCameraChangeListener(mapCameraChangeListener);
                if (mLastMoveToLatLng != null) {
                    mMapFragment.moveTo(mLastMoveToLatLng);
                    Logger2.debug("CCCCCCCCCC", "兜底 move");
                }
                mListenerIsAdd = true;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. The map fragment sits in the child fragment manager and is
        // found again by its tag after recreation.
        initMap();
        mHomePresenter = new HomePresenter(this);
        // Registration spans onCreate to onDestroy, matching the unregister there.
        EventBus.getDefault().register(this);
        mDrawMapLineUtil = new DrawMapLineUtil();
        Logger3.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A touch recorded before recreation keeps location following off.
        if (AppSettings.isMapReady()) {
            isMapTouched = true;
        }
        mMiddleBubbleView = view.findViewById(R.id.middle_bubble_view);
        mMiddleBubbleView.setBreathViewStyleEnable(true);
        mMiddleBubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {

            @Override
            public void onClick() {
                // Tapping the bubble opens the start-address search.
                jumpToSearch(false);
            }

            @Override
            public void onGuideImageClick() {

            }
        });

        View iv_call_the_police = view.findViewById(R.id.iv_call_the_police);
        iv_call_the_police.setOnClickListener(this);
        // 归位按钮
        mIvHomeLocation = view.findViewById(R.id.iv_home_location);
        mIvHomeLocation.setOnClickListener(this);

        // 安全组件悬浮按钮
        View fl110 = view.findViewById(R.id.fl_110);
        fl110.setOnClickListener(this);

        mHomeMsgView = view.findViewById(R.id.ll_home_msg_bar);
        mHomeMsgView.setOnClickListener(new DebounceClickListener(this));
        mHomeUnFinishView = view.findViewById(R.id.ll_home_unfinish_view);
        mHomeUnFinishView.setOnClickListener(new DebounceClickListener(this));

        mTvUnFinishOrder = view.findViewById(R.id.tv_home_unfinish);
        mTvGuide = view.findViewById(R.id.tv_home_guide);
        ivGuideArrow = view.findViewById(R.id.iv_guide_arrow);

        mLlAddress = view.findViewById(R.id.ll_address_container);
        mTvStartAddress = view.findViewById(R.id.tv_start_address);
        View llStartAddress = view.findViewById(R.id.ll_start_address);
        llStartAddress.setOnClickListener(new DebounceClickListener(HomeFragment.this));
        mTvStartRecTip = view.findViewById(R.id.tv_start_rec_tip);

        mTvEndAddress = view.findViewById(R.id.tv_end_address);
        mTvEndAddress.setOnClickListener(new DebounceClickListener(HomeFragment.this));

        View iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new DebounceClickListener(HomeFragment.this));

        // The older safety view is hidden and the fl_110 floating button is shown in its place.
        CommonSafeView safeViewOld = view.findViewById(R.id.safeView);
        safeViewOld.setVisibility(View.GONE);
        fl110.setVisibility(View.VISIBLE);
        // Reset for each new view, so onMapLoaded can again use the first location fix.
        isFirstEnter = true;
        // The reply goes to queryReserveUrlCallback, which may open a web page and mark the
        // fragment to exit.
        mHomePresenter.queryReserveUrl();
        checkCityOpen();
        // Must come after the view exists, because the ad manager takes a banner host from
        // getView().
        initAutoDriveAdManager();
    }

    private void initAutoDriveAdManager() {
        autoDriveAdManager = new AutoDriveAdManager(_mActivity);
        // The bottom banner is attached inside this fragment's layout, and the first banner query
        // uses getCityCode().
        autoDriveAdManager.setBottomBannerHost((ViewGroup) getView().findViewById(R.id.order_home_dynamic));
        autoDriveAdManager.queryAdWithFirstPageBanner(getCityCode());
    }

    private void checkCityOpen() {
        checkCityOpen(getCityCode());
    }

    private void checkCityOpen(String cityCode) {
        mHomePresenter.checkCityOpen(cityCode);
    }

    /**
     * A null model is ignored. Any real city change stops location following so the map stays
     * where the city was chosen.
     */
    public void onCityChange(CityModel model) {
        if (model == null) {
            return;
        }
        isMapTouched = true;
    }

    @Subscribe
    public void eventCityChange(AddressTag tag) {
        throw null;
    }

    /**
     * Location events from EventBus go through the same filter as direct calls.
     */
    @Subscribe
    public void eventLocation(AddressInfoHolder holder) {
        onLocationChangeListener(holder.getAddressInfo());
    }

    /**
     * Follows the location only when the fragment is visible and the map untouched. A fix under 20
     * m from mLastLocation returns without replacing it, so small steps add up: fixes 10 m apart
     * skip the second and animate on the third, which is 20 m from the first. When not following,
     * the fix is still stored.
     */
    public void onLocationChangeListener(CaocaoAddressInfo location) {
        if (location == null) {
            return;
        }
        if (isVisibleFragment() && !isMapTouched) {
            CaocaoLatLng latLng = new CaocaoLatLng(location.getLat(), location.getLng());
            if (mLastLocation != null
                    && MapUtil.calculateLineDistance(new CaocaoLatLng(mLastLocation.getLat(), mLastLocation.getLng()), latLng) < 20.0F) {
                Logger3.i(TAG, "onLocationChangeListener 和上次定位距离小于20米");
                return;
            }
            if (mMapFragment != null && mMapFragment.getMap() != null) {
                mMapFragment.animateTo(latLng, 15.0F);
            }
        }
        mLastLocation = location;
    }

    /**
     * Resets the address text and all camera-control flags, so the next map load positions from
     * scratch.
     */
    @Subscribe
    public void serviceBack(ServiceBack serviceBack) {
        mTvStartAddress.setText(null);
        mLastLocation = null;
        isStartAddressResult = false;
        isAutoCameraChange = false;
        isMapTouched = false;
    }

    /**
     * Queries recommendations at the new center, records it, then reverse geocodes it to refresh
     * city-level data.
     */
    private void processCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return;
        }
        CaocaoLatLng cameraLatLng = cameraPosition.getTarget();

        getHotPoint(cameraLatLng, false, false);

        mLastCameraLatLng = cameraPosition.getTarget();
        geoGraphyWithLatLngCheckCityCode(cameraLatLng);
    }


    /**
     * Geocode results with any code other than 1000 are dropped. On success this fetches nearby
     * cars, checks whether the city is open, loads its service areas, stores the address as
     * currentAddress and refreshes the message bar.
     */
    private void geoGraphyWithLatLngCheckCityCode(CaocaoLatLng latLng) {
        Logger3.i(TAG, "geoGraphyWithLatLngCheckCityCode:" + JSON.toJSONString(latLng));
        RegeoSearcher.regeocode(latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int rCode) {
                if (rCode != 1000) {
                    return;
                }
                getNearCars();

                checkCityOpen(addressInfo.getCityCode());
                mHomePresenter.queryCityAreaList(addressInfo.getCityCode());

                currentAddress = addressInfo;

                queryMsgBarInfo();
            }
        });
    }


    /**
     * The search origin is, in order, the start station, currentAddress, the end station, and last
     * mLastLocation. mLastLocation gets getCityCode() when its city code is empty. The station on
     * the opposite side is passed along, the start for an end search and the end for a start
     * search.
     */
    private void jumpToSearch(boolean isEndAddress) {
        if (mLastLocation != null && TextUtils.isEmpty(mLastLocation.getCityCode())) {
            mLastLocation.setCityCode(getCityCode());
        }
        CaocaoAddressInfo lAddressInfo = null;
        if (startStationDto != null) {
            lAddressInfo = new CaocaoAddressInfo();
            lAddressInfo.setCityCode(startStationDto.getCityCode());
            lAddressInfo.setCityName(startStationDto.getCityName());
            lAddressInfo.setLng(startStationDto.getLng());
            lAddressInfo.setLat(startStationDto.getLat());
        } else if (currentAddress != null) {
            lAddressInfo = currentAddress;
        } else if (endStationDto != null) {
            lAddressInfo = new CaocaoAddressInfo();
            lAddressInfo.setCityCode(endStationDto.getCityCode());
            lAddressInfo.setCityName(endStationDto.getCityName());
            lAddressInfo.setLng(endStationDto.getLng());
            lAddressInfo.setLat(endStationDto.getLat());
        }

        SearchAddressActivity.startSearch(this, isEndAddress, isEndAddress ? REQUEST_CODE_END_ADDRESS : REQUEST_CODE_START_ADDRESS, lAddressInfo == null ? mLastLocation : lAddressInfo,
                isEndAddress ? startStationDto : endStationDto);
    }


    /**
     * Falls back through currentAddress (when it has a code), the saved current address and the
     * current location, then "0000" when none exists.
     */
    public static String getCityCode() {
        if (currentAddress != null && !TextUtils.isEmpty(currentAddress.getCityCode())) {
            return currentAddress.getCityCode();
        } else if (AppSettings.getCurrentAddress() != null) {
            return AppSettings.getCurrentAddress().getCityCode();
        } else if (AppSettings.getCurrentLocation() != null) {
            return AppSettings.getCurrentLocation().getCityCode();
        }
        return "0000";
    }

    /**
     * Places the center bubble so its tip meets the map's center point at 32% of the map height.
     * Example: a 2000 px map gives pointTop 640; with a 600 px bubble and 36 dp being 108 px, the
     * top margin is 640 - 600 + 108 = 148.
     */
    private void setCenterPoint() {
        int mapViewHeight = mMapFragment.getMap().getMapView().getHeight();
        int mapViewWidth = mMapFragment.getMap().getMapView().getWidth();
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mMiddleBubbleView.getLayoutParams();
        int pointTop = (int) (mapViewHeight * 0.32f);
        // When the device height reads 0, a fixed 170 dp is used instead of the ratio.
        if (DeviceUtil.getHeight() == 0) {
            pointTop = DensityUtil.dp2px(170);
        }
        int bubbleViewHeight = mMiddleBubbleView.getHeight();
        if (bubbleViewHeight == 0) {
            Logger3.i(TAG, "bubbleViewHeight == 0");
            // An unlaid-out bubble is measured with unspecified specs; if that still yields 0, a
            // 210 dp default is used.
            mMiddleBubbleView.measure(0, 0);
            bubbleViewHeight = mMiddleBubbleView.getMeasuredHeight();
        } else {
            Logger3.i(TAG, "bubbleViewHeight != 0");
        }

        if (bubbleViewHeight == 0) {
            Logger3.i(TAG, "bubbleViewHeight ==== 0");
            bubbleViewHeight = DensityUtil.dp2px(210);
        }

        int fixHeight = SizeUtil.dpToPx(36);


        int margin = pointTop - bubbleViewHeight + fixHeight;

        mParams.setMargins(0, margin, 0, 0);
        mMiddleBubbleView.requestLayout();
        mMiddleBubbleView.setVisibility(View.VISIBLE);
        // Moves the map's logical center to x = width / 2, y = pointTop, so camera targets land
        // under the bubble tip.
        mMapFragment.getMap().setPointToCenter((int) (mapViewWidth / 2f), pointTop);
        mMapFragment.moveTo(ZOOM_LEVEL);

    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        queryUnFinishOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves the screen once a reserve URL has been opened. Otherwise every resume refreshes
        // unfinished orders.
        if (shouldExit && getActivity() != null) {
            getActivity().finish();
            return;
        }
        // 每次resume的时候查询进行中订单
        queryUnFinishOrder();
    }

    /**
     * Pushes refresh unfinished orders only while the fragment is visible and the user is logged
     * in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkUnfinishOrder(PushDataHolder mPushDataHolder) {
        if (mPushDataHolder == null) {
            return;
        }

        if (isVisibleFragment()
                && UserPrefs.isLogin()) {
            queryUnFinishOrder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent tokenExpireEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkUnFinish(UnFinishEvent unFinishEvent) {
        queryUnFinishOrder();
    }

    /**
     * Logged-out users skip the query, so the banner and dialog are not updated.
     */
    private void queryUnFinishOrder() {
        if (UserPrefs.isLogin()) {
            mHomePresenter.queryUnFinish();
        }
    }

    @Override
    public void queryUnFinishCallback(ArrayList<UnFinishOrderV2> unFinishOrderV2s) {
        this.unFinishOrderV2s = unFinishOrderV2s;

        // showDialogStep is a one-way sequence: 1 shows the reminder dialog first, 2 waits while
        // the dialog is pending or open, and 3 only refreshes the banner.
        switch (showDialogStep) {
            case 1:
                showUnFinishDialog();
                return;
            case 2:
                return;
            case 3:
                showUnfinishView();
                return;
            default:
        }
    }

    @Override
    public void queryConfigContentCallback(ConfigContent configContent) {
        // A null config stores an empty description.
        defaultContentDesc = null != configContent ? configContent.getContentDesc() : "";
        changeHomeTipContent(null);
    }

    private int getUnFinishSize() {
        if (unFinishOrderV2s == null || unFinishOrderV2s.size() == 0) {
            return 0;
        }
        return unFinishOrderV2s.size();
    }


    /**
     * Starts at 1. showUnFinishDialog moves it to 2 and showUnfinishView to 3; nothing moves it
     * back.
     */
    private int showDialogStep = 1;

    /**
     * 第一步骤 显示提醒弹窗
     */
    private void showUnFinishDialog() {
        if ((showDialogStep >= 2)) {
            return;
        } else if (unFinishOrderV2s != null && !unFinishOrderV2s.isEmpty()) {
            // Set before the post, so callbacks during the one-second delay cannot queue a second
            // dialog. Both dialog callbacks lead to the banner.
            showDialogStep = 2;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JumpOrderUtil.showUnFinishDialog(null, unFinishOrderV2s, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            showUnfinishView();
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            showUnfinishView();
                            return null;
                        }
                    });
                }
            }, 1000);
        } else {
            showUnfinishView();
        }
    }


    /**
     * Marks step 3. With no orders it hides the unfinished banner and asks for the message bar,
     * which returns early while that banner is visible. With orders it shows one of two texts and
     * hides the message bar. The ad dialog is then tried either way.
     */
    private void showUnfinishView() {
        showDialogStep = 3;
        //展示未完单气泡，点击跳转至订单中心（/menu/trip）
        int size = getUnFinishSize();

        String text = "";
        if (size < 1) {
            mHomeUnFinishView.setVisibility(View.GONE);
            queryMsgBarInfo();
        } else {
            if (size > 1) {
                text = "您多个正在进行中的订单";
            } else {
                text = "您有一个正在进行中的订单";
            }
            mTvUnFinishOrder.setText(text);
            mHomeMsgView.setVisibility(View.GONE);
            mHomeUnFinishView.setVisibility(View.VISIBLE);
        }
        showAdDialog();
    }

    private void showAdDialog() {
        // Runs the dialog query once, against the activity reported as topmost.
        if (null != autoDriveAdManager && !hadShowAdDialog) {
            hadShowAdDialog = true;
            autoDriveAdManager.queryAdWithFirstPageDialog(getCityCode(), ForegroundTracker.getTopActivity());
        }
    }

    /**
     * False when detached from an activity, so late callbacks skip UI work.
     */
    public boolean isVisibleFragment() {
        if (getActivity() == null) {
            return false;
        }
        return isVisible();
    }

    private void changeHomeTipContent(String orderNo) {
    }

    public void setMiddleBubbleViewStatus(int status, String text, int type) {
    }

    /**
     * In a closed city the tip turns orange and the bubble text is replaced with the closed-city
     * message. An empty text leaves the bubble as it was.
     */
    private void setBubbleAddress(String startAddress, String label) {
        if (!isCityOpen) {
            mTvStartRecTip.setText("请选择用车范围内上车点");
            mTvStartRecTip.setTextColor(Color.parseColor("#FDAB01"));
            mTvStartRecTip.setVisibility(View.VISIBLE);
            startAddress = "当前城市未开通";
        }

        if (TextUtils.isEmpty(startAddress)) {
            return;
        }


        Logger3.i(TAG, "updateBubbleInfo:" + startAddress);

        mMiddleBubbleView.setBubbleContent(startAddress, "", label, "#1FB44D", R.drawable.ad_icon_main_map_loction);
    }

    /**
     * Null shows the green loading tip and clears the field. A station hides the tip, shows its
     * name in green followed by the boarding text, fills the bubble and tries checkConfirm.
     */
    private void updateStartAddress(StationAddressItem startStationDto) {
        if (startStationDto == null) {
            mTvStartRecTip.setTextColor(Color.parseColor("#22C655"));
            mTvStartRecTip.setText(R.string.ad_home_get_start_address_rec1);
            mTvStartAddress.setText(null);
            mTvStartRecTip.setVisibility(View.VISIBLE);
        } else {
            mTvStartRecTip.setTextColor(Color.parseColor("#22C655"));
            mTvStartRecTip.setVisibility(View.GONE);

            String formatStart = "<font color='#22C655'>" + startStationDto.getName() + "</font> 上车 ";
            mTvStartAddress.setText(Html.fromHtml(formatStart));
            setBubbleAddress(startStationDto.getName(), "为您推荐附近最佳的上车点");
            checkConfirm();
            if (TextUtils.isEmpty(getAdCityCode) || !getAdCityCode.equals(startStationDto.getCityCode())) {
                getAdCityCode = startStationDto.getCityCode();
            }
        }

    }

    /**
     * Null clears both the field and the stored end station; a station also tries checkConfirm.
     */
    private void updateEndAddress(StationAddressItem endStationDto) {
        if (endStationDto != null) {
            mTvEndAddress.setText(endStationDto.getName());
            checkConfirm();
        } else {
            mTvEndAddress.setText(null);
            this.endStationDto = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled searches change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_START_ADDRESS:
                // The result must carry extras holding a "station" entry.
                startStationDto = (StationAddressItem) data.getExtras().get("station");
                // Marks the start as user-chosen: the next map load centers on it, location
                // following stops, and isFormStartResult keeps the station through the
                // recommendation's onStart.
                isStartAddressResult = true;
                isMapTouched = true;
                updateStartAddress(startStationDto);
                if (startStationDto != null) {
                    CaocaoLatLng caocaoLatLng = new CaocaoLatLng(startStationDto.getLat(), startStationDto.getLng());
                    // Zoom 0 keeps the current zoom. The recommendation query below is forced and
                    // disables snapping to recommended points.
                    animateMap(caocaoLatLng, 0f, false);
                    getNearCars();
                    if (mUxRpManager != null) {
                        mUxRpManager.setEnabled(true);
                    }
                    isZoomMax = true;
                    getHotPoint(caocaoLatLng, true, true);
                    isFormStartResult = true;
                }
                break;

            case REQUEST_CODE_END_ADDRESS:
                // End station results only update the field, which may trigger navigation through
                // checkConfirm.
                endStationDto = (StationAddressItem) data.getExtras().get("station");
                updateEndAddress(endStationDto);
                break;

            default:
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the fragment root non-clickable each time the fragment starts.
        getView().setClickable(false);
    }

    /**
     * Needs both stations. The same station id on both ends shows a blocking message; otherwise
     * the confirm page opens with both stations. The end is then cleared, so coming back needs a
     * new drop-off. The lock is the fragment itself.
     */
    private void checkConfirm() {
        synchronized (this) {
            if (this.startStationDto == null || this.endStationDto == null) {
                return;
            }
            if (TextUtils.equals(this.startStationDto.getStationId(), this.endStationDto.getStationId())) {
                DialogUtil.showSingle(getActivity(), "您的起终点相同，无法下单");
                return;
            }

            CallParams callParams = new CallParams();
            callParams.setStartStation(this.startStationDto);
            callParams.setEndStation(this.endStationDto);

            //进入Confirm页面
            try {
                Router.buildPostcard("/auto/confirm")
                    .withSerializable("call_param", callParams)
                    .navigation();
                this.updateEndAddress(null);
                // 重置终点

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_home_location) {
            // Removing before posting means repeated taps within 300 ms trigger only one
            // re-center.
            mHandler.removeCallbacks(mLocationRun);
            mHandler.postDelayed(mLocationRun, 300);
            return;
        } else if (v.getId() == R.id.fl_110) {
            SecurityUtils.openCallPolicePage("", ConfirmPageRouter.getUiType() + "", "1", "", "");
            return;
        } else if (v.getId() == R.id.iv_back) {
            getActivity().finish();
            return;
        }
        // The location, emergency and back buttons work logged out; every other click needs a
        // login.
        if (!AutoDrivePrefs.isLoggedIn()) {
            AutoDrivePrefs.toLogin();
            return;
        }
        if (v.getId() == R.id.ll_start_address) {
            jumpToSearch(false);
        } else if (v.getId() == R.id.tv_end_address) {
            jumpToSearch(true);


        } else if (v.getId() == R.id.iv_call_the_police) {
            // Opens the safety center web page with the current skin and UI type as query
            // parameters.
            String url = "passenger-main/safe-center/index?pageStyle=3&clientFlag=2&referer=travelEnd&skinName=" + UXSkin.getDefaultSkinName() + "&bizLine=" + ConfirmPageRouter.getUiType();
            H5UrlBuilder.openWebView(url, true, 3, 1, null);
        } else if (v.getId() == R.id.ll_home_msg_bar) {
            if (operationTime == null || TextUtils.isEmpty(operationTime.getOperationInfoUrl())) {
                return;
            }
            // 跳转到运营时间指定的url
            Router.dispatch(operationTime.getOperationInfoUrl());

        } else if (v.getId() == R.id.ll_home_unfinish_view) {

            // The tap count is reported first. One order with status 1 gets the plain detail for
            // the dispatch page; any other status gets a zipped detail under a loading dialog.
            // More than one order opens the trip list.
            int size = getUnFinishSize();

            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("param1", size + "");
            UXDetector.event("F401002", eventMap);

            if (size == 0) {
                return;
            } else if (size == 1) {
                int status = unFinishOrderV2s.get(0).getOrderStatus();

                long orderNo = unFinishOrderV2s.get(0).getOrderNo();
                Logger3.i(TAG, "unfinish status:" + status);

                if (status == 1) {
                    mHomePresenter.getOrderDetail(this, orderNo + "");
                } else {
                    showLoadingDialog(true);
                    detailOrderNo = orderNo;
                    mHomePresenter.zipOrderDetail(unFinishOrderV2s.get(0).getOrderNo());
                }


            } else if (size > 1) {
                Router.buildPostcard("/menu/trip").navigation();
            }
        }
    }

    /**
     * Empty data or a reply without reserveUrl does nothing; parse failures are printed and
     * ignored.
     */
    @Override
    public void queryReserveUrlCallback(String data) {
        Logger3.i(TAG, "queryReserveUrlCallback:" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                String reserveUrl = jsonObject.getString("reserveUrl");
                if (!TextUtils.isEmpty(reserveUrl)) {
                    shouldExit = true;
                    H5UrlBuilder.openWebView(reserveUrl, true, 3, 1, null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds dispatch page parameters from the order. The start address prefers the start location
     * object over the order's own start fields.
     */
    @Override
    public void getOrderDetailCallback(AutoOrder autoOrder, String orderNo) {
        DispatchParams dispatchParams = new DispatchParams();
        dispatchParams.setDemandNo(orderNo + "");
        if (autoOrder == null) {
            Logger3.i(TAG, "getOrderDetailCallback order is null");
            dispatchParams.setDemandNo(orderNo + "");
        } else {
            OrderStationLocation location = autoOrder.getStartLocation();
            DispatchParams.Address address = new DispatchParams.Address();
            address.setLng(location != null ? location.getLg() : autoOrder.getOrderStartLg());
            address.setLat(location != null ? location.getLt() : autoOrder.getOrderStartLt());
            address.setName(location != null ? location.getName() : autoOrder.getStartLoc());
            dispatchParams.setStartAddress(address);

            long dispatchTimeSeconds;
            // Elapsed seconds since dispatch use the client clock plus the server time offset.
            // Example: an adjusted now of 1,000,065,000 ms and a dispatch time of 1,000,000,000 ms
            // give 65. A dispatch time of 0 yields 0.
            long currentTimestamp = RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset + System.currentTimeMillis();
            dispatchTimeSeconds = autoOrder.getDispatchTime() != 0 ? ((Math.abs(currentTimestamp - autoOrder.getDispatchTime())) / 1000) : 0;
            Logger3.i(TAG, "getOrderDetailCallback timeSecond:" + dispatchTimeSeconds);
            dispatchParams.setDispatchTimeSeconds(dispatchTimeSeconds);
        }

        Router.buildPostcard("/auto/dispatch")
                .withSerializable("dispatch_call_param", dispatchParams)
                .navigation();
    }

    @Override
    public void zipOrderDetail(OrderDetailZip s) {
        // The loading dialog from the click handler is closed even when the result is null.
        dismissLoadingDialogs();

        if (s == null) {
            return;
        }

        Logger3.i(TAG, "zipOrderDetail result");
        // Uses the order number recorded when the click handler started this request.
        Router.buildPostcard(ConfirmPageRouter.getOrderDetailPath())
                .withString("orderNo", detailOrderNo + "")
                .withSerializable("order_detail_order", s.getAutoOrder())
                .withSerializable("order_detail_location", s.getOrderVehicleLocation())
                .withSerializable("order_detail_route", s.getOrderRoute())
                .navigation();
    }

    /**
     * Skipped while the unfinished banner is shown. The city comes from the start station, then
     * currentAddress, then the location city.
     */
    public void queryMsgBarInfo() {
        if (mHomeUnFinishView.getVisibility() == View.VISIBLE) {
            return;
        }

        String cityCode = AppSettings.getLocationCityCode();
        // 起点城市
        if (startStationDto != null) {
            cityCode = startStationDto.getCityCode();
        } else if (currentAddress != null) {
            cityCode = currentAddress.getCityCode();
        }
        msgBarLastCityCode = cityCode;
        mHomePresenter.queryOperationTime(cityCode);
    }

    @Override
    public void queryOperationTimeCallback(OperationTime dayOrderInfo) {
        // Checked again because the unfinished banner may have appeared while this request was
        // pending.
        if (mHomeUnFinishView.getVisibility() == View.VISIBLE) {
            return;
        }
        operationTime = dayOrderInfo;
        mHomeMsgView.setVisibility(View.VISIBLE);
        mHomeUnFinishView.setVisibility(View.GONE);
        ivGuideArrow.setVisibility(View.GONE);
        if (dayOrderInfo == null || TextUtils.isEmpty(dayOrderInfo.getText())) {
            // A null result or empty text shows the fixed welcome line. The arrow shows only when
            // there is an info URL to open.
            mTvGuide.setText("欢迎乘坐飞鹿自动驾驶");
        } else {
            ivGuideArrow.setVisibility(TextUtils.isEmpty(dayOrderInfo.getOperationInfoUrl()) ? View.GONE : View.VISIBLE);
            mTvGuide.setText(dayOrderInfo.getText());
        }
    }

    @Override
    public void queryCityOpen(boolean isError, CityOpenConfig config) {
        // On error the previous isCityOpen value stays; an exception while reading the config,
        // such as a null config, also keeps it.
        if (isError) {
            return;
        }

        Logger3.i(TAG, "queryCityOpen:" + config);
        try {
            isCityOpen = config.isOpenCity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isCityOpen) {
            setBubbleAddress("当前城市未开通", "");
        } else {
            // Once the city is confirmed open, recommendations are forced again at the last camera
            // center.
            getHotPoint(mLastCameraLatLng, false, true);
        }
    }

    /**
     * Queries near the start station when one is set, else near the current location; with
     * neither, no query is made.
     */
    private void getNearCars() {
        if (startStationDto == null) {
            if (AppSettings.getCurrentLocation() != null) {
                double lat = AppSettings.getCurrentLocation().getLat();
                double lng = AppSettings.getCurrentLocation().getLng();
                String cityCode = AppSettings.getCurrentLocation().getCityCode();
                mHomePresenter.getNearByCars(lat, lng, cityCode, mOrderType);

            }
        } else {
            double lat = startStationDto.getLat();
            double lng = startStationDto.getLng();
            String cityCode = startStationDto.getCityCode();
            mHomePresenter.getNearByCars(lat, lng, cityCode, mOrderType);
        }
    }

    @Override
    public void showNearCars(ArrayList<CaocaoMapElement> carElementList, int total, String cityCode) {
        // Results arriving while hidden cancel further polling instead of drawing.
        if (!isVisibleFragment()) {
            mHomePresenter.cancelNearByCars();
            return;
        }
        if (isFirstEnterForNearCars && carElementList.size() > 3) {
            mMapFragment.animateTo(17F);
            isFirstEnterForNearCars = false;
        }

        if (null != mMapDelegate) {
            // An empty or null list is drawn as an empty update, which clears the cars shown
            // before.
            if (null != carElementList && carElementList.size() > 0) {

                mMapDelegate.updateElements(carElementList);
            } else {
                ArrayList<CaocaoMapElement> v = new ArrayList<CaocaoMapElement>();
                mMapDelegate.updateElements(v);
            }
        }


    }

    @Override
    public void showNearCarsFail(String errMessage, int errCode) {
        // On failure the cars are cleared and the error text goes to the bubble.
        if (!isVisibleFragment()) {
            mHomePresenter.cancelNearByCars();
            return;
        }
        if (null != mMapDelegate) {

            ArrayList<CaocaoMapElement> v = new ArrayList<CaocaoMapElement>();
            mMapDelegate.updateElements(v);
        }

        setBubbleAddress(errMessage, "");
    }


    @Override
    public void showAreaPolygon(List<AreaPolygon> areaPolygon) {
        // A null list keeps the old polygons; an empty list is stored but not drawn.
        if (areaPolygon == null) {
            return;
        }
        mAreaPolygonList = areaPolygon;
        if (mMapFragment != null && !CollectionUtils.isEmpty(areaPolygon)) {
            mDrawMapLineUtil.drawMapPolygon(mMapFragment.getMap(), mAreaPolygonList);
            // The first area's id is reported, or "0" when the last center is outside every drawn
            // area, which also shows the out-of-area guidance.
            String businessAreaId = areaPolygon.get(0).getId();
            // 区域判断
            if (!mDrawMapLineUtil.containsPoint(mLastCameraLatLng)) {
                zoomLevelSuitableMap();
                businessAreaId = "0";
            }

            if (!upLoadFirst) {
                HashMap<String, String> eventMap2 = new HashMap<>();
                eventMap2.put("param1", businessAreaId);
                TrackUtil2.customEvent("AC000002", null, eventMap2);
                upLoadFirst = true;
            }
        }
    }

    /**
     * Inside a service area the bubble asks for a green pickup point. Outside, it shows the
     * drag-into-area prompt and red tip in an open city, or the closed-city text through
     * setBubbleAddress.
     */
    private void zoomLevelSuitableMap() {
        if (mDrawMapLineUtil.containsPoint(mLastCameraLatLng)) {

            setBubbleAddress("请选择绿色上车点", "");
        } else {


            if (!CollectionUtils.isEmpty(mDrawMapLineUtil.getPolygonList())) {
                if (mDrawMapLineUtil.getMinDistancePolygon(mLastCameraLatLng, mAreaPolygonList) != null) {
                    Logger2.debug("CCCCCCC", "MIN_ZOOM_LEVEL");

                }
                // Set only when drawn polygons exist.
                isZoomMax = true;
            }
            if (isCityOpen) {
                mMiddleBubbleView.setBubbleContentWithArrow("请拖动至绿色圈内上车点", ""
                        , "当前位置不在运营区域内", "#FF9200", R.drawable.ad_home_warn_icon, "", true);
                mTvStartRecTip.setTextColor(Color.parseColor("#FF0000"));
                mTvStartRecTip.setText("当前位置不在运营区域内，请选择绿色圈内上车点");
                mTvStartRecTip.setVisibility(View.VISIBLE);
            } else {
                setBubbleAddress(null, null);
            }
        }
    }

    /**
     * Moves the camera without waking the user-move listener. It returns when already on the
     * target, except the back button re-zooms to 15 when the zoom differs. Zoom 0 keeps the
     * current zoom.
     */
    private void animateMap(CaocaoLatLng latLng, float zoom, boolean isBackButton) {
        if (mMapFragment.getMap() == null) {
            return;
        }
        CaocaoCameraPosition position = mMapFragment.getMap().getCameraPosition();
        if (MapUtil.eqLatLng(position.getTarget(), latLng)) {
            if (!isBackButton) {
                return;
            } else {
                if (position.getZoom() == 15) {
                    return;
                }
            }
        }
        if (zoom == 0) {
            zoom = position.getZoom();
        }
        isAutoCameraChange = true;
        mLastMoveToLatLng = latLng;
        // The listener is detached and the 550 ms fallback queued before the 200 ms animation
        // starts, so the move cannot reset the bubble.
        mMapFragment.getMap().setOnCameraChangeListener(null);
        mListenerIsAdd = false;
        mHandler.removeCallbacks(mListenerCheck);
        mHandler.postDelayed(mListenerCheck, 550);
        mMapFragment.animateTo(latLng, zoom, 200, new CaocaoCameraUpdateCallback() {
            @Override
            public void onFinish() {
                // Waits 100 ms after the animation, then puts the listener back, records the
                // target as the center, cancels the fallback and queries recommendations there.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAutoCameraChange = false;
                        mMapFragment.getMap().setOnCameraChangeListener(mapCameraChangeListener);
                        mListenerIsAdd = true;
                        mLastCameraLatLng = latLng;
                        mHandler.removeCallbacks(mListenerCheck);
                        getHotPoint(latLng, false, false);
                    }
                }, 100);

            }

            @Override
            public void onCancel() {
                // On cancel the listener is restored without a query, since the camera may have
                // stopped short of the target.
                isAutoCameraChange = false;
                mMapFragment.getMap().setOnCameraChangeListener(mapCameraChangeListener);
                mListenerIsAdd = true;
                mHandler.removeCallbacks(mListenerCheck);
            }
        });
    }

    /**
     * 获取站点
     *
     * @param caocaoLatLng   地址
     * @param isStartResult 是否是搜索结果
     * @param isForceRequest 是否是强制请求
     */
    void getHotPoint(final CaocaoLatLng caocaoLatLng, final boolean isStartResult, final boolean isForceRequest) {

        // Debounces by 500 ms: each call drops every pending task on this handler, so three calls
        // within half a second send only the last. Nothing runs until mUxRpManager exists.
        mHotPointHandler.removeCallbacksAndMessages(null);
        mHotPointHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUxRpManager == null || caocaoLatLng == null) {
                    return;
                }
                // Search results turn off snapping to a recommended point; map-driven queries keep
                // it on.
                mUxRpManager.setAdsorbSwitch(new AdsorbSwitch() {
                    @Override
                    public boolean isAdsorb() {
                        return !isStartResult;
                    }
                });
                Logger2.debug("CCCCCCCCCCCCC", "getHotPoint");

                PointQuery pointQuery = new PointQuery();
                pointQuery.setLat(caocaoLatLng.lat);
                pointQuery.setLng(caocaoLatLng.lng);
                pointQuery.setPointType("1");
                pointQuery.setNeedHistory(false);
                pointQuery.setRobotPointScene("1");
                // The city comes from getCityCode() when the task runs, not from the location
                // passed in.
                pointQuery.setCityCode(getCityCode());
                mUxRpManager.requestRecommend(pointQuery, isForceRequest);
            }
        }, 500);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Recommendations are re-enabled on every return. Map listeners are set up only the first
        // time, 200 ms later.
        if (mUxRpManager != null) {
            mUxRpManager.setEnabled(true);
        }
        if (!isMapInit) {
            isMapInit = true;
            mHandler.postDelayed(onVisiableRunable, 200);
        }


        // 自定义底图回来需重新绘制
        if (!CollectionUtils.isEmpty(mAreaPolygonList) && mMapFragment.getMap() != null) {
            mDrawMapLineUtil.drawMapPolygon(mMapFragment.getMap(), mAreaPolygonList);
        }

        // Returning also refreshes nearby cars, which onSupportInvisible stopped.
        getNearCars();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Polygons are cleared and car polling stopped while hidden; onSupportVisible redraws and
        // resumes them.
        mDrawMapLineUtil.clearPolyLine();
        mHomePresenter.cancelNearByCars();
    }

    @Override
    public void onDestroy() {
        // Cancels car polling and every queued runnable on both handlers. The static address is
        // cleared so a new instance does not start from a stale city.
        super.onDestroy();
        if (mHomePresenter != null) {
            mHomePresenter.cancelNearByCars();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHotPointHandler != null) {
            mHotPointHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        currentAddress = null;
    }

    private void initMap() {
        // Reuses a map fragment restored under the "MapFragment" tag. Otherwise it creates one
        // centered at zoom 17.06 on the saved address, else the last location, else at the map's
        // default position.
        mMapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mMapFragment == null) {
            startAddress = AppSettings.getCurrentAddress();
            LocationInfo info = AppSettings.getCurrentLocation();

            CaocaoLatLng lastLatLng = null;
            if (startAddress != null) {
                lastLatLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
            } else if (info != null) {
                lastLatLng = new CaocaoLatLng(info.getLat(), info.getLng());
            }

            if (lastLatLng != null) {
                CaocaoCameraPosition position = CCMap.getInstance().createCameraPosition(lastLatLng, ZOOM_LEVEL, 0.0F, 0.0F);
                CaocaoMapOptions option = CCMap.getInstance().createMapOption(position);
                mMapFragment = CCMap.getInstance().createMapFragment(option);
            } else {
                mMapFragment = CCMap.getInstance().createMapFragment();
            }
            mLastMoveLocation = lastLatLng;
            getChildFragmentManager().beginTransaction().add(R.id.fl_map_view, mMapFragment, "MapFragment").commit();
        }
    }

}
