/*
 * Static startup wiring that configures the app's libraries in a fixed order from one Application.
 * setConfig stores the app name, keys and test flag in static fields that initWrapper,
 * initHttpClient and initCrashReport later read, so it has to run first. initLibraries is the main
 * path. It either hands all work to AppInitializer, or it runs cache, device/file and environment
 * setup and then, once the protocol is loaded and no earlier pass has run, calls the other init
 * methods, many of them only in the main process. Most other methods register callbacks that pass
 * library events on to tracking, routing, user storage and location.
 */
package cn.belvivo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastCustomUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.net.CommonParamsInterceptor;
import belvivo.cccx.wrapper.base.net.OaidInterceptor;
import belvivo.cccx.wrapper.base.interceptor.UnitedCodeInterceptor;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.FileUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.blackbox.BlackboxCipher;
import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.devicefinger.callback.DeviceInfoCallback;
import belvivo.sdk.devicefinger.interceptor.DeviceFingerInterceptor;
import belvivo.sdk.eddu.EdduManager;
import belvivo.sdk.faceui.base.FaceHelper;
import belvivo.sdk.faceui.util.FaceHelperManager;
import belvivo.sdk.fragmentation.Fragmentation;
import belvivo.sdk.fragmentation.helper.ExceptionHandler;
import belvivo.sdk.keeplive.KeepLiveManager;
import belvivo.sdk.keeplive.callback.LocationCallback;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.login.d.OneKeyLoginManager;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.main.CaoCaoMapManager;
import belvivo.sdk.module.manager.UXModuleManager;
import belvivo.sdk.payui.PayUiManager;
import belvivo.sdk.permission.callback.PermissionCallback;
import belvivo.sdk.permission.explain.ExplainDialogFactory;
import belvivo.sdk.permission.explain.PermissionExplainConfig;
import belvivo.sdk.permission.model.ExplainInfo;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.PrepayManagerV2;
import belvivo.sdk.prepay.callback.PageNavigator;
import belvivo.sdk.realtime.Dto.MarketConfig;
import belvivo.sdk.realtime.MarketManager;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.lifecycle.FloatingWindowLifecycle;
import belvivo.sdk.recovery.log.RecoveryPrefs;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.soundrecord.SoundRecordApi;
import belvivo.sdk.track.TrackEvent;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.TrackingNetworkFetcher;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.handler.interf.ToolBoxListener;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.jslauncher.UXToolBoxManager;
import belvivo.sdk.webview.listener.UrlIncomingProcessor;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.R;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.config.JsonConfigUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.init.AppInitializer;
import cn.belvivo.common.init.task.RecoveryInitTask;
import cn.belvivo.common.keys.AppKeys;
import cn.belvivo.common.location.AppLocationManager;
import cn.belvivo.common.location.ForegroundTracker;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.net.interceptor.ErrorResponseInterceptor;
import cn.belvivo.common.net.interceptor.HttpTrackInterceptor;
import cn.belvivo.common.route.home.HomeRouteInterceptor;
import cn.belvivo.common.route.webview.WebviewUriInterceptor;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.union.UnionAdLoader;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.update.UpdateConfig;

import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareHelper;
import com.belvivo.cccx_sharesdk.ShareManager;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.converter.FastJsonConverterFactory;
import com.belvivo.rxretrofit.error.ExceptionHandler2;
import com.belvivo.rxretrofit.interceptor.ParamsInterceptor;
import com.belvivo.rxretrofit.interceptor.ReleaseLogInterceptor;
import com.belvivo.rxretrofit.interceptor.SignParamsInterceptor;
import com.belvivo.rxretrofit.interceptor.UiLogInterceptor;
import com.belvivo.rxretrofit.security.core.InterceptListener;
import com.belvivo.rxretrofit.security.core.NativeCapComponent;
import com.belvivo.rxretrofit.security.core.NativeEncryptCapInterceptor;
import com.belvivo.rxretrofit.ui.DialogCreator;
import com.belvivo.rxretrofit.ui.ToastCallback;
import com.belvivo.rxretrofit.util.SignUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 三方库初始化工具类
 */

public class LibraryInit {

    /**
     * Set by setConfig and passed to EnvHelper.switchEnv in initWrapper; it stays null until
     * setConfig runs.
     */
    private static String appName;
    /**
     * Read only by initCrashReport, as the crash-report app id.
     */
    private static String buglyAppId;
    /**
     * Used by the environment switch and, together with appSecret, by the request signing config
     * and NativeCapComponent in initHttpClient.
     */
    private static String appKey;
    private static String appSecret;
    /**
     * Forwarded to the sign config and to NativeCapComponent; it stays false until setConfig sets
     * it.
     */
    private static boolean testEnv;
    /**
     * Guards the sequential body of initLibraries so later calls return early. It is set before
     * any library starts, so a throw part-way through still leaves it true.
     */
    private static boolean initialized;//是否已经初始化

    /**
     * 用于Tinker加载
     */
    public static ApplicationLike applicationLike;

    /**
     * Tag for the startup log lines written by initLibraries, initMap and initModuleManager.
     */
    private static String logTag = "LibraryUtils";

    public static void initCore(Application application) {
        // initLibraries calls this only in the main process.
        PushUtils.initPush(application);
    }

