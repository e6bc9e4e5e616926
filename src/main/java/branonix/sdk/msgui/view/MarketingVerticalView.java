/*
 * Slides marketing items, each a title and content pair, up through a two-slot view one at a time.
 * inflateLayout inflates the caller's layout twice, as children 0 and 1. Each root is cast to a
 * ViewGroup whose first two children are the title and content TextViews. showNext fills child 1
 * from the oldest queued item and animates both children up by the measured height. At the end
 * value, child 0 is moved behind child 1 so they swap roles, and the next item starts if any
 * remain. Items queued before inflation wait until both children exist.
 */
package branonix.sdk.msgui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import branonix.sdk.msgui.bean.MsgData;

import java.util.LinkedList;

/**
 * 营销消息垂直滚动视图
 */

public class MarketingVerticalView extends RelativeLayout {

    /**
     * Created once; the end value is reset to the current height before every start.
     */
    private ValueAnimator animator;
    /**
     * Set by showNext and cleared when the animator reaches its end value; while true,
     * addMarketing only queues.
     */
    private boolean animating = false;
    private LinkedList<MsgData.MarketingBean> messageQueue = new LinkedList<>();
    /**
     * Item given to setData before inflation; it is written into the first copy when the children
     * are inflated.
     */
    private MsgData.MarketingBean pendingData = null;
    @Deprecated
    private String pendingText;
    private int measuredHeight;
    @Deprecated
    private TextView legacyTextView;
    /**
     * The first copy's title and content views, found during inflation or setData; showNext looks
     * up child 1's views afresh each time.
     */
    private TextView titleView, contentView;
    private Animation animIn;
    private Animation animOut;
    /**
     * When the queue holds this many items, the oldest is dropped to make room.
     */
    private int maxQueueSize = Integer.MAX_VALUE;//最大显示数量
    private long animDuration = 300;

    public MarketingVerticalView(Context context) {
        super(context);
    }

    public MarketingVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarketingVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        View child = getChildAt(1);
        if (child != null) {
            child.setTranslationY(-measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 使用前设置展示的布局。
     *
     * @param layoutRes 布局资源
     */
    public MarketingVerticalView inflateLayout(@LayoutRes int layoutRes) {
        // Inflates now if the view is measured; otherwise after the first global layout, with a
        // self-removing listener so it runs once.
        if (measuredHeight != 0)
            inflateChild(layoutRes);
        else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    measuredHeight = getMeasuredHeight();
                    inflateChild(layoutRes);
                }
            });
        }

        return this;
    }

    private void inflateChild(@LayoutRes int layoutRes) {
        inflate(getContext(), layoutRes, this);
        // Only the first copy receives pending data; the second copy is filled later by showNext.
        if (pendingData != null) {
            ViewGroup firstParentView = (ViewGroup) getChildAt(0);
            titleView = (TextView) firstParentView.getChildAt(0);
            contentView = (TextView) firstParentView.getChildAt(1);
            titleView.setText(pendingData.getTitle());
            contentView.setText(pendingData.getContent());
        }
        inflate(getContext(), layoutRes, this);
        resetTranslations();
        // Starts items that were queued before both children existed.
        if (messageQueue.size() > 0)
            MarketingVerticalView.this.showNext();
    }

    private void resetTranslations() {
        getChildAt(0).setTranslationY(0);
        getChildAt(1).setTranslationY(0);
    }

    /**
     * 设置动画执行的时间
     *
     * @param animDuration 时间
     */
    public void setAnimTime(long animDuration) {
        this.animDuration = animDuration;
    }

    /**
     * For example, with height 40 and value 10, child 0 sits at -10 and child 1 at 30, so both
     * rise until child 1 reaches 0.
     */
    private void setvalue(int value) {
        getChildAt(0).setTranslationY(-value);
        getChildAt(1).setTranslationY(measuredHeight - value);
    }


    private void showNext() {
        initAnimator();
        animating = true;

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageQueue.size() == 0) return;
                // If the height changed from 40 to 48, this slide runs from 0 to 48, which matches
                // setvalue's offsets and the end check in the listener.
                animator.setIntValues(0, measuredHeight);
                animator.start();
                ViewGroup parentView = (ViewGroup) getChildAt(1);
                TextView textTitle = (TextView) parentView.getChildAt(0);
                TextView textContent = (TextView) parentView.getChildAt(1);
                // A null item is still removed and the slide still runs, showing whatever text
                // child 1 already held.
                MsgData.MarketingBean data = messageQueue.remove(0);
                if (data != null) {
                    textTitle.setText(data.getTitle());//设置新消息内容
                    textContent.setText(data.getContent());//设置新消息内容
                }
            }
        }, 30);
    }

    private void initAnimator() {
        if (animator == null) {
            // The end value is refreshed to the current height before each start, but a later
            // setAnimTime has no effect.
            animator = ValueAnimator.ofInt(0, measuredHeight);
            animator.setDuration(animDuration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    setvalue(value);

                    // At the end value, removing child 0 and adding it back moves it to index 1,
                    // so the item just shown becomes child 0.
                    if (value == measuredHeight) {
                        View child = getChildAt(0);
                        removeView(child);
                        addView(child);
                        animating = false;
                        if (messageQueue.size() > 0)
                            showNext();
                    }
                }
            });
        }
    }

    public void setData(MsgData.MarketingBean data) {
        // With children present, the first copy is updated now; otherwise the item is kept for
        // inflateChild.
        View child = getChildAt(0);
        if (child != null) {
            ViewGroup firstParentView = (ViewGroup) getChildAt(0);
            titleView = (TextView) firstParentView.getChildAt(0);
            contentView = (TextView) firstParentView.getChildAt(1);
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
        } else
            pendingData = data;
    }

    /**
     * 添加提示消息
     *
     * @param data 消息
     */
    public void addMarketing(MsgData.MarketingBean data) {
        // Queues the item; a slide starts only when both children exist and none is running.
        if (messageQueue.size() >= maxQueueSize)
            messageQueue.remove(0);
        messageQueue.add(data);//新加入的消息
        if (getChildAt(1) != null && !animating)
            showNext();
    }

    /**
     * 清除消息
     */
    public void clearMessages() {
        messageQueue.clear();
        // The flag stays true while a slide is running, so an addMarketing during it does not
        // start a second showNext; the listener clears the flag at the end value.
        animating = animator != null && animator.isRunning();
    }
}
