/*
 * Score panel: a ruler picker with a title, min and max captions, a confirm button, a close icon
 * and a success panel. The ruler stores each picked value in selectedValue and, when picking
 * finishes, shows the bottom view and hooks the enclosing DragAnimView so the confirm button fades
 * in when the drag animation starts and moves up as it runs. Clicks go to OnNpsListener; the owner
 * submits and calls onSubmitResult, which on success swaps in the success panel and, 2.5 seconds
 * later, hides the view and reports onDismiss(false). Once submitted, show refuses to reopen it.
 */
package cn.belvivo.common.travel.widget.service.nps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.RulerSeekBar;
import cn.belvivo.common.travel.widget.drag.DragAnimView;
import cn.belvivo.common.travel.widget.drag.ViewChangeAnimListener;
import cn.belvivo.common.utils.DensityUtil;

/**
 * NPS满意度
 */
public class NPSView extends FrameLayout implements View.OnClickListener {
  private TextView titleView;
  private TextView maxInfoView;
  private TextView minInfoView;
  private View containerView;
  private View contentContainer, successView;
  private UXLoadingButton confirmButton;
  private RulerSeekBar ruler;
  private OnNpsListener listener;
  /**
   * Set only by a successful onSubmitResult; never cleared, so show returns false from then on.
   */
  private boolean submitted;
  /**
   * -1 until the ruler reports a value; confirming before that sends -1.
   */
  private int selectedValue = -1;

  private View mBottomView;

  public NPSView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public NPSView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public NPSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_travel_nps_service, this, true);
    contentContainer = findViewById(R.id.fl_content_container);
    successView = findViewById(R.id.ll_success);
    containerView = findViewById(R.id.ll_container);
    confirmButton = (UXLoadingButton) findViewById(R.id.btn_confirm);
    titleView = (TextView) findViewById(R.id.tv_title);
    minInfoView = (TextView) findViewById(R.id.tv_min_info);
    maxInfoView = (TextView) findViewById(R.id.tv_max_info);

    mBottomView = findViewById(R.id.view_bottom);

    ruler = (RulerSeekBar) findViewById(R.id.ruler_seek_bar);
    ruler.setOnRulerSelectListener(new RulerSeekBar.OnRulerSelectListener() {
      @Override
      public void onSelectFinished() {
        // The bottom view is only revealed after the first selection finishes.
        mBottomView.setVisibility(View.VISIBLE);
        attachDragListener();
      }

      @Override
      public void onValueSelected(int value) {
        selectedValue = value;
      }
    });

    confirmButton.setOnClickListener(this);
    findViewById(R.id.iv_close).setOnClickListener(this);
  }

  /**
   * The listener removes itself on first layout, so each show call sets the margin once. The
   * button's top margin becomes the container height less 52dp; for example a 300px container at
   * density 3 gives 300 - 156 = 144px.
   */
  private void adjustButtonMargin() {
    // 在布局完成后，设定按钮的位置
    containerView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams) confirmButton.getLayoutParams();
                lp.topMargin = containerView.getHeight() - DensityUtil.dp2px(52.0F);
                confirmButton.setLayoutParams(lp);
              }
            });
  }

  /**
   * Skipped once the confirm button is visible, so the drag hook is only installed while the
   * button is still hidden.
   */
  private void attachDragListener() {
    if (confirmButton.getVisibility() == View.VISIBLE) {
      return;
    }
    DragAnimView v = findDragAnimView(this);
    if (v == null) {
      return;
    }

    v.setViewChangeAnimListener(new ViewChangeAnimListener() {
      @Override
      public void onAnimationStart() {
        showButton();
      }

      @Override
      public void onAnimationUpdate(int height) {
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) confirmButton.getLayoutParams();
        // Each update subtracts the reported height from the current margin; for example 144 with
        // an update of 20 becomes 124.
        lp.topMargin -= height;
        confirmButton.setLayoutParams(lp);
      }

      @Override
      public void onAnimationEnd() {
      }
    });
  }

  /**
   * Fades the button from transparent to opaque over 300 ms.
   */
  private void showButton() {
    confirmButton.setVisibility(View.VISIBLE);
    Animation animation = new AlphaAnimation(0, 1);
    animation.setDuration(300);
    confirmButton.startAnimation(animation);
  }

  private DragAnimView findDragAnimView(View v) {
    if (v instanceof DragAnimView) {
      return (DragAnimView) v;
    }
    if (v == null) {
      return null;
    }
    if (v.getParent() instanceof View) {
      return findDragAnimView((View) v.getParent());
    } else {
      return null;
    }
  }

  public void hide() {
    setVisibility(GONE);
  }

  /**
   * @return 是否展示成功
   */
  public boolean show() {
    // Returns false without showing once a submission has succeeded.
    if (submitted) {
      return false;
    }
    setVisibility(VISIBLE);
    adjustButtonMargin();
    return true;
  }

  public void onSubmitResult(boolean success) {
    // Loading stops on either outcome; on failure the content panel stays, so the user can pick
    // again.
    confirmButton.stopLoading();
    if (success) {
      submitted = true;
      contentContainer.setVisibility(GONE);
      successView.setVisibility(VISIBLE);
      postDelayed(new Runnable() {
        @Override
        public void run() {
          setVisibility(GONE);
          if (listener != null) {
            listener.onDismiss(false);
          }
        }
      }, 2500);
    }
  }

  @Override
  public void onClick(View v) {
    // Close reports onDismiss(true), which the owner treats as a give-up; confirm starts the
    // loading state and forwards the current selectedValue.
    if (v.getId() == R.id.iv_close) {
      if (listener != null) {
        listener.onDismiss(true);
      }
    } else if (v.getId() == R.id.btn_confirm) {
      confirmButton.startLoading();
      if (listener != null) {
        listener.onConfirm(selectedValue);
      }
    }
  }

  public void setMaxInfo(String maxInfo) {
    maxInfoView.setText(maxInfo);
  }

  public void setMaxValue(int max) {
    // Zero or negative maxima are ignored, so the ruler keeps its previous maximum.
    if (max > 0) {
      ruler.setMaxValue(max);
    }
  }

  public void setMinInfo(String minInfo) {
    minInfoView.setText(minInfo);
  }

  public void setOnNpsListener(OnNpsListener listener) {
    this.listener = listener;
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public interface OnNpsListener {
    void onConfirm(int point);

    void onDismiss(boolean rightSwipe);
  }
}
