/*
 * Runs the home screen's top layer over a map fragment shared by the host activity. It shows the
 * city label, avatar, message icon, VIP notice and the expandable or folded top images, and it
 * drives the first-run chain: location permission, then startLocationFlow, which queues the
 * startup popups. The presenter created in initPresenter sends the requests and calls back the
 * public methods (onAdsLoaded, showVersionUpdate, dispatchUpgrade, onProtocolSuccess and others).
 * EventBus subscribers react to city, login, skin, fold and upgrade events. Nearly every popup
 * goes through the PopupQueueManager singleton, whose delegate set in onCreate lets one show only
 * while pageVisible is true. onCreate must run before onCreateView, and onDestroy undoes the
 * registrations.
 */
package cn.belvivo.platform.module.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.TopToastUtils;
import belvivo.cccx.ui.ui.views.dialog.AppVersionUpdateDialog;
import belvivo.cccx.ui.ui.views.dialog.DownLoadingDialog;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.basis.tool.utils.html.UXHtml;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicSdk2;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.eddu.EdduManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.module.manager.UXModuleManager;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.ExplainCallback;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.permission.explain.PermissionSpHelper;
import belvivo.sdk.popplayer.PopPlayerManager;
import belvivo.sdk.popup.NormalPopup;
import belvivo.sdk.popup.Popup;
import belvivo.sdk.popup.PopupPriority;
import belvivo.sdk.popup.PopupQueueListener;
import belvivo.sdk.popup.PopupQueueManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.UxRouteUtils;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.skin.core.config.SkinType;
import belvivo.sdk.track.TrackDialog;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.PushBusinessData;
import cn.belvivo.common.ad.AdDialogUtils;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.config2.UserStateNotifier;
import cn.belvivo.common.event.StrategyEvent;
import cn.belvivo.common.event2.BooleanHolder;
import cn.belvivo.common.event2.ChangeStartAddressEvent;
import cn.belvivo.common.event2.CityHolder;
import cn.belvivo.common.event2.HomeLayoutSkinChangeEvent;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.event2.KeyValuePair;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.event2.MarketingMsgEvent;
import cn.belvivo.common.event2.MenuOpenEvent;
import cn.belvivo.common.event2.NewTopFoldEvent;
import cn.belvivo.common.event2.NightTopFoldEvent;
import cn.belvivo.common.event2.PushDataHolder;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.event2.SkinInitCompleteEvent;
import cn.belvivo.common.event2.UserClearEvent;
import cn.belvivo.common.audiorecord.RecordAuthHelper;
import cn.belvivo.common.audiorecord.RecordPermissionDialog;
import cn.belvivo.common.home.check.HomeCheckHelper;
import cn.belvivo.common.home.check.ProtocolDialog;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.location.AppLocationManager;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.module.menu.HomeMenuManager;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.route.LoginInterceptor;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.common.utils.LauncherIconManager;
import cn.belvivo.common.utils.LibraryInit;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.platform.DTO.MsgBarContentDTO;
import cn.belvivo.platform.DTO.QueryBizPullAdvertDTO;
import cn.belvivo.platform.DTO.Version;
import cn.belvivo.platform.DTO.VipUpgrade;
import cn.belvivo.platform.R;
import cn.belvivo.platform.dialog.NewPersonDialog;
import cn.belvivo.platform.dialog.NotificationDialog;
import cn.belvivo.platform.dialog.VipUpgradeDialog;
import cn.belvivo.platform.eventDTO.BooleanEvent;
import cn.belvivo.platform.eventDTO.EventBusHomeTopUIChange;
import cn.belvivo.platform.eventDTO.IntEvent;
import cn.belvivo.platform.eventDTO.MutableBooleanEvent;
import cn.belvivo.platform.eventDTO.TwoStringEvent;
import cn.belvivo.platform.eventDTO.UpdateHomeDataEvent;
import cn.belvivo.platform.socket.PlatMsgHandler;
import cn.belvivo.platform.span.ActivityHelper;
import cn.belvivo.platform.span.AggregationHelper;
import cn.belvivo.platform.span.InstalledAppsPermissionHelper;
import cn.belvivo.platform.span.LocationLoadingHelper;
import cn.belvivo.platform.span.LoginPermissionHelper;
import cn.belvivo.platform.span.PlatformSessionHelper;
import cn.belvivo.platform.span.PlatformStartHelper;
import cn.belvivo.platform.span.TaskDispatcher;
import cn.belvivo.platform.views.NewOrSilenceUserTipView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks through onClick and the map-ready signal through onMapLoaded. It also
 * listens for user-state changes, where onStateChanged redraws the avatar and the VIP badge.
 */
