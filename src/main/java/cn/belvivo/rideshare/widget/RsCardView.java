/*
 * Card container that swaps its own content for a single PointsLoadingView overlay. showLoading
 * and showError hide every other child and attach the overlay on demand, and hideLoading makes the
 * children visible again and detaches it. The overlay is built once in applyAttributes, which both
 * constructors run, so it exists before any show, hide or setRetryListener call.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;

public class RsCardView extends FrameLayout {

    /**
     * Only a child of this card while a loading or error state is shown; getParent() tells whether
     * it is attached right now.
     */
    private PointsLoadingView loadingView;

    public RsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);

    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RsCardView);
        // The rs_card_radius dimension is used as an equal margin on all four sides of the
        // overlay, or 0 when the attribute is absent.
        int marginPadding = typedArray.getDimensionPixelOffset(R.styleable.RsCardView_rs_card_radius, 0);
        // When unset this is 0, so the overlay gets full width but zero height.
        int loadingHeight = typedArray.getDimensionPixelOffset(R.styleable.RsCardView_rs_loadingViewHeight, 0);
        typedArray.recycle();

        loadingView = new PointsLoadingView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight);
        layoutParams.setMargins(marginPadding, marginPadding, marginPadding, marginPadding);
        loadingView.setLayoutParams(layoutParams);

    }

    public void showLoading(){
        // Only visibility changes here, so the content children stay attached and hideLoading can
        // bring them back.
        for (int i = 0; i <getChildCount();i++){
            if (!(getChildAt(i) instanceof PointsLoadingView)){
                getChildAt(i).setVisibility(View.GONE);
            }
        }
        // The parent check stops repeated calls from adding the overlay twice, which addView would
        // reject with an exception.
        if (loadingView.getParent() == null){
            addView(loadingView);
        }
        loadingView.showErrorState();
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading(){
        loadingView.showLoadingState();
        // Every non-overlay child becomes VISIBLE, whatever visibility it had before the overlay
        // was shown.
        for (int i = 0; i <getChildCount();i++){
            if (!(getChildAt(i) instanceof PointsLoadingView)){
                getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        // Removing only when attached lets hideLoading be called when no state is being shown.
        if (loadingView.getParent() != null){
            removeView(loadingView);
        }
    }

    public void showError(){
        for (int i = 0; i <getChildCount();i++){
            if (!(getChildAt(i) instanceof PointsLoadingView)){
                getChildAt(i).setVisibility(View.GONE);
            }
        }
        if (loadingView.getParent() == null){
            addView(loadingView);
        }
        loadingView.startAnimation();
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * Forwarded straight to the overlay, so it can be set whether or not the overlay is attached.
     */
    public void setRetryListener(PointsLoadingView.RetryListener retryListener){
        loadingView.setRetryListener(retryListener);
    }

    public RsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

}
