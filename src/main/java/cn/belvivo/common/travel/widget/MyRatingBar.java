/*
 * Shows a row of StarView children and turns a 0 to 5 rating into full, half or empty stars. The
 * children are created on the first measure pass that has a non-zero width and height, because
 * star size comes from the measured box. A touch stores its x in onTouchEvent, and the click that
 * follows maps that x to a whole-star rating, once setOnlySeeSee(false) has been called. setRate
 * clamps the value, notifies the listener and gives each child its fill level.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MyRatingBar extends ViewGroup implements View.OnClickListener {

    /**
     * Static, so every instance shares one count; layout, measuring and touch mapping all scale by
     * it.
     */
    private static int starCount = 5;

    private float touchX;
    /**
     * init sets this to true, so the bar only displays; onClick ignores taps until
     * setOnlySeeSee(false).
     */
    private boolean onlySeeSee;
    private OnRateChangeListener rateChangeListener;
    /** 0-5 */
    private float rate;
    private int starWidth;
    private int starHeight;
    /* 用于居中显示 */
    private int leftOffset;
    private int layoutMode;
    private boolean starsAdded;

    public MyRatingBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView star = new StarView(context);
            star.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(star);
        }

        starsAdded = true;
        requestLayout();
        setOnClickListener(this);
        setRate(rate);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        onlySeeSee = true;
        layoutMode = 0;
    }

    private void setRateFromX(float touchX) {
        // Mode 1 shifts the stars by leftOffset, so the offset is removed before mapping. Integer
        // division then picks the star under the finger: with starWidth 60, x = 130 gives 130 / 60
        // = 2, plus 1, so rate 3. Points at or left of 0, or past the last star, are ignored.
        float x = layoutMode == 1 ? touchX - leftOffset : touchX;
        if (!(x <= 0 || x > starWidth * starCount)) {
            float rate = ((int) (x)) / starWidth + 1;
            setRate(rate);
        }
    }

    //onTouch时先记录下具体位置
    @Override
    public void onClick(View v) {
        if (!onlySeeSee) {
            setRateFromX(touchX);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < starCount; i++) {
            if (layoutMode == 0) {
                // left,top,right,bottom
                getChildAt(i).layout(i * starWidth, 0, (i + 1) * starWidth, starHeight);
            } else if (layoutMode == 1) {
                getChildAt(i).layout(i * starWidth + leftOffset, 0, (i + 1) * starWidth + leftOffset, starHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int pw = MeasureSpec.getSize(widthMeasureSpec);
        starHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (pw != 0 && starHeight != 0) {
            int specW = MeasureSpec.makeMeasureSpec(pw, MeasureSpec.EXACTLY);
            int specH = MeasureSpec.makeMeasureSpec(starHeight, MeasureSpec.EXACTLY);

            // starWidth starts as an equal share of the width (300 / 5 = 60). It is then replaced
            // by the height of the star bitmap scaled to fit 60 by starHeight, which is 40 for a
            // square image and a height of 40.
            starWidth = pw / starCount;
            starWidth = StarView.getScaledHeight(getContext(), starWidth, starHeight);

            setMeasuredDimension(pw, starHeight);

            // Half the unused width, used by layout mode 1 to centre the row: (300 - 40 * 5) / 2 =
            // 50.
            leftOffset = (pw - starWidth * starCount) / 2;

            measureChildren(MeasureSpec.makeMeasureSpec(starWidth, MeasureSpec.EXACTLY), specH);

            // Stars are added once, after sizes exist; addStars then requests layout again and
            // reapplies the stored rate.
            if (!starsAdded) {
                addStars(getContext());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Kept for onClick, which gets no coordinates of its own.
        touchX = event.getX();
        return super.onTouchEvent(event);
    }

    public void setOnRateChangeListener(OnRateChangeListener rateChangeListener) {
        this.rateChangeListener = rateChangeListener;
    }

    public void setOnlySeeSee(boolean onlySeeSee) {
        this.onlySeeSee = onlySeeSee;
    }

    public void setRate(float rate) {
        if (rate > 5) {
            rate = 5;
        } else if (rate < 0) {
            rate = 0;
        }

        // The listener gets the clamped value before it is stored, even when no stars exist yet.
        if (rateChangeListener != null) {
            rateChangeListener.onRateChanged(rate);
        }
        this.rate = rate;

        if (getChildCount() == 0) {
            return;
        }
        float tmp = rate;
        // Each star takes what is left of the rating. For 3.3, stars one to three are full, the
        // fourth shows 0.5 for the leftover 0.3, and the fifth is empty. Any fraction, however
        // small, shows as half a star.
        for (int i = 0; i < starCount; i++) {
            if (tmp <= 0) {
                ((StarView) getChildAt(i)).setRate(0);
            } else if (tmp >= 1) {
                ((StarView) getChildAt(i)).setRate(1);
            } else {
                ((StarView) getChildAt(i)).setRate(0.5);
            }
            tmp -= 1;
        }
    }

    public interface OnRateChangeListener {

        void onRateChanged(float rate);
    }
}
