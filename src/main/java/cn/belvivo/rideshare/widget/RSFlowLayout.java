/*
 * Flow layout that places children left to right and wraps them into at most maxLineCount rows.
 * onMeasure measures the children, then layoutLines computes each placed child's frame, stores it
 * as a Rect in that child's tag and returns the content size. onLayout reads the tags, lays out
 * the children that have one and removes those that don't. The tags are the only state carried
 * from measure to layout. Children must carry MarginLayoutParams, since their params are cast to
 * read margins.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class RSFlowLayout extends ViewGroup {

    /**
     * Row limit, two by default; children past it get no frame and are removed in onLayout.
     */
    private int maxLineCount = 2;
    /**
     * Gap added to lineTop at each wrap, so it never appears above the first row.
     */
    private int rowMargin = 0;

    public RSFlowLayout(Context context) {
        super(context);
    }

    public RSFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Places children left to right, wrapping when the next one would pass measureWidth, and
     * stores each child's frame as a Rect in its tag for onLayout. Returns "allChildWidth" and
     * "allChildHeight". An empty layout reports only its padding.
     */
    private Map<String, Integer> layoutLines(int measureWidth) {
        int left = getPaddingLeft();
        int lineTop = getPaddingTop();
        int lineHeight = 0, maxLineHeight = 0, rowRealCount = 1;
        boolean hasWrap = false;
        int bottom = getPaddingBottom();

        if (getChildCount() == 0) {
            Map<String, Integer> emptyMap = new HashMap<>();
            emptyMap.put("allChildWidth", left + getPaddingRight());
            emptyMap.put("allChildHeight", lineTop + bottom);
            return emptyMap;
        }

        // Clearing the tags first means only children placed in this pass keep a frame. A Rect
        // left from an earlier measure can't keep an overflowing child.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTag(null);
        }

        // The last child's margin box is sized up front so it can be pinned into the last allowed
        // row.
        View lastChild = getChildAt(getChildCount() - 1);
        int lastChildMeasuredWidth = lastChild.getMeasuredWidth();
        int lastChildhMeasuredHeight = lastChild.getMeasuredHeight();
        MarginLayoutParams lastChildLp = (MarginLayoutParams) lastChild.getLayoutParams();
        int lastChildWidth = lastChildLp.leftMargin + lastChildLp.rightMargin + lastChildMeasuredWidth;
        int lastChildhHeight = lastChildLp.topMargin + lastChildLp.bottomMargin + lastChildhMeasuredHeight;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = lp.leftMargin + lp.rightMargin + measuredWidth;
            int childhHeight = lp.topMargin + lp.bottomMargin + measuredHeight;

            lineHeight = maxLineHeight;

            /* 是否需要换行 */
            if (left + childWidth > measureWidth) {
                // Example of the wrap above: paddingLeft 10, limit 300, left 260 and a 60px child
                // give 320 > 300, so a new row starts at x=10. rowRealCount counts rows started;
                // going past maxLineCount stops the loop and leaves later children without a
                // frame.
                rowRealCount++;
                if (rowRealCount > maxLineCount) { /* 超出最大行数 */
                    break;
                }
                left = getPaddingLeft();
                lineTop += lineHeight + rowMargin;
                maxLineHeight = childhHeight;
                hasWrap = true;
            }

            if (childhHeight > maxLineHeight) {
                maxLineHeight = childhHeight;
            }

            left += childWidth;

            /* 如果是最后一行，剩余的空间已容纳不下最后一个子 View，把最后一个子 View 放到当前位置 */
            if (rowRealCount == maxLineCount && left + lastChildWidth > measureWidth) {
                // On the last allowed row, once the last child would no longer fit after this one,
                // the last child takes this child's slot, right-aligned to this child's end, and
                // the loop stops; this child and any after it get no frame. Example: limit 300,
                // left 250, last child 80 wide gives 330 > 300, so it spans x=170..250 before
                // margins.
                Rect lastChildRect = new Rect();
                lastChildRect.left = left - lastChildWidth + lastChildLp.leftMargin;
                lastChildRect.top = lineTop + lastChildLp.topMargin;
                lastChildRect.right = left - lastChildLp.rightMargin;
                lastChildRect.bottom = lineTop + lastChildhHeight - lastChildLp.bottomMargin;
                lastChild.setTag(lastChildRect);
                break;
            }

            Rect rect = new Rect();
            rect.left = left - childWidth + lp.leftMargin;
            rect.top = lineTop + lp.topMargin;
            rect.right = left - lp.rightMargin;
            rect.bottom = lineTop + childhHeight - lp.bottomMargin;
            child.setTag(rect);
        }

        Map<String, Integer> retMap = new HashMap<>();
        // Any wrap means a row filled the available width, so the full width is reported;
        // otherwise the width is the one row's right edge plus the right padding.
        if (hasWrap) {
            retMap.put("allChildWidth", measureWidth + getPaddingRight());
        } else {
            retMap.put("allChildWidth", left + getPaddingRight());
        }
        // Height is the last row's top plus its tallest child plus bottom padding; e.g. padding 8
        // on each side, two 40px rows and rowMargin 4 give 8+40+4+40+8 = 100.
        retMap.put("allChildHeight", lineTop + maxLineHeight + bottom);
        return retMap;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
           // Children that got no frame in layoutLines overflowed maxLineCount and are dropped
           // from the view. Iterating backward keeps a removal from shifting children not yet
           // visited.
           if(rect==null){
               removeView(child);
           }else{
               child.layout(rect.left, rect.top, rect.right, rect.bottom);
           }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their measured sizes exist for layoutLines; margins are
        // added there, not here.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        Map<String, Integer> retMap = layoutLines(measureWidth - getPaddingRight());
        // EXACTLY keeps the given size; AT_MOST and UNSPECIFIED take the content size from
        // layoutLines.
        if (measureWidthMode == MeasureSpec.EXACTLY) {
            width = measureWidth;
        } else {
            width = retMap.get("allChildWidth");
        }

        if (measureHeightMode == MeasureSpec.EXACTLY) {
            height = measureHeight;
        } else {
            height = retMap.get("allChildHeight");
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Takes effect on the next measure pass; neither setter requests one itself.
     */
    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
    }

    public void setRowMargin(int rowMargin) {
        this.rowMargin = rowMargin;
    }
}
