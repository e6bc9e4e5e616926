/*
 * Binary satisfaction panel with a satisfied and an unsatisfied option under a title. Tapping an
 * option detaches both option click handlers, reports the choice through onOptionSelected, marks
 * the view answered, and plays the selection: a selected copy of the option slides to the position
 * of a centring placeholder while the icon plays its animation once and both options disappear. A
 * completion text then replaces the question, and 2.5 seconds later the view reports
 * onClosed(false). The close icon stays active and reports onClosed(true). Once answered, show
 * refuses to reopen the panel.
 */
package cn.belvivo.common.travel.widget.service.nps;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.utils.DensityUtil;

/**
 * 满意度组
 */
public class QuestionView extends FrameLayout implements View.OnClickListener {
  /**
   * tempCenter is never shown; its x position is only the target the selected option slides to.
   */
  private View questionLayout, satisfiedLayout, unsatisfiedLayout, tempCenter;
  private View satisfiedSelectedLayout, unsatisfiedSelectedLayout;
  private UXImageView satisfiedIcon, unsatisfiedIcon;
  private TextView questionText, completeText;
  private TextView satisfiedInfoText, unsatisfiedInfoText;
  private TextView satisfiedSelectedInfoText, unsatisfiedSelectedInfoText;
  private TextView labelText;
  private OnQuestionListener listener;
  /**
   * The option chosen last; onChoice reads it to pick the animation.
   */
  private boolean satisfied;
  /**
   * Set on the first choice and never cleared, so show returns false afterwards.
   */
  private boolean answered;

