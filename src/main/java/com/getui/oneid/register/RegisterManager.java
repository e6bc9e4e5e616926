/*
 * Registers zx data with a server on a dedicated background thread and hands the resulting id set
 * to a ResultCallback. Public post and retry methods enqueue messages on a Handler, which runs
 * handleRegister or handleZxError. Those methods decide whether a server call is needed.
 * registerWithSwitchNetwork then picks a mobile or default network, registerWithRetry repeats on
 * connection failures, and registerOnServer walks through servers. Failed payloads are kept in two
 * static pending fields so a later retry message can resend them, and successful zx registrations
 * are persisted through ZxInfoCache.
 */
package com.getui.oneid.register;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.http.GtHttpClient;
import com.getui.gtc.base.http.Interceptor;
import com.getui.gtc.base.http.LoggerInterceptor;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.base.http.crypt.PtRASCryptoInterceptor;
import com.getui.gtc.base.util.NetworkUtil;
import com.getui.gtc.server.ServerManager;
import com.getui.oneid.OneServerException;
import com.getui.oneid.core.SdkConfig;
import com.getui.oneid.storage.ZxInfoCache;
import com.getui.oneid.storage.ZxInfoStorage;
import com.getui.oneid.config.RegisterConfig;
import com.getui.oneid.util.LogUtils2;
import com.getui.oneid.util.NetworkHelper;
import com.getui.oneid.util.ResultCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterManager {

    /**
     * Holds the last zx payload whose register failed for a reason other than a server error
     * reply. Message 2 resends it, and a successful register clears it.
     */
    private static ZxInfo pendingZxInfo;
    /**
     * Plays the same role for zx error payloads, which message 4 resends.
     */
    private static JSONObject pendingZxError;

    /**
     * Created during class initialization, which starts the register thread. Every message posted
     * through this class is handled one at a time on that thread, so retries see the pending
     * fields left by earlier messages.
     */
    private final static Handler handler = new RegisterHandler();

    public static Looper getLooper() {
        return handler.getLooper();
    }

    static final class RegisterHandler extends Handler {

        RegisterHandler(){
            super(startRegisterThread());
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Throwable t) {
                LogUtils2.logWarn("dispatchMessage", t);
            }
        }

        private static Looper startRegisterThread() {
            HandlerThread handlerThread = new HandlerThread("Register-Thread");
            handlerThread.start();
            return handlerThread.getLooper(); //需要handlerThread.start()先执行；
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // obj carries {ZxInfo, callback} in the order postZxInfo builds it, and the casts
                // rely on that order.
                case 1 /*handle zxInfo*/:
                    final Object[] params = (Object[])msg.obj;
                    handleRegister((ZxInfo) params[0], (ResultCallback<String>) params[1]);
                    break;

                case 2 /*retry zxInfo*/:
                    // A retry with nothing pending does nothing. The null callback makes
                    // handleRegister fall back to the default callback.
                    if (pendingZxInfo != null) {
                        LogUtils2.Logger2.getInstance().logger.d("retry register failed zxInfo");
                        handleRegister(pendingZxInfo,  null);
                    }
                    break;

                case 3 /*handle zxError*/:
                    final Object[] params0 = (Object[])msg.obj;
                    handleZxError((JSONObject) params0[0], (ResultCallback<String>) params0[1]);
                    break;

                case 4 /*retry zxError*/:
                    if (pendingZxError != null) {
                        LogUtils2.Logger2.getInstance().logger.d("retry register failed zxError");
                        handleZxError(pendingZxError,  null);
                    }
                    break;
            }
        }
    }

    /**
     * Compares only the day of year of the given time with today's. For example, a timestamp on
     * day 40 checked on day 41 returns true. A zero or negative time returns false.
     */
    public static boolean isDayChanged( long timeMills) {
        if (timeMills <= 0) {
            return false;
        }

        Calendar dt = Calendar.getInstance();
        dt.setTimeInMillis(timeMills);
        int day = dt.get(Calendar.DAY_OF_YEAR);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        return now.get(Calendar.DAY_OF_YEAR) > day;
    }

    public static void postZxInfo(ZxInfo zxInfo, ResultCallback<String> callback) {
        // Returns at once; the register work and the callback happen later on the register thread.
        handler.obtainMessage(1, new Object[]{zxInfo, callback}).sendToTarget();
    }

    public static void retryZxInfo() {
        handler.sendEmptyMessage(2);
    }

    public static void postZxError(JSONObject info, ResultCallback<String> callback) {
        handler.obtainMessage(3, new Object[]{info, callback}).sendToTarget();
    }

    public static void retryZxError() {
        handler.sendEmptyMessage(4);
    }

    /**
     * A server round trip is triggered by any of three conditions: a changed zx payload, an
     * elapsed registerInterval since the last register, or a day change. When nothing changed, a
     * stored id set is delivered first, so the callback can fire twice: once with the old value
     * and again after a new register or an error. Every throwable, including a failed register,
     * goes to onError.
     */
    static void handleRegister(ZxInfo zxInfo, ResultCallback<String> callback){
        if(callback == null) {
            callback = SdkConfig.defaultCallback;
        }

        try {
            ZxInfoCache cache = ZxInfoStorage.getCache();

            LogUtils2.Logger2.getInstance().logger.d("new zxInfo: " + zxInfo);
            final ZxInfo oldZxInfo = cache.zxInfo;
            LogUtils2.Logger2.getInstance().logger.d("old zxInfo: " + oldZxInfo);
            final long lastRegister = cache.registerTime;
            LogUtils2.Logger2.getInstance().logger.d("registerTime: " + lastRegister);

            // 与之前的zxInfo有差异
            final boolean hasChanged = zxInfo.isChangedFrom(oldZxInfo);

            // 返回之前的oneId
            if(!hasChanged){
                LogUtils2.Logger2.getInstance().logger.d("zxInfo not changed");
                String oldOneId = cache.oneId;
                if (!TextUtils.isEmpty(oldOneId)) {
                    LogUtils2.Logger2.getInstance().logger.d("return old oneid");
                    callback.onSuccess(oldOneId);
                }
            }

            boolean needRegister = false;
            if (hasChanged) {
                needRegister = true;
                LogUtils2.Logger2.getInstance().logger.d("zxInfo changed");
            } else {
                // For example, with an interval of one hour and the last register ninety minutes
                // ago, the difference exceeds the interval and a register happens even though zx
                // is unchanged.
                if (System.currentTimeMillis() - lastRegister
                        > RegisterConfig.registerInterval) {//定时获取新的zxInfo；
                    needRegister = true;
                    LogUtils2.Logger2.getInstance().logger.d("zxInfo arrival time interval");
                } else if (isDayChanged(lastRegister)) {//跨天
                    needRegister = true;
                    LogUtils2.Logger2.getInstance().logger.d("zxInfo crossed day");
                }
            }

            if (needRegister) {
                JSONObject json = RegisterInfoBuilder.buildRequestInfo();
                json.put("createTime", zxInfo.createTime);
                json.put("zxCostTime", zxInfo.costTime);
                json.put("zx", zxInfo.info);
                // The old payload is sent only when it exists and differs from the new one. Both
                // checks compare the same JSON strings, so for a non-null old value this matches
                // hasChanged.
                if(oldZxInfo != null && oldZxInfo.isChangedFrom(zxInfo)){
                    json.put("zxOld", oldZxInfo.info);
                }

                String oneIdSets = null;
                try {
                    oneIdSets = registerWithSwitchNetwork(json);
                    pendingZxInfo = null;
                } catch (Exception rex) {
                    // A server error reply is final, so only network or local failures leave the
                    // payload pending for retryZxInfo.
                    if (!(rex instanceof OneServerException)) {
                        pendingZxInfo = zxInfo;
                    }
                    throw rex;
                }

                // 保存备用
                if(hasChanged){
                    LogUtils2.Logger2.getInstance().logger.d("save zxInfo to db");
                    // Each in-memory cache field is updated only when its save reports success,
                    // which keeps memory in step with storage. The zx payload is saved only when
                    // it changed, while the id set and the time are saved on every register.
                    if (cache.save(1, zxInfo.toString(), true)) {
                        cache.zxInfo = zxInfo;
                    }
                }
                if (cache.save(2, oneIdSets, true)) {
                    cache.oneId = oneIdSets;
                }
                // The time is taken after the server reply, and the next interval and day checks
                // compare against it.
                long time = System.currentTimeMillis();
                if (cache.saveRegisterTime(time)) {
                    cache.registerTime = time;
                }

                // 返回oneId
                callback.onSuccess(oneIdSets);
                return;
            }

            LogUtils2.Logger2.getInstance().logger.d("zxInfo not need register");

        } catch (Throwable t) {
            LogUtils2.logError("handleRegister", t);
            callback.onError(t);
        }
    }

    /**
     * Sends the error payload directly, with no change or interval check. A server error reply
     * clears the pending payload, since resending would get the same answer; any other failure
     * stores it for retryZxError.
     */
    static void handleZxError(JSONObject info, ResultCallback<String> callback) {
        if(callback == null) {
            callback = SdkConfig.defaultCallback;
        }

        try{
            LogUtils2.Logger2.getInstance().logger.d("register zxError");
            final String oneIdSets = registerWithSwitchNetwork(info);
            pendingZxError = null;
            callback.onSuccess(oneIdSets);
        }catch (Throwable t) {
            LogUtils2.logError("handleZXError", t);
            if (t instanceof OneServerException) {
                pendingZxError = null;
            } else {
                pendingZxError = info;
            }
            callback.onError(t);
        }
    }

    /**
     * Prefers a requested mobile network on API 21 and later when the wifiActive flag, read from
     * NetworkHelper.isMobileActive, is false and mobile data is enabled. If that path yields no
     * result, the request goes over the default network. That is allowed only when the flag is
     * true or RegisterConfig.allowWifi is set; otherwise an IllegalStateException is thrown.
     */
    private static String registerWithSwitchNetwork(JSONObject json) throws Exception {
        boolean wifiActive = NetworkHelper.isMobileActive(SdkConfig.getContext());
        String oneIdSets = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !wifiActive
                && NetworkHelper.isMobileDataEnabled(SdkConfig.getContext())) {
            ConnectivityManager cm = NetworkHelper.getConnectivityManager(SdkConfig.getContext());
            long start = System.currentTimeMillis();
            Pair<Network, ConnectivityManager.NetworkCallback> pair = NetworkHelper.requestMobileNetwork(cm);
            if (pair != null) {
                long duration = System.currentTimeMillis() - start;
                LogUtils2.Logger2.getInstance().logger.d("register switch network success, costTime: " + duration);
                try {
                    oneIdSets = registerWithRetry(json, pair.first, RegisterConfig.retryCount);
                } catch (Exception rex) {
                    // With allowWifi set, a failure on the mobile network is dropped so the
                    // default network gets a try below.
                    if (!RegisterConfig.allowWifi) {
                        throw rex;
                    }
                } finally {
                    // The network callback is released whether the register succeeded, failed, or
                    // rethrew.
                    cm.unregisterNetworkCallback(pair.second);
                }
            } else {
                long duration = System.currentTimeMillis() - start;
                LogUtils2.Logger2.getInstance().logger.w("register switch network failed, costTime: " + duration);
            }
        } else {
            LogUtils2.Logger2.getInstance().logger.d("register no need switch network, isMobileActive: " + wifiActive);
        }

        if(oneIdSets == null){
            if(wifiActive || RegisterConfig.allowWifi){
                oneIdSets = registerWithRetry(json,null, RegisterConfig.retryCount);
            } else {
                throw new IllegalStateException("register can not use wifi");
            }
        }
        return oneIdSets;
    }

    /**
     * Shared client for every register call. It logs each exchange and then refuses to send when
     * no network is available.
     */
    public static final GtHttpClient httpClient = new GtHttpClient.Builder()
            .addInterceptor(new LoggerInterceptor(LogUtils2.Logger2.getInstance().logger))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    if (!NetworkUtil.isNetWorkAvailable(GtcProvider.context())) {
                        // This is an IllegalStateException, not an IOException. As a result,
                        // registerOnServer does not switch servers for it and registerWithRetry
                        // does not retry it.
                        throw new IllegalStateException("network is not available");
                    }
                    return chain.proceed(chain.request());
                }
            }).build();

    /**
     * Makes at most retry attempts and retries only connect failures and socket timeouts. For
     * example, retry 3 gives attempts at 3, 2 and 1, and a third timeout is thrown. A retry of 1
     * or less gives one attempt, and every other error is thrown at once.
     */
    private static String registerWithRetry(JSONObject json, Network network, int retry) throws Exception {
        while (true) {
            try {
                LogUtils2.Logger2.getInstance().logger.d("register count remain: " + retry);

                return registerOnServer(json, network);

            } catch (Throwable t) {
                LogUtils2.Logger2.getInstance().logger.w("registerAndRetry: " + t);

                if (retry > 1 &&
                        (t instanceof ConnectException || t instanceof SocketTimeoutException)) {
                    retry--;
                    continue;
                }
                throw t;
            }
        }
    }

    /**
     * Loops over the servers registered for "oneid.as". A readable reply confirms the current
     * server. An IOException or unreadable reply switches to another server and tries again, until
     * switchServer returns false.
     */
    private static String registerOnServer(JSONObject json, Network network) throws Exception {
        String registerPath = "cum-udc/%s/oneid";

        while (true) {
            // Re-read on each pass so the request goes to the server chosen by the latest switch.
            String registerFilePath = ServerManager.getServer("oneid.as");
            String oneIdSets = null;
            boolean isParseError = false;
            try {
                // reportTime and netType are set again on every attempt, overwriting the values
                // from earlier tries with the same json object.
                json.put("reportTime", System.currentTimeMillis());
                // netType is 1 only when no dedicated network was passed and
                // NetworkHelper.isMobileActive is false; otherwise it is 0.
                json.put("netType", network == null && !NetworkHelper.isMobileActive(SdkConfig.getContext()) ? 1 : 0);

                JSONObject root = new JSONObject();
                root.put("data", json);
                String requestData = root.toString();

                // The url is the server base, a slash, then registerPath with appId in place of
                // %s. The body wraps json as {"data": json}, and RegisterConfig.encrypt chooses
                // the crypt interceptor.
                Request request = new Request.Builder()
                        .url(String.format("%s/" + registerPath, registerFilePath, SdkConfig.appId))
                        .method("POST")
                        .network(network)
                        .body(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData))
                        .cryptInterceptor(RegisterConfig.encrypt
                                ? new PtRASCryptoInterceptor(SdkConfig.cryptoKey, SdkConfig.cryptoKeyId)
                                : new PlainCryptoInterceptor())
                        .tag("register oneid")
                        .build();
                oneIdSets = httpClient.newCall(request).execute().body().string();
                LogUtils2.Logger2.getInstance().logger.d("register result: " + oneIdSets);

                JSONObject result;
                int resultCode;
                // The reply must be a JSON object with an int code and a string msg. A parse
                // failure is flagged so the catch below can try another server.
                try {
                    result = new JSONObject(oneIdSets);
                    resultCode = result.getInt("code");
                    result.getString("msg");
                } catch (Exception e) {
                    isParseError = true;
                    throw e;
                }

                // The server is confirmed before code is checked, so a server that answers with an
                // error code still counts as working.
                ServerManager.confirmServer("oneid.as", registerFilePath);

                // A non-zero code becomes OneServerException, which the callers treat as final and
                // do not queue for retry.
                if(resultCode != 0) {
                    throw new OneServerException(oneIdSets);
                }
                // A missing or non-object data field throws JSONException here. isParseError is
                // false at that point, so no server switch happens, and the catch rethrows it as
                // OneServerException carrying the raw body.
                return result.getJSONObject("data").toString();

            } catch (Exception e) {
                // connection failures and unreadable answers are retried on another server
                if ((e instanceof IOException || isParseError)
                        && ServerManager.switchServer("oneid.as", registerFilePath)) {
                    LogUtils2.Logger2.getInstance().logger.w("register failed with server: " + registerFilePath
                            + ", try again with: " + ServerManager.getServer("oneid.as"));
                    continue;
                }
                // Once a body has been read, any remaining JSON failure is reported as a server
                // error carrying that body. Before a body is read, the original exception goes up
                // unchanged.
                if (oneIdSets != null && e instanceof JSONException) {
                    throw new OneServerException(oneIdSets);
                }
                throw e;
            }
        }
    }
}
