/*
 * Press-and-hold button that records a voice message. A down touch stores the listener's
 * havePermissionsDeny() result as permissionReady, getting it on a background thread, and then on
 * the UI thread starts AudioRecorder if that value is true and the finger is still down. A
 * one-second timer reports the elapsed seconds and auto-sends the recording at 60. On release, a
 * recording under one whole second is discarded, a finger lifted more than 200 px above where it
 * went down cancels it, and otherwise the path and duration go to the listener. Touch handling is
 * gated by isCancel, permissIsBack, permissionReady, isRecordComplete and status, so the order of
 * calls matters.
 */
package com.belvivo.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.annotation.RequiresApi;

import belvivo.sdk.log.b_2;
import belvivo.sdk.record.a_2;

import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.view.util.AudioRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 录音按钮
 */
@SuppressLint("AppCompatCustomView")
public class ImVoiceButton extends Button {
    public static final int CODE_BAD_TIME = 17;
    public static final int CODE_EXCEPTION = 18;
    public static final int CODE_RECORD_FAILED = 19;
    public static final int CODE_RECORD_FILE_EXCEPTION = 20;
    public static final int CODE_RECORD_SUCCESS = 21;
    public static final int CODE_OVER_TIME = 22;
    public static final int CODE_START_UP_CANCEL = 23;
    public static final int CODE_START_LEAVE_RELEASE = 24;
    public static final int CODE_START_RECORD = 25;
    public static final int CODE_RECODE_END = 32;
    private static final String TAG = "ImVoiceButton";

    /**
     * Both limits are in seconds: the timer ticks once per second, and getPressInterval returns
     * whole seconds.
     */
    private static final long MAX_LAST_DURATION = 60;
    private static final long MIN_LAST_DURATION = 1;

    /**
     * Upward drag in raw pixels beyond the down point that turns the release into a cancel.
     */
    private static final float CANCEL_DISTANCE = 200.0f;

    private Vibrator vibrator;
    private AudioRecorder audioRecorder;

    private long pressUp;
    private long pressDown;

    private long recordInterval;
    /**
     * Overwritten with the value returned by AudioRecorder.stopRecord; the value "empty_dir" is
     * treated as a failed recording.
     */
    private String path = "data/data/test.mp3";
    /**
     * Holds result codes reused as state: 0 after start, CODE_START_UP_CANCEL or
     * CODE_START_LEAVE_RELEASE for the last move hint sent, and CODE_START_RECORD once stopped. A
     * value of 32 makes touch handling skip the recording logic.
     */
    private int status;
    private RecordListener listener;
    private boolean isRecordComplete = false;
    private boolean isCancel;
    private boolean permissionReady = false;
    /**
     * Becomes true once the background check's result has reached the UI thread; until then,
     * touches are consumed without any action.
     */
    private boolean permissIsBack;
    /**
     * Cleared on up or cancel, so that a permission result arriving later does not start recording
     * after the finger has lifted.
     */
    private boolean isDown;
    /**
     * Shut down on detach and recreated on attach, because a shut-down executor rejects any new
     * task.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Forwards the recorder's flush-and-release notice to the listener as onEncodeComplete.
     */
    private final a_2.a_3 callBack = new a_2.a_3() {
        public void onFlushAndRelease() {
            b_2.e(ImVoiceButton.TAG, "onFlushAndRelease");
            if (ImVoiceButton.this.listener != null) {
                ImVoiceButton.this.listener.onEncodeComplete();
            }

        }
    };
    private float firstDownY;

    private Runnable mTimeRunnable = new Runnable() {
        public void run() {
            // Runs once per second on the UI thread. At 60 it stops and auto-sends; otherwise it
            // increments before reporting, so the first tick reports 1.
            if (ImVoiceButton.this.recordInterval >= MAX_LAST_DURATION) {
                ImVoiceButton.this.stopRecord();
            } else {
                ImVoiceButton.this.recordInterval++;
                UiThread.runUIDelayed(this, 1000L);
                ImVoiceButton.this.listener.onRecording(ImVoiceButton.this.recordInterval);
            }

        }
    };

