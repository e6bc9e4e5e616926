/*
 * A TextView that draws up to four drawables itself, each at an explicit pixel size, hugging the
 * centred text rather than the view's edges. Drawables and sizes come from XML attributes or from
 * the setters. onDraw first translates the canvas so text and drawables form one centred group,
 * then lets TextView draw the text. It then places each drawable beside the measured text (or the
 * hint), around the padded centre of the already translated canvas. Gravity is forced to centre so
 * the text sits where that placement maths expects.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.belvivo.cccx_go.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通用四周都可以带Drawable的TextView
 * <p>
 * 通过 translate Canvas 让 Drawable 与文字整体居中
 *
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * Index 0 is left, 1 top, 2 right, 3 bottom throughout; null means no drawable on that side.
     */
    private Drawable[] drawables = new Drawable[4];
    /**
     * Pixel sizes per side, 0 when the attribute is missing, so a drawable given no size gets
     * empty bounds.
     */
    private int[] drawableWidths = new int[4];
    private int[] drawableHeights = new int[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the platform's default TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    //构造方法加载XML文件属性初始化各个方位的图片
    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Drawable positions in onDraw are computed around the padded centre, which only matches
        // the text when it is centred.
        setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        drawables[0] = array.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[1] = array.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[2] = array.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[3] = array.getDrawable(R.styleable.DrawableTextView_bottomDrawable);

        drawableWidths[0] = array.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableWidth, 0);
        drawableWidths[1] = array.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableWidth, 0);
        drawableWidths[2] = array.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableWidth, 0);
        drawableWidths[3] = array.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableWidth, 0);

        drawableHeights[0] = array.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[1] = array.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableHeight, 0);
        drawableHeights[2] = array.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableHeight, 0);
        drawableHeights[3] = array.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableHeight, 0);

        array.recycle();
    }

    /**
     * index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException from the array
     * writes.
     */
    public void setDrawable(@DrawGravity int index, Drawable drawable, int width, int height) {
        checkDrawables();

        this.drawables[index] = drawable;
        this.drawableWidths[index] = width;
        this.drawableHeights[index] = height;

        // The new values are read on the next onDraw.
        requestLayout();
    }

    private void checkDrawables() {
        for (Drawable drawable : drawables) {
        }

        for (int width : drawableWidths) {
        }

        for (int height : drawableHeights) {
        }
    }

    /**
     * Null arrays or arrays shorter than 4 are ignored and the old state is kept. Accepted arrays
     * are stored by reference, so later changes by the caller show on the next draw.
     */
    public void setDrawables(Drawable[] drawables, int[] drawableWidths, int[] drawableHeights) {
        if ((drawables == null || drawables.length < 4)
                || (drawableWidths == null || drawableWidths.length < 4)
                || (drawableHeights == null || drawableHeights.length < 4)) {
            return;
        }

        this.drawables = drawables;
        this.drawableWidths = drawableWidths;
        this.drawableHeights = drawableHeights;

        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int drawablePadding = getCompoundDrawablePadding();

        translateForDrawables(canvas, drawablePadding);

        super.onDraw(canvas);

        // Centre of the padded area. For example, width 200 with left padding 10 and right padding
        // 30 gives x 90.
        final float textCenterX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        final float textCenterY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        String text = getText().toString();
        // With empty text the hint is measured instead, so the drawables sit around the visible
        // hint rather than collapsing to the centre.
        if (text.isEmpty() && getHint() != null) {
            text = getHint().toString();
        }
        // textWidth and textHeight are half sizes, measured from the centre to each edge of the
        // text.
        final float textWidth = getPaint().measureText(text) / 2;
        final Paint.FontMetrics textRect = getPaint().getFontMetrics();
        final float textHeight = (textRect.descent - textRect.ascent) / 2;

        if (drawables[0] != null) {
            // The left drawable's right edge sits drawablePadding away from the text's left edge.
            // For example, centre 100, half width 40, padding 8 and width 24 give x from 28 to 52.
            int cx = (int) (textCenterX - drawablePadding - textWidth - drawableWidths[0]);
            // Integer division halves the height. For example, a height of 25 is treated as 12
            // above the centre.
            int cy = (int) (textCenterY - drawableHeights[0] / 2);
            drawables[0].setBounds(cx, cy, cx + drawableWidths[0], cy + drawableHeights[0]);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }

        if (drawables[2] != null) {
            int cx = (int) (textCenterX + textWidth + drawablePadding);
            int cy = (int) (textCenterY - drawableHeights[2] / 2);
            drawables[2].setBounds(cx, cy, cx + drawableWidths[2], cy + drawableHeights[2]);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }

        if (drawables[1] != null) {
            int cx = (int) (textCenterX - drawableWidths[1] / 2);
            int cy = (int) (textCenterY - textHeight - drawablePadding);
            // cy is the drawable's bottom edge here, so its bounds reach upward by its height.
            drawables[1].setBounds(cx, cy - drawableHeights[1], cx + drawableWidths[1], cy);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }

        if (drawables[3] != null) {
            int cx = (int) (textCenterX - drawableWidths[3] / 2);
            int cy = (int) (textCenterY + textHeight + drawablePadding);
            drawables[3].setBounds(cx, cy, cx + drawableWidths[3], cy + drawableHeights[3]);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Shifts by half of whatever is unbalanced. For example, only a 24px left drawable with
     * padding 8 moves everything 16px right. With both sides present, only the width difference
     * counts, because the padding appears on both sides.
     */
    private void translateForDrawables(Canvas canvas, int drawablePadding) {
        int translateX = 0;
        if (drawables[0] != null && drawables[2] != null) {
            translateX = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (drawables[0] != null) {
            translateX = (drawableWidths[0] + drawablePadding) / 2;
        } else if (drawables[2] != null) {
            translateX = -(drawableWidths[2] + drawablePadding) / 2;
        }

        int translateY = 0;
        // Same rule vertically: with both top and bottom present, only the height difference
        // counts.
        if (drawables[1] != null && drawables[3] != null) {
            translateY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            translateY = (drawableHeights[1] + drawablePadding) / 2;
        } else if (drawables[3] != null) {
            translateY = -(drawableHeights[3] + drawablePadding) / 2;
        }
        canvas.translate(translateX, translateY);
    }

    /**
     * Replaces all four drawables but keeps the sizes already set, so the sizes must come from XML
     * or another setter.
     */
    public void setDrawables(Drawable leftDrawable, Drawable topDrawable, Drawable rightDrawable, Drawable bottomDrawable) {
        this.drawables[0] = leftDrawable;
        this.drawables[1] = topDrawable;
        this.drawables[2] = rightDrawable;
        this.drawables[3] = bottomDrawable;
        requestLayout();
    }

    /**
     * Source-only marker for setDrawable's index; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawGravity {
    }

}
