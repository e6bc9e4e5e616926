/*
 * Coordinates app recovery through static state. init stores the application context, the listener
 * and the persisted disabled flag, and registerManager collects named tasks. fetchRecoveryMode
 * posts app and device details to the recovery service on a background thread, and the parsed
 * RecoveryInfo is then handled on the main thread. handleRecovery skips ids already recovered,
 * then opens the recovery screen, runs the actions of tasks with uploaded data, or runs the
 * server-listed action keys. Executors are looked up by key in a fixed table, and postRecoveryId
 * reports a finished recovery so the stored id can be cleared. init must run before fetching.
 */
package belvivo.sdk.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.recovery.action.CacheCleanAction;
import belvivo.sdk.recovery.action.ConfigCenterAction;
import belvivo.sdk.recovery.action.CustomAction;
import belvivo.sdk.recovery.action.MaterialUpdateAction;
import belvivo.sdk.recovery.action.PatchFetchAction;
import belvivo.sdk.recovery.action.RecoveryAction;
import belvivo.sdk.recovery.action.RecoveryExecutor;
import belvivo.sdk.recovery.dto.CustomData;
import belvivo.sdk.recovery.dto.RecoveryInfo;
import belvivo.sdk.recovery.dto.RecoveryInfoData;
import belvivo.sdk.recovery.log.RecoveryLog;
import belvivo.sdk.recovery.log.RecoveryPrefs;
import belvivo.sdk.recovery.notice.RecoveryCache;
import belvivo.sdk.recovery.task.RecoveryTask;
import belvivo.sdk.recovery.ui.UXRecoveryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecoveryManager {
    private static final String LOG_KEY_DEVICE_ID = "deviceId";
    private static final String LOG_KEY_RECONVERY_ID = "recoveryId";
    private static final String LOG_KEY_APP_KEY = "appKey";
    private static final String LOG_KEY_APP_VERSION = "appVersion";
    private static final String LOG_KEY_APP_VERSION_CODE = "appVersionCode";
    /**
     * Read by jumpToRecoveryUI, and set back to false by clearRecoveryMode. While it is true, the
     * recovery screen is not opened again.
     */
    public static boolean inRecoveryMode = false;
    /**
     * Loaded from preferences in init and saved by setRecoveryDisabled. When true,
     * fetchRecoveryMode and enterRecoveryModeIfNeed return at once.
     */
    private static boolean recoveryDisabled = false;
    /**
     * Written on a background thread by fetchRecoveryMode and read on the main thread afterwards.
     * It is null before the first successful fetch and after clearRecoveryMode.
     */
    public static RecoveryInfo recoveryInfo;
    private static HashMap<String, RecoveryTask> modules = new HashMap<>();
    /**
     * Maps each RecoveryAction value to its executor. Lookups with an unknown key return null, and
     * callers skip them.
     */
    private static HashMap<String, RecoveryExecutor> actions = new HashMap<>();
    private static ArrayList<RecoveryInterceptor> interceptors = new ArrayList<>();
    /**
     * Lets background HTTP callbacks run the follow-up handling on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static RecoveryListener listener;

    static {
        // Each executor is a single shared instance, so setParam on the custom action changes its
        // state for every later caller.
        actions.put(RecoveryAction.CACHEDDATA_DELETE.getValue(), new CacheCleanAction());
        actions.put(RecoveryAction.CONFIGURATION_UPDATE.getValue(), new ConfigCenterAction());
        actions.put(RecoveryAction.HOTFIX.getValue(), new PatchFetchAction());
        actions.put(RecoveryAction.MATERIAL_UPDATE.getValue(), new MaterialUpdateAction());
        actions.put(RecoveryAction.CUSTOM_ACTION.getValue(), new CustomAction());
    }

    static void onRecoveryFetched() {
        handleRecovery();
    }

    public static void addInterceptor(RecoveryInterceptor interceptor) {
        if (null != interceptor) {
            interceptors.add(interceptor);
        }
    }

    /**
     * Because the stored id is cleared here, a later fetch carrying the same server id is no
     * longer skipped by handleRecovery. Only tasks that report uploaded data are cleared.
     */
    public static void clearRecoveryMode() {
        RecoveryLog.log("clearRecoveryMode");
        RecoveryPrefs.clearRecoveryId();
        recoveryInfo = null;
        inRecoveryMode = false;
        Iterator iterator = modules.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            RecoveryTask task = modules.get(key);
            if (task != null && task.isUploaded()) {
                task.clear();
            }
        }
        if (null != listener) {
            listener.logEvent("F1005040", null);
        }
    }

    /**
     * Returns true when at least one registered task reports uploaded data. The actions of those
     * tasks are merged and deduplicated through a HashSet, which also loses their order; for
     * example, [HOTFIX, CACHEDDATA_DELETE] and [HOTFIX] give two distinct actions. With
     * showRecoveryUI the screen receives them; otherwise they run here. Any throwable is printed,
     * and the result computed so far is returned.
     */
    public static boolean enterRecoveryModeIfNeed(boolean showRecoveryUI) {
        RecoveryLog.log("enterRecoveryModeIfNeed:" + showRecoveryUI);
        boolean result = false;
        if (recoveryDisabled) {
            RecoveryLog.log("应用恢复，当前配置关闭，不进入恢复模式");
            return result;
        }
        try {
            ArrayList<RecoveryAction> selectedActions = new ArrayList<>();
            ArrayList<String> selectedModules = new ArrayList<>();
            Iterator iterator = modules.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                RecoveryTask task = modules.get(key);
                if (task != null && task.isUploaded()) {
                    result = true;
                    selectedActions.addAll(task.getActions());
                    selectedModules.add(task.getName());
                }
            }
            HashSet set = new HashSet(selectedActions);
            selectedActions.clear();
            selectedActions.addAll(set);
            // A non-empty custom payload in the fetched info runs once here, whether or not any
            // task qualifies. Errors are swallowed so they cannot stop the rest of the method. If
            // CUSTOM_ACTION is also among the selected actions, it runs again in the loop below.
            try {
                if (recoveryInfo != null && recoveryInfo.getData() != null && !TextUtils.isEmpty(recoveryInfo.getData().getCustom())) {
                    CustomAction customAction = (CustomAction) actions.get(RecoveryAction.CUSTOM_ACTION.getValue());
                    customAction.setParam(recoveryInfo.getData().getCustom());
                    customAction.execute();
                }
            } catch (Throwable t) {
            }
            if (result) {
                if (showRecoveryUI) {
                    jumpToRecoveryUI(selectedActions, selectedModules, null);
                } else {
                    Iterator actionIterator = selectedActions.iterator();
                    while (true) {
                        if (!actionIterator.hasNext()) {
                            break;
                        }
                        RecoveryAction recoveryAction = (RecoveryAction) actionIterator.next();
                        RecoveryExecutor action = actions.get(recoveryAction.getValue());
                        // Hands the custom executor the latest payload before it runs, because the
                        // instance is shared.
                        if (recoveryInfo != null && recoveryInfo.getData() != null && action instanceof CustomAction) {
                            ((CustomAction) action).setParam(recoveryInfo.getData().getCustom());
                        }
                        if (null != action) {
                            action.execute();
                        }
                    }
                    // Tasks are cleared only after their actions ran. A later call then returns
                    // false until some task reports uploaded data again.
                    Iterator moduleIterator = modules.keySet().iterator();
                    while (true) {
                        if (!moduleIterator.hasNext()) {
                            break;
                        }
                        String key = (String) moduleIterator.next();
                        RecoveryTask task = modules.get(key);
                        if (task != null && task.isUploaded()) {
                            task.clear();
                        }
                    }
                }
            } else {
                RecoveryLog.log("result is false");
            }
            RecoveryLog.log("enterRecoveryModeIfNeed showUI:" + showRecoveryUI + "  result:" + result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Runs the executor for each key in list order and skips unknown keys. The recovery id is
     * reported only when the custom JSON has reportRecovery equal to 1. A null or empty list does
     * nothing. A throwable from any action stops the remaining actions and skips the report.
     */
    public static void executeActions(ArrayList<String> keys) {
        RecoveryLog.log("executeHandlerWithKeys keys");
        if (keys != null && keys.size() >= 1) {
            try {
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    RecoveryExecutor action = actions.get(it.next());
                    if (recoveryInfo != null && recoveryInfo.getData() != null && action instanceof CustomAction) {
                        ((CustomAction) action).setParam(recoveryInfo.getData().getCustom());
                    }
                    if (action != null) {
                        action.execute();
                    }
                }
                if (recoveryInfo != null && recoveryInfo.getData() != null && !TextUtils.isEmpty(recoveryInfo.getData().getCustom())) {
                    CustomData customData = JSON.parseObject(recoveryInfo.getData().getCustom(), CustomData.class);
                    if (customData != null && customData.getReportRecovery() == 1) {
                        postRecoveryId(recoveryInfo.getData().getRecoveryId());
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static RecoveryListener getListener() {
        return listener;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Uses the id cached in preferences first and asks DeviceUtil only when none is stored, saving
     * the new id for later calls. If DeviceUtil throws, the empty stored value is returned.
     */
    private static String getDeviceIdentity() {
        String deviceIdentity = RecoveryPrefs.getDeviceId();
        if (!TextUtils.isEmpty(deviceIdentity)) {
            return deviceIdentity;
        }
        try {
            deviceIdentity = DeviceUtil.getDeviceId();
            RecoveryPrefs.setDeviceId(deviceIdentity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return deviceIdentity;
    }

    /**
     * An empty name returns null without looking in the map.
     */
    public static RecoveryTask getManager(String taskName) {
        return TextUtils.isEmpty(taskName) ? null : modules.get(taskName);
    }

    private static String getBaseUrl() {
        String url = "https://frontend.service.example/";
        try {
            url = EnvHelper.getHotfixHost();
        } catch (Throwable th) {
        }
        return !url.endsWith("/") ? url + "/" : url;
    }

    /**
     * Builds the request on the calling thread, which reads appContext, and runs the blocking call
     * on AsyncTask's shared pool. A successful status replaces recoveryInfo with the parsed body,
     * and a failed status leaves the previous value. In both cases handleRecovery is then posted
     * to the main thread and works on whatever recoveryInfo holds. A network exception skips that
     * step.
     */
    public static void fetchRecoveryMode() {
        RecoveryLog.log("http getRecoveryMode");
        if (recoveryDisabled) {
            RecoveryLog.log("应用恢复，当前配置关闭，不进入恢复模式");
            return;
        }
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
        JSONObject params = new JSONObject();
        params.put(LOG_KEY_APP_KEY, appContext.getPackageName());
        params.put(LOG_KEY_APP_VERSION, RecoveryPrefs.getVersionName(appContext));
        params.put(LOG_KEY_APP_VERSION_CODE, Integer.valueOf(RecoveryPrefs.getVersionCode(appContext)));
        params.put(LOG_KEY_DEVICE_ID, getDeviceIdentity());
        params.put("osVersion ", Build.VERSION.RELEASE);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        Request request = new Request.Builder().url(getBaseUrl() + "hot-patch-service/getRecoveryMode").post(requestBody).build();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    Response response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        RecoveryLog.log("Response has data");
                        RecoveryManager.recoveryInfo = JSON.parseObject(response.body().string(), RecoveryInfo.class);
                    } else {
                        RecoveryLog.log("Error: " + response.code() + " " + response.message());
                        response.close();
                    }
                    RecoveryManager.mainHandler.post(new Runnable() {
                        public void run() {
                            try {
                                RecoveryManager.onRecoveryFetched();
                            } catch (Throwable t) {
                                RecoveryLog.log("getRecoveryMode Error:" + t.getMessage());
                                t.printStackTrace();
                            }
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                    RecoveryLog.log("getRecoveryMode 接口异常");
                }
            }
        });
    }

    /**
     * Acts only when the info carries a nonzero cmd. A locally stored id is reported as recovered
     * first, then compared with the server id; if they are equal, this recovery was already
     * handled and nothing more happens. Otherwise handleType 0 opens the screen with no preset
     * actions plus the server data, 1 runs task-based recovery without UI, and any other value
     * runs the server-listed keys.
     */
    private static void handleRecovery() {
        RecoveryLog.log("handleRecovery");
        if (recoveryInfo != null && recoveryInfo.getData() != null && recoveryInfo.getData().getCmd() != 0) {
            String localId = RecoveryPrefs.getRecoveryId();
            if (!TextUtils.isEmpty(localId)) {
                postRecoveryId(localId);
            }
            if (TextUtils.equals(localId, recoveryInfo.getData().getRecoveryId())) {
                RecoveryLog.log("当前服务端需要修复的id与本地已修复的id相同，忽略本次服务端行为");
                return;
            }
            switch (recoveryInfo.getData().getHandleType()) {
                case 0:
                    jumpToRecoveryUI(new ArrayList<RecoveryAction>(), new ArrayList<String>(), recoveryInfo.getData());
                    return;
                case 1:
                    enterRecoveryModeIfNeed(false);
                    return;
                default:
                    executeActions(recoveryInfo.getData().getActions());
                    return;
            }
        }
    }

    /**
     * With a null context nothing is stored. The application context is kept rather than the given
     * one, so the static field does not hold on to an activity.
     */
    public static void init(Context context, boolean isReleaseEnv, RecoveryListener recoveryListener) {
        if (context == null) {
            RecoveryLog.log("应用恢复组件需要初始化");
            return;
        }
        appContext = context.getApplicationContext();
        recoveryDisabled = RecoveryPrefs.isRecoveryDisabled();
        listener = recoveryListener;
        RecoveryCache.init(context);
    }

    /**
     * Skipped while inRecoveryMode is true. Interceptors are told recovery starts before the
     * launch. Actions are passed as their string values, module names under the "exception" extra,
     * and the server data, which may be null. NEW_TASK is needed because the launch uses the
     * application context, not an activity. The listener event is logged even if the launch threw.
     */
    private static void jumpToRecoveryUI(ArrayList<RecoveryAction> recoveryActions, ArrayList<String> modules, RecoveryInfoData data) {
        RecoveryLog.log("jumpUI");
        if (inRecoveryMode) {
            RecoveryLog.log("当前已进入恢复模式，无需重复进入");
            return;
        }
        notifyInterceptors();
        ArrayList result = new ArrayList<>();
        if (null != recoveryActions) {
            Iterator it = recoveryActions.iterator();
            while (it.hasNext()) {
                result.add(((RecoveryAction) it.next()).getValue());
            }
        }
        try {
            Intent intent = new Intent(appContext, UXRecoveryActivity.class);
            intent.putExtra("actions", result);
            intent.putExtra("exception", modules);
            intent.putExtra("recoveryInfoData", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Throwable t) {
            RecoveryLog.log("jumpUI error" + t.getMessage());
            t.printStackTrace();
        }
        if (null != listener) {
            listener.logEvent("F1005039", null);
        }
    }

    /**
     * Maps an action key to the progress text shown for it. Any other non-empty key, including the
     * custom one, gets the configuration text, and an empty key gives an empty string.
     */
    public static String getRecoveryMessage(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        switch (key) {
            case "materialUpdate":
                return "正在更新关键物料...";
            case "hotFix":
                return "正在拉取补丁...";
            case "cachedDataDelete":
                return "正在清理缓存...";
            default:
                return "正在更新配置...";
        }
    }

    /**
     * Calls onRecoveryStart on each interceptor in the order they were added, on the caller's
     * thread. An interceptor that throws stops the ones after it.
     */
    public static void notifyInterceptors() {
        RecoveryLog.log("notifyInterceptor");
        if (interceptors != null) {
            Iterator it = interceptors.iterator();
            while (it.hasNext()) {
                ((RecoveryInterceptor) it.next()).onRecoveryStart();
            }
        }
    }

    /**
     * The pushed info is ignored, and a fresh fetch from the server is made instead.
     */
    public static void onTcpRecovery(RecoveryInfo info) {
        RecoveryLog.log("onTcpRecovery");
        fetchRecoveryMode();
    }

    /**
     * Sends the id with the device id to the success endpoint in the background; an empty id sends
     * nothing. Only a reply whose JSON code is 0 clears the stored id, on the main thread.
     * Otherwise the id stays stored, and handleRecovery reports it again after the next fetch.
     */
    public static void postRecoveryId(final String id) {
        RecoveryLog.log("http postRecoveryId:" + id);
        if (!TextUtils.isEmpty(id)) {
            OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
            JSONObject params = new JSONObject();
            params.put(LOG_KEY_RECONVERY_ID, id);
            params.put(LOG_KEY_DEVICE_ID, getDeviceIdentity());
            Request request = new Request.Builder().url(getBaseUrl() + "hot-patch-service/recoverySuccess").post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString())).build();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    try {
                        Response response = httpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            // peekBody copies the body, so it can still be read after the response
                            // is closed on the next line.
                            String result = response.peekBody(Long.MAX_VALUE).string();
                            response.close();
                            RecoveryLog.log("Response data: " + result);
                            RecoveryManager.mainHandler.post(new Runnable() {
                                public void run() {
                                    try {
                                        JSONObject jo = JSON.parseObject(result);
                                        if (jo != null && jo.getIntValue("code") == 0) {
                                            RecoveryPrefs.clearRecoveryId();
                                        }
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                        RecoveryLog.log("postRecoveryId 接口异常");
                                    }
                                }
                            });
                            return;
                        }
                        RecoveryLog.log("Error: " + response.code() + " " + response.message());
                        response.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    public static void removeInterceptor(RecoveryInterceptor interceptor) {
        if (null != interceptor) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * Calls onRecoveryFinish on each interceptor in the order they were added. It is the
     * counterpart of notifyInterceptors and is not called within this class.
     */
    public static void notifyInterceptorsFinished() {
        if (interceptors != null) {
            Iterator it = interceptors.iterator();
            while (it.hasNext()) {
                ((RecoveryInterceptor) it.next()).onRecoveryFinish();
            }
        }
    }

    /**
     * Saves the flag so init restores it on the next start. It does not stop a fetch already
     * running.
     */
    public static void setRecoveryDisabled(boolean disabled) {
        recoveryDisabled = disabled;
        RecoveryPrefs.setRecoveryDisabled(recoveryDisabled);
    }

    /**
     * A duplicate name is ignored rather than replaced, so the first task registered under a name
     * stays.
     */
    public static void registerManager(RecoveryTask manager, String taskName) {
        if (manager == null || TextUtils.isEmpty(taskName)) {
            RecoveryLog.log("setException 异常，参数不能为空");
            return;
        }
        if (!modules.containsKey(taskName)) {
            modules.put(taskName, manager);
        }
    }

    public interface RecoveryInterceptor {
        void onRecoveryFinish();

        void onRecoveryStart();
    }

    /**
     * Within this class only logEvent is called, with a null map, when the recovery screen opens
     * and when recovery mode is cleared.
     */
    public interface RecoveryListener {
        void logEvent(String pageId, HashMap<String, String> map);

        void onComplete();

        void onEnd();

        void onError(String message);

        void onStart();
    }
}
