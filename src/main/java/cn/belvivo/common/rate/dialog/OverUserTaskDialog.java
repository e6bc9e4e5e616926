/*
 * Shows a task-reward dialog filled from an OverUserTaskDialogModel. onCreate finds the views and
 * then initData picks one of two layouts from the task status. Status 4 shows the total discount
 * and the rewards with status 2 or 3. Any other status shows the current or next pending reward, a
 * day count or an hour-minute-second countdown, and a button label that depends on whether
 * notifications are enabled. The countdown stores its absolute end time so that onStop can cancel
 * it and onStart can resume it, and the dialog dismisses itself when the countdown finishes.
 */
package cn.belvivo.common.rate.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.OverUserTaskDialogModel;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.IntentUtil2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户任务奖励弹框
 */
public class OverUserTaskDialog extends UXMiddleDialog implements View.OnClickListener {

    /**
     * 弹框数据对象
     */
    private OverUserTaskDialogModel taskModel;

    /**
     * 主标题
     */
    private TextView titleView;

    /**
     * 副标题提示
     */
    private TextView warnView;

    /**
     * 优惠券
     */
    private TextView couponView;

    /**
     * 优惠券金额单位
     */
    private TextView couponUnitView;

    /**
     * 最高减免信息
     */
    private TextView maxInfoView;

    /**
     * 获得图标
     */
    private ImageView getIconView;

    /**
     * 剩余超过1天
     */
    private View overTimeContainer;

    /**
     * 小时级别容器
     */
    private View hourContainer;

    /**
     * 总优惠信息
     */
    private TextView totalInfoView;

    /**
     * 优惠券信息列
     */
    private View couponContainer;

    /**
     * 优惠券容器
     */
    private FrameLayout couponFrame;

    /**
     * 已领取优惠金额容器
     */
    private LinearLayout totalContainer;

    /**
     * 天
     */
    private TextView dayView;

    /**
     * 时
     */
    private TextView hourView;

    /**
     * 分
     */
    private TextView minuteView;

    /**
     * 秒
     */
    private TextView secondView;

    /**
     * 按钮信息
     */
    private TextView buttonView;

    /**
     * Stays null until startCountdown first runs. onStart resumes only a non-null timer, so a
     * dialog that shows days or no time never starts one.
     */
    private CountDownTimer countDownTimer;

    /**
     * End of the countdown on the elapsedRealtime clock, which keeps counting through deep sleep
     * and ignores wall-clock changes. onStart subtracts the current elapsedRealtime from it to get
     * the time left.
     */
    private long countdownEndTime;

    /**
     * Used as the context for the spacer views, the scroll view and the notification-settings
     * intent. Layouts are inflated with CommonUtil.getContext() instead.
     */
    private Activity activity;
    /**
     * 通知栏是否打开
     */
    private boolean notificationsEnabled;

