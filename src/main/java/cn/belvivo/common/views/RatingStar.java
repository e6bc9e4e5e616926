/*
 * Draws a row of star drawables for a rating and, when the clickAble attribute is set, turns a
 * touch-down position into a whole-star rating. onMeasure fills in a missing star size and centres
 * the row. onDraw and starNumberAt both rely on the starSize and startOffset it leaves.
 * setStarNumber is the only path that changes the rating: it stores the mark, notifies the
 * listener and redraws.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.belvivo.R;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class RatingStar extends View {
    private int starSize;
    private int starDistance = 0;
    private int starCount = 5;
    //星星起始偏移
    private int startOffset;
    /**
     * The rating shown by onDraw. Below 1 no slot is filled; otherwise Math.round of it decides
     * how many slots get a filled drawable.
     */
    private float starMark = 0.0f;
    private boolean clickEnabled;

    private Drawable notBadDrawable;
    private Drawable emptyDrawable;
    private Drawable badDrawable;

    public interface OnStarChangeListener {
        void onStarChanged(float mark);
    }

    private OnStarChangeListener changeListener;
    private Context context;

    public RatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        this.context = context;
    }

    public RatingStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        this.context = context;
    }

    /**
     * Maps x to a star number using bands that end halfway into each gap. For example, offset 0,
     * size 40 and gap 10 give bands ending at 45, 95, 145, 195 and 240. The result is always 1 to
     * 5 whatever starCount is, and anything past the fourth band yields 5.
     */
    private int starNumberAt(int x) {
        if (x <= startOffset + starSize + starDistance / 2) {
            return 1;
        } else if (x > startOffset + starSize + starDistance / 2 && x <= startOffset + starSize * 2 + 3 * (starDistance / 2)) {
            return 2;
        } else if (x > startOffset + starSize * 2 + 3 * (starDistance / 2) && x <= startOffset + starSize * 3 + 5 * (starDistance / 2)) {
            return 3;
        } else if (x > startOffset + starSize * 3 + 5 * (starDistance / 2) && x <= startOffset + starSize * 4 + 7 * (starDistance / 2)) {
            return 4;
        } else if (x > startOffset + starSize * 4 + 7 * (starDistance / 2) && x <= startOffset + starSize * 5 + 8 * (starDistance / 2)) {
            return 5;
        }
        return 5;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStar);
        // Dimensions are truncated to whole pixels. The 0 default for starSize tells onMeasure to
        // derive it.
        starDistance = (int) typedArray.getDimension(R.styleable.RatingStar_starDistance, 0);
        starSize = (int) typedArray.getDimension(R.styleable.RatingStar_starSize, 0);
        starCount = typedArray.getInteger(R.styleable.RatingStar_starCount, 5);
        emptyDrawable = typedArray.getDrawable(R.styleable.RatingStar_starEmpty);
        notBadDrawable = typedArray.getDrawable(R.styleable.RatingStar_starNotBad);
        badDrawable = typedArray.getDrawable(R.styleable.RatingStar_starBad);
        clickEnabled = typedArray.getBoolean(R.styleable.RatingStar_clickAble, false);
        typedArray.recycle();
    }

    /**
     * 总宽度
     */
    private int getStartWidth() {
        // For example, five stars of 40 px, gaps of 10 and an offset of 20 give 200 + 40 + 40 =
        // 280 px.
        return starSize * starCount + starDistance * (starCount - 1) + startOffset * 2;
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (notBadDrawable == null || emptyDrawable == null || badDrawable == null) {
            return;
        }

        // Slot i starts at startOffset + i * (starSize + starDistance) and is a square of starSize
        // from the top edge. Empty stars are drawn first so filled ones cover them.
        for (int i = 0; i < starCount; i++) {
            if (i == 0) {
                emptyDrawable.setBounds(startOffset + (starDistance + starSize) * 0, 0, startOffset + (starDistance + starSize) * 0 + starSize, starSize);
                emptyDrawable.draw(canvas);
            } else {
                emptyDrawable.setBounds(startOffset + (starDistance + starSize) * i, 0, startOffset + (starDistance + starSize) * i + starSize, starSize);
                emptyDrawable.draw(canvas);
            }
        }

        if (starMark >= 1) {
            notBadDrawable.setBounds(startOffset + (starDistance + starSize) * 0, 0, startOffset + (starDistance + starSize) * 0 + starSize, starSize);
            notBadDrawable.draw(canvas);

            int starSum = Math.round(starMark * 1);
            for (int i = 1; i < starSum; i++) {
                // The last filled slot uses the bad drawable only for a fractional mark, a
                // read-only view and an index of 3 or more. For example, 4.5 rounds to 5, so index
                // 4 is drawn bad; 2.5 rounds to 3 and ends at index 2, so all three slots stay
                // notBad.
                if (i >= 3 && !clickEnabled && i == starSum - 1 && starSum != starMark) {
                    badDrawable.setBounds(startOffset + (starDistance + starSize) * i, 0, startOffset + (starDistance + starSize) * i + starSize, starSize);
                    badDrawable.draw(canvas);
                } else {
                    notBadDrawable.setBounds(startOffset + (starDistance + starSize) * i, 0, startOffset + (starDistance + starSize) * i + starSize, starSize);
                    notBadDrawable.draw(canvas);
                }

            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The row is fitted into a fixed 302 dp budget, and any extra width becomes startOffset on
        // both sides. For example, if 302 dp is 906 px, a 1000 px width gives an offset of 47.
        int totalNeedWidth = SizeUtil.dpToPx(302, context);
        //判断是否需要重设宽高和星星偏移
        int totalHaveWidth = width - totalNeedWidth;

        if (totalHaveWidth > 0) {
            // starSize is derived only while unset, so the first measure fixes it. It is the
            // budget left after the gaps divided by starCount, capped by the height.
            if (starSize <= 0) {
                starSize = Math.min(height, (totalNeedWidth - (starDistance * (starCount - 1))) / starCount);
            }
            startOffset = totalHaveWidth / 2;
        } else {
            if (starSize <= 0) {
                starSize = Math.min(height, (width - (starDistance * (starCount - 1))) / starCount);
            }
        }


        // Passing the row total as the width spec makes getStartWidth the measured width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getStartWidth(), MeasureSpec.AT_MOST), heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickEnabled) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        // Clamping maps touches outside the bounds to the first or last band.
        x = x < 0 ? 0 : x;
        x = x > getMeasuredWidth() ? getMeasuredWidth() : x;
        // Only the down action changes the rating, but moves and the up are still consumed by
        // returning true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int star = starNumberAt(x);
            if (star <= 5 && star >= 0) {
                // The result is capped at starCount because starNumberAt can return 5 even when
                // there are fewer stars.
                setStarNumber(star > 0 ? Math.min(star, starCount) : 1);
            }
        }

        return true;
    }

    public void setOnChangeListener(OnStarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setStarNumber(float starMark) {
        // The listener fires on every call, even when the value is unchanged.
        this.starMark = starMark;
        if (changeListener != null) {
            changeListener.onStarChanged(starMark);
        }
        invalidate();
    }
}
