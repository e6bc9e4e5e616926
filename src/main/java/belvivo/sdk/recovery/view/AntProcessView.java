/*
 * Draws a progress ring and animates it toward a target fraction. The ring is a filled disc, a
 * full background ring and a round-capped arc that starts at the left (180 degrees). startTo turns
 * a fraction into a target angle and a per-frame step. checkStart then reposts itself every 16 ms,
 * adding the step and calling invalidate until sweepAngle reaches endSweepAngle. onDraw reads
 * sweepAngle on each pass, so these fields are the state that startTo, checkStart and drawing
 * share.
 */
package belvivo.sdk.recovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import belvivo.sdk.recovery.log.RecoveryLog;

@Keep
public class AntProcessView extends View {
    private RectF rect;
    private Paint paint;
    private Paint paintBg;
    private Paint paintBottom;
    /**
     * The ring radius is 75dp converted to pixels. It is read by both circles in onDraw.
     */
    private int radius = dpToPx(75, getContext());
    private int paintW = 18;
    /**
     * The arc starts at 1% of a full turn (3.6 degrees), so a short dot is visible before any
     * startTo call.
     */
    private float sweepAngle = 0.01f * 360;

    private static final String TAG = "CircleP";
    private float sweepIndex = 0.01f;
    private float endSweepAngle = sweepAngle;

    public AntProcessView(Context context) {
        super(context);
        init();
    }

    /**
     * Animation stops when the step is zero, when the target has been reached, or when the
     * remaining distance is smaller than one step less 0.01. In that case the arc snaps to the
     * target. Example: sweep 350, end 360, step 36 gives 10 < 35.99, so it jumps straight to 360.
     */
    private void checkStart(final float step) {
        log("checkStart endSweepAngle:" + endSweepAngle + " sweepAngle:" + sweepAngle);
        if (step == 0 || sweepAngle == endSweepAngle
                || Math.abs(sweepAngle - endSweepAngle) < Math.abs(step) - 0.01) {
            sweepAngle = endSweepAngle;
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                sweepAngle += step;
                // Clamps overshoot past endSweepAngle in the step's direction.
                if (step > 0 ? sweepAngle > endSweepAngle : sweepAngle < endSweepAngle) {
                    sweepAngle = endSweepAngle;
                }
                invalidate();
                checkStart(step);
            }
        }, 16);
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. Example: 75dp at
     * density 2.75 is 206.25, plus 0.5 gives 206.75, which truncates to 206.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init() {
        paintBg = new Paint();
        paintBg.setColor(Color.parseColor("#F3FFEF"));
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setStrokeWidth(paintW);

        paintBottom = new Paint();
        paintBottom.setColor(Color.parseColor("#D8EDDE"));
        paintBottom.setStyle(Paint.Style.STROKE);
        paintBottom.setStrokeWidth(paintW);
        paintBottom.setAntiAlias(true);

        paint = new Paint();
        paint.setColor(Color.parseColor("#22C655"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintW);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The arc bounds are fixed at 5dp to 155dp on both axes. That is a 150dp box centred at
        // 80dp, whose half-width equals the 75dp ring radius. The two circles are centred on the
        // view's actual size instead.
        int right = dpToPx(155, getContext());
        int bottom = dpToPx(155, getContext());
        rect = new RectF(dpToPx(5, getContext()), dpToPx(5, getContext()), right, bottom);
    }

    public AntProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AntProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AntProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void log(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        RecoveryLog.log(TAG + " - " + content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Subtracting 9 (half the 18-pixel stroke) makes the filled disc end at the inner edge of
        // the background ring's stroke.
        canvas.drawCircle(centerX, centerY, radius - 9, paintBg);
        canvas.drawCircle(centerX, centerY, radius, paintBottom);
        // With useCenter false only the stroked curve is drawn, not a pie wedge.
        canvas.drawArc(rect, 180, sweepAngle, false, paint);
    }

    public void startTo(float toIndex) {
        log("startTo toIndex:" + toIndex);
        if (toIndex < 0) {
            return;
        }

        // toIndex is a fraction of a full turn, so 0.5 becomes 180 degrees; values above 1 go past
        // one revolution. Negative values are ignored above.
        endSweepAngle = 360 * toIndex;
        // The step is one tenth of the distance from the current angle (taken mod 360), so the
        // animation takes roughly ten frames. Example: from 3.6 to 180 the step is 17.64.
        final float step = (endSweepAngle - sweepAngle % 360) / 10;
        log("startTo endSweepAngle:" + endSweepAngle + " sweepAngle:" + sweepAngle);
        checkStart(step);
    }
}
