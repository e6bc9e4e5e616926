/*
 * Slide-to-confirm control. A ViewDragHelper lets the third child be dragged sideways, moving it
 * by rewriting its leftMargin within a clamped track. On release, a slider past the midpoint of
 * its travel triggers confirmLock, and the slider is then sent back to the left inset. init runs
 * from onAttachedToWindow because it needs the inflated children.
 */
package cn.belvivo.autodrive.module.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;

import androidx.customview.widget.ViewDragHelper;

/**
 * 滑动确认view
 *
 */

public class SlideTapView extends RelativeLayout {

  /**
   * 5dp inset kept at both ends of the track.
   */
  private static final int mOffset = SizeUtil.dpToPx(5f);

  private ViewDragHelper mViewDragHelper;

  private int leftPosition;
  private int mSliderWidth;
  private int mTotalWidth;
  private View slideView;

  private ConfirmListener confirmListener;

  public SlideTapView(Context context) {
    super(context);
  }

  public SlideTapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void init() {
    // The slider must be the third child; other children are never captured.
    slideView = getChildAt(2);

    // Track and slider widths are fixed in dp, not taken from measurement.
    mTotalWidth = SizeUtil.dpToPx(262f);
    mSliderWidth = SizeUtil.dpToPx(76f);

    // The vertical clamp always returns -1dp, so the drag cannot move the slider up or down.
    int topValue = -SizeUtil.dpToPx(1f);
    mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
      @Override
      public boolean tryCaptureView(@NonNull View child, int pointerId) {
        return child == slideView;
      }

      @Override
      public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // Clamped to [mOffset, total - slider - mOffset]; at density 1 that is 5..181, since 262 -
        // 76 - 5 = 181.
        leftPosition = left;
        if (leftPosition > mTotalWidth - mSliderWidth - mOffset) {
          leftPosition = mTotalWidth - mSliderWidth - mOffset;
        } else if (leftPosition < mOffset) {
          leftPosition = mOffset;
        }

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) slideView.getLayoutParams();
        layoutParams.leftMargin = leftPosition;
        slideView.setLayoutParams(layoutParams);

        Logger2.debug("EEEEEEEEEEEEEEE", leftPosition + "");
        // The position goes back to the helper through the Callback default, while the visible
        // movement comes from leftMargin above.
        return super.clampViewPositionHorizontal(child, left, dx);
      }

      @Override
      public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        return topValue;
      }

      @Override
      public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        Logger2.debug("EEEEEEEEEEEEEEE", "onViewReleased" + leftPosition + "x:" + xvel + "t" + (mTotalWidth - mSliderWidth) / 2);
        // Threshold at density 1 is (262 - 76) / 2 = 93, so a release at 100 confirms and one at
        // 90 does not.
        if (leftPosition > (mTotalWidth - mSliderWidth) / 2) {
          Logger2.debug("EEEEEEEEEEEEEEE", "onViewReleased-right");
          if (null != confirmListener) {
            confirmListener.confirmLock();
          }
        }
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) slideView.getLayoutParams();
        // Reset runs after every release, confirmed or not.
        layoutParams.leftMargin = mOffset;
        slideView.setLayoutParams(layoutParams);
      }
    });
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    try {
      if (mViewDragHelper != null) {
        // Keeps redrawing while the helper is still settling; exceptions are printed and
        // swallowed.
        if (mViewDragHelper.continueSettling(true)) {
          invalidate();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    init();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      if (mViewDragHelper != null) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      if (mViewDragHelper != null) {
        mViewDragHelper.processTouchEvent(event);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Always true, so this view keeps receiving the rest of the gesture.
    return true;
  }

  public void setConfirmListener(ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);

    // Showing the view again puts the slider back at the left inset, once init has found it.
    if (visibility == View.VISIBLE && slideView != null) {
      RelativeLayout.LayoutParams layoutParams = (LayoutParams) slideView.getLayoutParams();
      layoutParams.leftMargin = mOffset;
      slideView.setLayoutParams(layoutParams);
    }
  }

  /**
   * Called only when a release happens past the midpoint.
   */
  public interface ConfirmListener {
    void confirmLock();
  }

}
