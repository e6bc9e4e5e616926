/*
 * Sizes an image to 72% of the screen width and 1.333 times that width in height, e.g. 1080px
 * gives 777 by 1035. Each constructor tries this, but it only takes effect once layout params
 * exist, so onAttachedToWindow applies it again. Any exception is printed and the size is left
 * unchanged.
 */
package cn.belvivo.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import cn.belvivo.common.views.RoundAngleImageView;

public class WelcomeRoundAngleImageView extends RoundAngleImageView {
    public WelcomeRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        applyScreenWidth();
    }

    private void applyScreenWidth() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int targetWidth = (int) (dm.widthPixels * 0.72f);
            if (targetWidth > 0) {
                // Layout params are still null during construction; the size is then applied when
                // the view is attached to its parent.
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params == null) return;
                params.width = targetWidth;
                params.height = (int) (targetWidth * 1.333f);
                setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // By now the parent has supplied layout params, so this call actually resizes the view.
        applyScreenWidth();
    }

    public WelcomeRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public WelcomeRoundAngleImageView(Context context) {
        super(context);
        initLayout();
    }
}
