/*
 * Shows a member-benefit bar on the confirm screen that the user can switch on or off, with
 * tracking, dialogs and an expand animation around it. setData stores the content and listener,
 * styles the bar by member level, renders the text through updateViews and adds this view to the
 * render view, either at once or after a delayed height animation. Clicks on the use button or its
 * icon flip the selected flag, refresh the views and notify UsePowerListener; any other click
 * opens an upgrade dialog. The selected flag drives the title, the cancel button, the status icon
 * and the background animation, and reset clears it.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.MarqueeTextView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.health.UserPowerDialog;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.vip.R;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * F5692026     点击    使用（套餐）
 * F5692027     点击    升级解锁（套餐）
 * F5692028     点击    取消（套餐）
 */
public class UserPowerView extends LinearLayout implements View.OnClickListener {

    private UXImageView iconView;
    private UXImageView statusView;
    private TextView countView;
    private TextView useButton;
    /**
     * 标题
     */
    private MarqueeTextView titleView;
    /**
     * 是否被选择
     */
    private boolean selected;
    /**
     * 是否已绑定过业务数据
     */
    private boolean dataBound;
    /**
     * 权益选择监听
     */
    private UsePowerListener powerListener;
    private UserPowerDialog dialog;
    private LottieAnimationView lottieView;

    /**
     * This is the height reached at the last animation frame, used to turn each new frame value
     * into a delta for the scroll container.
     */
    private int animatedHeight;
    private ValueAnimator heightAnimator;
    /**
     * Five backgrounds indexed by levelSort - 1, so levels 1 to 5 map to indexes 0 to 4; shapes
     * and colors below use the same index.
     */
    private int[] selectedBackgrounds = new int[]{R.drawable.customer_user_power_one_selected, R.drawable.customer_user_power_two_selected,
            R.drawable.customer_user_power_three_selected, R.drawable.customer_user_power_four_selected, R.drawable.customer_user_power_five_selected};
    private int[] shapes = new int[]{R.drawable.customer_user_power_one_shape, R.drawable.customer_user_power_two_shape, R.drawable.customer_user_power_three_shape,
            R.drawable.customer_user_power_four_shape, R.drawable.customer_user_power_five_shape};
    private int colors[] = new int[]{R.color.customer_user_power_one_color, R.color.customer_user_power_two_color,
            R.color.customer_user_power_three_color, R.color.customer_user_power_four_color, R.color.customer_user_power_five_color};
    private ImageView useButtonIcon;
    private View barContainer;
    private View bgView;
    /**
     * Created on the constructing thread's looper, it holds the delayed reveal posted by setData
     * and is cleared on detach.
     */
    private Handler handler = new Handler();
    private ConfirmMessageInfo.MsgBarContent content;
    /**
     * identityType为2时使用新会员样式
     */
    private boolean vipIdentity;
    /**
     * 升舱体验Dialog
     */
    private DynamicDialog upgradeDialog;
    /**
     * 权益体验Dialog是否展示
     */
    private boolean experienceShown;

    public UserPowerView(Context context) {
        super(context);
        initViews();
    }

    private void updateViews() {
        // Without content or extendInfo nothing is refreshed, so this is a no-op until setData has
        // bound usable data.
        if (content == null || content.getExtendInfo() == null) {
            return;
        }

        // When selected the sub-title is shown, otherwise the main title; either one is parsed as
        // HTML.
        final String title = selected ? content.getSubTitle() : content.getMainTitle();

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
        } else {
            titleView.setText("");
        }

        titleView.stopMarquee();
        titleView.startMarquee();

        ConfirmMessageInfo.ExtendInfo userInfo = content.getExtendInfo();
        countView.setText(String.format("剩%d次", userInfo.getLeftTime()));

        // The status icon plays once, with a loop count of 1, only while selected and checkMark is
        // 1; in every other case it is hidden.
        if (selected && userInfo.getCheckMark() == 1) {
            ImageLoader.from(statusView).localRes(R.drawable.common_travel_loading_line_green).autoPlay(true).loopCount(1).show();
            statusView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
        }

        // Both views get the inverse of selected, so their selected drawable and color state shows
        // while the benefit is not in use.
        useButton.setSelected(!selected);
        bgView.setSelected(!selected);
        if (selected) {
            useButton.setText("取消");
            useButton.setVisibility(VISIBLE);
            useButtonIcon.setVisibility(GONE);
        } else {
            useButton.setVisibility(GONE);
            useButtonIcon.setVisibility(VISIBLE);
        }

