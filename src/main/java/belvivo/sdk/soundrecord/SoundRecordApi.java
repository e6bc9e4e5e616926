/*
 * Public entry point that starts and stops recording by sending intents to RecordingService.
 * startRecording runs its checks in order: a one-second guard against repeated calls, an ongoing
 * recording, free storage and permission; each rejection reports a reason to the given callback
 * and returns false. Passing them stores the callback in RecordCallbackDispatcher, then starts at
 * once when permission and microphone are ready, or requests permission first. stopRecording sends
 * the stop intent only while recording and always clears the start guard. init3 sets up the
 * database, upload directory and a background task, in the main process only.
 */
package belvivo.sdk.soundrecord;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.callback.PermissionResultAdapter;
import belvivo.sdk.soundrecord.callback.RecordCallbackDispatcher;
import belvivo.sdk.soundrecord.db.DbManager;
import belvivo.sdk.soundrecord.uploader.UploadManager;
import belvivo.sdk.soundrecord.util.EnvironmentCheckUtil;
import belvivo.sdk.soundrecord.util.SoundLog;
import belvivo.sdk.soundrecord.util.StorageUtil;
import belvivo.sdk.soundrecord.util.TrackUtil2;

import java.util.List;

/**
 * 录音 Api 类
 */
public class SoundRecordApi {

    /**
     * Created once by getInstance; the context from that first call is kept and used for every
     * later intent.
     */
    private static volatile SoundRecordApi instance;
    /**
     * Time of the last start that passed the guard; stopRecording resets it to 0.
     */
    private static long lastStartTime;
    private Context context = null;

    private SoundRecordApi(Context context) {
        this.context = context;
    }

    private void actualStartRecording(RecordInfo recordingInfo) {
        //开始录音，启动service
        SoundLog.info("SoundRecordApi", "actualStartRecording recordingInfo : " + (recordingInfo == null ? "" : recordingInfo.toString()));
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction("start_sound_record");
        // The RecordInfo travels as an extra under this key so the service receives the order data
        // for this run.
        intent.putExtra("belvivo_sdk_soundrecordkey_transmit_data_to_service", recordingInfo);
        context.startService(intent);
        TrackUtil2.trackEventWithParam("F000049", "actualStartRecording");
    }

    /**
     * 动态申请录音权限
     */
    private void applyPermission(RecordInfo recordingInfo, Activity activity) {
        // The result arrives asynchronously, after startRecording has already returned true.
        PermissionManager.with(activity).addPermissionArray(Manifest.permission.RECORD_AUDIO)
                .requestAndNotify(new PermissionResultAdapter() {
                    @Override
                    public void hasPermission(List<String> grantedList, boolean isAll) {
                        SoundLog.fatal("SoundRecordApi", "申请录音权限，hasPermission()");
                        // Permission is checked again inside startRecordIfReady, together with
                        // microphone availability.
                        startRecordIfReady(activity, recordingInfo);
                        TrackUtil2.trackEventWithParam("F000048", "applyPermission-hasPermission");
                    }

                    @Override
                    public void needCheckPermission() {
                        super.needCheckPermission();
                        SoundLog.fatal("SoundRecordApi", "申请录音权限  needCheckPermission()");
                        // Goes the same route as a grant; if permission is still missing,
                        // startRecordIfReady reports mic_not_availablity rather than a permission
                        // reason.
                        startRecordIfReady(activity, recordingInfo);
                        TrackUtil2.trackEventWithParam("F000048", "applyPermission-needCheckPermission");
                    }

                    @Override
                    public void noPermission(List<String> deniedList, boolean neverAsk) {
                        super.noPermission(deniedList, neverAsk);
                        SoundLog.fatal("SoundRecordApi", "申请录音权限 noPermission()");
                        // A denial ends the attempt through the dispatcher, whose listener field
                        // was set in startRecording.
                        RecordCallbackDispatcher.dispatchStop(recordingInfo, "no_record_audio_permission");
                        TrackUtil2.trackEventWithParam("F000048", "applyPermission-noPermission");
                    }
                });
    }

