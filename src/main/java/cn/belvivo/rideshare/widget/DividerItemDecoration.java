/*
 * Draws a divider under each laid-out child in vertical mode, or to its right in horizontal mode,
 * and reserves that space through getItemOffsets. Optional start and end spacing are painted as
 * white rectangles at the two ends of the divider, and the divider drawable fills the span between
 * them. A SpacingProvider, if set, replaces the start spacing for each position. headerCount skips
 * leading layout positions in both modes, while drawFirstDivider can skip adapter position 0 in
 * vertical mode only. The last item gets no offset, and neither does the second-to-last when the
 * adapter is a BaseRecyclerViewAdapter.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;

/**
 * This ItemDecoration can be used to add a {@link android.graphics.drawable.Drawable} divider between list
 * items for both {@link androidx.recyclerview.widget.LinearLayoutManager} with vertical and horizontal
 * orientation.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private static final String TAG = "DividerItem";

  private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

  public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

  public static final int VERTICAL = LinearLayout.VERTICAL;

  private Drawable divider;

  private Paint paint;

  private int orientation;

  private final Rect bounds = new Rect();

  private SpacingProvider spacingProvider;

  private int startSpacing = 0;
  private int endSpacing = 0;

  private int headerCount = 0;

  private boolean drawFirstDivider = true;

  public DividerItemDecoration(Context context, int orientation) {
    TypedArray a = context.obtainStyledAttributes(ATTRS);
    // The divider comes from this drawable resource. If it is null, onDraw draws nothing and
    // getItemOffsets reserves no space.
    divider = context.getResources().getDrawable(R.drawable.rs_recycler_divider_shape);
    if (divider == null) {
      Log.w(TAG,
          "@android:attr/listDivider was not set in the theme used for this "
              + "TitleDividerItemDecoration. Please set that attribute all call setDrawable()");
    }
    a.recycle();

    setOrientation(orientation);
    // White fill used only for the start and end spacing rectangles.
    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  /**
   * Any value other than the two LinearLayout orientations throws. Because the constructor calls
   * this, a bad orientation makes construction fail.
   */
  public void setOrientation(int orientation) {
    if (orientation != HORIZONTAL && orientation != VERTICAL) {
      throw new IllegalArgumentException(
          "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
    }
    this.orientation = orientation;
  }

  public void setDrawFirstDivider(boolean drawFirstDivider) {
    this.drawFirstDivider = drawFirstDivider;
  }


  /**
   * Null is rejected here, so the divider can only be null if the constructor loaded none.
   */
  public void setDivider(@NonNull Drawable divider) {
    if (divider == null) {
      throw new IllegalArgumentException("Drawable cannot be null.");
    }
    this.divider = divider;
  }

  public void setSpacingProvider(SpacingProvider spacingProvider) {
    this.spacingProvider = spacingProvider;
  }

  /**
   * Used only when no SpacingProvider is set; endSpacing has no per-position override.
   */
  public void setStartSpacing(int spacing) {
    this.startSpacing = spacing;
  }

  public void setEndSpacing(int spacing) {
    this.endSpacing = spacing;
  }

  /**
   * Returns this so calls can be chained.
   */
  public DividerItemDecoration setHeaderCount(int headerCount) {
    this.headerCount = headerCount;
    return this;
  }

  public int getHeaderCount() {
    return headerCount;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (parent.getLayoutManager() == null || divider == null) {
      return;
    }
    if (orientation == VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  private void drawVertical(Canvas canvas, RecyclerView parent) {
    canvas.save();
    final int left;
    final int right;
    // When the RecyclerView clips to its padding, the divider spans only the padded width and the
    // canvas is clipped to match. Otherwise it spans the full width.
    if (parent.getClipToPadding()) {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
      canvas.clipRect(left, parent.getPaddingTop(), right,
          parent.getHeight() - parent.getPaddingBottom());
    } else {
      left = 0;
      right = parent.getWidth();
    }

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // This check runs only in vertical mode; drawHorizontal has no matching check.
      if (!drawFirstDivider && parent.getChildViewHolder(parent.getChildAt(i)).getAdapterPosition() == 0) {
        continue;
      }
      final View child = parent.getChildAt(i);
      final int position = ((RecyclerView.LayoutParams)child.getLayoutParams())
          .getViewLayoutPosition();

      // Skips the first headerCount layout positions; for example, headerCount 2 skips positions 0
      // and 1.
      if (position - getHeaderCount() < 0) {
        continue;
      }

      int spacing = this.startSpacing;
      if (spacingProvider != null) {
        spacing = spacingProvider.getSpacing(position);
      }

      parent.getDecoratedBoundsWithMargins(child, bounds);
      // The divider ends at the bottom of the decorated bounds, which is the space getItemOffsets
      // reserved. Adding translationY keeps it attached to a child that is being animated.
      final int bottom = bounds.bottom + Math.round(child.getTranslationY());
      final int top = bottom - divider.getIntrinsicHeight();

      // Example: left 0, right 1080, spacing 48, endSpacing 32. This paints white from 0 to 48,
      // the divider from 48 to 1048, and white from 1048 to 1080.
      if (spacing > 0) {
        canvas.drawRect(left, top, left + spacing, bottom, paint);
      }
      divider.setBounds(spacing + left, top, right - endSpacing, bottom);
      divider.draw(canvas);
      if (endSpacing > 0) {
        canvas.drawRect(right - endSpacing, top, right, bottom, paint);
      }
    }
    // Removes the clip applied above, so drawing after this decoration is not clipped.
    canvas.restore();
  }

  private void drawHorizontal(Canvas canvas, RecyclerView parent) {
    canvas.save();
    final int top;
    final int bottom;
    if (parent.getClipToPadding()) {
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();
      canvas.clipRect(parent.getPaddingLeft(), top,
          parent.getWidth() - parent.getPaddingRight(), bottom);
    } else {
      top = 0;
      bottom = parent.getHeight();
    }

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final int position = ((RecyclerView.LayoutParams)child.getLayoutParams())
          .getViewLayoutPosition();

      if (position - getHeaderCount() < 0) {
        continue;
      }

      int spacing = this.startSpacing;
      if (spacingProvider != null) {
        spacing = spacingProvider.getSpacing(position);
      }

      parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
      final int right = bounds.right + Math.round(child.getTranslationX());
      // The divider takes its intrinsic width ending at the right edge of the decorated bounds.
      // The start spacing is measured from that left edge.
      final int left = right - divider.getIntrinsicWidth();

      if (spacing > 0) {
        canvas.drawRect(left, top, left + spacing, bottom, paint);
      }
      divider.setBounds(left + spacing, top, right - endSpacing, bottom);
      divider.draw(canvas);
      if (endSpacing > 0) {
        canvas.drawRect(right - endSpacing, top, right, bottom, paint);
      }
    }
    canvas.restore();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // Without a divider, no space is reserved.
    if (divider == null) {
      outRect.set(0, 0, 0, 0);
      return;
    }
    if (orientation == VERTICAL) {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    // The last position gets no offset. For example, with 10 items position 9 gets zero, and with
    // a BaseRecyclerViewAdapter position 8 does too. These offsets do not take headerCount or
    // drawFirstDivider into account.
    int pos = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
    if (pos == parent.getAdapter().getItemCount() - 1) {
      outRect.set(0, 0, 0, 0);
    }

    if (parent.getAdapter() instanceof BaseRecyclerViewAdapter) {
      if (pos == parent.getAdapter().getItemCount() - 2) {
        outRect.set(0, 0, 0, 0);
      }
    }
  }

  /**
   * Returns the start spacing, in pixels, for a layout position.
   */
  public interface SpacingProvider {
    int getSpacing(int position);
  }
}
