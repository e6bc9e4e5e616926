/*
 * Draws a green ellipse that grows from nothing to DEFAULT_W by DEFAULT_H about the view's center
 * while fading out, then pauses and repeats, as a pulsing indicator. The per-frame step comes from
 * the display refresh rate: a pulse lasts 25 frames at 60 Hz with step 4 and 50 frames at 120 Hz
 * with step 2, about 417 ms each. onDraw paints the current oval, advances the state with doDraw
 * and requests the next frame until the alpha wraps back to 100; then it hands off to a Handler
 * runnable that makes the view visible and redraws after a short pause. start resets the state and
 * schedules the first pulse; stop cancels pending runnables and hides the view.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import java.lang.reflect.Method;

@Keep
public class AutoScaleBreathView extends View {

    private static final String TAG = "ScaleBreath";
    private Paint paint;
    private static final int DEFAULT_W = SizeUtil.dpToPx(40);
    private static final int DEFAULT_H = SizeUtil.dpToPx(16);
    /**
     * Percent of full opacity, counted down from 100 by currentStep each frame.
     */
    private float startAlpha = 100;
    /**
     * Percent of the full oval size, counted up by currentStep each frame.
     */
    private float startScale = 0;
    private static final String COLOR = "#1FB44D";
    private static final int DELAY = 16; //（屏幕刷新频率 16.6ms / 次）
    private static final int STEP_60HZ = 4;
    private static final int STEP_90HZ = 3;
    private static final int STEP_120HZ = 2;
    /**
     * Static, so every instance shares the step last chosen by any instance's init.
     */
    private static int STEP = 4;
    private int currentStep;
    private float refreshRate = 60;
    /**
     * Bounds for the next onDraw; doDraw computes them after the current oval has been painted.
     */
    private int left, top, right, bottom;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean shouldStop = false;

    public AutoScaleBreathView(Context context) {
        super(context);
        init();
    }

    public AutoScaleBreathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScaleBreathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoScaleBreathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // stop leaves the view INVISIBLE; the next pulse makes it visible again.
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }

            invalidate();
        }
    };

    private void doDraw() {
        // Example at step 4: alpha 100 becomes 96 and scale 0 becomes 4; after 25 frames alpha
        // reaches 0 and is reset to 100 while scale wraps to 100 % 100 = 0, so both restart
        // together.
        startAlpha = (startAlpha - currentStep) % 100;
        if (startAlpha <= 0) {
            startAlpha = 100;
        }
        startScale = (startScale + currentStep) % 100;
        // Maps the 0 to 100 percentage onto paint alpha, e.g. 96 gives 216 and 100 gives 225.
        paint.setAlpha((int) (startAlpha * 9 / 4));
        // Half the scaled width on each side of the center, e.g. scale 50 gives an oval half of
        // DEFAULT_W wide.
        left = (int) (getWidth() / 2 - DEFAULT_W * startScale / 100 / 2);
        right = (int) (getWidth() / 2 + DEFAULT_W * startScale / 100 / 2);

        top = (int) (getHeight() / 2 - DEFAULT_H * startScale / 100 / 2);
        bottom = (int) (getHeight() / 2 + DEFAULT_H * startScale / 100 / 2);
    }

    public static float getSystemRefreshRate(Context context) {
        float result = 60f;
        // From API 30 the rate comes from the default display's current mode; 60 is kept when no
        // DisplayManager is returned.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
                result = display.getMode().getRefreshRate();
            }
        } else {
            try {
                // Before API 30 Display.getRefreshRate is called through reflection; any Throwable
                // is printed and the 60 Hz default is returned.
                Class<?> windowManagerClass = Class.forName("android.view.Display");
                Method getRefreshRateMethod = windowManagerClass.getMethod("getRefreshRate");
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                result = (Float) getRefreshRateMethod.invoke(displayManager.getDisplay(Display.DEFAULT_DISPLAY));

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor(COLOR));
        paint.setAntiAlias(true);
        refreshRate = getSystemRefreshRate(getContext());
        // Rates within 1 Hz of 60 or of 90 get their own step; every other rate, 120 Hz included,
        // uses step 2.
        if (Math.abs(refreshRate - 60) < 1) {
            STEP = STEP_60HZ;
        } else if (Math.abs(refreshRate - 90) < 1) {
            STEP = STEP_90HZ;
        } else {
            STEP = STEP_120HZ;
        }

        currentStep = STEP;
        startAlpha = 100;
        startScale = 0;
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(left, top, right, bottom, paint);

        doDraw();
        if (startAlpha == 100) {
            // Clears any runnable already queued so the newly posted pulse replaces it.
            handler.removeCallbacksAndMessages(null);
            // The pause is 100 minus the refresh rate in ms: 40 ms at 60 Hz, 10 ms at 90 Hz; at
            // 120 Hz it is negative, which Handler treats as no delay.
            handler.postDelayed(runnable, (long) (100 - refreshRate));
            return;
        }
        // Requests the next frame at once, so the pulse advances one step per drawn frame.
        invalidate();
    }

    public void start() {
        if (shouldStop) {
            shouldStop = false;
        }
        // init resets alpha, scale and bounds and re-reads the refresh rate, so a restart begins
        // from an empty oval.
        init();
        handler.postDelayed(runnable, 333);
    }

    public void stop() {
        shouldStop = true;
        // Cancels the pending pulse before the view is hidden.
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.INVISIBLE);
    }
}
