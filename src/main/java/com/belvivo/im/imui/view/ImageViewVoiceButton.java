/*
 * Image-based press-and-hold voice recorder: a touch-down runs the listener's permission check on
 * a single-thread executor, and recording starts on the main thread only if permission was granted
 * and the finger is still down. While held, a one-second timer counts up to 60, the first move
 * marks the view selected, and dragging more than 200 px above the view's top edge switches to a
 * cancel hint. Release ends with a too-short error, a cancel or the finished file; a system cancel
 * stops the recorder and reports onCancel; reaching 60 seconds sends the file automatically. A
 * flag toggled by setClickEffect can make the button ignore all touches.
 */
package com.belvivo.im.imui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;

import belvivo.sdk.log.Logger2;

import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.util.AudioRecorder;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.util.MediaCacheUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("AppCompatCustomView")
public class ImageViewVoiceButton extends ImageView {
    public interface ImageVoiceRecordListener {
        // 开始录音
        void onStart();

        // 时长计时
        void onTick(long second);

        // 当前状态：上滑取消
        void onCancelHint();

        // 当前状态：正常录制
        void onNormalHint();

        // 取消录制
        void onCancel();

        // 录制出错
        void onError(int errorCode);

        // 录制结束
        void onFinish(long secs, String filePath, int durationAndTooShortPress);

        // 检验权限
        boolean checkPermission();

        /**
         * 录音太忙
         */
        void onBusy();
    }

    // 录制状态
    // 正常录制
    private static final int IM_STATE_RECORN_NORMAL = 0x17;
    // 上滑取消
    private static final int IM_STATE_RECORN_CANCEL = 0x18;
    // 开始或结束录制时的状态
    private static final int IM_STATE_RECORN_IDLE = 0x19;
    // 此状态下忽略触摸事件
    private static final int IM_STATE_BLOCKED = 0x20;

    /**
     * Id of the pointer last pressed, set on ACTION_DOWN and ACTION_POINTER_DOWN and cleared on
     * release or cancel.
     */
    private int pointerId = MotionEvent.INVALID_POINTER_ID;

