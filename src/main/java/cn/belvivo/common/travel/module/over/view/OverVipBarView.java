/*
 * Renders a membership level bar. bindData picks a background, icon and text colors for levels 1–5
 * from LEVEL_ICONS and levelResources, fills the mileage texts, and posts a ProgressRunnable 400
 * ms later. That runnable grows processBar and counts up addMileText. When the growth ends,
 * ProgressEndListener fades in serviceText and starts a glow loop, in which startFadeOutAnimation
 * and startFadeInAnimation hand off to each other through FadeOutEndListener and
 * FadeInEndListener. initViews must run first, because every setter reads the views and the map it
 * fills. A tap dispatches the model's jump URL and records a tracking event.
 */
package cn.belvivo.common.travel.module.over.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.OverUserVipModel;

import java.text.MessageFormat;
import java.util.HashMap;

public class OverVipBarView extends FrameLayout implements View.OnClickListener {

  /**
   * Indexed by level minus one, so level 1 reads index 0; only levels 1 to 5 have an entry.
   */
  private static final int[] LEVEL_ICONS = new int[]{
      R.drawable.common_travel_over_user_vip_bar_v1,
      R.drawable.common_travel_over_user_vip_bar_v2,
      R.drawable.common_travel_over_user_vip_bar_v3,
      R.drawable.common_travel_over_user_vip_bar_v4,
      R.drawable.common_travel_over_user_vip_bar_v5
  };

  private View rootView;
  private View levelBgView;
  private ImageView levelIcon;
  /**
   * Package-private so that MileCountUpdateListener can write the count-up text during the
   * animation.
   */
  TextView addMileText;
  private View processBarLayout;
  /**
   * Package-private so that ProgressUpdateListener can resize it on every animation frame.
   */
  View processBar;
  private TextView currentMileText;
  private TextView nextMileText;
  private TextView serviceText;
  /**
   * Package-private because ProgressUpdateListener moves it along the bar's tip, and both fade
   * animators change its alpha.
   */
  View lightView;
  private TextView addMileInfoText;
  private TextView mileUnitText;
  private ImageView arrowIcon;

  /**
   * Each field holds only the most recently started animator of its kind, since every fade start
   * replaces it; these two are what onDetachedFromWindow cancels.
   */
  private ValueAnimator fadeOutAnimator;
  private ValueAnimator fadeInAnimator;

  private OverUserVipModel vipModel;
  private String orderSource;
  private String sourceTag;

  private static final String[] LEVEL_COLORS_DARK = new String[]{
      "#FF0C2231",
      "#FF40240F",
      "#FF40190F",
      "#FF0F1B40",
      "#FF515184",
  };
  private static final String[] LEVEL_COLORS_LIGHT = new String[]{
      "#FF78CFE2",
      "#FFD38E45",
      "#FFD48A69",
      "#FF6685D0",
      "#FF0F0F21",
  };

  /**
   * Keyed by a prefix plus the level number, such as "bgV3" for level 3. The values are resource
   * ids, except the tvInfo entries, which are already parsed color ints.
   */
  private HashMap<String, Object> levelResources;

  public OverVipBarView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public OverVipBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initResourceMap() {
    levelResources.put("bgV1", R.drawable.common_travel_bg_gradient_new_user_vip_bar_v1);
    levelResources.put("bgV2", R.drawable.common_travel_bg_gradient_new_user_vip_bar_v2);
    levelResources.put("bgV3", R.drawable.common_travel_bg_gradient_new_user_vip_bar_v3);
    levelResources.put("bgV4", R.drawable.common_travel_bg_gradient_new_user_vip_bar_v4);
    levelResources.put("bgV5", R.drawable.common_travel_bg_gradient_new_user_vip_bar_v5);

    levelResources.put("tvCurrentV1", R.color.common_travel_437B8C);
    levelResources.put("tvCurrentV2", R.color.common_travel_A36A2A);
    levelResources.put("tvCurrentV3", R.color.common_travel_6D3620);
    levelResources.put("tvCurrentV4", R.color.common_travel_33477B);
    levelResources.put("tvCurrentV5", R.color.common_travel_262844);

    levelResources.put("processBarV1", R.drawable.common_travel_bg_gradient_user_vip_v1);
    levelResources.put("processBarV2", R.drawable.common_travel_bg_gradient_user_vip_v2);
    levelResources.put("processBarV3", R.drawable.common_travel_bg_gradient_user_vip_v3);
    levelResources.put("processBarV4", R.drawable.common_travel_bg_gradient_user_vip_v4);
    levelResources.put("processBarV5", R.drawable.common_travel_bg_gradient_user_vip_v5);

    // Unlike the entries above, these store color ints rather than resource ids, so bindData
    // passes them straight to setTextColor.
    levelResources.put("tvInfoV1", Color.parseColor("#164923"));
    levelResources.put("tvInfoV2", Color.parseColor("#3E1E0C"));
    levelResources.put("tvInfoV3", Color.parseColor("#3E1E0C"));
    levelResources.put("tvInfoV4", Color.parseColor("#FFFFFF"));
    levelResources.put("tvInfoV5", Color.parseColor("#FFFFFF"));
  }

