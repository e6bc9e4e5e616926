/*
 * Builds a loading placeholder from the layout customer_loading_view and gives 45 of its child
 * views, nine groups of five cells, each its own ShimmerDrawable as background. Both constructors
 * call initViews, which inflates the layout into this FrameLayout, looks every cell up by id and
 * hands each one to setBackgroundDrawable. That method asks createShimmerDrawable for a fresh
 * drawable attached to the same view, then installs it with the background setter the running API
 * level offers. No state is kept in fields, and all of this happens once during construction.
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

/**
 * Exposes no public methods beyond its two constructors, so the shimmer setup cannot be redone or
 * changed after construction.
 */
public class ConfirmLoadingView extends FrameLayout {

    public ConfirmLoadingView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private ShimmerDrawable createShimmerDrawable(View view) {
        // All 45 drawables get the same arguments: two fixed colors, 5 dp converted to pixels by
        // SizeUtil.dpToPx, the value 1000 and a linear interpolator; changing one here changes
        // every cell at once.
        ShimmerDrawable shimmerDrawable = new ShimmerDrawable(Color.parseColor("#F7F7FA"), Color.parseColor("#EBEDF0"), SizeUtil.dpToPx(5.0F), 1000, new LinearInterpolator());
        // The drawable is attached to the view before setBackgroundDrawable installs it as that
        // view's background, and each view gets its own instance, so no drawable is shared between
        // cells.
        shimmerDrawable.attachToView(view);

        return shimmerDrawable;
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundDrawable(View view) {
        ShimmerDrawable shimmerDrawable = createShimmerDrawable(view);
        // setBackground was added in API 16 (JELLY_BEAN); below it the deprecated
        // setBackgroundDrawable is the only setter, and the SuppressWarnings on this method hides
        // that deprecation warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shimmerDrawable);
        } else {
            view.setBackgroundDrawable(shimmerDrawable);
        }
    }

    void initViews(Context context) {
        // Passing this with attachToRoot true adds the layout's children straight into this
        // FrameLayout and returns this view as rootView; both constructors run initViews once, so
        // a further call would inflate a second set of cells.
        View rootView = LayoutInflater.from(context).inflate(R.layout.customer_loading_view, this, true);

        // The lookups rely on every id being present in customer_loading_view; a missing id gives
        // null, which is then passed on without any check.
        View two = rootView.findViewById(R.id.v_two);
        View three = rootView.findViewById(R.id.v_three);
        View four = rootView.findViewById(R.id.v_four);
        View five = rootView.findViewById(R.id.v_five);
        View six = rootView.findViewById(R.id.v_six);

        View secondTwo = rootView.findViewById(R.id.v_second_two);
        View secondThree = rootView.findViewById(R.id.v_second_three);
        View secondFour = rootView.findViewById(R.id.v_second_four);
        View secondFive = rootView.findViewById(R.id.v_second_five);
        View secondSix = rootView.findViewById(R.id.v_second_six);

        View thirdTwo = rootView.findViewById(R.id.v_third_two);
        View thirdThree = rootView.findViewById(R.id.v_third_three);
        View thirdFour = rootView.findViewById(R.id.v_third_four);
        View thirdFive = rootView.findViewById(R.id.v_third_five);
        View thirdSix = rootView.findViewById(R.id.v_third_six);

        View fiveTwo = rootView.findViewById(R.id.v_five_two);
        View fiveThree = rootView.findViewById(R.id.v_five_three);
        View fiveFour = rootView.findViewById(R.id.v_five_four);
        View fiveFive = rootView.findViewById(R.id.v_five_five);
        View fiveSix = rootView.findViewById(R.id.v_five_six);

        View sixTwo = rootView.findViewById(R.id.v_six_two);
        View sixThree = rootView.findViewById(R.id.v_six_three);
        View sixFour = rootView.findViewById(R.id.v_six_four);
        View sixFive = rootView.findViewById(R.id.v_six_five);
        View sixSix = rootView.findViewById(R.id.v_six_six);

        View sevenTwo = rootView.findViewById(R.id.v_seven_two);
        View sevenThree = rootView.findViewById(R.id.v_seven_three);
        View sevenFour = rootView.findViewById(R.id.v_seven_four);
        View sevenFive = rootView.findViewById(R.id.v_seven_five);
        View sevenSix = rootView.findViewById(R.id.v_seven_six);

        View eightTwo = rootView.findViewById(R.id.v_eight_two);
        View eightThree = rootView.findViewById(R.id.v_eight_three);
        View eightFour = rootView.findViewById(R.id.v_eight_four);
        View eightFive = rootView.findViewById(R.id.v_eight_five);
        View eightSix = rootView.findViewById(R.id.v_eight_six);

        View nineTwo = rootView.findViewById(R.id.v_nine_two);
        View nineThree = rootView.findViewById(R.id.v_nine_three);
        View nineFour = rootView.findViewById(R.id.v_nine_four);
        View nineFive = rootView.findViewById(R.id.v_nine_five);
        View nineSix = rootView.findViewById(R.id.v_nine_six);

        View tenTwo = rootView.findViewById(R.id.v_ten_two);
        View tenThree = rootView.findViewById(R.id.v_ten_three);
        View tenFour = rootView.findViewById(R.id.v_ten_four);
        View tenFive = rootView.findViewById(R.id.v_ten_five);
        View tenSix = rootView.findViewById(R.id.v_ten_six);

        // Each cell found above must appear once here to get a shimmer, and a cell looked up but
        // left out keeps the background from the layout. Adding a new cell to the layout means
        // adding both its lookup and its call here.
        setBackgroundDrawable(two);
        setBackgroundDrawable(three);
        setBackgroundDrawable(four);
        setBackgroundDrawable(five);
        setBackgroundDrawable(six);
        setBackgroundDrawable(secondTwo);
        setBackgroundDrawable(secondThree);
        setBackgroundDrawable(secondFour);
        setBackgroundDrawable(secondFive);
        setBackgroundDrawable(secondSix);
        setBackgroundDrawable(thirdTwo);
        setBackgroundDrawable(thirdThree);
        setBackgroundDrawable(thirdFour);
        setBackgroundDrawable(thirdFive);
        setBackgroundDrawable(thirdSix);
        setBackgroundDrawable(fiveTwo);
        setBackgroundDrawable(fiveThree);
        setBackgroundDrawable(fiveFour);
        setBackgroundDrawable(fiveFive);
        setBackgroundDrawable(fiveSix);
        setBackgroundDrawable(sixTwo);
        setBackgroundDrawable(sixThree);
        setBackgroundDrawable(sixFour);
        setBackgroundDrawable(sixFive);
        setBackgroundDrawable(sixSix);
        setBackgroundDrawable(sevenTwo);
        setBackgroundDrawable(sevenThree);
        setBackgroundDrawable(sevenFour);
        setBackgroundDrawable(sevenFive);
        setBackgroundDrawable(sevenSix);
        setBackgroundDrawable(eightTwo);
        setBackgroundDrawable(eightThree);
        setBackgroundDrawable(eightFour);
        setBackgroundDrawable(eightFive);
        setBackgroundDrawable(eightSix);
        setBackgroundDrawable(nineTwo);
        setBackgroundDrawable(nineThree);
        setBackgroundDrawable(nineFour);
        setBackgroundDrawable(nineFive);
        setBackgroundDrawable(nineSix);
        setBackgroundDrawable(tenTwo);
        setBackgroundDrawable(tenThree);
        setBackgroundDrawable(tenFour);
        setBackgroundDrawable(tenFive);
        setBackgroundDrawable(tenSix);
    }

}
