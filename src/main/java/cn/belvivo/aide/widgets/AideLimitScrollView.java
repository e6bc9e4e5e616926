/*
 * NestedScrollView capped at maxHeight pixels, 200 dp by default: onMeasure replaces the parent's
 * height spec with AT_MOST maxHeight, so short content keeps its own height and longer content
 * scrolls within the cap.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import cn.belvivo.common.utils.ViewUtils;

public class AideLimitScrollView extends NestedScrollView {
    private int maxHeight= ViewUtils.dpToPx(200);

    public AideLimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            // The parent's own height limit is discarded here, so the cap applies even if the
            // parent offered less space.
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // No relayout is requested, so the new cap applies at the next measure.
        this.maxHeight = maxHeight;
    }
}
