/*
 * RelativeLayout that, on its first measure, adds a line background behind its existing children
 * and a floating label on top. Its options row is read as child 1 and this container becomes that
 * row's click listener. Clicking a new option slides the label from its current left edge to the
 * option's left edge over 300 ms. When the slide ends, the label shows the option's text and the
 * position goes to OnSelectedListener. The row's options are disabled for the length of the slide.
 */
package cn.belvivo.aide.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.aide.R;
import cn.belvivo.common.utils.DensityUtil;

public class ServiceOptionContainer extends RelativeLayout implements ServiceOptionLayout.OnOptionClickListener {
    private ServiceOptionLayout optionLayout;
    /**
     * Ensures the indicator views are inserted only once, however many measure passes run.
     */
    private boolean pendingInit = true;
    private TextView label;
    private MarginLayoutParams labelParams;
    private OnSelectedListener selectedListener;
    /**
     * Starts at -1 so the first click on any position, 0 included, animates.
     */
    private int selectedIndex = -1;

    public ServiceOptionContainer(Context context) {
        super(context);
    }

    public ServiceOptionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first call has any effect; pendingInit blocks later calls.
     */
    public void addIndicatorViews() {
        if (pendingInit) {
            pendingInit = false;
            View bg = new View(getContext());
            bg.setBackgroundResource(R.drawable.c_a01_img_bubble_line);
            // A 4 dp strip that fills the width less 22 dp on each side, centred vertically and
            // horizontally.
            RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(4.0F));
            params1.leftMargin = DensityUtil.dpToPx(22.0F);
            params1.rightMargin = DensityUtil.dpToPx(22.0F);
            params1.addRule(CENTER_IN_PARENT);
            bg.setLayoutParams(params1);
            // Index 0 draws the strip behind everything else and moves the child that was first to
            // index 1.
            addView(bg, 0);
            // Inflated without attaching, then added last so it draws above the options.
            label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.aide_service_layout, this, false);
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs during the first measure pass, so the extra children are in place before onLayout
        // reads child 1.
        addIndicatorViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child 1 is the child that came first before the background was inserted at index 0.
        ServiceOptionLayout options = (ServiceOptionLayout) getChildAt(1);
        options.setClickListener(this);
    }

    @Override
    public void onOptionClick(final View anchor, final int position, final String text) {
        // Clicking the option that is already selected does nothing: no animation and no callback.
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        ValueAnimator animator = new ValueAnimator();
        // The label's left is in this container's coordinates, while the anchor's left is within
        // the options row.
        animator = ValueAnimator.ofInt(label.getLeft(), anchor.getLeft());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The text stays empty while the label moves and is restored when the animation
                // ends.
                label.setText(null);
                int left = (int) animation.getAnimatedValue();
                labelParams = (ViewGroup.MarginLayoutParams) label.getLayoutParams();
                // Each frame sets the left margin to the animated value plus 5 dp and the top
                // margin to the anchor's top. Example: a slide to 200 px at a density of 2 ends
                // with a left margin of 210 px.
                labelParams.setMargins(left + DensityUtil.dpToPx(5.0F), anchor.getTop(), 0, 0);
                label.setLayoutParams(labelParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Shows the chosen text, re-enables the options, then notifies the listener.
                label.setText(text);

                ((ServiceOptionLayout) (anchor.getParent())).setEnable(true);
                if (selectedListener != null) {
                    selectedListener.onOptionSelected(position);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ((ServiceOptionLayout) (anchor.getParent())).setEnable(false);
        // The options are disabled just before this point, so taps during the 300 ms slide are
        // ignored until onAnimationEnd enables them again.
        animator.start();
    }

    /**
     * 服务类型被选择的监听接口
     *
     * @param selectedListener
     */
    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        // Without a listener, selections still animate but nobody is notified.
        this.selectedListener = selectedListener;
    }

    public interface OnSelectedListener {
        /**
         * Receives the index of the option whose label animation has just finished.
         */
        void onOptionSelected(int index);
    }
}