    public ImVoiceButton(Context context) {
        super(context);
        this.init();
    }

    public ImVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ImVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    @RequiresApi(api = 21)
    public ImVoiceButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    private void init() {
        this.vibrator = (Vibrator) this.getContext().getSystemService("vibrator");
        this.audioRecorder = new AudioRecorder(this.getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.singleThreadExecutor.isShutdown()) {
            this.singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.singleThreadExecutor.shutdown();
    }

    public void setPermissionReady(boolean permissionReady) {
        this.permissionReady = permissionReady;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is down, 1 is up, 2 is move and 3 is cancel. After cancelRecord sets isCancel,
        // every non-down event is refused until a new down resets it.
        if (event.getAction() != 0 && this.isCancel) {
            return false;
        } else {

            if (event.getAction() == 0) {
                this.firstDownY = event.getRawY();
                boolean isRecording = belvivo.sdk.record.b_2.a().f();
                // When belvivo.sdk.record.b_2.a().f() returns true, the listener gets
                // havingRecordingEvent and the down is consumed without starting a recording.
                if (isRecording) {
                    if (this.listener != null) {
                        this.listener.havingRecordingEvent();
                    }

                    return true;
                }

                this.isCancel = false;
                this.permissIsBack = false;
                this.isDown = true;
                // The permission query runs off the UI thread, and its result is applied back on
                // the UI thread.
                this.singleThreadExecutor.execute(new Runnable() {
                    public void run() {
                        ImVoiceButton.this.permissionReady = ImVoiceButton.this.listener.havePermissionsDeny();
                        UiThread.runUI(new Runnable() {
                            public void run() {
                                ImVoiceButton.this.permissIsBack = true;
                                if (ImVoiceButton.this.permissionReady && ImVoiceButton.this.isDown) {
                                    ImVoiceButton.this.startRecording();
                                }

                            }
                        });
                    }
                });
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                this.isDown = false;
            }

            // An up that arrives before the permission result only clears isDown; at that point no
            // recording exists to stop.
            if (!this.permissIsBack) {
                return true;
            } else if (!this.permissionReady) {
                // Returning false on a down means the rest of the gesture is not delivered to this
                // view.
                return false;
            } else if (!this.isRecordComplete && this.status != 32) {
                switch (event.getAction()) {
                    case 0:
                        b_2.b(TAG, "[ACTION_DOWN]" + this.path);
                        return true;
                    case 1:
                    case 3:
                        // The per-second timer is stopped before the outcome is decided.
                        this.stopCount();
                        long pressInterval;
                        long duration;
                        this.pressUp = System.currentTimeMillis();
                        this.status = CODE_START_RECORD;
                        if (this.listener != null) {
                            pressInterval = this.getPressInterval();
                            this.isRecordComplete = true;
                            // The interval is measured from pressDown in startRecording and
                            // truncated to whole seconds, so a 900 ms press gives 0 and is
                            // rejected, while 1900 ms gives 1.
                            if (pressInterval < MIN_LAST_DURATION) {
                                this.audioRecorder.cancelRecord();
                                this.listener.onBadRecording(CODE_BAD_TIME);
                            } else if (this.firstDownY - event.getRawY() > CANCEL_DISTANCE) {
                                this.audioRecorder.cancelRecord();
                                this.listener.onRecordCancel();
                            } else {
                                // The duration is clamped to 60 seconds, so 75 becomes 60.
                                duration = pressInterval > MAX_LAST_DURATION ? MAX_LAST_DURATION : pressInterval;
                                this.path = this.audioRecorder.stopRecord();
                                b_2.b(TAG, "[UP事件-结束录音] 文件路径:" + this.path);
                                if (this.path.equals("empty_dir")) {
                                    this.listener.onBadRecording(CODE_RECORD_FAILED);
                                } else {
                                    this.listener.onRecordComplete(duration, this.path, CODE_RECORD_SUCCESS);
                                }
                            }
                        }
                        // Reset so that the next gesture is not blocked.
                        this.isRecordComplete = false;
                        break;
                    case 2:
                        b_2.b(TAG, "[ACTION_MOVE]" + this.path);
                        // The timer has already hit the limit, so the recording is stopped and
                        // auto-sent from the move event.
                        if (this.recordInterval >= MAX_LAST_DURATION) {
                            if (this.listener != null) {
                                this.stopRecord();
                                return true;
                            }
                        } else if (this.listener != null) {
                            // Each hint is sent only when it changes. The first move beyond 200 px
                            // fires onRecordTransformCancel once, and moving back fires
                            // onRecordNormal once.
                            if (this.firstDownY - event.getRawY() > CANCEL_DISTANCE) {
                                if (this.status != CODE_START_LEAVE_RELEASE) {
                                    this.listener.onRecordTransformCancel();
                                    this.status = CODE_START_LEAVE_RELEASE;
                                }
                            } else if (this.status != CODE_START_UP_CANCEL) {
                                this.listener.onRecordNormal();
                                this.status = CODE_START_UP_CANCEL;
                            }
                        }
                }

                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Path for when the 60-second limit is reached. The status guard lets it deliver a result at
     * most once per recording, because both this path and the release path set CODE_START_RECORD.
     * It always ends in cancelRecord, which sets isCancel so that the rest of the current gesture
     * is ignored.
     */
    private void stopRecord() {
        this.stopCount();
        if (this.listener != null) {
            this.isRecordComplete = false;
            if (this.status != CODE_RECODE_END && this.status != CODE_START_RECORD) {
                this.status = CODE_START_RECORD;
                this.path = this.audioRecorder.stopRecord();
                b_2.b(TAG, "[语音超出时长，将自动发送] 文件路径:" + this.path);
                if (this.path.equals("empty_dir")) {
                    this.listener.onBadRecording(CODE_RECORD_FAILED);
                } else {
                    this.listener.onRecordComplete(MAX_LAST_DURATION, this.path, CODE_OVER_TIME);
                }
            }
        }

        this.cancelRecord();
    }

    public void stopCount() {
        UiThread.removeCallback(this.mTimeRunnable);
    }

    /**
     * Resets the counter and status, vibrates for 20 ms and starts the recorder. If starting
     * throws, it reports CODE_RECORD_FAILED and never starts the timer.
     */
    public void startRecording() {
        this.recordInterval = 0L;
        this.status = 0;
        this.makeVibration(20);
        this.isRecordComplete = false;
        this.pressDown = System.currentTimeMillis();

        try {
            this.audioRecorder.startRecord(this.callBack);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onBadRecording(CODE_RECORD_FAILED);
            return;
        }

        if (this.listener != null) {
            this.listener.onStartRecording();
            this.listener.onRecording(this.recordInterval);
            // The first tick comes one second after the start, which matches the onRecording(0)
            // call just above.
            UiThread.runUIDelayed(this.mTimeRunnable, 1000L);
        }

    }

    /**
     * Sets isCancel, so that the following move and up events are refused until the next down.
     */
    public void cancelRecord() {
        this.isCancel = true;
        if (this.audioRecorder != null) {
            this.audioRecorder.stopRecord();
        }

    }

    private void makeVibration(int millisecond) {
        this.vibrator.vibrate((long) millisecond);
    }

    private long getPressInterval() {
        return this.getPressInterval(this.pressUp, this.pressDown);
    }

    /**
     * Converts milliseconds to whole seconds by truncation and never returns a negative value; for
     * example, 2500 gives 2 and -1500 gives 0.
     */
    private long getPressInterval(long up, long down) {
        long interval = (up - down) / 1000L;
        return interval >= 0L ? interval : 0L;
    }

    /**
     * havePermissionsDeny is called on the background executor thread, and its boolean becomes
     * permissionReady.
     */
    public interface RecordListener {
        void onRecordComplete(long duration, String path, int code);

        void onBadRecording(int code);

        void onRecordCancel();

        void onRecordTransformCancel();

        void onRecordNormal();

        void onEncodeComplete();

        void onStartRecording();

        void onRecording(long seconds);

        boolean havePermissionsDeny();

        void havingRecordingEvent();
    }
}
