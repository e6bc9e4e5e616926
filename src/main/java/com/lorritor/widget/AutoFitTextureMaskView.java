/*
 * Draws an overlay covering the whole view with a rounded-rect window cut at the rectangle given
 * to setMaskRect. The constructor loads the corner radius and color from resources; setMaskRect
 * records the window and the view bounds and triggers onDraw, which combines both shapes in an
 * offscreen layer. Nothing is drawn until a mask rect is set.
 */
package com.lorritor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import androidx.core.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorritor.R;

public class AutoFitTextureMaskView extends View {

    private static final String TAG = AutoFitTextureMaskView.class.getSimpleName();

    private PorterDuffXfermode xfermode;

    private Paint paint;

    private RectF maskRect;

    private RectF viewRect;

    private int backgroundColor;

    private float cornerRadius;

    public AutoFitTextureMaskView(Context context) {
        this(context, null);
    }

    public AutoFitTextureMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        cornerRadius = context.getResources().getDimension(R.dimen.margin_7);
        backgroundColor = ActivityCompat.getColor(context, R.color.ocr_videoStream_backgroundColor);
        // 整体表现为蒙板
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);

        viewRect = new RectF();
    }

    /**
     * Call after layout: viewRect takes the current width and height and is not refreshed on later
     * size changes, so before layout it stays 0x0. The RectF is kept by reference, so later edits
     * to it show on the next draw.
     */
    public void setMaskRect(RectF mask) {
        maskRect = mask;
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00000000);
        if (maskRect != null) {
            // The offscreen layer makes XOR combine only the two shapes drawn here, not the
            // content beneath this view.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // reset drops the XOR mode set in the constructor, so the full-view fill draws
            // normally.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(viewRect, paint);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            paint.setXfermode(xfermode);
            // XOR keeps pixels covered by only one shape; where the rounded rect overlaps the
            // opaque white fill both clear, leaving a transparent window framed by white.
            canvas.drawRoundRect(maskRect, cornerRadius, cornerRadius, paint);
            canvas.restoreToCount(layer);
        }
    }
}
