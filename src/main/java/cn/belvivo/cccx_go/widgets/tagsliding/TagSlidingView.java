/*
 * A SlidingTabView in which each tab is a ViewGroup: child 1 holds the text and child 0 takes the
 * selection background. updateSelection restyles the tabs only when the offset is zero. The line
 * geometry is derived from a 76dp base width and the text views' sizes.
 */
package cn.belvivo.cccx_go.widgets.tagsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabView;
import cn.belvivo.common.utils.ViewUtil;

public class TagSlidingView extends SlidingTabView {
    public TagSlidingView(Context context) {
        this(context, null);

    }

    private void initialize(Context context) {
    }

    public TagSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }


    @Override
    protected void updateSelection(int currentPosition, float positionOffset) {
        // Position and offset are stored on every call, but styles change only when the offset is
        // exactly 0. Mid-scroll calls just invalidate.
        this.currentPosition = currentPosition;
        this.currentOffset = positionOffset;
        if (positionOffset == 0) {
            /*偏移为0时刷新各tab的样式*/
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup tabItem = (ViewGroup) getChildAt(i);
                TextView textView = getTabTextView(tabItem);
                textView.setTextColor(getResources().getColor(normalTextColorRes));
                textView.setTypeface(Typeface.DEFAULT);/*正常字体*/
                tabItem.getChildAt(0).setBackground(null);
            }
            ViewGroup tabItem = (ViewGroup) getChildAt(this.currentPosition);
            TextView textView = getTabTextView(tabItem);
            textView.setTextColor(getResources().getColor(selectedTextColorRes));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            tabItem.getChildAt(0).setBackgroundResource(R.drawable.go_305_bg_selected);
        }
        invalidate();
    }

    @Override
    protected int computeLineWidth(int maxWidth, int baseWith, int newTabWidth, TextView currentTabView) {
        // Returns the same value as computeLineOffset for the same arguments.
        return computeLineOffset(maxWidth, baseWith, newTabWidth, currentTabView);
    }

    @Override
    protected TextView getTabTextView(View currentTabView) {
        // Assumes the text view is the tab's second child.
        return (TextView) ((ViewGroup) currentTabView).getChildAt(1);
    }

    @Override
    protected int getLineTop() {
        // Example: height 100, text height 40 and 17dp at density 2 (34px) give 94. An empty row
        // returns the full height.
        return getChildCount() == 0 ? getHeight() : getHeight() - getTabTextView(getChildAt(0)).getHeight() + ViewUtil.dpToPx(17.0F);
    }

    @Override
    protected int computeLineOffset(int maxWidth, int baseWith, int newTabWidth, TextView currentTabView) {
        // Example at density 2: initWidth is 152. Whichever text width w is chosen, the result is
        // 152 - (w - 6), so w = 100 gives 58. newTabWidth is used as a child index here.
        int initWidth = ViewUtil.dpToPx(76f);
        return initWidth - (
                maxWidth == initWidth * newTabWidth
                        ? getTabTextView(getChildAt(newTabWidth)).getWidth() - ViewUtil.dpToPx(3f)
                        : (currentTabView != null ? currentTabView.getWidth() : getTabTextView(getChildAt(newTabWidth)).getWidth()) - ViewUtil.dpToPx(3f));
    }
}
