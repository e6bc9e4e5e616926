/*
 * Draws a vertical route line: a column of small grey dots, a green pickup circle labelled 取 at
 * topOffset, then one red circle for each further stop, labelled 送 when count is 2 or 送1, 送2 and
 * so on otherwise. Each stop's circle sits below the pickup by the sum of the preceding
 * addressSpaces entries, so callers shape the line with setCount, setAddressSpace and
 * setTopMargin. None of these setters invalidates, so changes appear at the next draw.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.aide.DimenRes;

public class AideHomeLine extends View {
    /**
     * Number of stops including the pickup; onDraw reads addressSpaces up to index count - 2, so
     * count must not exceed 5.
     */
    private int count = 4;
    private int topOffset = dpToPx(40);
    private int dotRadius = dpToPx(1);
    private int dotSpacing = dpToPx(6);
    private int inactiveColor = Color.parseColor("#FFDDDEE1");
    private int activeColor = Color.parseColor("#FF00BB2C");
    private int errorColor = Color.parseColor("#FFE60000");
    private int circleRadius = dpToPx(7.5f);
    private int textSize = dpToPx(9);
    private int smallTextSize = dpToPx(8);
    private int textColor = Color.WHITE;

    /**
     * Pixel height of each stop's row; entry i is the gap between stop i and stop i + 1.
     */
    private int[] addressSpaces = new int[4];

    private Paint paint;
    private int measuredWidth;

    public AideHomeLine(Context context) {
        this(context, null);
    }

    public AideHomeLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AideHomeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < 4; i++) {
            // Each entry starts at the item height dimension, truncated to whole pixels.
            addressSpaces[i] = (int) getResources().getDimension(DimenRes.aide_home_item_height);
        }
    }

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds half up; e.g. 7.5 dp at density 3 gives 22.5
        // + 0.5 = 23 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private int getSpaceOffset(int position) {
        // Sum of the first position entries, i.e. the distance from the pickup circle to that
        // stop; 0 for position 0.
        int res = 0;
        for (int i = 0; i < position; i++) {
            res += addressSpaces[i];
        }
        return res;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int totalSpace = 0;
        for (int i = 0; i < count - 1; i++) {
            totalSpace += addressSpaces[i];
        }

        // Dots cover the span down to the last stop plus one circle radius; e.g. at density 2
        // (radius 15, spacing 12) a 200 px span gives (200 + 15) / 12 = 17 dots.
        int dotCount = (totalSpace + circleRadius) / dotSpacing;
        paint.setColor(inactiveColor);
        for (int i = 0; i < dotCount; i++) {
            int y = topOffset + dotRadius + i * dotSpacing;
            canvas.drawCircle(measuredWidth / 2 + getPaddingLeft(), y, dotRadius, paint);
        }

        paint.setColor(activeColor);
        canvas.drawCircle(measuredWidth / 2 + getPaddingLeft(), topOffset + circleRadius, circleRadius, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // ascent is negative, so half of |ascent + descent| shifts the baseline down far enough to
        // centre the glyph on the circle.
        float y = Math.abs(paint.ascent() + paint.descent()) / 2;
        canvas.drawText("取", measuredWidth / 2 + getPaddingLeft(), topOffset + circleRadius + y, paint);

        for (int i = 1; i < count; i++) {
            paint.setColor(errorColor);
            canvas.drawCircle(measuredWidth / 2 + getPaddingLeft(), topOffset + circleRadius + (getSpaceOffset(i)), circleRadius, paint);
            paint.setColor(textColor);
            if (count == 2) {
                canvas.drawText("送", measuredWidth / 2 + getPaddingLeft(), topOffset + circleRadius + (getSpaceOffset(i)) + y, paint);
            } else {
                // Numbered labels use the smaller size, while the vertical offset y was measured
                // at the normal size.
                paint.setTextSize(smallTextSize);
                canvas.drawText("送" + i, measuredWidth / 2 + getPaddingLeft(), topOffset + circleRadius + y + (getSpaceOffset(i)), paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which centres everything horizontally at half this width plus the
        // left padding.
        measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAddressSpace(int space, int index) {
        // index must be 0 to 3.
        addressSpaces[index] = space;
    }

    public void setTopMargin(int margin) {
        // margin is where the first circle's centre should land, since that circle is drawn
        // centred at topOffset + circleRadius.
        topOffset = margin - circleRadius;
    }
}
