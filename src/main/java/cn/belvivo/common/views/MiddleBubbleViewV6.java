/*
 * Hosts one inflated bubble layout and forwards content, style and click settings to a
 * BubbleViewV6Helper wrapped around that layout's root. Every constructor chains to the
 * four-argument one, which runs initView, so contentRoot and helper are set once construction
 * returns. The showBubble wrappers differ only in which of the helper's eleven arguments the
 * caller may supply, and they fill the rest with fixed defaults.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.R;
import cn.belvivo.common.views.helper.BubbleViewV6Helper;

public class MiddleBubbleViewV6 extends FrameLayout {

  /**
   * Root of the inflated layout and the only child this view adds; getTipImage searches inside it.
   */
  private View contentRoot;
  private BubbleViewV6Helper helper;

  public void setTitle(String title) {
    if (helper != null) {
      helper.startMoving(title);
    }
  }

  public void reset() {
    if (this.helper != null) {
      this.helper.startJump();
    }
  }

  /**
   * Fewest-argument form: des and the seventh argument are null, the arrow animation flag is true,
   * and the wait-time note and gold tip are off with an empty note text.
   */
  public void setBubbleContent(String desc, String distance, String arrivalTime, String waitDuration,
      int leftSec) {
    if (helper != null) {
      helper.showBubble(desc, distance, arrivalTime, waitDuration, leftSec,
          null, null, true, false, "", false);
    }
  }


  public void setWeather(int weather) {
    helper.setTipType(weather);
  }

  /**
   * Like setBubbleContent, but des and the arrow animation flag come from the caller instead of
   * null and true.
   */
  public void setBubbleContentWithArrow(String desc, String distance, String arrivalTime,
      String waitDuration, int leftSec, String des, boolean isShowArrayAnim) {
    if (helper != null) {
      helper.showBubble(desc, distance, arrivalTime, waitDuration, leftSec,
          des, null, isShowArrayAnim, false, "", false);
    }
  }

  public void setBubbleContentWithState(String desc, String distance, String arrivalTime, String waitDuration,
      int leftSec, String des, boolean isShowArrayAnim, boolean showWaitTimeNote,
      String waitTimeNote) {
    if (helper != null) {
      helper.showBubble(desc, distance, arrivalTime, waitDuration, leftSec,
          des, null, isShowArrayAnim, showWaitTimeNote, waitTimeNote, false);
    }
  }

  /**
   * Exposes every showBubble argument except the seventh, which all five wrappers pass as null;
   * this is the only wrapper that can turn the gold tip on.
   */
  public void setBubbleContentFull(String desc, String distance, String arrivalTime,
      String waitDuration, int leftSec, String des, boolean isShowArrayAnim,
      boolean showWaitTimeNote, String waitTimeNote, boolean isShowGoldTip) {
    if (helper != null) {
      helper.showBubble(desc, distance, arrivalTime, waitDuration, leftSec,
          des, null, isShowArrayAnim, showWaitTimeNote, waitTimeNote, isShowGoldTip);
    }
  }

  /**
   * Map-point variant: the address with its tip line, tip icon and guide image; no bitmap, and the
   * tip image stays.
   */
  public void updateBubble(String address, String addressColor, String tip, String tipColor, int tipResId,
      String imageUrl, boolean immediateImageAction, boolean imageVisible, String actionDescription) {
    // Uses the same eleven-slot call as the content setters, so address, its colour, the tip, its
    // colour and tipResId fill the slots the others use for desc, distance, arrival time, wait
    // duration and leftSec.
    if (helper != null) {
      helper.showBubble(address, addressColor, tip, tipColor, tipResId, imageUrl, null,
          immediateImageAction, imageVisible, actionDescription, false);
    }
  }

  public View getContentRootView() {
    return contentRoot;
  }

  /**
   * Looks the tip image up by id on every call; returns null if contentRoot is unset or the layout
   * holds no view with that id.
   */
  public UXImageView getTipImage() {
    if (contentRoot != null) {
      return contentRoot.findViewById(R.id.common_buble_vf_middle_tip_img);
    }
    return null;

  }

  public void setBackgroundDw(Drawable dw) {
    this.helper.setBubbleBackground(dw);
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root with layout params generated
   * by this FrameLayout, and addView then attaches it; the root must be a ViewGroup or the casts
   * throw.
   */
  private void initView() {
    contentRoot = (ViewGroup) LayoutInflater.from(getContext())
        .inflate(R.layout.common_layout_middle_bubble_v6, this, false);
    addView(contentRoot);

    this.helper = new BubbleViewV6Helper((ViewGroup) contentRoot);
  }

  public void setFooterDrawable(Drawable dw) {
    this.helper.setFooterIcon(dw);
  }

  public void setShadowDrawable(Drawable dw) {
    this.helper.setShadowImage(dw);
  }

  /**
   * The breath visibility is applied in both cases. Only enabling also swaps in the gradient
   * bubble and circle backgrounds, and any failure while loading them is swallowed, so the
   * visibility still stands. Disabling leaves whatever backgrounds were last set.
   */
  public void setBreathViewStyleEnable(boolean enable) {
    this.helper.setBreathVisible(enable);
    if (!enable) {
      return;
    }

    try {
      setBackgroundDw(this.getResources().getDrawable(R.drawable.common_bg_gradient_bubble));
      setCenterCircleBackground(
          this.getResources().getDrawable(R.drawable.common_bg_gradient_circle_bubble));

    } catch (Throwable tr) {

    }

  }

  /**
   * A null listener is ignored, so this cannot clear a listener already handed to the helper.
   */
  public void setBubbleViewClickListener(BubbleClickListener listener) {
    if (listener == null) {
      return;
    }

    if (this.helper != null) {
      this.helper.setClickListener(listener);
    }
  }

  public void setCenterCircleBackground(Drawable dw) {
    this.helper.setLoadBackground(dw);
  }

  public void setDescColor(Integer integer) {
    this.helper.setAddress2Color(integer);
  }

  public void setDescIcon(Drawable drawable) {
    this.helper.setTipDrawable(drawable);
  }

  public MiddleBubbleViewV6(Context context) {
    this(context, null);
  }

  public MiddleBubbleViewV6(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MiddleBubbleViewV6(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public MiddleBubbleViewV6(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private BubbleViewV6Helper.Style getCurrentStyle() {
    if (this.helper == null) {
      return BubbleViewV6Helper.Style.STYLE_NONE;
    }

    return this.helper.getStyle();
  }


  public interface BubbleClickListener {

    void onClick();

    void onGuideImageClick();
  }

}
