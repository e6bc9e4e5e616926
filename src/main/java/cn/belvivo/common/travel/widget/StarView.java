/*
 * An image view that paints a grey star and lays the lit star over it, clipped to a fraction of
 * its width, giving empty, partial or full stars. Both bitmaps are decoded and scaled once, on the
 * first measure pass with a positive width; until then onDraw adds nothing. setRate stores the
 * fraction and asks for a redraw.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.belvivo.R;

/**
 * 星星Item项
 *
 */

public class StarView extends AppCompatImageView {

    Bitmap lightBitmap;
    Bitmap grayBitmap;
    boolean initialized;
    double rate = 0d;
    private Paint paint;
    private Rect bounds;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Decodes the lit star and scales it the way the view does, then returns the resulting height.
     * A 100 by 100 image fitted into 60 by 40 scales by 0.4 and returns 40.
     */
    public static int getScaledHeight(Context context, int scaledWidth, int starHeight) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_travel_star_light);
        bitmap = scaleBitmap(bitmap, scaledWidth, starHeight);
        return bitmap.getHeight();
    }

    private void initBitmaps() {
        if (getMeasuredWidth() <= 0) {
            return;
        }
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_travel_star_light);
        lightBitmap = scaleBitmap(lightBitmap, getMeasuredWidth(), getMeasuredHeight());
        grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_travel_star_gray);
        grayBitmap = scaleBitmap(grayBitmap, getMeasuredWidth(), getMeasuredHeight());
        initialized = true;
        bounds = new Rect();
        paint = new Paint();
    }

    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        Matrix matrix = new Matrix();

        float sw = newWidth / (float) width;
        float sh = newHeight / (float) height;
        // The smaller ratio wins, so the bitmap fits inside the box with its aspect ratio kept and
        // touches it on one side.
        sw = sw < sh ? sw : sh;
        matrix.postScale(sw, sw);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (initialized) {
            canvas.drawBitmap(grayBitmap, bounds, bounds, paint);
            canvas.drawBitmap(grayBitmap, 0, 0, paint);
            // Only the first width * rate pixels of the lit star show: a 40 px star at rate 0.5 is
            // lit on its left 20 px.
            canvas.clipRect(0, 0, (float) (lightBitmap.getWidth() * rate), getMeasuredHeight());
            canvas.drawBitmap(lightBitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The initialized flag stops the decode from running again on later measure passes.
        if (!initialized) {
            initBitmaps();
        }
    }

    /** 范围 0-1 */
    public void setRate(double rate) {
        this.rate = rate;
        invalidate();
    }
}