  /**
   * 设置背景，（v1-v5）
   */
  private void setBg(int level) {
    try {
      // A level with no entry yields null, and unboxing it throws; the catch then leaves the
      // earlier background in place.
      int resId = (Integer) levelResources.get("bgV" + level);
      if (resId != 0) {
        levelBgView.setBackgroundResource(resId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置等级icon
   */
  private void setLevelIcon(int level) {
    try {
      // Level 3 reads index 2. A level below 1 or above 5 throws out of bounds, and the catch
      // keeps the current icon.
      levelIcon.setImageResource(LEVEL_ICONS[level - 1]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置进度条color
   */
  private void setProcessBarBg(int level) {
    try {
      // Uses the same lookup and failure handling as setBg, but applies the result to processBar's
      // fill.
      int resId = (Integer) levelResources.get("processBarV" + level);
      if (resId != 0) {
        processBar.setBackgroundResource(resId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 数据绑定
   */
  public void bindData(OverUserVipModel model, String orderSource, String sourceTag) {
    // The fields are stored before the null check, so onClick and showServiceTextAnimated see a
    // null model and do nothing.
    vipModel = model;
    this.orderSource = orderSource;
    this.sourceTag = sourceTag;
    if (model == null) {
      return;
    }

    int sortNo = model.getLevelSortNo();
    //条背景
    setBg(sortNo);
    //icon
    setLevelIcon(sortNo);
    //中部信息
    if (model.isLevelExperienceFlag()) {
      addMileInfoText.setText("限时体验中");
    } else {
      // Example: a next value of 1000 and a current value of 700 leave 300 still needed; 0 or less
      // means the top level has been reached.
      int diff = model.getNextLevelUpgradeValue() - model.getCurrentValue();
      if (diff > 0) {
        //未满级
        addMileInfoText.setText("还差" + diff + "里程值升级" + model.getNextLevelGroupName());
      } else {
        //已满级
        addMileInfoText.setText("已满级，保持里程值享受权益");
      }
    }
    try {
      // A level outside 1–5 throws here on unboxing, which skips every color in this block and
      // leaves those views with their earlier colors.
      addMileInfoText.setTextColor((Integer) levelResources.get("tvInfoV" + sortNo));
      //本次增加值
      addMileText.setTextColor(Color.parseColor(sortNo == 4 ? "#FCE468" : "#FF5119"));
      //中部单位
      mileUnitText.setTextColor(Color.parseColor(sortNo < 4 ? "#28282D" : "#FFFFFF"));
      //箭头图标
      arrowIcon.setImageResource(
          sortNo < 4 ? R.drawable.common_travel_over_user_dark
              : R.drawable.common_travel_over_user_light);
      //数值显示 颜色
      if (sortNo == 4) {
        currentMileText.setTextColor(Color.parseColor("#112B20"));
        nextMileText.setTextColor(Color.parseColor("#112B20"));
      } else if (sortNo == 5) {
        currentMileText.setTextColor(Color.parseColor("#C4A878"));
        nextMileText.setTextColor(Color.parseColor("#C4A878"));
      } else {
        currentMileText.setTextColor(Color.parseColor("#FFFFFF"));
        nextMileText.setTextColor(Color.parseColor("#FFFFFF"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    //已有值
    currentMileText.setText(String.valueOf(model.getCurrentValue()));
    //升级值
    nextMileText.setText("/" + model.getNextLevelUpgradeValue());

    //x2 x3等显示
    if (model.getCoefficient() > 1 && !TextUtils.isEmpty(model.getServiceTypeName())) {
      // The text is set only here. The view is hidden just below in either case, and it is
      // revealed only after the progress animation ends.
      serviceText
          .setText(MessageFormat.format("{0}×{1}", model.getServiceTypeName(),
              model.getCoefficient()));
    }
    // Hidden on every bind, so a rebind starts without the multiplier showing; ProgressEndListener
    // reveals it after the bar finishes growing.
    serviceText.setVisibility(INVISIBLE);

    //进度条显示  计算百分比  (当前考虑进位，超过100%显示100%)
    int processMaxWidth = SizeUtil.dpToPx(230);
    // Example: a current value of 300 out of 1000 gives 0.3, so the target is 30% of the 230 dp
    // maximum, cut down to whole pixels.
    float percent = model.getCurrentValue() * 1f / model.getNextLevelUpgradeValue();
    int processWidth;
    // A ratio of 1 or more is clamped to the full width, so a value past the target never draws
    // beyond the track.
    if (percent >= 1) {
      processWidth = processMaxWidth;
    } else {
      processWidth = (int) (processMaxWidth * percent);
    }
    ViewGroup.LayoutParams layoutParams = processBar.getLayoutParams();
    // The width is reset to 0 so the bar grows from empty on each bind, rather than from an
    // earlier width.
    layoutParams.width = 0;
    processBar.setLayoutParams(layoutParams);

    int orderValue = model.getOrderUpgradeValue();
    int lightMargin = SizeUtil.dpToPx(8);

    // The glow is shown only while the bar is not yet full.
    lightView.setVisibility(percent < 1 ? VISIBLE : GONE);

    // Growth starts after 400 ms. The target width, glow margin, ratio and the order's added value
    // are captured, so the runnable needs nothing else from bindData.
    processBar.postDelayed(
        new ProgressRunnable(this, processWidth, lightMargin, percent, orderValue), 400);

    //进度条背景
    setProcessBarBg(sortNo);
  }

  public void initViews() {
    // Inflated with attachToRoot true, so the returned root is this FrameLayout and the lookups
    // below search the inflated children.
    rootView = LayoutInflater.from(CommonUtil.getContext())
        .inflate(R.layout.common_travel_over_vip_bar, this, true);

    levelBgView = rootView.findViewById(R.id.fl_level_bg);
    levelIcon = rootView.findViewById(R.id.iv_name);
    mileUnitText = rootView.findViewById(R.id.tv_mile_unit);
    addMileInfoText = rootView.findViewById(R.id.tv_add_mile_info);
    addMileText = rootView.findViewById(R.id.tv_add_mile);
    serviceText = rootView.findViewById(R.id.tv_service);
    processBarLayout = rootView.findViewById(R.id.rl_process_bar);
    processBar = rootView.findViewById(R.id.vip_level_process);
    currentMileText = rootView.findViewById(R.id.vip_level_mile_one);
    nextMileText = rootView.findViewById(R.id.vip_level_mile_two);
    lightView = rootView.findViewById(R.id.view_light);
    arrowIcon = rootView.findViewById(R.id.iv_user_arrow);

    UXFontUtils.setCaocaoNumTypeface(addMileText);

    // The map must be created before initResourceMap fills it, and every level lookup in bindData
    // reads from it.
    levelResources = new HashMap<>();
    initResourceMap();

    //条点击
    rootView.setOnClickListener(new ClickProxy(this));
  }

  public void startFadeOutAnimation() {
    //透明度 1 - 0.4
    fadeOutAnimator = ValueAnimator.ofFloat(1f, 0.4f);
    fadeOutAnimator.setDuration(1000);
    fadeOutAnimator.addUpdateListener(
        valueAnimator -> {
          lightView.setAlpha((Float) valueAnimator.getAnimatedValue());
        });
    fadeOutAnimator.addListener(new FadeOutEndListener(this));
    fadeOutAnimator.start();
  }

  public void startFadeInAnimation() {
    // Mirrors the fade-out: alpha goes from 0.4 back to 1 over 1000 ms, then FadeInEndListener
    // starts the fade-out.
    fadeInAnimator = ValueAnimator.ofFloat(0.4f, 1f);
    fadeInAnimator.setDuration(1000);
    fadeInAnimator.addUpdateListener(
        valueAnimator -> lightView.setAlpha((Float) valueAnimator.getAnimatedValue()));
    fadeInAnimator.addListener(new FadeInEndListener(this));
    fadeInAnimator.start();
  }

  /**
   * Uses the same condition bindData uses to set the text, so it only reveals text that was set
   * there. Does nothing when vipModel is null.
   */
  public void showServiceTextAnimated() {
    if (vipModel != null && vipModel.getCoefficient() > 1
        && !TextUtils.isEmpty(vipModel.getServiceTypeName())){
      //渐显x2 x3 等
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
      valueAnimator.setDuration(500);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator listener) {
          // Set on every frame, so the first frame makes the view visible at an alpha near 0, and
          // it then fades to 1 over 500 ms.
          serviceText.setVisibility(VISIBLE);
          serviceText.setAlpha((float) listener.getAnimatedValue());
        }
      });
      valueAnimator.start();
    }
  }

  @Override
  public void onClick(View v) {
    // Without a model or a jump URL, the tap is ignored and no event is tracked.
    if (vipModel != null && !TextUtils.isEmpty(vipModel.getJumpUrl())) {
      Router.dispatch(vipModel.getJumpUrl());
      HashMap<String, String> map = new HashMap<>();
      // The + "" concatenations below turn numbers into text, and turn a null orderSource into
      // "null"; a null sourceTag stays null.
      map.put("param1", sourceTag);
      map.put("param2", vipModel.getLevelSortNo() + "");
      map.put("param3", vipModel.getCurrentValue() + "");
      map.put("param4", vipModel.getOrderUpgradeValue() + "");
      map.put("param5", orderSource + "");
      TrackUtil2.trackEvent("F5581298", null, map);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (fadeOutAnimator != null) {
      // Cancels only the last stored fade animators; the progress and count animators started by
      // ProgressRunnable are not held here.
      fadeOutAnimator.cancel();
    }
    if (fadeInAnimator != null) {
      fadeInAnimator.cancel();
    }
  }

  /**
   * A non-static inner class, so subclasses need an enclosing OverVipBarView instance; it leaves
   * onAnimationEnd for them to implement.
   */
  public abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
  }
}
