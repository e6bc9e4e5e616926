/*
 * Funnels the package's tracking calls into three dispatcher paths: the private report method for
 * typed events, trackDuration for timed ones and sendDeviceEvent for TrackEvent objects. The
 * static dispatcher, context and config are shared by every caller. init sets them once, and while
 * the dispatcher is still null each of the three paths logs and drops the event. The single
 * instance owns the TrackUserInfo its setters update. Page timing keeps a weak map from each
 * TrackPage to its last show time, which pageShow writes and pageHide reads, resets and turns into
 * a duration event.
 */
package belvivo.sdk.track;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.config.TrackConfig;
import belvivo.sdk.track.config.TrackConfigBuilder;
import belvivo.sdk.track.debug.TrackDebugger;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 埋点入口。
 * <p>
 * 事件带事件 id、来源页面与参数（param1~param5 等），由 {@link TrackDispatcher} 存入本地库后批量交给
 * {@link UXTrackReporter}。参数中 "real_time" 为 "true" 的事件立即上报。
 * {@link #init} 之前（用户同意隐私协议之前）的事件不采集。
 * <p>
 * 页面（{@link TrackPage}）显示到隐藏的时长以时长事件上报，事件 id 为页面类名。
 */
public final class TrackUtil2 {

    /** 普通事件 */
    public static final int TYPE_EVENT = 0;
    /** 时长事件（est 为时长） */
    public static final int TYPE_DURATION = 1;
    /**
     * Types 2 to 6 are passed to the dispatcher as plain ints; track with an int type,
     * reportWithType and trackEventWithType forward any value unchecked.
     */
    public static final int TYPE_CLICK = 2;
    public static final int TYPE_SHOW = 3;
    public static final int TYPE_PAGE = 4;
    public static final int TYPE_CUSTOM = 5;
    public static final int TYPE_ERROR = 6;

    /**
     * Log tag of the init message and the dropped-event debug lines.
     */
    private static final String TAG = "UXTrack";

    /**
     * Set only by init; getContext falls back to CommonUtil.getContext while it is null.
     */
    private static volatile Context context;
    /**
     * Starts as a default built from an empty builder, so getConfig and isRealTimeUpload work
     * before init; init replaces it only with a non-null config.
     */
    private static volatile TrackConfig config = new TrackConfigBuilder().build();
    /**
     * Null until init, and its non-null value is the initialized flag: init returns early once it
     * is set, and every event path reads it once into a local and drops the event when null.
     */
    private static volatile TrackDispatcher dispatcher;
    /**
     * Eager singleton; it exists to own userInfo and expose the setters below.
     */
    private static final TrackUtil2 instance = new TrackUtil2();
    /** 已注册的页面 -> 最近一次显示的时间（elapsedRealtime），未显示时为 0 */
    private static final Map<TrackPage, Long> pages = new WeakHashMap<>();

    /**
     * One shared object: every instance setter writes here, and getUserInfo hands the same object
     * to package code.
     */
    private final TrackUserInfo userInfo = new TrackUserInfo();

    private TrackUtil2() {
    }

    // ---------------- 初始化与状态 ----------------

    public static synchronized void init(Application app, TrackConfig trackConfig) {
        // synchronized, so two concurrent calls cannot both create a dispatcher; any later call is
        // ignored even with a different config, and a null app leaves tracking off.
        if (dispatcher != null || app == null) {
            return;
        }
        context = app;
        // A null trackConfig keeps the default config.
        if (trackConfig != null) {
            config = trackConfig;
        }
        TrackDebugger.init(app, config.isDebugEnabled());
        // TalkingData starts only when enabled in the config and given a non-empty app id.
        if (config.isTalkingDataEnabled() && !TextUtils.isEmpty(config.getTalkingDataAppId())) {
            TalkingDataSDK.init(app, config.getTalkingDataAppId(), DeviceUtil.getChannelName(), "");
        }
        // Assigned last: dispatcher is volatile, so a thread that sees it non-null also sees the
        // context and config written before it.
        dispatcher = new TrackDispatcher(app);
        Logger3.i(TAG, "track init, debug:" + config.isDebugEnabled());
    }

    /**
     * 用户 / 设备信息的设置入口
     */
    public static TrackUtil2 getInstance() {
        // The returned object is the same on every call and usable before init; its setters only
        // store values.
        return instance;
    }

    public static Context getContext() {
        Context ctx = context;
        // Read once into a local so the null check and the returned value refer to the same
        // object.
        return ctx != null ? ctx : CommonUtil.getContext();
    }

    public static TrackConfig getConfig() {
        return config;
    }

    /**
     * 本地库的数量上限
     */
    static TrackConfig getLimits() {
        // Package-private name for the same object getConfig returns.
        return config;
    }

    /**
     * 调试模式下每条事件立即上传
     */
    public static boolean isRealTimeUpload() {
        // Tied only to the debug flag of the current config.
        return config.isDebugEnabled();
    }

    static TrackUserInfo getUserInfo() {
        // Package access to the shared user info, without going through getInstance.
        return instance.userInfo;
    }

    // ---------------- 用户 / 设备信息 ----------------

    public void setUserId(String userId) {
        // Stored as userAccount in TrackUserInfo.
        userInfo.setUserAccount(userId);
    }

    public void setDeviceId(String deviceId) {
        userInfo.setDeviceId(deviceId);
    }

    public void setDeviceFinger(String deviceFinger) {
        // Stored as the fingerprint field.
        userInfo.setFingerprint(deviceFinger);
    }

    /**
     * 应用类型，上报为 logic_type
     */
    public void setAppType(String appType) {
        userInfo.setLogicType(appType);
    }

    public void setCityCode(String cityCode) {
        userInfo.setCityCode(cityCode);
    }

    /**
     * 服务端下发的埋点实验值，事件未带 ab_version 时上报它
     */
    public void setTrackValue(String trackValue) {
        userInfo.setAbVersion(trackValue);
    }

    public void setLat(double lat) {
        userInfo.setLat(lat);
    }

    public void setLng(double lng) {
        // Stored as lgt.
        userInfo.setLgt(lng);
    }

    /**
     * setLatitude and setLongitude are aliases of setLat and setLng.
     */
    public void setLatitude(double lat) {
        setLat(lat);
    }

    public void setLongitude(double lng) {
        setLng(lng);
    }

    // ---------------- 事件 ----------------

    private static void report(int type, String eventId, String page, Map<String, String> params) {
        // One volatile read, so the check and the use see the same dispatcher even if init runs
        // meanwhile.
        TrackDispatcher d = dispatcher;
        if (d == null) {
            Logger3.debug(TAG, "track not init, drop event:" + eventId);
            return;
        }
        // 分发器会修改参数（移出 param1~5 等），复制一份以免改动调用方的 map
        Map<String, String> kv = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        // kv is never null, and the caller's type comes first here but third in the dispatcher's
        // argument order.
        d.reportEventDetail(eventId, page, type, kv);
    }

    /**
     * A null or empty value leaves the map empty, so no blank param1 is sent; "abc" gives
     * {param1=abc}.
     */
    private static Map<String, String> param1(String value) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(value)) {
            params.put("param1", value);
        }
        return params;
    }

    /**
     * Most wrappers below only fix a type and pass null for a missing page or params; the name
     * does not always show the type, so check the constant each one passes.
     */
    public static void trackEvent(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void onEvent(String eventId) {
        trackEvent(eventId);
    }

    public static void trackSimpleEvent(String eventId) {
        trackEvent(eventId);
    }

    /** trackEvent(eventId) 的短名（报警页） */
    public static void l(String eventId) {
        trackEvent(eventId);
    }

    public static void trackEvent(String eventId, String page) {
        report(TYPE_EVENT, eventId, page, null);
    }

    public static void trackEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    /** trackEvent 的短名 */
    public static void n(String eventId, String page, Map<String, String> params) {
        trackEvent(eventId, page, params);
    }

    public static void trackEventWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    /**
     * extra 作为 param1 上报
     */
    public static void trackEventWithExtra(String eventId, String extra) {
        // Example: extra "v1" sends {param1=v1}; a null extra sends no parameters.
        report(TYPE_EVENT, eventId, null, param1(extra));
    }

    public static void track(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void track(String eventId, String page) {
        report(TYPE_EVENT, eventId, page, null);
    }

    public static void track(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    /** The event reported with its type (TYPE_EVENT ...), in the partner pay page's form. */
    public static void track(String eventId, String page, int type, Map<String, String> params) {
        // The int type is passed through as given.
        report(type, eventId, page, params);
    }

    public static void trackWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void trackWithExtra(String eventId, String extra) {
        report(TYPE_EVENT, eventId, null, param1(extra));
    }

    public static void trackClickEvent(String eventId) {
        report(TYPE_CLICK, eventId, null, null);
    }

    public static void reportEvent(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void clickEventWithExtra(String eventId, String extra) {
        // Click counterpart of trackEventWithExtra: the extra goes as param1.
        report(TYPE_CLICK, eventId, null, param1(extra));
    }

    public static void sendEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void sendEvent(String eventId, String page) {
        report(TYPE_EVENT, eventId, page, null);
    }

    public static void sendEventId(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    /**
     * 启动相关事件，立即上报
     */
    public static void trackStartEvent(String eventId, String page, Map<String, String> params) {
        // The map is copied before the real_time flag is added, so the caller's map is untouched;
        // a caller value for real_time is replaced by "true".
        Map<String, String> kv = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        kv.put("real_time", "true");
        report(TYPE_EVENT, eventId, page, kv);
    }

    /**
     * 随下一批上报的事件
     */
    public static void trackDelayedEvent(String eventId, String page, Map<String, String> params) {
        // Nothing is added, so the event takes the normal batched path unless the caller's map
        // sets real_time itself.
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void trackCustom(String eventId, String page, Map<String, String> params) {
        report(TYPE_CUSTOM, eventId, page, params);
    }

    public static void sendCustomEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_CUSTOM, eventId, page, params);
    }

    public static void trackCustomEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_CUSTOM, eventId, page, params);
    }

    public static void trackClick(String eventId, String page, Map<String, String> params) {
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void click(String eventId) {
        report(TYPE_CLICK, eventId, null, null);
    }

    public static void click(String eventId, String page, Map<String, String> params) {
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void clickWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void trackSimpleClick(String eventId) {
        report(TYPE_CLICK, eventId, null, null);
    }

    public static void trackShow(String eventId) {
        report(TYPE_SHOW, eventId, null, null);
    }

    public static void trackView(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackViewWithParams(String eventId, String page, Map<String, String> params) {
        // trackView and trackViewWithParams report TYPE_SHOW, like trackShow.
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void trackShow(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackShow(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void show(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void show(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void showWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    /** 曝光: a view became visible to the user. */
    public static void trackExposure(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackExposureWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    /**
     * 进入页面 / 模块
     */
    public static void trackEnter(String eventId, String page, Map<String, String> params) {
        // Entering a page or module is recorded as TYPE_PAGE, not as a show.
        report(TYPE_PAGE, eventId, page, params);
    }

    public static void trackPage(String eventId, String page) {
        report(TYPE_PAGE, eventId, page, null);
    }

    public static void trackPageShow(String eventId, String page, Map<String, String> params) {
        report(TYPE_PAGE, eventId, page, params);
    }

    /**
     * 页面开始 / 结束：页面名取对象的类名，附带 action=start/end
     */
    public static void trackPageStart(Object page, String eventId) {
        // Example: for an OrderActivity object the event goes with page OrderActivity and params
        // {action=start}.
        Map<String, String> params = new HashMap<>();
        params.put("action", "start");
        report(TYPE_PAGE, eventId, page == null ? null : page.getClass().getSimpleName(), params);
    }

    public static void trackPageEnd(Object page, String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "end");
        // Same shape as trackPageStart, with action=end.
        report(TYPE_PAGE, eventId, page == null ? null : page.getClass().getSimpleName(), params);
    }

    public static void trackClick(String eventId) {
        report(TYPE_CLICK, eventId, null, null);
    }

    public static void click(String eventId, Map<String, String> params) {
        // Click with params but no page; report copies the map.
        report(TYPE_CLICK, eventId, null, params);
    }

    public static void clickEvent(String eventId) {
        report(TYPE_CLICK, eventId, null, null);
    }

    public static void customEvent(String eventId, String page) {
        report(TYPE_CUSTOM, eventId, page, null);
    }

    /** Same as customEvent (the partner destination change's name for it). */
    public static void custom(String eventId, String page, Map<String, String> params) {
        // Delegates to the three-argument customEvent, a TYPE_CUSTOM event.
        customEvent(eventId, page, params);
    }

    public static void customEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_CUSTOM, eventId, page, params);
    }

    public static void reportEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    /** A page view with the caller's values (same as trackPageShow). */
    public static void doPV(String eventId, String page, Map<String, String> params) {
        // Sent as TYPE_PAGE, not TYPE_SHOW.
        trackPageShow(eventId, page, params);
    }

    public static void doPVWithObject(Object page, String eventId, String pageName, Map<String, String> params) {
        // Delegates to trackPageEvent with unchanged arguments.
        trackPageEvent(page, eventId, pageName, params);
    }

    /** A page view of the page object (its class name as the page) with the caller's values. */
    public static void trackPageEvent(Object page, String eventId, String pageName, Map<String, String> params) {
        // Page name order: pageName if given, else the object's simple class name, else null.
        // Example: pageName null and an OrderActivity object give OrderActivity.
        report(TYPE_PAGE, eventId, pageName != null ? pageName : page == null ? null : page.getClass().getSimpleName(), params);
    }

    public static void trackEventWithoutParams(String eventId, String page) {
        // Same as trackEvent(eventId, page).
        report(TYPE_EVENT, eventId, page, null);
    }

    public static void pageStart(Object page, String eventId) {
        trackPageStart(page, eventId);
    }

    public static void pageEnd(Object page, String eventId) {
        // No parameters besides action=end.
        trackPageEnd(page, eventId);
    }

    /** Page end with the page's own values added to action=end. */
    public static void pageEnd(Object page, String eventId, Map<String, String> params) {
        // The caller's map is copied before action=end is written, so {action=x, id=1} becomes
        // {action=end, id=1} and the caller keeps its own map.
        Map<String, String> kv = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        kv.put("action", "end");
        report(TYPE_PAGE, eventId, page == null ? null : page.getClass().getSimpleName(), kv);
    }

    public static void trackClick(String eventId, String page) {
        report(TYPE_CLICK, eventId, page, null);
    }

    public static void trackClickWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void trackShowWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void trackSimpleShow(String eventId) {
        report(TYPE_SHOW, eventId, null, null);
    }

    public static void trackCustom(String eventId) {
        report(TYPE_CUSTOM, eventId, null, null);
    }

    /**
     * The outcome of an action (a permission asked, a request made), sent as an event.
     */
    public static void trackResult(String eventId, String page, Map<String, String> params) {
        // Outcomes are plain TYPE_EVENT events; nothing marks success or failure beyond the
        // caller's params.
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void event(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void trackShare(String eventId) {
        // Shares are plain TYPE_EVENT events with no page or params.
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void trackError(String eventId, String page, Map<String, String> params) {
        // Sent as TYPE_ERROR, as is reportErrorEvent.
        report(TYPE_ERROR, eventId, page, params);
    }

    /**
     * 时长事件
     *
     * @param startTime 开始时间（毫秒）
     * @param endTime   结束时间（毫秒）
     */
    public static void trackDuration(String eventId, String page, long startTime, long endTime, Map<String, String> params) {
        // Timed events bypass report and its type argument, going to the dispatcher's
        // reportTimedEvent instead.
        TrackDispatcher d = dispatcher;
        if (d == null) {
            Logger3.debug(TAG, "track not init, drop event:" + eventId);
            return;
        }
        Map<String, String> kv = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        // The duration is clamped at zero: start 1000 and end 3500 give 2500, while an end before
        // the start, such as 5000 then 4000, gives 0.
        d.reportTimedEvent(eventId, page, startTime, Math.max(0L, endTime - startTime), kv);
    }

    /**
     * 启动 / 设备事件
     */
    public static void trackEvent(TrackEvent event) {
        // Overload taking a TrackEvent object, separate from the String event id overloads.
        sendDeviceEvent(event);
    }

    public static void sendDeviceEvent(TrackEvent event) {
        TrackDispatcher d = dispatcher;
        // A null event is dropped with the same not-init message as a missing dispatcher.
        if (d == null || event == null) {
            Logger3.debug(TAG, "track not init, drop device event");
            return;
        }
        d.reportEvent(event);
    }

    // ---------------- 页面 ----------------

    public static void registerPage(TrackPage page) {
        if (page == null) {
            return;
        }
        // The lock guards the WeakHashMap, which is not thread-safe; an existing entry is kept, so
        // registering again does not reset a running show time.
        synchronized (pages) {
            if (!pages.containsKey(page)) {
                pages.put(page, 0L);
            }
        }
    }

    public static void unregisterPage(TrackPage page) {
        synchronized (pages) {
            // Removes the page's timing; a page that is never unregistered is still dropped by the
            // WeakHashMap once its object is garbage collected.
            pages.remove(page);
        }
    }

    public static void pageShow(TrackPage page) {
        if (page == null) {
            return;
        }
        synchronized (pages) {
            // Overwrites any earlier time and needs no prior registration, so showing an unknown
            // page starts timing it too. Example: elapsedRealtime 20000 is stored as the show
            // time.
            pages.put(page, SystemClock.elapsedRealtime());
        }
    }

    /**
     * 上报页面从显示到隐藏的时长；未显示过的页面不上报
     */
    public static void pageHide(TrackPage page) {
        if (page == null) {
            return;
        }
        long shownAt;
        // Read and reset happen under one lock, so a second hide for the same show reads 0 and
        // reports nothing.
        synchronized (pages) {
            Long time = pages.get(page);
            shownAt = time == null ? 0L : time;
            if (time != null) {
                pages.put(page, 0L);
            }
        }
        // Zero or missing means the page was never shown, is already hidden, or is not in the map.
        if (shownAt <= 0) {
            return;
        }
        // elapsedRealtime is monotonic, so changing the wall clock does not distort the duration.
        // Example: shown at 20000 and hidden at 23500 gives 3500, so the start is set 3500 before
        // end.
        long duration = SystemClock.elapsedRealtime() - shownAt;
        long end = TrackUtils2.currentTimeMillis();
        // The full class name is the event id and the simple name the page, so for class
        // OrderActivity in package p the id is p.OrderActivity and the page OrderActivity.
        String name = page.getClass().getName();
        // provideTrackMap may return null; trackDuration then sends an empty map.
        trackDuration(name, page.getClass().getSimpleName(), end - duration, end, page.provideTrackMap());
    }

    public static void onClick(String eventId, Map<String, String> params) {
        report(TYPE_CLICK, eventId, null, params);
    }

    public static void onClick(String eventId, String page, Map<String, String> params) {
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void clickEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void trackClickSimple(String eventId) {
        report(TYPE_CLICK, eventId, null, null);
    }

    public static void onShow(String eventId, Map<String, String> params) {
        // Show event with params but no page.
        report(TYPE_SHOW, eventId, null, params);
    }

    public static void showEvent(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void showEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void showEventWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    /**
     * The public report overloads share the private method's name and are told apart by their
     * parameter types; each fixes TYPE_EVENT.
     */
    public static void report(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void report(String eventId, Map<String, String> params) {
        // Event with params and no page.
        report(TYPE_EVENT, eventId, null, params);
    }

    public static void trackWithLabel(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void reportWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void reportCustom(String eventId, String page, Map<String, String> params) {
        // Custom counterpart of reportWithParams.
        report(TYPE_CUSTOM, eventId, page, params);
    }

    public static void report(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    /**
     * An event of the given type (TYPE_EVENT, TYPE_CLICK, TYPE_SHOW ...).
     */
    public static void reportWithType(String eventId, String page, int type, Map<String, String> params) {
        // Like track with an int type: the type goes through unchecked.
        report(type, eventId, page, params);
    }

    public static void reportShow(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackShowNoParams(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackClickNoParams(String eventId, String page) {
        report(TYPE_CLICK, eventId, page, null);
    }

    public static void exposureWithParams(String eventId, String page, Map<String, String> params) {
        // exposure, trackExpose and their variants all report TYPE_SHOW.
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void trackExpose(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void trackExpose(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackExposeWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    /**
     * An event of the given type (TYPE_EVENT, TYPE_CLICK, TYPE_SHOW ...).
     */
    public static void trackEventWithType(String eventId, String page, int type, Map<String, String> params) {
        // Same as reportWithType, with the same argument order.
        report(type, eventId, page, params);
    }

    public static void trackShowEvent(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void trackExposure(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void customEvent(String eventId) {
        report(TYPE_CUSTOM, eventId, null, null);
    }

    public static void event(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void sendEvent(String eventId) {
        report(TYPE_EVENT, eventId, null, null);
    }

    public static void eventWithParams(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void reportEvent(String eventId, String page) {
        report(TYPE_EVENT, eventId, page, null);
    }

    public static void trackPageShow(String eventId, String page) {
        // The two-argument trackPageShow sends a TYPE_PAGE event with no parameters.
        report(TYPE_PAGE, eventId, page, null);
    }

    public static void trackShowEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static void trackClickEvent(String eventId, String page, Map<String, String> params) {
        // The three-argument trackClickEvent keeps page and params, unlike the one-argument form.
        report(TYPE_CLICK, eventId, page, params);
    }

    public static void exposure(String eventId, String page) {
        report(TYPE_SHOW, eventId, page, null);
    }

    public static void exposure(String eventId, String page, Map<String, String> params) {
        report(TYPE_SHOW, eventId, page, params);
    }

    public static String getOaid() {
        // Delegates to Tracker.getOaid and does not depend on init.
        return Tracker.getOaid();
    }

    public static void onCustomEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_CUSTOM, eventId, page, params);
    }

    public static void onStat(String eventId, String page, Map<String, String> params) {
        // onStat events are plain TYPE_EVENT.
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void trackEventWithMap(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    public static void reportErrorEvent(String eventId, String page, Map<String, String> params) {
        // Sent as TYPE_ERROR, like trackError.
        report(TYPE_ERROR, eventId, page, params);
    }

    public static void onEvent(String eventId, String page, Map<String, String> params) {
        report(TYPE_EVENT, eventId, page, params);
    }

    // reportEvent under the name the rideshare pages call
    public static void reportEventWithParams(String eventId, String page, Map<String, String> params) {
        // Goes through the three-argument reportEvent, a TYPE_EVENT event.
        reportEvent(eventId, page, params);
    }
}
