/*
 * Lays out five StarView children in a row and shows a rate from 0 to 5 as full, half or empty
 * stars. The constructors create no children; the first onMeasure with a non-zero size adds them
 * through addStarViews, which re-applies the stored rate. Until then setRate only stores the value
 * and notifies the listener. For input, onTouchEvent records x and the click listener turns it
 * into a rate when readOnly is false; readOnly starts true and changes only through setOnlySeeSee.
 */
package cn.belvivo.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MyRatingBar extends ViewGroup implements View.OnClickListener {

    /**
     * Static and non-final, so it is shared by every instance.
     */
    private static int STAR_COUNT = 5;

    private boolean initialized;
    private float touchX;
    private float rate;

    private int leftPadding;//左边距
    private int layoutMode; //0从左到右排列 1居中排列
    private int starWidth;
    private int starHeight;

    private boolean readOnly;//只可看，不可点

    public MyRatingBar(Context context) {
        super(context);
        initView(context,null,0);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs,0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    private void addStarViews(Context context) {

        for (int i = 0; i < STAR_COUNT; i++) {
            // setRate and onLayout later cast and position children by index, so the children must
            // be the five StarViews added here, in order.
            ImageView child = new StarView(context);
            ViewGroup.LayoutParams cp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(cp);
            addView(child);
        }
        // Set before requestLayout so the next measure pass does not add a second set of stars.
        initialized = true;
        requestLayout();
        // Clicks arrive through View's click handling when a touch ends, after onTouchEvent has
        // stored touchX.
        setOnClickListener(this);
        // Pushes a rate stored before the children existed onto the new stars.
        setRate(rate);
    }


    private void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        readOnly = true;
        layoutMode = 0;//从左到右排列
    }

    private void updateRateFromTouch(float x) {
        float realX;
        // In mode 1 the row is shifted by leftPadding, so x is made relative to the first star.
        realX = layoutMode == 1 ? x - leftPadding : x;
        // Ignores touches at or before the row's start and past its last star.
        if (realX <= 0 || realX > starWidth * STAR_COUNT) {
            return;
        }
        // Integer division picks the star under the finger. Example: starWidth 100 and x 250 gives
        // 2 + 1 = rate 3.
        setRate(((int) realX / starWidth) + 1);
    }

    @Override
    public void onClick(View v) {
        if (!readOnly) {
            updateRateFromTouch(touchX);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        // Assumes exactly STAR_COUNT children, which addStarViews guarantees once it has run.
        for (int loop = 0; loop < STAR_COUNT; loop++) {
            if (layoutMode == 0) {
                View child = getChildAt(loop);
                child.layout(loop * starWidth, 0, (loop + 1) * starWidth, starHeight);
            } else if (layoutMode == 1) {
                View child = getChildAt(loop);
                child.layout(loop * starWidth + leftPadding, 0, (loop + 1) * starWidth + leftPadding, starHeight);
            }
        }
    }

    /**
     * Aligns itself with the parent view by merely measuring,
     * but positioning the child views left side by side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        starHeight = MeasureSpec.getSize(heightMeasureSpec);

        // A zero width or height returns before star sizes are updated, so the previous values
        // stay in use.
        if (width == 0 || starHeight == 0) {//当前大小信息无效
            return;
        }
        int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(starHeight, MeasureSpec.EXACTLY);
        // Starts from an equal share of the width; fitStarWidth then returns the width actually
        // used.
        starWidth = width / STAR_COUNT;

        starWidth = StarView.fitStarWidth(getContext(), starWidth, starHeight);
        setMeasuredDimension(width, starHeight);
        // Half the space left over after the row, used to centre it. Example: width 500 and
        // starWidth 80 gives 50.
        leftPadding = (width - starWidth * STAR_COUNT) / 2;
        measureChildren(MeasureSpec.makeMeasureSpec(starWidth, MeasureSpec.EXACTLY), hs);

        if(!initialized){
            addStarViews(getContext());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Recorded on every event before super handles it, so the click dispatched when the touch
        // ends sees this touch's position.
        touchX = motionEvent.getX();
        return super.onTouchEvent(motionEvent);
    }

    private OnRateChangeListener rateListener;

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        this.rateListener = listener;
    }

    /**
     * 只显示，不可点击
     */
    public void setOnlySeeSee(boolean onlySeeSee) {
        this.readOnly = onlySeeSee;
    }

    /**
     * 设置星的数量
     */
    public void setRate(float rate) {


        // Clamps to 0..5 before anything else uses the value.
        if (rate > 5.0f) {
            rate = 5.0f;
        } else if (rate < 0f) {
            rate = 0f;
        }

        // The listener gets the clamped value on every call, including the one made from
        // addStarViews, before the field is updated.
        OnRateChangeListener listener = rateListener;
        if (listener != null) {
            listener.onRateChanged(rate);
        }
        this.rate = rate;

        if (getChildCount() == 0) {
            return;
        }
        // Uses one unit per star, subtracting 1 each step. Example: 3.5 gives full, full, full,
        // half, empty. Any fraction between 0 and 1 shows as a half, so 2.2 makes the third star
        // half.
        for (int i = 0; i < STAR_COUNT; i++) {
            if (rate <= 0f) {
                ((StarView) getChildAt(i)).setRate(0);
            } else if (rate >= 1) {
                ((StarView) getChildAt(i)).setRate(1);
            } else {
                ((StarView) getChildAt(i)).setRate(0.5d);
            }
            rate -= 1;
        }
    }

    public interface OnRateChangeListener {
        void onRateChanged(float rate);
    }

}
