/*
 * Spaces the columns of a staggered grid by adding the spacing to one horizontal side of each
 * item, chosen from the item's span index. Adapter position 0 gets no offset, and nothing is
 * drawn.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
  int spacing;
  private int backgroundColor;
  private int spanCount;
  private final int leftOffset = 0;
  private final int rightOffset = 0;

  public StaggeredItemDecoration(int backgroundColor, int spacing, int spanCount) {
    this.backgroundColor = backgroundColor;
    this.spacing = spacing;
    this.spanCount = spanCount;
  }

  public StaggeredItemDecoration(int spacing, int spanCount) {
    this(-1, spacing, spanCount);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    // The cast requires a StaggeredGridLayoutManager; layout params from any other layout manager
    // throw ClassCastException here.
    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
    int spanIndex = params.getSpanIndex();
    if(position != 0) {
      // Every span but the last gets the gap on its left and the last span gets it on its right:
      // with spanCount 2, span 0 gets left spacing and span 1 gets right spacing.
      if(spanIndex < this.spanCount - 1) {
        outRect.left += this.spacing;
      } else {
        outRect.right += this.spacing;
      }
    }

  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
  }
}
