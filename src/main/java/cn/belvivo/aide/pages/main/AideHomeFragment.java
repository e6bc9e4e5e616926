/*
 * Runs the home screen of an ordering flow: a map whose settled center becomes the sender address
 * through reverse geocoding, sender and receiver address rows, a notice flipper, a scrollable ad
 * list and a banner. Once both addresses are complete it opens OrderConfirmFragment. The presenter
 * loads data and calls back into the public methods (showAds, showNotices, onNearbyCarsLoaded,
 * refreshBannerImage), while EventBus events for login, city change, token expiry and order status
 * trigger reloads. senderEntity, receiverEntity, cameraPosition and pendingRegeocode are shared by
 * the click, camera, geocode and event paths. The root view is kept across view destruction, so
 * onViewCreated binds views and the map only the first time.
 */
package cn.belvivo.aide.pages.main;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.entity.ActivityInfoEntity;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.NoticeListEntity;
import cn.belvivo.aide.entity.OrderCancelledEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.event.AddressItemEvent;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.event.RefreshOrderEvent;
import cn.belvivo.aide.pages.orderconfirm.OrderConfirmFragment;
import cn.belvivo.aide.pages.orderlist.AideOrderListActivity;
import cn.belvivo.aide.socket.AideSocketListener;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.aide.utils.AdTrackUtil;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.aide.utils.PageIdUtil;
import cn.belvivo.aide.utils.RightButtonUtil;
import cn.belvivo.aide.widgets.AideHomeView;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.eventbusDTO.ChangeCenterEvent;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.eventbusDTO.UpdateModuleEvent;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.AppLinkChecker;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.NewMiddleBubbleView;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click, camera-change, map-touch and reverse-geocode callbacks itself, so this one
 * instance is registered on the map, on every clickable view and as the listener of the debounced
 * geocode search.
 */
