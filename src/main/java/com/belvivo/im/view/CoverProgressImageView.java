/*
 * Image view that, while its overlay is shown, tints the image with a translucent fill and draws a
 * spinning white arc at the centre. Each onDraw paints the arc from startAngle, advances the angle
 * by 20 degrees and posts another invalidate 80 ms later, so the animation keeps itself running
 * for as long as isShow stays true. showProgressBar and hideProgressBar flip isShow and request a
 * redraw; the overlay starts out shown. The arc's square bounds are derived from the view size,
 * which can be zero before layout, so drawing is deferred until a size exists.
 */
package com.belvivo.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import belvivo.sdk.uximage.UXImageView;

@SuppressLint("AppCompatCustomView")
public class CoverProgressImageView extends UXImageView {
    private static final int DELAY_TIME = 80;
    private static final int RADIUS = 40;
    private float startAngle;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private RectF rectF;
    private Paint paintCircle;
    private boolean isShow;

    public CoverProgressImageView(Context context) {
        super(context);
        this.startAngle = 0.0F;
        this.isShow = true;
        this.init();
    }

    public CoverProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.startAngle = 0.0F;
        this.isShow = true;
        this.init();
    }

    public CoverProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.startAngle = 0.0F;
        this.isShow = true;
        this.init();
    }

    private void init() {
        // Adds flags 1 and 2 (anti-aliasing and bitmap filtering) to every paint used on the
        // canvas and clears none.
        this.paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, 3);
        this.paintCircle = new Paint();
        // The value -1 is 0xFFFFFFFF, which is opaque white.
        this.paintCircle.setColor(-1);
        this.paintCircle.setStrokeWidth(8.0F);
        this.paintCircle.setStyle(Paint.Style.STROKE);
        this.paintCircle.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initArc() {
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            int centerX = this.getWidth() / 2;
            int centerY = this.getHeight() / 2;
            // This is a square of side 80 centred in the view; for example, a 200x120 view gives
            // the bounds 60,20 to 140,100.
            this.rectF = new RectF((float)(centerX - 40), (float)(centerY - 40), (float)(centerX + 40), (float)(centerY + 40));
        }
    }

    /**
     * Recomputes the bounds on every frame so that the arc stays centred after a resize, and
     * reuses the existing RectF when there is one.
     */
    private void updateArc() {
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            int centerX = this.getWidth() / 2;
            int centerY = this.getHeight() / 2;
            if (this.rectF == null) {
                this.rectF = new RectF((float)(centerX - 40), (float)(centerY - 40), (float)(centerX + 40), (float)(centerY + 40));
            } else {
                this.rectF.set((float)(centerX - 40), (float)(centerY - 40), (float)(centerX + 40), (float)(centerY + 40));
            }
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isShow) {
            canvas.setDrawFilter(this.paintFlagsDrawFilter);
            // The whole canvas, including the image that super drew, is covered with a translucent
            // colour before the arc is drawn.
            canvas.drawColor(Color.parseColor("#96696970"));
            this.handleCircle(canvas);
        }

    }

    /**
     * A redraw is requested only when the state actually changes; postInvalidate may be called
     * from any thread.
     */
    public void showProgressBar() {
        if (!this.isShow) {
            this.isShow = true;
            this.postInvalidate();
        }

    }

    public void hideProgressBar() {
        if (this.isShow) {
            this.isShow = false;
            this.postInvalidate();
        }

    }

    /**
     * If the view has no size yet, or the bounds are not built, this builds the bounds and
     * schedules another frame instead of drawing. When the size is zero, initArc does nothing, so
     * a redraw keeps being posted until layout gives the view a size.
     */
    private void handleCircle(Canvas canvas) {
        if (this.getHeight() != 0 && this.getWidth() != 0) {
            if (this.rectF != null) {
                this.drawCircle(canvas);
            } else {
                this.initArc();
                this.invalidate();
            }
        } else {
            this.initArc();
            this.postInvalidate();
        }

    }

    private void drawCircle(Canvas canvas) {
        this.updateArc();
        // Draws an open 300-degree arc, which leaves a 60-degree gap that rotates as startAngle
        // advances.
        canvas.drawArc(this.rectF, this.startAngle, 300.0F, false, this.paintCircle);
        this.startAngle += 20.0F;
        // The wrap happens only above 360: after 18 frames the angle is exactly 360 and is kept,
        // and the next frame gives 380, which becomes 20.
        if (this.startAngle > 360.0F) {
            this.startAngle %= 360.0F;
        }

        // Each drawn frame schedules the next one 80 ms later. The spin stops only when isShow is
        // false, because onDraw then no longer reaches handleCircle.
        this.postDelayed(new Runnable() {
            public void run() {
                CoverProgressImageView.this.postInvalidate();
            }
        }, 80L);
    }
}
