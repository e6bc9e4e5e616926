/*
 * Gives a CoordinatorLayout child with MATCH_PARENT height an exact height worked out from the
 * AppBarLayout it depends on, so the child fills the space below the expanded bar plus the bar's
 * scroll range. CoordinatorLayout calls onMeasureChild. Returning true means this behavior
 * measured the child itself, and false sends the child back to the parent's default measuring.
 * findAppBarLayout picks the first AppBarLayout among the child's dependencies.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public FixedScrollingViewBehavior() {
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only MATCH_PARENT children are resized here. Wrap-content or fixed heights fall through
        // to default measuring.
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            } else {
                // Find the AppBarLayout
                AppBarLayout appBarLayout = findAppBarLayout(dependencies);
                // A bar that has not been laid out yet has no usable measured height or scroll
                // range, so default measuring is used until it has been.
                if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                    // The child takes the bar's fitsSystemWindows flag so both handle window
                    // insets the same way.
                    if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                        ViewCompat.setFitsSystemWindows(child, true);
                    }
                    int availableHeight = appBarLayout.getTotalScrollRange(); //AppBarLayout可滚动范围
                    int appBarLayoutBottom = parent.getHeight() - appBarLayout.getMeasuredHeight(); //AppBarLayout距离coordinatorLayout的bottom
                    // Example: parent 1000 px tall, bar measured at 200, total scroll range 150,
                    // heightUsed 0. Encroaching is min(150, 1000) = 150, the bar bottom term is
                    // 800, and the child gets exactly 950. That leaves the child room to slide up
                    // by the full scroll range.
                    int encroachingHeight = Math.min(availableHeight, parent.getHeight() - heightUsed);
                    int childLpHeight = encroachingHeight + appBarLayoutBottom;
                    int childSpecHeight = View.MeasureSpec.makeMeasureSpec(childLpHeight, View.MeasureSpec.EXACTLY);
                    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, childSpecHeight, heightUsed);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }


    private static AppBarLayout findAppBarLayout(List<View> views) {
        int i = 0;

        // Returns the first AppBarLayout in dependency order, or null when the list holds none.
        for (int size = views.size(); i < size; ++i) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }

        return null;
    }
}
