/*
 * Runs the in-trip service page for an order. A draggable bottom sheet (DragScrollView) drives a
 * fading top shadow, a debounced onStatusChanged call and an onScrollTopChanged hook. One tip bar
 * combines a driver-location flag, a ping-based network check and the phone's GPS accuracy. The
 * page also loads a weather cover, picks an ad icon by order status, and runs a camera-photo panel
 * with a spinner, a retry button and an image pager. Order data comes from the inherited order
 * field, and subclasses supply getServiceType. onCreate builds the helpers and starts the network
 * check; onDestroy stops that check, cancels ad loading and dismisses every dialog it holds.
 */
package cn.belvivo.common.order.base.wait;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.diagnose.UXWeakNetCheckManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.track.UXTracker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.sctx.infowindow2.CallCarInfoWindow;
import belvivo.sdk.strategy.route.util.GzipUtil;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import org.greenrobot.eventbus.EventBus;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.travelpanel.AdLoader;
import cn.belvivo.common.order.base.TravelBaseFragment;
import cn.belvivo.common.order.base.TravelPresenter;
import cn.belvivo.common.route.guide.MidPopDialog;
import cn.belvivo.common.route.guide.PopUpFactory;
import cn.belvivo.common.route.guide.PowerDialog;
import cn.belvivo.common.route.guide.RouteChangePage;
import cn.belvivo.common.module.trip.order.reassign.ReassignHandler;
import cn.belvivo.common.module.trip.order.yaw.YawDialogController;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.EntranceShareInfo;
import cn.belvivo.common.travel.model.ShareInfo;
import cn.belvivo.common.travel.model.eventbus.LockWeakNetInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.module.music.MusicManager;
import cn.belvivo.common.travel.util.ShareDialogHelper;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CardWeatherCoverView;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.service.adbanner.CustomerServiceAdBannerView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.views.TopWeatherCoverView;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程服务页基类
 */
public abstract class BaseCustomerServiceFragment<E extends BaseOrderInfo, P extends TravelPresenter> extends TravelBaseFragment<E, P> implements WaitView<E>, View.OnClickListener {
    //下拉滑动渐隐的高度
    public static final int FADE_DISTANCE = SizeUtil.dpToPx(104);
    //最小显示高度
    public static final int MIN_SHOW_HEIGHT = SizeUtil.dpToPx(236);
    /**
     * Placeholder that covers the card area. showLoading and showErrorView size it and show either
     * loadingView or errorView inside it; hideLoadingPlaceholder hides it again.
     */
    private View loadingContainer;
    private View loadingView, errorView;
    private PointsLoadingView pointsLoadingView;
    protected WeatherView weatherView;
    private CardWeatherCoverView cardWeatherCover;
    private TopWeatherCoverView topWeatherCover;
    protected UXImageView adIconView, userIconView;
    private AdLoader adLoader;
    protected AdInfo adInfo;
    /**
     * Shared by showPopUp and showCommonPopUp, so while a dialog from either one is showing, a
     * call to the other is ignored.
     */
    public Dialog popUpDialog;
    /**
     * Set by showInfoDialog, which opens no new one while this is still showing; onDestroy
     * dismisses it.
     */
    public PowerDialog commonPopUpDialog;
    private View jcvImageContainer, cameraImageContainer, seeCameraTitleContainer, cameraRealImageContainer, cameraPhotoView,
            cameraRetryView, cameraLoadingContainer;
    private View netInfoContainer;
    private ImageView jcvImageView, cameraRealImageView, cameraLoadingIcon;
    /**
     * Holds the running rotation of cameraLoadingIcon so that startCameraLoading,
     * updateCameraImage and onDestroy can cancel it.
     */
    private ObjectAnimator cameraLoadingAnimator;
    private TextView seeCameraMainTitle, seeCameraSubTitle, cameraImageTips, cameraTitleText, cameraSubTitleText, netInfoText;
    private ViewPager guidePager;
    private ViewGroup guideDotContainer;
    private TextView jcvImageTip;
    private UXImageView cameraImageView;
    /**
     * Set by showWaitDialog. A new one is built only when none is showing, and onDestroy dismisses
     * it.
     */
    public DynamicDialog waitDialog;
    //下拉偏移距离
    protected int showHeight;
    /**
     * The last sheet top passed to onScrollTopChanged. The top-change listener compares against
     * it, so the hook fires only when the top actually moves.
     */
    protected int scrollTop;
    //网络信息
    private ImageView netInfoArrow;
    //0不提示 1提示
    private int netTipType;
    //是否进行了通用检测
    private boolean netCheckDone;
    //是否弱网
    private boolean weakNet;
    //是否联网
    private boolean netConnected;
    //网络检测结果描述
    private String netCheckDesc;
    /**
     * Created in initHelpers. onSupportVisible and onSupportInvisible switch its special tab on
     * and off.
     */
    protected YawDialogController routeTracker;
    /**
     * True only while super.onSupportVisible runs. This lets requestOrderStatus show the loading
     * placeholder only when it is called from inside that visibility callback.
     */
    private boolean inSupportVisible;
    /**
     * Set the first time showCameraTip shows the title banner, so that banner appears at most once
     * per fragment instance, even when forceShow is true.
     */
    private boolean cameraTipShown;
    /**
     * Set in onInitHeight to either -84dp or 0. showLoading and showErrorView add
     * Math.min(initHeightOffset, banner height) to the placeholder height. With 0 nothing is
     * added; with -84dp (252px at 3x density) the placeholder shrinks by 252px, because the banner
     * height cannot be negative.
     */
    private int initHeightOffset;
    protected ReassignHandler lifecycleHelper;
    /**
     * Written by updateCameraImage along with the location fields below, so the last photo's URL
     * and position stay available on this fragment.
     */
    private String imageUrl;
    protected ShareDialogHelper shareHelper;
    protected double latitude, longitude;
    private String locationAddress;
    /**
     * Same pattern as waitDialog, but built with the "frontBackPopUpContainer" key.
     */
    public DynamicDialog frontBackPopUp;
    protected DragScrollView dragScrollView;
    protected CustomerServiceAdBannerView serviceAdBannerView;
    /**
     * Computed in updateIndoorMap. onSupportVisible applies it to the map, and onSupportInvisible
     * turns the indoor map off whatever its value.
     */
    public boolean indoorMapEnabled;
    protected CommonSafeView commonSafeView;
    /**
     * Passes the latest showHeight to onStatusChanged. The show-height listener posts it with a
     * 100ms delay and removes any pending copy first, so a burst of drags ends in a single call
     * carrying the final value.
     */
    private final Runnable showHeightUpdater = new Runnable() {
        @Override
        public void run() {
            onStatusChanged(showHeight);
        }
    };

    /**
     * Puts the camera panel into single-photo mode: the pager and its dots are hidden, and the
     * photo view and subtitle are shown. showCameraImages does the reverse when it has URLs.
     */
    private void showCameraPhotoPreview() {
        guidePager.setVisibility(View.GONE);
        guideDotContainer.setVisibility(View.GONE);
        cameraImageView.setVisibility(View.VISIBLE);
        cameraSubTitleText.setVisibility(View.VISIBLE);
    }

