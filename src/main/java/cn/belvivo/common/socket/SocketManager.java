/*
 * Manages one long-lived TCP connection, run by NettyService, for the logged-in user. It routes
 * incoming messages by command id. init must run first to capture the context, bind and heartbeat
 * payloads, and host settings. After that, register or connect start the service. The request
 * listener set in connect handles bind results, log upload, hotfix, routing, recovery and notice
 * commands, then hands other messages to MsgListeners. All state is static and shared. A handler
 * on the main looper schedules the reconnect after a failed bind and the delayed recovery.
 */
package cn.belvivo.common.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import branonix.sdk.msgui.MarketingNotifier;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicSdk2;
import belvivo.sdk.log.LogReporter;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.log.ReportCallback;
import belvivo.sdk.netty.NettyClient;
import belvivo.sdk.netty.NettyService;
import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.ConnectionCallback;
import belvivo.sdk.netty.callback.RequestListener;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.dto.RecoveryInfo;
import belvivo.sdk.recovery.dto.RecoveryInfoData;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.yaw.callback.EventCallback;
import belvivo.sdk.yaw.core.YawManager;
import belvivo.sdk.yaw.en.UXYawEnvent;

import cn.belvivo.common.config.CommonDetectorConfig;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.notice.NoticeManager;
import cn.belvivo.common.utils.ActivityLifecycleTracker;
import cn.belvivo.common.utils.HotfixHelper;
import cn.belvivo.common.utils.SocketErrorFilter;
import cn.belvivo.common.utils.XlogFileFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SocketManager {
    /**
     * Application context kept from init, and null until then. disconnect does nothing while it is
     * null.
     */
    private static Context appContext;
    /**
     * Set to the user's phone in init only when logged in. connect does nothing while it is empty.
     */
    private static String heartContent;
    private static String bindContent;
    private static String host;
    private static int port;
    private static int readerIdleTime;
    private static String versionCode;

    /**
     * Cause ids that want the connection kept up. While this list is non-empty, background
     * messages still reach the listeners registered under these ids.
     */
    private static ArrayList<Integer> registeredIds = new ArrayList<>();
    /**
     * Listeners keyed by a caller-chosen non-zero int. A later registration with the same key
     * replaces the earlier one.
     */
    private static HashMap<Integer, MsgListener> msgListeners = new HashMap<>();
    /**
     * Runs on the main thread. Message 111 is posted 1000 ms after a bind reply with code "10002",
     * and it reconnects only if the user is still logged in when it fires.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // delayed reconnect after a failed bind
            if (msg.what == 111 && UserPrefs.isLogin()) {
                connect();

            }
        }
    };

    /**
     * Adding an id twice is ignored. The connection is attempted only when the user is logged in.
     */
    public static void register(int caouseId) {

        if (registeredIds != null) {
            if (registeredIds.contains(caouseId)) {
                return;
            }
            registeredIds.add(caouseId);
        }

        if (UserPrefs.isLogin()) {
            connect();
        }
    }

    /**
     * One-shot flags for the process. firstReport is shared by the error path and both bind-result
     * paths, so whichever of them happens first sends its report and the others stay silent.
     */
    private static boolean firstConnect = true;
    private static boolean firstReport = true;

    /**
     * Starts NettyService with the payloads captured in init plus a BindDTO built now. It then
     * installs the Yaw event callback and the NettyClient request listener. If heartContent is
     * empty or the user is logged out, nothing happens.
     */
    public static void connect() {
        if (!TextUtils.isEmpty(heartContent) && UserPrefs.isLogin()) {
            if (firstConnect) {
                TrackUtil2.track("F000234", "");
                TrackUtil2.track("F000284", "");
                firstConnect = false;
            }
            Intent intent = new Intent(appContext, NettyService.class);
            intent.putExtra("bindContent", bindContent);
            intent.putExtra("heartContent", heartContent);
            // The casts pick the short overload of putExtra, so bindCmd and heartCmd are stored as
            // short extras rather than ints.
            intent.putExtra("bindCmd", (short) 1101);
            intent.putExtra("heartCmd", (short) 1002);
            Logger3.i("SocketUtils", "sHeartContent:" + heartContent);
            intent.putExtra("host", host);
            intent.putExtra("port", port);
            intent.putExtra("sReaderIdleTime", readerIdleTime);
            intent.putExtra("sVersionCode", versionCode);
            BindDTO bindDTO = new BindDTO();
            bindDTO.setAppVersion(VersionUtils.getVersionName(CommonUtil.getContext()) + "");
            if (UserHelper.isLogin()) {
                bindDTO.setUsrId(UserHelper.getUserInfo().getPhone());
                bindDTO.setToken(UserHelper.getUserInfo().getToken());
                // A failure reading the id is swallowed, so the bind goes ahead without a uid.
                try {
                    bindDTO.setUid(UserHelper.getUserInfo().getId());
                } catch (Throwable e) {
                }
            }
            // City is set only when a cached location exists. Otherwise the DTO leaves it unset.
            if (LocationHelper.getCachedLocation() != null) {
                bindDTO.setCity(LocationHelper.getCachedLocation().getCityCode());
            }
            bindDTO.setDeviceId(DeviceUtil.getDeviceId());
            bindDTO.setClientType("210");
            bindDTO.setEnvTag("");
            intent.putExtra("sTcpBindContent", bindDTO);
            try {
                appContext.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Maps four Yaw passage events to tracking ids. Any other event is ignored.
            YawManager.getHolder().setListener(new EventCallback() {
                @Override
                public void onEvent(UXYawEnvent uxYawEnvent, HashMap<String, String> hashMap) {
                    if (uxYawEnvent == UXYawEnvent.PASSAGE_RECIEVE_TCP) {
                        TrackUtil2.trackCustom("F000017", null, hashMap);
                    } else if (uxYawEnvent == UXYawEnvent.PASSAGE_REQUEST_YAW) {
                        TrackUtil2.trackCustom("F000018", null, hashMap);
                    } else if (uxYawEnvent == UXYawEnvent.PASSAGE_CONFIRM_YAW) {
                        TrackUtil2.trackCustom("F000020", null, hashMap);
                    } else if (uxYawEnvent == UXYawEnvent.PASSAGE_SHOW_YAW) {
                        TrackUtil2.trackCustom("F000019", null, hashMap);
                    }
                }
            });

            NettyClient.getInstance().setRequestListener(new RequestListener() {
                @Override
                public void onStatus(int i) {
                    // Status 1 arriving after logout stops the service, so a logged-out user keeps
                    // no connection.
                    if (i == 1 && !UserPrefs.isLogin()) {
                        disconnect();
                    }
                }

                @Override
                public void onStart() {

                }

                // Logged as illegal parameters. It records EVENT_TCP_ILLEGAL_PARAMS, whose
                // threshold is 1, and stops the service.
                @Override
                public void onComplete() {
                    Logger3.i("SocketUtils", "illegalParams");
                    try {
                        UXDetector.event(CommonDetectorConfig.EVENT_TCP_ILLEGAL_PARAMS);
                        disconnect();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        if (!SocketErrorFilter.shouldIgnore(e) && ActivityStateMonitor.isAppOnForeground()) {
                            UXDetector.event(CommonDetectorConfig.EVENT_TCP_ERROR);
                        }
                        if (firstReport) {
                            HashMap<String, String> param = new HashMap();
                            param.put("param1", "2");
                            param.put("param2", "");
                            param.put("param3", e.getMessage());
                            // Host and port are joined with no separator here, while the
                            // bind-failure report below puts "+" between them.
                            param.put("param4", EnvHelper.getSocketHost() + EnvHelper.getSocketPort());
                            TrackUtil2.trackWithParams("F000230", "", param);
                            TrackUtil2.track("F000286", "");
                            firstReport = false;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("message", e.getMessage());
                        map.put("case", e.toString());
                        TrackUtil2.trackWithParams("F000060", null, map);
                    } catch (Exception e1) {
                    }
                }

                // Logged as token expiry. The service is stopped and no reconnect is scheduled.
                @Override
                public void onResponse(String message) {
                    Logger3.i("SocketUtils", "tokenExpire:" + message);
                    disconnect();
                }

                @Override
                public void onMessage(Msg msg) {
                    if (msg == null) {
                        return;
                    }
                    YawManager.getInstance().onMessage(msg);
                    DynamicSdk2.reportUserInfo(msg.getCmd(), msg.getContent());
                    // Handles the bind reply. Only codes "10002" and "0" take action, and every
                    // -1101 message returns without reaching the listeners.
                    if (msg.getCmd() == -1101) {
                        com.alibaba.fastjson.JSONObject bindJson = JSON.parseObject(msg.getContent());
                        String result = bindJson.getString("code");
                        switch (result) {
                            case "10002":
                                if (firstReport) {
                                    //TcpAuthFailed&返回值
                                    HashMap<String, String> param = new HashMap();
                                    param.put("param1", "2");
                                    param.put("param2", msg.getCmd() + "");
                                    param.put("param3", "");
                                    param.put("param4", EnvHelper.getSocketHost() + "+" + EnvHelper.getSocketPort());
                                    TrackUtil2.trackWithParams("F000230", "", param);
                                    TrackUtil2.track("F000273", "");
                                    firstReport = false;
                                }
                                // Stops the service first, then posts message 111 to reconnect in
                                // 1000 ms.
                                disconnect();
                                Message message = Message.obtain();
                                message.what = 111;
                                handler.sendMessageDelayed(message, 1000);
                                break;
                            case "0":
                                if (firstReport) {
                                    //TcpLinkSuccess
                                    TrackUtil2.track("F000230", "");
                                    TrackUtil2.track("F000271", "");
                                    firstReport = false;
                                }
                                // On a successful bind: posts BindSuccessEvent, fetches marketing
                                // content if the user is logged in, refreshes Yaw, and sends a
                                // one-time F000159 if the tracker had flagged a background event.
                                EventBus.getDefault().post(new BindSuccessEvent());
                                if (UserPrefs.isLogin()) {
                                    MarketingNotifier.fetchAndShow(appContext, EnvHelper.getBaseCap(), AppSettings.getFallbackCityCode());
                                }
                                YawManager.getInstance().refresh();
                                if (ActivityLifecycleTracker.sentBackgroundEvent) {
                                    ActivityLifecycleTracker.sentBackgroundEvent = false;
                                    HashMap<String, String> param = new HashMap();
                                    param.put("param1", "2");
                                    TrackUtil2.trackWithParams("F000159", null, param);
                                }
                                break;
                        }
                        return;
                    }

                    // Log upload request. When "logTime" is present, a non-empty array and a logId
                    // are required, or nothing is uploaded, and the listed times build an
                    // XlogFileFilter. When "logTime" is absent, "recentDay" is used if present. If
                    // neither key is present, the upload still runs with only the package, device,
                    // base CAP and optional user id set.
                    if (msg.getCmd() == -5100 && !TextUtils.isEmpty(msg.getContent())) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msg.getContent());
                        if (jsonObject == null) {
                            return;
                        }
                        LogReporter.ReportParams reportParams = new LogReporter.ReportParams();
                        reportParams.setPackageName(CommonUtil.getContext().getPackageName());
                        reportParams.setDeviceId(DeviceUtil.getDeviceId());
                        reportParams.setBaseCap(EnvHelper.getBaseCap());
                        if (jsonObject.containsKey("logTime")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("logTime");
                            String logId = jsonObject.getString("logId");
                            if (jsonArray == null || jsonArray.size() < 1 || TextUtils.isEmpty(logId)) {
                                return;
                            }
                            ArrayList<String> timeList = new ArrayList<>();
                            for (int i = 0, len = jsonArray.size(); i < len; i++) {
                                timeList.add(jsonArray.getString(i));
                            }
                            reportParams.setLogId(logId);
                            reportParams.setFileFilter(new XlogFileFilter(timeList));
                        } else if (jsonObject.containsKey("recentDay")) {
                            int recentDay = jsonObject.getIntValue("recentDay");
                            reportParams.setRecentDay(recentDay);
                        }
                        if (UserPrefs.getUser() != null) {
                            reportParams.setUserId(UserPrefs.getUser().getId() + "");
                        }
                        uploadLog(reportParams);
                        return;
                    }
                    if (msg.getCmd() == -5101) {
                        //下发检测热修复
                        HotfixHelper.scheduleDelayedHotfixCheck();
                        return;
                    }
                    // Routes the "url" field through Router. Parse or dispatch failures are only
                    // printed.
                    if (msg.getCmd() == -5102) {
                        Logger3.i("SocketUtils", "收到 -5102");
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(msg.getContent());
                            String url = jsonObject1.getString("url");
                            Logger3.i("SocketUtils", " -5102 url:" + url);
                            Router.dispatch(url);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        return;
                    }
                    // Defers recovery by a random delay. nextInt(300) gives 0 to 299, so adding 1
                    // gives 1 to 300 seconds; for example a draw of 299 becomes 300 s, which is
                    // 300000 ms.
                    if (msg.getCmd() == -5105) {
                        if (handler != null) {
                            // random delay of 1 to 300 seconds
                            int delaySeconds = new Random().nextInt(300) + 1;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.i("SocketUtils", "收到应用恢复tcp");
                                    RecoveryInfo recoveryInfo = new RecoveryInfo();
                                    try {
                                        RecoveryInfoData recoveryInfoData = JSON.parseObject(msg.getContent(), RecoveryInfoData.class);
                                        recoveryInfo.setCode(0);
                                        recoveryInfo.setData(recoveryInfoData);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    } finally {
                                        RecoveryManager.onTcpRecovery(recoveryInfo);
                                    }

                                }
                            }, delaySeconds * 1000);

                        }
                    } else if (msg.getCmd() == -5104) {
                        NoticeManager.getInstance().handleNoticeJson(msg.getContent());
                    } else if (msg.getCmd() == -5106) {
                        NoticeManager.getInstance().clearNotice(msg.getContent());
                    }

                    // Command -1002, the negative of the heartbeat id 1002 passed to the service,
                    // stops here and never reaches the listeners.
                    if (msg.getCmd() == -1002) {
                        return;
                    }

                    if (msgListeners == null || msgListeners.size() == 0) {
                        return;
                    }

                    // In the foreground all listeners are tried in HashMap key order, which is
                    // unspecified. The loop stops at the first one that returns true. A listener
                    // that throws is logged and skipped.
                    if (ActivityStateMonitor.isAppOnForeground()) {
                        HashMap<String, String> param = new HashMap();
                        param.put("param1", "1");
                        TrackUtil2.trackWithParams("F5571465", null, param);

                        for (Integer integer : msgListeners.keySet()) {
                            try {
                                MsgListener msgListener = msgListeners.get(integer);
                                if (msgListener != null) {
                                    if (msgListener.onMsgReceived(msg)) {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.error("socket", "listener回调抛异常");
                                e.printStackTrace();
                            }
                        }
                    } else if (hasRegisteredIds()) {
                        HashMap<String, String> param = new HashMap();
                        param.put("param1", "2");
                        TrackUtil2.trackWithParams("F5571465", null, param);

                        for (Integer regisId : registeredIds) {
                            if (regisId != null) {
                                MsgListener msgListener = msgListeners.get(regisId);
                                if (msgListener != null) {
                                    msgListener.onMsgReceived(msg);
                                }
                            }
                        }
                    }

                    // Reached only when msgListeners is non-empty, because the empty case returned
                    // above.
                    if (msg.getCmd() == -1085) {
                        MarketingNotifier.showFromJson(appContext, msg.getContent());
                    }
                }

            });

        }

    }

    /**
     * Stopping NettyService ends the connection. Before init, appContext is null and this returns
     * at once.
     */
    public static void disconnect() {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(appContext, NettyService.class);
        try {
            appContext.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the live list, so changes made by callers affect connection bookkeeping.
     */
    public static List<Integer> getRegisteredIds() {
        return registeredIds;
    }

    public static boolean hasRegisteredIds() {
        return registeredIds != null && registeredIds.size() > 0;
    }

    /**
     * Captures the application context and the connection settings. The bind and heartbeat
     * payloads are filled only if the user is logged in at this point. If the user logs in later,
     * connect stays inert until init runs again. bindContent joins phone, token and best city code
     * with ";".
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (UserPrefs.isLogin()) {
            heartContent = UserPrefs.getUser().getPhone();
            bindContent = UserPrefs.getUser().getPhone() + ";" + UserPrefs.getUser().getToken() + ";" + AppSettings.getBestCityCode();
        }
        //全局
        host = EnvHelper.getSocketHost();
        port = EnvHelper.getSocketPort();
        readerIdleTime = 15;
        versionCode = VersionUtils.getVersionName(CommonUtil.getContext());
    }

    /**
     * Null listeners and key 0 are rejected without notice.
     */
    public static void registerMsgListener(int key, MsgListener msgListener) {
        if (msgListener == null) {
            return;
        }
        if (key == 0) {
            return;
        }
        msgListeners.put(key, msgListener);
    }

    @SuppressLint("NumberParseDetector")
    public static void unregister(int causeId) {
        if (registeredIds != null) {
            registeredIds.remove((Integer) causeId);
        }

        if ((registeredIds == null || registeredIds.size() == 0) && !ActivityStateMonitor.isAppOnForeground()) {
            disconnect();
        }
    }

    /**
     * Sends through the NettyClient singleton, whatever the state of the service.
     */
    public static void sendMsg(Msg msg, ConnectionCallback connectionCallback) {
        NettyClient.getInstance().send(msg, connectionCallback);
    }

    public static void unRegisterMsgListener(MsgListener msgListener) {
        if (msgListener == null) {
            return;
        }
        // listeners are matched by identity, so look up the key by iterating
        for (Integer key : msgListeners.keySet()) {
            try {
                MsgListener msgListener2 = msgListeners.get(key);
                if (msgListener2 == null || msgListener2 != msgListener) {
                    continue;
                }
                msgListeners.remove(key);
                break;
            } catch (Exception e) {
                Logger2.error("socket", "listener unRegisterMsgListener异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the LogReporter upload with callbacks that do nothing, so the outcome is not
     * observed.
     */
    private static void uploadLog(LogReporter.ReportParams reportParams) {
        LogReporter.getInstance().upload(CommonUtil.getContext(), reportParams, new ReportCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onProgress(long fileCount, long totalSize) {
            }

            @Override
            public void onFailure(String message, String code) {
            }
        });
    }

}
