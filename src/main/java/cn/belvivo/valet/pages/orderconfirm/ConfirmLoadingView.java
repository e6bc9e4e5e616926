/*
 * Placeholder shown while a price loads. It inflates a fixed skeleton layout, gives many bars in
 * it their own animated ShimmerDrawable background, and lets callers choose how many of the nine
 * row containers are shown. initViews runs from each constructor, fills loadingViews in row order
 * and installs the drawables; setVisiableNum then hides every row and shows a leading run of them.
 * The two-argument constructor, used for XML inflation, shows two rows, while the one-argument
 * constructor leaves each row with the visibility the layout gives it.
 */
package cn.belvivo.valet.pages.orderconfirm;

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

import cn.belvivo.valet.R;

import java.util.ArrayList;

public class ConfirmLoadingView extends FrameLayout {

    /**
     * Row containers in display order, from rl_two_container at index 0 to rl_ten_container at
     * index 8; this order decides which rows a given count shows.
     */
    private ArrayList<View> loadingViews = new ArrayList<>();

    public ConfirmLoadingView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setVisiableNum(2);
    }


    /**
     * Colours go from the lighter grey to the darker and back, with corner radius 8 and one sweep
     * per 1000 ms at constant speed. attachToView ties the drawable to this one view, so it frees
     * its bitmaps and animator when that view leaves the window.
     */
    private ShimmerDrawable createBackgroundDrawable(View view) {
        // 闪光渐变颜色
        int colorStart = Color.parseColor("#F7F7FA");
        int colorEnd = Color.parseColor("#EBEDF0");

        ShimmerDrawable drawable = new ShimmerDrawable(colorStart, colorEnd, 8, 1000,
                new LinearInterpolator());
        drawable.attachToView(view);
        return drawable;
    }

    /**
     * Setting the drawable as the background matters for more than looks: ShimmerDrawable.draw
     * only animates while the view's getBackground() returns it, and releases itself otherwise.
     * setBackground exists from API 16, so older devices use the deprecated setter.
     */
    private void setBackgroundDrawable(View view) {
        ShimmerDrawable drawable = createBackgroundDrawable(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }


    /**
     * Inflating with attachToRoot true adds the skeleton to this FrameLayout and returns this
     * view, so the lookups below search the inflated subtree.
     */
    void initViews(Context context) {
        View parentView =
                LayoutInflater.from(context).inflate(R.layout.vd_priceloading_placeholder, this,
                        true);

        View rlTwo = parentView.findViewById(R.id.rl_two_container);
        View rlThree = parentView.findViewById(R.id.rl_three_container);
        View rlFour = parentView.findViewById(R.id.rl_four_container);
        View rlFive = parentView.findViewById(R.id.rl_five_container);
        View rlSix = parentView.findViewById(R.id.rl_six_container);
        View rlSeven = parentView.findViewById(R.id.rl_seven_container);
        View rlEight = parentView.findViewById(R.id.rl_eight_container);
        View rlNine = parentView.findViewById(R.id.rl_nine_container);
        View rlTen = parentView.findViewById(R.id.rl_ten_container);

        loadingViews.add(rlTwo);
        loadingViews.add(rlThree);
        loadingViews.add(rlFour);
        loadingViews.add(rlFive);
        loadingViews.add(rlSix);
        loadingViews.add(rlSeven);
        loadingViews.add(rlEight);
        loadingViews.add(rlNine);
        loadingViews.add(rlTen);

        // Bars that shimmer; each gets its own drawable below, since a ShimmerDrawable holds one
        // view and bitmaps sized to that view's canvas.
        View vOne = parentView.findViewById(R.id.v_one);
        View vTwo = parentView.findViewById(R.id.v_two);
        View vThree = parentView.findViewById(R.id.v_three);
        View vFour = parentView.findViewById(R.id.v_four);
        View vFive = parentView.findViewById(R.id.v_five);
        View vSix = parentView.findViewById(R.id.v_six);
        View vSecondTwo = parentView.findViewById(R.id.v_second_two);
        View vSecondThree = parentView.findViewById(R.id.v_second_three);
        View vSecondFour = parentView.findViewById(R.id.v_second_four);
        View vSecondFive = parentView.findViewById(R.id.v_second_five);
        View vSecondSix = parentView.findViewById(R.id.v_second_six);
        View vThirdTwo = parentView.findViewById(R.id.v_third_two);
        View vThirdThree = parentView.findViewById(R.id.v_third_three);
        View vThirdFour = parentView.findViewById(R.id.v_third_four);
        View vThirdFive = parentView.findViewById(R.id.v_third_five);
        View vThirdSix = parentView.findViewById(R.id.v_third_six);

        View vFiveTwo = parentView.findViewById(R.id.v_five_two);
        View vFiveThree = parentView.findViewById(R.id.v_five_three);
        View vFiveFour = parentView.findViewById(R.id.v_five_four);
        View vFiveFive = parentView.findViewById(R.id.v_five_five);
        View vFiveSix = parentView.findViewById(R.id.v_five_six);

        View vSixTwo = parentView.findViewById(R.id.v_six_two);
        View vSixThree = parentView.findViewById(R.id.v_six_three);
        View vSixFour = parentView.findViewById(R.id.v_six_four);
        View vSixFive = parentView.findViewById(R.id.v_six_five);
        View vSixSix = parentView.findViewById(R.id.v_six_six);

        View vSevenTwo = parentView.findViewById(R.id.v_seven_two);
        View vSevenThree = parentView.findViewById(R.id.v_seven_three);
        View vSevenFour = parentView.findViewById(R.id.v_seven_four);
        View vSevenFive = parentView.findViewById(R.id.v_seven_five);
        View vSevenSix = parentView.findViewById(R.id.v_seven_six);

        View vEightTwo = parentView.findViewById(R.id.v_eight_two);
        View vEightThree = parentView.findViewById(R.id.v_eight_three);
        View vEightFour = parentView.findViewById(R.id.v_eight_four);
        View vEightFive = parentView.findViewById(R.id.v_eight_five);
        View vEightSix = parentView.findViewById(R.id.v_eight_six);

        View vNineTwo = parentView.findViewById(R.id.v_nine_two);
        View vNineThree = parentView.findViewById(R.id.v_nine_three);
        View vNineFour = parentView.findViewById(R.id.v_nine_four);
        View vNineFive = parentView.findViewById(R.id.v_nine_five);
        View vNineSix = parentView.findViewById(R.id.v_nine_six);

        View vTenTwo = parentView.findViewById(R.id.v_ten_two);
        View vTenThree = parentView.findViewById(R.id.v_ten_three);
        View vTenFour = parentView.findViewById(R.id.v_ten_four);
        View vTenFive = parentView.findViewById(R.id.v_ten_five);
        View vTenSix = parentView.findViewById(R.id.v_ten_six);

        // Each call builds an independent drawable with its own ValueAnimator, and nothing starts
        // until a bar is first drawn at a non-zero size.
        setBackgroundDrawable(vOne);
        setBackgroundDrawable(vTwo);
        setBackgroundDrawable(vThree);
        setBackgroundDrawable(vFour);
        setBackgroundDrawable(vFive);
        setBackgroundDrawable(vSix);
        setBackgroundDrawable(vSecondTwo);
        setBackgroundDrawable(vSecondThree);
        setBackgroundDrawable(vSecondFour);
        setBackgroundDrawable(vSecondFive);
        setBackgroundDrawable(vSecondSix);
        setBackgroundDrawable(vThirdTwo);
        setBackgroundDrawable(vThirdThree);
        setBackgroundDrawable(vThirdFour);
        setBackgroundDrawable(vThirdFive);
        setBackgroundDrawable(vThirdSix);

        setBackgroundDrawable(vFiveTwo);
        setBackgroundDrawable(vFiveThree);
        setBackgroundDrawable(vFiveFour);
        setBackgroundDrawable(vFiveFive);
        setBackgroundDrawable(vFiveSix);

        setBackgroundDrawable(vSixTwo);
        setBackgroundDrawable(vSixThree);
        setBackgroundDrawable(vSixFour);
        setBackgroundDrawable(vSixFive);
        setBackgroundDrawable(vSixSix);

        setBackgroundDrawable(vSevenTwo);
        setBackgroundDrawable(vSevenThree);
        setBackgroundDrawable(vSevenFour);
        setBackgroundDrawable(vSevenFive);
        setBackgroundDrawable(vSevenSix);

        setBackgroundDrawable(vEightTwo);
        setBackgroundDrawable(vEightThree);
        setBackgroundDrawable(vEightFour);
        setBackgroundDrawable(vEightFive);
        setBackgroundDrawable(vEightSix);

        setBackgroundDrawable(vNineTwo);
        setBackgroundDrawable(vNineThree);
        setBackgroundDrawable(vNineFour);
        setBackgroundDrawable(vNineFive);
        setBackgroundDrawable(vNineSix);

        setBackgroundDrawable(vTenTwo);
        setBackgroundDrawable(vTenThree);
        setBackgroundDrawable(vTenFour);
        setBackgroundDrawable(vTenFive);
        setBackgroundDrawable(vTenSix);

    }


    /**
     * Hides every row, then shows the first count rows in list order. Example: count 2 shows
     * rl_two_container and rl_three_container. A count of 0 or less leaves all rows hidden, and a
     * count above nine throws IndexOutOfBoundsException after all rows are already hidden.
     */
    public void setVisiableNum(int count) {
        for (View view : loadingViews) {
            view.setVisibility(GONE);
        }

        for (int i = 0; i < count; i++) {
            loadingViews.get(i).setVisibility(VISIBLE);
        }
    }
}
