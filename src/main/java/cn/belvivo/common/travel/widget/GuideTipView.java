package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Guide tip shown over the travel pages. The confirm page holds a reference to one but never
 * builds or shows it yet, so it adds nothing to FrameLayout.
 */
public class GuideTipView extends FrameLayout {

    public GuideTipView(Context context) {
        super(context);
    }

    public GuideTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
