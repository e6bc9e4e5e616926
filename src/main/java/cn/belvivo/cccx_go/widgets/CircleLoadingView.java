package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.belvivo.common.utils.ViewUtil;

import com.airbnb.lottie.LottieAnimationView;

public class CircleLoadingView extends LottieAnimationView {


  public CircleLoadingView(Context context) {
    super(context);
    setupAnimation(context);
  }

  public CircleLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAnimation(context);
  }

  public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupAnimation(context);
  }

  private void setupAnimation(Context context) {
    // setfolder first
    setImageAssetsFolder("animation");

    loop(true);
    setAnimation("animation/pull_to_refresh.json");
  }


  /**
   * radius is in dp; the view becomes a square of twice that size. Example: radius 12 gives 24dp.
   * Existing layout params are resized in place; plain ViewGroup params are used only when none are set.
   */
  public void setRadius(int radius) {
    int stroke = ViewUtil.dpToPx(radius*2);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(stroke,stroke);
    } else {
      layoutParams.width = stroke;
      layoutParams.height = stroke;
    }
    setLayoutParams(layoutParams);
  }


}
