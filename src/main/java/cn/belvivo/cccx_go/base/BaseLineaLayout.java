/*
 * LinearLayout base whose constructors chain into initAttrs, which applies getOrientation through
 * setOrientation, so a subclass picks its direction by overriding getOrientation. It also offers
 * helpers for layout sizes, dp conversion, screen size, colours and strings.
 */
package cn.belvivo.cccx_go.base;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.common.utils.ViewUtil;

public class BaseLineaLayout extends LinearLayout {

  public BaseLineaLayout(Context context) {
    this(context, null);
  }

  public BaseLineaLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseLineaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs before subclass field initializers, so overrides of initAttrs or getOrientation must
    // not rely on subclass fields.
    initAttrs(attrs);
  }

  protected void initAttrs(AttributeSet attrs) {
    initOrientation();
  }

  protected void initOrientation() {
    // Without an override this sets the orientation the layout already has: horizontal by default,
    // or what the XML attributes gave.
    setOrientation(getOrientation());
  }

  @Override
  public int getOrientation() {
    return super.getOrientation();
  }


  protected int getMatchParent() {
    return LayoutParams.MATCH_PARENT;
  }

  protected int getWrapContent() {
    return LayoutParams.WRAP_CONTENT;
  }

  protected int dpToPx(float dp) {
    return ViewUtil.dpToPx(dp);
  }

  protected int getScreenWidth() {
    return DeviceUtil.getWidth();
  }

  protected int getScreenHeight() {
    return DeviceUtil.getHeight();
  }

  /**
   * Builds LinearLayout params, suited to children added to this layout.
   */
  protected LinearLayout.LayoutParams createLayoutParams(int width, int height) {
    return new LinearLayout.LayoutParams(width, height);
  }

  public int getColor(@ColorRes int colorRes) {
    return ContextCompat.getColor(getContext(), colorRes);
  }

  public String getString3(@StringRes int resId){
    return getContext().getString(resId);

  }
}