    /**
     * Decides the single tip bar from three sources in a fixed order. The driver-location tip wins
     * first; otherwise the network result applies once a check has reported. The GPS block runs
     * last: a weak signal replaces the tip, and a good one hides the bar only when no earlier tip
     * applies.
     */
    private void updateNetInfoTip() {
        // The driver-location tip applies only when the subclass set netTipType to 1 and the order
        // status is 1. It removes the click listener, so this tip cannot open settings.
        if (netTipType == 1 && order.getUiOrderStatus() == 1) {
            if (netInfoContainer.getVisibility() != View.VISIBLE) {
                netInfoContainer.setVisibility(View.VISIBLE);
            }
            netInfoText.setText("司机定位更新不及时，请与司机确认位置");
            netInfoArrow.setVisibility(View.GONE);
            netInfoContainer.setOnClickListener(null);
            UXTracker.showEvent("F5884380", null);
        } else if (netCheckDone) {
            //首先看是否联网，再看是否弱网
            HashMap<String, String> map = new HashMap<>();
            // Tracking params carry the raw check result as "1"/"0" strings plus the description
            // text from the check, for both network tips below.
            map.put("param1", netConnected ? "1" : "0");
            map.put("param2", weakNet ? "1" : "0");
            map.put("param3",netCheckDesc);
            // Connected-but-weak and not-connected give the same text, arrow and click proxy. A
            // tap then reaches onClick through the ll_net_info branch, which opens the system
            // settings screen.
            if (netConnected && weakNet) {
                if (netInfoContainer.getVisibility() != View.VISIBLE) {
                    netInfoContainer.setVisibility(View.VISIBLE);
                }
                netInfoText.setText("网络异常，行程更新有延迟，请检查网络设置");
                netInfoArrow.setVisibility(View.VISIBLE);
                netInfoContainer.setOnClickListener(new ClickProxy(this));
                UXTracker.showEventWithParams("F5874140",null,map);
            } else if (!netConnected) {
                if (netInfoContainer.getVisibility() != View.VISIBLE) {
                    netInfoContainer.setVisibility(View.VISIBLE);
                }
                netInfoText.setText("网络异常，行程更新有延迟，请检查网络设置");
                netInfoArrow.setVisibility(View.VISIBLE);
                netInfoContainer.setOnClickListener(new ClickProxy(this));
                UXTracker.showEventWithParams("F5874140",null,map);
            } else {
                // The check reported a connected, non-weak network, so the network tip is hidden.
                // The GPS block below can still show the bar again.
                if (netInfoContainer.getVisibility() != View.GONE) {
                    netInfoContainer.setVisibility(View.GONE);
                }
            }
        }
        //再看gps信号
        if (order.getUiOrderStatus() != 3 && isGpsSignalWeak()) {
            // A weak GPS fix overrides whatever text was set above, unless the status is 3. It
            // also clears the click listener, so the arrow-less bar is not tappable.
            if (netInfoContainer.getVisibility() != View.VISIBLE) {
                netInfoContainer.setVisibility(View.VISIBLE);
            }
            netInfoText.setText("GPS定位信号弱，请确认上车点位置是否正确");
            netInfoArrow.setVisibility(View.GONE);
            netInfoContainer.setOnClickListener(null);
            UXTracker.showEvent("F5914858", null);
        } else if (!(netTipType == 1 && order.getUiOrderStatus() == 1) && !(netCheckDone && (!netConnected || weakNet))) {
            if (netInfoContainer.getVisibility() != View.GONE) {
                netInfoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Weak means the current fix's accuracy value is above a configured threshold. It returns
     * false when there is no location or when the A/B parameter "type" is anything but "A".
     */
    private boolean isGpsSignalWeak() {
        UXLocation uxLocation = LocationHelper.getLocation();
        if (uxLocation == null) {
            return false;
        }
        String type = AbManager.getParamValue("cccx_app_user_scene", "waitDriverLocUpdateTip", "type");
        if (!"A".equals(type)) {
            return false;
        }

        JSONObject jsonObject = ConfigManager.getConfig("confirm_start_location");
        int stationAccuracy = jsonObject.getIntValue("stationAccuracy");
        int accuracy = jsonObject.getIntValue("accuracy");

        // The fastjson getIntValue call returns 0 for a missing key, so an absent or zero setting
        // falls back to 600 for type-6 fixes and 100 for the rest.
        if (stationAccuracy == 0) {
            stationAccuracy = 600;
        }
        if (accuracy == 0) {
            accuracy = 100;
        }

        //定位类型为6时使用站点精度
        if (LocationHelper.getLocation().getLocationType() == 6) {
            // Example: accuracy 150 on a type-6 fix is not above 600, so it is not weak; the same
            // 150 on any other type is above 100, so it is weak.
            return LocationHelper.getLocation().getAccuracy() > stationAccuracy;
        } else {
            return LocationHelper.getLocation().getAccuracy() > accuracy;
        }
    }

    /**
     * Loads the URL into cameraRealImageView, the camera-photo view. Only a successful bitmap
     * changes the view; failure, progress and empty results leave it as it was.
     */
    private void loadAdImage(String url) {
        ImageLoader.loadUrl(getContext(), url, new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                cameraRealImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onFailure(String info) {

            }

            @Override
            public void onSuccessWithEmptyBitmap() {

            }


        });
    }

    /**
     * Shows the photo container at a 16:9 height and animates it open. Every other caller of the
     * camera panel depends on this method sizing it first.
     */
    private void showCameraContainer() {
        cameraRealImageContainer.setVisibility(View.VISIBLE);
        if (DeviceUtil.getWidth() > 0) {
            // The height is 9/16 of the screen width minus 20dp. Example: width 1080px with 20dp =
            // 60px gives (1080 - 60) * 0.5625 = 573.75, truncated to 573.
            int height = (int) ((DeviceUtil.getWidth() - DensityUtil.dpToPx(20.0F)) * 0.5625f);
            ViewGroup.LayoutParams params = cameraRealImageContainer.getLayoutParams();
            params.height = height;
            cameraRealImageContainer.setLayoutParams(params);
        }


        // Scales from 0 to 1, pivoting on the top-center point (x 0.5, y 0), while sliding down
        // from 30% of its own height above, both over 400ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(400);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(400);

        // true makes both animations share the set's interpolator, so scale and slide stay in
        // step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);

        cameraRealImageContainer.startAnimation(set);
    }


    /**
     * 获取服务类型
     *
     * @return
     */
    @Override
    protected abstract int getServiceType();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers are built before the network check starts. The check's callback posts through
        // netInfoContainer, which initView fills in.
        initHelpers();
        initWeakNetCheck();
    }

    @Override
    public void onSupportVisible() {
        // The flag is raised only for the duration of the super call, so requestOrderStatus can
        // tell it is running inside the visibility change.
        inSupportVisible = true;
        super.onSupportVisible();
        inSupportVisible = false;
        if (routeTracker != null) {
            routeTracker.toggleSpecialTab(true);
        }
        if (serviceAdBannerView != null) {
            serviceAdBannerView.showChildViews();
        }
        if (mapFragment.getMap() != null) {
            mapFragment.getMap().showIndoorMap(indoorMapEnabled);
            // Moves the map's center point up to the middle of the area above a 260dp bottom card.
            // Example: height 2340px with 260dp = 780px gives y = (2340 - 780) / 2 = 780.
            mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, (DeviceUtil.getHeight() - DensityUtil.dpToPx(260.0F)) / 2);
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (routeTracker != null) {
            routeTracker.toggleSpecialTab(false);
        }
        if (serviceAdBannerView != null) {
            serviceAdBannerView.hideChildViews();
        }
        if (mapFragment.getMap() != null) {
            mapFragment.getMap().showIndoorMap(false);//隐藏室内图
            // Restores the true screen center and hides indoor maps when another page covers this
            // one. onSupportVisible reapplies both.
            mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, DeviceUtil.getHeight() / 2);//恢复中心点
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != lifecycleHelper) {
            // Asks the ReassignHandler to pop anything it has held back while the page was not
            // resumed. It is registered in initHelpers.
            lifecycleHelper.popIfPending();
        }
    }

