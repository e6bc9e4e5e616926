package belvivo.sdk.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Random;

/**
 * Draws the weather effect over the home map: rain for scene 1, snow for scene 2, nothing for the
 * other scenes or when the request failed. It follows every weather answer of WeatherManager while
 * attached; the falling animation runs only between resume() and pause().
 */
public class WeatherView extends View implements WeatherManager.WeatherListener {

    private static final int SCENE_RAIN = 1;
    private static final int SCENE_SNOW = 2;
    private static final int PARTICLES = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] xs = new float[PARTICLES];
    private final float[] ys = new float[PARTICLES];
    private final float[] speeds = new float[PARTICLES];

    private int scene;
    private boolean running;
    private boolean seeded;
    /**
     * The page that shows this view (1: the ride confirm page); 0 sends none.
     */
    private int source;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    /**
     * Asks WeatherManager for the weather (cached for ten minutes unless "refresh" is "1"); the
     * listener hears first, then this view shows the matching effect.
     */
    public void requestWeather(HashMap<String, String> params, WeatherManager.WeatherListener listener) {
        if (params != null && source != 0) {
            params.put("source", String.valueOf(source));
        }
        WeatherManager.requestWeather(params, listener);
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * true: an effect plays as soon as it is shown (as resume()); false: it is held still (as pause()).
     */
    public void setAutoLoad(boolean autoLoad) {
        if (autoLoad) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * Starts or continues the animation of the current effect.
     */
    public void resume() {
        running = true;
        invalidate();
    }

    /**
     * Stops the animation; the last frame stays on screen.
     */
    public void pause() {
        running = false;
    }

    @Override
    public void onWeatherResult(boolean success, WeatherResult result) {
        int newScene = success && result != null && result.isWeatherUiEffect() ? result.getWeatherScene() : 0;
        if (newScene != scene) {
            scene = newScene;
            seeded = false;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WeatherManager.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        WeatherManager.removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scene != SCENE_RAIN && scene != SCENE_SNOW) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (!seeded) {
            for (int i = 0; i < PARTICLES; i++) {
                xs[i] = random.nextFloat() * w;
                ys[i] = random.nextFloat() * h;
                speeds[i] = h / (scene == SCENE_RAIN ? 60f : 240f) * (0.6f + random.nextFloat() * 0.8f);
            }
            seeded = true;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PARTICLES; i++) {
            if (scene == SCENE_RAIN) {
                canvas.drawLine(xs[i], ys[i], xs[i] - 2 * density, ys[i] + 12 * density, paint);
            } else {
                canvas.drawCircle(xs[i], ys[i], 2.5f * density, paint);
            }
            if (running) {
                ys[i] += speeds[i];
                if (ys[i] > h) {
                    ys[i] = -12 * density;
                    xs[i] = random.nextFloat() * w;
                }
            }
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    public void loadWeather(HashMap<String, String> params, WeatherManager.WeatherListener listener) {
        requestWeather(params, listener);
    }
}
