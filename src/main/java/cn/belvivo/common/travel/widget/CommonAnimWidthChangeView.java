/*
 * Animates this horizontal layout's width so it follows its first child's natural width. onMeasure
 * measures the child against a near-unbounded width, so the child reports its full size even when
 * this view is narrower. A global layout listener notices when that width changes and calls
 * animateToContentWidth. That method cancels any running animator and animates layoutParams.width
 * from its current value to the child width plus padding, requesting a layout on each frame.
 * Updates made while the view is not visible set pendingRestore, and the next time it becomes
 * visible the width snaps straight to the content width.
 */
package cn.belvivo.common.travel.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CommonAnimWidthChangeView extends LinearLayout {
    /**
     * The running width animation, kept so a new target can cancel it first.
     */
    protected Animator widthAnimator;

    protected View contentView;
    /**
     * The last child width seen by the layout listener. It starts at 0, so the first layout with a
     * nonzero child width starts an animation.
     */
    protected int contentWidth;


    protected int animatedWidth; //当前真实宽度
    protected int animDuration = 300; //动画时间，可以修改
    private boolean visible; //控件是否可见
    private boolean pendingRestore; //不可见期间动画更新过，可见时需要校正宽度

    public CommonAnimWidthChangeView(Context context) {
        this(context, null);
    }

    public CommonAnimWidthChangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAnimWidthChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL); //水平布局
    }

    //创建宽度变化的动画
    protected Animator createWidthAnimator(int targetWidth) {
        // The animation starts from layoutParams.width, which the layout listener pins to a pixel
        // value beforehand, and animatedWidth is seeded with it so the first update's delta is
        // correct.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(animatedWidth = getLayoutParams().width, targetWidth);
        valueAnimator.setDuration(animDuration); //动画时间

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int)animation.getAnimatedValue();
                // Delta is old minus new, so it is negative while widening. Example: going from
                // 120 px to 200 px, an update to 150 px gives -30.
                int delta = animatedWidth - width;
                animatedWidth = width;
                applyWidth(animatedWidth, delta); //设置尺寸
                if (!visible) {  // 控件不可见时记录，待可见时再校正宽度
                    pendingRestore = true;
                }
            }
        });
        return valueAnimator;
    }
    //直接设置为内容宽度
    protected void resetToContentWidth() {
        // Uses the child's laid-out width, so it reflects the most recent layout pass.
        int width = contentView.getWidth() + getPaddingLeft() + getPaddingRight();  //内容宽度+padding，即目标宽度
        int delta = getWidth() - width;  //相差的宽度
        applyWidth(width, delta);
    }

    //改变尺寸的动画
    protected void animateToContentWidth() {
        int targetWidth = contentView.getWidth() + getPaddingLeft() + getPaddingRight();  //设置新的宽度
        // The new animator starts from whatever width the cancelled one left in layoutParams, so a
        // retarget does not jump.
        if (widthAnimator != null && widthAnimator.isRunning()) {  //动画正在执行，先取消
            widthAnimator.cancel();
        }
        widthAnimator = createWidthAnimator(targetWidth);  //创建宽度变化的动画
        widthAnimator.start();
    }

    protected void applyWidth(int width, int delta) {
        // The delta is unused here; subclasses that override this method receive it.
        getLayoutParams().width = width;  //设置LayoutParams，会影响当前View的宽度
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentView == null) {
            contentView = getChildAt(0);
        }
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);  //全局监听布局变化，内容宽度变化动画
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (contentView != null) { //内容布局存在，移除全局监听
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    //测量子布局
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            if (contentView == null) {
                contentView = getChildAt(0);
            }
            if (contentView != null) {  //设置子布局的大小，宽度是最大值
                LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
                // A quarter of Integer.MAX_VALUE stays within the size bits a MeasureSpec can hold
                // while leaving the child effectively unbounded.
                int width = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST);
                // The height comes from this view's height spec and the child's declared height,
                // with no padding subtracted.
                int height = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
                contentView.measure(width, height);
            }
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        visible = isVisible;
        // The width is applied without animation, because frames that ran while hidden may have
        // left it stale.
        if (isVisible && pendingRestore) {  //重新可见时校正宽度
            pendingRestore = false;
            resetToContentWidth();
        }
    }

    //布局变化的全局监听器
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // 确定LayoutParams的宽度
            int width = getWidth();
            // Pinning layoutParams.width to the actual pixel width means a later animation starts
            // from a real size rather than from a WRAP_CONTENT or MATCH_PARENT constant.
            getLayoutParams().width = width;

            //如果宽度确实有变化，才去执行动画
            if (contentWidth != contentView.getWidth()) { //这里获取的就是contentView的宽度，宽度有变化时执行动画
                contentWidth = contentView.getWidth();
                animateToContentWidth();  //改变尺寸动画
            }
        }
    };
}