    private long seconds;
    private String filePath;
    private int state;
    private Vibrator vibrator;
    private ImageVoiceRecordListener recordListener;
    // 开始录制时间
    private long pressStart;
    // 结束录制时间
    private long pressEnd;
    private boolean pressing;//跟踪标记，是否手指按下
    private boolean cancelled;//是否已取消录音
    private boolean initDone;//按钮的初始化是否完成
    private boolean finishing = false; // 录制完成逻辑是否开始处理
    private boolean permissionReady = false;
    /**
     * Bit 0 set means touches are swallowed; setClickEffect(false) sets it and
     * setClickEffect(true) clears it.
     */
    private int clickFlags = 0;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // At the limit the selected look is cleared before the automatic send; otherwise
            // counting goes on.
            if (seconds >= 60) {
                setSelected(false);
                onMaxDuration();
                return;
            }
            seconds++;
            // Reposting before onTick keeps the count going; startRecord only posts the task when
            // a listener is set.
            MainThreadHandler.postDelayed(this, 1000);
            recordListener.onTick(seconds);
        }
    };

    public ImageViewVoiceButton(Context context) {
        super(context);
        initVibrator();
    }

    public ImageViewVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVibrator();
    }

    public ImageViewVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVibrator();
    }

    public void setPermissionReady(boolean ready) {
        permissionReady = ready;
    }

    public void setRecordListener(ImageVoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    private long getPressInterval() {
        return elapsedSeconds(pressEnd, pressStart);
    }

    private long elapsedSeconds(long end, long begin) {
        long d = (end - begin) / 1000;
        // Floors to whole seconds; a negative gap counts as 0.
        return d < 0 ? 0 : d;
    }

    private void initVibrator() {
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void vibrate(int duration) {
        vibrator.vibrate(duration);
    }

    private void onMaxDuration() {
        if (recordListener != null) {
            finishing = false;
            // && binds tighter than ||, so NORMAL or CANCEL sends, and IDLE sends only once
            // seconds has reached 60, which covers a hold with no movement where state stays IDLE
            // from startRecord; BLOCKED never sends.
            if (state != IM_STATE_BLOCKED && state != IM_STATE_RECORN_IDLE || state == IM_STATE_RECORN_IDLE && seconds >= 60) {
                state = IM_STATE_RECORN_IDLE;
                MainThreadHandler.removeAllCallbacks();
                AudioRecorder.getInstance().stopRecording();
                ImLog.info("IViewVoiceButton", "[\u8bed\u97f3\u8d85\u51fa\u65f6\u957f\uff0c\u5c06\u81ea\u52a8\u53d1\u9001] \u6587\u4ef6\u8def\u5f84:" + filePath);
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    // Reports a fixed 60 seconds with code 22, where a normal release uses 21.
                    recordListener.onFinish(60, filePath, 22);
                } else {
                    recordListener.onError(19);
                }
            }
        }
        // Setting cancelled makes the remaining events of this gesture be refused.
        cancelRecord();
    }


    public void cancelRecord() {
        cancelled = true;
        AudioRecorder.getInstance().stopRecording();
    }

    public void startRecord() {
        seconds = 0;
        state = IM_STATE_RECORN_IDLE;
        vibrate(20);
        finishing = false;
        // The press is timed from here, after the permission check, so waiting for that check does
        // not count toward the one-second minimum.
        pressStart = System.currentTimeMillis();
        filePath = new File(MediaCacheUtil.getImCacheDir(), System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            AudioRecorder.getInstance().startRecording(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure code 19 is reported and no timer is posted.
            recordListener.onError(19);
            return;
        }
        if (null != recordListener) {
            recordListener.onStart();
            recordListener.onTick(seconds);
            MainThreadHandler.postDelayed(timerTask, 1000);//clear in stopTimer()
        }
    }

    public void stopTimer() {
        MainThreadHandler.removeCallbacks(timerTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching shuts the executor down, so a new one is made on reattach.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked before anything else, so while the flag is set even a touch-down neither records
        // nor reports busy.
        if ((clickFlags & 1) != 0) {
            ImLog.info("IViewVoiceButton", "\u70b9\u51fb \u5f55\u97f3\u6309\u94ae \u4e0d\u5e94\u8be5\u6709\u53cd\u5e94");
            return true;
        }
        // The masked action drives the switch so multi-touch actions match ACTION_POINTER_DOWN;
        // the checks above compare the raw action, which for a second pointer never equals
        // ACTION_DOWN.
        final int action = MotionEventCompat.getActionMasked(event);

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (cancelled) {
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果上一个录音还没有结束，本次操作中断
            if (AudioRecorder.getInstance().isRecording()) {
                if (null != recordListener) {
                    recordListener.onBusy();
                }
                return true;
            }

            cancelled = false;
            initDone = false;
            pressing = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    permissionReady = recordListener.checkPermission();
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initDone = true;
                            // pressing is false if the finger was lifted during the permission
                            // check, so no recording starts.
                            if (permissionReady && pressing) {
                                startRecord();
                            }
                        }
                    });
                }
            });
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressing = false;
        }

        //录音按钮还在初始化
        if (!initDone) {
            // Until the permission result arrives, every event, the release included, is consumed
            // without effect.
            return true;
        }

        //无录音权限
        if (!permissionReady) {
            return false;
        }

        if (finishing) {
            return true;
        }

        if (state == IM_STATE_BLOCKED) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);
                Logger2.info("IViewVoiceButton", "[ACTION_DOWN]" + filePath);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                // A later finger takes over as the tracked pointer.
                pointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(pointerId);
                // Selection is switched on by the first move, not by the press itself.
                if (!isSelected()) {
                    setSelected(true);
                }
                Logger2.info("IViewVoiceButton", "[ACTION_MOVE]" + filePath);
                if (seconds >= 60) {
                    if (null != recordListener) {
                        setSelected(false);
                        onMaxDuration();
                    }
                    return true;
                }

                if (null != recordListener) {
                    // getY is relative to the view, so the cancel zone is more than 200 px above
                    // the view's top edge, wherever the finger first went down.
                    float currentY = event.getY();
                    //上滑取消
                    if (currentY < -200) {
                        if (state != IM_STATE_RECORN_CANCEL) {
                            recordListener.onCancelHint();
                            state = IM_STATE_RECORN_CANCEL;
                        }
                        return true;
                    }
                    // 正常录制
                    if (state != IM_STATE_RECORN_NORMAL) {
                        recordListener.onNormalHint();
                        state = IM_STATE_RECORN_NORMAL;
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int pointerIndex = event.findPointerIndex(pointerId);
                pointerId = MotionEvent.INVALID_POINTER_ID;
                setSelected(false);
                // 停止录音
                stopTimer();
                pressEnd = System.currentTimeMillis();
                state = IM_STATE_RECORN_IDLE;
                long secs;
                if (null != recordListener) {
                    // Whole seconds from startRecord to release; e.g. 950 ms gives 0 and error
                    // code 17, while 61 500 ms gives 61, clamped to 60.
                    secs = getPressInterval();
                    finishing = true;
                    if (secs < 1) {
                        AudioRecorder.getInstance().stopRecording();
                        recordListener.onError(17);
                    } else {
                        float upY = event.getY();
                        // 滑动取消
                        if (upY < -200) {
                            AudioRecorder.getInstance().stopRecording();
                            recordListener.onCancel();
                        } else {
                            secs = secs > 60 ? 60 : secs;
                            AudioRecorder.getInstance().stopRecording();
                            Logger2.info("IViewVoiceButton", "[UP\u4e8b\u4ef6-\u7ed3\u675f\u5f55\u97f3] \u6587\u4ef6\u8def\u5f84:" + filePath);
                            // The file is only handed over if it exists; otherwise code 19 is
                            // reported.
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                recordListener.onFinish(secs, filePath, 21);
                            } else {
                                recordListener.onError(19);
                            }
                        }
                    }
                    finishing = false;
                }
                break;
            }
            // A system cancel resets the pointer and the selection, stops the recorder and timer,
            // and reports the recording as cancelled.
            case MotionEvent.ACTION_CANCEL: {
                pointerId = MotionEvent.INVALID_POINTER_ID;
                setSelected(false);
                stopTimer();
                state = IM_STATE_RECORN_IDLE;
                // Unlike a release, a system cancel reports no duration and no file, and
                // cancelRecord also makes any later non-down events of the gesture be refused.
                cancelRecord();
                if (null != recordListener) {
                    recordListener.onCancel();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    public void setClickEffect(boolean click) {
        if (click) {
            clickFlags &= ~1;
        } else {
            clickFlags |= 1;
        }
    }
}