    public OverUserTaskDialog(@NonNull Activity activity, OverUserTaskDialogModel model) {
        super(activity);
        this.activity = activity;
        this.taskModel = model;
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent and not attached; the base dialog receives the returned root.
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_over_user_task, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initData, because initData writes into the views it looks up.
        findViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A timer stopped in onStop runs again for the time still left when the dialog shows again.
        if (countDownTimer != null) {
            // On the first show, initData has already started the timer inside onCreate, so this
            // restarts it with almost the same time left. If the end time has passed, the value is
            // clamped to 0. CountDownTimer then calls onFinish at once, which dismisses the
            // dialog.
            startCountdown(Math.max(0, countdownEndTime - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            // cancel only stops the ticks. countdownEndTime is kept, so onStart can compute how
            // much time is left.
            countDownTimer.cancel();
        }
    }

    /**
     * Takes milliseconds. A negative value returns early and leaves any running timer untouched.
     * Zero creates a timer that finishes immediately.
     */
    public void startCountdown(long mils) {
        // 如果剩余时间小于0，直接返回
        if (mils < 0) {
            return;
        }
        // 如果还有计时器在运行，取消它
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The end time is recorded before the timer starts, so a later onStart resumes toward the
        // same moment.
        countdownEndTime = SystemClock.elapsedRealtime() + mils;
        // 创建新的计时器
        countDownTimer = new CountDownTimer(mils, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新一次界面
                long leftSecond = millisUntilFinished / 1000;
                // 计算小时、分钟、秒
                String hour = formatHours(leftSecond);
                String minute = formatMinutes(leftSecond);
                String second = formatSeconds(leftSecond);
                // 更新界面上的时间显示
                hourView.setText(hour);
                minuteView.setText(minute);
                secondView.setText(second);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    /**
     * Sets up two clickable controls: the close icon and the bottom button. Both share this dialog
     * as listener, wrapped in ClickProxy, and onClick tells them apart by view id.
     */
    private void findViews() {
        titleView = findViewById(R.id.tv_title);
        warnView = findViewById(R.id.tv_over_vip_warn);
        couponView = findViewById(R.id.tv_coupon);
        couponUnitView = findViewById(R.id.tv_coupon_unit);
        maxInfoView = findViewById(R.id.tv_max_info);
        getIconView = findViewById(R.id.iv_get_icon);
        overTimeContainer = findViewById(R.id.ll_over_time_container);
        hourContainer = findViewById(R.id.ll_hour_container);
        totalInfoView = findViewById(R.id.tv_total_info);
        couponContainer = findViewById(R.id.ll_coupon_container);
        couponFrame = findViewById(R.id.fl_coupon_container);
        totalContainer = findViewById(R.id.ll_total_container);
        dayView = findViewById(R.id.tv_day);
        hourView = findViewById(R.id.tv_hour);
        minuteView = findViewById(R.id.tv_minute);
        secondView = findViewById(R.id.tv_second);
        buttonView = findViewById(R.id.tv_over_vip_button);
        findViewById(R.id.iv_close).setOnClickListener(new ClickProxy(this));
        buttonView.setOnClickListener(new ClickProxy(this));

        NumberFontHelper.applyNumberFont(couponView);
        NumberFontHelper.applyNumberFont(totalInfoView);
    }

    /**
     * With a null model every view keeps its layout defaults and no show event is tracked.
     */
    private void initData() {
        if (this.taskModel == null) {
            return;
        }
        titleView.setText(taskModel.getMainTitle());
        // 任务已完成
        if (taskModel.getTaskStatus() == 4) {
            hourContainer.setVisibility(View.GONE);
            overTimeContainer.setVisibility(View.GONE);
            totalContainer.setVisibility(View.VISIBLE);
            couponContainer.setVisibility(View.GONE);
            warnView.setVisibility(View.VISIBLE);
            warnView.setText(taskModel.getSubTitle());
            // The total discount is formatted as yuan by MoneyFormatUtils and shown in the number
            // font set in findViews.
            totalInfoView.setText(MoneyFormatUtils.formatYuan(taskModel.getTotalDiscount()));
            getIconView.setVisibility(View.VISIBLE);
            maxInfoView.setVisibility(View.GONE);
            List<OverUserTaskDialogModel.RewardRanges> claimableRewardRanges = getClaimableRewardRanges();
            // showRewardItems 方法不会考虑已领取和待领取的问题，所以需要先过滤出已领取的奖励
            showRewardItems(claimableRewardRanges);
            buttonView.setText("更多奖励");
        } else {
            // Runs before the branch below, so the time containers are decided first. For up to
            // one day left it also starts the timer while onCreate is still running.
            updateCountdown();
            totalContainer.setVisibility(View.GONE);
            couponContainer.setVisibility(View.VISIBLE);
            // Requires an exact match. With targets 3, 5 and 8, a score of 5 takes this branch and
            // shows range 5 as the big coupon. A score of 4 goes to the else branch.
            if (isCurrentScoreReached()) {
                // 当前分数正好对应某一档奖励
                OverUserTaskDialogModel.RewardRanges rewardRanges = findRewardRangeByScore(taskModel.getCurrentScore());
                totalContainer.setVisibility(View.GONE);
                warnView.setVisibility(View.GONE);
                maxInfoView.setVisibility(View.GONE);
                couponContainer.setVisibility(View.VISIBLE);
                getIconView.setVisibility(View.VISIBLE);
                if (rewardRanges != null) {
                    couponView.setText(rewardRanges.getDiscount());
                    couponUnitView.setText(rewardRanges.getDiscountDesc());
                }
                // In this branch the whole status-1 list goes into the reward row; nothing is
                // removed from it.
                List<OverUserTaskDialogModel.RewardRanges> pendingRewardRanges = getPendingRewardRanges();
                showRewardItems(pendingRewardRanges);
            } else {
                warnView.setVisibility(View.VISIBLE);
                getIconView.setVisibility(View.GONE);
                totalContainer.setVisibility(View.GONE);
                maxInfoView.setVisibility(View.VISIBLE);
                couponContainer.setVisibility(View.VISIBLE);
                // 取待领取的奖励
                List<OverUserTaskDialogModel.RewardRanges> pendingRewardRanges = getPendingRewardRanges();
                // The first status-1 range in model order becomes the next target. Its discount is
                // shown large, and its value fills the maximum-reduction text.
                OverUserTaskDialogModel.RewardRanges currentRewardRange = null;
                if (!CollectionUtils.isEmpty(pendingRewardRanges)) {
                    currentRewardRange = pendingRewardRanges.get(0);
                }
                if (currentRewardRange != null) {
                    couponView.setText(currentRewardRange.getDiscount());
                    couponUnitView.setText(currentRewardRange.getDiscountDesc());
                }
                warnView.setText(taskModel.getSubTitle());
                if (currentRewardRange != null) {
                    maxInfoView.setText(MessageFormat.format("最高可减{0}元", MoneyFormatUtils.formatYuan(currentRewardRange.getValue())));
                    // Removed so the row does not repeat the big coupon. Example: pending A, B, C
                    // shows A large and B, C in the row with the two-item spacing. The list is a
                    // new ArrayList, so the model's own list is unchanged.
                    pendingRewardRanges.remove(currentRewardRange);
                }
                showRewardItems(pendingRewardRanges);
            }
            // Notification permission is read once, when the dialog is created. onClick relies on
            // this stored flag, not a fresh check.
            NotificationManagerCompat notification = NotificationManagerCompat.from(CommonUtil.getContext());
            notificationsEnabled = notification.areNotificationsEnabled();
            buttonView.setText(notificationsEnabled ? "知道了" : "开启任务提醒");
        }
        // The show event is sent for both branches, with the task status and task id.
        HashMap params = new HashMap<>();
        params.put("param1", taskModel.getTaskStatus() + "");
        params.put("param2", taskModel.getTaskId());
        TrackUtil2.show("F5581487", null, params);
    }

    /**
     * leftTime is in milliseconds. Above 86400000 only whole days are shown: 129600000 (1.5 days)
     * shows 1. From 1 ms to one full day the ticking countdown runs. At zero or below both time
     * rows are hidden.
     */
    private void updateCountdown() {
        // 剩余时间大于1天
        if (taskModel.getLeftTime() > 24 * 60 * 60 * 1000) {
            overTimeContainer.setVisibility(View.VISIBLE);
            hourContainer.setVisibility(View.GONE);
            long day = toDays(taskModel.getLeftTime());
            dayView.setText(String.valueOf(day));
        } else if (taskModel.getLeftTime() > 0) {
            overTimeContainer.setVisibility(View.GONE);
            hourContainer.setVisibility(View.VISIBLE);
            startCountdown(taskModel.getLeftTime());
        } else {
            overTimeContainer.setVisibility(View.GONE);
            hourContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 当前分数是否正好对应某一档奖励
     */
    private boolean isCurrentScoreReached() {
        // Linear scan. A null or empty range list returns false.
        List<OverUserTaskDialogModel.RewardRanges> rewardRanges = taskModel.getRewardRanges();
        int currentScore = taskModel.getCurrentScore();
        if (!CollectionUtils.isEmpty(rewardRanges)) {
            for (OverUserTaskDialogModel.RewardRanges range : rewardRanges) {
                if (range.getTargetScore() == currentScore) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据分数找到对应的 RewardRanges 对象。
     *
     * @param score 目标分数。
     * @return 如果找到匹配的 RewardRanges 则返回对象，否则返回 null。
     */
    private OverUserTaskDialogModel.RewardRanges findRewardRangeByScore(int score) {
        // Returns the first range in list order whose target equals score. A null model or an
        // empty list yields null.
        OverUserTaskDialogModel.RewardRanges rewardRanges = null;
        if (taskModel != null && !CollectionUtils.isEmpty(taskModel.getRewardRanges())) {
            for (final OverUserTaskDialogModel.RewardRanges range : taskModel.getRewardRanges()) {
                if (range.getTargetScore() == score) {
                    rewardRanges = range;
                    break;
                }
            }
        }
        return rewardRanges;
    }

    /**
     * 展示奖励列表
     */
    private void showRewardItems(List<OverUserTaskDialogModel.RewardRanges> rewardRangesList) {
        // A null or empty list adds nothing, so couponFrame keeps whatever the layout holds.
        if (CollectionUtils.isEmpty(rewardRangesList)) {
            return;
        }
        LinearLayout layout = (LinearLayout)LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_over_user_task_item, null, false);
        // Clears any children defined in the item layout, so only the generated items and spacers
        // remain.
        layout.removeAllViews();
        // 3个及以内
        if (rewardRangesList.size() < 4) {
            // 如果只有一个，需要绘制在中间的位置
            if (rewardRangesList.size() == 1) {
                addSingleRewardItem(rewardRangesList.get(0), layout);
            } else {
                addRewardItems(rewardRangesList, layout);
            }
        // 4个及以上
        } else {
            addRewardItems(rewardRangesList, layout);
        }
    }

    /**
     * 添加单个的奖励
     */
    private void addSingleRewardItem(OverUserTaskDialogModel.RewardRanges reward, LinearLayout parentLayout) {
        // Two spacers with weight 1 and width 0 share the leftover width equally, which centres
        // the single 116x58 dp item.
        View topSpace = new View(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        parentLayout.addView(topSpace, lp);

        View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_user_task_big_item, null, false);
        TextView couponSmallView = itemView.findViewById(R.id.tv_coupon_info);
        TextView couponSmallUnitView = itemView.findViewById(R.id.tv_coupon_info_unit);
        TextView bottomInfo = itemView.findViewById(R.id.tv_bottom_info);
        bindRewardItem(reward, couponSmallView, couponSmallUnitView, bottomInfo);
        // A plain ViewGroup.LayoutParams is converted by LinearLayout when added, so this item has
        // no weight or margins.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = SizeUtil.dpToPx(116);
        layoutParams.height = SizeUtil.dpToPx(58);
        parentLayout.addView(itemView, layoutParams);

        View bottomSpace = new View(activity);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.weight = 1;
        parentLayout.addView(bottomSpace, lp2);

        couponFrame.addView(parentLayout);
    }

    /**
     * 添加奖励
     * @param rewardRangesList 奖励列表
     * @param parentLayout 父布局
     */
    private void addRewardItems(List<OverUserTaskDialogModel.RewardRanges> rewardRangesList, LinearLayout parentLayout) {
        // Two items get 116 dp each, a single spacer between them and 6 dp negative outer margins.
        // Three items get 66 dp each, two spacers and 3 dp negative margins. Four or more get 66
        // dp each and no spacers, and they sit inside a horizontal scroll.
        for (int i = 0; i < rewardRangesList.size(); i++) {
            OverUserTaskDialogModel.RewardRanges reward = rewardRangesList.get(i);
            View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_user_task_big_item, null, false);
            TextView couponSmallView = itemView.findViewById(R.id.tv_coupon_info);
            TextView couponSmallUnitView = itemView.findViewById(R.id.tv_coupon_info_unit);
            TextView bottomInfo = itemView.findViewById(R.id.tv_bottom_info);
            bindRewardItem(reward, couponSmallView, couponSmallUnitView, bottomInfo);
            // MarginLayoutParams allows the negative margins below, which pull the first and last
            // items past the row edges.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int Distance  = rewardRangesList.size() == 2 ? SizeUtil.dpToPx(116) : SizeUtil.dpToPx(66);
            layoutParams.width = Distance;
            layoutParams.height = SizeUtil.dpToPx(58);
            if (i == 0) {
                int distance = rewardRangesList.size() > 2 ? SizeUtil.dpToPx(3) : SizeUtil.dpToPx(6);
                layoutParams.leftMargin = -distance;
            }
            if (i == rewardRangesList.size() - 1) {
                int distance = rewardRangesList.size() > 2 ? SizeUtil.dpToPx(3) : SizeUtil.dpToPx(6);
                layoutParams.rightMargin = -distance;
            }
            parentLayout.addView(itemView, layoutParams);
            // Spacers go only between items and only for fewer than four. That way the weighted
            // spacers spread the spare width instead of adding it at the ends.
            if (i != rewardRangesList.size() - 1 && rewardRangesList.size() < 4) {
                View bottomSpace = new View(activity);
                LinearLayout.LayoutParams layoutSpaceParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutSpaceParams.weight = 1;
                parentLayout.addView(bottomSpace, layoutSpaceParams);
            }
        }
        if (rewardRangesList.size() < 4) {
            couponFrame.addView(parentLayout);
        } else {
            // For four or more items the row is wrapped in a HorizontalScrollView with its scroll
            // bar hidden.
            HorizontalScrollView scrollView = new HorizontalScrollView(activity);
            scrollView.addView(parentLayout);
            scrollView.setHorizontalScrollBarEnabled(false);
            couponFrame.addView(scrollView);
        }
    }


    private long toDays(long mils) {
        // Integer division drops the partial day: 47 hours gives 1.
        return mils / (24 * 60 * 60 * 1000);
    }

    private String formatHours(long seconds) {
        // Takes hours within the day and pads to two digits. Example: 3725 s gives "01",
        // formatMinutes gives "02" and formatSeconds gives "05".
        long hours = seconds % (24 * 60 * 60) / 3600;
        if (hours < 10) {
            return "0" + hours;
        }
        return "" + hours;
    }
    private String formatMinutes(long seconds) {
        long minutes = seconds % 3600 / 60;
        if (minutes < 10) {
            return "0" + minutes;
        }
        return "" + minutes;
    }
    private String formatSeconds(long seconds) {
        long remainSeconds = seconds % 60;
        if (remainSeconds < 10) {
            return "0" + remainSeconds;
        }
        return "" + remainSeconds;
    }

    private void bindRewardItem(OverUserTaskDialogModel.RewardRanges range, TextView couponSmallView, TextView couponSmallUnitView,
                                TextView bottomInfo) {
        NumberFontHelper.applyNumberFont(couponSmallView);

        couponSmallView.setText(range.getDiscount());
        couponSmallUnitView.setText(range.getDiscountDesc());
        // Status 3 shows the obtained label. Every other status shows the target score as an order
        // count, for example "完成5单".
        if (range.getRewardStatus() == 3) {
            bottomInfo.setText("已获得");
        } else {
            bottomInfo.setText("完成" + range.getTargetScore() + "单");
        }
    }

    /**
     * Returns null for a null model or an empty range list. Otherwise it returns a new, possibly
     * empty list of the status-2 and status-3 ranges, in model order.
     */
    private List<OverUserTaskDialogModel.RewardRanges> getClaimableRewardRanges() {
        if (taskModel == null || CollectionUtils.isEmpty(taskModel.getRewardRanges())) {
            return null;
        }
        List<OverUserTaskDialogModel.RewardRanges> rewardRangesList = new ArrayList<>();
        for (OverUserTaskDialogModel.RewardRanges range : taskModel.getRewardRanges()) {
            if(range.getRewardStatus() == 2 ||
                    range.getRewardStatus() == 3) {
                rewardRangesList.add(range);
            }
        }
        return rewardRangesList;
    }

    /**
     * Same contract as getClaimableRewardRanges but keeps only status-1 ranges. Callers may modify
     * the returned list.
     */
    private List<OverUserTaskDialogModel.RewardRanges> getPendingRewardRanges() {
        if (taskModel == null || CollectionUtils.isEmpty(taskModel.getRewardRanges())) {
            return null;
        }
        List<OverUserTaskDialogModel.RewardRanges> rewardRangesList = new ArrayList<>();
        for (OverUserTaskDialogModel.RewardRanges range : taskModel.getRewardRanges()) {
            if(range.getRewardStatus() == 1) {
                rewardRangesList.add(range);
            }
        }
        return rewardRangesList;
    }

    @Override
    public void onClick(View v) {
        // The close icon only dismisses. The button always dismisses after its own action.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_over_vip_button) {
            // 任务已完成
            if (taskModel != null && taskModel.getTaskStatus() == 4) {
                // An empty jump URL means the button does nothing but dismiss.
                if (!TextUtils.isEmpty(taskModel.getJumpUrl())) {
                    Router.dispatch(taskModel.getJumpUrl());
                }
            } else {
                // If notifications were already enabled when the dialog was created, the button
                // only dismisses and tracks no click.
                if (taskModel != null && !notificationsEnabled) {
                    // 打开通知设置页面
                    IntentUtil2.openNotificationSettings(activity);
                    HashMap params = new HashMap<>();
                    params.put("param1", taskModel.getTaskStatus() + "");
                    params.put("param2", taskModel.getTaskId());
                    TrackUtil2.click("F5581488", null, params);
                }
            }
            dismiss();
        }
    }
}
