/*
 * Splits a fixed spacing across grid columns so every item gets the same total horizontal offset
 * and the gaps line up. With includeEdge, the outer left and right edges, the first row's top and
 * every row's bottom also get spacing. Without it, only the gaps between columns and rows do.
 */
package cn.belvivo.customer.confirm.together.detail;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * 网格item等分间距，includeEdge为true时两端及上下也留间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacingPx;
    private boolean includeEdge;


    public GridSpacingItemDecoration(int spanCount,int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        // The spacing argument is taken in dp and converted to pixels once, here.
        this.spacingPx = SizeUtil.dpToPx(spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);//itemPosition
        int column = position % spanCount;//当前item所占列

        if(includeEdge){
            outRect.left = spacingPx - spacingPx*column/spanCount;
            outRect.right = spacingPx*(column + 1)/spanCount;
            //第一排，top与spacing相同
            if(position < spanCount){
                outRect.top = spacingPx;
            }
            outRect.bottom = spacingPx;
        }else{
            // Example with spanCount 3 and spacingPx 24: the three columns get left/right offsets
            // of 0/16, 8/8 and 16/0, so each gap between columns totals 24 and the outer edges get
            // none.
            outRect.left = spacingPx*column/spanCount;
            outRect.right = spacingPx - spacingPx*(column + 1)/spanCount;
            //第一排，top为0
            if(position >= spanCount){
                outRect.top = spacingPx;
            }
        }

    }
}
