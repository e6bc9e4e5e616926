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

    /**
     * Sizes the image to 72% of the display width with a 1.333 height ratio; for example, 1080px
     * gives 777×1035.
     */
    private void applyScreenWidth() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int targetWidth = (int) (dm.widthPixels * 0.72f);
            if (targetWidth > 0) {
                // Layout params are usually still null during construction, so the resulting
                // exception is caught and the size is left unchanged.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = targetWidth;
                params.height = (int) (targetWidth * 1.333f);
                setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
