/*
 * Lays out TagItem children as left-to-right lines once setCustomLayout(true) is called; otherwise
 * it behaves as a plain RelativeLayout. Lines wrap at the screen width minus the left and right
 * margin attributes. onMeasure and onLayout walk the children with the same wrap rule, so measured
 * height and placed positions match. Both hide the first child that would land past maxLines and
 * stop there. exceedsMaxLines reports whether the last measure cut tags off, and reset returns the
 * view to plain layout and removes all children.
 */
package cn.belvivo.cccx_rent.pages.car.list.store;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.TagItem;
import cn.belvivo.cccx_rent.utils.LogUtil;

public class StoreTagsGroup extends RelativeLayout {

  /**
   * Used when the rentMaxLines attribute is absent.
   */
  public static final int DEFAULT_MAX_LINES = 99;
  private int maxLines;
  /**
   * Line count reached in the last custom measure; it is larger than maxLines only when a child
   * was hidden.
   */
  private int realLines;
  private int cellWidthGap;
  private int cellHeightGap;
  private int leftMargin;
  private int rightMargin;
  private boolean customLayout;

  public StoreTagsGroup(Context context) {
    this(context, null);
  }

  public StoreTagsGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StoreTagsGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StoreTagsGroup);
    maxLines = typedArray.getInteger(R.styleable.StoreTagsGroup_rentMaxLines, DEFAULT_MAX_LINES);
    leftMargin = typedArray.getDimensionPixelSize(R.styleable.StoreTagsGroup_rentLeftMargin, 0);
    rightMargin = typedArray.getDimensionPixelSize(R.styleable.StoreTagsGroup_rentRightMargin, 0);

    // The gaps come from the same shared dimensions that OrderCarStoreListView uses to predict row
    // heights.
    cellWidthGap = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line2_child_width_gap);
    cellHeightGap = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line2_child_height_gap);
    typedArray.recycle();
  }

  public void setCustomLayout(boolean released) {
    this.customLayout = released;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (customLayout) {
      int childTop = 0;
      int childLeft = 0;
      int totalHeight = 0;
      int lines = 1;

      int contentWidth = getResources().getDisplayMetrics().widthPixels - leftMargin - rightMargin;

      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);

        // Every child must be a TagItem; its reported size, not a measure pass, drives the
        // wrapping.
        int childWidth = ((TagItem) child).getTagWidth();
        int childHeight = ((TagItem) child).getTagHeight();

        if (cellWidthGap + childLeft + childWidth > contentWidth) {
          childTop += (childHeight + cellHeightGap);
          lines++;

          childLeft = 0;
        }

        // The first child past maxLines is hidden and the walk stops; later children are neither
        // measured nor hidden in this pass.
        if (lines > maxLines) {
          child.setVisibility(View.GONE);
          break;
        }

        child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));

        LogUtil.debug("StoreTagsGroup", "onMeasure i " + i + ", childLeft " + childLeft + ", childTop " + childTop + ", childWidth " + childWidth + "， cellWidthGap " + cellWidthGap);

        childLeft += (childWidth + cellWidthGap);

        // Holds the bottom of the latest placed child, which becomes the content height when the
        // walk ends.
        totalHeight = childTop + childHeight;
      }

      // When no child was placed, the height falls back to one tag line.
      if (totalHeight == 0) {
        totalHeight = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line2_child_height);
      }

      realLines = lines;
      setMeasuredDimension(widthMeasureSpec, getPaddingTop() + totalHeight + getPaddingBottom());

      LogUtil.debug("StoreTagsGroup", "onMeasure getMeasuredWidth onLayout " + getMeasuredHeight() + ", " + (getPaddingTop() + totalHeight + getPaddingBottom()) + ", contentWidth " + contentWidth + ", mRealLines " + realLines);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (customLayout) {
      int childTop = 0;
      int childLeft = 0;
      int lines = 1;

      int contentWidth = getResources().getDisplayMetrics().widthPixels - leftMargin - rightMargin;

      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);

        int childWidth = ((TagItem) child).getTagWidth();
        int childHeight = ((TagItem) child).getTagHeight();

        if (cellWidthGap + childLeft + childWidth > contentWidth) {
          childTop += (childHeight + cellHeightGap);
          lines++;

          childLeft = 0;
        }

        if (lines > maxLines) {
          child.setVisibility(View.GONE);
          break;
        }

        // Positions use the same running left and top values as onMeasure, offset only by the top
        // padding.
        child.layout(childLeft, getPaddingTop() + childTop, childLeft + childWidth, getPaddingTop() + childTop + childHeight);

        childLeft += (childWidth + cellWidthGap);
      }
    }

  }

  public boolean exceedsMaxLines() {
    return realLines > maxLines;
  }

  public void reset() {
    customLayout = false;
    removeAllViews();
  }
}