    /**
     * 单例方法，获取 SoundRecordApi 实例
     */
    public static SoundRecordApi getInstance(Context context) {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // keep concurrent first calls from creating two instances; a context passed after the
        // first call is ignored.
        if (instance == null) {
            synchronized (SoundRecordApi.class) {
                if (instance == null) {
                    instance = new SoundRecordApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置调试模式，已无作用
     */
    @Deprecated
    public static void setDebugMode(boolean mode) {
    }

    private void startRecordIfReady(Activity activity, RecordInfo recordingInfo) {
        // Both checks must pass; a missing permission and a busy microphone share one failure
        // reason.
        if (hasRecordPermission(activity) && EnvironmentCheckUtil.isMicAvailable()) {
            actualStartRecording(recordingInfo);
        } else {
            SoundLog.fatal("SoundRecordApi", "麦克风被占用了, 或没权限");
            RecordCallbackDispatcher.dispatchStop(recordingInfo, "mic_not_availablity");
            TrackUtil2.trackEvent("mic_not_availablity");
        }
    }

    private void submitBackgroundTask() {
        try {
            // RecordStartTask runs on AsyncTask's shared pool; a failure to submit is printed and
            // otherwise ignored, so init3 still completes.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new RecordStartTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化接口
     */
    public void init3(String secondDir) {
        try {
            // Other processes skip all setup, so the database and upload directory are initialised
            // only in the main process.
            if (ProcessUtil.isMainProcess(context)) {
                SoundLog.info("SoundRecordApi", "主进程 init() = " + secondDir + "\t 当前版本=1.5.0");
                //初始化数据库
                DbManager.getInstance().init(context);
                //初始化二级子目录
                UploadManager.setSecondDir(context, secondDir);
                //相关工作放在后台线程进行。
                submitBackgroundTask();
            } else {
                SoundLog.info("SoundRecordApi", "不在主进程，不会进行初始化 Thread=" + Thread.currentThread());
            }
        } catch (Exception e) {
            SoundLog.fatal("SoundRecordApi", "初始化接口发生异常 " + e.toString());
        }
    }

    /**
     * 判断当前是否拥有录音权限
     *
     * @return true 有权限，false 无权限
     */
    public boolean hasRecordPermission(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            SoundLog.info("SoundRecordApi", "拥有录音权限   ---- yes");
            return true;
        }
        SoundLog.info("SoundRecordApi", "没有录音权限   --- no");
        return false;
    }

    public boolean isRecording() {
        return RecordController.getInstance().isRecording();
    }

    /**
     * 是否某个订单在录音
     */
    public boolean isSameRecording(String orderNo, String uid, int utype) {
        // When nothing is recording the answer is false before the stored info is read.
        if (!RecordController.getInstance().isRecording()) {
            return false;
        }

        RecordInfo recordInfo = RecordController.getInstance().getRecordInfo();
        if (recordInfo == null) {
            return false;
        }

        // All three fields must match; TextUtils.equals treats two nulls as equal, so a null
        // orderNo matches a null stored one.
        return TextUtils.equals(orderNo, recordInfo.getOrderNo())
                && TextUtils.equals(uid, recordInfo.getUid())
                && utype == recordInfo.getUtype();

    }

    /**
     * 开始录音
     *
     * @param recordingInfo 录音信息
     * @return true 开始启动录音，false 拒绝录音
     */
    public boolean startRecording(RecordInfo recordingInfo, boolean requestPermission, Activity activity, @Nullable RecordCallback recordCallback) {
        // Example: a call at t=5000 ms after a start accepted at t=4500 ms gives 500 < 1000 and is
        // rejected; a rejected call does not move lastStartTime, so a retry at t=5500 passes.
        if (System.currentTimeMillis() - lastStartTime < 1000) {
            SoundLog.fatal("SoundRecordApi", "调用 过于频繁");
            // The callback is passed directly because the dispatcher's listener is only assigned
            // after all checks.
            RecordCallbackDispatcher.notifyStop(recordingInfo, "operation_too_frequently", recordCallback);
            TrackUtil2.trackEvent("operation_too_frequently");
            return false;
        } else {
            //记录当前录音的订单号
            SoundLog.info("SoundRecordApi", "start current orderNo : " + recordingInfo.getOrderNo());
        }
        // Stamped before the remaining checks, so a start rejected for recording, storage or
        // permission still blocks another attempt within one second.
        lastStartTime = System.currentTimeMillis();

        //当前正在录音
        if (isRecording()) {
            SoundLog.fatal("SoundRecordApi", "当前正在录音");
            RecordCallbackDispatcher.notifyStop(recordingInfo, "current_has_been_recording", recordCallback);
            TrackUtil2.trackEvent("current_has_been_recording");
            return false;
        }
        // 存在空间不够，使用空间超限判定
        if (!EnvironmentCheckUtil.hasEnoughStorage()) {
            SoundLog.fatal("SoundRecordApi", "存储空间不够, 可用空间 =" + StorageUtil.getAvailableSpaceMb());
            RecordCallbackDispatcher.notifyStop(recordingInfo, "storage_space_not_enough", recordCallback);
            TrackUtil2.trackEvent("storage_space_not_enough");
            return false;
        }
        //没权限，并且不申请录音的权限
        if (!hasRecordPermission(activity) && !requestPermission) {
            SoundLog.fatal("SoundRecordApi", "没有录音权限, 并且也不会主动申请");
            RecordCallbackDispatcher.notifyStop(recordingInfo, "no_record_audio_permission_without_apply", recordCallback);
            TrackUtil2.trackEvent("no_record_audio_permission_without_apply");
            return false;
        }
        // Stored before either path below, since those paths report later failures through
        // RecordCallbackDispatcher without a callback argument.
        RecordCallbackDispatcher.listener = recordCallback;
        //准备开始录音前，判断一下麦克风是否可用
        if (hasRecordPermission(activity)) {

            startRecordIfReady(activity, recordingInfo);
        } else {
            applyPermission(recordingInfo, activity);
        }

        // True means the start was accepted, not that recording began; permission or microphone
        // failures arrive later through RecordCallbackDispatcher.
        return true;
    }

    /**
     * 停止录音
     */
    public void stopRecording(@Nullable RecordInfo recordInfo) {

        // The new Throwable only captures the caller's stack for the log; nothing is thrown.
        SoundLog.warnWithThrowable("sound_record_SoundRecordApi", "stopRecording recordingInfo : " + (recordInfo == null ? "" : recordInfo.toString()), new Throwable());

        // With no recording running no intent is sent, but the start guard below is still cleared,
        // so a new start is allowed at once.
        if (isRecording()) {
            Intent intent = new Intent(context, RecordingService.class);
            intent.setAction("stop_sound_record");
            intent.putExtra("belvivo_sdk_soundrecordkey_transmit_data_to_service", recordInfo);
            context.startService(intent);
        }
        //当前停止了订单信息，清空lastStart记录
        lastStartTime = 0;
        TrackUtil2.trackEventWithParam("F000049", "stop = " + recordInfo);
    }


}
