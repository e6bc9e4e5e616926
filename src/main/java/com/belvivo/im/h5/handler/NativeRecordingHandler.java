/*
 * Drives native audio recording for the nativeRecording bridge call. Each request is posted to the
 * main thread and dispatched by action code to start, stop, cancel or resend an existing file.
 * Start checks permission, records to a new file in the IM cache dir, registers a background
 * listener and starts a one-second tick. Stop and resend read the file's duration on an io thread,
 * then upload the file and answer with a NativeRecordResult. The shared filePath field links a
 * start to its later stop, and resetRecord is the common teardown.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.osp.OspUploadManager;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.h5.entity.NativeRecordParams;
import com.belvivo.im.h5.entity.NativeRecordResult;
import com.belvivo.im.h5.entity.RecordFileWrapper;
import com.belvivo.im.imui.util.AudioRecorder;
import com.belvivo.im.imui.util.ImTrackUtil;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.util.MediaCacheUtil;
import com.belvivo.im.imui.util.RecordPermissionHelper;
import com.belvivo.im.websocket.BasicInfoManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 录音的权限请求放在 native 中
 */
@JsBridgeHandler
public class NativeRecordingHandler extends JSBHandler<NativeRecordParams> {

    /**
     * Path of the current or pending recording; an empty string means there is none. It is cleared
     * on cancel, on going to background, at the time limit, on destroy, and when a duration check
     * for that same path finishes.
     */
    private String filePath;
    /**
     * Number of one-second ticks since the recording started.
     */
    private long recordInterval;
    /**
     * Created once on first use and then reused, so every add and remove refers to the same
     * listener instance.
     */
    private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;

