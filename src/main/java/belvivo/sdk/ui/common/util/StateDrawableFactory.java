/*
 * Builds a StateListDrawable from five optional uxui_shape drawable attributes in a view's XML,
 * and returns null when none of them is set. The TypedArray is recycled on both return paths.
 */
package belvivo.sdk.ui.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import belvivo.sdk.ui.common.R;

/**
 * StateListDrawables工厂类
 *
 */
public class StateDrawableFactory {

  public static StateListDrawable createStateListDrawable(Context context, AttributeSet attrs) {
    TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.UXUIStateListDrawable);
    Drawable selectedDrawable = styledAttributes.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_selected_drawable);
    Drawable pressedDrawable = styledAttributes.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_pressed_drawable);
    Drawable checkedDrawable = styledAttributes.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_checked_drawable);
    Drawable disabledDrawable = styledAttributes.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_disabled_drawable);
    Drawable enableDrawable = styledAttributes.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_enable_drawable);

    // One set attribute is enough. The other states are then added with null drawables.
    if (selectedDrawable != null
        || checkedDrawable != null
        || pressedDrawable != null
        || disabledDrawable != null
        || enableDrawable != null) {
      StateListDrawable background = new StateListDrawable();
      // A StateListDrawable shows the first entry whose spec matches, so this order sets priority:
      // disabled first, then pressed, selected and checked, with plain enabled last. For example,
      // an enabled view that is both pressed and selected shows pressedDrawable.
      background.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
      background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
      background.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
      background.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
      background.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);

      styledAttributes.recycle();
      return background;
    }

    styledAttributes.recycle();

    return null;
  }
}
