/*
 * Shows one line of text at a time and slides the next queued string up into view. inflateLayout
 * inflates the caller's layout twice, as children 0 and 1, and each root is cast to TextView.
 * showNext writes the oldest queued message into child 1 and animates both children upward by the
 * measured height. When the end value is reached, the old child 0 is moved to the back so the two
 * swap roles, and the next message starts if any remain. Messages added before inflation wait in
 * the queue until both children exist.
 */
package branonix.sdk.msgui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.LinkedList;

/**
 * Im textview
 */

public class ImVerticalView extends RelativeLayout {

    /**
     * Created lazily from 0 to the height at that moment; the end value and the duration set by
     * setAnimTime are fixed once it exists.
     */
    private ValueAnimator animator;
    /**
     * Set by showNext and cleared when the slide reaches its end; while true, addMessage only
     * queues.
     */
    private boolean animating = false;
    private LinkedList<String> messageQueue = new LinkedList<>();
    private String pendingText;
    private int measuredHeight;
    private TextView firstTextView;
    private Animation animIn;
    private Animation animOut;
    /**
     * When the queue holds this many messages, the oldest is dropped to make room.
     */
    private int maxQueueSize = Integer.MAX_VALUE;//最大显示数量
    private long animDuration = 300;

    public ImVerticalView(Context context) {
        super(context);
    }

    public ImVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is recorded on every measure pass and used as the slide distance.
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
    public ImVerticalView inflateLayout(@LayoutRes int layoutRes) {
        // If the view is already measured, the children are inflated now. Otherwise inflation
        // waits for the first global layout, when the height is known, and the listener removes
        // itself so this runs once.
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
        // Text given to setText before inflation goes only into the first copy.
        if (!TextUtils.isEmpty(pendingText)) {
            firstTextView = (TextView) getChildAt(0);
            firstTextView.setText(pendingText);
        }
        inflate(getContext(), layoutRes, this);
        resetTranslations();
        // Starts messages that were queued before both children existed.
        if (messageQueue.size() > 0)
            ImVerticalView.this.showNext();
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

    private void setvalue(int value) {
        // value runs from 0 to measuredHeight. For example, with height 40 and value 10, child 0
        // sits at -10 and child 1 at 30, so both rise together until child 1 reaches 0.
        getChildAt(0).setTranslationY(-value);
        getChildAt(1).setTranslationY(measuredHeight - value);
    }


    private void showNext() {
        initAnimator();
        animating = true;

        // The text and the start happen 30 ms later; if the queue is empty by then, the run does
        // nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageQueue.size() == 0) return;
                animator.start();
                TextView view = (TextView) getChildAt(1);
                // Takes the oldest message, so the queue is shown in first-in order.
                view.setText(messageQueue.remove(0));//设置新消息内容
            }
        }, 30);
    }

    private void initAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, measuredHeight);
            animator.setDuration(animDuration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    setvalue(value);

                    // At the end value the views swap: removing child 0 and adding it back puts it
                    // at index 1, so the text just shown becomes child 0 and the hidden copy is
                    // ready for the next message.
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

    public void setText(String message) {
        View child = getChildAt(0);
        if (child != null)
            ((TextView) child).setText(message);
        else
            pendingText = message;
    }

    /**
     * 添加提示消息
     *
     * @param message 消息
     */
    public void addMessage(String message) {
        if (messageQueue.size() >= maxQueueSize)
            messageQueue.remove(0);
        messageQueue.add(message);//新加入的消息
        // Starts a slide only when both children exist and none is running; otherwise the message
        // is picked up when the current slide ends or after inflation.
        if (getChildAt(1) != null && !animating)
            showNext();
    }

    /**
     * 清除消息
     */
    public void clearMessages() {
        // Clearing the flag lets the next addMessage start a slide at once; a slide already
        // running still completes.
        messageQueue.clear();
        animating = false;
    }
}