    private void addActivityStateCheck() {
        // Removing before adding means a second start does not register the same listener a second
        // time.
        removeActivityStateCheck();
        if (activityStateChangeCallback == null) {
            activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToBackground() {
                    Logger3.log("", "changeToBackground");
                    // Going to background stops the recording and drops its path, so a later stop
                    // answers 503 instead of uploading a partial file.
                    resetRecord();
                    filePath = "";
                }

                @Override
                public void changeToForeground() {
                    Logger3.log("", "changeToForeground");
                }
            };
        }
        ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);
    }

    private void cancelRecord(CallBackFunction callback) {
        Logger3.log("", "cancelRecord");
        resetRecord();
        filePath = "";
        callback.onCallBack(new JSBResponseEntity<>(200, "取消录音成功").toJsonString());
    }

    private void getRecordFileSeconds(CallBackFunction callback) {
        // Copies the path now because a new start may replace filePath before the background work
        // finishes; both result callbacks compare against this copy.
        final String path = filePath;
        Observable.create(new Observable.OnSubscribe<RecordFileWrapper>() {
            @Override
            public void call(Subscriber<? super RecordFileWrapper> subscriber) {
                File file = new File(path);
                if (!file.exists()) {
                    subscriber.onError(new Throwable("录音文件本地不存在"));
                    return;
                }
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(path);
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (durationStr != null && !TextUtils.isEmpty(durationStr)) {
                        long durationMs = Long.parseLong(durationStr);
                        // Integer division truncates the value: 2999 ms gives 2 seconds, and 500
                        // ms gives 0.
                        int second = (int) (durationMs / 1000);
                        RecordFileWrapper recordFileWrapper = new RecordFileWrapper();
                        recordFileWrapper.setFile(file);
                        recordFileWrapper.setSeconds(second);
                        subscriber.onNext(recordFileWrapper);
                    } else {
                        subscriber.onError(new Throwable("获取录音文件时长失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable("获取录音文件时长失败"));
                } finally {
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (java.io.IOException ignored) {
                            // release declares IOException on the SDK built against (35)
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecordFileWrapper>() {
                    @Override
                    public void call(RecordFileWrapper recordFileWrapper) {
                        // Both outcomes run on the main thread. filePath is cleared only if it
                        // still equals the captured path, so a recording started in the meantime
                        // keeps its own path.
                        if (TextUtils.equals(filePath, path)) {
                            filePath = "";
                        }
                        uploadRecordFile(recordFileWrapper, callback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (TextUtils.equals(filePath, path)) {
                            filePath = "";
                        }
                        // Every failure, including a missing file or a duration that cannot be
                        // read, replies 503 with the throwable's message.
                        callback.onCallBack(new JSBResponseEntity<>(503, throwable.getMessage()).toJsonString());
                    }
                });
    }

    /**
     * Accepts a path only if its canonical form lies under the IM cache dir. Resolving both sides
     * removes ".." segments and links before the prefix test.
     */
    private boolean isInRecordCacheDir(String path) {
        try {
            String base = new File(MediaCacheUtil.getImCacheDir(), ".").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator stops a sibling such as cache2 from matching a base of cache.
            // The cache dir itself also fails, because it has no trailing separator.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the path is rejected.
            return false;
        }
    }

    private void removeActivityStateCheck() {
        if (activityStateChangeCallback != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
        }
    }

    /**
     * Common teardown used by stop, cancel, the tick limit, going to background and onDestory. It
     * stops the recorder, cancels the pending tick, sets the counter to zero and unregisters the
     * listener. Clearing filePath is left to each caller.
     */
    private void resetRecord() {
        AudioRecorder.getInstance().stopRecording();
        MainThreadHandler.remove(timeRunnable);
        recordInterval = 0;
        removeActivityStateCheck();
    }

    private void startRecord(Activity activity, CallBackFunction callback) {
        if (!RecordPermissionHelper.checkRecordPermission(activity)) {
            // Without record permission the reply is 502 and no recording starts.
            callback.onCallBack(new JSBResponseEntity<>(502, "").toJsonString());
        } else {
            if (AudioRecorder.getInstance().isRecording()) {
                // A recording already in progress is stopped first, so starting again begins a new
                // file.
                resetRecord();
            }
            filePath = new File(MediaCacheUtil.getImCacheDir(), System.currentTimeMillis() + "").getAbsolutePath();
            try {
                AudioRecorder.getInstance().startRecording(filePath);
                addActivityStateCheck();
                Logger3.log("", "startRecord");
                MainThreadHandler.postDelayed(timeRunnable, 1000);
                callback.onCallBack(new JSBResponseEntity<>(200, "").toJsonString());
            } catch (Exception e1) {
                e1.printStackTrace();
                callback.onCallBack(new JSBResponseEntity<>(504, "开始录音失败").toJsonString());
            }
        }
    }

    private void stopRecord(CallBackFunction callback) {
        Logger3.log("", "stopRecord");
        resetRecord();
        // The path is empty when no start has happened, or when the recording was dropped by
        // cancel, going to background, the time limit or a finished duration check.
        if (TextUtils.isEmpty(filePath)) {
            callback.onCallBack(new JSBResponseEntity<>(503, "录音文件本地不存在").toJsonString());
        } else {
            getRecordFileSeconds(callback);
        }
    }

    private void uploadRecordFile(RecordFileWrapper fileWrapper, CallBackFunction callback) {
        final File file = fileWrapper.getFile();
        final int seconds = fileWrapper.getSeconds();
        // The upload manager is initialized before every upload with the current background flag
        // and access token.
        OspUploadManager.init(ImSessionConfig.isInBackground(), BasicInfoManager.getInstance().getAccessToken(), "");
        OspUploadManager.uploadFile("", file, new UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> result) {
                // Only the first result is used. A null or empty list still answers with the path
                // and seconds, but with code 501.
                if (result != null && result.size() > 0) {
                    UploadResultDTO resultDTO = result.get(0);
                    NativeRecordResult recordResult = new NativeRecordResult();
                    recordResult.setFileId(resultDTO.getFileId());
                    recordResult.setUrl(resultDTO.getUrl());
                    recordResult.setFilePath(file.getAbsolutePath());
                    recordResult.setSecond(seconds);
                    callback.onCallBack(new JSBResponseEntity<>(recordResult).toJsonString());
                } else {
                    NativeRecordResult recordResult = new NativeRecordResult();
                    recordResult.setFilePath(file.getAbsolutePath());
                    recordResult.setSecond(seconds);
                    callback.onCallBack(new JSBResponseEntity<>(501, "上传失败，返回录音文件为空", recordResult).toJsonString());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                NativeRecordResult recordResult = new NativeRecordResult();
                recordResult.setFilePath(file.getAbsolutePath());
                recordResult.setSecond(seconds);
                // String.valueOf turns a null message into the text "null".
                callback.onCallBack(new JSBResponseEntity<>(501, String.valueOf(msg), recordResult).toJsonString());
                ImTrackUtil.trackMessageText("upload voice file failed, msg: " + msg);
            }
        });
    }

    /**
     * Ticks once a second through MainThreadHandler; recordInterval goes from 1 to 62 over the
     * first 62 ticks. On the 63rd tick, about 63 seconds after start, the recording is reset and
     * its path dropped so it cannot be uploaded.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (recordInterval >= 62) {
                Logger3.log("", "");
                NativeRecordingHandler.this.resetRecord();
                filePath = "";
            } else {
                recordInterval++;
                Logger3.log("", "recordInterval: " + recordInterval);
                MainThreadHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger3.log("", "onCreate");
    }

    @Override
    public void onDestory() {
        super.onDestory();
        Logger3.log("", "onDestroy");
        // Destroy stops any recording and clears the path, so neither the listener nor the tick
        // outlives the handler.
        resetRecord();
        filePath = "";
    }

    @Override
    protected void handle(NativeRecordParams params, CallBackFunction callback) {
        final Activity activity = getActivity();
        // With no activity or no params, the call returns without answering the callback.
        if (activity == null) {
            return;
        }
        if (params == null) {
            return;
        }
        // Actions run through MainThreadHandler, the same path as the tick, so updates to filePath
        // from actions and ticks happen one after another.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (params.getAction()) {
                    case 0:
                        stopRecord(callback);
                        break;
                    case 1:
                        startRecord(activity, callback);
                        break;
                    case 2:
                        cancelRecord(callback);
                        break;
                    case 3:
                        String filePath = params.getFilePath();
                        // An empty path returns without answering.
                        if (TextUtils.isEmpty(filePath)) {
                            return;
                        }
                        // A resend only accepts files under the IM cache dir; any other path gets
                        // the same 503 as a missing file.
                        if (!isInRecordCacheDir(filePath)) {
                            callback.onCallBack(new JSBResponseEntity<>(503, "录音文件本地不存在").toJsonString());
                            return;
                        }
                        NativeRecordingHandler.this.filePath = filePath;
                        getRecordFileSeconds(callback);
                        break;
                    // An unknown action code does nothing and sends no answer.
                    default:
                }
            }
        });
    }

    @Override
    public String getMethodName() {
        return "nativeRecording";
    }
}