    public static void initRealtime() {
        // The market config carries only the base cap host taken from EnvHelper, so the
        // environment must already be switched.
        MarketConfig marketConfig = new MarketConfig();
        marketConfig.setBaseCap(EnvHelper.getBaseCap());
        MarketManager.getInstance().init(marketConfig);
    }

    public static void initFeatureModules() {
        // Recovery setup is skipped until the protocol is loaded. initLibraries already returns
        // early on the same check, so this guard matters when the method is called on its own.
        if (!AppSettings.isProtocolLoaded()) {
            return;
        }

        RecoveryInitTask.setupRecovery();
    }

    public static void initRecovery() {
        // Any Throwable from fetching the recovery mode is printed and dropped so startup keeps
        // going. This is the last step of the main-process path and the whole of the no-argument
        // initLibraries.
        try {
            RecoveryManager.fetchRecoveryMode();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    /**
     * 初始化路由
     */
    public static void initRouter(Application application) {
        // In debug mode Router.release runs before anything is registered. The URI callback and
        // the route interceptor are then added, and Router.init comes last, after both are in
        // place.
        if (EnvHelper.isDebugMode()) {
            Router.release();
        }
        Router.addCallback(new WebviewUriInterceptor());
        Router.setInterceptor(new HomeRouteInterceptor());
        Router.init(application);
    }

    public static void initSkin() {
        // Skin is disabled only when the config's switch value is exactly 1; the flag is logged
        // before UXSkin.init receives it.
        boolean skinDisabled = ConfigManager.getConfig("cccx_skin_disable").getIntValue("switch") == 1;
        Logger2.info("initSkin", "" + skinDisabled);
        UXSkin.init(EnvHelper.getBaseCap(), 1, skinDisabled);
    }


    /**
     * 初始化分享
     */
    public static void initShareSdk(Application application) {
        // Registers the share channels with keys from AppKeys, then installs one callback. Its
        // five outcomes (start, complete, cancel, failure and success) all report through the same
        // tracking call, without the channel name or error details.
        ShareHelper.configureWechat(application, AppKeys.wxAppId);
        ShareHelper.configureSina(application, AppKeys.appIdShort, "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        ShareManager.getInstance().setCallback(new ShareManager.ShareCallback() {
            @Override
            public void onStart() {
                TrackUtil2.trackShare("");
            }

            @Override
            public void onComplete() {
                TrackUtil2.trackShare("");
            }

            @Override
            public void onCancel(@Nullable FlavourName name) {
                TrackUtil2.trackShare("");
            }

            @Override
            public void onFailed(FlavourName name, int event, String msg) {
                TrackUtil2.trackShare("");
            }

            @Override
            public void onSuccess(FlavourName name) {
                TrackUtil2.trackShare("");
            }
        });

    }

    public static void initPersistence(Application application) {
        SocketManager.init(application);
    }

    public static void initSoundRecord(Application application) {
        // The instance is created with the application and given the base cap host, and only then
        // is its debug mode set from EnvHelper.
        SoundRecordApi soundRecordApi = SoundRecordApi.getInstance(application);
        soundRecordApi.init3(EnvHelper.getBaseCap());
        SoundRecordApi.setDebugMode(EnvHelper.isDebugMode());
    }

    /**
     * 初始化toast
     */
    public static void initToast(Application application) {
        // Each toast helper gets its own drawable set, passed in success, fail, busy order.
        ToastUtil.init(application, R.drawable.common_animaiton_success, R.drawable.common_animaiton_fail, R.drawable.common_animaiton_busy);
        ToastCustomUtil.init(application, R.drawable.common_toast_success, R.drawable.common_toast_fail, R.drawable.common_toast_busy);
    }

    public static void initHttpUtils(Application application) {
        // Only analytics are initialized here; the HTTP client itself is built by initHttpClient.
        AnalyticsUtil.initAnalytics(application);
    }

    public static void initCache(Application application) {
        // Runs on every non-delegated initLibraries call, before the protocol check, so the
        // key-value store is ready even when the rest of startup is skipped.
        KeyValueStore.init(application);
    }

    public static void initUnion() {
        // Union ads load only when the ad OAID setting is on; initAdSdk calls this.
        if (AppSettings.isUseAdOaidEnable()) {
            UnionAdLoader.load("");
        }
    }

    public static void initUpdate() {
        // Turns off automatic update checks and hands the notification icon to
        // UpdateConfig.setMode.
        UpdateConfig.setAutoCheckEnabled(false);
        UpdateConfig.setMode(R.drawable.ic_notification_icon);
    }

    public static void initLogger(Application application) {
        try {
            // The log name is the process name with dots and colons replaced by underscores, so
            // app.demo:push becomes app_demo_push, and an empty name falls back to caocaolog. The
            // limit is set before Logger3.init, and any exception is printed and dropped.
            String processName = ProcessUtil.getCurrentProcessName(application);
            if (TextUtils.isEmpty(processName)) {
                processName = "caocaolog";
            }
            processName = processName.replaceAll("\\.", "_").replaceAll(":", "_");
            Logger3.setLogLimit(30);
            Logger3.init(application, processName, EnvHelper.isDebugMode(), 1, 50L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initWeather() {
        // adCode is sent only when a cached location exists; cityCode is always sent, whatever
        // AppSettings returns.
        UXLocation location = LocationHelper.getCachedLocation();
        HashMap<String, String> params = new HashMap<>();
        if (location != null) {
            params.put("adCode", location.getDistrictCode());
        }
        params.put("cityCode", AppSettings.getBestCityCode());
        WeatherManager.init(EnvHelper.getBaseCap(), true, params);
    }

    /**
     * 初始化webview
     */
    public static void initWebView() {
        // The bridge gets the base cap host first, then the incoming URL hook, toolbox menu ids,
        // status bar font, debugging flag, share icon and user-agent suffix.
        UXJsBridgeManager.initCap(EnvHelper.getBaseCap());
        UXJsBridgeManager.setInComingUrlProcessor(new UrlIncomingProcessor() {
            @Override
            public String onUrlIncomeProcess(String url) {
                // Returns the URL unchanged unless a user is stored and the host matches. Any
                // exception, such as a URL without a host making getHost return null, is printed,
                // and the URL is returned as it stood at that point.
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Uri u = Uri.parse(url);
                        //判断userId是否有值并且为问卷星收集网址来添加参数
                        if (UserPrefs.getUser() != null && u.getHost().equals("forms.example")) {
                            // The separator depends on whether a query already exists. For user id
                            // 42, the path /s becomes /s?sojumpparm=42, while /s?a=1 becomes
                            // /s?a=1&sojumpparm=42.
                            if (TextUtils.isEmpty(Uri.parse(url).getQuery())) {
                                url += "?sojumpparm=" + UserPrefs.getUser().getId();
                            } else {
                                url += "&sojumpparm=" + UserPrefs.getUser().getId();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return url;
            }
        });
        UXJsBridgeManager.setToolBoxMenus(2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11);
        UXJsBridgeManager.setStatusBarFont(false);
        // Remote debugging of web contents is on in every environment except release.
        UXJsBridgeManager.setWebContentsDebuggingEnabled(!EnvHelper.isReleaseEnv());
        UXJsBridgeManager.setShareDefaultIcon(R.drawable.common_webview_icon_share_default);
        // The app's version name is appended to the WebView user agent.
        UXJsBridgeManager.appendWebViewUserAgentString("" + VersionUtils.getVersionName(CommonUtil.getContext()));
        // The URL from the right-hand navigation text goes straight to the router.
        UXWebviewActivity.setOnNaviRightTextClickListener(new UXWebviewActivity.OnNaviRightTextClickListener() {
            @Override
            public void onclick(String url) {
                Router.dispatch(url);
            }
        });

        //监听工具栏事件
        UXToolBoxManager.setToolboxDialogListener(new ToolBoxListener() {
            @Override
            public void onShow() {
                // Toolbox shows are tracked with no extra payload.
                TrackUtil2.trackShow("", null);
            }

            @Override
            public void onOtherCancel(int cancelType, String url) {
                // A cancel that is not a menu click is tracked with param1 fixed at 0, the page
                // URL, and the located city code, or 0000 when none is known; cancelType is not
                // reported.
                String cityCode = AppSettings.getLocationCityCodeOrNull();
                String curCode = TextUtils.isEmpty(cityCode) ? "0000" : cityCode;
                HashMap<String, String> additionalPayload = new HashMap<>();
                additionalPayload.put("param1", "0");
                additionalPayload.put("param2", url);
                additionalPayload.put("param3", curCode);
                TrackUtil2.trackClick("", null,additionalPayload);
            }

            @Override
            public void onToolBoxMenuClick(int type, ToolBoxMenu menu) {
                // Menu clicks report the menu type as param1 and the menu's activity id as param2.
                // param2 stays empty when the menu or its function info is null, and the city code
                // falls back to 0000 as in onOtherCancel.
                String cityCode = AppSettings.getLocationCityCodeOrNull();
                String url = "";
                if (menu!=null && menu.getFuncInfo() != null) {
                    url = menu.getFuncInfo().getActivityId();
                }
                String curCode = TextUtils.isEmpty(cityCode) ? "0000" : cityCode;
                HashMap<String, String> additionalPayload = new HashMap<>();
                additionalPayload.put("param1", type + "");
                additionalPayload.put("param2", url);
                additionalPayload.put("param3", curCode);
                TrackUtil2.trackClick("", null,additionalPayload);
            }
        });
    }

    public static void clearWebviewCacheIfNeeded() {
        // Clearing runs only while the removed flag reads false, and the flag is marked before the
        // cache is cleared.
        if (!AppSettings.isRemoveWebviewCache()) {
            AppSettings.markWebviewCacheRemoved();
            WebViewCacheCleaner.clear();
        }
    }

    public static void initBasics() {
        // setupApplicationLike also calls this, so the WebView data directory setup can run twice
        // in one process.
        WebViewDataDirHelper.setupWebViewDataDirectory();
    }

    public static void initTinker(ApplicationLike applicationLike) {
        // Hot-fix setup for the given ApplicationLike, reached through setupApplicationLike.
        HotfixHelper.initHotfix(applicationLike);
    }

    public static void setupApplicationLike(ApplicationLike applicationLike) {
        // Stores the ApplicationLike for later static access, prepares the WebView data directory,
        // starts hot-fix loading, then makes the push helper's auto-init call. This path does not
        // depend on setConfig or initLibraries.
        LibraryInit.applicationLike = applicationLike;
        WebViewDataDirHelper.setupWebViewDataDirectory();
        initTinker(applicationLike);
        PushUtils.setHmsAutoInitEnabled();
    }

    /**
     * 注册需要的 Activity 生命周期 Callback
     */
    public static void registerLifecycleCallbacks(Application application) {
        // Each call registers three new callback instances. initLibraries calls this once, in the
        // main process only, so a second call would register duplicates.
        application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        application.registerActivityLifecycleCallbacks(new FloatingWindowLifecycle());
    }

    public static void setConfig(String appName, String buglyAppId, String appKey, String appSecret, boolean testEnv, boolean highCacheEnabled) {
        // Must run before initLibraries, because initWrapper, initHttpClient and initCrashReport
        // read these fields. highCacheEnabled is not kept here; it goes straight to EnvHelper.
        LibraryInit.appName = appName;
        LibraryInit.buglyAppId = buglyAppId;
        LibraryInit.appKey = appKey;
        LibraryInit.appSecret = appSecret;
        LibraryInit.testEnv = testEnv;
        EnvHelper.setDynamicEnabled(highCacheEnabled);
    }


    /**
     * Copies the asset of the same name into app-private storage, overwriting any earlier copy.
     */
    public static File copyAssetFile(Context context, String assetFileName) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            fileOutputStream = context.openFileOutput(assetFileName, Context.MODE_PRIVATE);
            inputStream = context.getAssets().open(assetFileName);

            int len = -1;
            // Copies in 1 KB chunks. A read returning -1 ends the loop, and only the len bytes
            // actually read are written.
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
        } catch (Exception e) {
            // Failures, such as a missing asset, are printed and not rethrown; the caller sees
            // them only through the return value.
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally. If closing the output stream throws, the input
            // close in the same try is skipped.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Success is judged by the file afterwards, not by whether the copy threw: an existing
        // non-empty file is returned, otherwise null, which initMap checks for.
        File file = context.getFileStreamPath(assetFileName);
        if (null != file && file.exists() && file.length() > 0) {
            return file;
        }

        return null;
    }

    public static HashMap<String, ExplainInfo> buildPermissionExplains() {
        // Maps manifest permissions to two content texts and a title, and a permission not listed
        // here gets no entry. Fine and coarse location share one text pair, and read and write
        // storage share another. The camera and storage entries use their first content text in
        // both slots.
        HashMap<String, ExplainInfo> hs = new HashMap<>();
        hs.put(Manifest.permission.ACCESS_FINE_LOCATION,
                new ExplainInfo(CommonUtil.getContext().getString(R.string.common_permission_location_first_content),
                        CommonUtil.getContext().getString(R.string.common_permission_location_second_content),
                        "定位授权说明"));

        hs.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                new ExplainInfo(CommonUtil.getContext().getString(R.string.common_permission_location_first_content),
                        CommonUtil.getContext().getString(R.string.common_permission_location_second_content),
                        "定位授权说明"));

        hs.put(Manifest.permission.CAMERA,
                new ExplainInfo(CommonUtil.getContext().getString(R.string.common_permission_camera_first_content),
                        CommonUtil.getContext().getString(R.string.common_permission_camera_first_content),
                        "相机授权说明"));

        hs.put(Manifest.permission.RECORD_AUDIO,
                new ExplainInfo(CommonUtil.getContext().getString(R.string.common_permission_mic_first_content),
                        CommonUtil.getContext().getString(R.string.common_permission_mic_second_content),
                        "麦克风授权说明"));

        hs.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                new ExplainInfo(CommonUtil.getContext().getString(R.string.common_permission_external_memory_first_content),
                        CommonUtil.getContext().getString(R.string.common_permission_external_memory_first_content),
                        "存储授权说明"));

        hs.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new ExplainInfo(CommonUtil.getContext().getString(R.string.common_permission_external_memory_first_content),
                        CommonUtil.getContext().getString(R.string.common_permission_external_memory_first_content),
                        "存储授权说明"));

        return hs;
    }

    public static void initAdSdk() {
        AppSettings.isFirstStart();
        // The first-start flag from AppSettings is handed to AdManager before union ads are
        // loaded.
        AdManager.setFirstStart(AppSettings.isFirstStart());
        initUnion();
        // The width provider asks DeviceUtil on every call rather than keeping a value.
        d.a.a.a.a.AdScreenWidth.setWidthProvider(new d.a.a.a.a.AdScreenWidth.WidthProvider() {
            @Override
            public int getWidth() {
                return DeviceUtil.getWidth();
            }
        });
    }

    public static void initLibraries(Application context) {
        // When app startup mode is on, all work goes to AppInitializer and none of the steps below
        // run.
        if (AppSettings.isAppStartup()) {
            AppInitializer.init(context);
            return;
        }

        // Cache, device/file and environment setup run on every non-delegated call, even before
        // the protocol is loaded and even on repeat calls.
        initCache(context);
        initDeviceAndFile(context);
        initWrapper(context);

        // Without a loaded protocol only those three steps happen; a later call made after loading
        // reaches the rest.
        if (!AppSettings.isProtocolLoaded()) {
            return;
        }

        // If the task-graph initializer has already run, this sequential path is skipped so
        // libraries are not set up twice.
        if (AppInitializer.isInitialized()) {
            return;
        }

        if (initialized) {
            return;
        }
        // Set before the first library starts, so even a failure part-way through makes later
        // calls return early.
        initialized = true;
        Logger2.info(logTag, "initAllLibrary " + "初始化");
        // initEddu runs before initHttpClient, which adds EdduManager's interceptors to the client
        // builder.
        initBasics();
        initFragmentation();
        initLogger(context);
        initEddu();
        initHttpClient(context);
        // Miscellaneous migration and the map are set up only in the main process; other processes
        // skip both.
        if (ProcessUtil.isMainProcess(context)) {
            initMisc();
            initMap(context);
        }
        //UX SDK
        initRealtime();
        initLogin(context);
        initRouter(context);
        initCrashReport(context);
        initFeatureModules();
        initDeviceFinger(context);

        if (ProcessUtil.isMainProcess(context)) {
            initCore(context);
            initShareSdk(context);
        }
        initPrepay();
        initFaceRecognition();
        initWebView();
        initHttpUtils(context);
        // Most setup, from ads through recovery, happens only in the main process. initPlugins is
        // wrapped so its exception does not stop the steps after it.
        if (ProcessUtil.isMainProcess(context)) {
            //广告
            initAdSdk();
            //图片
            initImagePipeline(context);
            initPersistence(context);
            try {
                initPlugins(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initNetworkMonitor();
            initModuleManager();
            initJsBridge(context);
            initToast(context);
            registerLifecycleCallbacks(context);
            initDataSync(context);
            initSoundRecord(context);
            initPayUi();
            clearWebviewCacheIfNeeded();
            initPermissions();
            initUpdate();
            initWeather();
            initKeepLive();
            initDetector(context);
            initSkin();
            initRecovery();
        }
        Logger2.info(logTag, "");
    }

    /**
     * After the task graph has started: the steps of the sequential path above that no init task
     * covers.
     */
    public static void initLibraries() {
        // Only recovery is run from this entry point.
        initRecovery();
    }

    public static void initDeviceAndFile(Application context) {
        // Runs on every non-delegated initLibraries call, ahead of the protocol check.
        DeviceUtil.init(context);
        FileUtil.init(context);
    }

    public static void initCrashReport(Application context) {
        // The strategy carries the device model, version, channel and a crash hook. Failures while
        // setting the model or version are swallowed so crash reporting still starts.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        try {
            userStrategy.setDeviceModel(Build.MODEL);
            // The version is the name and code joined by a dot: name 5.1.0 with code 510 gives
            // 5.1.0.510.
            userStrategy.setAppVersion(VersionUtils.getVersionName(CommonUtil.getContext()) + "." + VersionUtils.getVersionCode(CommonUtil.getContext()));
        } catch (Exception e) {
        }
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // On each crash the recovery crash hit is reset to 0 and a detector event is
                // logged, with its errors ignored, before the default handler result is returned.
                // synchronized makes concurrent crash reports take turns.
                RecoveryPrefs.setCrashHit(0L);
                try {
                    UXDetector.event("");
                } catch (Throwable throwable) {
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        userStrategy.setAppChannel(DeviceUtil.getChannelName());
        // The crash-report app id comes from setConfig, and debug output follows EnvHelper's debug
        // mode.
        CrashReport.initCrashReport(context, buglyAppId, EnvHelper.isDebugMode(), userStrategy);
        // Logged-in users are identified by user id, and logged-out sessions by the device id. A
        // logged-in state with no stored user sets no id at all.
        if (UserPrefs.isLogin()) {
            if (UserPrefs.getUser() != null) {
                CrashReport.setUserId(UserPrefs.getUser().getId());
            }
        } else {
            CrashReport.setUserId(DeviceUtil.getDeviceId());
        }
    }

    public static void initNetworkMonitor() {
        DynamicBridgeInit.initDynamic();
    }

    public static void initDetector(Context context) {
        // The detector is disabled when its switch config reads exactly 1, and it receives its
        // JSON config string from a second config key.
        UXDetector.init(context, ConfigManager.getConfig("detector_switch_info").getIntValue("disabled") == 1, ConfigManager.getConfig("detector_json_info").getString("detectorInfo"));
    }


    public static void initDeviceFinger(Application context) {
        // Passes the stored user's id, or null when no user is stored. The second argument is true
        // only outside debug mode.
        User user = UserPrefs.getUser();
        UXDefaultDeviceFingerManager.init(context, !EnvHelper.isDebugMode(),
                user == null ? null : user.getId(),
                UXDefaultDeviceFingerManager.AppType.CAOCAO_PASSENGER);
        TrackUtil2.trackPage("", "");
        // The callback records the fingerprint result in both tracking and AppSettings.
        UXDefaultDeviceFingerManager.setCallback(new DeviceInfoCallback() {
            @Override
            public void onResult(UXDeviceInfo uxDeviceInfo) {
                // A null result or an empty device id stores an empty fingerprint. Otherwise the
                // id is stored and set as the tracker's device id, and a channel event with
                // category 1 and action 0 is sent.
                if (uxDeviceInfo == null || TextUtils.isEmpty(uxDeviceInfo.getDeviceId())) {
                    //获取不到设备指纹
                    AppSettings.setDeviceFinger("");
                    TrackUtil2.trackPage("", "");
                } else {
                    AppSettings.setDeviceFinger(uxDeviceInfo.getDeviceId());
                    TrackUtil2.getInstance().setDeviceId(uxDeviceInfo.getDeviceId());
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.setChannel(DeviceUtil.getChannelName());
                    trackEvent.setCategory("1");
                    trackEvent.setAction("0");
                    TrackUtil2.trackEvent(trackEvent);
                    TrackUtil2.trackPage("", "");
                }
                // Both branches end with a custom track carrying the device id, or an empty string
                // when the result was null.
                HashMap<String, String> additionalPayload = new HashMap<>();
                additionalPayload.put("param1", uxDeviceInfo == null ? "" : uxDeviceInfo.getDeviceId());
                TrackUtil2.trackCustom("", null, additionalPayload);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure an empty id and a page event are tracked; the code and message are
                // not reported.
                HashMap<String, String> additionalPayload = new HashMap<>();
                additionalPayload.put("param1", "");
                TrackUtil2.trackCustom("", null, additionalPayload);
                TrackUtil2.trackPage("", "");
            }
        });
    }

    public static void initEddu() {
        // Eddu is disabled when its config's disabled value is exactly 1.
        boolean disabled = ConfigManager.getConfig("eddu_disable").getIntValue("disabled") == 1;
        EdduManager.init(15, "eddu_url_mapping", disabled);
    }

    public static void initWrapper(Application context) {
        // Switches the environment using the static name and keys from setConfig, which are null
        // if setConfig was never called.
        EnvHelper.switchEnv(context, appName, appKey, appSecret);
    }

    public static void initFaceRecognition() {
        //人脸识别
        FaceHelperManager.getInstance().setHelper(new FaceHelper() {
            @Override
            public String getCapHost() {
                return EnvHelper.getBaseCap();
            }

            @Override
            public void setCertificationOK() {
                // Certification is written to both user stores independently: the preferences User
                // and UserHelper's UserInfo are each updated and saved only when present.
                User user = UserPrefs.getUser();
                if (user != null) {
                    user.setCertificationOK();
                    UserPrefs.setUser(user);
                }
                UserInfo userInfo = UserHelper.getUserInfo();
                if (userInfo != null) {
                    userInfo.getExtraUserInfo().setCertification(true);
                    UserHelper.saveUserInfo(userInfo);
                }
            }

            @Override
            public void startWebUrl(String url) {
                // The relative URL is appended to the base H5 host from EnvHelper.
                H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + url);
            }


        });
    }

    public static void initFragmentation() {
        // Stack view mode is 2 only in debug mode with the fragment window not closed, and 0
        // otherwise. Fragment exceptions are printed, not rethrown.
        Fragmentation.builder()
                // 所要调试的功能
                .stackViewMode((EnvHelper.isDebugMode() && !AppSettings.isCloseFragmentWindow()) ? 2 : 0)
                .debug(EnvHelper.isDebugMode())
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // 异常处理
                        e.printStackTrace();
                    }
                })
                .install();
    }