  public QuestionView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public QuestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public QuestionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_travel_question_service, this, true);
    satisfiedLayout = findViewById(R.id.ll_satisfied);
    unsatisfiedLayout = findViewById(R.id.ll_unsatisfied);

    tempCenter = findViewById(R.id.ll_temp_center);

    satisfiedSelectedLayout = findViewById(R.id.ll_satisfied_selected);
    unsatisfiedSelectedLayout = findViewById(R.id.ll_unsatisfied_selected);

    satisfiedIcon = (UXImageView) findViewById(R.id.iv_satisfied);
    unsatisfiedIcon = (UXImageView) findViewById(R.id.iv_unsatisfied);

    questionLayout = findViewById(R.id.fl_question);
    completeText = (TextView) findViewById(R.id.tv_complete);
    questionText = (TextView) findViewById(R.id.tv_question);

    satisfiedInfoText = (TextView) findViewById(R.id.tv_satisfied_info);
    unsatisfiedInfoText = (TextView) findViewById(R.id.tv_unsatisfied_info);
    satisfiedSelectedInfoText = (TextView) findViewById(R.id.tv_satisfied_selected_info);
    unsatisfiedSelectedInfoText = (TextView) findViewById(R.id.tv_unsatisfied_selected_info);

    labelText = (TextView) findViewById(R.id.tv_label);

    satisfiedLayout.setOnClickListener(this);
    unsatisfiedLayout.setOnClickListener(this);
    findViewById(R.id.iv_close).setOnClickListener(this);
  }

  /**
   * The slide distance is the placeholder x minus the option's x; for example 200 - 40 slides the
   * selected copy 160px right. Fill-after keeps the copy at its end position.
   */
  private void animateSatisfied() {
    satisfiedSelectedLayout.setVisibility(VISIBLE);
    float offset = tempCenter.getX() - satisfiedLayout.getX();
    Animation animation = new TranslateAnimation(0, offset, 0, 0);
    animation.setDuration(300);
    animation.setFillEnabled(true);
    animation.setFillAfter(true);
    satisfiedSelectedLayout.startAnimation(animation);
    // Posted to the icon so the animated image is set up after the current pass; it plays once
    // over the static placeholder.
    satisfiedIcon.post(new Runnable() {
      @Override
      public void run() {
        ImageLoader.from(satisfiedIcon)
                .placeholder(R.drawable.common_travel_img_pingjia_manyi)
                .autoPlay(true)
                .loopCount(1)
                .animRes(R.drawable.common_travel_img_rate_anim_manyi)
                .show();
      }
    });
    // Both options are hidden only after their x positions were read for the offset above.
    satisfiedLayout.setVisibility(GONE);
    unsatisfiedLayout.setVisibility(GONE);
    showComplete();
  }

  /**
   * Completion swaps the question for the done text; the delayed onClosed(false) lets the owner
   * hide the panel without submitting again.
   */
  private void showComplete() {
    completeText.setVisibility(VISIBLE);
    questionLayout.setVisibility(GONE);
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onClosed(false);
        }
      }
    }, 2500);
  }

  private void onChoice() {
    answered = true;
    if (satisfied) {
      animateSatisfied();
    } else {
      animateUnsatisfied();
    }
  }

  private void animateUnsatisfied() {
    unsatisfiedSelectedLayout.setVisibility(VISIBLE);
    // Same slide rule as the satisfied side, measured from the unsatisfied option's x.
    float offset = tempCenter.getX() - unsatisfiedLayout.getX();
    Animation animation = new TranslateAnimation(0, offset, 0, 0);
    animation.setDuration(300);
    animation.setFillEnabled(true);
    animation.setFillAfter(true);
    unsatisfiedSelectedLayout.startAnimation(animation);
    unsatisfiedIcon.post(new Runnable() {
      @Override
      public void run() {
        ImageLoader.from(unsatisfiedIcon)
                .placeholder(R.drawable.common_travel_img_pingjia_bumanyi)
                .autoPlay(true)
                .loopCount(1)
                .animRes(R.drawable.common_travel_img_rate_anim_bumanyi)
                .show();
      }
    });
    satisfiedLayout.setVisibility(GONE);
    unsatisfiedLayout.setVisibility(GONE);
    showComplete();
  }

  public void hide() {
    setVisibility(GONE);
  }

  /**
   * @return 是否展示成功
   */
  public boolean show() {
    // Returns false without showing once a choice has been made.
    if (answered) {
      return false;
    }
    setVisibility(VISIBLE);
    return true;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_close) {
      if (listener != null) {
        listener.onClosed(true);
      }
    } else if (v.getId() == R.id.ll_satisfied) {
      // Detaching both option handlers makes the first tap the only answer; a second tap on either
      // option does nothing.
      satisfiedLayout.setOnClickListener(null);
      unsatisfiedLayout.setOnClickListener(null);
      satisfied = true;
      if (listener != null) {
        listener.onOptionSelected(true);
      }
      onChoice();
    } else if (v.getId() == R.id.ll_unsatisfied) {
      satisfiedLayout.setOnClickListener(null);
      unsatisfiedLayout.setOnClickListener(null);
      satisfied = false;
      if (listener != null) {
        listener.onOptionSelected(false);
      }
      onChoice();
    }
  }

  public void setOnQuestionListener(OnQuestionListener listener) {
    this.listener = listener;
  }

  /**
   * The unselected and selected copies carry the same text, so the sliding copy matches the option
   * that was tapped.
   */
  public void setSatisfiedInfo(String info) {
    satisfiedInfoText.setText(info);
    satisfiedSelectedInfoText.setText(info);
  }

  /**
   * An empty title leaves the previous text in place. The first line is indented by the label's
   * natural width plus 6dp, with later lines at zero; for example a 120px label at density 2 gives
   * 120 + 12 = 132px, so the text starts after the label.
   */
  public void setTitle(String title) {
    if (!TextUtils.isEmpty(title)) {
      SpannableString spannableString = new SpannableString(title);
      // measure(0, 0) passes unspecified specs, so getMeasuredWidth returns the label's own
      // desired width even before layout.
      labelText.measure(0, 0);
      spannableString.setSpan(
              new LeadingMarginSpan.Standard(labelText.getMeasuredWidth() + DensityUtil.dp2px(6.0F), 0),
              0, title.length(), 0);
      questionText.setText(spannableString);
    }
  }

  public void setUnsatisfiedInfo(String info) {
    unsatisfiedInfoText.setText(info);
    unsatisfiedSelectedInfoText.setText(info);
  }

  public interface OnQuestionListener {
    void onOptionSelected(boolean satisfied);

    void onClosed(boolean rightSwipe);
  }
}
