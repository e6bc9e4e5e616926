/*
 * Sliding tab view for the search result tabs that draws no selection indicator.
 */
package cn.belvivo.cccx_go.pages.search.result;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabView;

public class SearchResultTabView extends SlidingTabView {
    public SearchResultTabView(Context context) {
        super(context);
    }

    public SearchResultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body: nothing is drawn between the given start and end points, so tabs show selection
     * by text color only.
     */
    @Override
    protected void drawIndicator(Canvas canvas, float startX, float startY, float endX, float endY) {

    }
}