    public static void initImagePipeline(Application context) {
        // Fresco's main disk cache lives in a fimages folder under the app cache directory. Images
        // go through TrackingNetworkFetcher with downsampling on.
        DiskCacheConfig instrumentedMainDiskCacheConfig;
        instrumentedMainDiskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryName("fimages")
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .build();
        Fresco.initialize(context, ImagePipelineConfig
                .newBuilder(context)
                .setMainDiskCacheConfig(instrumentedMainDiskCacheConfig)
                .setNetworkFetcher(new TrackingNetworkFetcher())
                .setDownsampleEnabled(true)
                .build());
    }

    public static void initHttpClient(Application context) {
        // The last argument is 1 in debug mode and 0 otherwise.
        BlackboxCipher.init(context, 0, EnvHelper.isDebugMode() ? 1 : 0);
        // The token and user id are included only when logged in, otherwise null. The key, secret
        // and test flag come from setConfig.
        SignUtils.SignConfig signConfig = new SignUtils.SignConfig(appKey, 1000L,
                UserPrefs.isLogin() ? UserPrefs.getUser().getToken() : null,
                UserPrefs.isLogin() ? UserPrefs.getUser().getId() : null, VersionUtils.getVersionName(CommonUtil.getContext()),
                "2", appSecret, testEnv);
        ParamsInterceptor paramsInterceptor = new SignParamsInterceptor(signConfig);
        ParamsInterceptor commonParams = new CommonParamsInterceptor();

        // The same list object is given to both the signing and the common-params interceptors, so
        // they share one set of included hosts.
        List<String> excludeDeleteCapPath = new ArrayList<>();
        excludeDeleteCapPath.add("");
        excludeDeleteCapPath.add("");
        paramsInterceptor.setIncludeHosts(excludeDeleteCapPath);
        commonParams.setIncludeHosts(excludeDeleteCapPath);

        // Encryption can be turned off only in debug mode; outside it, or when reading the setting
        // throws, closeEncrypt stays false. A debug build with the cap-secret-closed setting on
        // passes true to NativeCapComponent.
        boolean closeEncrypt = false;

        if (EnvHelper.isDebugMode()) {
            try {
                closeEncrypt = AppSettings.isCloseCapSecret();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        NativeCapComponent.init(context, appKey, appSecret, testEnv, closeEncrypt);

        NativeEncryptCapInterceptor encryptCapInterceptor =
                new NativeEncryptCapInterceptor(
                        new NativeEncryptCapInterceptor.HeaderInfo(),
                        EnvHelper.isDebugMode(),
                        new InterceptListener() {
                            @Override
                            public void onResponseError(
                                    Response response, int errorCode, Exception errorDesc) {
                                // Decryption failures are tracked with the error code and message,
                                // then sent to crash reporting.
                                HashMap<String, String> additionalPayload = new HashMap<>();
                                additionalPayload.put("extra", "decrypt");
                                additionalPayload.put("type", errorCode + "");
                                additionalPayload.put("message", errorDesc.getMessage());
                                TrackUtil2.trackClick("", null, additionalPayload);
                                CrashReport.postCatchedException(errorDesc);
                            }

                            @Override
                            public void onRequestError(
                                    Request request, int errorCode, Exception errorDesc) {
                                // Encryption failures are tracked with the request URL, and sent
                                // to crash reporting only when an exception is given.
                                HashMap<String, String> additionalPayload = new HashMap<>();
                                additionalPayload.put("extra", "encrypt");
                                additionalPayload.put("url", request.url().toString());
                                TrackUtil2.trackClick("", null, additionalPayload);
                                if (errorDesc != null) {
                                    CrashReport.postCatchedException(errorDesc);
                                }
                            }
                        });

        Context context1 = CommonUtil.getContext();
        // Defaults to true, so if the release check throws, the release log interceptor is used
        // instead of the UI one.
        boolean releaseEnv = true;
        try{
            releaseEnv = EnvHelper.isReleaseEnv();
        }catch (Throwable throwable){

        }

        // The global connection-error and default messages are replaced before the client is
        // built.
        ExceptionHandler2.ErrorMessages.connectionErrorMessage = "";
        ExceptionHandler2.ErrorMessages.defaultMessage = "";
        RetrofitClient.Builder construtor = new RetrofitClient.Builder();
        // EdduManager's interceptors are added to the builder ahead of all those below.
        EdduManager.addInterceptors(construtor);
        // Interceptors are added in this order: common params, HTTP tracking, device finger, OAID,
        // signing, united code, the environment's log interceptor, error response, then
        // encryption. The converter is FastJson and the timeout is 10000.
        construtor
                .setTimeout(10000)
                .setContext(context)
                .addInterceptor(commonParams)
                .addInterceptor(new HttpTrackInterceptor())
                .addInterceptor(new DeviceFingerInterceptor())
                .addInterceptor(new OaidInterceptor())
                .addInterceptor(paramsInterceptor)
                .setConverterFactory(FastJsonConverterFactory.create())
                .addInterceptor(new UnitedCodeInterceptor())
                .addInterceptor(releaseEnv ? new ReleaseLogInterceptor()
                        : new UiLogInterceptor(context1, true, true))
                .addInterceptor(new ErrorResponseInterceptor())
                .addInterceptor(encryptCapInterceptor)
                .setToastCallback(new ToastCallback() {
                    @Override
                    public void showToast(String message) {
                        // Each toast message is also tracked as an error, with the user id added
                        // when logged in, before the toast is shown.
                        HashMap<String, String> extraLog = new HashMap<>();
                        extraLog.put("error_remind", message);
                        if (UserPrefs.isLogin()) {
                            extraLog.put("passenger", UserPrefs.getUser().getId());
                        }
                        TrackUtil2.trackError("", null, extraLog);
                        ToastUtil.showMessage(message);
                    }
                })
                .setDialogCreator(new DialogCreator() {
                    @Override
                    public Dialog createDialog(Activity activity) {
                        // No dialog is made for a null or finishing activity, and null is returned
                        // instead. Otherwise the loading dialog is shown, and touching outside it
                        // does not cancel it.
                        if (null != activity && !activity.isFinishing()) {
                            Dialog dialog = DialogUtil.makeLoadingDialog(activity);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            return dialog;
                        }
                        return null;
                    }
                });
        try{
            // The test-flag header interceptor is added only when the press switch is on outside
            // release, after the encryption interceptor. Any throwable from these checks skips it,
            // and the client is still built.
            if(AppSettings.isPressSwitch() && !EnvHelper.isReleaseEnv()){
                construtor.addInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder().addHeader("cctest-flag", "");
                        return chain.proceed(requestBuilder.build());
                    }
                });
            }
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The client is built only after every interceptor, including the optional test one, has
        // been added.
        RetrofitClient.init(construtor);
    }

