/*
 * Wraps a native speech-recognition engine (NativeNui) behind an init/start/startDialog API. init
 * gets per-language credentials, either from cached configuration JSON or from a backend through
 * CapService, then initializes the engine on a worker thread or inside the backend callback. start
 * checks that init succeeded, that a language type is set, that record-audio permission is granted
 * and that the credentials are still valid, refreshing them from the backend when they are not.
 * startDialog opens an AudioRecord and starts a dialog; the engine then calls back into this class
 * to pull audio, report recorder state and deliver events. Results and failures are posted to the
 * main thread for the AsrResultListener, and failures are sent to tracking through reportEvent.
 */
package belvivo.sdk.asr;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import belvivo.sdk.asr.callback.AsrResultListener;
import belvivo.sdk.asr.callback.InitStatusCallback;
import belvivo.sdk.asr.callback.TokenCheckCallback;
import belvivo.sdk.asr.service.CapService;
import belvivo.sdk.asr.util.AsrDebugHelper;
import belvivo.sdk.asr.model.AsrConfig;
import belvivo.sdk.asr.model.Builder;
import belvivo.sdk.asr.model.LanguageConfig;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mit.nui.AsrResult;
import com.alibaba.mit.nui.Constants;
import com.alibaba.mit.nui.INativeNuiCallback;
import com.alibaba.mit.nui.KwsResult;
import com.alibaba.mit.nui.NativeNui;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* 语音识别管理器
 *  1 初始化引擎 {@link #init(Builder)}
 *  2 权限校验 {@link #start(Activity, TokenCheckCallback)}
 *  3 后端检测token有效性，需要重新刷新的话，后端提供token {@link #checkBackend(String, TokenCheckCallback)}
 *  4 识别参数设置 {@link NativeNui#setParams(String)}
 *  5 传入需要参数，开始录音 {@link NativeNui#startDialog(Constants.VadMode, String)}
 *  6 停止 结束录音 {@link NativeNui#stopDialog()}
 *  7 释放 {@link NativeNui#release()}
 *
 *  识别完成或者识别异常会回调方法 {@link #onNuiEventCallback(Constants.NuiEvent, int, int, KwsResult, AsrResult)}
 *
 */
public class AsrManager implements INativeNuiCallback {

    /**
     * Listener callbacks are posted through this handler, so results and failures reach the caller
     * on the main thread whichever engine thread raised them.
     */
    public  Handler mainHandler = new Handler(Looper.getMainLooper());

    private final static String TAG = "AsrManager";
    private AudioRecord audioRecord;

    private InitStatusCallback initCallback;
    private NativeNui nui;
    private AsrResultListener resultListener;
    private INativeNuiCallback nuiCallback;
    /**
     * Two-thread pool that runs engine initialization off the caller's thread when credentials are
     * already cached; release shuts it down.
     */
    private ExecutorService executor;
    private String defaultUrl = "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1";

    private AsrConfig asrConfig;

    private Builder builder;

    private CapService capService;

    /**
     * Raw backend response holding one JSON entry per language type. Only checkBackend fills it,
     * so every parseLanguageConfig lookup returns null until a backend call has succeeded.
     */
    private String configJson;

    /**
     * Volatile because start reads it without the lock that init and initEngine hold, and
     * initEngine may set it from the executor or from a network callback thread.
     */
    private volatile boolean initialized;

    /**
     * With initErrorMessage, keeps the last init failure so start can replay it while the engine
     * is not initialized; both stay 0 and null until a failure is stored.
     */
    private int initErrorCode;

    private String initErrorMessage;


    public static Builder newBuilder() {
        return new Builder();
    }

   public AsrManager() {
        nui = new NativeNui();
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * 1 初始化引擎 {@link #init(Builder)}
     * @param builder
     */
    public synchronized void init(Builder builder) {
        // A repeated init after success is rejected with -1; the stored error is only updated when
        // an init callback exists.
        if (initialized) {
            if (initCallback != null) {
                initCallback.onInitStatus(-1, "请勿重复初始化");
                initErrorCode = -1;
                initErrorMessage = "请勿重复初始化";
            }
            return;
        }
        if (builder == null) {
            Logger3.i(TAG, "初始化SDK参数异常");
            //异常上报
            reportEvent("F6278369","-1","初始化SDK参数异常");
            return;
        }
        // A new AsrConfig is built on each accepted call, and only the language type is copied
        // from the builder here.
        this.asrConfig = new AsrConfig();
        this.builder = builder;
        this.initCallback = builder.getInitStatusCallBack();
        this.asrConfig.setLanguageType(builder.getLanguageType());

        // With no cached configJson, or an entry that is missing, incomplete or about to expire,
        // config is null and credentials must first come from the backend.
        LanguageConfig config = parseLanguageConfig(asrConfig.getLanguageType());
        if (config == null) {
            // With an empty base URL capService stays null, so init reports -1 once and returns
            // without asking the backend.
            if (!TextUtils.isEmpty(builder.getBaseCapUrl())) {
                capService = new CapService(builder.getBaseCapUrl ());
            } else {
                reportEvent("F6278369","-1","初始化SDK参数异常-baseurl为空");
                if (initCallback != null) {
                    initCallback.onInitStatus(-1, "初始化失败请检查baseurl");
                    initErrorCode = -1;
                    initErrorMessage = "初始化失败请检查baseurl";
                }
                return;
            }
            // On backend success the config is parsed again from the freshly stored configJson and
            // the engine is initialized inside that callback; on failure the code and message are
            // stored for start and tracked.
            checkBackend(asrConfig.getLanguageType(), new TokenCheckCallback() {
                @Override
                public void onSuccess() {
                    initEngine(parseLanguageConfig(asrConfig.getLanguageType ()));
                }

                @Override
                public void onFailure(int code, String message) {
                    if (initCallback != null) {
                        initCallback.onInitStatus(code, message);
                    }
                    initErrorCode = code;
                    initErrorMessage = message;
                    reportEvent("F6278369",code + "",message);
                }
            });
        } else {
            // Credentials are already valid, so initialization runs on the executor and init
            // returns without waiting for the engine.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initEngine(config);
                }
            });
        }
    }

    /**
     * Synchronized and guarded by initialized, so an executor run and a backend-callback run
     * cannot both call nui.initialize. Returns 0 on success or if already initialized, -1 on
     * missing input, otherwise the engine's own error code.
     */
    private synchronized int initEngine(LanguageConfig languageConfig) {
        if (initialized) {
            return 0;
        }
        if (builder == null || languageConfig == null) {
            Logger3.i(TAG, "参数异常");
            //异常上报
            reportEvent("F6278369","-1","builder 或者 config 为空");
            return -1;
        }

        if (!TextUtils.isEmpty(builder.getDebugPath())) {
            AsrDebugHelper.initDebugPath(builder.getDebugPath());
        }
        // The engine receives this object as its callback. Debug mode raises the log level and,
        // through buildInitParams, also sets save_wav to true.
        int ret = nui.initialize(this, buildInitParams(builder,languageConfig), builder.isDebug() ? Constants.LogLevel.LOG_LEVEL_DEBUG : Constants.LogLevel.LOG_LEVEL_NONE, builder.isDebug());
        if (ret != 0) {
            String message = AsrDebugHelper.getErrorMessage(ret,"init");
            Logger3.e(TAG, "初始失败:" + message);
            Logger3.e(TAG, message);
            if (initCallback != null) {
                // Both the callback and the stored error are applied on the main thread, so a
                // start call made just before this runs may still replay the earlier values.
                // Without an init callback the stored error is not updated.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initCallback.onInitStatus(ret, message);
                        initErrorCode = ret;
                        initErrorMessage = message;
                    }
                });
            }
            reportEvent("F6278369",ret + "",message);
            return ret;
        } else {
            Logger3.i(TAG,"语音识别初始化成功");
            initialized = true; // 初始化状态变化
        }
        return ret;
    }


    /**
     * 6 停止 结束录音 {@link NativeNui#stopDialog()}
     * @return
     */
    public int stop() {
        if (nui != null) {
            return nui.stopDialog();
        }
        return -1;
    }



	/**
     * 取消结束
     * @return
     */
    public int cancel() {
        if (nui != null) {
            return nui.cancelDialog();
        }
        return -1;
    }

    /**
     * 7 释放 {@link NativeNui#release()}
     */
    public void release() {
        // initialized is not reset here, so a later init on this same instance is rejected as a
        // repeat.
        if (nui != null) {
            nui.release();
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    public AsrConfig getAsrConfig() {
        return asrConfig;
    }

    /**
     * The token must expire more than six seconds after the server-adjusted time. expireTime is in
     * seconds, while the time offset plus currentTimeMillis is in milliseconds. Example: offset
     * plus now = 10,000 ms gives 10 s, so expireTime must exceed 16.
     */
    private boolean isConfigValid(LanguageConfig languageConfig) {
        return languageConfig != null
                && !TextUtils.isEmpty(languageConfig.getAppKey())
                && !TextUtils.isEmpty(languageConfig.getToken())
                && languageConfig.getExpireTime() > (RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset + System.currentTimeMillis())/1000 + 6;
    }

    /**
     * Returns null for an empty language type, no cached JSON, a missing key, an entry that fails
     * isConfigValid, or any parse exception, which is logged.
     */
    private LanguageConfig parseLanguageConfig(String languageType) {
        try {
            if (TextUtils.isEmpty(languageType) || TextUtils.isEmpty(configJson)) {
                return null;
            }
            JSONObject object = JSON.parseObject(configJson);
            if (object != null) {
                LanguageConfig languageConfig = JSON.parseObject(object.getString(languageType), LanguageConfig.class);
                return isConfigValid(languageConfig) ? languageConfig : null;
            }
        } catch (Exception e) {
            Logger3.e(TAG,e.getMessage());
        }
        return null;
    }

    @Override
    public void onNuiAudioRMSChanged(float v) {
        if (nuiCallback != null) {
            nuiCallback.onNuiAudioRMSChanged(v);
        }
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {

        Logger3.i(TAG, "onNuiAudioStateChanged");
        // The engine drives the recorder. Open creates it if needed and starts it. Pause stops it
        // but keeps the object. Close releases it and clears the field, so the next open builds a
        // fresh one.
        if(state == Constants.AudioState.STATE_OPEN) {
            Logger3.i(TAG, "audio recorder start");
            initAudioRecord();
            if (audioRecord != null) {
                audioRecord.startRecording();
            }
            Logger3.i(TAG, "audio recorder start done");
        } else if(state == Constants.AudioState.STATE_CLOSE) {
            Logger3.i(TAG, "audio recorder close");
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        } else if(state == Constants.AudioState.STATE_PAUSE) {
            Logger3.i(TAG, "audio recorder pause");
            if (audioRecord != null) {
                audioRecord.stop();
            }
        }

        // Every state, handled or not, is also forwarded to nuiCallback when one is set.
        if (nuiCallback != null) {
            nuiCallback.onNuiAudioStateChanged(state);
        }
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        Logger3.i(TAG, "event=" + nuiEvent + " resultCode=" + resultCode);
        // These four events only log and produce neither a result nor a failure for the listener.
        if(nuiEvent == Constants.NuiEvent.EVENT_ASR_STARTED
                || nuiEvent == Constants.NuiEvent.EVENT_VAD_START
                || nuiEvent == Constants.NuiEvent.EVENT_VAD_END
                || nuiEvent == Constants.NuiEvent.EVENT_DIALOG_EX){
            if (nuiEvent == Constants.NuiEvent.EVENT_ASR_STARTED) {
                JSONObject starData = JSONObject.parseObject(asrResult.allResponse);
                starData.getJSONObject("header").getString("task_id");
            } else if(nuiEvent == Constants.NuiEvent.EVENT_VAD_START) {
                Logger3.i(TAG, "EVENT_VAD_START");
            } else if(nuiEvent == Constants.NuiEvent.EVENT_VAD_END) {
                Logger3.i(TAG, "EVENT_VAD_END");
            } else if(nuiEvent == Constants.NuiEvent.EVENT_DIALOG_EX) {
                Logger3.i(TAG, "dialog extra message = " + asrResult.asrResult);
            }

        }else if(nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // Partial text is read from payload.result in the engine's JSON and posted to the main
            // thread. The listener field is read when the runnable runs, not when it is posted.
            JSONObject jsonAll = JSONObject.parseObject(asrResult.asrResult);
            JSONObject payload = jsonAll.getJSONObject("payload");
            String result = payload.getString("result");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onPartialResult(result); // 结果回调
                    }
                }
            });
        }else {
            // Every event not matched above ends here: final results, errors and any other event
            // type. An empty result string is always treated as a failure.
            String result = "";
            if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT) {
                JSONObject jsonAll = JSONObject.parseObject(asrResult.asrResult);
                JSONObject payload = jsonAll.getJSONObject("payload");
                result = payload.getString("result");
            } else {
                if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
                    // For error code 240068, configJson is refreshed from the backend with no
                    // callback, so a later start can find new credentials. This dialog still fails
                    // below.
                    if (resultCode == 240068 && asrConfig != null) {
                        checkBackend(asrConfig.getLanguageType(), null);
                    }
                    AsrDebugHelper.getErrorMessage(resultCode,"start");
                } else if (nuiEvent == Constants.NuiEvent.EVENT_MIC_ERROR) {
                    AsrDebugHelper.getErrorMessage(resultCode,"start");
                }
            }

            // Example: EVENT_ASR_ERROR with resultCode 240068 leaves result empty, so the listener
            // gets onFailure(240068, message) and event F6278370 is tracked.
            if (TextUtils.isEmpty(result)) {
                String message = AsrDebugHelper.getErrorMessage(resultCode,"start");
                notifyFailure(resultCode, message);
                //上报信息
                reportEvent("F6278370",resultCode + "",message);
            } else {
                // 结果回调
                notifyResult(result);
            }
        }
        if(nuiCallback != null) {
            nuiCallback.onNuiEventCallback(nuiEvent, resultCode, arg2, kwsResult, asrResult);
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // Returning -1 tells the engine no audio is available when there is no recorder, for
        // instance after a SecurityException in initAudioRecord, or when the recorder failed to
        // initialize.
        if(audioRecord == null) {
            return -1;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger3.e(TAG, "audio recorder not init");
            return -1;
        }

        // audioLen is the number of bytes actually read, which may be fewer than len, and it is
        // what the engine receives.
        int audioLen = audioRecord.read(buffer, 0, len);
        if(nuiCallback != null) {
            nuiCallback.onNuiNeedAudioData(buffer, len);
        }
        return audioLen;
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent nuiVprEvent) {
        Logger3.i(TAG, "onNuiVprEventCallback event " + nuiVprEvent);
        if (nuiCallback != null) {
            nuiCallback.onNuiVprEventCallback(nuiVprEvent);
        }
    }

    /**
     * 2 权限校验 {@link #start(Activity, TokenCheckCallback)}
     * 后端检测token有效性，需要重新刷新的话，后端提供token {@link #checkBackend(String, TokenCheckCallback)}
     * @param activity
     * @param callback
     */
    public void start(Activity activity, TokenCheckCallback callback) {
        // Before a successful init, start replays the stored failure and retries init with the
        // same builder. The outcome of that retry goes to the builder's init callback, not to this
        // callback.
        if (!initialized) {
            callback.onFailure(initErrorCode, initErrorMessage);
            init(builder);
            return;
        }
        if (TextUtils.isEmpty(asrConfig.getLanguageType())) {
            callback.onFailure(-3, "先set 设置语言类型...");
            return;
        }
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // Valid cached credentials succeed at once. Otherwise the backend refresh decides,
            // later and asynchronously, between onSuccess and onFailure.
            if (parseLanguageConfig(asrConfig.getLanguageType()) == null){
                checkBackend(asrConfig.getLanguageType(), callback);
            } else {
                callback.onSuccess();
            }

        } else {
            Logger3.e(TAG, "donnot get RECORD_AUDIO permission!");

            callback.onFailure(-2, "未获取录音权限");

        }
    }






    private void initAudioRecord() {
        // An existing recorder is reused, so the one created in startDialog is the one started
        // when the engine reports STATE_OPEN.
        if(audioRecord == null){
            try {
                // Mono 16-bit PCM at the configured sample rate with a 2560-byte buffer. A
                // SecurityException leaves audioRecord null.
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, asrConfig.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2560);
                Logger3.debug(TAG, "AudioRecorder new ...");
            }catch (SecurityException e){
                e.printStackTrace();
            }

        }else{
            Logger3.warn(TAG, "AudioRecord has been new ...");
        }
    }

    /**
     * 5 传入需要参数，开始录音
     *
     * @param resultListener
     */
    public void startDialog(AsrResultListener resultListener) {
        // The listener is replaced on each call, and posted callbacks read this field, so late
        // events from an earlier dialog reach the newest listener.
        this.resultListener = resultListener;
        initAudioRecord();
        String nuiParam = buildNuiParams();
        Logger3.i(TAG, "nui set params " + nuiParam);
        nui.setParams(nuiParam);
        // Dialog parameters carry the app key and token, parsed again from configJson at this
        // moment.
        int ret = nui.startDialog(Constants.VadMode.TYPE_P2T, buildDialogParams(asrConfig.getLanguageType()));
        if (ret != 0) {
            String message = AsrDebugHelper.getErrorMessage(ret,"start");
            notifyFailure(ret, message);
            // On a start failure the recorder is released and cleared, so the next startDialog
            // builds a new one.
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            Logger3.e(TAG, "开启录音失败:" + message);
        }
    }

    /**
     * dialog参数
     * @param languageType
     * @return
     */
    private String buildDialogParams(String languageType) {
        JSONObject dialog_params;
        String params;
        try {
            dialog_params = new JSONObject();
            LanguageConfig languageConfig = parseLanguageConfig(languageType);
            // If the credentials have expired since start, app_key and token are left out and the
            // params become an empty JSON object.
            if (languageConfig != null) {
                dialog_params.put("app_key", languageConfig.getAppKey());
                dialog_params.put("token", languageConfig.getToken());
            }
            params = dialog_params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            params = "";
        }
        Logger3.i(TAG, "dialog params: " + params);
        return params;
    }

    /**
     * 识别台方法参数
     * @return
     */
    private String buildNuiParams(){
        String params;
        try {
            JSONObject nls_config = new JSONObject();
            // fastjson serializes the AsrConfig bean as the nls_config object, alongside
            // service_type 0.
            nls_config.put("nls_config", asrConfig);
            nls_config.put("service_type", 0);
            params = nls_config.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            params = "";
        }
        return params;
    }

    /**
     * 和后端交互检验token是否有效
     * 后续拿到token 再调用{@link #startDialog(AsrResultListener)}
     * @param languageType
     * @param callback
     */
    private void checkBackend(String languageType, final TokenCheckCallback callback) {
        if (capService != null) {
            HashMap<String,String> map = new HashMap<>();
            // terminal defaults to "1" when there is no builder or its terminal is empty.
            map.put("terminal",builder == null || TextUtils.isEmpty(builder.getTerminal()) ? "1" : builder.getTerminal());
            capService.requestLanguageConfig(map).mode(2).subscribe(new BizSubscriber<String>() {
                @Override
                protected void onCCSuccess(String data) {
                    // The whole response is cached before validation, so entries for other
                    // language types become available to later lookups too.
                    configJson = data;
                    if (parseLanguageConfig(languageType) != null) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        // A successful response with no valid entry for this language is reported
                        // as -3.
                        String message = "后端返回失效时间或者后端没有相对应的语言类型";
                        if (callback != null) {
                            callback.onFailure(-3, message);
                        }
                        reportEvent("F6278371","-1",message);

                    }
                }

                @Override
                protected boolean onBizError(BaseEntity entity) {
                    if (callback != null) {
                        callback.onFailure(entity.code, entity.message);
                    }
                    reportEvent("F6278371",entity.code + "",entity.message);
                    return true;
                }

                // Transport-level failures reach the callback but, unlike business errors, are not
                // sent to tracking.
                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }
            });
        } else {
            // capService is only created in init when no valid cached config exists and a base URL
            // is given, so any other path ends here with -4.
            if (callback != null) {
                callback.onFailure(-4, "请先初始化或者检查baseurl");
            }
            Logger3.e(TAG, "请先初始化或者检查baseurl");
        }
    }
    /**
     * 阿里识别台初始值方法
     * @return
     */
    private String buildInitParams(Builder builder, LanguageConfig languageConfig) {
        JSONObject object = new JSONObject();
        String params;
        try {
            object.put("app_key", languageConfig.getAppKey());
            object.put("token", languageConfig.getToken());
            // An empty device ID or service URL falls back to a fixed placeholder or to
            // defaultUrl.
            object.put("device_id", TextUtils.isEmpty(builder.getDeviceId()) ? "empty_device_id" : builder.getDeviceId());
            object.put("url", TextUtils.isEmpty(builder.getServiceUrl()) ? defaultUrl : builder.getServiceUrl());
            object.put("save_wav", builder.isDebug() ? "true" : "false");
            object.put("debug_path",builder.getDebugPath());

            object.put("log_track_level", String.valueOf(Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_INFO)));
            object.put("service_mode","4");
            params = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            params = "";
        }
        return params;
    }

    /**
     * Posts only if a listener is set at call time; the listener field is read again when the
     * runnable runs. notifyFailure follows the same pattern.
     */
    private void notifyResult(String result) {
        if (resultListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultListener.onSuccess(result);
                }
            });
        }
    }

    private void notifyFailure(int code, String message) {
        if (resultListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultListener.onFailure(code, message);
                }
            });
        }
    }

    /**
     * Puts the code in param1 and the message in param2. The event IDs used in this class separate
     * init failures (F6278369), dialog failures (F6278370) and backend config failures (F6278371).
     */
    private void reportEvent(String eventId,String code,String message) {
        HashMap<String, String> bizMap = new HashMap<>();
        bizMap.put("param1", code);
        bizMap.put("param2", message);

        TrackUtil2.track(eventId, null, bizMap);
    }


}