public class AideHomeFragment extends BaseFragmentAide implements View.OnClickListener, CaocaoOnCameraChangeListener,
        CaocaoOnMapTouchListener, CaocaoOnRegeoListener {

    private static final String TAG5 = "AideHomeFragment";
    /**
     * Argument key read back in readArguments; a non-empty value there triggers an order status
     * query with status 1.
     */
    public static final String KEY_ORDER_NO = "orderNo";
    /**
     * Compared against AddressItemEvent.type in onAddressSelected; any type other than
     * TYPE_SENDER, not only TYPE_RECEIVER, is handled as the receiver.
     */
    public static final int TYPE_SENDER = 1;
    public static final int TYPE_RECEIVER = 2;

    /**
     * Created lazily by providePresenter, which initPresenter returns, so the base class and this
     * field share one instance; most lifecycle and event methods dereference it directly.
     */
    private EvaluationContract presenter;

    /**
     * The order number may be null or empty, in which case readArguments queries nothing.
     */
    public static AideHomeFragment newInstance(String aideOrder) {
        AideHomeFragment fragment = new AideHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_NO, aideOrder);
        fragment.setArguments(bundle);
        return fragment;
    }


    private CaocaoMapFragment mapFragment;
    private CaocaoMapElementDelegate mapElementDelegate;
    private View rootView;
    /**
     * Starts as an empty entity rather than null; the GPS button sets it to null until the next
     * reverse geocode fills it again.
     */
    private AddressItemEntity senderEntity = new AddressItemEntity();
    /**
     * Null until a receiver is chosen; null or an empty address makes showReceiverInfo show the
     * hint text instead of the receiver rows.
     */
    private AddressItemEntity receiverEntity;

    /**
     * Set in onSupportVisible and cleared in onSupportInvisible; it decides whether onMapLoaded
     * attaches the map listeners and whether onNearbyCarsLoaded draws car markers.
     */
    public boolean isVisibleToUser;
    /**
     * Set just before the camera is moved to a chosen or pending sender address, so the following
     * onCameraChangeFinish only stores the start address and leaves the chosen sender on screen;
     * cleared there or when order confirmation opens.
     */
    private boolean pendingRegeocode;
    /**
     * Target of the last camera move accepted in onCameraChangeFinish; used to ignore repeated
     * events for the same point and to drop geocode results for older points. Cleared in
     * onDestroyView.
     */
    private CaocaoCameraPosition cameraPosition;
    private CaocaoMap map;
    /**
     * Last count from onNearbyCarsLoaded, passed on to OrderConfirmFragment.
     */
    private int carCount;

    /**
     * True when onCreateView reuses the kept rootView, which makes onViewCreated skip view
     * binding, listeners and map setup.
     */
    private boolean viewRecreated;

    private long lastClickTime;
    /**
     * centerMap places the map's center point this far above the middle of the map view;
     * onDestroyView puts it back to the exact middle.
     */
    private int mapPaddingTop = DensityUtil.dp2px(48);
    /**
     * Created with the fragment on the thread that constructs it; used only to debounce
     * regeocodeRunnable.
     */
    private Handler handler = new Handler();

    private View listButton;
    private View redDot;
    /**
     * Height of the bottom panel plus the ad allowance, computed in computeBottomHeight and used
     * for the map logo margin and the right-hand buttons.
     */
    private int bottomHeight;
    /**
     * City of the last sender shown; showSenderInfo calls presenter.onCityChanged only when the
     * new address has a different city code.
     */
    private String cityCode;
    /**
     * Created once by getTouchableRunnable and reused, so removeCallbacks in onCameraChange can
     * cancel the same instance that was posted.
     */
    private Runnable touchableRunnable;
    private NewMiddleBubbleView bubbleView;

    public AddressItemEntity getSenderEntity() {
        return senderEntity;
    }

    /**
     * Hands the base class the same presenter instance that this class keeps in the presenter
     * field.
     */
    @Override
    protected BasePresenter initPresenter() {
        return providePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Holds the 1-based positions of ads already reported as shown; it is used as a set so
        // each ad is reported once until the list is cleared.
        shownAdPositions = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These show events are sent on every view creation, including when the kept rootView is
        // reused.
        SendDataUtil.show("G181101", "");
        SendDataUtil.show("G181109", "", PageIdUtil.getPageParams());
        // A view can only have one parent, so the kept rootView is detached from its old container
        // before it is returned again; adding it while still attached would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            viewRecreated = true;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // All home data is requested again on every view creation, including reuse of the kept
        // view.
        presenter.queryActivityInfo();
        presenter.queryCityConfig();
        presenter.queryAds();
        presenter.queryNotices();
        presenter.queryOrderCount();
        presenter.queryOngoingOrder();
        presenter.queryHomeConfig();
        presenter.queryUserInfo();
        presenter.queryServiceInfo();
        presenter.loadInitialData();

        // Also called from onMapLoaded and after login; it only adds the socket listener while a
        // user is logged in.
        connectSocket();
        // On reuse the views and the map are already bound, so only the banner and the marker
        // delegate are rebuilt.
        if (viewRecreated) {
            refreshBannerImage();
            mapElementDelegate = MarkerUtil.createElementDelegate(mapFragment);
        } else {
            // Order matters: views must be bound before initViews uses homeView, and before the
            // listeners are set; initLocation's camera moves only take effect once map is
            // non-null.
            onViewInflated(rootView);
            initViews();
            setClickListeners(getClickableViews());
            initMap();
            initLocation();

            refreshBottomLayout();
        }

    }

    /**
     * Prefers the saved start address: it is shown and the camera moved there unless it already
     * matches the current camera target; without a saved address the locating state is shown and
     * the camera goes to the last known location.
     */
    private void initLocation() {
        AddressInfo locationInfo = AppConfig.getStartAddress();
        if (locationInfo != null) {
            // isSameAsCurrentTarget returns false while cameraPosition is null, so on first
            // creation a saved address is always applied.
            if (!isSameAsCurrentTarget(new CaocaoLatLng(locationInfo.getLat(),locationInfo.getLng()))) {
                senderEntity = AddressUtil.toAddressItem(locationInfo);
                showSenderInfo(senderEntity);
                moveCameraTo(senderEntity.lat, senderEntity.lng);
            }

        } else {
            showLocatingState();
            moveToCurrentLocation();
        }

    }

    @Override
    protected String getCenterMessage() {
        return getString(R.string.wait_response);
    }


    /**
     * Starts at Integer.MAX_VALUE so the first positive scroll position counts as the panel moving
     * up.
     */
    private int lastScrollY = Integer.MAX_VALUE;
    private ArrayList<Integer> shownAdPositions;

    @Override
    protected void initViews() {

        DensityUtil.hide(backButton);

        // Threshold: the top bar and the container fade in only while the panel's top is above
        // 124dp.
        final int topOffset = DensityUtil.dp2px(124);
        final int sH = DeviceUtil.getHeight();
        homeView.setScroolListener(new AideHomeView.ScrollListener() {
            @Override
            public void onScroll(final int top, int bottom) {
                try {
                    if (top < topOffset) {
                        // Example: with topOffset 372px, top 186 and bottom 0, alpha is (372 -
                        // 186) / (372 - 0) = 0.5; at top 0 it reaches 1, and larger values are
                        // clamped to 1.
                        float alpha = (float) (topOffset - top) / (topOffset - bottom);
                        if (alpha > 0) {
                            if (alpha > 1) {
                                alpha = 1;
                            }

                            sv(topContainer, backgroundView);
                            topContainer.setAlpha(alpha);
                            backgroundView.setAlpha(alpha);
                            flContainerView.setVisibility(View.VISIBLE);
                            flContainerView.setAlpha(alpha);
                        }
                    } else {
                        sg(topContainer, backgroundView);
                        backgroundView.setAlpha(0);
                        topContainer.setAlpha(0);
                        flContainerView.setAlpha(0);
                        flContainerView.setVisibility(View.INVISIBLE);
                    }

                    // Keeps the container 10dp above the given bottom edge on every scroll,
                    // visible or not.
                    flContainerView.setY(bottom - flContainerView.getHeight() - DensityUtil.dp2px(10));
                    // number of ad items that fit into the space left below the panel
                    if (top > 0 && top < lastScrollY) {
                        // Example: sH 2000, bottom 1200, top 100, 2dp = 6px and adItemHeight 400
                        // give (2000 - 1200 - 100 + 6) / 400 = 1, so only the first ad is
                        // reported. Exposure is counted only while top is decreasing.
                        int index = (sH - bottom - top + DensityUtil.dp2px(2)) / adItemHeight;
                        showAdExposure(index);
                    } else if (top < 0 && top < lastScrollY) {
                        // Once the panel has scrolled past the screen top, the overshoot abs(top)
                        // adds to the room for ads.
                        int index = (sH - bottom + Math.abs(top)) / adItemHeight;
                        showAdExposure(index);
                    }
                    // Stored for the direction check on the next scroll callback.
                    lastScrollY = top;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onInterceptTouch(MotionEvent event) {
                // Returns true only when the touch lies inside the right-hand button column.
                return AideHomeView.isTouchInView(rightButtons, event);
            }

            @Override
            public void onScrollEnd(boolean animateScroll, boolean canScroll, int top, boolean adReashAnimate) {
                super.onScrollEnd(animateScroll, canScroll, top, adReashAnimate);
                try {
                    if (!CollectionUtils.isEmpty(adList)) {
                        // When adReashAnimate is true the reported positions are cleared, so every
                        // ad visible after this scroll is reported again.
                        if (adReashAnimate && shownAdPositions != null) {
                            shownAdPositions.clear();
                        }
                        // h is the visible height available for ads. Example: screen 2000, top
                        // -300, bottom layout 800 give 2000 + 300 - 800 = 1500; with adItemHeight
                        // 400 and 8dp = 24px, 1500 / 424 = 3.54 rounds to 4 ads.
                        int h = 0;
                        if (animateScroll) {
                            if (top < 0) {
                                h = DeviceUtil.getHeight() + Math.abs(top) - bottomLayout.getHeight();
                            } else {
                                h = DeviceUtil.getHeight() - top - bottomLayout.getHeight();
                            }
                        } else if (canScroll) {
                            // Without an animated scroll but with canScroll, a fixed 88dp is taken
                            // off instead of the current top.
                            h = DeviceUtil.getHeight() - bottomLayout.getHeight() - DensityUtil.dp2px(88);
                        }
                        // Skipped while ads have not been sized yet (adItemHeight 0) or no case
                        // above set a height.
                        if (adItemHeight != 0 && h != 0) {
                            int index = Math.round((float) h / (adItemHeight + DensityUtil.dp2px(8)));
                            showAdExposure(index);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refreshAddresses();
    }

    /**
     * Reports the first count ads, each once, using 1-based positions; count is clamped to the
     * list size, and zero or a negative count reports nothing.
     */
    private void showAdExposure(int count) {
        if (!CollectionUtils.isEmpty(adList)) {
            if (count > adList.size()) {
                count = adList.size();
            }
            for (int i = 0; i < count; i++) {
                final AdInfo adInfo = adList.get(i);
                if (!shownAdPositions.contains(i + 1)) {
                    SendDataUtil.show("G181299", null, buildAdParams(adInfo, i + 1));
                    shownAdPositions.add(i + 1);
                }
            }
        }

    }

    /**
     * Redraws both address rows from the current fields without changing them.
     */
    private void refreshAddresses() {
        showSenderInfo(senderEntity);
        showReceiverInfo();
    }

    /**
     * All map setup waits for the load callback, because getMap() is only used after that point.
     */
    private void initMap() {
        mapFragment = getMapFragment();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Clears whatever the map fragment already shows before this screen draws its own
                // elements.
                if (mapFragment.getMap() != null) {
                    mapFragment.clear(true);
                }
                map = mapFragment.getMap();
                // While hidden the listeners stay detached; onSupportVisible attaches them when
                // the screen is shown.
                if (isVisibleToUser) {
                    map.setOnMapTouchListener(AideHomeFragment.this);
                    map.setOnCameraChangeListener(AideHomeFragment.this);
                }

                mapFragment.setMyLocationEnable(true);
                mapFragment.showMyLocationMarker(90);

                connectSocket();

                // centerMap reads the map view size, so it runs here, after loading; the element
                // delegate and the zoom of 15 follow.
                centerMap();
                mapElementDelegate = MarkerUtil.createElementDelegate(mapFragment);
                map.moveCamera(CCMap.getInstance().createCameraUpdateFactoryOption().zoomTo(15));
            }
        });


    }

    /**
     * Example: a 1080x1920 map view with 48dp = 144px gives the center point (540, 960 - 144) =
     * (540, 816).
     */
    private void centerMap() {
        View caocaoMapView = map.getMapView();
        map.setPointToCenter(caocaoMapView.getWidth() / 2, caocaoMapView.getHeight() / 2 - mapPaddingTop);
    }

    /**
     * Posts ChangeCenterEvent only once the map fragment and the loaded map both exist.
     */
    private void postMapEvent() {
        if (mapFragment != null && map != null) {
            EventBus.getDefault().post(new ChangeCenterEvent());
        }

    }

    /**
     * Uses the last stored location; does nothing when that location or the map is missing.
     */
    private void moveToCurrentLocation() {

        LocationInfo locationInfo = AppConfig.getLocation();
        if (locationInfo != null && map != null) {
            CaocaoLatLng caocaoLatLng = new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng());
            map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngZoom(caocaoLatLng, 15));

        }
    }

    /**
     * Animates to the point at zoom 15; the resulting camera callbacks decide whether the sender
     * address is geocoded again. Does nothing before the map has loaded.
     */
    private void moveCameraTo(double lat, double lng) {
        if (map != null) {
            CaocaoLatLng source = new CaocaoLatLng(lat, lng);
            map.animateCamera(MapUtil.cameraUpdateFactory().newLatLngZoom(source, 15));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes what onCreate and connectSocket set up: pending requests, the EventBus registration
     * and the socket listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancelRequests();
        EventBus.getDefault().unregister(this);
        disconnectSocket();
    }

    /**
     * Every view here gets this fragment as click listener; onClick tells them apart by reference,
     * so a null entry here matches no branch.
     */
    @Override
    protected View[] getClickableViews() {
        return new View[]{senderLine,
                receiverLine,
                gpsButton, bannerImage
                , listButton,
                pressView};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_home;
    }

    /**
     * The update is posted to bottomLayout so heights are read after the next layout pass rather
     * than before it.
     */
    private void refreshBottomLayout() {
        homeView.reset();
        bottomLayout.post(updateBottomRunnable);
    }

    private Runnable updateBottomRunnable = new Runnable() {
        @Override
        public void run() {
            // computeBottomHeight must run first, because the two following calls read the
            // bottomHeight it sets.
            computeBottomHeight();
            setLogoMargin(bottomHeight);
            RightButtonUtil.updatePosition(rightButtons, bottomHeight);
        }
    };


    @Override
    protected void readArguments(Bundle bundle) {
        // A non-empty order number from newInstance starts a status query with status 1.
        String aideOrderNo = bundle.getString(KEY_ORDER_NO);
        if (!TextUtils.isEmpty(aideOrderNo)) {
            presenter.queryOrderStatus(aideOrderNo, 1);
        }
    }


    LinearLayout rightButtons;
    FrameLayout topContainer;
    View backgroundView;
    RelativeLayout flContainerView;

    @Override
    protected void onViewInflated(View rootView) {
        // Every field here must be bound before initViews, setClickListeners and the address
        // display methods use it.
        senderLine = rootView.findViewById(R.id.aide_main_line_sender);
        receiverLine = rootView.findViewById(R.id.aide_main_line_receiver);
        receiverHintText = (TextView) rootView.findViewById(R.id.aide_main_tv_receiverinfo_hint);
        senderInfoLine = rootView.findViewById(R.id.aide_main_line_senderinfo);
        receiverInfoLine = rootView.findViewById(R.id.aide_main_line_receiverinfo);
        senderBottomText = (TextView) rootView.findViewById(R.id.aide_main_tv_sender_bottom);
        receiverBottomText = (TextView) rootView.findViewById(R.id.aide_main_tv_receiver_bottom);
        senderTopText = (TextView) rootView.findViewById(R.id.aide_main_tv_sender_top);
        receiverTopText = (TextView) rootView.findViewById(R.id.aide_main_tv_receiver_top);
        mainView = rootView.findViewById(R.id.aide_main_mainview);
        gpsButton = (ImageView) rootView.findViewById(R.id.aide_main_iv_gps);
        senderAddrIcon = (ImageView) rootView.findViewById(R.id.aide_main_iv_sender_addr);
        receiverAddrIcon = (ImageView) rootView.findViewById(R.id.aide_main_iv_receiver_addr);
        noticeFlipper = (ViewFlipper) rootView.findViewById(R.id.aide_main_viewflipper);
        noticeList = (LinearLayout) rootView.findViewById(R.id.aide_main_ll_noticelist);
        homeView = (AideHomeView) rootView.findViewById(R.id.aide_home_view);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.rv_bottom);
        rightButtons = (LinearLayout) rootView.findViewById(R.id.aide_ll_right_button);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.aide_ll_banner_container);
        topContainer = (FrameLayout) rootView.findViewById(R.id.fl_top_container);
        backgroundView = rootView.findViewById(R.id.view_background);
        flContainerView = (RelativeLayout) rootView.findViewById(R.id.fl_container_view);
        pressView = rootView.findViewById(R.id.iv_main_press);
        bannerImage = (UXImageView) rootView.findViewById(R.id.aide_home_iv_biz);
        listButton = rootView.findViewById(R.id.aide_home_btn_list);
        redDot = rootView.findViewById(R.id.aide_home_v_red_dot);
        // Unlike the others, the bubble is looked up with findView rather than on rootView.
        bubbleView = (NewMiddleBubbleView) findView(R.id.aide_home_bubble);
    }


    View senderLine;
    View senderInfoLine;
    TextView senderBottomText;
    TextView senderTopText;
    View receiverLine;
    View receiverInfoLine;
    TextView receiverBottomText;
    TextView receiverTopText;
    View mainView;
    ImageView gpsButton;
    ImageView senderAddrIcon;
    ImageView receiverAddrIcon;
    ViewFlipper noticeFlipper;
    LinearLayout noticeList;
    TextView receiverHintText;
    AideHomeView homeView;
    LinearLayout bottomLayout;
    LinearLayout bannerContainer;
    private UXImageView bannerImage;
    View pressView;

    @Override
    public void onClick(View v) {
        // Dispatches by view identity against the fields bound in onViewInflated.
        if (v == senderLine) {
            SendDataUtil.click("G181331", "");
            presenter.selectSenderAddress(senderEntity);
        } else if (v == receiverLine) {
            SendDataUtil.click("G181332", "");
            presenter.selectReceiverAddress(receiverEntity);
        } else if (v == gpsButton) {
            SendDataUtil.click("G181104", "", PageIdUtil.getPageParams());
            // Clearing the sender and moving to the current location leads to onCameraChangeFinish
            // without pendingRegeocode, which shows the locating state and geocodes the new center
            // after 500ms.
            senderEntity = null;
            moveToCurrentLocation();
        } else if (v == bannerImage) {
            if (LoginManager.isLogin()) {
                // The tag holds the jumpUrl stored by refreshBannerImage.
                H5Launcher.open((String) bannerImage.getTag(), false);
                SendDataUtil.click("G181267", "");
            } else {
                AddressUtil.startLogin(getActivity());
            }
        } else if (v == listButton) {
            SendDataUtil.click("G181333", "");
            if (LoginManager.isLogin()) {
                hideRedDot();
                AideOrderListActivity.launch(getActivity());
            } else {
                AddressUtil.startLogin(getActivity());
            }
        } else if (v == pressView) {
            // Scrolls the panel back to offset 0 and forgets reported ads, so they count as shown
            // again on the next scroll.
            homeView.scrollToOffset(0);
            if (shownAdPositions != null) {
                shownAdPositions.clear();
            }
        }

    }

    @NonNull
    private String getDefaultCount() {
        return "0";
    }

    /**
     * Disables both address rows; onFragmentResult and the TokenExpireEvent handler enable them
     * again.
     */
    void hideRouteLines() {
        DensityUtil.disable(senderLine, receiverLine);

    }

    private void showCurrentAddress() {
        showSenderInfo(senderEntity);
    }

    /**
     * Has two layouts: without contact name and phone the top line shows a prompt in emphasis and
     * the bottom the address; with a contact the top shows the address and the receiver hint gets
     * emphasis. A null sender or empty address shows the locating state instead.
     */
    private void showSenderInfo(AddressItemEntity addr) {
        if (addr != null && !TextUtils.isEmpty(addr.address)) {
            DensityUtil.show(senderInfoLine, senderBottomText, senderTopText);
            if (TextUtils.isEmpty(addr.contactName) && TextUtils.isEmpty(addr.contactPhone)) {
                DensityUtil.updateText(senderTopText, getString(R.string.complete_receive_info));
                DensityUtil.updateText(senderBottomText, addr.address + addr.detailAddress);
                setSenderTopEmphasis();
                setReceiverTopNormal();
            } else {
                DensityUtil.updateText(senderBottomText, addr.contactName + " " + addr.contactPhone);
                DensityUtil.updateText(senderTopText, addr.address + addr.detailAddress);
                setSenderTopNormal();
                setReceiverTopEmphasis();
            }
            // Each sender shown restarts the nearby car query.
            presenter.startNearbyCarsQuery();

            // With an empty stored city the presenter is always notified; if the address has no
            // city code, cityCode becomes null and the next call notifies again.
            if (TextUtils.isEmpty(cityCode) || !cityCode.equals(addr.cityCode)) {
                cityCode = addr.cityCode;
                presenter.onCityChanged(cityCode);
            }

        } else {
            showLocatingState();
        }

    }

    /**
     * Shows the fetching-location text and puts the emphasis on the sender top line.
     */
    private void showLocatingState() {
        DensityUtil.show(senderInfoLine, senderBottomText, senderTopText);
        DensityUtil.setText(senderBottomText, getString(R.string.fetching_location));
        DensityUtil.setText(senderTopText, getString(R.string.complete_receive_info));
        setSenderTopEmphasis();
        setReceiverTopNormal();
    }

    /**
     * Emphasis is 18dp bold in the darker color; the matching normal style below is 14dp regular.
     * Exactly one of the sender top line and the receiver hint is emphasised at a time.
     */
    private void setSenderTopEmphasis() {
        senderTopText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        senderTopText.setTypeface(Typeface.DEFAULT_BOLD);
        senderTopText.setTextColor(getResources().getColor(R.color.aide_4D4D4D));

    }

    private void setSenderTopNormal() {
        senderTopText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        senderTopText.setTypeface(Typeface.create("", Typeface.NORMAL));
        senderTopText.setTextColor(getResources().getColor(R.color.aide_text_666666));

    }

    /**
     * The receiver hint uses the same 18dp bold emphasis and 14dp normal pair as the sender top
     * line.
     */
    private void setReceiverTopEmphasis() {
        receiverHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        receiverHintText.setTypeface(Typeface.DEFAULT_BOLD);
        receiverHintText.setTextColor(getResources().getColor(R.color.aide_4D4D4D));

    }

    private void setReceiverTopNormal() {
        receiverHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        receiverHintText.setTypeface(Typeface.create("", Typeface.NORMAL));
        receiverHintText.setTextColor(getResources().getColor(R.color.aide_text_666666));
    }

    /**
     * The bottom line shows a prompt when the receiver has neither contact name nor phone, else
     * the contact; the hint is hidden only while a receiver address exists.
     */
    private void showReceiverInfo() {
        if (receiverEntity != null && !TextUtils.isEmpty(receiverEntity.address)) {
            DensityUtil.show(receiverInfoLine, receiverBottomText, receiverTopText);
            if (TextUtils.isEmpty(receiverEntity.contactName) && TextUtils.isEmpty(receiverEntity.contactPhone)) {
                DensityUtil.setText(receiverBottomText, getString(R.string.complete_send_info));
            } else {
                DensityUtil.setText(receiverBottomText, receiverEntity.contactName + " " + receiverEntity.contactPhone);
            }
            DensityUtil.setText(receiverTopText, receiverEntity.address + receiverEntity.detailAddress);
            DensityUtil.hide(receiverHintText);
        } else {
            hideReceiverInfo();
        }
    }

    private void hideReceiverInfo() {
        DensityUtil.show(receiverHintText);
        DensityUtil.hide(receiverInfoLine, receiverBottomText, receiverTopText);

    }


    /**
     * Builds the presenter once; later calls, including initPresenter, return the same instance.
     */
    protected EvaluationContract providePresenter() {
        if (presenter == null) {
            presenter = new EvaluationContract(this);
        }
        return presenter;
    }

    private void setDrawableLeft(TextView target, int resId) {
        Drawable drawable = ContextCompat.getDrawable(_mActivity, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, SizeUtil.dpToPx(15), SizeUtil.dpToPx(15));
        }
        target.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Not an EventBus subscriber; onFragmentResult calls it with the picked address. The nearby
     * car query is stopped after the row is redrawn, since showSenderInfo has just started it.
     */
    public void onAddressSelected(AddressItemEvent addressItemEvent) {
        if (addressItemEvent.type == TYPE_SENDER) {
            senderEntity = addressItemEvent.entities;
            showSenderInfo(senderEntity);
        } else {
            receiverEntity = addressItemEvent.entities;
            showReceiverInfo();
        }
        presenter.stopNearbyCarsQuery();

        if (addressItemEvent.type == TYPE_SENDER) {
            // The flag is set before the camera moves so the coming onCameraChangeFinish finds it
            // and keeps the chosen sender instead of replacing it.
            pendingRegeocode = true;
            moveCameraTo(senderEntity.lat, senderEntity.lng);
        }
        resetTextColors();
        // Opens order confirmation at once if this selection completed both addresses.
        navigateToOrderConfirm();


    }

    private void resetTextColors() {
        senderBottomText.setTextColor(getResources().getColor(R.color.aide_text_fourth));
        receiverBottomText.setTextColor(getResources().getColor(R.color.aide_text_fourth));
    }

    private void navigateToOrderConfirm() {
        // Proceeds only when both addresses pass checkfull; the receiver is wrapped in a one-item
        // list and pendingRegeocode is cleared.
        if (AddressItemEntity.checkfull(senderEntity) && (receiverEntity != null && AddressItemEntity.checkfull(receiverEntity))) {

            pendingRegeocode = false;
            ArrayList<AddressItemEntity> items = new ArrayList<>();
            items.add(receiverEntity);
            start(OrderConfirmFragment.newInstance(senderEntity, items, carCount));
        }
    }

    /**
     * After login the user-specific data is reloaded and the socket listener added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        presenter.queryActivityInfo();
        presenter.queryAds();
        presenter.queryOngoingOrder();
        presenter.queryHomeConfig();
        presenter.queryOrderCount();
        presenter.queryUserInfo();

        connectSocket();

    }

    /**
     * A new city reloads the city-dependent data: activities, notices, ads, home and city config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityModel event) {
        presenter.queryActivityInfo();
        presenter.queryNotices();
        presenter.queryAds();
        presenter.queryHomeConfig();
        presenter.queryCityConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledEntity evt) {
        // A cancelled order is rechecked with status 10.
        presenter.queryOrderStatus(evt.orderNo, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpireEvent event) {
        presenter.queryActivityInfo();
        presenter.queryHomeConfig();
        presenter.queryAds();
        DensityUtil.enable(senderLine, receiverLine);
        resetAll();
        AideConfig.hasActiveOrder = false;
        // Called directly rather than posted, so the address reset runs before popTo.
        onEvent(new RefreshOrderEvent());
        popTo(this.getClass(), false);
        getView().requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOrderEvent evt) {
        if (pendingAddress != null && LoginManager.isLogin()) {
            receiverEntity = null;
            setPendingAddress(pendingAddress);
        } else {
            senderEntity = new AddressItemEntity();
            receiverEntity = null;
            refreshAddresses();
            LocationInfo locationInfo = AppConfig.getLocation();
            if (locationInfo != null) {
                moveCameraTo(locationInfo.getLat(), locationInfo.getLng());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderStatusEvent evt) {
        // Forwards the order number and status carried by the event to the presenter.
        presenter.queryOrderStatus(evt.orderNo, evt.status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetailEntity orderDetailEntity) {
        presenter.queryOrderStatus(orderDetailEntity.orderNo, orderDetailEntity.status);
    }

    /**
     * Marks the screen visible, attaches the map listeners if the map exists and moves the camera
     * to the sender or, failing that, the current location.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        isVisibleToUser = true;
        presenter.startNearbyCarsQuery();
        presenter.cancelRequests();

        // A map not created yet gets the listeners when it has loaded.
        CaocaoMap visibleMap = mapFragment.getMap();
        if (visibleMap != null) {
            visibleMap.setOnMapTouchListener(this);
            visibleMap.setOnCameraChangeListener(this);
        }

        // A sender with latitude or longitude exactly 0.0 is treated as having no position.
        if (senderEntity == null || senderEntity.lat == 0.0 || senderEntity.lng == 0.0) {
            moveToCurrentLocation();
        } else {
            if (map != null) {
                CaocaoLatLng current = new CaocaoLatLng(senderEntity.lat, senderEntity.lng);
                map.animateCamera(MapUtil.cameraUpdateFactory().newLatLngZoom(current, 15));
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isVisibleToUser = false;
        presenter.stopNearbyCarsQuery();
        if (mapElementDelegate != null) {
            mapElementDelegate.clearAllElement();
        }
        if (mapFragment != null) {
            CaocaoMap map = mapFragment.getMap();
            if (map != null) {
                map.setOnCameraChangeListener(null);
                map.setOnMapTouchListener(null);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderBillEntity evt) {
        // The order number is turned into a string by concatenation; bills are queried with status
        // 6.
        presenter.queryOrderStatus(evt.orderNo + "", 6);
    }



    @Override
    public void onDestroyView() {
        postMapEvent();
        View caocaoMapView = mapFragment.getMap() == null ? null : mapFragment.getMap().getMapView();
        if (map == null) {
            map = mapFragment.getMap();
        }
        if (map != null && caocaoMapView != null) {
            map.setPointToCenter(caocaoMapView.getWidth() / 2, caocaoMapView.getHeight() / 2);
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Clearing the target makes the next camera finish count as a new position.
        cameraPosition = null;
        if (handler != null) {
            handler.removeCallbacks(regeocodeRunnable);
        }
        DensityUtil.hide(bannerImage);


        super.onDestroyView();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onAddressSelected((AddressItemEvent) data.getSerializable("address"));
            if (senderEntity != null) {
                EventBus.getDefault().post(new UpdateModuleEvent(senderEntity.cityCode, senderEntity.lat, senderEntity.lng));
            }
        }
        DensityUtil.enable(senderLine, receiverLine);
    }

    /**
     * Adds a new AideSocketListener on each call while logged in; onDestroy removes the listener
     * for this socket type.
     */
    public void connectSocket() {
        if (LoginManager.isLogin()) {
            SocketUtils.addListener(SocketUtils.Type.AIDE, new AideSocketListener());
        }

    }

    public void disconnectSocket() {
        SocketUtils.removeListener(SocketUtils.Type.AIDE);
    }

    /**
     * Stores the count for order confirmation; markers are drawn only while visible. An empty
     * element list shows a fixed no-cars message, otherwise the count is shown in the bubble.
     */
    public void onNearbyCarsLoaded(int count, ArrayList<CaocaoMapElement> elements) {
        carCount = count;
        if (isVisibleToUser) {
            mapElementDelegate.updateElements(elements);
        }
        if (ListUtil.isEmpty(elements)) {
            updateBubble(NewMiddleBubbleView.Status.STATUS_FINISH, 0, "附近暂无可用车辆");
        } else {
            updateBubble(NewMiddleBubbleView.Status.STATUS_FINISH, count, null);
        }
    }

    @Override
    public void onRegeocodeSearched(CaocaoAddressInfo regeocodeResult, CaocaoLatLng regeoQuery, int rCode) {
        if (rCode == 1000) {
            // Only apply the result if it still belongs to the current camera target.
            CaocaoLatLng menuLatLng = cameraPosition.getTarget();
            if (regeoQuery.getLat() == menuLatLng.getLat() && regeoQuery.getLng() == menuLatLng.getLng()) {
                AddressInfo addressInfo = AddressInfo.copy(regeocodeResult);
                // The result replaces the sender, is saved as start address and is displayed.
                senderEntity = AddressUtil.toAddressItem(addressInfo);
                AppConfig.setStartAddress(addressInfo);
                showCurrentAddress();
            }
        } else {
            // Any other code shows a fixed failure message in the bubble and a prompt to enter the
            // address by hand.
            updateBubble(NewMiddleBubbleView.Status.STATUS_FINISH, 0, "获取地址信息失败");
            DensityUtil.setText(senderBottomText, "获取位置失败，请点击输入");
        }
    }

    /**
     * Returns false with no stored target, true for a null point, and otherwise true only when
     * latitude and longitude equal the stored target exactly.
     */
    private boolean isSameAsCurrentTarget(CaocaoLatLng latLng) {
        if (cameraPosition == null) {
            return false;
        }
        if (latLng == null) {
            return true;
        }
        if (cameraPosition.getTarget().getLat() == latLng.getLat()
                && cameraPosition.getTarget().getLng() == latLng.getLng()) {
            return true;
        }
        return false;
    }


    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map marks it as moved by the user in AppConfig.
        AppConfig.setMapMoved(true);
    }

    @Override
    public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
        if(homeView !=null){
            homeView.removeCallbacks(getTouchableRunnable());
            homeView.setTouchable(false);
        }

        // A move to the current target changes nothing further; otherwise the pending search is
        // cancelled, the car query stops and the bubble shows the moving state.
        if (isSameAsCurrentTarget(caocaoCameraPosition.getTarget())) {
            return;
        }
        handler.removeCallbacks(regeocodeRunnable);
        presenter.stopNearbyCarsQuery();
        updateBubble(NewMiddleBubbleView.Status.STATUS_MOVING, 0, null);
    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
        // The 1s delay before touches are enabled again runs even when the target is unchanged.
        SendDataUtil.click("G181326",null);
        if (homeView != null) {
            homeView.postDelayed(getTouchableRunnable(), 1000);
        }
        // An unchanged target only restarts the car query and keeps the current address.
        if (isSameAsCurrentTarget(caocaoCameraPosition.getTarget())) {
            presenter.startNearbyCarsQuery();
            return;
        }
        cameraPosition = caocaoCameraPosition;
        // After a chosen address the flag is consumed here: the point is geocoded only to save the
        // start address, while senderEntity keeps the chosen entry.
        if (pendingRegeocode) {
            pendingRegeocode = false;
            updateBubble(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null);
            final CaocaoLatLng target = cameraPosition.getTarget();
            presenter.startNearbyCarsQuery();

            CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(), target, new CaocaoOnRegeoListener() {
                @Override
                public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {
                    // The result is stored only if it belongs to the point that was asked for.
                    if (caocaoLatLng.lat == target.lat && caocaoLatLng.lng == target.lng) {
                        AddressInfo addressInfo = AddressInfo.copy(caocaoAddressInfo);
                        AppConfig.setStartAddress(addressInfo);
                    }
                }
            });
        }else{
            // A camera moved by hand is debounced: removing any earlier posting first leaves one
            // search pending, so two finishes 300ms apart start a single search 500ms after the
            // last one.
            showLocatingState();
            handler.removeCallbacks(regeocodeRunnable);
            handler.postDelayed(regeocodeRunnable, 500);
        }
    }

    @NonNull
    private Runnable getTouchableRunnable() {
        if(touchableRunnable == null){
            touchableRunnable  = new Runnable() {
                @Override
                public void run() {
                    if(homeView !=null){
                        homeView.setTouchable(true);
                    }
                }
            };
        }
        return touchableRunnable;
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

    @Override
    public void onCameraIdle() {

    }

    public void refreshBannerImage() {
        // Without activity info the banner is hidden; otherwise the photo is loaded and the jump
        // URL kept in the view tag for onClick.
        ActivityInfoEntity info = presenter.getActivityInfo();
        if (info == null) {
            DensityUtil.hide(bannerImage);
        } else {
            DensityUtil.show(bannerImage);
            Uri uri = Uri.parse(info.photo);
            ImageLoader.with(bannerImage)
                    .load(uri.toString())
                    .fadeIn(true)
                    .autoPlay(true)
                    .show();

            bannerImage.setTag(info.jumpUrl);
        }


    }

    private Runnable regeocodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (bubbleView != null) {
                updateBubble(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null);
                if (cameraPosition != null) {
                    CaocaoLatLng target = cameraPosition.getTarget();
                    CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(), target, AideHomeFragment.this);
                }
            }
        }
    };

    public void showNotices(final NoticeListEntity noticeListEntity) {
        // Rebuilds the flipper from scratch; a line opens its link only when jumpUrl is set, and
        // its arrow icon is shown on the same condition.
        if (noticeFlipper != null) {
            noticeFlipper.removeAllViews();
            for (final NoticeListEntity.TagLine tagLine : noticeListEntity.taglines) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_notice, null);
                TextView textView = (TextView) view.findViewById(R.id.aide_notice_tv);
                ImageView imageView = (ImageView) view.findViewById(R.id.aide_notice_iv);
                textView.setText(tagLine.tagline);
                if (!TextUtils.isEmpty(tagLine.jumpUrl)) {
                    DensityUtil.show(imageView);
                } else {
                    DensityUtil.hide(imageView);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(tagLine.jumpUrl)) {
                            H5Launcher.open(tagLine.jumpUrl, false);
                        }
                    }
                });
                noticeFlipper.addView(view);
            }

            // A single line would flip to itself, so flipping is stopped for exactly one item and
            // started otherwise.
            if (ListUtil.size(noticeListEntity.taglines) == 1) {
                noticeFlipper.stopFlipping();
            } else {
                noticeFlipper.startFlipping();
            }
            DensityUtil.show(noticeList);
            // The notice list changes the panel height, so the logo margin and button position are
            // recomputed.
            refreshBottomLayout();
        }
    }


    public void showRedDot() {
        DensityUtil.show(redDot);
    }

    public void hideRedDot() {
        DensityUtil.hide(redDot);
    }


    void computeBottomHeight() {
        // Example: a 600px panel with ads present gives 600 + 25dp, i.e. 675px at 3x density.
        bottomHeight = bottomLayout.getHeight();
        if (adList != null && adList.size() > 0) {
            bottomHeight = bottomHeight + DensityUtil.dp2px(25);
        }
    }


    private void setLogoMargin(int bottomMargin) {
        // Applied only when the map and its UI settings exist; before the map has loaded the
        // margin is not set.
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(bottomMargin);
        }
    }

    /**
     * Height of one ad in pixels, set by showAds; zero until then, which the scroll callbacks
     * check.
     */
    private int adItemHeight;


    public void showAds(List<AdInfo> adInfoList) {

        homeView.reset();

        adList = adInfoList;
        bannerContainer.removeAllViews();
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        if (CollectionUtils.isEmpty(adList)) {//没有广告隐藏
            sg(bannerContainer);
            bannerContainer.measure(0, 0);
            if (params != null) {
                params.height = 0;
            }
            refreshBottomLayout();
        } else {

            // Example: a 1080px screen with 16dp = 48px gives w = 1032 and h = (int)(1032 * 0.362)
            // = 373.
            int w = DeviceUtil.getWidth() - DensityUtil.dp2px(16);
            int h = (int) (w * 0.362);
            adItemHeight = h;
            for (int i = 0; i < adInfoList.size(); i++) {
                AdInfo adInfo = adInfoList.get(i);
                addAdView(adInfo, h, w, i + 1);

            }
            sv(bannerContainer);
            // Each ad takes its height plus 8dp; two ads at 373px and 24px give 2 * 397 = 794px,
            // applied as an exact measure and as the layout height.
            int bh = adList.size() * (h + DensityUtil.dp2px(8));
            bannerContainer.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bh, View.MeasureSpec.EXACTLY));
            if (params != null) {
                params.height = bh;
            }
            refreshBottomLayout();
        }
    }


    /**
     * position is the 1-based index used for tracking. A null entry adds no view, and any
     * exception while building the view is printed and that ad skipped.
     */
    public void addAdView(final AdInfo info, int h, int w, final int position) {
        if (info == null) return;
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.aide_home_ad_item_view, bannerContainer, false);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.height = h;
            params.width = w;
            params.leftMargin = DensityUtil.dp2px(8);
            view.setLayoutParams(params);
            UXImageView imageView = (UXImageView) view.findViewById(R.id.iv_banner_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both link checks come first; because of short-circuit evaluation
                    // runIfLoggedIn only runs, and may post a login request, when neither check
                    // matches.
                    final boolean appLink = AppLinkChecker.isCaocaoLink(info.getLinkUrl());
                    final boolean util = AppLinkUtil.isAppLink(info.getLinkUrl());
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            openAd(info, position);
                        }
                    };
                    // links that need a login are opened after the login instead
                    if (appLink || util || runIfLoggedIn(runnable)) {
                        openAd(info, position);
                    }

                }
            });
            ImageLoader.with(imageView)
                    .fadeIn(true)
                    .placeholder(R.mipmap.aide_default_logo)
                    .load(info.getMaterialUrl())
                    .cornerRadius(DensityUtil.dp2px(6))
                    .show();
            bannerContainer.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean runIfLoggedIn(Runnable runnable) {
        // Returns true when logged in; otherwise posts a login request carrying the runnable as
        // after-login action and returns false.
        if (!LoginManager.isLogin()) {
            LoginRequestEvent event = new LoginRequestEvent(1);
            event.setAfterLoginAction(runnable);
            EventBus.getDefault().post(event);
            return false;
        }
        return true;
    }

    private void openAd(AdInfo info, int position) {
        // Opens the link and then sends the click event with the same tracking parameters as the
        // exposure event.
        BalanceHelper.openLink(info.getLinkUrl());
        SendDataUtil.click("G181300", null, buildAdParams(info, position));

    }

    private HashMap<String, String> buildAdParams(AdInfo info, int position) {
        // Parameters come from the ad's city code, position id and campaign id, converted to
        // strings, plus the fixed value "110".
        return AdTrackUtil.buildParams(info.getCityCode(), info.getPositionId() + "", info.getCampaignsId() + "", "110");
    }

    private List<AdInfo> adList;

    public void updateBubble(final NewMiddleBubbleView.Status status, int count, String message) {
        // Does nothing while bubbleView is unbound. A finish with a positive count shows the count
        // with a fixed unit label; zero shows the given message, which may be null.
        if (bubbleView != null) {
            switch (status) {
                case STATUS_FINISH:
                    if (count > 0) {
                        bubbleView.setFinishWithPureGreen(count + "", "分钟");
                    } else {
                        bubbleView.setFinishWithPureWhite(message, false);
                    }
                    break;
                case STATUS_MOVING:
                    bubbleView.setMoving();
                    break;
                case STATUS_LOADING:
                    bubbleView.setLoading();
                    break;
            }
        }
    }

    /**
     * Stays set after use, so every RefreshOrderEvent while logged in replays it as the sender.
     */
    private AddressItemEntity pendingAddress;

    void setPendingAddress(AddressItemEntity entity) {
        // The same object becomes the sender; the camera moves there with pendingRegeocode set, so
        // geocoding only saves the start address.
        pendingAddress = entity;
        senderEntity = pendingAddress;
        refreshAddresses();
        pendingRegeocode = true;
        moveCameraTo(senderEntity.lat, senderEntity.lng);
    }

    public void resetAddress() {
        // Clears both addresses and hides the rows directly; the banner is refreshed and the red
        // dot hidden.
        senderEntity = new AddressItemEntity();
        receiverEntity = null;
        DensityUtil.show(receiverHintText);
        DensityUtil.hide(receiverInfoLine);
        DensityUtil.hide(senderInfoLine);
        refreshBannerImage();
        hideRedDot();
    }

    public void resetAll(){
        // Clears the active-order flag, the address state and the presenter's order state
        // together.
        AideConfig.hasActiveOrder = false;
        resetAddress();
        presenter.resetOrderState();
    }

}