    public static void initDataSync(Application context) {
        ImManager.setupIm(context);
        ImManager.closeChat(10000L);
    }

    public static void initJsBridge(Application context) {
        // Bridge handlers get the app context and debug flag; in initLibraries this runs well
        // after initWebView.
        UXJsBridgeManager.initBridgeHandler(context, EnvHelper.isDebugMode());
    }

    public static void initKeepLive() {
        KeepLiveManager.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocation(int locationCode, CaocaoAddressInfo locInfo) {
                // Each keep-live location is passed on and location then stops. When the service
                // stops, location restarts only while the app is in the foreground.
                AppLocationManager.onLocationResult(locationCode, locInfo);
                AppLocationManager.stopLocation();
            }

            @Override
            public void onLocationServiceStopped() {
                if (ActivityStateMonitor.isAppOnForeground()) {
                    AppLocationManager.startLocation();
                }
            }
        });
    }

    /**
     * 初始化登录
     */
    public static void initLogin(Application context) {
        //初始化一键登录
        OneKeyLoginManager.init(context, !EnvHelper.isReleaseEnv(), EnvHelper.getBaseCap(), "CAOCAO:CUSTOMER");
    }

    /**
     * 初始化地图
     */
    public static void initMap(Application context) {
        // Sets the map up, allows mock locations only in debug mode, then configures the marker,
        // icon width and location circle, and finally the custom style files.
        CaoCaoMapManager.initMap(1);
        //设置是否模拟点
        WholeConfig.setLocationMockEnable(EnvHelper.isDebugMode());
        //设置定位蓝点
        WholeConfig.setMyLocationMarkerRes(R.drawable.common_map_location_marker);
        WholeConfig.setOnlineIconWidth(44);
        //设置定位圈
        WholeConfig.setLocationCircle(0x1E3F7EFD, 0x333F7EFD, SizeUtil.dpToPx(1.0F));
        //初始化高德地图样式
        File mfile = context.getFileStreamPath("style12.data");
        File nfile = context.getFileStreamPath("style_extra12.data");
        // Each style file is reused when already present and non-empty, and otherwise copied from
        // assets. The style is applied only when both files are available.
        if (null == mfile || !mfile.exists() || mfile.length() == 0) {
            mfile = copyAssetFile(context, "style12.data");
        }
        if (null == nfile || !nfile.exists() || nfile.length() == 0) {
            nfile = copyAssetFile(context, "style_extra12.data");
        }
        if (null != mfile && null != nfile) {
            WholeConfig.setGaodeMapStyle(mfile.getAbsolutePath(), nfile.getAbsolutePath(), null, null);
        }
        try {
            // IP collection is left as the map library sets it only when the config value is
            // exactly 1; any other value disables it. Any throwable from the lookup leaves the
            // setting untouched.
            boolean openCollectIPEnable = JsonConfigUtil.getIntValue2("", "isOpen") == 1;
            if (openCollectIPEnable) {
                Logger3.info(logTag, "AMapUtilCoreApi setCollectIPEnable true");
            } else {
                Logger3.info(logTag, "AMapUtilCoreApi setCollectIPEnable false");
                AMapUtilCoreApi.setCollectIPEnable(false);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * 初始化杂项
     */
    public static void initMisc() {
        // Syncs user info and migrates privacy preferences; this runs in the main process only.
        UserInfoConverter.syncUserInfo();
        PrivacySpMigrator.migratePrivacySp(CommonUtil.getContext());
    }

    /**
     * 初始化模块管理器
     */
    public static void initModuleManager() {
        Logger3.info(logTag, "initModuleManager");
        // The module tab order comes from an array resource.
        UXModuleManager.init(R.array.common_module_tab_order);
    }

    /**
     * 初始化插件
     */
    public static void initPlugins(Application context) {
        // Message center setup; initLibraries catches its exceptions so later steps still run.
        MessageCenterInitializer.initMessageCenter(context);
    }

    /**
     * 初始化UI
     */
    public static void initPayUi() {
        PayUiManager.setServiceUrlHandler(new PayUiManager.ServiceUrlHandler() {
            @Override
            public void openServiceUrl(String serviceUrl) {
                // Service URLs from the pay UI open in a web view, with the extra flag set to
                // true.
                H5UrlBuilder.openWebView(serviceUrl, true);
            }

        });
    }

    /**
     * 初始化应用权限
     */
    public static void initPermissions() {
        // Registers two dialog factories and the explain map on one config instance. The explain
        // dialog tracks a hide event when built, and its single confirm button proceeds and then
        // tracks a show event. The rationale dialog maps its cancel and settings buttons to
        // callback.cancel and callback.proceed.
        PermissionExplainConfig.getInstance(CommonUtil.getContext())
                .setExplainDialogFactory(new ExplainDialogFactory() {
                    @Override
                    public Dialog createExplainDialog(Activity activity, String permission, final PermissionCallback callback) {
                        LocationPermissionTracker.trackLocationPermissionHide(permission);
                        return DialogUtil.show(activity,
                                CommonUtil.getContext().getString(R.string.common_permission_dialog_title),
                                permission,
                                null,
                                activity.getString(R.string.common_permission_dialog_know), new DialogUtil.ClickListener() {

                                    @Override
                                    public void onRightClicked() {
                                        callback.proceed();
                                        LocationPermissionTracker.trackLocationPermissionShow(permission);
                                    }
                                });
                    }
                })
                .setRationaleDialogFactory(new ExplainDialogFactory() {
                    @Override
                    public Dialog createExplainDialog(Activity activity, String permission, final PermissionCallback callback) {
                        return DialogUtil.show(activity, CommonUtil.getContext().getString(R.string.common_permission_dialog_title), permission,
                                CommonUtil.getContext().getString(R.string.common_permission_dialog_cancel),
                                CommonUtil.getContext().getString(R.string.common_permission_dialog_setting),
                                new DialogUtil.ClickListener() {
                                    @Override
                                    public void onLeftClicked() {
                                        callback.cancel();
                                    }

                                    @Override
                                    public void onRightClicked() {
                                        callback.proceed();
                                    }
                                });
                    }
                })
                .setExplainInfoMap(buildPermissionExplains());
    }

    public static void initPrepay() {
        // Both prepay versions send charge-rule and pay-agreement links through the router in the
        // same way.
        PrepayManager.setResultListener(new PageNavigator() {
            @Override
            public void openChargeRule(String url) {
                Router.dispatch(url);
            }

            @Override
            public void openPayAgreement(String url) {
                Router.dispatch(url);
            }
        });

        PrepayManagerV2.setResultListener(new PageNavigator() {
            @Override
            public void openChargeRule(String url) {
                Router.dispatch(url);
            }

            @Override
            public void openPayAgreement(String url) {
                Router.dispatch(url);
            }
        });
    }

}