        // Exposure is sent only in the selected state, with one event id per known display scene;
        // any other scene sends nothing.
        if (selected) {
            HashMap<String, String> param = buildTrackParams(content);
            if (TextUtils.equals("confirmVipUpgradeTransport", userInfo.getDisplayScene())) {
                Tracker.trackExposure("F5692030", null, param);
            } else if (TextUtils.equals("confirmVipUpgradeLimit", userInfo.getDisplayScene())) {
                Tracker.trackExposure("F5692031", null, param);
            } else if (TextUtils.equals("confirmVipUpgradeCheck", userInfo.getDisplayScene())) {
                Tracker.trackExposure("F5692029", null, param);
            }
        }
    }

    /**
     * 展开权益栏高度的动画
     *
     * @param scrollView 拖拽滚动容器
     */
    private void startExpandAnimation(final DragScrollView scrollView) {
        animatedHeight = 0;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height animates from 0 to 40dp over 350 ms. animatedHeight is reset first so the
        // first delta is measured from zero.
        heightAnimator = ValueAnimator.ofInt(0, SizeUtil.dpToPx(40.0F));
        heightAnimator.setDuration(350);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // offset is the negative of the growth: going from 24 to 30 px gives 24 - 30 = -6,
                // which is passed with this view to changeHeight on each frame.
                int offset = animatedHeight - value;
                animatedHeight = value;
                // One params object is reused on every frame, with match-parent width and the
                // animated height.
                layoutParams.height = value;
                UserPowerView.this.setLayoutParams(layoutParams);
                scrollView.changeHeight(UserPowerView.this, offset);
            }
        });
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after onAnimationCancel. This flag keeps
                // a cancelled run, such as one stopped on detach, from starting Lottie and making
                // the final height change.
                if (cancelled) {
                    return;
                }
                lottieView.playAnimation();
                // Once the bar reaches full height, Lottie starts and the container is adjusted by
                // a further 8dp.
                scrollView.changeHeight(UserPowerView.this, -SizeUtil.dpToPx(8.0F));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            private boolean cancelled;
        });
        heightAnimator.start();
    }

    /**
     * 构建埋点数据
     *
     * @return 埋点数据
     */
    private HashMap<String, String> buildTrackParams(ConfirmMessageInfo.MsgBarContent content) {
        // With no extendInfo this returns null, and callers pass that null straight to the
        // tracker.
        if (content == null || content.getExtendInfo() == null) return null;

        HashMap<String, String> params = new HashMap<>();
        // Only the member level is reported, as a string under param1.
        params.put("param1", content.getExtendInfo().getLevelSort() + "");
        return params;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_user_power, this, true);
        iconView = findViewById(R.id.iv_icon);
        statusView = findViewById(R.id.iv_status);
        titleView = findViewById(R.id.tv_title);

        countView = findViewById(R.id.tv_count);
        useButton = findViewById(R.id.tv_use_button);
        barContainer = findViewById(R.id.ll_bar_container);
        bgView = findViewById(R.id.view_bg);
        useButtonIcon = (ImageView) findViewById(R.id.iv_use_button);

        // The title is registered with this view as its listener, so a title click reaches the
        // onClick branch for ids other than the use buttons.
        titleView.setOnClickListener(new ClickProxy(this));

        lottieView = findViewById(R.id.lottie_view);
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("customer_confirm_user_anim.json");
        // When the Lottie animation ends, the use-button animation from resources is started on
        // the background if the benefit is still unselected; otherwise any running animation is
        // cleared.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!selected) {
                    bgView.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), cn.belvivo.R.anim.common_travel_confirm_use_button_anim);
                    bgView.startAnimation(anim);
                } else {
                    bgView.clearAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 根据会员等级设置背景
     */
    private void applyLevelBackground() {
        try {
            // identityType 2 uses one fixed style. Otherwise levelSort picks from the three
            // arrays; level 3, for example, uses index 2. A level outside 1 to 5 throws on the
            // first lookup and is caught, so all three keep their previous styling.
            if (vipIdentity) {
                bgView.setBackgroundResource(R.drawable.customer_user_power_new_vip_selected);
                useButton.setTextColor(getResources().getColorStateList(R.color.customer_user_power_new_vip_color));
                barContainer.setBackgroundResource(R.drawable.customer_user_power_new_vip_shape);
            } else {
                int levelSort = content.getExtendInfo().getLevelSort();
                bgView.setBackgroundResource(selectedBackgrounds[levelSort - 1]);
                useButton.setTextColor(getResources().getColorStateList(colors[levelSort - 1]));
                barContainer.setBackgroundResource(shapes[levelSort - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预估价非空且其中没有被选中的专车
     */
    private boolean isNoSpecialCarSelected(List<EstimatePriceInfo> estimatePrices) {
        // A null or empty list gives false. Otherwise the result is false as soon as a special car
        // has selected == 1, and true when none does; for example, two non-special items give
        // true.
        if (CollectionUtils.isEmpty(estimatePrices)) {
            return false;
        }
        for (EstimatePriceInfo item : estimatePrices) {
            if (item.isSpecialCar() && item.getSelected() == 1) {
                return false;
            }
        }
        return true;
    }

    private void showUpgradeDialog(ConfirmMessageInfo.LevelVipUpgrade upgrade) {
        //如果是新手权益体验状态，弹出体验Dialog
        if (content != null && content.getExtendInfo() != null && content.getExtendInfo().isVipUpgradeNewUserExperienceFlag()) {
            showExperienceDialog(upgrade);
            return;
        }
        Activity context = ActivityStateMonitor.getCurrentActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        // Only one UserPowerDialog is shown at a time: a dialog already showing blocks another.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Nothing is shown without a power model.
        UserPower powerModel = powerListener != null ? powerListener.getPower() : null;
        if (powerModel == null) {
            return;
        }
        // The model returned by the listener is filled with the upgrade's icon, link, titles and
        // mark, plus the member level, before the dialog is built from it.
        powerModel.setIconUrl(upgrade.getIconUrl());
        powerModel.setJumpUrl(upgrade.getJumpUrl());
        powerModel.setLevelIcon(content.getExtendInfo().getLevelSort());
        powerModel.setTitle(upgrade.getMainTitle());
        powerModel.setSubTitle(upgrade.getSubTitle());
        powerModel.setMark(upgrade.getMark());
        dialog = new UserPowerDialog(context, powerModel, vipIdentity);
        dialog.show();
    }

    /**
     * 展示升舱体验Dialog
     */
    private void showExperienceDialog(ConfirmMessageInfo.LevelVipUpgrade upgrade) {
        UserPower powerModel = powerListener != null ? powerListener.getPower() : null;
        if (powerModel == null) {
            return;
        }

        if (content == null || upgrade == null || content.getExtendInfo() == null) {
            return;
        }
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one experience dialog is shown at a time.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return;
        }
        // The dialog content is sent as preload data under a data key: the remaining days, the
        // jump URL, the before and after car names with fixed prefixes, and the prices formatted
        // to one decimal.
        JSONObject data = new JSONObject();
        data.put("days", content.getExtendInfo().getVipUpgradeExperienceRemainingDays());
        data.put("jumpUrl", upgrade.getJumpUrl());
        data.put("normalName", String.format("升舱前%s", powerModel.getNormalCarName()));
        data.put("specialName", String.format("升舱后%s", powerModel.getSpecialCarName()));
        data.put("normalPrice", MoneyFormatUtils.formatYuanOneDecimalRounded(powerModel.getNormalCarShowPrice()));
        data.put("specialPrice", MoneyFormatUtils.formatYuanOneDecimalRounded(powerModel.getSpecialCarShowPrice()));
        data.put("totalPrice", String.format("原价%s元", MoneyFormatUtils.formatYuanOneDecimalRounded(powerModel.getSpecialTotalPrice())));
        JSONObject preLoadData = new JSONObject();
        preLoadData.put("data", data);
        upgradeDialog = new DynamicDialog(activity,
                "userPowerContainer",
                "null_userPower",
                preLoadData);
        upgradeDialog.show();
    }

    public void dismissDialog() {
        // Only the UserPowerDialog is dismissed here, and nothing happens if none was created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isPowerSelected() {
        return selected;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // This clears the selection without notifying the listener or sending tracking, then
        // refreshes the views.
        selected = false;
        updateViews();
    }

    @Override
    public void onClick(View v) {
        // The use button and its icon both toggle. The flag flips first, then the views refresh.
        // The upgrade dialog opens by itself when autoPopFlag is 1 and the new state is selected.
        // Then the listener is told and the matching click event is sent.
        if ((v.getId() == R.id.tv_use_button) || (v.getId() == R.id.iv_use_button)) {
            selected = !selected;
            updateViews();
            if (content != null && content.getExtendInfo() != null && content.getExtendInfo().getLevelVipUpgrade() != null) {
                ConfirmMessageInfo.LevelVipUpgrade levelVipUpgrade = content.getExtendInfo().getLevelVipUpgrade();
                if (levelVipUpgrade.getAutoPopFlag() == 1 && selected) {
                    showUpgradeDialog(levelVipUpgrade);
                }
            }
            if (powerListener != null) {
                powerListener.onSelectChanged(selected);
            }
            if (selected) {
                Tracker.trackClick("F5692026", null, buildTrackParams(content));
            } else {
                Tracker.trackClick("F5692028", null, buildTrackParams(content));
            }

            // Any running background animation is cleared, and it restarts only when the benefit
            // has just been deselected.
            if (bgView != null) {
                bgView.clearAnimation();
            }
            if (!selected && bgView != null) {
                Animation anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), cn.belvivo.R.anim.common_travel_confirm_use_button_anim);
                bgView.startAnimation(anim);
            }
        } else {
            // Any other clicked view opens the upgrade dialog when upgrade data exists, and always
            // sends the unlock click event.
            if (content != null && content.getExtendInfo() != null && content.getExtendInfo().getLevelVipUpgrade() != null) {
                showUpgradeDialog(content.getExtendInfo().getLevelVipUpgrade());
            }
            Tracker.trackClick("F5692027", null, buildTrackParams(content));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the animator sets its cancel flag, and removing the handler messages drops a
        // pending delayed reveal, so neither one touches views after detach.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (lottieView != null) {
            lottieView.clearAnimation();
        }
        if (bgView != null) {
            bgView.clearAnimation();
        }
    }

    /**
     * 填充业务数据
     */
    public void setData(List<EstimatePriceInfo> estimatePrices, final DragScrollView dragScrollView,
                        final MsgBarRenderView renderView, final UserPowerView userPowerView,
                        ConfirmMessageInfo.MsgBarContent content, UsePowerListener listener) {
        // The listener and content are stored before the null check, so a null content still
        // replaces earlier data and makes later updateViews calls return early.
        this.powerListener = listener;
        this.content = content;
        if (content == null || content.getExtendInfo() == null) {
            return;
        }
        // identityType 2 selects the fixed new-member style in applyLevelBackground.
        vipIdentity = content.getExtendInfo().getIdentityType() == 2;
        String iconUrl = content.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // With no icon URL, the icon view keeps whatever it showed before.
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true).url(iconUrl).show();
        }

        updateViews();
        applyLevelBackground();
        useButton.setOnClickListener(new ClickProxy(this));
        useButtonIcon.setOnClickListener(new ClickProxy(this));

        //未选中专车且首次绑定数据时，延迟展示并播放展开动画
        boolean isNoSpecialCarSelected = isNoSpecialCarSelected(estimatePrices);

        // On the first bind with no special car selected, this view is added hidden and revealed
        // 250 ms later with the expand animation. Any earlier pending reveal is removed first.
        if (isNoSpecialCarSelected && !dataBound) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderView.setVisibility(VISIBLE);
                    startExpandAnimation(dragScrollView);
                }
            }, 250);
            renderView.addView(userPowerView);
            renderView.setVisibility(GONE);
        } else {
            // Later binds, and binds where a special car is selected, show the bar at once; the
            // background animation runs only when no special car is selected.
            renderView.addView(userPowerView);
            renderView.setVisibility(VISIBLE);
            if (isNoSpecialCarSelected) {
                bgView.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), cn.belvivo.R.anim.common_travel_confirm_use_button_anim);
                bgView.startAnimation(anim);
            }
        }
        // This is set after the first pass so that later calls skip the delayed reveal.
        dataBound = true;
        //新手体验状态且体验Dialog未展示时，弹出体验Dialog
        if (content.getExtendInfo() != null && content.getExtendInfo().isVipUpgradeNewUserExperienceFlag() && !experienceShown) {
            showExperienceDialog(content.getExtendInfo().getLevelVipUpgrade());
            experienceShown = true;
        }
    }

    public void setUsePowerListener(UsePowerListener listener) {
        this.powerListener = listener;
    }

    /**
     * 选择权益时回调
     */
    public interface UsePowerListener {

        /**
         * 选择权益变更事件
         *
         * @param ticket true标示选中
         */
        void onSelectChanged(boolean ticket);

        /**
         * Supplies the UserPower model that both dialogs read; a null return stops either dialog
         * from showing.
         */
        UserPower getPower();
    }
}
