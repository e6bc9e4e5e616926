/*
 * Press-and-hold voice recording button. A press first asks the RecordListener for permission on a
 * single background thread, then starts AudioRecorder if the finger is still down, and a
 * one-second timer reports the elapsed seconds. While the finger moves, the view toggles between a
 * cancel hint and a normal hint, depending on whether the finger is more than CANCEL_DISTANCE
 * above it. Lifting the finger either discards the recording or stops it and hands the path and
 * duration to the listener. At MAX_LAST_DURATION the recording is sent automatically. The fields
 * status, isRecordComplete, permissIsBack, isDown and isCancel are shared by onTouchEvent, the
 * timer and the permission callback, and together they gate which events are acted on.
 */
package com.belvivo.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.view.MotionEventCompat;

import belvivo.sdk.log.b_2;
import belvivo.sdk.record.a_2;

import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.view.util.AudioRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("AppCompatCustomView")
public class ImageViewVoiceButton extends ImageView {

    //松开释放，作废录音
    public static final int CODE_START_LEAVE_RELEASE = 24;
    //上滑取消，作废录音，停止录音，还原按钮状态
    public static final int CODE_START_UP_CANCEL = 23;
    //录音时间过长，自动结束录音并发送
    public static final int CODE_OVER_TIME = 22;
    //录音成功
    public static final int CODE_RECORD_SUCCESS = 21;
    //录音文件处理异常
    public static final int CODE_RECORD_FILE_EXCEPTION = 20;
    //录音失败
    public static final int CODE_RECORD_FAILED = 19;
    //录音文件异常
    public static final int CODE_EXCEPTION = 18;
    //时间过短
    public static final int CODE_BAD_TIME = 17;
    //开始录音
    public static final int CODE_START_RECORD = 25;
    //转换压缩结束
    public static final int CODE_RECODE_END = 32;

    private static final String TAG = "IViewVoiceButton";

    /**
     * Both ACTION_MOVE (for the hint) and ACTION_UP (for discard versus send) use this threshold,
     * so changing it moves both boundaries together.
     */
    private static final float CANCEL_DISTANCE = 200;
    /**
     * Measured in seconds. recordInterval gains one on each one-second timer tick, and a longer
     * measured press is capped to this value before it is reported.
     */
    private static final long MAX_LAST_DURATION = 60;
    /**
     * pressInterval is whole seconds rounded down, so any press under 1000 ms is rejected. For
     * example, 950 ms gives 950 / 1000 = 0, which is less than 1.
     */
    private static final long MIN_LAST_DURATION = 1;

    /**
     * 录音Listener
     */
    private RecordListener listener;

    /**
     * 更新录音时间(变动画)
     */
    private long recordInterval;

    /**
     * 振动器
     */
    private Vibrator vibrator;

    /**
     * 按时间，按下的时间
     */
    private long pressDown;
    /**
     * 按时间，抬起的时间
     */
    private long pressUp;

    /**
     * 文件路径
     */
    private String path = "data/data/test.mp3";

    /**
     * 是否是取消
     */
    private boolean isCancel;

    /**
     * 抬起手指后正在处理录音结尾工作时为true，处理完成后为false
     */
    private boolean isRecordComplete = false;

    /**
     * 是否已经获得权限
     */
    private boolean permissionReady = false;

    /**
     * -1 means no pointer is tracked. DOWN and POINTER_DOWN set it, and UP and CANCEL clear it.
     */
    private int mActivePointerId = -1;

    /**
     * This bit is set by setClickEffect(false); while it is set, onTouchEvent consumes every touch
     * and does nothing else.
     */
    private int mFlags = 0;
    private static final int FLAG_CLICK_NOT_EFFECT = 1;

    /**
     * Button是否按下
     */
    private boolean isDown;
    /**
     * 权限检查结果是否已经返回
     */
    private boolean permissIsBack;

    /**
     * A single worker thread, so permission queries from successive presses run one at a time in
     * press order. It is shut down on detach and replaced on reattach.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();


    /**
     * 状态码
     */
    private int status;

    /**
     * 录音类
     */
    private AudioRecorder audioRecorder;

    public ImageViewVoiceButton(Context context) {
        super(context);
        init();
    }

    public ImageViewVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewVoiceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImageViewVoiceButton(Context context, AttributeSet attrs, int defStyle, int version) {
        super(context, attrs, defStyle, version);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Every constructor calls init, so vibrator and audioRecorder exist before any touch
        // arrives.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        audioRecorder = new AudioRecorder(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so a view that was detached and attached again
        // needs a fresh one before the next press.
        if (singleThreadExecutor.isShutdown()) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown lets a permission query that is already queued finish, but the executor accepts
        // no new ones.
        singleThreadExecutor.shutdown();
    }

