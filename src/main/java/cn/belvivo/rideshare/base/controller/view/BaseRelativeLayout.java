/*
 * A RelativeLayout base whose constructors all reach the three-argument one, which calls initAttrs
 * and from there the empty onInit hook. It also provides screen height and width helpers.
 */
package cn.belvivo.rideshare.base.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

/**
 * @Description 继承{@link RelativeLayout}，自定义的RelativeLayout
 */
public class BaseRelativeLayout extends RelativeLayout {

  public BaseRelativeLayout(Context context) {
    this(context, null);
  }

  public BaseRelativeLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public BaseRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initAttrs(attrs);
  }

  /**
   * Called from the constructor, before any subclass field initializers run.
   */
  protected void onInit(){

  }

  protected void initAttrs(AttributeSet attrs) {
    onInit();
  }

  protected int getScreenHeight() {
    return DeviceUtil.getHeight();
  }

  protected int getScreenWidth() {
    return DeviceUtil.getWidth();
  }
}
