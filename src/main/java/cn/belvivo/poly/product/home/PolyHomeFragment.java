/*
 * Runs a map home screen where the camera centre becomes the boarding point, a draggable panel
 * lists banner ads, and a top strip shows either an unfinished-order notice or a text ad. When the
 * camera stops, a boarding-point recommendation is requested through RecommendManager. Its chosen
 * point is reverse-geocoded into the start address, which then triggers ad, city and map-element
 * loads on HomePresenter, whose results come back through the HomeContract.IView callbacks. The
 * flags cameraAnimating, needCenterOnAddress, mapTouched and cameraMovedByUser decide whether a
 * camera move came from code or from the user, and so whether the map recentres or the bubble
 * shows a moving state. onCreate registers with EventBus and seeds the start address, initView
 * builds the views and starts the presenter, and each resume or visible pass posts
 * enableLocationTask, which attaches the map-loaded listener that sets up the rest of the map
 * wiring.
 */
package cn.belvivo.poly.product.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.rp.CancelChecker;
import belvivo.sdk.rp.RecommendListener;
import belvivo.sdk.rp.RecommendManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.EventServicePush;
import cn.belvivo.common.eventbusDTO.EventUnfinishOrderChanged;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.unfinish.UnfinishOrderItemListener;
import cn.belvivo.common.travel.component.unfinish.UnfinishOrderListListener;
import cn.belvivo.common.travel.component.unfinish.UnfinishOrderManager;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.utils.AppLinkChecker;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.NewMiddleBubbleView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.poly.R;
import cn.belvivo.poly.model.EventCityChange;
import cn.belvivo.poly.model.EventLocation;
import cn.belvivo.vip.DTO.RecommendPosition;
import cn.belvivo.poly.product.common.PolyBaseFragment;
import cn.belvivo.poly.product.map.RegeoHelper;
import cn.belvivo.poly.product.map.SimpleCameraChangeListener;
import cn.belvivo.poly.util.EventTracker;
import cn.belvivo.poly.util.LatLngUtil;
import cn.belvivo.poly.util.MapElementUtil;
import cn.belvivo.poly.util.ViewUtil;
import cn.belvivo.poly.widget.HomeView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements HomeContract.IView, so HomePresenter reports its results through onAdInfoLoaded,
 * onAdListLoaded, onMapElementsLoaded, onElementsError, setWarnText and onRecommendPosition.
 * mapController and the sv/sg visibility helpers are not declared in this class, so they come from
 * PolyBaseFragment.
 */
public class PolyHomeFragment extends PolyBaseFragment implements HomeContract.IView {

    /**
     * 地图元素超过该数量时首次放大地图
     */
    private static final int MAX_ITEM_COUNT = 3;
    private LinearLayout endAddressContainer;

    /**
     * 上车点标题栏
     */
    private TextView startAddressView;
    private LinearLayout startAddressContainer;
    private TextView orderInfoTextView;
    private View orderInfoView;
    private TextView adInfoTextView;
    private View adInfoView;
    private View topInfoContainer;
    private FrameLayout bottomContainer;

    private View endRecommendContainer;

    private HomePresenter homePresenter;

    /**
     * 车标
     */
    private CaocaoMapElementDelegate mapElementDelegate;

    /**
     * loadHomeData clamps any value above 1 to 2 before sending it, so 5 would go out as 2.
     * Nothing in this class reassigns it from 1.
     */
    private int requestType = 1;
    /**
     * Slot 0 holds the start address and slot 1 the end address. A null slot 0 means the start is
     * unresolved: camera moves clear it, and loadAdByCity and loadHomeData do nothing while it is
     * null.
     */
    private AddressInfo[] addressInfos = new AddressInfo[2];
    /**
     * While true, onMapLoaded centres on lastLocation. After that first use it centres on
     * AppConfig.getLocation() instead. initView sets it back to true.
     */
    private boolean firstLocate = true;

    /**
     * Lets the zoom to 17 in onMapElementsLoaded happen only once for the life of this fragment
     * instance.
     */
    private boolean firstZoom = true;
    private NewMiddleBubbleView middleBubbleView;
    private String warnText;
    private LinearLayout rightButtonContainer;
    private View mainPressView;
    /**
     * Starts at Integer.MAX_VALUE, so the first scroll report counts as a decrease and can trigger
     * an ad exposure check.
     */
    private int lastScrollY = Integer.MAX_VALUE;
    /**
     * Stays 0 until updateBottomLayoutTask runs once. onSupportVisible checks for 0 so it does not
     * push a zero logo margin before layout.
     */
    private int bottomHeight;
    /**
     * Posted to bottomContainer so it runs after the layout pass, when getHeight() returns the
     * measured height. It then shifts the map logo and the right-hand buttons above the bottom
     * panel.
     */
    private Runnable updateBottomLayoutTask = new Runnable() {
        @Override
        public void run() {
            calculateBottomHeight();
            setLogoBottomMargin4(bottomHeight);
            ViewUtil.setBottomMargin(rightButtonContainer, bottomHeight);
        }
    };