public class HomeSecondFragment extends BaseFragment<HomePresenter2> implements BaseView, View.OnClickListener, CaocaoOnMapLoadedListener, UserStateNotifier.StateListener {
    /**
     * Whole top block. onEventBusOperateNavi slides it up by topWholeBottom or back to 0.
     */
    private View topWholeView;
    private ViewGroup titleBar;
    private TextView cityText;
    private ImageView cityArrow;
    private UXImageView menuAvatar;
    private UXImageView menuSvipIcon;
    private View hatIcon;
    private ImageView messageIcon;
    /**
     * Used only by setTopImage, and only when the new home layout is off.
     */
    private UXImageView atmosphereImage;
    /**
     * Set to null once the top folds (applyFoldLayout, animateToFold), so setSilenceTip returns
     * early from then on.
     */
    private NewOrSilenceUserTipView silenceUserTipView;
    private RelativeLayout rootView;
    private View feedBackContainer;
    private View vipContainer;
    private TextView vipNotice;
    /**
     * Created in onCreate. requestLocationPermission uses it for the single location fix taken
     * right after the permission is granted.
     */
    private CaocaoLocationManager locationManager;
    /**
     * Taken from the host activity in initView. It also gets this fragment as a map-loaded
     * listener.
     */
    private CaocaoMapFragment mapFragment;
    private DownLoadingDialog downloadingDialog;
    private VipUpgradeDialog vipUpgradeDialog;
    private DynamicDialog newUserDynamicDialog;
    private DynamicDialog dynamicUpgradeDialog;
    private DynamicDialog blackUserDialog;
    private DynamicDialog vipSkinDialog;
    private AppVersionUpdateDialog appUpdateDialog;
    /**
     * Kept so the download dialog's retry click and the update dialog's confirm can read the
     * update URL after showVersionUpdate has returned.
     */
    private Version latestVersion;
    /**
     * Becomes true on the first onAdsLoaded call. handlePushUrl passes its negation as skipNotify,
     * so a push that arrives before any ads are loaded stores its business data but posts no
     * module notification.
     */
    private boolean adsLoaded;
    /**
     * Allows one ad popup per fragment instance. showAdPop sets it, and onAdsLoaded sets it when a
     * new-user offer is chosen.
     */
    private boolean adShown;
    private NewPersonDialog newUserLocalDialog;
    /**
     * Set when the user taps settings in the login-permission dialog. The next onResume clears it
     * and posts notifyModuleStartPop(true).
     */
    private boolean pendingNotifyModules = false;
    /**
     * Tells onResume whether to query top content with the first-load flag (true) or to refresh
     * identity ads and query with false.
     */
    private boolean firstResume = true;
    /**
     * Code of the city currently on the label, written by onCityChanged. It is empty before the
     * first change. Repeated CityHolder events with the same code are dropped by comparing against
     * it.
     */
    private String cityCode;
    /**
     * Set by checkLocationPermission, so onSupportVisible starts the permission check at most
     * once.
     */
    private boolean locationRequested;
    /**
     * Raised by a scheme or push URL that asks for a business switch. showAdPop consumes it to
     * skip the ad once, and loadHomeIfNeeded clears it.
     */
    private boolean shouldExchangeBiz;
    /**
     * Makes the weak-GPS toast in onEventBusLocationUpdate appear at most once per instance.
     */
    private boolean locationAbnormal;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bottom of topWholeView captured at its first layout pass. Until then it is 0, and a dismiss
     * animation would move the view by 0.
     */
    private int topWholeBottom = 0;
    /**
     * Static, so the record-permission dialog is shown at most once per process, even across new
     * instances of this fragment.
     */
    private static boolean recordDialogShown = false;
    /**
     * Duration in milliseconds of the top block slide in onEventBusOperateNavi.
     */
    private static int topAnimDuration = 300;
    /**
     * The red-rain popup needs both this URL and mapLoaded. onActivityResult clears it when the
     * red-rain page returns with request code 982.
     */
    private String springRedRainUrl = null;
    private boolean mapLoaded = false;
    private PopPlayerManager popPlayerManager;
    private PopPlayerManager redRainPopPlayer;
    /**
     * Set to true by applyFoldLayout and animateToFold. Nothing in this class sets it back. While
     * true, top-content queries, the dynamic top view and the silence tip are suppressed.
     */
    private boolean topUiFolded = false;
    /**
     * Hides the VIP notice when the delay posted by showVipStrategy runs out. hideVipNotice
     * removes it from the queue when the notice is closed early.
     */
    private final Runnable hideVipRunnable = new Runnable() {
        @Override
        public void run() {
            vipContainer.setVisibility(View.GONE);
        }
    };
    private UserAssistReceiver userAssistReceiver;
    /**
     * Read once when the fragment is constructed. It decides whether the fold and expand views are
     * bound and whether skin and configuration events change them.
     */
    private final boolean homeLayoutEnabled = HomeLayoutManager.isNewHomeLayout();
    /**
     * This and the following image views stay null unless initFoldViews ran, so every use either
     * checks for null or runs only after that binding.
     */
    private UXImageView expandUpperHalf;
    private UXImageView expandLowerLeft;
    private UXImageView expandLowerRight;
    private UXImageView foldUpperHalf;
    private UXImageView foldLowerLeft;
    private UXImageView foldLowerRight;
    private UXImageView foldDeviceBg;
    private FrameLayout foldDeviceContainer;
    private ImageView foldDeviceLowerLeft;
    private ImageView foldDeviceLowerRight;
    private DynamicView topDynamicView;
    /**
     * Returned by the popup queue delegate's canShow. onPause and onStop set it false, and onStart
     * and onResume set it true, so queued popups wait while the page is hidden.
     */
    private boolean pageVisible = true;
    /**
     * Set by setFeedBackShown and cleared on user clear. It gates the fade of the feedback
     * container on sticky-scroll events.
     */
    private boolean feedBackShown;
    /**
     * Handler() with no looper binds to the thread that constructs the fragment. showUnfinishPop
     * uses it to delay adding its popup.
     */
    private Handler popHandler = new Handler();
    private PopPlayerManager newUserPopPlayer;
    private Dialog adDialog;
    /**
     * Delays the presenter's VIP-entry and top-fold calls in startLocationFlow. Each run cancels
     * the previous pending post.
     */
    private Handler presenterHandler = new Handler();
    /**
     * True after an abroad-city event, and reset by any onCityChanged. The city click sends it in
     * a MutableBooleanEvent.
     */
    private boolean abroadCity = false;
    // Only the first reverse-geocode result after a manual city change is reported
    private boolean mapReported = true;

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Runs as the action of the queued "POP_UP_LOCATION_ID" popup. Success and failure both
        // end by loading the search config and calling startLocationFlow 100 ms later, so the
        // startup chain goes on whether or not the user grants location.
        TrackUtil2.trackShow("E053801", null);
        // Bound to the calling thread's looper. The delayed startLocationFlow posts below run on
        // that thread.
        Handler handler = new Handler();
        // The library's own explanation screen is turned off. Its explain callback is used only to
        // put the loading overlay on rootView while the system prompt is up.
        PermissionRequest.with(_mActivity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION).setShowExplain(false)
                .setPermissionCallback(new ExplainCallback() {
                    @Override
                    public void onExplain(String s, String s1) {
                        LocationLoadingHelper.show(rootView);
                    }
                })
                .request(new PermissionCallback2() {
                    @Override
                    public void onFail() {
                        // Denied: remove the overlay and track result "01" before going on without
                        // a location.
                        LocationLoadingHelper.hide(rootView);
                        Map<String, String> param = new HashMap<>(1);
                        param.put("param1", "01");
                        TrackUtil2.trackResult("E053802", null, param);

                        SearchManager.loadConfig();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startLocationFlow();
                            }
                        }, 100);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Removing the popup here lets the queue move on to the next popup,
                        // whatever the outcome.
                        PopupQueueManager.getInstance().removePopup("POP_UP_LOCATION_ID");
                    }

                    @Override
                    public void onSuccess() {
                        // Restarts the app-wide location updates so they pick up the new
                        // permission, then takes one separate fix.
                        AppLocationManager.stopLocation();
                        AppLocationManager.startLocation();
                        LocationLoadingHelper.hide(rootView);
                        // Shows the user's own location on the shared map once the permission
                        // exists.
                        mapFragment.showMyLocation(true);

                        Map<String, String> param = new HashMap<>(1);
                        param.put("param1", "00");
                        TrackUtil2.trackResult("E053802", null, param);
                        Logger2.info("onLocationListener::定位信息", "开始定位");
                        // Single fix with a 30000 ms timeout. Its callback hands the result to
                        // AppLocationManager before the flow continues, so later steps can see the
                        // first position.
                        locationManager.startLocationOnce(CommonUtil.getContext(), true, false, true, false, false, 30000L, new CaocaoLocationListener() {

                            @Override
                            public void onLocationListener(int code, CaocaoAddressInfo caocaoAddressInfo) {
                                Logger2.info("AppLocationManager", "首次定位申请权限，单次定位回调，错误码：" + code);
                                AppLocationManager.onLocationResult(code, caocaoAddressInfo);
                                SearchManager.loadConfig();

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startLocationFlow();
                                    }
                                }, 100);
                            }
                        });
                    }
                });
    }

    /**
     * 弹出OAID提示弹窗
     */
    private void showOaidDialog() {
        // Shows at most once. The stored flag is written when the dialog is actually built, not
        // when the user answers, and the popup is skipped if ad-ID sharing is already enabled.
        if (!SpStore.getInstance("home_module").getBoolean("has_show_oaid_dialog", false)
                && !AppSettings.isUseAdOaidEnable() && getActivity() != null
                && !getActivity().isFinishing()) {
            // High-priority popup, so the queue runs it ahead of the medium and low ones added
            // during startup.
            NormalPopup popup = NormalPopup.create("POP_UP_OAID_ID", PopupPriority.HIGH,
                    50, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Dialog oaidDialog =
                                        DialogUtil.show(getActivity(), "允许曹操出行共享您的广告标识吗？",
                                                "为了给您提供更优质的内容推荐和广告服务，请允许我们获取您的手机广告标识符（OAID）并在必要情况下提供给广告投放相关方。如您拒绝我们对外提供OAID，广告商将无法为您个性化推送广告",
                                                "不允许", "允许", false, new DialogUtil.ClickListener() {
                                                    // Refusing only closes the dialog. The "shown" flag
                                                    // is already stored, so the question never comes
                                                    // back.
                                                    @Override
                                                    public void onLeftClicked() {

                                                    }

                                                    @Override
                                                    public void onRightClicked() {
                                                        // Enables ad-ID sharing first, then initialises the
                                                        // union library so it reads the new setting.
                                                        AppSettings.setUseAdOaidEnable(true);
                                                        LibraryInit.initUnion();
                                                    }
                                                });
                                SpStore.getInstance("home_module").putBoolean("has_show_oaid_dialog", true);
                                // The popup is released only when the dialog is dismissed, which
                                // keeps the queue blocked while the question is open.
                                oaidDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        PopupQueueManager.getInstance().removePopup("POP_UP_OAID_ID");
                                    }
                                });
                            } else {
                                // With no live activity the popup removes itself, so it does not
                                // stall the queue.
                                PopupQueueManager.getInstance().removePopup("POP_UP_OAID_ID");
                            }
                        }
                    }, null);

            PopupQueueManager.getInstance().addPopup(popup);
        }
    }

    /**
     * 会员升级弹窗, PopPayer
     */
    private void showUpgradePopLayer(VipUpgrade vipUpgrade, boolean b, String fromType) {
        // Needs a pop layer with a non-empty URL. With b true it opens at once, outside the queue.
        // Otherwise a low-priority popup opens it, and onActivityResult removes that popup when
        // request code 984 comes back.
        final VipUpgrade.PopLayerInfo info = vipUpgrade.getPoplayer();
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return;
        }

        if (b) {
            // 实时推送，立即执行
            showPopLayer(info);
        } else {
            NormalPopup popup = NormalPopup.create("POP_UP_USER_UPGRADE_ID",
                    PopupPriority.LOW, 50, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            showPopLayer(info);
                        }
                    }, new NormalPopup.Action() {
                        // Second action, run when the queue closes this popup: it releases the
                        // player.
                        @Override
                        public void execute() {
                            if (popPlayerManager != null) {
                                popPlayerManager.releasePop();
                            }
                        }
                    });
            PopupQueueManager.getInstance().addPopup(popup);
        }
    }

    /**
     * Returns true when a notification-permission request was started, false when none is needed.
     */
    private boolean checkLoginPermission() {
        if (LoginPermissionHelper.needsPermission()) {
            LoginPermissionHelper.requestPermission(this, new NotificationDialog.Listener() {
                @Override
                public void onSettingsClick() {
                    // Flagged for the next onResume, which posts the module start notification
                    // after the user comes back from settings.
                    pendingNotifyModules = true;
                    LoginPermissionHelper.onPermissionGranted(HomeSecondFragment.this);
                }

                @Override
                public void onIgnoreClick() {

                }
            });
            return true;
        }

        return false;
    }

    /**
     * Checks run in a fixed order: once per process, user logged in, record permission already
     * set, then privacy agreed and audio not yet allowed. Any failing check leaves the popup
     * unqueued.
     */
    private void showRecordPermissionPop() {
        if (recordDialogShown) {
            return;
        }

        if (!UserPrefs.isLogin()) {
            return;
        }

        if (!UserPrefs.isRecordAudioPermissionSet()) {
            Logger3.i("HomeSecondFragment", "录音权限未设置");
            return;
        }

        if (AppSettings.isPrivacyAgreed() && !UserPrefs.isRecordAudioPermission()) {
            NormalPopup popup = NormalPopup.create("POP_UP_RECORD_ID",
                    PopupPriority.HIGH, 50, new NormalPopup.Action() {

                        @Override
                        public void execute() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // The callback's onDismiss removes the popup, so the queue resumes
                                // only when this dialog closes.
                                TrackDialog dialog = new RecordPermissionDialog(getActivity(), new RecordPermissionDialog.RecordPermissionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        RecordAuthHelper.authorizeAudio();
                                    }

                                    @Override
                                    public void onDismiss() {
                                        PopupQueueManager.getInstance().removePopup("POP_UP_RECORD_ID");
                                    }
                                });
                                TrackUtil2.trackSimpleShow("E048101");
                                dialog.show();
                                // Marked only after the dialog is really shown, so a popup dropped
                                // for a finishing activity can be queued again later.
                                recordDialogShown = true;
                            } else {
                                PopupQueueManager.getInstance().removePopup("POP_UP_RECORD_ID");
                            }
                        }
                    }, null);
            PopupQueueManager.getInstance().addPopup(popup);
        }
    }

    /**
     * Called from jumpSpringRedRain and from onMapLoaded. Whichever of the two happens last finds
     * both conditions met and queues the popup. For example, if the URL arrives first, this
     * returns at the mapLoaded check and onMapLoaded later queues the popup.
     */
    private void showSpringRedRainPop() {
        Logger3.i("HomeSecondFragment", "showSpringRedRainDependStatus "
                + " isOnMapLoaded=" + mapLoaded + "\t"
                + " mSpringRedRainUrl=" + springRedRainUrl);

        if (!mapLoaded || TextUtils.isEmpty(springRedRainUrl)) {
            return;
        }
        NormalPopup popup = NormalPopup.create("POP_UP_RED_RAIN_ID",
                PopupPriority.MEDIUM, 50, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (redRainPopPlayer == null) {
                            redRainPopPlayer = new PopPlayerManager();
                        }
                        // Request code 982. onActivityResult matches it to clear the URL and
                        // remove this popup.
                        redRainPopPlayer.showPopImmediately(HomeSecondFragment.this, springRedRainUrl, 982);
                    }
                }, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (redRainPopPlayer != null) {
                            redRainPopPlayer.releasePop();
                        }
                    }
                });
        PopupQueueManager.getInstance().addPopup(popup);
    }

    private void showUserProtocolDialog(String title, String content, String version, String protocolUrl) {
        // Reached from the queued "USER_PROTOCOL_DIALOG_ID" popup. With no live activity it
        // removes that popup so the queue can move on.
        if (getActivity() == null || getActivity().isFinishing()) {
            PopupQueueManager.getInstance().removePopup("USER_PROTOCOL_DIALOG_ID");
            return;
        }
        // The agreement callback gets the version, title, content and URL to handle the user's
        // answer.
        ProtocolDialog dialog = new ProtocolDialog(getActivity(), title, content, new PrivacyAgreementCallback(this, version, title, content, protocolUrl));
        Logger3.i("HomeSecondFragment", "getUserProtocolSuccess:" + protocolUrl);
        dialog.setPolicyUrl(protocolUrl);
        dialog.show();
        TrackUtil2.trackShow("E052302", null);
    }

    /**
     * Shared by the immediate and the queued paths of showUpgradePopLayer. Request code 984 ties
     * the result to onActivityResult.
     */
    private void showPopLayer(VipUpgrade.PopLayerInfo info) {
        if (popPlayerManager == null) {
            popPlayerManager = new PopPlayerManager();
        }
        popPlayerManager.showPopImmediately(HomeSecondFragment.this, info.getUrl(), 984);
        // Records that the VIP icon changed. initData copies this into the search-bubble flag that
        // showVipSkinPop checks.
        AppSettings.updateVipIconChanged(true);
    }

    /**
     * Called with true, it fades the container from 1 to 0 and sets GONE when the fade ends.
     * Called with false, it sets VISIBLE when the fade starts and fades from 0 to 1, so the view
     * is never invisible while on screen.
     */
    private void fadeFeedBack(Boolean show) {
        ObjectAnimator animator;
        if (show) {
            animator = ObjectAnimator.ofFloat(feedBackContainer, View.ALPHA, 1f, 0f);
        } else {
            animator = ObjectAnimator.ofFloat(feedBackContainer, View.ALPHA, 0f, 1f);
        }
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!show) {
                    feedBackContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (show) {
                    feedBackContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Skips a missing payload, one without an equity list, or a dialog that is already open (the
     * static VipUpgradeDialog.showing). With integration true it shows over the current top
     * activity at once, which may not be this fragment's activity.
     */
    private void showUpgradeDialog(VipUpgrade vipUpgrade, boolean integration, String entry) {
        if (vipUpgrade == null || vipUpgrade.getLevelEquityList() == null || VipUpgradeDialog.showing) {
            return;
        }

        if (integration) {
            // 实时推送，立即执行
            Activity activity = ActivityStateMonitor.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            vipUpgradeDialog = new VipUpgradeDialog(activity, vipUpgrade, true, entry);
            vipUpgradeDialog.show();
        } else {
            // Queued path: the dialog's dismiss removes the popup, and the queue's close action
            // dismisses the dialog.
            NormalPopup popup = NormalPopup.create("POP_UP_USER_UPGRADE_LOCAL_ID",
                    PopupPriority.LOW, 50, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            Activity activity = ActivityStateMonitor.getCurrentActivity();
                            if (activity == null || activity.isFinishing()) {
                                PopupQueueManager.getInstance().removePopup("POP_UP_USER_UPGRADE_LOCAL_ID");
                            } else {
                                vipUpgradeDialog = new VipUpgradeDialog(activity, vipUpgrade, false, entry);
                                vipUpgradeDialog.show();
                                vipUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        PopupQueueManager.getInstance().removePopup("POP_UP_USER_UPGRADE_LOCAL_ID");
                                    }
                                });
                            }
                        }
                    }, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            if (vipUpgradeDialog != null) {
                                vipUpgradeDialog.dismiss();
                            }
                        }
                    });
            PopupQueueManager.getInstance().addPopup(popup);
        }
    }

    /**
     * Returns true only if a new-user coupon popup was queued. showAdPop uses this to let the
     * coupon replace the ordinary ad, and onAdsLoaded calls it when no ads came back.
     */
    private boolean showNewUserDynamicPop() {
        JSONObject couponData = AggregationHelper.getCouponData();
        if (couponData != null) {
            Logger3.i("HomeSecondFragment", "展示新人优惠弹窗");

            final JSONObject extraData = new JSONObject();
            extraData.put("data", couponData);

            final String containerId = AggregationHelper.getContainerId();
            final String conditionKey = AggregationHelper.getConditionKey();

            Logger3.i("HomeSecondFragment", "containerId:" + containerId);
            Logger3.i("HomeSecondFragment", "conditionKey:" + conditionKey);
            Logger3.i("HomeSecondFragment", "conditionData:" + extraData.toJSONString());

            // Without a container id and condition key there is nothing to render, so nothing is
            // queued.
            if (TextUtils.isEmpty(containerId) || TextUtils.isEmpty(conditionKey)) {
                return false;
            }
            if (ActivityStateMonitor.getCurrentActivity() == null) {
                return false;
            }

            NormalPopup popup = NormalPopup.create("POP_UP_NEW_USER_DYNAMIC_ID",
                    PopupPriority.MEDIUM, 50, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            Activity activity = ActivityStateMonitor.getCurrentActivity();
                            if (activity == null || activity.isFinishing()) {
                                PopupQueueManager.getInstance().removePopup("POP_UP_NEW_USER_DYNAMIC_ID");
                            } else {
                                // Built only when the popup runs, over the then-current activity,
                                // with the coupon data wrapped under "data".
                                newUserDynamicDialog = new DynamicDialog(activity, containerId, conditionKey, "", "", extraData);
                                newUserDynamicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        PopupQueueManager.getInstance().removePopup("POP_UP_NEW_USER_DYNAMIC_ID");
                                    }
                                });
                                newUserDynamicDialog.show();
                                TrackUtil2.trackShow("F5995963", "");

                                // Clears the coupon data after showing, so a second call finds
                                // nothing and returns false.
                                AggregationHelper.clear();
                            }
                        }
                    }, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            if (newUserDynamicDialog != null) {
                                newUserDynamicDialog.dismiss();
                            }
                        }
                    });
            PopupQueueManager.getInstance().addPopup(popup);
            return true;
        } else {
            Logger3.i("HomeSecondFragment", "新人优惠弹窗无数据");
            return false;
        }
    }

    private void showVipStrategy(StrategyEvent event) {
        if (event == null || TextUtils.isEmpty(event.strategyText)) {
            return;
        }
        // The hide delay is in seconds. For example, strategyShowSec 5 hides the notice after 5000
        // ms, unless hideVipNotice removes the callback first.
        mainHandler.postDelayed(hideVipRunnable, event.strategyShowSec * 1000L);
        vipContainer.setVisibility(View.VISIBLE);
        // The strategy text is HTML and goes through UXHtml.
        vipNotice.setText(UXHtml.fromHtml(event.strategyText));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. initView must run before initData, because the location flow
        // started by initData uses the map fragment and the views bound there.
        rootView = (RelativeLayout) inflater.inflate(R.layout.platform_frg_home_second, null);
        initView();
        initData();

        // Argument 0 is the automatic query on creation. A click on the feedback container sends
        // 1.
        mPresenter.queryFeedBack(0);
        return rootView;
    }

    private void showUnfinishPop() {
        // Both actions call dismissUnfinishPop, so when the queue reaches this popup it posts the
        // module start notification and removes itself straight away.
        final NormalPopup popup = NormalPopup.create("POP_UP_UN_FINISH_ID",
                PopupPriority.MEDIUM, 50, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        dismissUnfinishPop();
                    }
                }, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        dismissUnfinishPop();
                    }
                });

        // Cancels any add still pending from an earlier call, so calls less than 200 ms apart
        // queue the popup only once.
        popHandler.removeCallbacksAndMessages(null);
        popHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupQueueManager.getInstance().addPopup(popup);
            }
        }, 200);
    }

    private void reportLocation(final double lat, final double lng, int code) {
        // Starts true. The first call reports and clears it, so later calls in this instance send
        // nothing. Code 1000 is reported bare; any other code also carries the coordinates as
        // "lat+lng", for example "30.25+120.16".
        if (mapReported) {
            if (code == 1000) {
                TrackUtil2.trackClick("F000232", "");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "2");
                map.put("param2", "" + code);
                map.put("param3", "");
                map.put("param4", lat + "+" + lng);
                TrackUtil2.trackClickWithParams("F000232", "", map);
            }
            mapReported = false;
        }
    }

    private void loadHomeIfNeeded() {
        // The checking flag lives in a shared singleton, so only the first caller starts the
        // version check.
        if (!HomeCheckHelper.getInstance().isChecking()) {
            HomeCheckHelper.getInstance().setChecking(true);
            mPresenter.checkVersion();
            // Clears the business-switch flag at the version check.
            if (shouldExchangeBiz) {
                shouldExchangeBiz = false;
            }
        } else {
            showVersionUpdate(null);
        }
    }

    private void unregisterUserAssistReceiver() {
        // Unregisters only if registerUserAssistReceiver ran, which onCreate does.
        if (userAssistReceiver != null) {
            LocalBroadcastManager.getInstance(CommonUtil.getContext()).unregisterReceiver(userAssistReceiver);
        }
    }

    /**
     * Hides the expanded images in both cases. isFolded true shows the device-background container
     * and its lower images and hides the fold images; false does the reverse. Both cases set
     * topUiFolded, pull the feedback box to 103 dp and drop the silence tip and the dynamic top
     * view.
     */
    private void applyFoldLayout(boolean isFolded) {
        topUiFolded = true;
        if (expandUpperHalf != null) {
            expandUpperHalf.setVisibility(View.GONE);
        }
        if (expandLowerLeft != null) {
            expandLowerLeft.setVisibility(View.GONE);
        }
        if (expandLowerRight != null) {
            expandLowerRight.setVisibility(View.GONE);
        }
        if (isFolded) {
            if (foldUpperHalf != null) {
                foldUpperHalf.setVisibility(View.GONE);
            }
            if (foldLowerLeft != null) {
                foldLowerLeft.setVisibility(View.GONE);
            }
            if (foldLowerRight != null) {
                foldLowerRight.setVisibility(View.GONE);
            }
            if (foldDeviceContainer != null) {
                foldDeviceContainer.setVisibility(View.VISIBLE);
            }
            if (foldDeviceLowerLeft != null) {
                foldDeviceLowerLeft.setVisibility(View.VISIBLE);
            }
            if (foldDeviceLowerRight != null) {
                foldDeviceLowerRight.setVisibility(View.VISIBLE);
            }
        } else {
            if (foldUpperHalf != null) {
                foldUpperHalf.setVisibility(View.VISIBLE);
            }
            if (foldLowerLeft != null) {
                foldLowerLeft.setVisibility(View.VISIBLE);
            }
            if (foldLowerRight != null) {
                foldLowerRight.setVisibility(View.VISIBLE);
            }
            if (foldDeviceContainer != null) {
                foldDeviceContainer.setVisibility(View.GONE);
            }
            if (foldDeviceLowerLeft != null) {
                foldDeviceLowerLeft.setVisibility(View.GONE);
            }
            if (foldDeviceLowerRight != null) {
                foldDeviceLowerRight.setVisibility(View.GONE);
            }
        }
        if (feedBackContainer != null) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) feedBackContainer.getLayoutParams();
            // Removing the BELOW rule makes the fixed top margin the only thing that places the
            // box.
            lp.topMargin = DensityUtil.dp2px(103);
            lp.removeRule(RelativeLayout.BELOW);
            feedBackContainer.setLayoutParams(lp);
        }
        if (silenceUserTipView != null) {
            silenceUserTipView.cancelCountDown();
            silenceUserTipView.setVisibility(View.GONE);
            // Setting the field to null makes later setSilenceTip calls return early, so the tip
            // cannot come back once folded.
            silenceUserTipView = null;
        }
        if (topDynamicView != null) {
            topDynamicView.setVisibility(View.GONE);
        }
    }

    private void refreshAvatar() {
        UserInfo user = UserHelper.getUserInfo();
        // Logged out: the default avatar drawable. Logged in: the photo URL with the same drawable
        // as placeholder.
        if (user == null) {
            ImageLoader.from(menuAvatar)
                    .resId(R.drawable.common_img_avatar_default)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .show();
        } else {
            ImageLoader.from(menuAvatar)
                    .url(user.getPhoto())
                    .placeholder(R.drawable.common_img_avatar_default)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .show();
        }
    }

    /**
     * Animates the expanded top into the folded one over 350 ms. The feedback box's top margin
     * slides from 163 dp to 102 dp while the expanded images fade out and the fold images fade in.
     * Callers must make sure all six images are bound.
     */
    private void animateToFold() {
        topUiFolded = true;
        final ValueAnimator heightAnim = ValueAnimator.ofInt(DensityUtil.dp2px(163), DensityUtil.dp2px(102));
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (feedBackContainer == null) {
                    return;
                }
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) feedBackContainer.getLayoutParams();
                // Each animation frame applies the interpolated margin. The listener checks for
                // null in case the box was not bound.
                lp.topMargin = (int) animation.getAnimatedValue();
                lp.removeRule(RelativeLayout.BELOW);
                feedBackContainer.setLayoutParams(lp);
            }
        });

        ObjectAnimator hideUpper = ObjectAnimator.ofFloat(expandUpperHalf, View.ALPHA, 1f, 0f);
        ObjectAnimator hideLeft = ObjectAnimator.ofFloat(expandLowerLeft, View.ALPHA, 1f, 0f);
        ObjectAnimator hideRight = ObjectAnimator.ofFloat(expandLowerRight, View.ALPHA, 1f, 0f);
        ObjectAnimator showUpper = ObjectAnimator.ofFloat(foldUpperHalf, View.ALPHA, 0f, 1f);
        ObjectAnimator showLeft = ObjectAnimator.ofFloat(foldLowerLeft, View.ALPHA, 0f, 1f);
        ObjectAnimator showRight = ObjectAnimator.ofFloat(foldLowerRight, View.ALPHA, 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(heightAnim, hideUpper, hideLeft, hideRight,
                showUpper, showLeft, showRight);
        set.setDuration(350);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The fold images are made visible before their alpha rises, so the fade-in can be
                // seen.
                foldUpperHalf.setVisibility(View.VISIBLE);
                foldLowerLeft.setVisibility(View.VISIBLE);
                foldLowerRight.setVisibility(View.VISIBLE);
                if (silenceUserTipView != null) {
                    silenceUserTipView.cancelCountDown();
                    silenceUserTipView.setVisibility(View.GONE);
                    silenceUserTipView = null;
                }
                if (topDynamicView != null) {
                    topDynamicView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The expanded images go GONE only at the end, so they stay on screen through
                // their fade-out.
                expandUpperHalf.setVisibility(View.GONE);
                expandLowerLeft.setVisibility(View.GONE);
                expandLowerRight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    /**
     * Whether cityCode was empty is read before it is overwritten, so the advert query asks for
     * user identity only on the first city set. For example, with cityCode "" and a model code,
     * firstQuery is true; a later change gives false.
     */
    private void onCityChanged(CityModel cityModel, boolean city) {
        abroadCity = false;
        if (cityModel == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(cityCode);
        cityCode = cityModel.getCityCode();
        AppSettings.setSelectedCity(cityModel);
        queryHomeAdvert(cityModel.getCityCode(), city, empty);
        String cityName = cityModel.getCityName();
        if (TextUtils.isEmpty(cityName)) {
            // An empty name falls back to the default label text. Otherwise the name goes through
            // stripCitySuffix.
            cityText.setText(R.string.palt4_home_top_default_text);
        } else {
            cityText.setText(CityNameUtils.stripCitySuffix(cityName));
        }
        // Modules hear about the change only when both name and code are present. The empty model
        // from onEventBusChangeStartAddress updates the label but notifies no module.
        if (!TextUtils.isEmpty(cityModel.getCityName()) && !TextUtils.isEmpty(cityModel.getCityCode())) {
            List<IModuleCenter> centers = UXModuleManager.getAllModuleEnters();
            for (IModuleCenter center : centers) {
                center.onHomeCityChange(cityModel);
            }
        }
    }

    private void startLocationFlow() {
        // Runs the startup steps in this order: installed-apps permission, delayed presenter
        // calls, unfinished-order popup, protocol query, ad-ID, record and login permissions, then
        // the version check. An exception in any step skips the steps after it and is only
        // printed.
        try {
            InstalledAppsPermissionHelper.runWithPermission(CommonUtil.getContext(), _mActivity, new InstalledAppsPermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                }
            });
            presenterHandler.removeCallbacksAndMessages(null);
            // 300 ms later the presenter shows the VIP entry and enables top folding. Removing
            // pending callbacks first means a repeated flow still posts this only once.
            presenterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.showVipEntry();
                    mPresenter.setTopFoldEnabled(true);
                }
            }, 300);
            showUnfinishPop();

            mPresenter.queryUserProtocol();
            showOaidDialog();

            showRecordPermissionPop();
            checkLoginPermission();

            loadHomeIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideVipNotice() {
        // The catch keeps a call made before the views are bound from failing.
        try {
            vipContainer.setVisibility(View.GONE);
            mainHandler.removeCallbacks(hideVipRunnable);
        } catch (Throwable ignored) {
        }
    }

    private void initFoldViews() {
        // Runs only with the new home layout. It binds the fold and expand views, sets their click
        // handlers, applies skin colours and images, and chooses the starting layout.
        expandUpperHalf = rootView.findViewById(R.id.home_iv_expand_upper_half);
        expandLowerLeft = rootView.findViewById(R.id.home_iv_expand_lower_half_left);
        expandLowerRight = rootView.findViewById(R.id.home_iv_expand_lower_half_right);
        foldUpperHalf = rootView.findViewById(R.id.home_iv_fold_upper_half);
        foldLowerLeft = rootView.findViewById(R.id.home_iv_fold_lower_half_left);
        foldLowerRight = rootView.findViewById(R.id.home_iv_fold_lower_half_right);
        foldDeviceBg = rootView.findViewById(R.id.home_iv_fold_device_bg);
        foldDeviceContainer = rootView.findViewById(R.id.home_fold_device_bg_container);
        foldDeviceLowerLeft = rootView.findViewById(R.id.home_iv_fold_device_lower_left);
        foldDeviceLowerRight = rootView.findViewById(R.id.home_iv_fold_device_lower_right);
        silenceUserTipView = rootView.findViewById(R.id.new_or_silence_user_tip_view);
        topDynamicView = rootView.findViewById(R.id.home_top_dynamic_view);

        expandUpperHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP-style expanded image routes to the VIP home only when no dynamic top
                // content covers it. The click is tracked in every case.
                if (HomeLayoutManager.isVipStyle()) {
                    if (topDynamicView == null || topDynamicView.getVisibility() == View.GONE) {
                        Router.dispatch("vip/home?pageStyle=3");
                    }
                }
                HomeLayoutManager.trackClick("F2503057149");
            }
        });
        foldUpperHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeLayoutManager.trackClick("F2503057149");
            }
        });
        // The empty listener makes the container clickable, so taps on it are consumed and do not
        // reach the views beneath.
        foldDeviceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        refreshSkinColors();
        refreshHomeImages();

        // Fold type 1 starts folded. Otherwise the height-to-width ratio decides: 2340/1080 = 2.17
        // is over 1.944 and keeps the expanded top with a 163 dp margin, while 1920/1080 = 1.78
        // starts with the fold images.
        if (FoldScreenUtil.isFoldable()
                && FoldScreenUtil.getFoldScreenType(_mActivity) == 1) {
            applyFoldLayout(true);
        } else if ((float) DeviceUtil.getHeight() / DeviceUtil.getWidth() <= 1.944) {
            applyFoldLayout(false);
        } else {
            if (feedBackContainer != null) {
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) feedBackContainer.getLayoutParams();
                lp.topMargin = DensityUtil.dp2px(163);
                lp.removeRule(RelativeLayout.BELOW);
                feedBackContainer.setLayoutParams(lp);
            }
            expandUpperHalf.setVisibility(View.VISIBLE);
            expandLowerLeft.setVisibility(View.VISIBLE);
            expandLowerRight.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSkinColors() {
        // Colour and arrow come from the current home skin. A missing entry keeps what the layout
        // already set.
        String skinIndex = HomeLayoutManager.getSkinName();
        Integer cityColor = UXSkin.getColor(skinIndex, "home_city_color");
        if (cityColor != null && this.cityText != null) {
            this.cityText.setTextColor(cityColor);
        }
        Drawable cityArrowIcon = UXSkin.getDrawable(skinIndex, "home_city_arrow_icon");
        if (cityArrowIcon != null && cityArrow != null) {
            this.cityArrow.setImageDrawable(cityArrowIcon);
        }
    }

    private boolean isFoldScreen() {
        // True for a foldable device whose fold type is anything but 2. setTopImage then uses
        // FIT_CENTER instead of FIT_START.
        if (FoldScreenUtil.isFoldable() && FoldScreenUtil.getFoldScreenType(getActivity()) != 2) {
            return true;
        }
        return false;
    }

    private void notifyModulesStart(boolean hasPush) {
        notifyModuleStartPop(hasPush);
    }

    private boolean handleSchemeUrl(String url) {
        // Returns true when the URL was routed here and false for web or scheme-less URLs. App
        // links are first rewritten into in-app form, and http or https results are left for the
        // caller.
        String temp = url;
        if (AppLinkUtil.isAppLink(temp)) {
            temp = UxRouteUtils.rewriteUri(Uri.parse(temp)).toString();
        }
        if (temp.startsWith("http")) {
            return false;
        }
        boolean hasScheme = false;
        try {
            Uri parse = Uri.parse(temp);
            String scheme = parse.getScheme();
            hasScheme = !TextUtils.isEmpty(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!hasScheme) {
            return false;
        }

        try {
            Uri parse = Uri.parse(temp);
            // A missing or non-numeric shouldExchangeBiz makes parseInt throw. The exception is
            // printed and the value stays 0; any non-zero value sets the switch flag and is passed
            // on as the business type.
            String exchangeInfo = parse.getQueryParameter("shouldExchangeBiz");
            int shouldExchange = 0;
            try {
                shouldExchange = Integer.parseInt(exchangeInfo);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            if (shouldExchange != 0) {
                shouldExchangeBiz = true;
            }
            // needLogin=1 while logged out routes only after the login prompt posted as
            // RetryConfig is hidden, with no notification delay. Otherwise it routes now with the
            // 1000 ms delay.
            if ("1".equals(parse.getQueryParameter("needLogin"))
                    && !UserPrefs.isLogin()) {
                final String temp2 = temp;
                final int shouldEx = shouldExchange;
                RetryConfig config = new RetryConfig();
                config.setOnHide(new Runnable() {
                    @Override
                    public void run() {
                        // The original URL goes to the router and the rewritten one is stored as
                        // the push URL.
                        routeAndNotify(url, temp2, shouldEx, false);
                    }
                });
                EventBus.getDefault().post(config);
            } else {
                routeAndNotify(url, temp, shouldExchange, true);
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();

        }

        // Reached only when parsing in the try above threw. Routes the raw URL if it starts with
        // the app scheme in any case, or if it is an app link.
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("caocaoapp://")) {
            Router.dispatch(Uri.parse(url));
            return true;
        } else if (AppLinkUtil.isAppLink(url)) {
            Router.dispatch(Uri.parse(url));
            return true;
        }
        return false;
    }

    private void handlePushUrl(String url) {
        if (url.startsWith("caocaopushapp://")) {
            try {
                String pushUrl = url.substring(16);
                JSONObject pushObj = JSON.parseObject(pushUrl);
                String temp = pushObj.getString("url");
                if (!TextUtils.isEmpty(temp)) {
                    Uri parse = Uri.parse(temp);
                    String bizTypeStr = parse.getQueryParameter("bizType");
                    String pushTypeStr = parse.getQueryParameter("pushType");
                    // Both branches run the jump task on the JSON payload with skipNotify =
                    // !adsLoaded. When bizType and pushType are both present, the switch flag is
                    // also raised.
                    if (TextUtils.isEmpty(bizTypeStr) || TextUtils.isEmpty(pushTypeStr)) {
                        new UrlJumpTask(pushUrl, true,
                                !adsLoaded).run();
                    } else {
                        shouldExchangeBiz = true;
                        new UrlJumpTask(pushUrl, true,
                                !adsLoaded).run();
                    }
                } else {
                    // With no "url", only the interceptorConfig object from "params" is wrapped
                    // and passed on to EDDU. A payload without it does nothing.
                    JSONObject customParam = pushObj.getJSONObject("params");
                    if (customParam != null) {
                        JSONObject config = customParam.getJSONObject("interceptorConfig");
                        if (config != null) {
                            // 透传给 EDDU 的参数只需要interceptorConfig这个字段
                            JSONObject eddu = new JSONObject();
                            eddu.put("interceptorConfig", config);
                            EdduManager.openPushUI(eddu.toJSONString());
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // Other URLs try handleSchemeUrl first. If it declines and the user is logged out, the
            // task goes to the dispatcher; if logged in, it runs after 2000 ms.
            if (!handleSchemeUrl(url)) {
                if (!UserPrefs.isLogin()) {
                    TaskDispatcher.getInstance().dispatch(new UrlJumpTask(url, true), null, 0, 7, 0);
                } else {
                    mainHandler.postDelayed(new UrlJumpTask(url, true), 2000);
                }
            }
        }
    }

    private void dismissUnfinishPop() {
        // Notifies modules without push data, then frees the queue slot.
        notifyModuleStartPop(false);
        PopupQueueManager.getInstance().removePopup("POP_UP_UN_FINISH_ID");
    }

    private void initData() {
        // Skipped entirely for the old help status. Otherwise the search-bubble flag mirrors
        // whether the VIP icon changed, and the location check starts.
        if (!AppSettings.isOldHelpStatus()) {
            AppSettings.setSearchBubbleShown(AppSettings.isVipIconChanged());
            checkLocationPermission();
        }

        // 5000 ms after creation the presenter starts location updates and refreshes the red dot.
        // The null check covers a presenter that is no longer there.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.startLocationUpdate();
                    mPresenter.refreshRedPoint();
                }
            }
        }, 5000);
    }

    private void initView() {
        // The cast throws ClassCastException unless the host activity implements
        // MapFragmentHolder, so this fragment can live only in such an activity.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        mapFragment.addOnMapLoadedListener(this);
        topWholeView = rootView.findViewById(R.id.platform_home_top_whole_with_shade_view);
        titleBar = rootView.findViewById(R.id.platform_home_title_bar);
        menuSvipIcon = rootView.findViewById(R.id.platform_home_menu_svip);
        menuAvatar = rootView.findViewById(R.id.platform_home_menu_view);
        hatIcon = rootView.findViewById(R.id.iv_hat);
        atmosphereImage = rootView.findViewById(R.id.platform_home_atmosphere);
        messageIcon = rootView.findViewById(R.id.platform_home_message);
        cityText = rootView.findViewById(R.id.platform_home_tv_top_city);
        cityArrow = rootView.findViewById(R.id.platform_home_iv_top_city);
        feedBackContainer = rootView.findViewById(R.id.fl_feed_back_container);
        vipContainer = rootView.findViewById(R.id.fl_vip_container);
        vipNotice = rootView.findViewById(R.id.tv_vip_notice);
        if (homeLayoutEnabled) {
            initFoldViews();
        }

        rootView.findViewById(R.id.platform_home_top_city_click).setOnClickListener(this);
        rootView.findViewById(R.id.tv_vip_notice_close).setOnClickListener(this);
        rootView.findViewById(R.id.platform_home_menu_view_layout).setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        // The feedback box gets this fragment's listener wrapped in ClickProxy, while the other
        // top-bar views get it directly.
        feedBackContainer.setOnClickListener(new ClickProxy(this));

        // Each top margin is the status-bar height plus a dp offset: +8 for the title bar, +14 for
        // the VIP notice, -4 for the hat icon. With a 24 dp bar the title bar sits 32 dp down.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        lp.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + SizeUtil.dpToPx(8);
        titleBar.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vipContainer.getLayoutParams();
        lp2.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + SizeUtil.dpToPx(14);
        vipContainer.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) hatIcon.getLayoutParams();
        lp3.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + SizeUtil.dpToPx(-4);
        hatIcon.setLayoutParams(lp3);

        rootView.findViewById(R.id.platform_home_top_city_click).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ActivityHelper.showSidebar(getActivity());
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the ordinary city click when the finger lifts.
                return false;
            }
        });

        topWholeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger2.info("setSkin", "mTopWholeView布局回调");
                // Unregisters on the first layout pass, so topWholeBottom keeps the first measured
                // bottom even if the layout changes later.
                topWholeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topWholeBottom = topWholeView.getBottom();
            }
        });
    }

    private void queryHomeAdvert(String cityCode, boolean cityChanged, boolean firstQuery) {
        // The business part is added when the city changed or a code is known. The identity part
        // is added only on a first query with a logged-in user. For example, login calls this with
        // (cityCode, false, true), which adds identity, plus business when cityCode is not empty.
        QueryBizPullAdvertDTO queryBizPullAdvertDTO = new QueryBizPullAdvertDTO();
        if (cityChanged || !TextUtils.isEmpty(cityCode)) {
            queryBizPullAdvertDTO.setQueryBizV3(AggregationHelper.buildQueryBizRequest(cityCode));
        }
        if (firstQuery && UserPrefs.getUser() != null) {
            queryBizPullAdvertDTO.setQueryUserIdentityV2(AggregationHelper.buildQueryUserIdentityRequest());
        }
        mPresenter.queryBizPullAdvert(cityCode, queryBizPullAdvertDTO);
    }


    private void queryRedDotCount(boolean isForceRefresh) {
        Logger2.debug("HomeSecondFragment", "准备 接口请求查询红点数目: " + "用户是否登陆="
                + UserPrefs.isLogin() + "\t " + "红点是否已经展示=" + messageIcon.isSelected() + "\t "
                + "isForceRefresh=" + isForceRefresh);

        // A selected message icon means the red dot is already on. Non-forced calls skip the
        // request then; IM messages and onStart force it.
        if (!isForceRefresh && messageIcon.isSelected()) {
            return;
        }
        mPresenter.queryRedCount();
    }

    private void queryAdvertWithIdentity() {
        // Logged-out users get no identity query. The request carries only the identity part for
        // the current city code.
        if (UserPrefs.getUser() == null) {
            return;
        }
        QueryBizPullAdvertDTO queryBizPullAdvertDTO = new QueryBizPullAdvertDTO();
        queryBizPullAdvertDTO.setQueryUserIdentityV2(AggregationHelper.buildQueryUserIdentityRequest());
        mPresenter.queryBizPullAdvert(cityCode, queryBizPullAdvertDTO);
    }

    private void notifyModuleStartPop(boolean hasPush) {
        Logger3.i("HomeSecondFragment", "realNotifyModuleStartPop");
        PushDataHolder pushDataHolder = new PushDataHolder(hasPush);
        // Reads the stored push business data, then clears it before posting, so each stored push
        // reaches the modules once.
        pushDataHolder.setData(AppSettings.getPushBusinessData());
        AppSettings.clearPushBusinessData();

        EventBus.getDefault().post(pushDataHolder);
        TrackUtil2.trackCustom("F1001828");
    }

    private void registerUserAssistReceiver() {
        // Listens for the user-assist action. Its "data" extra is handled as a jump URL.
        userAssistReceiver = new UserAssistReceiver();
        IntentFilter filter = new IntentFilter("cn.belvivo.user.assist");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The assist broadcast comes from the app itself only, on every Android version.
        LocalBroadcastManager.getInstance(CommonUtil.getContext()).registerReceiver(userAssistReceiver, filter);
    }

    private class UserAssistReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the assist action is acted on. The URL task is posted to the main thread with
            // notifyModules false.
            if ("cn.belvivo.user.assist".equals(intent.getAction())) {
                String data = intent.getStringExtra("data");
                mainHandler.post(new UrlJumpTask(data, false));
            }
        }
    }

    private void checkLocationPermission() {
        locationRequested = true;
        // If the explanation was already shown once, the flow starts without any prompt. Otherwise
        // a high-priority popup asks for the permission when its turn comes.
        if (PermissionSpHelper.isExplainShown(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationFlow();
            return;
        }

        NormalPopup popup = NormalPopup.create("POP_UP_LOCATION_ID",
                PopupPriority.HIGH, 50, new NormalPopup.Action() {

                    @Override
                    public void execute() {
                        requestLocationPermission();
                    }
                }, null);
        PopupQueueManager.getInstance().addPopup(popup);

    }

    private void pushBusinessAndNotify(final int bizType, String pushUrl, boolean delay) {
        // The push type is fixed at 3 for URLs routed through here. The business type comes from
        // the URL's shouldExchangeBiz value.
        int pushType = 3;
        AppSettings.setPushBusinessData(new PushBusinessData(bizType, pushType, pushUrl));
        if (delay) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyModulesStart(true);
                }
            }, 1000);
        } else {
            notifyModulesStart(true);
        }
    }

    private void routeAndNotify(String url, String pushUrl, final int bizType, boolean delay) {
        // The business data is stored and modules notified even if routing throws.
        try {
            Router.dispatch(url);
            pushBusinessAndNotify(bizType, pushUrl, delay);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            pushBusinessAndNotify(bizType, pushUrl, delay);
        }
    }

    private class UrlJumpTask implements Runnable {

        /**
         * Passed through to notifyModulesStart as its hasPush argument.
         */
        boolean notifyModules;

        String url;

        /**
         * When true, pushService/detail URLs still store their business data but post no
         * notification. Only the three-argument constructor sets it.
         */
        boolean skipNotify;

        public UrlJumpTask(String url, boolean notifyModules) {
            this.url = url;
            this.notifyModules = notifyModules;
        }

        public UrlJumpTask(String url, boolean notifyModules, boolean skipNotify) {
            this.url = url;
            this.notifyModules = notifyModules;
            this.skipNotify = skipNotify;
        }

        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            if (TextUtils.isEmpty(url)) {
            } else if (!(url.startsWith("{") || url.startsWith("caocaoApp://")
                    || url.startsWith("caocaopushapp://"))) {
                Router.dispatch(url);
            } else {
                if (url.startsWith("caocaoApp://")) {
                    Router.dispatch(url);
                    return;
                } else if (url.startsWith("caocaopushapp://")) {
                    url = url.substring(16);
                } else {
                    Map<String, String> param = new HashMap<>();
                    param.put("param1", url);
                    TrackUtil2.trackClickWithParams("F000296", null, param);
                }
                JSONObject jsonObject = JSON.parseObject(url);
                String temp = jsonObject.getString("url");
                String params = jsonObject.getString("params");
                if (TextUtils.isEmpty(temp)) {
                } else if (temp.contains("pushService/detail")) {
                    Uri uri = Uri.parse(temp);
                    String pushType = uri.getQueryParameter("pushType");
                    String bizType = uri.getQueryParameter("bizType");
                    // A missing or non-numeric bizType or pushType throws and skips the store
                    // silently. A business type of 0 is ignored too.
                    try {
                        int businessType = Integer.parseInt(bizType);
                        int pushTypeInt = Integer.parseInt(pushType);
                        if (businessType != 0) {
                            AppSettings.setPushBusinessData(new PushBusinessData(businessType, pushTypeInt, temp));
                            if (!skipNotify) {
                                notifyModulesStart(notifyModules);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else if (temp.equals("pushService/im_talking")) {
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject jsonParams = JSON.parseObject(params);
                        String uid = jsonParams.getString("fuid");
                        String orderId = jsonParams.getString("orderId");
                        String orderState = jsonParams.getString("orderStatus");
                        String imBizLine = jsonParams.getString("bizLine");
                        String userSubTypeStr = jsonParams.getString("userSubtype");
                        int userSubType = 0;
                        if (!TextUtils.isEmpty(userSubTypeStr)) {
                            try {
                                userSubType = Integer.parseInt(userSubTypeStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //传的值相反
                        if (userSubType == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
                            userSubType = UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
                        } else if (userSubType == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
                            userSubType = UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value;
                        }
                        // Brings the app's top task to the front before opening the chat. Any
                        // failure here is printed and the chat still opens.
                        try {
                            final ActivityManager activityManager = (ActivityManager) _mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                            final ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
                            activityManager.moveTaskToFront(runningTaskInfo.id, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Holds the parsed orderStatus, or 0 if it is missing or not numeric, and
                        // is passed as the chat's fourth argument.
                        int orderIdInt = 0;
                        try {
                            orderIdInt = Integer.parseInt(orderState);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ImManager.openChat(uid, imBizLine, orderId, orderIdInt, userSubType, 0);
                    }
                } else {
                    // Every other URL is tracked with its target and handed to the router.
                    Map<String, String> param = new HashMap<>();
                    param.put("param1", temp);
                    TrackUtil2.trackClickWithParams("F000295", null, param);
                    Router.dispatch(temp);
                }
            }
        }
    }

    private void refreshHomeImages() {
        // Each view gets a skin key and four drawables in the order setHomeImage expects. The
        // device background passes -1 as the last one, so the default style leaves it unchanged.
        setHomeImage(expandUpperHalf, "night_home_page_expand_upper_half", R.drawable.platform_home_expand_upper_half_night,
                R.drawable.platform_home_expand_upper_half_gift, R.drawable.platform_home_expand_upper_half_pace, R.drawable.platform_home_expand_upper_half_default);
        setHomeImage(expandLowerLeft, "night_home_page_expand_lower_half_left", R.drawable.platform_home_expand_lower_half_left_night,
                R.drawable.platform_home_expand_lower_half_left_gift, R.drawable.platform_home_expand_lower_half_left_pace, R.drawable.platform_home_expand_lower_half_left_default);
        setHomeImage(expandLowerRight, "night_home_page_expand_lower_half_right", R.drawable.platform_home_expand_lower_half_right_night,
                R.drawable.platform_home_expand_lower_half_right_gift, R.drawable.platform_home_expand_lower_half_right_pace, R.drawable.platform_home_expand_lower_half_right_default);
        setHomeImage(foldUpperHalf, "night_home_page_fold_upper_half", R.drawable.platform_home_fold_upper_half_night,
                R.drawable.platform_home_fold_upper_half_gift, R.drawable.platform_home_fold_upper_half_pace, R.drawable.platform_home_fold_upper_half_default);
        setHomeImage(foldLowerLeft, "night_home_page_fold_lower_half_left", R.drawable.platform_home_fold_lower_half_left_night,
                R.drawable.platform_home_fold_lower_half_left_gift, R.drawable.platform_home_fold_lower_half_left_pace, R.drawable.platform_home_fold_lower_half_left_default);
        setHomeImage(foldLowerRight, "night_home_page_fold_lower_half_right", R.drawable.platform_home_fold_lower_half_right_night,
                R.drawable.platform_home_fold_lower_half_right_gift, R.drawable.platform_home_fold_lower_half_right_pace, R.drawable.platform_home_fold_lower_half_right_default);
        setHomeImage(foldDeviceBg, "night_home_page_fold_device_bg", R.drawable.platform_home_fold_device_bg_night,
                R.drawable.platform_home_fold_device_bg_gift, R.drawable.platform_home_fold_device_bg_pace, -1);
    }

    private void setHomeImage(UXImageView view, String skinKey, @DrawableRes int dayDefaultId, @DrawableRes int dayGiftId, @DrawableRes int nightDefaultId, @DrawableRes int defaultId) {
        // A skin file for the key wins if it exists. Otherwise the style picks a bundled drawable:
        // gift uses the fourth argument, night the third, pace the fifth, and any other style the
        // sixth unless it is -1.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(skinKey)) {
            return;
        }
        String skinIndex = HomeLayoutManager.getSkinName();
        File file = UXSkin.getPath(SkinType.DRAWABLE, skinIndex, skinKey);
        // All branches use FIT_XY with autoplay and retainImage, so animated skins play and the
        // old image stays until the new one is ready.
        if (file != null && file.exists()) {
            ImageLoader.from(view).autoPlay(true)
                    .retainImage(true)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .file(file)
                    .show();
        } else {
            if (HomeLayoutManager.isGiftStyle()) {
                ImageLoader.from(view).autoPlay(true)
                        .retainImage(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .resId(dayGiftId)
                        .show();
            } else if (HomeLayoutManager.isNightStyle()) {
                ImageLoader.from(view).autoPlay(true)
                        .retainImage(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .resId(dayDefaultId)
                        .show();
            } else if (HomeLayoutManager.isPaceStyle()) {
                ImageLoader.from(view).autoPlay(true)
                        .retainImage(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .resId(nightDefaultId)
                        .show();
            } else if (defaultId != -1) {
                ImageLoader.from(view).autoPlay(true)
                        .retainImage(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .resId(defaultId)
                        .show();
            }
        }
    }

    private void showAdPop(final List<AdDTO> adDTOList) {
        if (adDTOList == null || adDTOList.size() == 0) {
            return;
        }

        AdDTO adDTO = null;
        // The loop does not break, so the last item with bizline "1" is the one used.
        for (AdDTO item : adDTOList) {
            if (!TextUtils.isEmpty(item.getBizline()) && item.getBizline().equals("1")) {
                adDTO = item;
            }
        }

        if (adShown || adDTO == null || adDTO.getDetail() == null || adDTO.getDetail().size() == 0) {
            return;
        }
        // Set before the switch-flag and coupon checks, so a skipped or replaced ad still uses up
        // this instance's only ad chance.
        adShown = true;

        if (shouldExchangeBiz) {
            shouldExchangeBiz = false;
            return;
        }

        // A queued new-user coupon takes the place of the ordinary ad.
        if (showNewUserDynamicPop()) {
            return;
        }

        final AdDTO ad = adDTO;
        NormalPopup popup = NormalPopup.create("POP_UP_AD_ID",
                PopupPriority.LOW, 50, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            PopupQueueManager.getInstance().removePopup("POP_UP_AD_ID");
                            return;
                        }
                        // The first argument 1 selects the dialog type. The close listener clears
                        // the field and frees the queue slot, and the queue's close action
                        // dismisses an open dialog.
                        adDialog = AdDialogUtils.showAdDialog(1, getActivity(), ad.getDetail(), new AdDialogUtils.OnAdDialogCloseListener() {
                            @Override
                            public void onClose() {
                                adDialog = null;
                                PopupQueueManager.getInstance().removePopup("POP_UP_AD_ID");
                            }
                        });
                    }
                }, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (adDialog != null) {
                            adDialog.dismiss();
                        }
                        Logger3.i("PopupQueueManager", "POP_UP_AD_ID被关闭" + (adDialog != null));
                    }
                });

        PopupQueueManager.getInstance().addPopup(popup);
    }

    private void showDownloadDialog() {
        // latestVersion must already be set, which showVersionUpdate does first. The retry click
        // reloads with the current version code plus one, for example 120 → "121".
        downloadingDialog = new DownLoadingDialog(_mActivity, 0, 0, latestVersion.isForceUpdate(), new DownLoadingDialog.DownloadClickCallback() {
            @Override
            public void onClick() {
                mPresenter.loadMsgBar(latestVersion.getUpdateUrl(), String.valueOf(
                        VersionUtils.getVersionCode(_mActivity.getApplicationContext()) + 1));
            }
        });
        downloadingDialog.show();
    }

    private void showDynamicUpgradePop(final VipUpgrade vipUpgrade, boolean b, String fromType) {
        // Needs an activity, a dynamic block, a condition key and a container id. The data string
        // is parsed before checking for an open dialog, so an open one just drops this update.
        final VipUpgrade.DynamicInfo info = vipUpgrade.getDynamic();
        if (getActivity() == null || info == null || TextUtils.isEmpty(info.getConditionKey())
                || TextUtils.isEmpty(info.getContainerId())) {
            return;
        }

        JSONObject dataObj = JSON.parseObject(info.getData());
        final JSONObject extraData = new JSONObject();
        extraData.put("data", dataObj);

        if (dynamicUpgradeDialog != null && dynamicUpgradeDialog.isShowing()) {
            return;
        }

        if (b) {
            // 实时推送，立即执行
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            dynamicUpgradeDialog = new DynamicDialog(getActivity(), info.getContainerId(), info.getConditionKey(), extraData);
            dynamicUpgradeDialog.show();
        } else {
            // The queued variant removes its popup on dismiss, or at once when no activity is
            // alive.
            NormalPopup popup = NormalPopup.create("POP_UP_DANDAN_BACK_ID",
                    PopupPriority.LOW, 50, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                PopupQueueManager.getInstance().removePopup("POP_UP_DANDAN_BACK_ID");
                                return;
                            }
                            dynamicUpgradeDialog = new DynamicDialog(getActivity(), info.getContainerId(), info.getConditionKey(), extraData);
                            dynamicUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    PopupQueueManager.getInstance().removePopup("POP_UP_DANDAN_BACK_ID");
                                }
                            });
                            dynamicUpgradeDialog.show();
                        }
                    }, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            if (dynamicUpgradeDialog != null) {
                                dynamicUpgradeDialog.dismiss();
                            }
                        }
                    });
            PopupQueueManager.getInstance().addPopup(popup);
        }
    }

    @Override
    protected HomePresenter2 initPresenter() {
        // Supplies the presenter that the base class exposes as mPresenter, used throughout this
        // class.
        return new HomeSecondPresenter(this);
    }

    public void setMessageSelected(boolean selected) {
        if (messageIcon != null) {
            messageIcon.setSelected(selected);
        }
    }

    public void showDynamicView(String data, String conditionKey) {
        if (topDynamicView == null) {
            return;
        }
        // Once folded, the dynamic top content stays hidden whatever data arrives.
        if (topUiFolded) {
            topDynamicView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            topDynamicView.setVisibility(View.GONE);
        } else {
            // Shown only when the data parses to an object holding a "data" object. Empty input,
            // null, a missing field or a parse exception all hide the view.
            try {
                JSONObject obj = JSON.parseObject(data);
                if (obj == null) {
                    topDynamicView.setVisibility(View.GONE);
                } else {
                    JSONObject jsonData = obj.getJSONObject("data");
                    if (jsonData == null) {
                        topDynamicView.setVisibility(View.GONE);
                    } else {
                        topDynamicView.load(HomeSecondFragment.this, conditionKey, jsonData);
                        topDynamicView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                topDynamicView.setVisibility(View.GONE);
            }
        }
    }

    public void setSilenceTip(MsgBarContentDTO.MsgBarContent content) {
        if (silenceUserTipView == null) {
            return;
        }
        // Folded or null content stops the tip's countdown before hiding it, so no timer keeps
        // running on a hidden view.
        if (topUiFolded) {
            silenceUserTipView.cancelCountDown();
            silenceUserTipView.setVisibility(View.GONE);
            return;
        }
        if (content == null) {
            silenceUserTipView.cancelCountDown();
            silenceUserTipView.setVisibility(View.GONE);
            return;
        }
        silenceUserTipView.setData(content);
        silenceUserTipView.setVisibility(View.VISIBLE);
    }

    public void setFeedVisible(boolean isFeedVisible) {
        // The flag drives the hat icon, not the feed itself.
        hatIcon.setVisibility(isFeedVisible ? View.VISIBLE : View.GONE);
    }

    public void updateDownloadProgress(long byteTotal, long fileSize) {
        // Progress is dropped until showDownloadDialog has created the dialog.
        if (downloadingDialog != null) {
            downloadingDialog.update(byteTotal, fileSize);
        }
    }

    public void showBlackUserPop(final JSONObject data, final String conditionKey) {
        // Needs data and a condition key, and is skipped while a previous dialog is still open.
        // The dialog uses the fixed container "startupPop".
        if (data == null || TextUtils.isEmpty(conditionKey)) {
            return;
        }

        if (blackUserDialog != null && blackUserDialog.isShowing()) {
            return;
        }

        NormalPopup popup = NormalPopup.create("POP_UP_BLACK_USER_LEVEL_ID",
                PopupPriority.LOW, 50, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            PopupQueueManager.getInstance().removePopup("POP_UP_BLACK_USER_LEVEL_ID");
                            return;
                        }
                        blackUserDialog = new DynamicDialog(getActivity(), "startupPop", conditionKey, data);
                        blackUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                PopupQueueManager.getInstance().removePopup("POP_UP_BLACK_USER_LEVEL_ID");
                            }
                        });
                        blackUserDialog.show();
                    }
                }, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (blackUserDialog != null) {
                            blackUserDialog.dismiss();
                        }
                    }
                });
        PopupQueueManager.getInstance().addPopup(popup);
    }

    public void jumpSpringRedRain(@NonNull String url) {
        // Stores the URL and tries to queue. If the map is not loaded yet, onMapLoaded tries
        // again.
        Logger3.i("HomeSecondFragment", "跳转到 春节红包雨页面 =" + " url->" + url);
        springRedRainUrl = url;
        showSpringRedRainPop();
    }

    public void showVersionUpdate(Version version) {
        // Null means no update, and nothing is queued.
        if (version == null) {
            return;
        }
        latestVersion = version;
        NormalPopup popup = NormalPopup.create("POP_UP_UPDATE_VERSION_ID",
                PopupPriority.MEDIUM, 50, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            PopupQueueManager.getInstance().removePopup("POP_UP_UPDATE_VERSION_ID");
                            return;
                        }
                        // An empty update log is replaced by a fixed default text before the
                        // dialog is built.
                        if (TextUtils.isEmpty(version.getUpdateLog())) {
                            version.setUpdateLog("我们非常重视您的使用体验\n欢迎反馈您的意见建议");
                        }
                        Map<String, String> param = new HashMap<>();
                        param.put("updateType", version.isForceUpdate() ? "1" : "0");
                        TrackUtil2.trackClickWithParams("E040001", null, param);
                        appUpdateDialog = new AppVersionUpdateDialog(getActivity(), version.getUpdateTitle(),
                                version.getUpdateLog(), version.isForceUpdate(), new AppVersionUpdateDialog.Callback() {
                            @Override
                            public void onCancel() {
                                Map<String, String> param = new HashMap<>();
                                param.put("updateType", version.isForceUpdate() ? "1" : "0");
                                param.put("click_Result", "0");
                                TrackUtil2.trackClickWithParams("E040002", null, param);
                            }

                            @Override
                            public void onConfirm() {
                                Map<String, String> param = new HashMap<>();
                                param.put("updateType", version.isForceUpdate() ? "1" : "0");
                                param.put("click_Result", "1");
                                TrackUtil2.trackClickWithParams("E040002", null, param);
                                // Confirming shows the progress dialog and starts loading the
                                // update URL with version code plus one. Cancel is only tracked.
                                showDownloadDialog();
                                mPresenter.loadMsgBar(latestVersion.getUpdateUrl(), String.valueOf(
                                        VersionUtils.getVersionCode(_mActivity.getApplicationContext()) + 1));
                            }
                        });
                        appUpdateDialog.show();
                        appUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PopupQueueManager.getInstance().removePopup("POP_UP_UPDATE_VERSION_ID");
                            }
                        });
                    }
                }, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (appUpdateDialog != null) {
                            appUpdateDialog.dismiss();
                        }
                    }
                });
        PopupQueueManager.getInstance().addPopup(popup);
    }

    public void dispatchUpgrade(VipUpgrade vipUpgrade, boolean immediate, String entry) {
        if (vipUpgrade == null) {
            return;
        }
        // Type 1 goes to the pop-layer page, type 2 to the dynamic dialog, and any other value to
        // the native upgrade dialog. immediate chooses showing now or queueing.
        int type = vipUpgrade.getType();
        switch (type) {
            case 1:
                showUpgradePopLayer(vipUpgrade, immediate, entry);
                break;
            case 2:
                showDynamicUpgradePop(vipUpgrade, immediate, entry);
                break;
            default:
                showUpgradeDialog(vipUpgrade, immediate, entry);
        }
    }

    public void onProtocolSuccess(final String title, final String content, final String protocolVersion, final String protocolUrl) {
        // Both title and content are needed for the protocol dialog. Otherwise the version is
        // stored and the protocol counts as agreed without showing anything.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            NormalPopup popup = NormalPopup.create("USER_PROTOCOL_DIALOG_ID",
                    PopupPriority.HIGH, 50, new NormalPopup.Action() {
                        @Override
                        public void execute() {
                            showUserProtocolDialog(title, content, protocolVersion, protocolUrl);
                        }
                    }, null);
            PopupQueueManager.getInstance().addPopup(popup);
        } else {
            Logger3.i("HomeSecondFragment", "getUserProtocolSuccess: title or content is empty, protocolVersion="
                    + protocolVersion + " protocolUrl=" + protocolUrl);
            AppSettings.setUserProtocol(protocolVersion);
            HomeCheckHelper.getInstance().setProtocolAgreed(true);
        }
    }

    public boolean isVipUser() {
        boolean vipUser = false;
        UserInfo userInfo = UserHelper.getUserInfo();
        // Only identity types 2, 3 and 10 count as VIP. Any other type, or a user without VIP
        // info, gives false.
        if (userInfo != null && userInfo.getExtraUserInfo().getUserVipInfo() != null) {
            int userIdentityType = userInfo.getExtraUserInfo().getUserVipInfo().getUserIdentityType();
            Logger3.i("HomeSecondFragment", "userIdentityType:" + userIdentityType);
            if (userIdentityType == 2
                    || userIdentityType == 3
                    || userIdentityType == 10) {
                vipUser = true;
            }
        }
        return vipUser;
    }

    public void refreshMenuIcon() {
        // Logged out hides the badge. When logged in, the stored index icon URL decides the final
        // state: empty hides it, otherwise it shows and a load error hides it again.
        if (!UserPrefs.isLogin()) {
            menuSvipIcon.setVisibility(View.INVISIBLE);
            return;
        }
        if (isVipUser()) {
            menuSvipIcon.setVisibility(View.VISIBLE);
        } else {
            menuSvipIcon.setVisibility(View.INVISIBLE);
        }
        String iconUrl = SpStore.getInstance("user_vip_info").getString("indexIconUrl");
        Logger3.i("HomeSecondFragment", "processMenuCenterIcon: indexIconUrl:" + iconUrl);

        if (TextUtils.isEmpty(iconUrl)) {
            menuSvipIcon.setVisibility(View.INVISIBLE);
        } else {
            menuSvipIcon.setVisibility(View.VISIBLE);
            ImageLoader.from(menuSvipIcon)
                    .url(iconUrl)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .listener(new ImageLoader.ControllerListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            menuSvipIcon.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onIntermediateImageSet(String id) {

                        }

                        @Override
                        public void onFinalImageSet(String id, Bitmap bitmap, Animatable animatable) {

                        }
                    }).show();
        }
    }

    @Override
    public void onStateChanged() {
        // Any user-state change redraws both the VIP badge and the avatar.
        refreshMenuIcon();
        refreshAvatar();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-clickable root does not consume touches that no child handles.
        getView().setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger3.i("HomeSecondFragment", "onActivityResult()" + " -> requestCode=" + requestCode + "\t resultCode=" + resultCode);
        // The codes match the showPopImmediately calls: 983 new-user page, 984 upgrade pop layer,
        // 982 red-rain page. Each removes its popup so the queue moves on.
        switch (requestCode) {
            case 983:
                PopupQueueManager.getInstance().removePopup("POP_UP_NEW_USER_ID");
                break;
            case 984:
                PopupQueueManager.getInstance().removePopup("POP_UP_USER_UPGRADE_ID");
                break;
            case 982:
                Logger3.i("HomeSecondFragment", "mPresenter.getMainAds： 1");
                showVipSkinPop(false);
                // Clearing the URL means a later onMapLoaded does not queue the red rain again.
                springRedRainUrl = null;
                PopupQueueManager.getInstance().removePopup("POP_UP_RED_RAIN_ID");
                break;
            default:
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        // Avatar: tracks VIP state as "2" or "1". Logged-out users get a RetryConfig(0, 1) event
        // instead of the menu; logged-in users post BooleanEvent(true).
        if (v.getId() == R.id.platform_home_menu_view_layout) {
            UXDetector.event("F5915057");
            boolean vipUser = isVipUser();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", vipUser ? "2" : "1");
            TrackUtil2.trackClickWithParams("E181350", null, hashMap);
            if (!UserPrefs.isLogin()) {
                EventBus.getDefault().post(new RetryConfig(0, 1));
                return;
            }
            EventBus.getDefault().post(new BooleanEvent(true));
            return;
        } else if (v.getId() == R.id.platform_home_message) {
            Map<String, String> track = new HashMap<>();
            track.put("Notify", (messageIcon.isSelected() ? 1 : 0) + "");
            TrackUtil2.trackClickWithParams("E181325", null, track);
            // Logged-out users get RetryConfig(0, 5) instead of the message page.
            if (!UserPrefs.isLogin()) {
                EventBus.getDefault().post(new RetryConfig(0, 5));
                return;
            }
            UXDetector.event("F5914951");
            Router.dispatch("/message/message");
            return;
        } else if (v.getId() == R.id.platform_home_top_city_click) {
            Map<String, String> track = new HashMap<>();
            track.put("citycode", cityCode);
            TrackUtil2.trackClickWithParams("E040005", null, track);
            // Posts whether the current city is abroad along with the city click.
            MutableBooleanEvent mutableBooleanEvent = new MutableBooleanEvent();
            mutableBooleanEvent.setValue(abroadCity);
            EventBus.getDefault().post(mutableBooleanEvent);
        } else if (v.getId() == R.id.platform_home_title_bar) {

        } else if (v.getId() == R.id.fl_feed_back_container) {
            // Argument 1 marks a query triggered by a click.
            mPresenter.queryFeedBack(1);
        } else if (v.getId() == R.id.tv_vip_notice_close) {
            hideVipNotice();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the new layout reacts. Fold type 1 applies the folded layout and type 2 the fold
        // images; any other type keeps the current layout.
        if (!homeLayoutEnabled) {
            return;
        }
        if (FoldScreenUtil.isFoldable()) {
            if (FoldScreenUtil.getFoldScreenType(_mActivity) == 1) {
                applyFoldLayout(true);
            } else if (FoldScreenUtil.getFoldScreenType(_mActivity) == 2) {
                applyFoldLayout(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration happens before any view exists. Subscribers that touch views can
        // therefore run before onCreateView.
        EventBus.getDefault().register(this);
        SocketManager.registerMsgListener(1, new PlatMsgHandler());
        locationManager = CCLocation.getInstance().createLocationManager();
        PlatformStartHelper.init();
        registerUserAssistReceiver();
        UserStateNotifier.addListener(this);
        PlatformSessionHelper.init();
        // The queue is a singleton, so this delegate replaces any earlier one. canShow tracks each
        // check and lets the next popup through only while the page is visible.
        PopupQueueManager.getInstance().setDelegate(new PopupQueueListener() {

            @Override
            public boolean canShow(@NonNull PopupQueueManager manager, @NonNull Popup next) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", next != null ? next.getIdentifier() : "");
                map.put("param2", pageVisible ? "1" : "0");
                TrackUtil2.trackShowWithParams("F1007653", null, map);
                return pageVisible;
            }

            @Override
            public void onPopupShown(@NonNull PopupQueueManager manager, @NonNull Popup popup) {
            }

            @Override
            public void onPopupRemoved(PopupQueueManager manager, Popup popup, boolean b) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", popup != null ? popup.getIdentifier() : "");
                TrackUtil2.trackShowWithParams("F1007654", null, map);
            }

            @Override
            public void onPopupDiscarded(@NonNull PopupQueueManager manager, @NonNull Popup popup) {
            }

            @Override
            public void onPopupReplaced(@NonNull PopupQueueManager manager, @NonNull Popup oldPopup, @NonNull Popup newPopup) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", oldPopup != null ? oldPopup.getIdentifier() : "");
                map.put("param2", newPopup != null ? newPopup.getIdentifier() : "");
                TrackUtil2.trackShowWithParams("F1007655", null, map);
            }

            @Override
            public void onPopupInserted(PopupQueueManager manager, Popup toBeInserted, boolean atHead) {
            }

            @Override
            public void onQueueEmpty(PopupQueueManager manager) {
                TrackUtil2.trackCustom("F1007745");
            }
        });
    }

    @Subscribe
    public void onEventBuChangeHomeCity(CityHolder event) {
        CityModel cityModel = event.getCity();
        if (cityModel == null) {
            return;
        }

        // The dynamic SDK gets the code before validation, so even an incomplete event updates it.
        DynamicSdk2.updateCityCode(cityModel.getCityCode());

        String cityName = cityModel.getCityName();
        String cityCode = cityModel.getCityCode();
        double cityLat = cityModel.getLat();
        double cityLng = cityModel.getLng();
        // Needs a code, a name and non-zero coordinates. A code equal to the current one is
        // dropped.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityName) || cityLat == 0 || cityLng == 0) {
            return;
        }
        if (cityCode.equals(this.cityCode)) {
            return;
        }
        // The new model copies only code and name; the coordinates are used directly below.
        CityModel cityModel1 = new CityModel();
        cityModel1.setCityCode(cityCode);
        cityModel1.setCityName(cityName);
        this.onCityChanged(cityModel1, false);

        AddressInfo addressInfo = AppSettings.getCurrentAddress();
        // Exact double comparison: the map moves and the address is reverse-geocoded unless the
        // stored address has these very coordinates.
        if (addressInfo == null || addressInfo.getLat() != cityLat || addressInfo.getLng() != cityLng) {
            // 当选择城市和当前位置城市不一致时移动地图位置。
            mapFragment.animateTo(cityLat, cityLng);

            final double tempLat = cityLat;
            final double tempLon = cityLng;
            // 手动设置位置信息
            CCSearch.getInstance().createGeographyManager()
                    .regeocodeSearch(getContext(), cityLat, cityLng, new CaocaoOnRegeoListener() {
                @Override
                public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int code) {
                    // The geocode callback feeds the one-time report and stores the geocoded
                    // result as the current address.
                    reportLocation(tempLat, tempLon, code);
                    AddressInfo info = AddressInfo.copy(caocaoAddressInfo);
                    AppSettings.setCurrentAddress(info);
                }
            });
        }
        this.mPresenter.refreshCityData();
        // Top content is queried only while the top is not folded.
        if (!topUiFolded) {
            this.mPresenter.queryTopContent(false, this.cityCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusAbroadCity(KeyValuePair keyValuePair) {
        // Set before validation, so the abroad flag is on even when the event carries no name or
        // title.
        abroadCity = true;
        String cityName = keyValuePair.getKey();
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        String title = keyValuePair.getValue();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (cityText != null) {
            cityText.setText(CityNameUtils.stripCitySuffix(cityName));
        }
        // The title is delivered to the menu after 500 ms.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeMenuManager.callQueryFinishByAbroad(title);
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusChangeStartAddress(ChangeStartAddressEvent event) {
        AddressInfo startAddressInfo = AppSettings.getCurrentAddress();
        // A complete stored address is re-posted as a CityHolder and goes through the normal
        // city-change path. Otherwise the label falls back with an empty model and cityChanged
        // true.
        if (startAddressInfo != null && !TextUtils.isEmpty(startAddressInfo.getCityName())
                && !TextUtils.isEmpty(startAddressInfo.getCityCode())
                && startAddressInfo.getLat() != 0 && startAddressInfo.getLng() != 0) {
            CityModel cityModel = new CityModel();
            cityModel.setCityName(startAddressInfo.getCityName());
            cityModel.setCityCode(startAddressInfo.getCityCode());
            cityModel.setLat(startAddressInfo.getLat());
            cityModel.setLng(startAddressInfo.getLng());
            EventBus.getDefault().post(new CityHolder(cityModel));
        } else {
            onCityChanged(new CityModel(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusHomeLayoutSkinChange(HomeLayoutSkinChangeEvent skinChangeEvent) {
        if (skinChangeEvent == null) {
            return;
        }
        // A new skin redraws the colours and images, and top content is queried again unless the
        // top is folded.
        this.refreshSkinColors();
        this.refreshHomeImages();
        if (!this.topUiFolded) {
            this.mPresenter.queryTopContent(false, this.cityCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLocationUpdate(IntEvent intEvent) {
        int error = intEvent.getValue();
        if (error != 0) {
            // Only the listed error values raise the toast, once per instance. It lasts 5000 ms
            // and opens the Wi-Fi settings when tapped.
            if (!locationAbnormal) {
                if (error == 13
                        || error == 14
                        || error == 18
                        || error == 19
                        || error == 11
                        || error == 4) {
                    Logger2.info("HomeSecondFragment", "定位异常");
                    locationAbnormal = true;
                    TopToastUtils.create(_mActivity).showMessage("GPS信号弱，请开启WiFi重新定位", 5000, new TopToastUtils.ClickListener() {
                        @Override
                        public void onClick() {
                            NetworkUtil2.openWifiSettings(_mActivity);
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSucc(LoginSuccessEvent loginSuccessEvent) {
        // Only when no red-rain URL is waiting: outside the new-user flow top folding is turned
        // off; inside it, the flow flag is reset instead.
        if (TextUtils.isEmpty(springRedRainUrl)) {
            if (!LoginInterceptor.newUserFlow) {
                mPresenter.setTopFoldEnabled(false);
                Logger3.i("HomeSecondFragment", "mPresenter.getMainAds： 2");
            } else {
                LoginInterceptor.newUserFlow = false;
            }
        }

        // Every login re-queries adverts with the identity part and refreshes the red dot, the
        // feedback and the session.
        queryHomeAdvert(cityCode, false, true);
        mPresenter.refreshRedPoint();
        mPresenter.queryFeedBack(0);
        EdduManager.startNettyIfEnabled();
        PlatformSessionHelper.onLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMarketing(MarketingMsgEvent marketingMsgEvent) {
        // Only type 1 marketing messages trigger the red-dot query, and it is skipped if the dot
        // is already on.
        if (marketingMsgEvent.getType() == 1) {
            queryRedDotCount(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNewImMsg(ImMessageEvent imMessageEvent) {
        // New IM messages always force the red-dot query.
        queryRedDotCount(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNewLayoutScrollSticky(BooleanHolder booleanHolder) {
        if (booleanHolder == null) {
            return;
        }
        // Acts only while feedback is shown. A true flag fades out a visible container; a false
        // flag fades in a hidden one. Other combinations change nothing.
        if (!this.feedBackShown) {
            return;
        }
        if (booleanHolder.getFlag() && this.feedBackContainer != null
                && feedBackContainer.getVisibility() == View.VISIBLE) {
            this.fadeFeedBack(true);
            return;
        }
        if (!booleanHolder.getFlag() && this.feedBackContainer != null
                && feedBackContainer.getVisibility() == View.GONE) {
            this.fadeFeedBack(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNewTopFold(NewTopFoldEvent newTopFoldEvent) {
        if (newTopFoldEvent == null) {
            return;
        }
        // Folding needs all six images, which exist only when the new layout was bound. An already
        // folded top ignores further events.
        if (this.expandUpperHalf == null || this.expandLowerLeft == null
                || this.expandLowerRight == null || this.foldUpperHalf == null
                || this.foldLowerLeft == null || this.foldLowerRight == null) {
            return;
        }
        if (this.topUiFolded) {
            return;
        }
        this.animateToFold();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusOperateNavi(EventBusHomeTopUIChange event) {
        EventBusHomeTopUIChange.Action action = event.getAction();
        Logger2.info("EventBusHomeElementDTO", action.name());
        // Dismiss slides the top block up by its measured bottom, for example -600 px for a 600 px
        // bottom. Show slides it back to 0.
        if (action == EventBusHomeTopUIChange.Action.ANIM_DISMISS) {
            topWholeView.animate().setDuration(topAnimDuration).translationY(-topWholeBottom).start();
        } else if (action == EventBusHomeTopUIChange.Action.ANIM_SHOW) {
            topWholeView.animate().setDuration(topAnimDuration).translationY(0).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSkinInitComplete(SkinInitCompleteEvent skinInitCompleteEvent) {
        if (skinInitCompleteEvent == null) {
            return;
        }
        // Skin completion matters only to the new layout, whose images and colours come from the
        // skin.
        if (!homeLayoutEnabled) {
            return;
        }
        this.refreshSkinColors();
        this.refreshHomeImages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateHomeData(UpdateHomeDataEvent event) {
        // 500 ms later adverts are re-queried with both flags false: the business part only if a
        // city code is known, and no identity part.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryHomeAdvert(cityCode, false, false);
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUserClearUpdate(UserClearEvent userClearEvent) {
        // Logout clears the message dot, user data and VIP badge, and hides feedback until
        // setFeedBackShown runs again.
        LoginInterceptor.newUserFlow = false;
        setMessageSelected(false);
        mPresenter.clearUserData(cityCode, false);
        refreshMenuIcon();
        feedBackShown = false;
        if (feedBackContainer != null) {
            feedBackContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMenuOpen(MenuOpenEvent event) {
        // Opening the menu closes the VIP notice and cancels its timer.
        this.hideVipNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVipStrategy(final StrategyEvent strategyEvent) {
        // Logged-out users never see the notice. A notice already on screen is not replaced.
        if (!UserHelper.isLogin()) {
            vipContainer.setVisibility(View.GONE);
            return;
        }
        if (vipContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        showVipStrategy(strategyEvent);
    }

    @Override
    public void onMapLoaded() {
        // Recorded before the red-rain attempt, so a URL that arrived earlier is queued now.
        mapLoaded = true;
        mapFragment.showMyLocation(true);
        showSpringRedRainPop();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = false;
        Logger3.i("PopupQueueManager", "页面不可见了");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume queries top content with true. Later resumes refresh identity adverts
        // and query with false. A folded top skips the query in both cases.
        if (!firstResume) {
            queryAdvertWithIdentity();
            if (!this.topUiFolded) {
                this.mPresenter.queryTopContent(false, this.cityCode);
            }
        } else if (!this.topUiFolded) {
            this.mPresenter.queryTopContent(true, this.cityCode);
        }

        firstResume = false;
        // Posted rather than called, so the notification runs after this resume has finished.
        if (pendingNotifyModules) {
            pendingNotifyModules = false;
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyModuleStartPop(true);
                    }
                });
            }
        }
        refreshAvatar();

        pageVisible = true;
        Logger3.i("PopupQueueManager", "onResume页面可见了");
    }

    @Override
    public void onStart() {
        super.onStart();

        pageVisible = true;
        Logger3.i("PopupQueueManager", "页面可见了");

        // The value stored as the user token is cleared and handled as a push URL, so each stored
        // value is handled once.
        if (!TextUtils.isEmpty(AppSettings.getUserToken())) {
            String url = AppSettings.getUserToken();
            AppSettings.setUserToken(null);
            handlePushUrl(url);
        }

        // Every start forces a red-dot query.
        queryRedDotCount(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        pageVisible = false;
        Logger3.i("PopupQueueManager", "onStop页面不可见了");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Old help status skips the check, and it runs at most once per instance because
        // checkLocationPermission sets locationRequested.
        if (AppSettings.isOldHelpStatus()) {
            return;
        }
        if (locationRequested) {
            return;
        }
        checkLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations and cancels every pending delayed task on the three
        // handlers.
        LoginPermissionHelper.release();
        EventBus.getDefault().unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        unregisterUserAssistReceiver();
        UserStateNotifier.removeListener(this);
        if (popHandler != null) {
            popHandler.removeCallbacksAndMessages(null);
        }
        if (presenterHandler != null) {
            presenterHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the dialogs and releases the pop-layer players that are still tied to the view
        // being destroyed.
        if (newUserLocalDialog != null) {
            newUserLocalDialog.dismiss();
            newUserLocalDialog = null;
        }
        if (redRainPopPlayer != null) {
            redRainPopPlayer.releasePop();
        }
        if (newUserPopPlayer != null) {
            newUserPopPlayer.releasePop();
        }
        if (popPlayerManager != null) {
            popPlayerManager.releasePop();
        }
        if (blackUserDialog != null) {
            blackUserDialog.dismiss();
            blackUserDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpgrade(TwoStringEvent twoStringEvent) {
        // An empty payload asks the presenter for upgrade data. Otherwise the "ext" object is
        // converted to VipUpgrade and shown at once; a parse failure or a missing "ext" falls back
        // to the query.
        Logger3.i("HomeSecondFragment", "onUserUpgrade:" + twoStringEvent.first);
        queryAdvertWithIdentity();
        if (TextUtils.isEmpty(twoStringEvent.first)) {
            mPresenter.queryVipUpgrade();
        } else {
            VipUpgrade upgradeInfo = null;
            try {
                JSONObject pushData = JSON.parseObject(twoStringEvent.first);
                JSONObject extData = pushData.getJSONObject("ext");
                if (extData != null) {
                    upgradeInfo = JSON.toJavaObject(extData, VipUpgrade.class);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (upgradeInfo != null) {
                HashMap<String, String> param = new HashMap<>();
                param.put("param1", upgradeInfo.getLevelSort() + "");
                param.put("param2", twoStringEvent.second);
                // The level sort and the source string are tracked before dispatch. The second
                // string is also passed on as the entry.
                TrackUtil2.trackShowWithParams("F000299", "", param);

                dispatchUpgrade(upgradeInfo, true, twoStringEvent.second);
            } else {
                mPresenter.queryVipUpgrade();
            }
        }

    }

    public void onAdsLoaded(List<AdDTO> adDTOList, boolean isNet) {
        // Marks ads as loaded before anything else. An empty or null list may still queue the
        // new-user coupon.
        adsLoaded = true;
        if (adDTOList == null || adDTOList.size() == 0) {
            showNewUserDynamicPop();
            return;
        }
        AdInfo newUserAd = null;
        int flag = 0;
        String h5Url = null;
        // Takes the first ad whose ext info has newUserPositionFlag, link type 18, or positionTag
        // 2 or 5. flag keeps the value for that ad because the loop breaks there. For example,
        // positionTag 5 with a userGiftMaterial h5Url gives flag 1 and the h5 pop layer;
        // newUserPositionFlag alone gives flag 0 and the native dialog.
        for (AdDTO item : adDTOList) {
            List<AdInfo> detail = item.getDetail();
            if (detail == null) {
                continue;
            }
            for (AdInfo adInfo : detail) {
                if (TextUtils.isEmpty(adInfo.getExtInfo())) {
                    continue;
                }
                int tempFlag = 0;
                if (adInfo.getLinkType() == 18) {
                    tempFlag = 1;
                }

                // Ext info is parsed for every ad that has some, until a new-user ad is found.
                JSONObject jsonObject = JSON.parseObject(adInfo.getExtInfo());
                boolean temp = jsonObject.getBooleanValue("newUserPositionFlag");

                int tempPositionTag = 0;
                if (jsonObject.getIntValue("positionTag") == 2 || jsonObject.getIntValue("positionTag") == 5) {
                    tempPositionTag = 1;
                }

                if (tempFlag != 0 || tempPositionTag != 0) {
                    flag = 1;
                } else {
                    flag = 0;
                }

                if (flag != 0) {
                    JSONObject giftMaterial = jsonObject.getJSONObject("userGiftMaterial");
                    if (giftMaterial != null) {
                        h5Url = giftMaterial.getString("h5Url");
                    }
                }

                if (temp || flag != 0) {
                    newUserAd = adInfo;
                    break;
                }
            }

            if (newUserAd != null) {
                // The chosen ad is removed from its detail list, which changes the caller's list
                // in place.
                detail.remove(newUserAd);
                break;
            }
        }

        if (newUserAd != null) {
            // 展示新人优惠
            adShown = true;

            // A new-user offer replaces any ordinary ad dialog already open.
            if (adDialog != null && adDialog.isShowing()) {
                adDialog.dismiss();
                adDialog = null;
            }

            // An h5 URL leads to the pop-layer page with request code 983. Otherwise the native
            // new-user dialog is queued, unless one is already showing.
            if (flag != 0 && !TextUtils.isEmpty(h5Url)) {
                final String url = h5Url;
                NormalPopup popup = NormalPopup.create("POP_UP_NEW_USER_ID",
                        PopupPriority.MEDIUM, 50, new NormalPopup.Action() {
                            @Override
                            public void execute() {
                                if (newUserPopPlayer == null) {
                                    newUserPopPlayer = new PopPlayerManager();
                                }
                                newUserPopPlayer.showPopImmediately(HomeSecondFragment.this, url, 983);
                            }
                        }, new NormalPopup.Action() {
                            @Override
                            public void execute() {
                                if (newUserPopPlayer != null) {
                                    newUserPopPlayer.releasePop();
                                }
                            }
                        });
                PopupQueueManager.getInstance().addPopup(popup);
            } else {
                if (newUserLocalDialog != null && newUserLocalDialog.isShowing()) {
                    return;
                }
                final AdInfo adInfo = newUserAd;
                NormalPopup popup = NormalPopup.create("POP_UP_NEW_USER_LOCAL_ID",
                        PopupPriority.MEDIUM, 50, new NormalPopup.Action() {
                            @Override
                            public void execute() {
                                if (_mActivity == null || _mActivity.isFinishing()) {
                                    PopupQueueManager.getInstance().removePopup("POP_UP_NEW_USER_LOCAL_ID");
                                    return;
                                }
                                newUserLocalDialog = new NewPersonDialog(_mActivity, adInfo, new NewPersonDialog.Callback() {
                                    @Override
                                    public void onAdShown(AdInfo adInfo) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("advertisement", "" + adInfo.getPositionId());
                                        map.put("city", adInfo.getCityCode());
                                        map.put("positionCode", adInfo.getPosition());
                                        map.put("campaignsId", "" + adInfo.getCampaignsId());
                                        map.put("login_status", UserPrefs.isLogin() ? "1" : "0");
                                        map.put("real_time", "true");
                                        TrackUtil2.trackShowWithParams("C201012", null, map);

                                        AdDialogUtils.reportAdEvent(adInfo, "1", 1);
                                    }

                                    @Override
                                    public void onAdClick(AdInfo adInfo) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("advertisement", "" + adInfo.getPositionId());
                                        map.put("city", adInfo.getCityCode());
                                        map.put("positionCode", adInfo.getPosition());
                                        map.put("campaignsId", "" + adInfo.getCampaignsId());
                                        map.put("login_status", UserPrefs.isLogin() ? "1" : "0");
                                        map.put("real_time", "true");
                                        TrackUtil2.trackClickWithParams("C201013", null, map);

                                        // The link is rewritten to in-app form and gets
                                        // newPersonFlag=1 before routing, so the target sees it
                                        // came from this offer.
                                        Uri uri = UxRouteUtils.rewriteUri(Uri.parse(adInfo.getLinkUrl()));

                                        HashMap<String, String> extraParam = new HashMap<>();
                                        extraParam.put("newPersonFlag", "1");
                                        Router.dispatch(AppLinkUtil.appendParams(uri, extraParam));

                                        AdDialogUtils.reportAdEvent(adInfo, "1", 2);
                                    }

                                    @Override
                                    public void onClose() {
                                        newUserLocalDialog = null;
                                        PopupQueueManager.getInstance().removePopup("POP_UP_NEW_USER_LOCAL_ID");
                                    }
                                });
                                newUserLocalDialog.show();
                            }
                        }, new NormalPopup.Action() {
                            @Override
                            public void execute() {
                                if (newUserLocalDialog != null) {
                                    newUserLocalDialog.dismiss();
                                }
                            }
                        });
                PopupQueueManager.getInstance().addPopup(popup);
            }
        } else {
            // 展示普通广告
            if (isNet) {
                showAdPop(adDTOList);
            }
            TrackUtil2.trackCustom("F000285");
        }
    }

    public void setTopImage(String image) {
        // The new layout has no atmosphere image. An empty image hides it.
        if (homeLayoutEnabled) {
            return;
        }
        if (TextUtils.isEmpty(image)) {
            atmosphereImage.setVisibility(View.GONE);
        } else {
            DeviceUtil.getWidth();
            // Height is 0.64 of the fold-aware width, for example 1080 px → 691 px; width -1 is
            // MATCH_PARENT.
            int bottomPadding = (int) (FoldScreenUtil.getFoldAwareWidth(getActivity()) * 0.64f);

            ViewGroup.LayoutParams layoutParams = atmosphereImage.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = bottomPadding;
            atmosphereImage.setLayoutParams(layoutParams);

            atmosphereImage.setVisibility(View.VISIBLE);
            ImageLoader.from(atmosphereImage)
                    .autoPlay(true)
                    .url(image)
                    .scaleType(isFoldScreen() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_START)
                    .show();
        }
    }

    public void showVipSkinPop(boolean searchTabShowing) {
        // Needs the search tab showing, no open dialog, the search-bubble flag set and a mileage
        // level sort of at least 5. For example "4" stops here and "5" proceeds.
        if (!searchTabShowing) {
            return;
        }

        if (vipSkinDialog != null && vipSkinDialog.isShowing()) {
            return;
        }

        if (!AppSettings.getSearchBubbleShown()) {
            return;
        }
        String mileageLevelSort = SpStore.getInstance("user_vip_info").getString("mileageLevelSort");
        if (NumberUtil.toInt(mileageLevelSort) < 5) {
            return;
        }

        NormalPopup popup = NormalPopup.create("POP_UP_BLACK_CHANGE_ICON_ID",
                PopupPriority.LOW, 50, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            PopupQueueManager.getInstance().removePopup("POP_UP_BLACK_CHANGE_ICON_ID");
                            return;
                        }
                        JSONObject extraData = new JSONObject();
                        JSONObject dataObj = new JSONObject();
                        // The dialog is told whether the black launcher icon is in use, as 1 or 0.
                        dataObj.put("vipLogoInUse", LauncherIconManager.isBlackIconEnabled() ? 1 : 0);
                        extraData.put("data", dataObj);

                        vipSkinDialog = new DynamicDialog(getActivity(), "mainHomePopup", "null_vipSkinReminderPop", extraData, null);
                        vipSkinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissal clears both the bubble flag and the icon-changed flag,
                                // so the reminder does not come back until the icon changes again.
                                AppSettings.setSearchBubbleShown(false);
                                AppSettings.updateVipIconChanged(false);

                                PopupQueueManager.getInstance().removePopup("POP_UP_BLACK_CHANGE_ICON_ID");
                            }
                        });
                        vipSkinDialog.show();
                    }
                }, new NormalPopup.Action() {
                    @Override
                    public void execute() {
                        if (vipSkinDialog != null) {
                            vipSkinDialog.dismiss();
                        }
                    }
                });
        PopupQueueManager.getInstance().addPopup(popup);
    }

    /**
     * The weather scene turned to night: the expanded top area folds, here and on the home page's
     * map layout. Day changes nothing, a folded top stays folded.
     */
    public void setNightMode(boolean night) {
        if (!night || !homeLayoutEnabled) {
            return;
        }
        // This fragment subscribes to NewTopFoldEvent too, so its own top folds through
        // animateToFold unless it is already folded.
        EventBus.getDefault().post(new NewTopFoldEvent());
        EventBus.getDefault().post(new NightTopFoldEvent());
    }

    public void setFeedBackShown(boolean shown) {
        // The flag also enables the sticky-scroll fades in onEventBusNewLayoutScrollSticky.
        feedBackShown = shown;
        if (feedBackContainer != null) {
            feedBackContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
