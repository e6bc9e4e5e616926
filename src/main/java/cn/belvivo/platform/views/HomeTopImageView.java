/*
 * Draws a bitmap scaled to the view's width with its aspect ratio kept, and moves it so its bottom
 * edge meets the view's bottom, cropping any extra height from the top.
 */
package cn.belvivo.platform.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class HomeTopImageView extends View {

    private Paint imagePaint = new Paint();
    private Matrix imageMatrix = new Matrix();
    private Bitmap bitmap;

    public HomeTopImageView(Context context) {
        super(context);
    }

    public HomeTopImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Without a bitmap or with zero height nothing is drawn.
        if (bitmap == null || viewHeight <= 0) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float scale = viewWidth / bitmapWidth;
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);

        // Example: a 1080×600 view and a 540×400 bitmap give scale 2 and a scaled height of 800,
        // so the shift is −200 and the top 200 px fall outside. A shorter image shifts down
        // instead.
        imageMatrix.postTranslate(0, -(bitmapHeight * scale - viewHeight));

        canvas.drawBitmap(bitmap, imageMatrix, imagePaint);
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        // The matrix is rebuilt on every draw, so storing the bitmap and invalidating is enough.
        this.bitmap = imageBitmap;
        imageMatrix.reset();
        invalidate();
    }
}
