/*
 * Star rating image that paints a gray star bitmap and, over it, a lit star bitmap clipped to the
 * rate fraction of its width. Both bitmaps are decoded and scaled to the measured size once, on
 * the first measure pass with a positive width. Until then ready stays false and onDraw paints
 * only what ImageView draws.
 */
package cn.belvivo.rideshare.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.belvivo.rideshare.R;

@SuppressLint("AppCompatCustomView")
public class StarView extends ImageView {
    /**
     * Fraction of the lit star shown, set through setRate.
     */
    double rate = 0;
    Bitmap grayBitmap;
    Bitmap lightBitmap;
    boolean ready;
    private Rect bounds = new Rect();
    private Paint paint = new Paint();

    public StarView(Context context) {
        super(context);
    }

    /**
     * Returns early while the view has no width, so onMeasure keeps calling it until one exists;
     * ready is set only after both bitmaps are scaled.
     */
    private void loadBitmaps() {
        if (getMeasuredWidth() <= 0) {
            return;
        }
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rs_star_light);
        lightBitmap = scaleBitmap(lightBitmap, getMeasuredWidth(), getMeasuredHeight());
        grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rs_star_gray);
        grayBitmap = scaleBitmap(grayBitmap, getMeasuredWidth(), getMeasuredHeight());
        ready = true;
    }

    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取较小的缩放比例，保持宽高比
        if (!(scaleWidth < scaleHeight)) {
            scaleWidth = scaleHeight;
        }
        // Example: a 100x50 bitmap fitted into 40x40 gives factors 0.4 and 0.8, so 0.4 is used on
        // both axes and the result is 40x20.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.ready) {
            canvas.drawBitmap(this.grayBitmap, this.bounds, this.bounds, this.paint);
            canvas.drawBitmap(this.grayBitmap, 0.0f, 0.0f, this.paint);
            // Light stars are clipped to rate times the bitmap width. A rate of 0.5 on a 200px star
            // shows the lit part up to x=100 over the full gray row. The rate is expected in the
            // 0..1 range.
            canvas.clipRect(0.0f, 0.0f, (float) (((double) this.lightBitmap.getWidth()) * this.rate), (float) getMeasuredHeight());
            canvas.drawBitmap(this.lightBitmap, 0.0f, 0.0f, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the first load, later size changes do not rescale the bitmaps.
        if (!this.ready) {
            loadBitmaps();
        }
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * invalidate schedules onDraw so the new clip width shows.
     */
    public void setRate(double rate) {
        this.rate = rate;
        invalidate();
    }
}