    /**
     * Posted 320 ms after onResume or onSupportVisible. Both callers remove any pending copy
     * first, so only one copy runs. onSupportInvisible removes every pending handler task, so the
     * listener is not attached while the page is hidden.
     */
    private Runnable enableLocationTask = new Runnable() {
        @Override
        public void run() {
            mapController.setMyLocationEnable(true);
            mapController.addOnMapLoadedListener(mapLoadedListener);
        }
    };
    private TextView endAddressView;
    private View callPoliceView;
    private View homeLocationView;
    private List<AdInfo> adList;
    private TextView recommendNameView;
    private TextView adFlagView;
    private CaocaoLatLng lastCameraTarget;
    /**
     * moveCameraIfNeeded detaches this listener while it animates, and cameraCheckTask or the
     * animation callback reattach it. Programmatic moves therefore neither clear the start address
     * nor request a recommendation twice.
     */
    private SimpleCameraChangeListener cameraChangeListener = new SimpleCameraChangeListener() {

        @Override
        public void onCameraChange(CaocaoCameraPosition position) {
            // Comparing with lastCameraTarget keeps a change event at the centre already handled
            // from wiping the resolved start address. Any real move discards slot 0 so a stale
            // address cannot be sent on.
            if (isPageVisible() && !LatLngUtil.isSame(position.getTarget(), lastCameraTarget)) {
                addressInfos[0] = null;
                startAddressView.setText(R.string.poly_home_get_start_address_ing);
                // Only a drag that began with a touch shows the moving bubble. Moves started by
                // code leave the bubble in its loading state.
                if (cameraMovedByUser) {
                    updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_MOVING, 0, null, 0);
                }
            }
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition position) {
            // Cleared on every finish, so a later programmatic move does not show the moving
            // bubble. The touch listener sets it again on the next ACTION_DOWN.
            cameraMovedByUser = false;
            if (isPageVisible()) {
                handleCameraFinish(position);
            }
        }
    };

    private View backgroundView;
    /**
     * Used by searchAddressAt after the locate button. Only code 1000 counts as success. Any other
     * code clears the start address and shows the failure bubble with error code 2, which
     * updateBubbleStatus renders as not callable because only 0 and 3 are.
     */
    private CaocaoOnRegeoListener startRegeoListener = new CaocaoOnRegeoListener() {
        @Override
        public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLonPoint, int code) {
            if (code != 1000) {
                updateStartAddress(null);
                onElementsError(getString(R.string.poly_home_get_car_fail), 2);
            } else {
                AddressInfo info = AddressInfo.copy(caocaoAddressInfo);
                updateStartAddress(info);
                loadHomeData();//逆地址解析成功后刷新
            }
        }
    };
    /**
     * Set from the selected recommended point in onRecommendPointSelected and passed, with
     * recommendPoiId and startSource, to HomeNavigator.goToConfirm.
     */
    private int recommendType;
    private String recommendPoiId;

    private View recommendClose;

    private AddressInfo recommendAddress;
    /**
     * Stays at its default 0 until a start address comes from a recommended point, when
     * onRecommendPointSelected sets it to 2.
     */
    private int startSource;
    private HomeView homeView;
    private View floatingContainer;
    private Dialog orderDialog;
    /**
     * After the first dialog, later order-list loads show the compact order strip instead of
     * another dialog. onDestroy resets it.
     */
    private boolean orderDialogShown;
    /**
     * Ad info and city data reload only when the start address enters a different city code than
     * the one stored here.
     */
    private String lastCityCode;
    /**
     * Set when the user picks a start address in search, which keeps the accuracy warning hidden
     * from then on. serviceBack clears it.
     */
    private boolean warnDismissed;
    /**
     * Forwards marker taps to the recommendation drawer and returns true to report the tap as
     * handled. Any exception from the drawer is caught and printed, so a tap cannot crash the
     * page.
     */
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            try {
                rpDrawer.onMarkerClick(marker);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }
    };
    private View recommendWarnIcon;
    private View recommendContainer;
    private View verticalLineView;
    private LinearLayout bannerContainer;
    /**
     * A non-null value means unfinished orders exist. onAdInfoLoaded then keeps the text ad hidden
     * so the order strip owns the top slot.
     */
    private ArrayList<UnFinishOrder> unfinishOrders;
    /**
     * Pixel height of one banner. It stays 0 until onAdListLoaded runs, and onReleased skips its
     * exposure maths while it is 0.
     */
    private int adItemHeight;
    private AdInfo currentAd;
    /**
     * Holds the 1-based banner positions already reported as exposed, so each banner is reported
     * once until the list is cleared by the main-press tap or a release with initCount.
     */
    private ArrayList<Integer> exposedAdIndexes;
    private View topContainer;
    private View recommendWarnClose;
    private TextView warnInfoView;
    private View grayLineView;
    /**
     * Carries every delayed task in this class. onSupportInvisible calls
     * removeCallbacksAndMessages(null) on it, which drops all of them at once, including any
     * pending camera check.
     */
    private static Handler handler = new Handler();

    /**
     * Runs once the map reports it has loaded. It sets up marker and touch handling and the
     * recommendation drawer, then centres the camera by priority: a start address picked in
     * search, the current start address, the first location fix, the latest AppConfig location,
     * and finally the location when a city code is known. If the camera already sits on the
     * target, no camera-finish event will come, so the recommendation is requested directly.
     * Otherwise moveTo leads to handleCameraFinish, which requests it.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {

            mapController.clear(true);
            mapController.getMap().setOnMarkerClickListener(markerClickListener);

            /**
             * 推荐上车点
             */
            if (rpDrawer == null) {
                // Built only the first time the map loads, and reused afterwards. Results arrive
                // through rpCallback.
                rpDrawer = new RecommendManager.Builder().setUrl(AppUrlConfig.BASE_URL).
                        setMap(mapController.getMap()).setBizType(1).setActivity(getActivity()).setRecommendListener(rpCallback).build();
                rpDrawer.setEnable(true);
            }

            // A camera animation started by moveCameraIfNeeded owns the centre. The load must not
            // recentre over it, so the centring below is skipped.
            boolean skipCentre = cameraAnimating;
            // The flag is consumed here, and a pending search re-centre is dropped, because the
            // running animation already targets that address.
            if (cameraAnimating) {
                cameraAnimating = false;
                needCenterOnAddress = false;
            } else {
                mapController.clear(true);//清除现有的车标列表
                mapController.getMap().setOnCameraChangeListener(cameraChangeListener);//地图移动监听
            }
            //用于监听地图被用户手动触摸的操作，一旦触摸则不再自动更新地图中心点到定位地点
            mapController.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    // Only the first finger-down counts. AppConfig.setMapMoved stores the flag
                    // outside this fragment, so initView restores mapTouched when the view is
                    // rebuilt, and location updates stop moving the camera.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        AppConfig.setMapMoved(true);
                        mapTouched = true;
                        cameraMovedByUser = true;
                    }
                }
            });
            //设置MapElementDelegate
            mapElementDelegate = mapController.getMapDelegate();
            // The delegate is fetched before the skipCentre return, so map elements can still be
            // drawn after a load that an animation owned.
            MapElementUtil.init(mapElementDelegate);
            if (skipCentre) {
                return;
            }

            // All branches below compare their target with this centre to decide between a direct
            // recommendation request and a camera move.
            CaocaoLatLng currentLatLon = mapController.getMap().getCameraPosition().getTarget();
            if (needCenterOnAddress) {//起点搜索
                needCenterOnAddress = false;
                if (addressInfos[0] != null) {//中心点移动到起点位置
                    CaocaoLatLng newLatLng = new CaocaoLatLng(addressInfos[0].getLat(), addressInfos[0].getLng());
                    if (!LatLngUtil.isSame(newLatLng, currentLatLon)) {//起点定位和当前移动位置不一致，重新设置当前地图移动位置
                        // After moveTo finishes, cameraChangeListener calls handleCameraFinish,
                        // which requests the recommendation for the new centre.
                        mapController.moveTo(newLatLng, 15f);
                    } else {
                        // approach is true here, so a later camera move cannot cancel this request
                        // for the address the user picked.
                        requestRpDraw(newLatLng, true);
                    }
                }
            } else if (addressInfos[0] != null) {//起点位置不为空，中心点移动到起点
                CaocaoLatLng newLatLng = new CaocaoLatLng(addressInfos[0].getLat(), addressInfos[0].getLng());//当前页面的起点定位

                if (!LatLngUtil.isSame(newLatLng, currentLatLon)) {//起点定位和当前移动位置不一致，重新设置当前地图移动位置
                    mapController.moveTo(newLatLng, 15f);
                } else {//只需调用服务端接口，刷新页面数据
                    // Recording the target makes the next change event at this same point a no-op,
                    // so the start address just restored is kept.
                    lastCameraTarget = new CaocaoLatLng(addressInfos[0].getLat(), addressInfos[0].getLng());
                    requestRpDraw(newLatLng, false);
                }
            } else if (firstLocate && lastLocation != null) {
                // The first location fix is used only once. Later map loads use
                // AppConfig.getLocation() in the next branch.
                firstLocate = false;
                CaocaoLatLng newLatLng = new CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng());
                if (LatLngUtil.isSame(newLatLng, currentLatLon)) {
                    requestRpDraw(newLatLng, false);
                } else {
                    mapController.moveTo(newLatLng, 15f);
                }
            } else if (!firstLocate && AppConfig.getLocation() != null) {
                // Covers map loads after the first one, such as returning to the page, with no
                // start address left.
                CaocaoLatLng newLatLng = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                if (LatLngUtil.isSame(newLatLng, currentLatLon)) {
                    requestRpDraw(newLatLng, false);
                } else {
                    mapController.moveTo(newLatLng, 15f);
                }
            } else if (!TextUtils.isEmpty(AppConfig.getLocationCityCode()) && AppConfig.getLocation() != null) {
                CaocaoLatLng newLatLng = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                if (LatLngUtil.isSame(newLatLng, currentLatLon)) {
                    requestRpDraw(newLatLng, false);
                } else {
                    mapController.moveTo(newLatLng, 15f);
                }
            }
        }
    };
    /**
     * Posted 300 ms after the locate button is tapped. ignore=true also re-zooms to 15 when the
     * camera is already centred. The reverse geocode then refreshes the start address. Clearing
     * mapTouched lets location updates move the camera again.
     */
    private Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (AppConfig.getLocation() != null) {
                CaocaoLatLng newLatLng = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                moveCameraIfNeeded(newLatLng, 15f, true);
                searchAddressAt(newLatLng);
            }
            mapTouched = false;//恢复地图跟随定位
        }
    };
    /**
     * Tells cameraCheckTask whether the animation callback already restored the camera listener.
     */
    private boolean cameraCheckDone = false;
    /**
     * Fallback posted 550 ms after an animation starts. If neither onFinish nor onCancel has set
     * cameraCheckDone by then, it reattaches the camera listener and clears cameraAnimating
     * itself.
     */
    private Runnable cameraCheckTask = new Runnable() {

        @Override
        public void run() {
            if (!cameraCheckDone) {
                cameraAnimating = false;
                mapController.getMap().setOnCameraChangeListener(cameraChangeListener);//恢复地图移动监听
                LogUtil.e("mMapFragment", "mListenerCheckonFinish2");
                cameraCheckDone = true;
            }
        }
    };
    private RecommendManager rpDrawer;
    private UnfinishOrderManager unfinishOrderHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.poly_frg_home;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{startAddressContainer, mainPressView,
                recommendWarnClose, recommendClose, recommendNameView, endAddressContainer,
                callPoliceView, homeLocationView, orderInfoView, adInfoView};
    }

    @Override
    protected void initView() {

        // Restores the touched state stored by the map touch listener, so a rebuilt view does not
        // snap back to the location.
        if (AppConfig.isMapMoved()) {
            // 标记为已触摸，地图不再自动跟随定位
            mapTouched = true;
        }

        grayLineView = findView(R.id.v_gray_line);
        startAddressContainer = (LinearLayout) findView(R.id.ll_customer_start_address);
        startAddressView = (TextView) findView(R.id.tv_strart_info);

        endAddressContainer = (LinearLayout) findView(R.id.ll_customer_end_address);
        endAddressView = (TextView) findView(R.id.tv_end_address);

        orderInfoView = findView(R.id.ll_order_info);
        orderInfoTextView = (TextView) findView(R.id.tv_order_info);
        adInfoView = findView(R.id.ll_ad_info);
        adFlagView = (TextView) findView(R.id.tv_ad_flag);
        adInfoTextView = (TextView) findView(R.id.tv_ad_info);
        topInfoContainer = findView(R.id.top_info_container);
        rightButtonContainer = (LinearLayout) findView(R.id.ll_right_button_container);
        bannerContainer = (LinearLayout) findView(R.id.ll_banner_container);
        recommendContainer = findView(R.id.ll_recommend_container);
        verticalLineView = findView(R.id.v_vertical_line);
        recommendWarnIcon = findView(R.id.iv_recommend_warn);
        recommendWarnClose = findView(R.id.rl_recommend_warn_close);

        middleBubbleView = (NewMiddleBubbleView) findView(R.id.middle_bubble_view);
        middleBubbleView.setOnArrowClickListener(new NewMiddleBubbleView.ArrowClickListener() {
            @Override
            public void onClick() {
                if (checkLogin()) {
                    openAddressSearch(true);
                }
            }
        });

        callPoliceView = findView(R.id.iv_call_the_police);
        homeLocationView = findView(R.id.iv_home_location);
        bottomContainer = (FrameLayout) findView(R.id.fl_bottom_container);
        endRecommendContainer = findView(R.id.ll_end_recommend_container);
        recommendNameView = (TextView) findView(R.id.tv_recommend_name);
        recommendClose = findView(R.id.rl_recommend_close);
        warnInfoView = (TextView) findView(R.id.tv_warn_info);
        homeView = (HomeView) findView(R.id.home_view);
        topContainer = findView(R.id.fl_top_container);
        backgroundView = findView(R.id.view_background);
        mainPressView = findView(R.id.iv_main_press);
        floatingContainer = findView(R.id.fl_container_view);
        // 滚动阈值
        final int scrollThreshold = DensityUtil.dp2px(124.0F);
        // Used to turn panel offsets into the height of the visible banner area when counting ad
        // exposures.
        final int screenHeight = DeviceUtil.getHeight();
        // Fades the top bar, background and floating container as the panel moves, and reports
        // banners that scroll into view.
        homeView.setScroolListener(new HomeView.ScrollListener() {
            @Override
            public void onScrolled(int dy, int marianY) {
                try {
                    // Alpha is (threshold - dy) / (threshold - marianY), capped at 1. For example,
                    // with a threshold of 372 px, dy 186 and marianY 0 the ratio is 0.5, so alpha
                    // is 0.5. A ratio of 0 or less leaves every view unchanged.
                    if (dy < scrollThreshold) {
                        float alpha = 1.0F;
                        if (dy < scrollThreshold) {
                            float ratio = (float) (scrollThreshold - dy) / (scrollThreshold - marianY);
                            if (ratio > 0) {
                                if (!(ratio > 1)) {
                                    alpha = ratio;
                                }
                                sv(topContainer, backgroundView);
                                topContainer.setAlpha(alpha);
                                backgroundView.setAlpha(alpha);
                                floatingContainer.setVisibility(View.VISIBLE);
                                floatingContainer.setAlpha(alpha);
                            }
                        }
                    } else {
                        // Past the threshold the top views are hidden and fully transparent, and
                        // the floating container stops taking space visually.
                        sg(topContainer, backgroundView);
                        backgroundView.setAlpha(0);
                        topContainer.setAlpha(0);
                        floatingContainer.setAlpha(0);
                        floatingContainer.setVisibility(View.INVISIBLE);
                    }
                    // Keeps the floating container 10 dp above the panel edge given by marianY.
                    floatingContainer.setY(marianY - floatingContainer.getHeight() - DensityUtil.dp2px(10.0F));
                    // Counts are taken only while dy is smaller than on the previous call. Visible
                    // banners = (screenHeight - marianY - dy + 2 dp) / adItemHeight, using integer
                    // division. For example, (2000 - 800 - 200 + 6) / 380 = 2.
                    if(dy>0){
                        if (dy < lastScrollY) {
                            int count = (screenHeight - marianY - dy + DensityUtil.dp2px(2.0F)) / PolyHomeFragment.this.adItemHeight;
                            LogUtil.e("Top","count:"+count);
                            //上滑
                            reportAdExposure(count);
                        }
                    }else if(dy<0){
                        // For a negative offset the magnitude is added instead. For example, (2000
                        // - 800 + 200) / 380 = 3. Before any banner loads adItemHeight is 0, so
                        // the division throws ArithmeticException, the catch ends the call, and
                        // lastScrollY keeps its old value.
                        if (dy < lastScrollY) {
                            int count = (screenHeight - marianY + Math.abs(dy)) / PolyHomeFragment.this.adItemHeight;
                            LogUtil.e("Top","count:"+count);
                            //上滑
                            reportAdExposure(count);
                        }
                    }
                    // Stored only after the counting, so the next call compares against this
                    // offset.
                    lastScrollY = dy;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public boolean onInterceptTouch(MotionEvent ev) {
                boolean inCloseView = HomeView.isTouchInView(recommendWarnClose, ev);
                boolean inRecommendView = HomeView.isTouchInView(rightButtonContainer, ev);
                return inCloseView || inRecommendView;
            }

            @Override
            public void onReleased(boolean isFullScreen, boolean isHalfFullScreen, int distance, boolean initCount) {
                super.onReleased(isFullScreen, isHalfFullScreen, distance, initCount);
                try {
                    //没有广告不用上报
                    if (CollectionUtils.isEmpty(adList)) {
                        // With no banners there is nothing to report, so the height maths is
                        // skipped.
                        return;
                    }
                    /**
                     * initCount 为 true 时重置已曝光的记录
                     */
                    if (initCount && exposedAdIndexes != null) {
                        // A release with initCount starts a fresh exposure round, so every banner
                        // can be reported again.
                        exposedAdIndexes.clear();
                        LogUtil.e("CustomerHomeFragment", " clear:" + exposedAdIndexes.size());
                    }
                    int totalHeight = 0;//曝光区域的总高度
                    if (isFullScreen) {//全屏
                        if (distance < 0) {
                            // In full screen, the visible height is the screen height adjusted by
                            // the offset, minus the bottom menu. A negative distance adds its
                            // magnitude and a positive one subtracts it. When neither full nor
                            // half screen applies, totalHeight stays 0 and nothing is reported.
                            totalHeight = DeviceUtil.getHeight() + Math.abs(distance) - bottomContainer.getHeight();//地图区域高度+地图偏移量（上滑取正值）-底部菜单栏高度
                        } else {
                            totalHeight = DeviceUtil.getHeight() - distance - bottomContainer.getHeight();
                        }
                    } else if (isHalfFullScreen) {
                        totalHeight = DeviceUtil.getHeight() - bottomContainer.getHeight() - DensityUtil.dp2px(88.0F);//屏幕高度-底部菜单栏高度-距底部距离
                    }
                    //计算曝光区域要显示的广告数量,通过曝光区域的高度/（广告条+间距的高度）计算需要显示的广告数量
                    if (adItemHeight != 0 && totalHeight != 0) {
                        // The count is rounded, not truncated. For example, 1600 / (380 + 24) =
                        // 3.96, which gives 4 banners.
                        int showCount = Math.round(totalHeight / (float) (adItemHeight + DensityUtil.dp2px(8.0F)));//四舍五入
                        reportAdExposure(showCount);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        firstLocate = true;
        if (addressInfos == null) {
            addressInfos = new AddressInfo[2];
        }
        // The start address seeded in onCreate gets its title shown as soon as the view exists.
        if (addressInfos[0] != null) {
            startAddressView.setText(addressInfos[0].getTitle());
        }

        // Posted so the heights are read after layout.
        bottomContainer.post(updateBottomLayoutTask);
        // Runs after every view above is bound, because the presenter's callbacks write into these
        // views.
        homePresenter.init();

        String alarmInfo = AppConfig.getAlarmConfig();
        if (!TextUtils.isEmpty(alarmInfo)) {
            // The police button is hidden when aggregatedAlarmSwitch is false or missing, because
            // fastjson's getBooleanValue returns false for an absent key. An empty config leaves
            // the button visible.
            JSONObject alarmJson = JSONObject.parseObject(alarmInfo);
            if (!alarmJson.getBooleanValue("aggregatedAlarmSwitch")) {
                sg(callPoliceView);
            }
        }
    }

    /**
     * 上报广告曝光
     *
     * @param showCount
     */
    private void reportAdExposure(int showCount) {
        // Reports the first showCount banners, clamped to the list size, skipping positions
        // already in exposedAdIndexes. For example, showCount 5 with 3 banners reports positions 1
        // to 3, and a later call with 2 reports nothing.
        if (!CollectionUtils.isEmpty(adList)) {
            /**
             * 数量不能超过广告列表的大小
             */
            if (showCount > adList.size()) {
                showCount = adList.size();
            }
            for (int index = 0; index < showCount; index++) {
                AdInfo info = adList.get(index);
                if (!exposedAdIndexes.contains(index + 1)) {
                    SendDataUtil.show("F040069", null, buildAdExposureMap(info, index + 1));
                    exposedAdIndexes.add(index + 1);
                    LogUtil.e("CustomerHomeFragment", "add" + exposedAdIndexes.size());
                }
            }
        }
    }

    /**
     * 计算出实际的底部的高度
     */
    void calculateBottomHeight() {
        // Bottom height = panel height, plus 25 dp when banners exist, minus 74 dp while the
        // recommendation container is visible. At 3x density, 300 + 75 - 222 gives 153 px.
        bottomHeight = bottomContainer.getHeight();
        if (this.adList != null && this.adList.size() > 0) {
            bottomHeight += DensityUtil.dp2px(25.0F);
        }
        //判断logo的高度需要减去74dp
        if (recommendContainer.getVisibility() == View.VISIBLE) {
            bottomHeight -= DensityUtil.dp2px(74.0F);
        }
    }

    /**
     * Seeds slot 0 from the stored start address before any view exists, registers with EventBus
     * (onDestroy unregisters), and creates the order helper that the order checks need.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exposedAdIndexes = new ArrayList<Integer>();
        addressInfos[0] = AppConfig.getStartAddress();
        EventBus.getDefault().register(this);

        initOrderHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work is done only when the fragment is both attached and visible. A resume while another
        // page covers it changes nothing.
        if (isPageVisible()) {
            if (rpDrawer != null) {
                rpDrawer.setEnable(true);
            }

            EventBusHomeElementDTO eventBusHomeElementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
            EventBus.getDefault().post(eventBusHomeElementDTO);

            // Unfinished-order polling runs only while the current business is 18.
            if (AppConfig.isCurrentBiz(18)) {
                scheduleOrderCheck();
            }

            handler.removeCallbacks(enableLocationTask);
            handler.postDelayed(enableLocationTask, 320);

        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventTracker.onPageShow(this, "E048210");
        if (rpDrawer != null) {
            rpDrawer.setEnable(true);
        }
        EventBusHomeElementDTO eventBusHomeElementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
        EventBus.getDefault().post(eventBusHomeElementDTO);
        updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null, 0);

        handler.removeCallbacks(enableLocationTask);
        handler.postDelayed(enableLocationTask, 320);
        if (AppConfig.isCurrentBiz(18)) {
            scheduleOrderCheck();
        }
        //刷新页面的高度
        if (this.bottomHeight != 0) {
            // Skipped until the first layout pass has computed bottomHeight.
            setLogoBottomMargin4(this.bottomHeight);
        }

        //刷新数据
        loadAdByCity();

        if (!TextUtils.isEmpty(AppConfig.getLocationCityCode()) && AppConfig.getLocation() != null) {
            updateWarnView();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        HashMap<String, String> currentPg = new HashMap<String, String>();
        currentPg.put("BizId", "18");
        EventTracker.onPageHide(this, "E048210", currentPg);
        if (rpDrawer != null) {
            rpDrawer.setEnable(false);
        }
        setLogoBottomMargin4(30);
        homePresenter.cancelRequests();

        handler.removeCallbacksAndMessages(null);
        //清除地图上所有的车标
        if (mapElementDelegate != null && mapController.getMap() != null) {
            // Runs only once the element delegate exists, which happens on the first map load.
            mapElementDelegate.clearAllElement();
            mapController.clear(true);
            mapController.getMap().setOnCameraChangeListener(null);
            mapController.getMap().setOnMarkerClickListener(null);
            mapController.getMap().setOnMapTouchListener(null);
        }

        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        // Clearing this makes the first camera change after the page returns count as a new
        // position.
        lastCameraTarget = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the order dialog whenever the fragment stops, not only when it is hidden.
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
    }


    /**
     * 地图移动事件
     *
     * @param position 地图位置
     */
    private void handleCameraFinish(CaocaoCameraPosition position) {
        // A null position is ignored. Otherwise the recommendation is requested with approach
        // false, so a later move can cancel it, and the target is recorded to filter duplicate
        // change events.
        if (position != null) {
            LogUtil.e("mMapFragment", "processCameraChangeFinish");
            requestRpDraw(position.getTarget(), false);
            //记录上一次地图的中心位置
            lastCameraTarget = position.getTarget();
        }
    }

    /**
     * Remeasures the panel and then recomputes the bottom offsets after layout, because showing or
     * hiding the top strip changes both.
     */
    private void refreshTopLayout() {
        homeView.refresh();
        bottomContainer.post(updateBottomLayoutTask);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_home_location) {
            // Repeated taps within 300 ms collapse into a single locate.
            handler.removeCallbacks(locateTask);
            handler.postDelayed(locateTask, 300);
        } else if (v.getId() == R.id.iv_main_press) {
            // Switches the panel to state 0 and clears the exposure record, so banners are
            // reported again after the switch.
            homeView.switchState(0);
            if (exposedAdIndexes != null) {
                exposedAdIndexes.clear();
            }
        } else if (v.getId() == R.id.rl_recommend_warn_close) {
            // Hiding the recommendation container removes the 74 dp deduction from bottomHeight,
            // so the layout is recomputed.
            sg(recommendContainer, verticalLineView, recommendWarnIcon);
            refreshTopLayout();
        } else if (v.getId() == R.id.ll_ad_info) {//跳转到广告
            boolean whiteList = false;
            boolean backList = false;
            if (currentAd != null) {
                whiteList = AppLinkChecker.isWhiteLink(currentAd.getLinkUrl());
                backList = AppLinkUtil2.isNoLoginLink(currentAd.getLinkUrl());
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    openAdLink();
                }
            };
            // Whitelisted links and links that need no login open at once. Otherwise
            // checkLoginThen opens the link directly when logged in, or queues the task to run
            // after login.
            if (whiteList || backList) {
                openAdLink();
            } else {
                if (checkLoginThen(task)) {
                    openAdLink();
                }
            }
        } else if (checkLogin()) {
            if (v.getId() == R.id.ll_customer_start_address) { //搜索上车点
                openAddressSearch(false);
            } else if (v.getId() == R.id.ll_customer_end_address) { //搜索下车点
                openAddressSearch(true);
            } else if (v.getId() == R.id.iv_call_the_police) { //报警
                RouteBuilder.build("/security/alarm").withString("uType", "1").navigation();
            } else if (v.getId() == R.id.ll_order_info) {
                unfinishOrderHelper.openOrderList();
            } else if (v.getId() == R.id.rl_recommend_close) {
                sg(endRecommendContainer);
            } else if (v.getId() == R.id.tv_recommend_name) {
                // Taking the suggested destination sets the end address, and that can move
                // straight on to the confirm page.
                if (recommendAddress != null) {
                    updateEndAddress(recommendAddress);
                }
                sg(endRecommendContainer);
            }
        }
    }

    /**
     * Creates the unfinished-order manager and its two listeners, which switch the top strip
     * between the order notice, a dialog and the text ad.
     */
    private void initOrderHelper() {
        unfinishOrderHelper = new UnfinishOrderManager(this);
        // 设置监听
        unfinishOrderHelper.setListListener(new UnfinishOrderListListener() {
            // Returns true only when there is nothing to show. In that case the order strip is
            // hidden and the text ad is restored if one is loaded. Otherwise it returns false,
            // even after showing the dialog or strip.
            @Override
            public boolean onOrderListLoaded(UnFinishOrderList result) {
                boolean consumed = false;
                if (!isPageVisible() || !unfinishOrderHelper.hasUnfinishOrder(result)) {
                    sg(orderInfoView);
                    unfinishOrders = null;
                    if (currentAd == null) {
                        sg(topInfoContainer);
                    } else {
                        unfinishOrders = null;// 要加这一句才能执行广告逻辑
                        onAdInfoLoaded(currentAd);
                    }
                    refreshTopLayout();
                    consumed = true;
                    return consumed;
                }

                // Stored before shouldSkip, so onAdInfoLoaded keeps the ad hidden even when the
                // helper skips the display.
                unfinishOrders = result.getUnfinishedOrderList();
                if (unfinishOrderHelper.shouldSkip(result)) {
                    return consumed;
                }
                // Built as the prefix string, the order count and the suffix string, for example
                // the prefix, 2, then the suffix.
                String orderTip = getString(R.string.poly_home_you_has) + unfinishOrders.size() + getString(R.string.poly_home_unfinish_order);
                if (orderDialogShown) { // 已经弹过一次了
                    // While the first dialog is still on screen, the strip is not shown under it.
                    if (orderDialog != null && orderDialog.isShowing()) {
                        return consumed;
                    }
                    orderInfoTextView.setText(orderTip);
                    sg(adInfoView);
                    sv(orderInfoView, topInfoContainer);
                    refreshTopLayout();
                } else {// 弹框提示
                    // Any earlier dialog is dismissed before a new one is created, so only one is
                    // held in orderDialog.
                    if (orderDialog != null) {
                        orderDialog.dismiss();
                    }
                    sg(topInfoContainer);
                    refreshTopLayout();
                    orderDialog = unfinishOrderHelper.showDialog(result);
                    orderDialogShown = true;
                    EventBus.getDefault().post(new EventUnfinishOrderChanged());
                }
                return consumed;
            }
        });

        unfinishOrderHelper.setItemListener(new UnfinishOrderItemListener() {
            @Override
            public boolean onNotifyClose(int position) {
                boolean consumed = false;
                if (unfinishOrders != null) {
                    String orderTip = getString(R.string.poly_home_you_has) + unfinishOrders.size() + getString(R.string.poly_home_unfinish_order);
                    orderInfoTextView.setText(orderTip);
                    sg(adInfoView);
                    sv(orderInfoView, topInfoContainer);
                    refreshTopLayout();
                }
                return consumed;
            }

            @Override
            public boolean onNotifyShow(int orderNo) {
                return false;
            }
        });

    }

    /**
     * 根据城市加载广告图
     */
    private void loadAdByCity() {
        // Banners are requested for the start address's city and coordinates. Nothing is requested
        // until a start address exists.
        if (addressInfos[0] != null) {
            String cityCode = addressInfos[0].getCityCode();
            double lat = addressInfos[0].getLat();
            double lon = addressInfos[0].getLng();
            homePresenter.loadBanners(cityCode, lat, lon);
        }
    }

    @Override
    public void onRecommendPosition(final RecommendPosition position) {
        // A point with either coordinate equal to 0 is treated as absent.
        if (position == null || (position.getLatitude() == 0 || position.getLongitude() == 0)) {
            return;
        }
        RegeoHelper.regeo(getContext(), new CaocaoLatLng(position.getLatitude(),
                position.getLongitude()), new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo regeocodeResult, CaocaoLatLng ccLatLng, int rCode) {
                // Only on code 1000 is the geocoded address kept, with its title replaced by the
                // position's name, and the suggestion bar shown. Other codes leave the bar hidden.
                if (rCode == 1000) {
                    recommendAddress = AddressInfo.copy(regeocodeResult);
                    recommendAddress.setTitle(position.getAddressName());
                    recommendNameView.setText(position.getAddressName());
                    sv(endRecommendContainer);
                }
            }
        });
    }

    /**
     * 广告位跳转
     */
    private void openAdLink() {
        // Opens the link, then sends click event F040005 with position code 102, the same code as
        // the F040004 exposure in onAdInfoLoaded. It does nothing while no ad is loaded.
        if (currentAd != null) {
            RouteBuilder.route(this.currentAd.getLinkUrl());

            HashMap params = EventTracker.newParams();
            params.put("advertisement", currentAd.getPositionId() + "");
            params.put("BizId", "18");
            params.put("city", currentAd.getCityCode());
            params.put("positionId", currentAd.getPositionId() + "");
            params.put("positionCode", "102");
            params.put("campaignsId", currentAd.getCampaignsId() + "");
            SendDataUtil.click("F040005", null, params);

        }
    }

    /**
     * 判断是否登录，未登录时发出登录事件
     */
    public boolean checkLogin() {
        // Returns whether the user is logged in. When logged out, it posts a LoginRequestEvent for
        // business 18 and returns false.
        boolean isShow = true;
        if (!LoginManager.isLogin()) {
            isShow = false;
            EventBus.getDefault().post(new LoginRequestEvent(18));
        }
        return isShow;
    }

    /**
     * When logged out, the login request carries task as its after-login action and false is
     * returned, so the caller must not run the task itself. When logged in it returns true.
     */
    public boolean checkLoginThen(Runnable task) {
        boolean isLogin = true;
        if (!LoginManager.isLogin()) {
            isLogin = false;
            // 登录成功后执行task
            LoginRequestEvent event = new LoginRequestEvent(18);
            event.setAfterLoginAction(task);
            EventBus.getDefault().post(event);
        }
        return isLogin;
    }


    /**
     * 起终点搜索
     */
    private void openAddressSearch(boolean isEnd) {
        // Code 4097 means start and 4098 means end. Both searches receive the current start
        // address, and onFragmentResult routes the result by the same code.
        int requestCode;
        if (isEnd) {
            requestCode = 4098;
        } else {
            requestCode = 4097;
        }
        HomeNavigator.openAddressSearch(this, addressInfos[0], requestCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    AddressInfo address = HomeNavigator.resultAddress(bundle);
                    // Marks that a map load before the animation ends should centre on this start.
                    // The warning stays dismissed and mapTouched stops location updates from
                    // pulling the camera away.
                    needCenterOnAddress = true;

                    warnDismissed = true;
                    mapTouched = true;
                    updateWarnView();
                    updateStartAddress(address);


                    if (address != null) {
                        CaocaoLatLng target = new CaocaoLatLng(address.getLat(), address.getLng());
                        // Zoom 0 keeps the current zoom level. The recommendation is requested
                        // with approach true, so a later camera move cannot cancel it.
                        moveCameraIfNeeded(target, 0, false);
                        loadHomeData();
                        requestRpDraw(target, true);
                    }
                    break;
                case 4098:
                    updateEndAddress(HomeNavigator.resultAddress(bundle));
                    // A manually chosen end address also hides the suggested-destination bar.
                    sg(endRecommendContainer);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 移动到起点
     *
     * @param target
     * @param defaultZoom 缩放等级，为0f时使用当前的缩放等级
     * @param ignore      为true时，位置相同但缩放等级不为15也会移动
     */
    private void moveCameraIfNeeded(final CaocaoLatLng target, float defaultZoom, boolean ignore) {
        // Moves only when the target differs from the current centre, or when ignore is set and
        // the zoom is not 15. While animating, the camera listener is detached and cameraAnimating
        // makes onMapLoaded skip its own centring. For example, zoom 0 with a current zoom of 12
        // animates at 12 over 200 ms.
        if (this.mapController.getMap() != null) {
            CaocaoCameraPosition cameraPosition = this.mapController.getMap().getCameraPosition();
            if (!LatLngUtil.isSame(cameraPosition.getTarget(), target)
                    || (ignore && cameraPosition.getZoom() != 15f)) {

                if (defaultZoom == 0f) {
                    defaultZoom = cameraPosition.getZoom();
                }

                cameraAnimating = true;
                mapController.getMap().setOnCameraChangeListener(null);
                // onFinish, onCancel and the 550 ms cameraCheckTask each restore the listener.
                // Whichever runs first sets this flag so the fallback stands down.
                cameraCheckDone = false;
                LogUtil.e("mMapFragment", "move");
                handler.removeCallbacks(cameraCheckTask);
                // 可能不会回调，做个保护逻辑
                handler.postDelayed(cameraCheckTask, 550);

                this.mapController.animateTo(target, defaultZoom, 200,
                        new CaocaoCameraUpdateCallback() {
                            @Override
                            public void onFinish() {
                                // The listener comes back 100 ms after the animation ends, so
                                // change events in that window are not handled, and the target
                                // becomes lastCameraTarget.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cameraAnimating = false;
                                        mapController.getMap().setOnCameraChangeListener(cameraChangeListener);//恢复地图移动监听
                                        cameraCheckDone = true;
                                        lastCameraTarget = target;
                                        handler.removeCallbacks(cameraCheckTask);
                                        LogUtil.e("mMapFragment", "mListenerCheckonFinish1");
                                    }
                                }, 100);
                                LogUtil.e("mMapFragment", "onFinish");
                                // The recommendation request is sent right away rather than after
                                // the delay, with approach true.
                                requestRpDraw(target, true);
                            }

                            @Override
                            public void onCancel() {
                                // A cancelled animation restores the listener at once and requests
                                // no recommendation.
                                cameraAnimating = false;
                                mapController.getMap().setOnCameraChangeListener(cameraChangeListener);//恢复地图移动监听
                                cameraCheckDone = true;
                                handler.removeCallbacks(cameraCheckTask);
                                LogUtil.e("mMapFragment", "onCancel");
                            }
                        });
            }
        }
    }

    /**
     * Clears the end address slot and its text. refreshBusinessAddress calls it after a successful
     * confirm navigation.
     */
    private void resetStartAddress() {
        updateEndAddress(null);
    }

    /**
     * Stores the address in slot 0 and in AppConfig, null included. Null shows the failure text.
     * Otherwise banners reload, the title is shown and confirm navigation is tried. Ad info and
     * city data reload only on a city change: cities A, A, B trigger two loads.
     */
    private void updateStartAddress(AddressInfo address) {
        addressInfos[0] = address;
        AppConfig.setStartAddress(addressInfos[0]);
        if (addressInfos[0] == null) {
            startAddressView.setText(getString(R.string.poly_start_fail));
        } else {
            loadAdByCity();
            startAddressView.setText(addressInfos[0].getTitle());
            refreshBusinessAddress();

            if (TextUtils.isEmpty(lastCityCode) || !lastCityCode.equals(address.getCityCode())) {
                lastCityCode = address.getCityCode();

                homePresenter.loadAdInfo(address.getCityCode());
                homePresenter.loadCityData(address.getCityCode());
            }
        }
    }

    /**
     * A null address clears the end text without trying confirm navigation.
     */
    private void updateEndAddress(AddressInfo info) {
        addressInfos[1] = info;
        if (addressInfos[1] != null) {
            endAddressView.setText(addressInfos[1].getTitle());
            refreshBusinessAddress();
        } else {
            endAddressView.setText(null);
        }
    }

    /**
     * goToConfirm receives both slots and the recommendation details. When it reports that it
     * navigated, the end slot is cleared, so a later start change alone does not send both
     * addresses again.
     */
    private void refreshBusinessAddress() {
        if (HomeNavigator.goToConfirm(this, addressInfos[0], addressInfos[1], startSource, recommendType, recommendPoiId)) {
            resetStartAddress();
        }
    }

    /**
     * Follows the user's location only while the page is visible and the map is untouched. A null
     * fix is ignored.
     */
    public void onLocationChanged(CaocaoAddressInfo caocaoAddressInfo) {
        //如果用户没有手动移动地图， 证明地图是跟着车辆走的，那么定位改变会自动移动地图中心
        if (caocaoAddressInfo != null) {
            if (isPageVisible() && !mapTouched) {
                CaocaoLatLng latLonPoint = new CaocaoLatLng(caocaoAddressInfo.getLat(), caocaoAddressInfo.getLng());
                // A fix less than 20 away from the last one, as measured by LatLngUtil.distance,
                // only refreshes the warning. lastLocation is not replaced, so slow drift adds up
                // until it passes 20.
                if (lastLocation != null && LatLngUtil.distance(new CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng()), latLonPoint) < 20) {
                    updateWarnView();
                    return;
                }
                if (mapController != null && mapController.getMap() != null) {
                    mapController.animateTo(latLonPoint, 15.0f);
                }
            }
            // Stored even while the page is hidden or the map is touched, so onMapLoaded can use
            // the newest fix.
            lastLocation = caocaoAddressInfo;
            //更新中间的警告信息
            updateWarnView();
        }
    }

    /**
     * A missing city model or a failed first location stops automatic camera following, as if the
     * user had touched the map.
     */
    public void onCityModelLoaded(CityModel cityModel) {
        if (cityModel == null || !cityModel.isFirstLocationSuccess()) {
            mapTouched = true;
        }
    }


    private void updateWarnView() {
        // The warning shows when accuracy is 70 or more, or NaN, since !(x < 70) holds for both,
        // and the user has not picked a start address. For example, 120 shows it and 30 hides it.
        if (warnInfoView != null && AppConfig.getLocation() != null
                && !(AppConfig.getLocation().getAccuracy() < 70.0F) && !warnDismissed) {
            if (!TextUtils.isEmpty(warnText)) {
                warnInfoView.setText(warnText);
            }
            sv(warnInfoView);
        } else if (warnInfoView != null) {
            sg(warnInfoView);
        }
    }

    @Override
    public void setWarnText(String text) {
        warnText = text;
        if (!TextUtils.isEmpty(warnText)) {
            warnInfoView.setText(warnText);
        }
    }

    /**
     * 更新中间气泡
     *
     * @param status 气泡状态
     * @param count  数量
     * @param waring warnning
     */
    public void updateBubbleStatus(NewMiddleBubbleView.Status status, int count, String waring, int errorCode) {
        // In the finish state, error codes 0 and 3 mark the bubble as able to call a car. A
        // positive count shows the green-and-white style with the count, and 0 shows the plain
        // white style.
        if (status == NewMiddleBubbleView.Status.STATUS_LOADING) {
            middleBubbleView.setLoading();
        } else if (status == NewMiddleBubbleView.Status.STATUS_FINISH) {
            boolean isCallCar = false;
            if (errorCode == 0 || errorCode == 3) {
                isCallCar = true;
            }
            if (count > 0) {
                middleBubbleView.setFinishWithGreenAndWhite(String.valueOf(count),
                        getString(R.string.poly_confirm_start_min), waring, isCallCar);
            } else {
                middleBubbleView.setFinishWithPureWhite(waring, isCallCar);
            }
        } else if (status == NewMiddleBubbleView.Status.STATUS_MOVING) {
            middleBubbleView.setMoving();
        }
    }

    /**
     * 设置地图logo的底部margin
     *
     * @param bottomMargin
     */
    private void setLogoBottomMargin4(int bottomMargin) {
        // Does nothing until the map and its UI settings exist.
        if (mapController != null && mapController.getMap() != null && mapController.getMap().getUiSettings() != null) {
            mapController.getMap().getUiSettings().setLogoBottomMargin(bottomMargin);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        homePresenter = new HomePresenter(this);
        return homePresenter;
    }

    /**
     * The result arrives in startRegeoListener, which sets the start address and loads map
     * elements.
     */
    public void searchAddressAt(CaocaoLatLng target) {
        RegeoHelper.regeo(getContext(), target, startRegeoListener);
    }

    @Override
    public void onAdInfoLoaded(final AdInfo info) {
        // An ad without link text or a URL, or arriving while the page is hidden, is treated as no
        // ad.
        if (isPageVisible() && info != null && !TextUtils.isEmpty(info.getLinkWord()) && !TextUtils.isEmpty(info.getLinkUrl())) {
            // Stored even when orders hide it, so the order listener and onCloseAllFra can show it
            // again later.
            this.currentAd = info;
            if (unfinishOrders != null) {// 有订单的情况下不显示广告位
                sg(adInfoView);
                return;
            }
            String extInfo = info.getExtInfo();
            if (!TextUtils.isEmpty(extInfo)) {
                JSONObject adExt = JSONObject.parseObject(extInfo);
                String adFlag = adExt.getString("adFlag");
                // The small ad flag shows only when the ext info JSON has adFlag equal to "1".
                adFlagView.setVisibility("1".equals(adFlag) ? View.VISIBLE : View.GONE);
            } else {
                adFlagView.setVisibility(View.GONE);
            }
            adInfoTextView.setText(info.getLinkWord());
            sg(orderInfoView);
            sv(adInfoView, topInfoContainer);
            refreshTopLayout();

            HashMap params = EventTracker.newParams();
            params.put("advertisement",  currentAd.getPositionId() + "");
            params.put("BizId", "18");
            params.put("city",  currentAd.getCityCode() + "");
            params.put("positionId",  currentAd.getPositionId() + "");
            params.put("positionCode",  "102");
            params.put("campaignsId",  currentAd.getCampaignsId() + "");
            SendDataUtil.show("F040004", null, params);

        } else {
            sg(adInfoView);
            // When orders exist the top container stays, because it also holds the order strip.
            if (unfinishOrders == null) {// 有未完成订单时保留顶部信息栏
                sg(topInfoContainer);
            }
            refreshTopLayout();
        }

    }

    /**
     * 轮播图数据加载成功
     *
     * @param adList
     */
    @Override
    public void onAdListLoaded(List<AdInfo> adList) {
        // Rebuilds every banner view from the new list. For an empty list the container is hidden
        // with height 0. Otherwise width = screen width - 16 dp and item height = (int)(width *
        // 0.362). For example, 1032 px gives 373 px, and three banners need 3 * (373 + 24) = 1191
        // px.
        homeView.refresh();
        this.adList = adList;
        this.bannerContainer.removeAllViews();
        ViewGroup.LayoutParams containParams = bannerContainer.getLayoutParams();
        if (CollectionUtils.isEmpty(this.adList)) {
            sg(bannerContainer);
            bannerContainer.measure(0, 0);
            if (containParams != null) {
                containParams.height = 0;
            }
            refreshTopLayout();
        } else {
            int width = DeviceUtil.getWidth() - DensityUtil.dp2px(16.0F);
            adItemHeight = (int) (width * 0.362);
            for (int index = 0; index < adList.size(); index++) {
                addAdItemView(adList.get(index), adItemHeight, width, index + 1);
            }
            sv(bannerContainer);

            int height = this.adList.size() * (adItemHeight + DensityUtil.dp2px(8.0F));
            // Measuring with exact specs gives the container its final size at once, before
            // refreshTopLayout reads heights.
            bannerContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            if (containParams != null) {
                containParams.height = height;
            }
            refreshTopLayout();
        }
    }

    /**
     * 创建广告view
     */
    public void addAdItemView(final AdInfo info, int height, int width, final int position) {
        // Inflates one banner at the given size. A tap opens it directly for whitelisted or
        // no-login links, or through checkLoginThen otherwise. Image failures are reported. An
        // exception is caught here, so one bad item does not stop the rest of the list.
        if (info != null) {
            try {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.poly_home_ad_item_view, bannerContainer, false);
                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                itemParams.height = height;
                itemParams.width = width;
                itemView.setLayoutParams(itemParams);
                UXImageView bannerView = (UXImageView) itemView.findViewById(R.id.iv_banner_view);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean whiteList = AppLinkChecker.isWhiteLink(info.getLinkUrl());
                        boolean backList = AppLinkUtil2.isNoLoginLink(info.getLinkUrl());
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                onAdItemClick(info, position);
                            }
                        };
                        if (whiteList || backList || checkLoginThen(task)) {
                            onAdItemClick(info, position);
                        }
                    }
                });
                //动态加载
                ImageLoader.with(bannerView).animate(true).cache(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .placeholder(R.mipmap.poly_home_ad_default_logo, ImageView.ScaleType.FIT_XY)
                        .error(R.mipmap.poly_home_ad_default_logo, ImageView.ScaleType.FIT_XY)
                        .url(info.getMaterialUrl()).callback(new ImageResultCallback() {
                    @Override
                    public void onResult(boolean b, String s, String s1) {
                        //图片加载失败时的回调，s是图片的地址，在这里上报图片加载失败
                        if (!b) {
                            reportAdImageError(s);
                        }
                    }
                }).show();
                bannerContainer.addView(itemView);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    /**
     * Sends event F000031 with the failed image URL.
     */
    private void reportAdImageError(String imgUrl) {
        HashMap<String, String> errorInfo = SendDataUtil.getCustomMap();
        errorInfo.put("imageURL", imgUrl);
        SendDataUtil.show("F000031", null, errorInfo);
    }

    /**
     * Routes to the banner link and sends click event F040070 with the same parameters as its
     * exposure event.
     */
    private void onAdItemClick(AdInfo info, int position) {
        RouteBuilder.route(info.getLinkUrl());
        SendDataUtil.click("F040070", null, buildAdExposureMap(info, position));
    }

    /**
     * 构建广告曝光的参数
     *
     * @param info
     * @param position
     * @return
     */
    private HashMap<String, String> buildAdExposureMap(AdInfo info, int position) {
        // Shared by banner exposure and click events: position code 110 and the 1-based number,
        // both as strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("advertisement", info.getPositionId() + "");
        params.put("BizId", "18");
        params.put("city", info.getCityCode());
        params.put("positionId", info.getPositionId() + "");
        params.put("positionCode", "110");
        params.put("campaignsId", info.getCampaignsId() + "");
        params.put("number", position + "");
        params.put("real_time", "true");
        return params;
    }

    /**
     * Expects unfinishOrders to be non-null, since the loop reads it directly. If several orders
     * match the demand number and business type, the last one wins. It returns 0 when none match.
     */
    public long getOrderNo(int bizType, String demandNo) {
        long orderNo = 0L;
        for (UnFinishOrder order : unfinishOrders) {
            if (order != null && !TextUtils.isEmpty(order.getDemandNo()) && order.getDemandNo().equals(demandNo)
                    && order.getBiz() == bizType) {
                orderNo = order.getOrderNo();
            }
        }
        return orderNo;
    }

    private void loadHomeData() {
        // Map elements are requested for the start address, so nothing loads until one is
        // resolved.
        if (addressInfos[0] != null) {
            double lat = addressInfos[0].getLat();
            double lng = addressInfos[0].getLng();
            String cityCode = addressInfos[0].getCityCode();
            int type = requestType > 1 ? 2 : requestType;
            homePresenter.loadMapElements(lat, lng, cityCode, type);
        }
    }

    @Override
    public void onMapElementsLoaded(ArrayList<CaocaoMapElement> elements, int errorCode, String errorInfo) {
        // Results that arrive while the page is hidden are dropped.
        if (isPageVisible()) {
            if (errorCode == 0) {
                // On success the old elements are cleared first, so the new list fully replaces
                // them.
                updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, errorInfo, 0);
                //清理之前的
                mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
            }
            //首次数量较多时放大地图
            if (firstZoom && elements.size() > MAX_ITEM_COUNT) {
                // The zoom to 17 happens only the first time more than MAX_ITEM_COUNT elements
                // arrive.
                mapController.animateTo(17f);
                firstZoom = false;
            }
            mapElementDelegate.updateElements(elements);
            updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, errorInfo, errorCode);
        }
    }

    @Override
    public void onElementsError(String error, int errorCode) {
        // The delegate is null until the first map load, so an early error only updates the
        // bubble.
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
        }
        updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, error, errorCode);
    }


    void requestRpDraw(final CaocaoLatLng latLonPoint, boolean approach) {
        // Does nothing before the drawer is built on the first map load, or for a null point.
        if (rpDrawer != null && latLonPoint != null) {
            // An approach request may not be cancelled by a later camera move. The result still
            // comes back through rpCallback.
            final boolean shouldDraw = !approach;
            // The checker is replaced on every call, so the most recent request decides whether it
            // can be cancelled.
            rpDrawer.setCancelChecker(new CancelChecker() {
                @Override
                public boolean isCancelable() {
                    return shouldDraw;
                }
            });

            CityModel cityModel = AppConfig.getCityModel();
            // Uses the stored city model's code, or an empty string when there is none.
            String cityCode = cityModel != null ? cityModel.getCityCode() : "";

            rpDrawer.request(latLonPoint.getLat(), latLonPoint.getLng(), cityCode);
        }
    }

    /**
     * A request start hides the recommendation notice views and shows the loading bubble. A
     * selected point becomes the start address. Without a usable point, map elements load for the
     * current start address.
     */
    private RecommendListener rpCallback = new RecommendListener() {
        @Override
        public void onRequestStart(CaocaoLatLng shouldApproach) {
            sg(recommendContainer, verticalLineView, recommendWarnIcon);
            updateBubbleStatus(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null, 0);
        }

        @Override
        public void onRequestFinish(@Nullable RpInfo current, @Nullable List<APoint> points) {
        }

        @Override
        public void onPointSelected(CaocaoLatLng approachPoint, APoint point, boolean success) {
            if (approachPoint != null && success) {
                onRecommendPointSelected(approachPoint, point);

            } else {
                loadHomeData();
            }
        }

    };

    /**
     * Reverse-geocodes the recommended point using the application context. Code 1000 is success,
     * and any other code clears the start address and shows the failure bubble.
     */
    private void onRecommendPointSelected(CaocaoLatLng approachPoint, final APoint point) {
        RegeoHelper.regeo(AppContext.context, approachPoint, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLonPoint, int rCode) {

                if (rCode != 1000) {
                    updateStartAddress(null);
                    onElementsError(getString(R.string.poly_home_get_car_fail), 2);
                    return;
                }

                AddressInfo addressInfo = AddressInfo.copy(caocaoAddressInfo);
                // With a recommendation point, the start source is set to 2 and the point's rule
                // id, label, type and POI id override the geocoded values.
                if (point != null) {

                    startSource = 2;
                    addressInfo.setRuleId(point.getRuleId() + "");
                    addressInfo.setTitle(point.getLabel());
                    recommendType = point.getRecommendType();
                    recommendPoiId = point.getPoiId();
                }
                updateStartAddress(addressInfo);
                loadHomeData();
            }
        });
    }

    /**
     * True while moveCameraIfNeeded's animation owns the camera. onMapLoaded and the
     * cameraCheckTask fallback clear it.
     */
    private boolean cameraAnimating;

    /**
     * Set by a start-address search result and consumed by the next map load.
     */
    private boolean needCenterOnAddress;
    /**
     * The last applied location fix, used for the 20-unit movement filter and the first centring.
     */
    private CaocaoAddressInfo lastLocation;
    private boolean lastAddressVisible;
    /**
     * Cleared by locateTask and serviceBack, and set by touches, a start-address search and a
     * failed first location.
     */
    private boolean mapTouched;//标记是否处于手动拖动地图的状态

    /**
     * Set on finger-down and cleared when the camera stops, so only user drags show the moving
     * bubble.
     */
    private boolean cameraMovedByUser;

    private Runnable checkOrderTask = new Runnable() {
        @Override
        public void run() {
            // A check that fires after the page is hidden does nothing.
            if (isPageVisible()) {
                unfinishOrderHelper.checkUnfinishOrder();
            }
        }
    };


    private void scheduleOrderCheck() {
        // Logged-out users are not checked. Calls within 200 ms of each other, for example from
        // onResume and onSupportVisible together, collapse into one check.
        if (!LoginManager.isLogin()) {
            return;
        }
        handler.removeCallbacks(checkOrderTask);
        handler.postDelayed(checkOrderTask, 200);
    }

    @Subscribe
    public void checkUnfinishOrder(EventServicePush eventBusServiceStartPop) {
        // Only server pushes that arrive while the page is visible and the user is logged in start
        // an order check.
        if (eventBusServiceStartPop == null || !isPageVisible() || !LoginManager.isLogin()) {
            return;
        }
        scheduleOrderCheck();
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        scheduleOrderCheck();
        loadAdByCity();
    }

    @Subscribe
    public void onCloseAllFra(TokenExpireEvent eventBusTokenExpire) {
        // Hides the top strip and forgets the orders. The stored ad is re-shown through a posted
        // task, so it runs after this handler and its popTo call.
        sg(adInfoView, orderInfoView, topInfoContainer);
        unfinishOrders = null;
        if (currentAd != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onAdInfoLoaded(currentAd);
                }
            });
        }
        popTo(getClass(), false);
    }

    @Subscribe
    public void serviceBack(ServiceBack serviceBack) {
        // Resets location and start state so the next map load and location fix recentre the map.
        // AppConfig's stored start address is not cleared here.
        addressInfos[0] = null;
        startAddressView.setText(getString(R.string.poly_start_fail));
        lastLocation = null;
        needCenterOnAddress = false;
        cameraAnimating = false;
        warnDismissed = false;
        mapTouched = false;
    }

    public boolean isPageVisible() {
        // Returns false when detached from an activity, so callbacks that arrive late do not touch
        // the views.
        return this.getActivity() == null ? false : this.isSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Allows the dialog to be shown again when a new instance is created.
        orderDialogShown = false;
        if (homePresenter != null) {
            homePresenter.cancelRequests();
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void eventLocation(EventLocation eventLocation) {
        // Location fixes come in over EventBus and follow the onLocationChanged rules.
        onLocationChanged(eventLocation.getAddressInfo());
    }

    @Subscribe
    public void eventCityChange(EventCityChange event) {
        // City updates come in over EventBus and can stop automatic map following.
        onCityModelLoaded(event.getCityModel());
    }
}
