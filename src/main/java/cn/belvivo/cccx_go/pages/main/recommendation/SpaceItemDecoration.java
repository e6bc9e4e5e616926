/*
 * Adds gaps around each grid item and fills the list's canvas with one color in onDraw, so the
 * gaps show that color. Items get half the spacing on the right, half plus 1dp on the left, and
 * the first topRowCount adapter positions get 4dp extra on top.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
  private int backgroundColor;
  int spacing;
  private int topRowCount;
  private final int rightSpacing;
  private final int leftSpacing;

  /**
   * -1 marks the background as unset, so onDraw later replaces it with the base_bg color resource
   * on first draw.
   */
  public SpaceItemDecoration(int spacing, int topRowCount) {
    this(-1, spacing, topRowCount);
  }

  public SpaceItemDecoration(int backgroundColor, int spacing, int topRowCount) {
    this.backgroundColor = backgroundColor;
    this.spacing = spacing;
    this.topRowCount = topRowCount;
    this.rightSpacing = this.spacing / 2;
    // Worked example: spacing 20px gives right 10px and, at 3x density where 1dp is 3px, left
    // 13px.
    this.leftSpacing = this.rightSpacing + ViewUtil.dpToPx(1.0F);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    outRect.right = this.rightSpacing;
    outRect.left = leftSpacing;
    if(position < topRowCount) {
      outRect.top = this.spacing + ViewUtil.dpToPx(4.0F);
    } else {
      outRect.top = this.spacing;
    }

  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if(this.backgroundColor == -1) {
      this.backgroundColor = parent.getResources().getColor(R.color.base_bg);
    }

    c.drawColor(this.backgroundColor);
  }
}
