/*
 * A two-option switch in which a slider view moves under the left or right label. init inflates
 * the layout and sizes the slider to just over half the width, starting it on the right. Tapping a
 * label animates the slider's left margin to that side and tells the OnSwitchSelectListener which
 * side was chosen.
 */
package cn.belvivo.common.travel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.R;

/**
 * 自定义可滑动布局
 */
public class CustomSwitch extends FrameLayout implements View.OnClickListener {

    /**
     * Screen width less 20dp, taken from the device rather than from this view's measured width,
     * so all slider positions assume the switch spans the screen less that margin.
     */
    private int totalWidth;
    private OnSwitchSelectListener selectListener;
    private View slideView;
    private TextView leftText;
    private TextView rightText;

    public CustomSwitch(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_travel_view_switch, this, true);
        leftText = findViewById(R.id.tv_left_text);
        rightText = findViewById(R.id.tv_right_text);
        slideView = findViewById(R.id.slide_view);
        leftText.setOnClickListener(new ClickProxy(this));
        rightText.setOnClickListener(new ClickProxy(this));

        // For example, on a 1080px screen at 3px per dp, totalWidth is 1020, the slider is 510 +
        // 72 = 582 wide, and its leftMargin is 1020 - 582 + 36 = 474.
        totalWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(20);
        int width = totalWidth / 2 + SizeUtil.dpToPx(24);
        MarginLayoutParams lp = (MarginLayoutParams) slideView.getLayoutParams();
        lp.width = width;
        // The extra 12dp pushes the slider 12dp past totalWidth on the right; slideToLeft mirrors
        // this with a margin of -12dp.
        lp.leftMargin = totalWidth - width + SizeUtil.dpToPx(12);
        slideView.setLayoutParams(lp);
    }

    private void slideToLeft() {
        // Animates over 200ms from the current margin, so a tap during a running slide starts from
        // wherever the slider is.
        ValueAnimator va = ValueAnimator.ofInt(((MarginLayoutParams) slideView.getLayoutParams()).leftMargin, -SizeUtil.dpToPx(12));
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator margin) {
                int mMargin = (Integer) margin.getAnimatedValue();
                MarginLayoutParams flp = (MarginLayoutParams) slideView.getLayoutParams();
                flp.leftMargin = mMargin;
                // Setting the params again requests a new layout, so each frame's margin takes
                // effect.
                slideView.setLayoutParams(flp);
            }
        });
        va.start();
    }

    private void slideToRight() {
        // Uses the laid-out width, while setRightChecked uses lp.width; both give the same target
        // once the slider has been measured at its set width.
        ValueAnimator va = ValueAnimator.ofInt(((MarginLayoutParams) slideView.getLayoutParams()).leftMargin, totalWidth - slideView.getWidth() + SizeUtil.dpToPx(12));
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator margin) {
                int mMargin = (Integer) margin.getAnimatedValue();
                MarginLayoutParams flp = (MarginLayoutParams) slideView.getLayoutParams();
                flp.leftMargin = mMargin;
                slideView.setLayoutParams(flp);
            }
        });
        va.start();
    }

    @Override
    public void onClick(View v) {
        // Tapping the side already chosen runs a zero-distance animation and still calls the
        // listener again.
        if (v.getId() == R.id.tv_left_text) {
            slideToLeft();
            // The listener is told as the animation starts, not when it ends.
            if (selectListener != null) {
                selectListener.onLeftSelected();
            }
        } else if (v.getId() == R.id.tv_right_text) {
            slideToRight();
            if (selectListener != null) {
                selectListener.onRightSelected();
            }
        }
    }

    public void setOnSwitchSelectListener(OnSwitchSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSwitchText(String leftText, String rightText) {
        this.leftText.setText(leftText);
        this.rightText.setText(rightText);
    }

    /**
     * Puts the slider on the right side at once, without animation and without telling the
     * listener.
     */
    public void setRightChecked() {
        MarginLayoutParams lp = (MarginLayoutParams) slideView.getLayoutParams();
        lp.leftMargin = totalWidth - lp.width + SizeUtil.dpToPx(12);
        slideView.setLayoutParams(lp);
    }

    public interface OnSwitchSelectListener {
        void onRightSelected();

        void onLeftSelected();
    }

}
