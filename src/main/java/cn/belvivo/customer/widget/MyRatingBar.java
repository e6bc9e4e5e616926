/*
 * Shows a five-star rating made of full, half or empty StarView children, and lets a tap set a
 * whole-star rating when not read-only. The stars are created on the first measure with a nonzero
 * size, each a fifth of the width adjusted by StarView.getScaledHeight, and laid out left-aligned
 * or centered. onTouchEvent records the touch x, the click listener reads it back, and setRate
 * clamps the rate, notifies the listener and redraws the stars.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.travel.widget.StarView;

public class MyRatingBar extends ViewGroup implements View.OnClickListener {
    private static int STAR_COUNT = 5;
    /**
     * The last rate set, kept so addStars can show it once the stars exist.
     */
    private float rate;
    /**
     * True by default, so taps do nothing until setOnlySeeSee(false) is called.
     */
    private boolean readOnly;
    private int starWidth;
    /**
     * X position of the latest touch event, read by onClick to find the tapped star.
     */
    private float touchX;
    private int leftOffset;
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private int starSize;
    private int alignment;
    private int viewHeight;
    private RateChangeListener rateListener;
    private boolean childrenAdded;

    public MyRatingBar(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
        readOnly = true;
        alignment = ALIGN_LEFT;
    }

    private void addStars(Context context) {
        for (int i = 0; i < STAR_COUNT; i++) {
            final StarView starView = new StarView(context);
            final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            starView.setLayoutParams(layoutParams);
            addView(starView);
        }
        childrenAdded = true;
        requestLayout();
        // Makes taps reach onClick, which turns the recorded x into a rate.
        setOnClickListener(this);
        // Reapplies a rate given before the stars existed, since setRate then returned before
        // touching any children.
        setRate(rate);
    }

    @Override
    protected void onMeasure(int widthMeauseSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeauseSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeauseSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A zero size in either spec skips all sizing and star creation until a later pass.
        if (width == 0 || viewHeight == 0)
            return;
        widthMeauseSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight,
                MeasureSpec.EXACTLY);
        starWidth = width / STAR_COUNT;
        final int _starWidth = StarView.getScaledHeight(getContext(), starWidth,
                viewHeight);
        starWidth = _starWidth;
        setMeasuredDimension(width, viewHeight);
        // Slack split on both sides for centered alignment: width 400 with 60-pixel stars gives
        // 50.
        leftOffset = (width - starWidth * STAR_COUNT) / 2;
        measureChildren(MeasureSpec.makeMeasureSpec(starWidth,
                MeasureSpec.EXACTLY), heightMeasureSpec);
        // Stars are added only once, and adding them requests another layout.
        if (!childrenAdded) {
            addStars(getContext());
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Before the first measure adds the stars, there is nothing to place.
        if (getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            if (alignment == ALIGN_LEFT) {
                getChildAt(i).layout(starWidth * i, 0,
                        (i + 1) * starWidth, viewHeight);
            } else if (alignment == ALIGN_CENTER) {
                getChildAt(i).layout(leftOffset + starWidth * i, 0,
                        leftOffset + (i + 1) * starWidth, viewHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        return super.onTouchEvent(event);
    }

    private void rateByTouch(float touchX) {
        if (alignment == ALIGN_CENTER)
            touchX -= leftOffset;
        // Touches on or left of the first star's edge, or right of the last star, are ignored.
        if (touchX <= 0 || touchX > starWidth * STAR_COUNT)
            return;
        // Whole stars only: 60-pixel stars and an x of 130 give index 2 and a rate of 3.
        int index = (int) touchX / starWidth;
        setRate(index + 1);
    }
    public void setRate(float rate) {
        if (rate > 5) {
            rate = 5;
        }
        else if (rate < 0)
            rate = 0;
        // The listener hears the clamped value even when it equals the current one, and before the
        // stars are updated.
        if (rateListener != null)
            rateListener.onRateChanged(rate);
        this.rate = rate;
        if (getChildCount() == 0)
            return;

        // Each star takes what remains of the rate: 3.4 fills three stars, the fourth sees 0.4 and
        // shows half, and the fifth is empty; any fraction shows as a half star.
        for (int i = 0; i < STAR_COUNT; i++) {
            if (rate <= 0) {
                ((StarView) getChildAt(i)).setRate(0.0);
            } else if (rate >= 1) {
                ((StarView) getChildAt(i)).setRate(1.0);
            } else {
                ((StarView) getChildAt(i)).setRate(0.5);
            }
            rate--;
        }
    }

    public void setOnlySeeSee(boolean onlySee) {
        this.readOnly = onlySee;
    }

    @Override
    public void onClick(View view) {
        if (readOnly == false)
            rateByTouch(touchX);
    }

    public interface RateChangeListener {
        public void onRateChanged(float rate);
    }

    public void setOnRateChangeListener(RateChangeListener listener) {
        rateListener = listener;
    }

}
