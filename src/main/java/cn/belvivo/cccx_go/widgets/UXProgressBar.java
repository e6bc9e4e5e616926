/*
 * Draws a horizontal progress bar as two lines: a finished part up to currentProgress percent of
 * the width, and a waiting part for the rest. It animates toward a target through a Handler
 * message (what = 1) that adds one percent every 16 ms. setProgress sets the target and schedules
 * the first step, and advanceProgress reschedules itself until currentProgress reaches
 * targetProgress. After that, the status set by showError (-1) or completeProgress (100) decides
 * whether the stored ProgressCallback is called and whether the finished part turns to the error
 * color. resetProgress and setProgressImmediately jump without animating.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.cccx_go.R;
import com.belvivo.rxretrofit.util.AppLog;

public class UXProgressBar extends View {
    private int finishedColor;
    private int waitingColor;
    private int errorColor;

    private Paint finishedPaint;
    private Paint waitingPaint;
    private Handler handler;

    /**
     * 0 at start and after reset, -1 after showError, 100 after completeProgress; advanceProgress
     * reads it only once the drawn value has caught up with the target.
     */
    private int status;
    /**
     * Both progress values are percents; onDraw scales currentProgress by width / 100, and only
     * currentProgress is ever drawn.
     */
    private int targetProgress;
    private int currentProgress;

    private static final int GRAY_COLOR = Color.parseColor("#FFDEDEDE");
    private static final int GREEN_COLOR = Color.parseColor("#FF00bb2c");
    private static final int RED_COLOR = Color.parseColor("#FFE60000");

    /**
     * Set by showError or completeProgress and cleared by reset; while null, the end of the
     * animation is not reported.
     */
    private ProgressCallback callback;

    public UXProgressBar(Context context) {
        this(context, null);
    }

    public UXProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UXProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The handler is built without a looper argument, so it binds to the looper of the thread
        // constructing the view and step messages run there; codes other than 1 are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        advanceProgress();
                        return;
                }
            }
        };
        // Defaults for views created in code; when XML attributes exist, the reads below replace
        // them.
        finishedColor = getResources().getColor(R.color.colorPrimary);
        waitingColor = GRAY_COLOR;
        errorColor = RED_COLOR;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UXProgressBar, 0, 0);
            finishedColor = a.getColor(R.styleable.UXProgressBar_finishedColor, getResources().getColor(R.color.colorPrimary));
            waitingColor = a.getColor(R.styleable.UXProgressBar_waitingColor, GRAY_COLOR);
            errorColor = a.getColor(R.styleable.UXProgressBar_waitingColor, RED_COLOR);
            targetProgress = a.getInt(R.styleable.UXProgressBar_progress, GREEN_COLOR);
            a.recycle();
        }
        // Paints are made after the colors are final; their stroke widths are set later in
        // onSizeChanged.
        this.finishedPaint = new Paint();
        this.finishedPaint.setColor(this.finishedColor);
        this.waitingPaint = new Paint();
        this.waitingPaint.setColor(this.waitingColor);
    }

    // Moves one step per frame toward the target, then reports the final status
    private void advanceProgress() {
        // Example: target 30 and current 27 take three more messages, 16 ms apart, each adding 1
        // and redrawing; the message after current reaches 30 falls into the status branches.
        if (currentProgress < targetProgress) {
            currentProgress += 1;
            // Dropping any queued step first keeps at most one step pending, so repeated calls do
            // not speed the animation up.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 16);
            invalidate();
        } else if (status == -1 && this.callback != null) {
            AppLog.d("background publish", "progressStep mStatus == STATUS_ERROR");
            this.callback.onStatusDone();
            finishedPaint.setColor(errorColor);
            invalidate();
        } else if (currentProgress >= 100 && this.callback != null && this.status == 100) {
            this.callback.onStatusDone();
        }
    }

    public void showError(ProgressCallback callback) {
        AppLog.d("background publish", "error");
        status = -1;
        this.callback = callback;
        // If the bar has already reached its target, the error shows at once; otherwise
        // advanceProgress reports it when the animation arrives.
        if (currentProgress >= targetProgress) {
            finishedPaint.setColor(errorColor);
            invalidate();
            if (callback != null) {
                callback.onStatusDone();
            }
        }
    }

    /**
     * errorColor is stored only; it takes effect the next time an error is shown.
     */
    public void setColor(int finishedColor, int waitingColor, int errorColor) {
        this.finishedColor = finishedColor;
        this.waitingColor = waitingColor;
        this.errorColor = errorColor;
        finishedPaint.setColor(this.finishedColor);
        waitingPaint.setColor(this.waitingColor);
    }

    /**
     * status is set before the animation starts, so the final step sees 100 and calls the
     * callback.
     */
    public void completeProgress(ProgressCallback callback) {
        status = 100;
        this.callback = callback;
        setProgress(100);
    }

    /**
     * Unlike setProgressImmediately this does not invalidate, so the new value shows on the next
     * redraw.
     */
    public void resetProgress(int progress) {
        targetProgress = progress;
        currentProgress = progress;
    }

    /**
     * Progress values and pending step messages are left as they are.
     */
    public void reset() {
        callback = null;
        status = 0;
        finishedPaint.setColor(this.finishedColor);
    }

    public void setProgressImmediately(int progress) {
        targetProgress = progress;
        currentProgress = progress;
        invalidate();
    }

    /**
     * Steps only count up, so a target below the current value leaves the drawn bar where it is
     * and goes straight to the status checks.
     */
    public void setProgress(int progress) {
        targetProgress = progress;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Multiplying before dividing keeps integer precision; example: width 400 and progress 25
        // give x = 100, so 0–100 is finished and 100–400 waiting.
        int x = (getWidth() * currentProgress) / 100;
        canvas.drawLine(0.0f, 0.0f, (float) x, 0.0f, finishedPaint);
        canvas.drawLine((float) x, 0.0f, (float) getWidth(), 0.0f, waitingPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both strokes follow the view height and are centered on the y = 0 line used in onDraw.
        finishedPaint.setStrokeWidth((float) h);
        waitingPaint.setStrokeWidth((float) h);
    }

    public interface ProgressCallback {
        void onStatusDone();
    }
}
