/*
 * Shows a loading animation of up to three Lottie car animations inside a container, using the
 * layout named by the rent_loading_style attribute or a default car loading layout. showLoading
 * makes the container visible and plays each animation, and hideLoading sets it to GONE and
 * cancels each one. Every view is null-checked, so a custom style layout may leave out any of
 * these ids.
 */
package cn.belvivo.cccx_rent.pages.home.subview.testdrive;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import cn.belvivo.cccx_rent.R;

public class HotCarLoadingLayout extends RelativeLayout {
    private LottieAnimationView carLoadingAnim1;
    private LottieAnimationView carLoadingAnim2;
    private LottieAnimationView carLoadingAnim3;
    private LinearLayout loadingContainer;

    public HotCarLoadingLayout(Context context) {
        this(context, null);
    }

    public HotCarLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotCarLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attrs is null when built from code, and then the typed array holds only defaults, so
        // style reads as 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HotCarLoadingLayout);
        int style = ta.getResourceId(R.styleable.HotCarLoadingLayout_rent_loading_style, 0);
        // A style of 0 means no attribute was given and the default layout is used. Inflating with
        // attachToRoot true puts the views under this layout, which initViews needs because
        // findViewById searches only this view's own children.
        LayoutInflater.from(context).inflate(0 == style ?
                R.layout.rent_layout_test_drive_loading_car : style, this, true);
        // The typed array is recycled once the one value it is needed for has been read.
        ta.recycle();

        initViews();
    }

    /**
     * A field stays null when the inflated layout has no view with that id, which is why both
     * public methods check each field first.
     */
    private void initViews() {
        carLoadingAnim1 = findViewById(R.id.lottie_carloadinganim1);
        carLoadingAnim2 = findViewById(R.id.lottie_carloadinganim2);
        carLoadingAnim3 = findViewById(R.id.lottie_carloadinganim3);
        loadingContainer = findViewById(R.id.ll_loading);
    }

    /**
     * 隐藏loading View
     */
    public void hideLoading() {
        if (null != loadingContainer) {
            loadingContainer.setVisibility(GONE);
        }
        if (null != carLoadingAnim1) {
            carLoadingAnim1.cancelAnimation();
        }
        if (null != carLoadingAnim2) {
            carLoadingAnim2.cancelAnimation();
        }
        if (null != carLoadingAnim3) {
            carLoadingAnim3.cancelAnimation();
        }
    }

    /**
     * 显示loading View
     */
    public void showLoading() {
        if (null != loadingContainer) {
            loadingContainer.setVisibility(VISIBLE);
        }
        if (null != carLoadingAnim1) {
            carLoadingAnim1.playAnimation();
        }
        if (null != carLoadingAnim2) {
            carLoadingAnim2.playAnimation();
        }
        if (null != carLoadingAnim3) {
            carLoadingAnim3.playAnimation();
        }
    }
}
