package cn.belvivo.rideshare.widget.coordinatorholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The AppBarLayout behaviour RsAutoSizeNestedScrollView resets: it can stop a fling of the
 * scrolling content that is still moving the bar.
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends the target's non-touch (fling) nested scroll, so it no longer passes offsets to the
     * bar.
     */
    public void stopScroll(View target) {
        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
    }
}