    /**
     * Hides the photo container at once, then runs the reverse of the opening animation: it
     * shrinks toward top-center and slides up by 30% over 400ms.
     */
    protected void hideCameraImage(boolean anim) {
        cameraRealImageContainer.setVisibility(View.GONE);
        ScaleAnimation in = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.3f);
        translateAnimation.setDuration(400);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in);
        set.addAnimation(translateAnimation);
        cameraRealImageContainer.startAnimation(set);
    }

    public void hideJcvImage() {
        jcvImageContainer.setVisibility(View.GONE);
    }


    /**
     * Used by the scroll listener to collapse the photo on drag, and by toggleCameraImage to pick
     * show or hide.
     */
    public boolean isCameraImageShowing() {
        return cameraRealImageContainer.getVisibility() == View.VISIBLE;
    }


    /**
     * Binds every view this class reads. Any method that touches these fields has to run after
     * this.
     */
    @Override
    protected void initView() {
        super.initView();
        loadingContainer = rootView.findViewById(R.id.fl_loading_container);
        loadingView = rootView.findViewById(R.id.ll_loading_view);
        pointsLoadingView = rootView.findViewById(R.id.point_loading_view);
        errorView = rootView.findViewById(R.id.fl_error_view);
        cardWeatherCover = rootView.findViewById(R.id.iv_card_weather_cover);
        topWeatherCover = rootView.findViewById(R.id.top_weather_view);
        adIconView = rootView.findViewById(R.id.iv_ad_icon);
        userIconView = rootView.findViewById(R.id.iv_user_icon);
        jcvImageContainer = rootView.findViewById(R.id.fl_jcv_image_container);
        jcvImageView = rootView.findViewById(R.id.iv_jcv_image);
        jcvImageTip = rootView.findViewById(R.id.tv_jcv_image_tip);
        cameraImageContainer = rootView.findViewById(R.id.awc_camera_image_container);
        cameraImageView = rootView.findViewById(R.id.iv_camera_image);
        seeCameraTitleContainer = rootView.findViewById(R.id.ll_see_camera_title_container);
        seeCameraMainTitle = rootView.findViewById(R.id.tv_see_camera_main_title);
        seeCameraSubTitle = rootView.findViewById(R.id.tv_see_camera_sub_title);
        cameraImageTips = rootView.findViewById(R.id.tv_camera_image_tips);
        cameraRealImageView = rootView.findViewById(R.id.iv_camera_real_img);
        cameraRetryView = rootView.findViewById(R.id.ll_camera_real_img_retry);
        cameraRealImageContainer = rootView.findViewById(R.id.fl_camera_real_img_container);
        cameraPhotoView = rootView.findViewById(R.id.tv_camera_image_photo);
        cameraLoadingIcon = rootView.findViewById(R.id.pl_camera_load_view);
        cameraLoadingContainer=rootView.findViewById(R.id.ll_camera_load_view);

        guidePager = rootView.findViewById(R.id.vp_images);
        guideDotContainer = rootView.findViewById(R.id.ll_guide_dot_container);
        cameraTitleText = rootView.findViewById(R.id.tv_camera_title);
        cameraSubTitleText = rootView.findViewById(R.id.tv_camera_sub_title);

        netInfoContainer = rootView.findViewById(R.id.ll_net_info);
        netInfoText = rootView.findViewById(R.id.tv_net_info);
        netInfoArrow = rootView.findViewById(R.id.iv_net_arrow);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardWeatherCover.getLayoutParams();
        // The weather cover height is scaled from a 375-wide design. Example: width 1080 gives
        // 1080 * 68 / 375 = 195 (integer division).
        params.height = DeviceUtil.getWidth() * 68 / 375;
        // The negative bottom margin pulls the next view up over the cover. With height 195 and
        // 28dp = 84px, the margin is -(int)(60.45) - 84 = -144.
        params.bottomMargin = -(int) (params.height * 0.31f) - SizeUtil.dpToPx(28);
        cardWeatherCover.setLayoutParams(params);

        // Each listener is wrapped in ClickProxy around this fragment, so all of these taps end up
        // in onClick, which dispatches by view id.
        cameraPhotoView.setOnClickListener(new ClickProxy(this));
        adIconView.setOnClickListener(new ClickProxy(this));
        netInfoContainer.setOnClickListener(new ClickProxy(this));
        cameraImageContainer.setOnClickListener(new ClickProxy(this));
        cameraRetryView.setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.fl_menu_help).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.tv_camera_image_close).setOnClickListener(new ClickProxy(this));
    }


    /**
     * 初始化网络异常降级
     */
    private void initWeakNetCheck() {
        JSONObject weakNetCheckJsonObject = ConfigManager.getConfig("vip_service_weak_net_check");
        String host = weakNetCheckJsonObject.getString("host");
        int switchValue = weakNetCheckJsonObject.getIntValue("switch");
        int sendCount = weakNetCheckJsonObject.getIntValue("sendCount");
        int intervalTime = weakNetCheckJsonObject.getIntValue("intervalTime");
        // The check starts only when the config has a non-empty host and switch equals 1.
        // Otherwise the tip bar never gets a network result, and netCheckDone stays false.
        if (TextUtils.isEmpty(host) || switchValue != 1) {
            return;
        }
        // A zero count or interval, including a missing key, leaves the manager's own setting
        // unchanged.
        if (sendCount != 0) {
            UXWeakNetCheckManager.getInstance().setPingCount(sendCount);
        }
        if (intervalTime != 0) {
            UXWeakNetCheckManager.getInstance().setIntervalSeconds(intervalTime);
        }
        UXWeakNetCheckManager.getInstance().setHost(host);
        // The manager is a singleton, and onDestroy stops it. Each result is both broadcast and
        // applied to the tip bar.
        UXWeakNetCheckManager.getInstance().start(new UXWeakNetCheckManager.NetCheckCallback() {
            @Override
            public void onResult(boolean isSlowConnection, boolean isConnectNet, String netCheckDesc) {
                try {
                    Logger3.i("BaseCustomerServiceFragment", "isWeakNet:" + isSlowConnection + "isConnected:" + isConnectNet);
                    // Other EventBus subscribers get the weak/connected pair as a LockWeakNetInfo
                    // event before this page updates its own bar.
                    EventBus.getDefault().post(new LockWeakNetInfo(isSlowConnection, isConnectNet));
                    // View.post runs the runnable on the main thread, so the four fields and
                    // updateNetInfoTip are only touched there. Any exception thrown while posting
                    // is caught and printed below.
                    netInfoContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            weakNet = isSlowConnection;
                            netConnected = isConnectNet;
                            BaseCustomerServiceFragment.this.netCheckDesc = netCheckDesc;
                            netCheckDone = true;
                            updateNetInfoTip();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Protected so subclasses can change which helpers are made. lifecycleHelper is registered
     * here and unregistered in onDestroy.
     */
    protected void initHelpers() {
        routeTracker = new YawDialogController(getActivity());
        lifecycleHelper = new ReassignHandler(this);
        lifecycleHelper.register();
        adLoader = new AdLoader();
    }

    @Override
    protected void initServiceCard() {
        // Skin and tracking info are set only when an order is already present; the view is bound
        // either way.
        commonSafeView = rootView.findViewById(R.id.commonSafeView);
        if (order != null) {
            commonSafeView.setSkinName(order.getSkinName());
            commonSafeView.setTrackInfo(String.valueOf(this.getServiceType()), String.valueOf(order.getOrderType()), String.valueOf(order.getRealOrderStatus()));
        }
    }


    /**
     * 广告栏
     */
    @Override
    protected void initAdBanner() {
        // The banner gets the current order object; later order changes are not pushed to it here.
        serviceAdBannerView = rootView.findViewById(R.id.serviceAdBannerView);
        serviceAdBannerView.setOrderInfo(order);
    }

    /**
     * 子类需要滚动到初始高度吗?
     *
     * @return
     */
    protected boolean shouldExpandBanner() {
        // The default true makes onInitHeight pick a 0 offset. A subclass returning false gets
        // -84dp, unless the sheet's width-to-height ratio is above 0.52.
        return true;
    }


    /**
     * 加载天气封面图
     *
     * @param weatherConfig
     * @param adCode
     * @param trackCode
     * @param orderStatus
     */
    protected void loadWeatherCover(boolean weatherConfig, String adCode, String trackCode, int orderStatus, String orderNo, String refresh) {
        // An empty area code returns before anything changes, so the previous weather UI stays as
        // it was.
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        try {
            // Looked up lazily on the first call and reused afterwards.
            if (weatherView == null) {
                weatherView =rootView.findViewById(R.id.order_service_weather);
            }

            topWeatherCover.setSkinName(order.getSkinName());
            topWeatherCover.setShowSkinBg(true);

            // The view is hidden before the request, and the skin cover is enabled or disabled by
            // weatherConfig, so nothing from the last result shows while the new one loads.
            weatherView.setVisibility(View.GONE);
            cardWeatherCover.setCoverShown(weatherConfig);
            topWeatherCover.setCoverEnabled(weatherConfig);
            // The info-window weather and WaitTipHelper.waitTipCount are reset to 0 here. Only a
            // successful result with a UI effect sets them to the weather scene.
            CallCarInfoWindow.setWeather(0, orderNo);
            WaitTipHelper.waitTipCount = 0;
            Logger3.i("cweather","orderStatus:"+orderStatus+"  config:"+weatherConfig+" adCode:"+adCode);
            HashMap<String, String> params = new HashMap<>();
            params.put("adCode", adCode);
            params.put("cityCode", AppSettings.getLocationCityCode());
            params.put("refresh",refresh);
            weatherView.requestWeather(params, new WeatherManager.WeatherListener() {
                @Override
                public void onWeatherResult(boolean success, WeatherResult weatherResult) {
                    HashMap<String, String> temp = new HashMap<>();
                    // param1 is "1" only for a successful result with a UI effect. param3 is the
                    // scene number on success, and "0" otherwise.
                    temp.put("param1", success && weatherResult.isWeatherUiEffect() ? "1" : "0");
                    temp.put("param2", adCode);
                    temp.put("param3", success ? weatherResult.getWeatherScene() + "" : "0");
                    UXTracker.showEventWithParams(trackCode, "", temp);
                    // The weather view's visibility follows the config alone, even when the
                    // request failed.
                    weatherView.setVisibility(weatherConfig ? View.VISIBLE : View.GONE);
                    if (success && weatherResult.isWeatherUiEffect()) {
                        cardWeatherCover.showWeatherCover(weatherResult.getWeatherScene());
                        CallCarInfoWindow.setWeather(weatherResult.getWeatherScene(), orderNo);
                        WaitTipHelper.waitTipCount = weatherResult.getWeatherScene();
                    } else {
                        cardWeatherCover.showWeatherCover(0);
                    }
                    // The top skin image comes from the result on success. On failure it is set to
                    // null.
                    if (success) {
                        topWeatherCover.setSkinUrl(weatherResult.getTopSkinImageUrl());
                    } else {
                        topWeatherCover.setSkinUrl(null);
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any throwable during setup hides the weather view and disables both covers.
            // weatherView may still be null if the lookup itself failed.
            if (weatherView != null) {
                weatherView.setVisibility(View.GONE);
            }
            cardWeatherCover.setCoverShown(false);
            topWeatherCover.setCoverEnabled(false);
        }
    }


    /**
     * 获取司机信息
     * @return
     */
    private String getDriverDescription(){
        // Returns "name plate" joined by one space, or null when the order has no driver info.
        BaseDriverInfo baseDriverInfo = order.getDriverInfo();
        if(baseDriverInfo != null){
            return  baseDriverInfo.getDriverName() + " " + baseDriverInfo.getCarNumber();
        }
        return null;
    }

    /**
     * 获取车辆描述
     * @return
     */
    private String getCarDescription() {
        BaseDriverInfo driverInfo = order.getDriverInfo();
        if (driverInfo == null) {
            return null;
        }
        String color = driverInfo.getCarColor();
        if (!TextUtils.isEmpty(color)) {
            // A color gets a "•" separator. Example: color "Red", brand "BrandA", type "ModelB"
            // gives "Red•BrandAModelB"; with no color the result is "BrandAModelB".
            color += ("•" + driverInfo.getCarBrand() + driverInfo.getCarType());
        } else {
            color = (driverInfo.getCarBrand() + driverInfo.getCarType());
        }
        return color;
    }


    public void showWaitDialog(Activity activity, JSONObject otherParams, String materialUrl) {
        if ((waitDialog != null) && waitDialog.isShowing()) {
            return;
        }
        // The dialog's payload: order number, service type as bizNo, uType "1", and the driver and
        // car descriptions, which may be null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", order.getOrderNo());
        jsonObject.put("bizNo", this.getServiceType());
        jsonObject.put("uType", "1");
        jsonObject.put("driverInfo",getDriverDescription());
        jsonObject.put("carInfo",getCarDescription());
        // Each call that gets past the showing check builds a new dialog and replaces the field,
        // so onDestroy dismisses only the latest one.
        waitDialog = new DynamicDialog(activity, "wait_dialog", materialUrl, otherParams, jsonObject);
        waitDialog.show();
    }


    public void showFrontBackPopUp(Activity activity, JSONObject otherParams, String materialUrl) {
        if ((frontBackPopUp != null) && frontBackPopUp.isShowing()) {
            return;
        }
        // Same payload as showWaitDialog, so both dynamic dialogs get the same order context.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", order.getOrderNo());
        jsonObject.put("bizNo", this.getServiceType());
        jsonObject.put("uType", "1");
        jsonObject.put("driverInfo",getDriverDescription());
        jsonObject.put("carInfo",getCarDescription());
        frontBackPopUp = new DynamicDialog(activity, "frontBackPopUpContainer", materialUrl, otherParams, jsonObject);
        frontBackPopUp.show();
    }

    public void updateIndoorMap(String from) {
        try {
            JSONObject vip__kj = ConfigManager.getConfig("vip_room_map_switch");
            int isOpen = vip__kj.getIntValue("switch");
            // The feature is on only when the "vip_room_map_switch" config has switch equal to 1.
            indoorMapEnabled = isOpen == 1;
            // Order status 3 turns indoor maps off whatever the config says.
            if (order.getUiOrderStatus() == 3) {
                indoorMapEnabled = false;
            }

            // The value is pushed to the map only while the page is visible. Otherwise
            // onSupportVisible applies it on the next return.
            if (isSupportVisible() && mapFragment.getMap() != null) {
                mapFragment.getMap().showIndoorMap(indoorMapEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCameraAd() {
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        String cityCode = order.getCostCity();

        // Status 3 maps to code "161", status -1 or 1 to "159", and status 2 to "160". Any other
        // status keeps the empty code and skips the request.
        String positionCode = "";
        if (order.getUiOrderStatus() == 3) {
            positionCode = "161";
        } else if (order.getUiOrderStatus() == -1 || order.getUiOrderStatus() == 1) {
            positionCode = "159";
        } else if (order.getUiOrderStatus() == 2) {
            positionCode = "160";
        }

        if (TextUtils.isEmpty(positionCode)) {
            return;
        }

        adLoader.loadAd(positionCode, "1", cityCode, new AdLoader.AdListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, String uuid, String positionCode) {

                // The status is read again when the ad arrives. If the order moved on and the
                // returned code no longer matches the current status, the icon is hidden instead
                // of shown.
                if (order.getUiOrderStatus() == 3 && TextUtils.equals(positionCode, "161")) {
                    showAdIcon(adInfo);
                } else if ((order.getUiOrderStatus() == -1 || order.getUiOrderStatus() == 1) && TextUtils.equals(positionCode, "159")) {
                    showAdIcon(adInfo);
                } else if (order.getUiOrderStatus() == 2 && TextUtils.equals(positionCode, "160")) {
                    showAdIcon(adInfo);
                } else {
                    adIconView.setVisibility(View.GONE);
                }
            }
        });
    }


    public void updateCameraImage(String imageUrl, double latitude, double longitude, String locationAddress, boolean showImage) {
        this.imageUrl = imageUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationAddress = locationAddress;
        // Stops the loading spinner, whether it is a view animation or the stored ObjectAnimator.
        cameraLoadingContainer.setVisibility(View.GONE);

        if (cameraLoadingIcon != null) {
            cameraLoadingIcon.clearAnimation();
        }
        if (cameraLoadingAnimator != null) {
            cameraLoadingAnimator.cancel();
        }

        // On success the photo button shows and the image loads into the photo view. On failure
        // the retry button shows, and its tap restarts the spinner.
        if (showImage) {
            cameraRetryView.setVisibility(View.GONE);
            cameraPhotoView.setVisibility(View.VISIBLE);
            loadAdImage(imageUrl);
        } else {
            cameraRetryView.setVisibility(View.VISIBLE);
            cameraPhotoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initStatusBar() {
        dragScrollView = rootView.findViewById(R.id.slideBannerLayout);

        final View topShadowContainer = rootView.findViewById(R.id.fl_top_shadow_container);
        final View shadowArrow = rootView.findViewById(R.id.iv_shadow_arrow);

        dragScrollView.setInitHeightCallbackListener(new DragScrollView.InitHeightCallbackListener() {
            @Override
            public void onInitHeight() {
                // The default offset is -84dp. It becomes 0 when the sheet's width/height ratio is
                // above 0.52 (for example 1080/1800 = 0.6) or when shouldExpandBanner returns
                // true.
                initHeightOffset = DensityUtil.dpToPx(-84.0F);
                int defShowCount = 4;
                if ((float) dragScrollView.getWidth() / (float) dragScrollView.getHeight() > 0.52f || shouldExpandBanner()) {
                    initHeightOffset = DensityUtil.dpToPx(0.0F);
                }
                dragScrollView.setDefShowCount(defShowCount, initHeightOffset);
            }
        });

        dragScrollView.setMinShowHeight(MIN_SHOW_HEIGHT);
        dragScrollView.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int showHeight) {
                // Heights above the sheet's default show height are clamped to it. Only a changed
                // value schedules onStatusChanged.
                int min = Math.min(showHeight, dragScrollView.getDefShowHeight());
                if (BaseCustomerServiceFragment.this.showHeight != min) {
                    BaseCustomerServiceFragment.this.showHeight = min;
                    // Removing the pending runnable before posting debounces it: only the last
                    // change within 100ms reaches onStatusChanged.
                    dragScrollView.removeCallbacks(showHeightUpdater);
                    dragScrollView.postDelayed(showHeightUpdater, 100);
                }
            }
        });

        shadowArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragScrollView.scrollToDefault();
            }
        });
        // The arrow starts out not clickable. The top listener enables it only while the shadow is
        // showing.
        shadowArrow.setClickable(false);

        dragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                // The shadow fades in as the top drops below FADE_DISTANCE. This happens only when
                // the content is at least as tall as the sheet and the top is under its maximum;
                // otherwise the shadow is cleared.
                if (top < FADE_DISTANCE && dragScrollView.getContentHeight() >= dragScrollView.getHeight()
                        && top < dragScrollView.getMaxTop(true)) {
                    // Example: FADE_DISTANCE of 104dp is 312px at 3x density, so top 78 gives 1 -
                    // 78/312 = 0.75 alpha. A negative top gives more than 1, which is clamped to
                    // 1.
                    float per = 1 - (float) top / FADE_DISTANCE;
                    if (per > 0) {
                        if (per > 1) {
                            per = 1;
                        }
                        topShadowContainer.setAlpha(per);
                        if (!shadowArrow.isClickable()) {
                            shadowArrow.setClickable(true);
                        }
                    }
                } else {
                    topShadowContainer.setAlpha(0);
                    if (shadowArrow.isClickable()) {
                        shadowArrow.setClickable(false);
                    }
                }

                //下滑收起拍照的图
                if (isCameraImageShowing() && dragScrollView.isTouchDown()) {
                    // A touch-driven drag while the photo is open collapses it. Programmatic
                    // scrolls leave it open.
                    hideCameraImage(false);
                }
                // The hook fires only on an actual change of top, not on every callback.
                if (scrollTop != top) {
                    scrollTop = top;
                    onScrollTopChanged(top);
                }
            }
        });
    }

    /**
     * Empty hook that subclasses override to react to the sheet's top position.
     */
    protected void onScrollTopChanged(int top) {

    }


    /**
     * 大图拍摄图片
     *
     * @param imgUrl
     * @param tip
     * @param clickListener
     */
    public void showCameraImage(final String[] imgUrl, String tip, View.OnClickListener clickListener) {
        // Only imgUrl[0] is loaded, so the array must have at least one element. The click
        // listener is set before the load, so it works while the image is still arriving.
        jcvImageContainer.setOnClickListener(clickListener);
        // The load finishes later. A failure hides the container, which may already have been made
        // visible below.
        ImageLoader.loadUrl(getContext(), imgUrl[0], new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                showJcvBitmap(bitmap);
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onFailure(String info) {
                jcvImageContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessWithEmptyBitmap() {

            }
        });



        // Tip text and the exposure event are applied only when the container goes from hidden to
        // visible. Repeated calls while it is visible only reload the image.
        if (jcvImageContainer.getVisibility() != View.VISIBLE) {
            jcvImageContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tip)) {
                jcvImageTip.setText(tip);
            }
            Map<String, String> map = new HashMap<>();
            map.put("param1", order.getStartLoc());
            map.put("param2", "2");
            map.put("param3", String.valueOf(order.getRealOrderStatus()));
            UXTracker.showEventWithParams("F055705", null, map);
        }
    }

    private void showJcvBitmap(Bitmap bitmap) {
        jcvImageView.setImageBitmap(bitmap);
        // The animation is loaded with the application context from CommonUtil, not the
        // fragment's, so it does not need getContext to be non-null here.
        Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_travel_icon_route_img_left_right_an);
        // 设置播放完成后是否停留在最后一帧
        animation.setFillAfter(true);
        // Clearing first restarts the animation from its start on every new bitmap. fillAfter
        // keeps the last frame afterwards.
        jcvImageView.clearAnimation();
        jcvImageView.startAnimation(animation);
    }


    /**
     * 展示大图
     *
     * @param imgUrl
     */
    protected void showCameraImages(final String[] imgUrl) {
        final Context context = getContext();
        // Returns before touching any view when the fragment is detached.
        if (context == null) {
            return;
        }
        showCameraContainer();
        // With URLs the panel shows a pager. With null or empty URLs it switches to photo preview
        // and starts the spinner, unless the spinner is already showing.
        if (imgUrl != null && imgUrl.length > 0) {
            guidePager.setVisibility(View.VISIBLE);
            guideDotContainer.setVisibility(View.VISIBLE);
            cameraImageView.setVisibility(View.GONE);
            cameraSubTitleText.setVisibility(View.GONE);
            cameraTitleText.setText(order.getStartLoc());
            // One page view is inflated per URL and kept in memory for the adapter. The title
            // shows the order's start location.
            List<View> guideImageList = new ArrayList<>(imgUrl.length);

            for (String anImgUrl : imgUrl) {
                View v = LayoutInflater.from(context).inflate(R.layout.common_travel_rule_guide_img_item, null);
                UXImageView imageView = v.findViewById(R.id.iv_guide_img);
                ImageLoader.from(imageView).url(anImgUrl).scaleType(ImageView.ScaleType.FIT_XY).show();
                guideImageList.add(v);
            }

            guidePager.setAdapter(new GuidePagerAdapter(guideImageList));

            int count = guideImageList.size();

            guideDotContainer.removeAllViews();
            // Dots are added only when there are at least two pages, each 8dp square. Dots after
            // the first get an 8dp left margin, and the first starts selected.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    View dot = new View(context);

                    guideDotContainer.addView(dot, DensityUtil.dpToPx(8.0F), DensityUtil.dpToPx(8.0F));

                    if (i > 0) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
                        marginLayoutParams.leftMargin = DensityUtil.dpToPx(8.0F);
                    }

                    if (i == 0) {
                        dot.setBackgroundResource(R.drawable.common_travel_rule_img_dot_select);
                    } else {
                        dot.setBackgroundResource(R.drawable.common_travel_rule_img_dot);
                    }
                }
            }


            // A listener is added on every call with URLs. Each one repaints the dots for the
            // selected page.
            guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Highlights the dot whose index equals the page. With a single page the
                    // container is empty, so nothing changes.
                    int childCount = guideDotContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View dot = guideDotContainer.getChildAt(i);
                        if (i == position) {
                            dot.setBackgroundResource(R.drawable.common_travel_rule_img_dot_select);
                        } else {
                            dot.setBackgroundResource(R.drawable.common_travel_rule_img_dot);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (cameraLoadingContainer.getVisibility()==View.GONE){
            // Reached only when the spinner is hidden, so a load already in progress is not
            // restarted.
            showCameraPhotoPreview();
            startCameraLoading();
        }
    }

    /**
     * 展示信息弹窗
     *
     * @param content
     */
    public void showPopUp(CommonPopUpInfo.Content content) {
        if ((popUpDialog != null) && popUpDialog.isShowing()) {
            return;
        }
        // The popup is built by PopUpFactory from the content, on the host activity.
        popUpDialog = PopUpFactory.createPopUp(_mActivity, content);
        popUpDialog.show();
        // After showing, PopUpFactory.markShown gets the popup subtype, order number and real
        // status.
        PopUpFactory.markShown(content.getPopUpSubType(), order.getOrderNo(),    order.getRealOrderStatus());
    }

    /**
     * 展示信息弹窗
     *
     * @param content
     */
    public void showCommonPopUp(CommonPopUpInfo.Content content) {
        if ((popUpDialog != null) && popUpDialog.isShowing()) {
            return;
        }
        // Uses the same field as showPopUp, so only one of the two popups can be open at a time.
        popUpDialog = new MidPopDialog(_mActivity, content);
        popUpDialog.show();
    }

    /**
     * 展示信息弹窗
     *
     * @param content
     */
    public void showInfoDialog(CommonPopUpInfo content,String orderNo) {
        if ((commonPopUpDialog != null) && commonPopUpDialog.isShowing()) {
            return;
        }
        // Gets the order number passed in, not the current order's.
        commonPopUpDialog = new PowerDialog(_mActivity, content,orderNo);
        commonPopUpDialog.show();
    }

    /**
     * @param iconUrl
     * @param mainTitle
     * @param subTitle
     * @param tip
     * @param forceShow  是否强制显示 忽略30天的限制
     */
    public void showCameraTip(String iconUrl, String mainTitle, String subTitle, String tip, boolean forceShow) {

        // The tip is skipped while the big jcv image is on screen.
        if (jcvImageContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        cameraImageContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mainTitle)) {
            seeCameraMainTitle.setText(mainTitle);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            seeCameraSubTitle.setText(subTitle);
        }
        if (!TextUtils.isEmpty(tip)) {
            cameraImageTips.setText(tip);
        }
        ImageLoader.from(cameraImageView)
                .url(iconUrl)
                .autoPlay(true)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .show();
        // The exposure event is sent on every call that gets past the check above, not only when
        // the banner shows.
        Map<String, String> param = new HashMap<>();
        param.put("param1", order.getOrderNo());

        UXTracker.showEventWithParams("F5894512", null, param);

        // The banner shows once per instance, and only when forced or when more than 2592000000 ms
        // (30 * 24 * 3600 * 1000, i.e. 30 days) have passed since the stored time. Showing it
        // stores the current time.
        if (!cameraTipShown && (forceShow || System.currentTimeMillis() - TravelSpCache.getCameraImgShowTime() > 2592000000L)) {
            seeCameraTitleContainer.setVisibility(View.VISIBLE);
            TravelSpCache.setCameraImgShowTime(System.currentTimeMillis());
            cameraTipShown = true;
            UXDetector.event("F5894514");
        }
    }

    /**
     * 展示路线变更详情页
     *
     * @param content
     */
    public void showRouteDetail(CommonPopUpInfo content, VipOrder order) {
        // The order parameter shadows the fragment's order field, so everything below reads the
        // VipOrder that was passed in.
        if (content == null || order == null) {
            return;
        }
        if (content.getCommonDocDTO() == null || content.getCommonDocDTO().getDocContentDTO() == null) {
            return;
        }
        CaocaoLatLng startPoint = null;
        // A coordinate of zero or less counts as missing. The page is opened only when both
        // endpoints are set.
        if (order.getOrderStartLt() > 0 && order.getOrderStartLg() > 0) {
            startPoint = new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg());
        }
        CaocaoLatLng endPoint = null;
        if (order.getOrderEndLt() > 0 && order.getOrderEndLg() > 0) {
            endPoint = new CaocaoLatLng(order.getOrderEndLt(), order.getOrderEndLg());
        }
        CommonPopUpInfo.DocContentDTO docContentDTO = content.getCommonDocDTO().getDocContentDTO();
        CommonPopUpInfo.ExtendInfo extendInfo = null;
        CommonPopUpInfo.RouteInfo actualRouteInfo = null;
        String orderTitle = "";
        CommonPopUpInfo.RouteInfo originRouteInfo = null;
        List<CaocaoLatLng> originRoute = null;
        if (docContentDTO != null) {
            extendInfo = docContentDTO.getExtendInfo();
            if (extendInfo != null) {
                actualRouteInfo = extendInfo.getActualRoute();
                originRouteInfo = extendInfo.getOriginRoute();
            }
            CommonPopUpInfo.MultiText multiText = docContentDTO.getMainTitle();
            if (multiText != null) {
                orderTitle = multiText.getContent();
            }
        }
        List<CaocaoLatLng> actualRoute = null;
        String routeId="";
        try {
            if (actualRouteInfo != null) {
                routeId=actualRouteInfo.getRouteID();
                // Points arrive gzip-compressed. An IOException leaves the route null, and for the
                // actual route that ends the method at the check below.
                String unZip = GzipUtil.gzipDecompress(actualRouteInfo.getPoints());
                actualRoute = parseRoutePoints(unZip);
            }

            if (originRouteInfo != null) {
                String unZip = GzipUtil.gzipDecompress(originRouteInfo.getPoints());
                originRoute = parseRoutePoints(unZip);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The original route is optional, but an empty actual route or a missing endpoint means
        // nothing is shown.
        if (CollectionUtils.isEmpty(actualRoute) || startPoint == null || endPoint == null) {
            return;
        }

        RouteChangePage page = new RouteChangePage();
        // Both routes are copied into new ArrayLists before going into the argument Bundle.
        Bundle bundle = RouteChangePage.buildArguments(originRoute == null ? null : new java.util.ArrayList<>(originRoute),
                new java.util.ArrayList<>(actualRoute),
                order.getStartLoc(),
                order.getEndLoc(),
                startPoint,
                endPoint,
                routeId,
                order.getOrderNo() + "",
                orderTitle);
        page.setArguments(bundle);
        // Starts the route page with all four transition animations set to 0, so none run.
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(page);
    }

    /**
     * Parses "a,b;c,d" strings into points, taking the second number of each pair as the first
     * constructor argument. Example: "120.1,30.2;120.3,30.4" gives (30.2,120.1) and (30.4,120.3).
     */
    private static ArrayList<CaocaoLatLng> parseRoutePoints(String points) {

        //点列表
        ArrayList<CaocaoLatLng> pointList = new ArrayList<>();

        // Null or empty input returns an empty list, never null.
        if (!TextUtils.isEmpty(points)) {
            String[] pointLatLngArr = points.split(";");
            if (!CollectionUtils.isEmptyArray(pointLatLngArr)) {
                for (String pointLatLng : pointLatLngArr) {
                    if (!TextUtils.isEmpty(pointLatLng)) {
                        String[] location = pointLatLng.split(",");
                        // Entries that do not split into exactly two parts are skipped, and so are
                        // entries that fail number parsing, without stopping the loop.
                        if (location.length == 2) {
                            try {
                                CaocaoLatLng p = new CaocaoLatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
                                pointList.add(p);
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return pointList;
    }

    protected void openAdLink() {
        // Nothing happens without an ad or without a link. A successful dispatch sends the click
        // event with the ad's tracking params.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getLinkUrl())) {
            Router.dispatch(adInfo.getLinkUrl());
            UXTracker.clickEventWithParams("C201013", null, buildAdTrackParams(adInfo));
        }
    }

    @Override
    public void requestExit() {
        // Exiting finishes the host activity through exitPage.
        exitPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_new_frg_service;
    }

    /**
     * 显示广告运营icon
     *
     * @param adInfo
     */
    protected void showAdIcon(AdInfo adInfo) {
        // adInfo is stored even when it is null, which disables openAdLink. A null ad leaves the
        // icon's visibility unchanged.
        this.adInfo = adInfo;
        if (adInfo != null) {
            adIconView.setVisibility(View.VISIBLE);
            UXTracker.showEventWithParams("C201012", null, buildAdTrackParams(adInfo));
            ImageLoader.from(adIconView)
                    .autoPlay(true)
                    .loop(true)
                    .url(adInfo.getMaterialUrl())
                    .show();
        }
    }

    /**
     * A null ad gives an empty map. Numeric ids are turned into strings by concatenation.
     */
    private HashMap<String, String> buildAdTrackParams(AdInfo adInfo) {
        HashMap<String, String> params = new HashMap<>();
        if (null != adInfo) {
            params.put("advertisement", adInfo.getPositionId() + "");
            params.put("city", adInfo.getCityCode());
            params.put("positionCode", adInfo.getPosition());
            params.put("campaignsId", adInfo.getCampaignsId() + "");
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        // Every ClickProxy set in this class reaches this method, and the branch is chosen by view
        // id.
        if (v.getId() == R.id.iv_ad_icon) {
            openAdLink();
        } else if (v.getId() == R.id.fl_menu_help) {
            // Opens the police-call page with the order number, service type, "1", and the driver
            // and car descriptions, then sends a tracking event with order fields.
            SecurityUtils.openCallPolicePage(order.getOrderNo(),String.valueOf(this.getServiceType()),"1",getDriverDescription(),getCarDescription());
            HashMap<String, String> tempMap = new HashMap<>();
            if (order != null) {
                tempMap.put("order", order.getOrderNo());
                tempMap.put("order_status", order.getRealOrderStatus() + "");
                tempMap.put("order_type", order.getOrderType() + "");
            }
            TrackUtil2.trackEventWithParams("F040022", tempMap);

        } else if (v.getId() == R.id.ll_net_info) {
            // Opens the system settings screen. This is the target of the network tip's arrow.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (v.getId() == R.id.tv_camera_image_close) {
            hideCameraImage(true);
        } else if (v.getId() == R.id.awc_camera_image_container) {
            // Passing null means that, when the photo is hidden, showCameraImages takes its no-URL
            // branch: photo preview plus spinner.
            toggleCameraImage(null);
            Map<String, String> map = new HashMap<>();
            map.put("param1", order.getOrderNo());
            UXTracker.clickEventWithParams("F5894513", null, map);
        } else if (v.getId() == R.id.ll_camera_real_img_retry) {
            // Retry and the photo button both restart the spinner. The next updateCameraImage call
            // ends it.
            startCameraLoading();
        } else if (v.getId() == R.id.tv_camera_image_photo) {
            startCameraLoading();
        }
    }


    @Override
    public void showError() {
        // Shows the error placeholder, which appears only when the order-fail switch is on.
        showErrorView();
    }

    @Override
    protected void refreshOrderInfo() {
        // A fresh order hides the placeholder. At status 3, with a driver present, music is loaded
        // for the order.
        super.refreshOrderInfo();
        hideLoadingPlaceholder();
        if (order.getUiOrderStatus() == 3 && order.getDriverInfo() != null) {
            MusicManager.getInstance().loadMusic(order.getOrderNo(), order.getDriverInfo().getDriverNo(), getServiceType());
        }
    }

    /**
     * Hides only the camera tip container; the main loading placeholder is left as it is.
     */
    public void hideLoading2() {
        cameraImageContainer.setVisibility(View.GONE);
    }

    /**
     * Changing the type re-runs updateNetInfoTip right away with the current network and GPS
     * state.
     */
    public void setNetTipType(int netTipType) {
        this.netTipType = netTipType;
        updateNetInfoTip();
    }

    /**
     * Serves the pre-inflated page views. Each page's key object is its own view, so
     * isViewFromObject is a plain identity check.
     */
    private static class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the stored view for that position. It stays in the list, so instantiateItem
            // can add it again later.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: unregisters lifecycleHelper, calls the banner's onLayoutReady,
        // cancels the ad load and dismisses all four dialogs. It then stops the shared weak-net
        // manager and cancels the spinner.
        super.onDestroy();
        if (null != lifecycleHelper) {
            lifecycleHelper.unregister();
        }
        if (null != serviceAdBannerView) {
            serviceAdBannerView.onLayoutReady();
        }
        if (adLoader != null) {
            adLoader.cancelAd();
        }
        if (popUpDialog != null) {
            popUpDialog.dismiss();
        }
        if (commonPopUpDialog != null) {
            commonPopUpDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (frontBackPopUp != null) {
            frontBackPopUp.dismiss();
        }
        // The manager is a singleton, so this stops the check for any other user of it as well.
        UXWeakNetCheckManager.getInstance().stop();
        if (cameraLoadingAnimator != null) {
            cameraLoadingAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the banner's child views. onSupportVisible shows them again.
        if (null != serviceAdBannerView) {
            serviceAdBannerView.hideChildViews();
        }
    }

    /**
     * Does nothing unless the order-fail switch is on. The sheet snaps to its default position
     * first, so the placeholder is sized against a known state.
     */
    protected void showErrorView() {
        if (TravelSpCache.isOrderFailSwitchOpen()) {
            UXTracker.clickEvent("F548599");
            dragScrollView.scrollToDefaultNoAnim();
            // The base height is whatever getShowHeight(2, 3) returns. It is increased by
            // min(initHeightOffset, banner height) only when the ad banner has a positive height.
            int min = dragScrollView.getShowHeight(2, 3);
            if (serviceAdBannerView != null && serviceAdBannerView.getAdBannerHeight() > 0) {
                loadingContainer.getLayoutParams().height = min + Math.min(initHeightOffset, serviceAdBannerView.getHeight());
            } else {
                loadingContainer.getLayoutParams().height = min;
            }
            sv(loadingContainer, errorView);
            sg(loadingView);
            pointsLoadingView.showErrorState();
            rootView.findViewById(R.id.tv_retry).setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoad();
                }
            }));
        }
    }

    protected void showLoading() {
        if (TravelSpCache.isOrderFailSwitchOpen()) {
            dragScrollView.scrollToDefaultNoAnim();
            int min = dragScrollView.getShowHeight(2, 3);
            // Unlike showErrorView, an NPS view that is showing also counts as banner content when
            // the height is adjusted.
            if (serviceAdBannerView != null && (serviceAdBannerView.getAdBannerHeight() > 0 || serviceAdBannerView.isNpsShowing())) {
                loadingContainer.getLayoutParams().height = min + Math.min(initHeightOffset, serviceAdBannerView.getHeight());
            } else {
                loadingContainer.getLayoutParams().height = min;
            }
            sv(loadingContainer, loadingView);
            sg(errorView);
            // The points animation plays only while the loading view is shown.
            // hideLoadingPlaceholder puts it back into loading state.
            pointsLoadingView.startAnimation();
        }
    }

    /**
     * 隐藏loading占位图
     */
    protected void hideLoadingPlaceholder() {
        // Hides the placeholder and resets the points view to loading state, but only under the
        // same switch that showed it.
        if (TravelSpCache.isOrderFailSwitchOpen()) {
            sg(loadingContainer);
            pointsLoadingView.showLoadingState();
        }
    }

    /**
     * 超时等错误页面 重试一下
     */
    protected void retryLoad() {
        // Sends the retry click event, shows the loading placeholder, then asks for the order
        // status again.
        UXTracker.clickEvent("F548600");
        showLoading();
        requestOrderStatus();
    }

    @Override
    protected void requestOrderStatus() {
        // The status request itself always runs. The placeholder is shown only when the call comes
        // from inside onSupportVisible.
        super.requestOrderStatus();
        if (inSupportVisible) {
            showLoading();
        }
    }

    @Override
    public void exitPage() {
        // Finishes the whole host activity, not just this fragment.
        _mActivity.finish();
    }


    public void shareOrder(ShareInfo shareInfo) {
        // Created lazily and reused. The skin is refreshed from the current order before each
        // share.
        if (shareHelper == null) {
            shareHelper = new ShareDialogHelper();
        }
        if (order != null) {
            shareHelper.setSkinName(order.getSkinName());
        }
        shareHelper.showShareDialog(getActivity(), shareInfo);
    }

    public void shareOrderWithEntrance(ShareInfo shareInfo, EntranceShareInfo entranceShareInfo) {
        if (shareHelper == null) {
            shareHelper = new ShareDialogHelper();
        }
        if (order != null) {
            shareHelper.setSkinName(order.getSkinName());
        }
        // Same as shareOrder, but shows the mini-program share with the entrance data.
        shareHelper.showMiniProgramShare(getActivity(), shareInfo, entranceShareInfo);
    }


    public void toggleCameraImage(String[] imgUrl) {
        // The photo title banner is hidden on every toggle. The visible state of the photo
        // container decides whether to hide it or show it.
        seeCameraTitleContainer.setVisibility(View.GONE);
        if (cameraRealImageContainer.getVisibility() == View.VISIBLE) {
            hideCameraImage(true);
        } else {
            showCameraImages(imgUrl);
        }
    }


    public void startCameraImageFlow(String url, double latitude, double longitude, String locationAddress, boolean success) {
        // Order matters: size and open the container, switch to single-photo mode, then
        // updateCameraImage stops the spinner and shows either the photo or retry.
        showCameraContainer();
        showCameraPhotoPreview();
        updateCameraImage(url, latitude, longitude, locationAddress, success);
    }

    /**
     * Starts an endless 500ms spin on the loading icon. updateCameraImage cancels it.
     */
    public void startCameraLoading() {
        // The photo and retry buttons are hidden while the spinner runs. updateCameraImage shows
        // one of them again.
        cameraRetryView.setVisibility(View.GONE);
        cameraPhotoView.setVisibility(View.GONE);
        cameraLoadingContainer.setVisibility(View.VISIBLE);
        try {
            // Any previous animation is cleared and cancelled before the new one starts, so only
            // one rotation drives the icon.
            cameraLoadingIcon.clearAnimation();
            if (cameraLoadingAnimator != null) {
                cameraLoadingAnimator.cancel();
            }
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(cameraLoadingIcon, "rotation", 0.0F, 360.0F);
            // The field is updated before the animator starts, so a cancel from another method
            // always reaches the running instance.
            cameraLoadingAnimator = mAnimator;
            mAnimator.setDuration(500);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