    /**
     * 设置权限是否已经同意
     *
     * @param permissionReady permissionReady
     */
    public void setPermissionReady(boolean permissionReady) {
        // Each accepted ACTION_DOWN overwrites this with the listener's havePermissionsDeny()
        // result, so a value set here only matters until the next press.
        this.permissionReady = permissionReady;
    }

    /**
     * 设置Listener
     *
     * @param listener listener
     */
    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否有点击效果
     *
     * @param effect effect
     */
    public void setClickEffect(boolean effect) {
        // true clears the flag and re-enables touch handling; false sets it so that every touch is
        // swallowed.
        if (effect) {
            mFlags &= ~FLAG_CLICK_NOT_EFFECT;
        } else {
            mFlags |= FLAG_CLICK_NOT_EFFECT;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if ((mFlags & FLAG_CLICK_NOT_EFFECT) != 0) {
            IMLogUtil.i(TAG, "点击 录音按钮 不应该有反应");
            return true;
        }
        // The masked action is needed to see POINTER_DOWN. The checks above the switch use the raw
        // getAction(), which for the primary pointer's DOWN, UP and CANCEL equals the masked
        // value.
        final int action = MotionEventCompat.getActionMasked(event);
        // DOWN is always processed. Other events are processed only while isCancel is false, so
        // after cancelRecord() the rest of that gesture returns false until the next press resets
        // the flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN || !isCancel) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 如果发现有已在录音处理状态中的，则直接返回。
                if (belvivo.sdk.record.b_2.a().f()) {
                    // When b_2.a().f() is true, the press is consumed and reported through
                    // havingRecordingEvent, and none of the press state below is reset.
                    if (listener != null) {
                        listener.havingRecordingEvent();
                    }
                    return true;
                } else {
                    // A new press clears the cancel mark and marks the permission result as
                    // pending. isDown tells the later callback whether the finger is still on the
                    // button.
                    isCancel = false;
                    permissIsBack = false;
                    isDown = true;
                    //放在线程池处理的目的是将耗时的操作放到子线程中
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read once into a local, so both the null check and
                            // the call use the same instance. With no listener, permissionReady
                            // keeps its previous value.
                            RecordListener currentListener = listener;
                            if (currentListener != null) {
                                permissionReady = currentListener.havePermissionsDeny();
                            }
                            UiThread.runUI(new Runnable() {
                                @Override
                                public void run() {
                                    // Recording starts only if permission came back true and
                                    // isDown is still set, so a finger lifted before the result
                                    // arrives never starts a recording.
                                    permissIsBack = true;
                                    if (permissionReady && isDown) {
                                        startRecording();
                                    }
                                }
                            });
                        }
                    });

                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This is cleared before the permission check below, so a late permission result
                // sees that the finger is already up.
                isDown = false;
            }
            // Until the permission result is back, each event is consumed without being acted on.
            // Once it is back, a false result makes later events return false.
            if (permissIsBack) {
                if (permissionReady) {
                    // While an UP is being dispatched (isRecordComplete) or status is
                    // CODE_RECODE_END, events are consumed without entering the switch.
                    if (!isRecordComplete && status != CODE_RECODE_END) {
                        switch (action) {
                            case MotionEvent.ACTION_DOWN: {
                                // The first pointer becomes the active one; POINTER_DOWN replaces
                                // it with the newest finger.
                                mActivePointerId = event.getPointerId(0);
                                b_2.b(TAG, "[ACTION_DOWN]" + this.path);
                                handled = true;
                                break;
                            }
                            case MotionEvent.ACTION_POINTER_DOWN: {
                                final int index = MotionEventCompat.getActionIndex(event);
                                mActivePointerId = event.getPointerId(index);
                                handled = true;
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                event.findPointerIndex(mActivePointerId);
                                if (!isSelected()) {
                                    setSelected(true);
                                }
                                b_2.b(TAG, "[ACTION_MOVE]" + this.path);
                                // Once the timer has counted 60 seconds, a move stops and sends
                                // the recording itself instead of waiting for the next tick. With
                                // no listener this block is skipped and handling continues below.
                                if (recordInterval >= MAX_LAST_DURATION) {
                                    if (listener != null) {
                                        setSelected(false);
                                        stopRecord();
                                        handled = true;
                                        break;
                                    }
                                }
                                if (listener != null) {
                                    // getY() is relative to this view, so dragging more than 200
                                    // px above it counts as cancel. Status is reused here
                                    // as a toggle so each callback fires once per crossing, not on
                                    // every MOVE.
                                    if (event.getY() < -CANCEL_DISTANCE) {
                                        // Example: a drag to y = -250 fires
                                        // onRecordTransformCancel once and sets status to 24.
                                        // Moving back to y = -50 fires onRecordNormal once and
                                        // sets status to 23.
                                        if (status != ImageViewVoiceButton.CODE_START_LEAVE_RELEASE) {
                                            listener.onRecordTransformCancel();
                                            status = ImageViewVoiceButton.CODE_START_LEAVE_RELEASE;
                                        }
                                    } else {
                                        if (status != ImageViewVoiceButton.CODE_START_UP_CANCEL) {
                                            listener.onRecordNormal();
                                            status = ImageViewVoiceButton.CODE_START_UP_CANCEL;
                                        }
                                    }
                                }
                                handled = true;
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                event.findPointerIndex(mActivePointerId);
                                mActivePointerId = -1;
                                setSelected(false);
                                stopCount();
                                // pressUp pairs with the pressDown set in startRecording, and
                                // their difference in whole seconds decides which outcome below
                                // applies.
                                pressUp = System.currentTimeMillis();
                                // Resetting status to CODE_START_RECORD also re-arms the move
                                // toggle, so the next press fires its first hint callback again.
                                status = ImageViewVoiceButton.CODE_START_RECORD;
                                if (listener != null) {
                                    long pressInterval = getPressInterval();
                                    // This stays true while the outcome is dispatched and is set
                                    // back to false afterwards, whichever branch ran.
                                    isRecordComplete = true;
                                    if (pressInterval < MIN_LAST_DURATION) {
                                        // A press that is too short is dropped and only
                                        // CODE_BAD_TIME is reported; the cancel zone is not
                                        // checked in that case.
                                        audioRecorder.cancelRecord();
                                        listener.onBadRecording(ImageViewVoiceButton.CODE_BAD_TIME);
                                    } else {
                                        if (event.getY() < -CANCEL_DISTANCE) {
                                            audioRecorder.cancelRecord();
                                            listener.onRecordCancel();
                                        } else {
                                            // Example: pressDown 0 and pressUp 75400 ms give 75
                                            // seconds, which is capped to 60 before
                                            // onRecordComplete.
                                            if (pressInterval > MAX_LAST_DURATION) {
                                                pressInterval = MAX_LAST_DURATION;
                                            }
                                            path = audioRecorder.stopRecord();
                                            b_2.b(TAG, "[UP事件-结束录音] 文件路径:" + path);
                                            // A stopRecord result of "empty_dir" is reported as a
                                            // failed recording instead of being passed on as a
                                            // path.
                                            if (path.equals("empty_dir")) {
                                                this.listener.onBadRecording(ImageViewVoiceButton.CODE_RECORD_FAILED);
                                            } else {
                                                //the listener will be called with a path
                                                this.listener.onRecordComplete(pressInterval, path, ImageViewVoiceButton.CODE_RECORD_SUCCESS);
                                            }
                                        }
                                    }
                                }
                                isRecordComplete = false;
                                handled = true;
                                break;
                            }

                            // A cancelled gesture, such as a parent taking over the touch,
                            // discards the recording just as a release in the cancel zone does.
                            case MotionEvent.ACTION_CANCEL:
                                mActivePointerId = -1;
                                setSelected(false);
                                stopCount();
                                status = ImageViewVoiceButton.CODE_START_RECORD;
                                audioRecorder.cancelRecord();
                                if (listener != null) {
                                    listener.onRecordCancel();
                                }
                                handled = true;
                                break;

                            default:
                                handled = true;
                                break;
                        }

                    } else {
                        handled = true;
                    }
                } else {
                    handled = false;
                }
            } else {
                handled = true;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 结束计时
     */
    private void stopRecord() {
        // Without a listener there is no one to deliver the file to, so the recording is only
        // stopped through cancelRecord.
        if (listener == null) {
            cancelRecord();
            return;
        }
        isRecordComplete = false;
        // Sending happens when a move has left status at 23 or 24, or when status is
        // CODE_START_RECORD and 60 seconds have been counted. A finger held still for the whole
        // minute keeps status 25 and passes through the second clause.
        if ((status != CODE_RECODE_END && status != CODE_START_RECORD)
                || (status == CODE_START_RECORD && recordInterval >= MAX_LAST_DURATION)) {
            status = CODE_START_RECORD;
            // 停止计时
            UiThread.clearCallBack();
            // The fixed MAX_LAST_DURATION is reported with CODE_OVER_TIME, unlike ACTION_UP, which
            // reports the measured press time.
            path = audioRecorder.stopRecord();
            IMLogUtil.i(TAG, "[语音超出时长，将自动发送] 文件路径:" + path);
            if (path.equals("empty_dir")) {
                this.listener.onBadRecording(ImageViewVoiceButton.CODE_RECORD_FAILED);
            } else {
                //the listener will be called with a path
                this.listener.onRecordComplete(MAX_LAST_DURATION, path, ImageViewVoiceButton.CODE_OVER_TIME);
            }
        }
        // cancelRecord runs on every path and sets isCancel. As a result the rest of this gesture,
        // including its UP, is not processed and cannot send the recording a second time.
        cancelRecord();
    }

    /**
     * 计时结束
     */
    public void stopCount() {
        // This only removes the pending tick; recordInterval keeps its value until the next
        // startRecording.
        UiThread.removeCallback(mTimeRunnable);
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // The counter and status are reset for the new recording before anything is reported.
        this.recordInterval = 0;
        status = CODE_START_RECORD;
        // 录音时发出通知
        makeVibration(20);
        isRecordComplete = false;
        // The press start is taken when recording actually begins, after the permission result, so
        // time spent waiting for that result is not counted in the press duration.
        pressDown = System.currentTimeMillis();
        try {
            // If starting throws, CODE_RECORD_FAILED is reported, and neither onStartRecording nor
            // the timer runs.
            audioRecorder.startRecord(callBack);
        } catch (Exception e) {
            e.printStackTrace();

            this.listener.onBadRecording(CODE_RECORD_FAILED);
            return;
        }
        // The timer is scheduled only when a listener exists. onRecording(0) gives the listener
        // the starting value before the first tick.
        if (listener != null) {
            listener.onStartRecording();
            listener.onRecording(recordInterval);
            // 每秒进行一次时间回调
            UiThread.runUIDelayed(mTimeRunnable, 1000);
        }
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        // Setting isCancel makes onTouchEvent ignore everything except the next ACTION_DOWN.
        isCancel = true;
        // 防御式编程改动
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
    }

    /**
     * 振动提示
     */
    private void makeVibration(int millisecond) {
        vibrator.vibrate(millisecond);
    }

    /**
     * 获取按下的时长（秒）
     */
    private long getPressInterval() {
        // pressUp must be set before this is used; ACTION_UP sets it just before the call.
        return getPressInterval(pressUp, pressDown);
    }

    /**
     * @param pressDownTime 按下
     * @param pressUpTime   抬起
     * @return 时间差
     */
    private long getPressInterval(long pressUpTime, long pressDownTime) {
        // Integer division floors to whole seconds, so 59999 ms gives 59. A negative difference
        // becomes 0.
        long pressTime = (pressUpTime - pressDownTime) / 1000;
        return pressTime >= 0 ? pressTime : 0;
    }

    /**
     * 录音编码完成回调
     */
    private final a_2.a_3 callBack = new a_2.a_3() {
        // This callback is handed to audioRecorder.startRecord and only forwards onFlushAndRelease
        // to the listener as onEncodeComplete.
        @Override
        public void onFlushAndRelease() {
            b_2.e("ImVoiceButton", "onFlushAndRelease");
            if (listener != null) {
                listener.onEncodeComplete();
            }
        }
    };

    /**
     * 用来定时的Runnable
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the count starts at 0 with the first tick posted after 1 s. Ticks at 1 to 60
            // s raise it to 60 and report each value, and the tick at about 61 s sees 60, stops
            // the recording and sends it.
            if (recordInterval >= MAX_LAST_DURATION) {
                setSelected(false);
                stopRecord();
            } else {
                recordInterval++;
                // 每秒进行一次时间回调
                UiThread.runUIDelayed(mTimeRunnable, 1000);
                listener.onRecording(recordInterval);
            }

        }
    };

    /**
     * 录音回调
     */
    public interface RecordListener {
        void onStartRecording();

        void onRecordCancel();

        /**
         * recordInterval is in seconds and never exceeds MAX_LAST_DURATION. status is
         * CODE_RECORD_SUCCESS after a finger release, or CODE_OVER_TIME after the automatic stop.
         */
        void onRecordComplete(long recordInterval, String path, int status);

        /**
         * Receives CODE_BAD_TIME for a press under one second, or CODE_RECORD_FAILED when starting
         * fails or stopping yields no file.
         */
        void onBadRecording(int status);

        /**
         * Elapsed whole seconds, first 0 and then one more on each timer tick.
         */
        void onRecording(long time);

        /**
         * Called once each time a move is outside the cancel zone after having been inside it, and
         * on the first move of a recording.
         */
        void onRecordNormal();

        void onRecordTransformCancel();

        /**
         * Called on the executor thread rather than in onTouchEvent, and a true result is taken as
         * permission to record.
         */
        boolean havePermissionsDeny();

        void onEncodeComplete();

        /**
         * Called on ACTION_DOWN when the b_2.a().f() check is true, and that press then does
         * nothing else.
         */
        void havingRecordingEvent();
    }
}
