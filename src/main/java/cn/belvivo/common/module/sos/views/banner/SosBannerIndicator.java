package cn.belvivo.common.module.sos.views.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page dots under the safety centre banner; drawn like the home ad dots.
 */
public class SosBannerIndicator extends HomeAdIndicator {

    public SosBannerIndicator(Context context) {
        super(context);
    }

    public SosBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
