/*
 * Starts, stops and tracks audio recording for a ride order through the shared SoundRecordApi
 * instance, and keeps per-user flags in the "ride_share" SpStore. Each start path first returns if
 * the SDK already records the same order. Otherwise it stops any current recording and posts the
 * real start 200 ms later on a lazily created main-looper Handler, and stopIdleRecord drops such
 * pending starts. A one-time notice dialog, keyed by user and use type, gates the first checked
 * start. The resume and wake-up paths record a passenger only after the order has been flagged
 * through changePassengerRecordStatus, and all recording outcomes come back through one static
 * callback that posts ResultCodeMessage events on EventBus.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.soundrecord.RecordCallback;
import belvivo.sdk.soundrecord.RecordInfo;
import belvivo.sdk.soundrecord.SoundRecordApi;
import belvivo.sdk.soundrecord.constatns.SoundUtypeEnum;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.SpStore;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.event.ResultCodeMessage;
import cn.belvivo.rideshare.f.c.UserAgreementDialog;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TripRecorder {

    /**
     * 录音回调
     */
    private static final RecordCallback recordListener = new RecordCallback() {
        @Override
        public void onSuccess(RecordInfo recordInfo, Map<String, String> map) {
            Logger2.info(TAG, "onStopRecord:" + GsonUtils.toJson2(recordInfo));
            ResultCodeMessage resultCodeMessage = new ResultCodeMessage(2, GsonUtils.toJson2(recordInfo));
            EventBus.getDefault().post(resultCodeMessage);
            // After success the middle-point manager's keep-alive is started again; onCancel does
            // the same, onFailure does not.
            MiddlePointManager.getInstance().startKeepAlive();
        }

        @Override
        public void onFailure(RecordInfo recordInfo, String s) {
            Logger2.info(TAG, "onFailRecord:" + GsonUtils.toJson2(recordInfo));
            Logger2.info(TAG, "onFailRecord: reason:" + s);
            ResultCodeMessage resultCodeMessage = new ResultCodeMessage(3, s);
            EventBus.getDefault().post(resultCodeMessage);
        }

        @Override
        public void onCancel(RecordInfo recordInfo) {
            Logger2.info(TAG, "onStartRecord:" + GsonUtils.toJson2(recordInfo));
            ResultCodeMessage resultCodeMessage = new ResultCodeMessage(1, GsonUtils.toJson2(recordInfo));
            EventBus.getDefault().post(resultCodeMessage);
            MiddlePointManager.getInstance().startKeepAlive();
        }
    };
    private static final String TAG = "TripRecord";
    /**
     * Created on the main looper by the first start and shared with cancelPendingStart, which
     * clears and nulls it, so the next start makes a fresh one.
     */
    private static Handler mainHandler;

    /**
     * Maps the app's use type to the SDK usage value: 1 gives PASSENGER_1, and any other value,
     * such as 2 or 0, gives DRIVER_2.
     */
    private static int toSoundUsage(int useType) {
        return useType == 1 ? SoundUtypeEnum.PASSENGER_1.value : SoundUtypeEnum.DRIVER_2.value;
    }

    private static SoundRecordApi getRecordManager() {
        return SoundRecordApi.getInstance(RideshareUtils.getContext());
    }

    /**
     * Returns false when no activity is tracked as foreground; otherwise it returns the SDK's
     * record-permission check for that activity. resumeRecord uses it as a gate.
     */
    public static boolean isRecordingInActivity() {
        Activity foreground = ForegroundTracker.getTopActivity();
        if (foreground != null) {
            return getRecordManager().hasRecordPermission(foreground);
        }
        return false;
    }


    /**
     * 标记已展示过弹框
     */
    private static void markNoticeShown(String userId, int useType) {
        // Writes the same key shouldNotice reads, so after this the dialog is no longer offered to
        // this user and use type.
        String key = buildNoticeKey(userId, useType);
        SpStore.getInstance("ride_share").putBoolean(key, true);
    }

    /**
     * 是否需要弹框提示
     *
     * @param useType 业务类型 1:乘客
     * @return true:未展示过，需要弹框
     */
    public static boolean isNoticeNeeded(String userId, String orderNo, int useType) {
        // Reads the per-order key written by markNoticeSetShown; a key that was never written
        // reads as false, which means the notice is still needed.
        String key = buildNoticeSetKey(userId, orderNo, useType);
        return !SpStore.getInstance("ride_share").getBoolean(key, false);
    }

    public static boolean isPassengerType(int useType) {
        return useType == 1;
    }

    /**
     * 乘客专用，是否录音过此订单
     */
    public static boolean isPassengerRecordOrder(String userId, int useType, String orderNo) {
        // A missing key reads as false, so an order counts as recorded only after
        // changePassengerRecordStatus has stored true.
        String key = buildPassengerRecordKey(userId, useType, orderNo);
        boolean b = SpStore.getInstance("ride_share").getBoolean(key, false);
        Logger2.info(TAG, "isPassengerRecordOrder:" + b + " orderId:" + orderNo);
        return b;
    }

    /**
     * 乘客专用 修改该订单是否已录音
     */
    public static void changePassengerRecordStatus(String userId, int useType, String orderNo, boolean record) {
        Logger2.info(TAG, "changePassengerRecordStatus:" + record);
        String key = buildPassengerRecordKey(userId, useType, orderNo);
        SpStore.getInstance("ride_share").putBoolean(key, record);
    }

    private static String buildPassengerRecordKey(String userId, int useType, String orderNo) {
        // Plain concatenation, e.g. ("u1", 2, "99") gives "u1_record299".
        return userId + "_record" + useType + orderNo;
    }

    private static String buildNoticeKey(String userId, int useType) {
        StringBuilder sb = new StringBuilder();
        // E.g. user "u1" and type 2 give "u1_a2". The order is not part of the key, so the notice
        // is tracked per user and use type only.
        sb.append(userId).append("_a").append(useType);
        if (EnvHelper.isDebugMode()) {
            Logger2.info(TAG, "createNoticeKey:" + sb.toString());
        }
        return sb.toString();
    }

    private static String buildNoticeSetKey(String userId, String orderNo, int useType) {
        StringBuilder sb = new StringBuilder();
        // E.g. user "u1", type 1 and order "99" give "u1_record_set199".
        sb.append(userId).append("_record_set").append(useType).append(orderNo);
        if (EnvHelper.isDebugMode()) {
            Logger2.info(TAG, "createNoticeKey:" + sb.toString());
        }
        return sb.toString();
    }

    /**
     * 是否可以展示弹框提示
     *
     * @param userId  用户id 车主或乘客
     * @param useType 业务类型 1:乘客
     */
    private static boolean shouldNotice(String userId, int useType) {
        // True until markNoticeShown has written the key; showRecordNotice writes it as soon as
        // the dialog is shown, whether or not the user agrees.
        String key = buildNoticeKey(userId, useType);
        return !SpStore.getInstance("ride_share").getBoolean(key, false);
    }

    /**
     * 是否正在录音
     */
    public static boolean isRecording() {
        return getRecordManager().isRecording();
    }


    /**
     * 是否正在录音此订单
     *
     * @param useType 业务类型 1:乘客
     */
    public static boolean isRecordingOrder(String userId, String orderNo, int useType) {
        // Delegates to the SDK with the order and user strings and the raw use type. Both start
        // paths use it to skip a start for an order that is already being recorded.
        return getRecordManager().isSameRecording(orderNo, userId, useType);
    }

    /**
     * 录音
     */
    private static void realStartRecordWithPermissionCheck(long orderNo, String userId, int useType, boolean shouldNotice, Activity activity) {
        Logger2.info(TAG, "realStartRecord useType:" + useType);
        // Returns early when this exact order is already recording, so repeated calls don't
        // restart it.
        if (isRecordingOrder(userId, String.valueOf(orderNo), useType)) {
            return;
        }

        // Any other recording is stopped first through the sentinel path, which hands null to the
        // SDK instead of an order.
        stopRecord("NO_ORDER_EXIT", useType);

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The start runs 200 ms later on the main thread with the caller's activity;
        // stopIdleRecord removes it if it is still pending.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecordInfo recordInfo = new RecordInfo();
                recordInfo.setUserId(String.valueOf(userId));
                recordInfo.setUseType(toSoundUsage(useType));
                // stopRecord puts the same bizType value on its RecordInfo.
                recordInfo.setBizType(16);
                recordInfo.setOrderId(String.valueOf(orderNo));
                startRecordOnActivity(activity, recordInfo, shouldNotice);
            }
        }, 200);

    }

    /**
     * Works like the permission-check variant, but the order number is already a string and the
     * activity is looked up only when the delayed task runs. If no activity is in the foreground
     * then, the start is dropped and recordListener is not called.
     */
    private static void realStartRecord(String orderNo, String userId, int useType, boolean shouldNotice) {
        Logger2.info(TAG, "realStartRecord useType:" + useType + " orderId: " + orderNo);
        if (isRecordingOrder(userId, String.valueOf(orderNo), useType)) {
            return;
        }

        stopRecord("NO_ORDER_EXIT", useType);

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecordInfo recordInfo = new RecordInfo();
                recordInfo.setUserId(String.valueOf(userId));
                recordInfo.setUseType(toSoundUsage(useType));
                recordInfo.setBizType(16);
                recordInfo.setOrderId(String.valueOf(orderNo));
                Activity foreground = ForegroundTracker.getTopActivity();
                if (foreground != null) {
                    startRecordOnActivity(foreground, recordInfo, shouldNotice);
                }
            }
        }, 200);

    }

    private static void startRecordOnActivity(Activity activity, RecordInfo recordInfo, boolean shouldNotice) {
        // A null activity makes the start a no-op, so no callback follows.
        if (activity == null) {
            return;
        }
        getRecordManager().startRecording(recordInfo, shouldNotice, activity, recordListener);
    }

    /**
     * Removes every pending start on the handler, then drops the handler; does nothing when no
     * handler has been created yet.
     */
    private static void cancelPendingStart() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

    }

    /**
     * 标记弹框已自动提示
     */
    public static void markNoticeSetShown(String userId, String orderNo, int useType) {
        // Writes the per-order key that isNoticeNeeded reads, so afterwards that method returns
        // false for this user, order and type.
        String key = buildNoticeSetKey(userId, orderNo, useType);
        SpStore.getInstance("ride_share").putBoolean(key, true);
    }


    /**
     * 开始录音 （弹框）
     */
    private static void showRecordNotice(Activity activity, String orderNo, String userId, int useType) {
        // A null or finishing activity skips the dialog without setting the notice flag, so the
        // next checked start offers it again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String title = activity.getString(R.string.rs_record_title);
        String text = activity.getString(R.string.rs_record_title_read);

        if (!isPassengerType(useType)) {
            TrackUtil2.onEvent("S004017", "", null);
        }

        UserAgreementDialog userAgreementDialog = new UserAgreementDialog(activity);
        userAgreementDialog.setCountdown(0);
        userAgreementDialog.setUrl(EnvHelper.getBaseH5() + "share-car/record");
        userAgreementDialog.setTitleAndText(title, text);
        userAgreementDialog.setListener(new UserAgreementDialog.AgreeListener() {
            @Override
            public void onAgree() {
                // Agreeing starts recording only for non-passengers; for a passenger the dialog
                // only informs.
                if (!isPassengerType(useType)) {
                    realStartRecord(orderNo, userId, useType, true);
                }
            }
        });
        userAgreementDialog.show();
        // Marked right after show() and before any answer, so the dialog appears once per user and
        // use type even if it is dismissed.
        markNoticeShown(userId, useType);
    }

    /**
     * 停止录音
     */
    public static void stopRecord(String orderNo, int useType) {
        Logger2.info(TAG, "stopRecord useType:" + useType + "  orderId:" + orderNo);

        // The "NO_ORDER_EXIT" sentinel stops through a null RecordInfo and ignores useType; any
        // other value is treated as an order number.
        if ("NO_ORDER_EXIT".equals(orderNo)) {
            getRecordManager().stopRecording(null);
            return;
        }

        RecordInfo recordInfo = new RecordInfo();
        // Uses the logged-in user id from RideshareUtils. The public start entry points take the
        // user id from the same source.
        recordInfo.setUserId(RideshareUtils.getUserId());
        recordInfo.setUseType(toSoundUsage(useType));
        recordInfo.setBizType(16);
        recordInfo.setOrderId(String.valueOf(orderNo));

        getRecordManager().stopRecording(recordInfo);

    }

    /**
     * 停止录音空订单
     */
    public static void stopIdleRecord() {
        stopRecord("NO_ORDER_EXIT", -1);
        // Also clears a start still waiting out the 200 ms delay, which the stop alone would not
        // prevent.
        cancelPendingStart();
    }

    /**
     * 开始录音 （检查）
     */
    public static void startRecordWithCheckNotice(Activity activity, String orderNo, int useType) {
        Logger2.info(TAG, "startRecordWithCheckNotice useType:" + useType);
        String userId = RideshareUtils.getUserId();
        // The first call per user and use type only shows the dialog and returns; for
        // non-passengers, the start then comes from the dialog's agree button.
        boolean shouldNotice = shouldNotice(userId, useType);
        Logger2.info(TAG, "shouldNotice:" + shouldNotice);
        if (shouldNotice) {
            showRecordNotice(activity, orderNo, userId, useType);
            return;
        }

        // Once the notice has been shown, passengers are not started from this path.
        if (isPassengerType(useType)) {
            return;
        }
        realStartRecord(orderNo, userId, useType, true);
    }

    /**
     * 开始录音 （检查activity）
     */
    public static void startRecordWithPermissionCheck(long orderNo, int useType, Activity activity) {
        Logger2.info(TAG, "startRecordWithPermissionCheck useType:" + useType);
        // Uses the given activity and the current user id with no passenger or notice check, and
        // passes true as the notice flag.
        realStartRecordWithPermissionCheck(orderNo, RideshareUtils.getUserId(), useType, true, activity);
    }

    /**
     * 唤醒程序 车主或有权限的乘客
     */
    public static void startRecordWithOutPermissionCheck(String orderNo, int useType) {
        Logger2.info(TAG, "startRecordWithOutPermissionCheck useType:" + useType);

        // A passenger is recorded only when changePassengerRecordStatus stored true for this
        // order, while drivers go straight through; false is passed as the notice flag.
        if (isPassengerType(useType)) {
            if (!isPassengerRecordOrder(RideshareUtils.getUserId(), useType, String.valueOf(orderNo))) {
                return;
            }
        }

        realStartRecord(orderNo, RideshareUtils.getUserId(), useType, false);
    }

    /**
     * 恢复录音
     */
    public static void resumeRecord(String orderNo, int useType) {
        Logger2.info(TAG, "resumeRecord useType:" + useType);
        if (isPassengerType(useType)) {
            if (!isPassengerRecordOrder(RideshareUtils.getUserId(), useType, String.valueOf(orderNo))) {
                return;
            }
        }

        // Also requires a foreground activity with record permission at call time; the delayed
        // start looks up the foreground activity again.
        if(!isRecordingInActivity()){
            return;
        }
        
        realStartRecord(orderNo, RideshareUtils.getUserId(), useType, false);
    }

}
