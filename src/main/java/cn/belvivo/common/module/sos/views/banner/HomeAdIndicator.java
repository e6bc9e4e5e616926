/*
 * Draws one rounded pill per page from size, selected and offset. The owner supplies the page
 * count through setIndicatorSize and the pager's scroll and select callbacks, and each of these
 * calls redraws.
 */
package cn.belvivo.common.module.sos.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under a banner pager: one dot per page, the current one longer and darker; it
 * follows the pager's scrolling.
 */
public class HomeAdIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int selected;
    private float offset;

    public HomeAdIndicator(Context context) {
        this(context, null);
    }

    public HomeAdIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorSize(int size) {
        this.size = size;
        // Keeps selected within 0..size-1 when the count shrinks; requestLayout is needed because
        // the measured width depends on size.
        if (selected >= size) {
            selected = 0;
        }
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        selected = position;
        offset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        selected = position;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Width grows 10dp per extra dot on top of 14dp; with 3 pages at density 2 that is (2 * 10
        // * 2) + 28 = 68px, and 0 pages give 0.
        int width = (int) (size <= 0 ? 0 : (size - 1) * 10 * density + 14 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (4 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float dot = 4 * density;
        float gap = 6 * density;
        float x = 0;
        float y = getHeight() / 2f;
        // Past half a page the next pill takes the highlight: with selected 2 of 3 and offset 0.7,
        // (2 + 1) % 3 gives 0.
        int current = offset > 0.5f ? (selected + 1) % size : selected;
        for (int i = 0; i < size; i++) {
            // The current pill is 10dp wide and opaque white, the others are 4dp and
            // half-transparent; each is followed by a 6dp gap.
            float width = i == current ? dot * 2.5f : dot;
            paint.setColor(i == current ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawRoundRect(x, y - dot / 2, x + width, y + dot / 2, dot / 2, dot / 2, paint);
            x += width + gap;
        }
    }
}
