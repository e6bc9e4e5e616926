/*
 * Builds a placeholder card from the layout customer_confirm_new_card_loading_view. It gives
 * fourteen of the layout's child views, six in a first group, six in a second and two at the
 * bottom, each its own ShimmerDrawable as background. Both constructors run initViews, which looks
 * the views up by id and passes each one through setBackgroundDrawable. That method in turn gets a
 * new drawable, attached to the same view, from createShimmerDrawable.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.vip.R;

public class ConfirmCardLoadingView extends FrameLayout {

    public ConfirmCardLoadingView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmCardLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private ShimmerDrawable createShimmerDrawable(View view) {
        // Every cell gets the same two fixed colors, 5 dp converted to pixels, the value 1000 and
        // a linear interpolator; a new instance is made per call, so no two views share one
        // drawable.
        ShimmerDrawable shimmerDrawable = new ShimmerDrawable(Color.parseColor("#F7F7FA"), Color.parseColor("#EBEDF0"), SizeUtil.dpToPx(5.0F), 1000, new LinearInterpolator());
        shimmerDrawable.attachToView(view);

        return shimmerDrawable;
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundDrawable(View view) {
        ShimmerDrawable shimmerDrawable = createShimmerDrawable(view);
        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices take the
        // deprecated setBackgroundDrawable, whose warning the annotation on this method silences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shimmerDrawable);
        } else {
            view.setBackgroundDrawable(shimmerDrawable);
        }
    }

    void initViews(Context context) {
        // With attachToRoot true the layout's children are added to this view and rootView is this
        // view itself, so a second call to initViews would add a second copy.
        View rootView = LayoutInflater.from(context).inflate(R.layout.customer_confirm_new_card_loading_view, this, true);

        View firstOne = rootView.findViewById(R.id.v_first_one);
        View firstTwo = rootView.findViewById(R.id.v_first_two);
        View firstThree = rootView.findViewById(R.id.v_first_three);
        View firstFour = rootView.findViewById(R.id.v_first_four);
        View firstFive = rootView.findViewById(R.id.v_first_five);
        View firstSix = rootView.findViewById(R.id.v_first_six);

        View secondOne = rootView.findViewById(R.id.v_second_one);
        View secondTwo = rootView.findViewById(R.id.v_second_two);
        View secondThree = rootView.findViewById(R.id.v_second_three);
        View secondFour = rootView.findViewById(R.id.v_second_four);
        View secondFive = rootView.findViewById(R.id.v_second_five);
        View secondSix = rootView.findViewById(R.id.v_second_six);

        View bottomOne = rootView.findViewById(R.id.v_bottom_one);
        View bottomTwo = rootView.findViewById(R.id.v_bottom_two);

        // Every id above must exist in the layout, since each lookup result is used here without a
        // null check.
        setBackgroundDrawable(firstOne);
        setBackgroundDrawable(firstTwo);
        setBackgroundDrawable(firstThree);
        setBackgroundDrawable(firstFour);
        setBackgroundDrawable(firstFive);
        setBackgroundDrawable(firstSix);
        setBackgroundDrawable(secondOne);
        setBackgroundDrawable(secondTwo);
        setBackgroundDrawable(secondThree);
        setBackgroundDrawable(secondFour);
        setBackgroundDrawable(secondFive);
        setBackgroundDrawable(secondSix);
        setBackgroundDrawable(bottomOne);
        setBackgroundDrawable(bottomTwo);
    }

}
