/*
 * A LinearLayout base whose three constructors all end in the three-argument one, which calls
 * initAttrs and, through it, initOrientation. Subclasses therefore get one hook that runs on every
 * construction path. It also offers protected screen-size and dp-to-px helpers, and public lookups
 * of strings, drawables and colors through the view's own Context.
 */
package cn.belvivo.rideshare.base.controller.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.common.utils.DensityUtil;

/**
 * @Description 继承{@link LinearLayout}，自定义的LinearLayout
 */

public class BaseLineaLayout extends LinearLayout {

  public BaseLineaLayout(Context context) {
    this(context, null);
  }

  public BaseLineaLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseLineaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Runs inside the constructor, so overrides of initAttrs and initOrientation execute before
    // any subclass field initializers have run.
    initAttrs(attrs);
  }

  protected void initAttrs(AttributeSet attrs) {
    initOrientation();
  }

  protected void initOrientation(){
    // Reapplies whatever getOrientation returns, so a subclass changes the orientation set at
    // construction by overriding getOrientation.
    setOrientation(getOrientation());
  }

  @Override
  public int getOrientation(){
    return super.getOrientation();
  }

  protected int getScreenHeight() {
    return DeviceUtil.getHeight();
  }

  protected int getScreenWidth() {
    return DeviceUtil.getWidth();
  }

  protected int dpToPx(float dp) {
    return DensityUtil.dpToPx(dp);
  }

  public String getStringById(@StringRes int id) {
    return getContext().getString(id);
  }

  public Drawable getDrawableById(@DrawableRes int id) {
    return ContextCompat.getDrawable(getContext(), id);
  }

  public int getColorById(@ColorRes int id) {
    return ContextCompat.getColor(getContext(), id);
  }
}
