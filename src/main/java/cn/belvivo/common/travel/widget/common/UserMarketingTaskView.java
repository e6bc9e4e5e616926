/*
 * Displays a marketing task card with one coupon item per reward tier, a progress bar across those
 * items, a countdown of the task's remaining time and a receive button. setData is the entry
 * point: it stores the task info, chooses button and countdown visibility from the task status and
 * receive flag, and rebuilds the tier row through bindRewardRange. Clicks send a receive request,
 * route to the task's jump URL, or toggle the folded state. The countdown timer writes the
 * remaining time back into the shared task info on every tick and is cancelled when the view stops
 * being visible.
 */
package cn.belvivo.common.travel.widget.common;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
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

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.utils.UXFontUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;
import cn.belvivo.common.utils.CollectionUtils;

import cn.belvivo.R;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 用户营销任务
 */
public class UserMarketingTaskView extends FrameLayout implements View.OnClickListener {
    /**
     * Holds one inflated item per reward range; it is emptied and refilled on each accepted
     * setData call.
     */
    private ViewGroup couponContainer;
    /**
     * Segment drawn before the first tier item; only bindRewardRange for position 0 changes it,
     * showing it once the current score is above zero.
     */
    private View firstBar;
    private TextView titleText;
    private TextView subTitleText;
    private ImageView foldIcon;
    private View taskIcon;
    private TextView receiveButton;
    private View dayContainer;
    private TextView dayText;
    private View timeContainer;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private View taskContainer;
    /**
     * Last task info accepted by setData; the countdown timer updates its left time in place.
     */
    private UserMarketingTaskInfo taskInfo;
    /**
     * True after expand(), which hides the tier container; the fold icon flips between expand and
     * collapse based on this flag.
     */
    private boolean expanded;
    /**
     * At most one timer is kept; it is cancelled before a new one starts, when the task is ended
     * or not yet received, and when the view is hidden.
     */
    private CountDownTimer countDownTimer;
    private TaskCallBack callBackListener;
    private TaskGetSuccessListener getSuccessListener;
    private TaskCountDownTimerListener countDownTimerListener;
    /**
     * Makes the delayed automatic expand happen at most once per view instance, even across
     * repeated setData calls.
     */
    private boolean autoStowed;

    public UserMarketingTaskView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UserMarketingTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserMarketingTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame with attachToRoot true, so findViews can look the
     * children up directly on this view.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        findViews();
    }

    /**
     * Sets one tier item's coupon text and colours and its progress segments. bar1 and bar2 fill
     * this tier's own span, and bar3 is the connector toward the next tier. With targets 3, 5, 8
     * and a score of 5: tier 0 shows all three bars, tier 1 shows bar1 and bar2, and tier 2 (5 is
     * not above 5) shows none. With a score of 6, tier 2 shows only bar1 in the partial style.
     */
    private void bindRewardRange(View rootView, final UserMarketingTaskInfo.RewardRange rewardRange, int position, int total, int currentScore, int preScore) {
        View taskOverBarBg = rootView.findViewById(R.id.task_over_bar_bg);
        View bar1 = rootView.findViewById(R.id.task_bar1);
        View bar2 = rootView.findViewById(R.id.task_bar2);
        View bar3 = rootView.findViewById(R.id.task_over_bar);
        View couponContainer = rootView.findViewById(R.id.ll_item_coupon_container);
        TextView couponValue = rootView.findViewById(R.id.tv_coupon_value);
        TextView couponUnit = rootView.findViewById(R.id.tv_coupon_unit);
        TextView couponTips = rootView.findViewById(R.id.tv_coupon_tips);

        UXFontUtils.setCaocaoNumTypeface(couponValue);
        // Reward statuses 2 and 3 both count as received; any other status shows the order target
        // instead.
        boolean isReceived = rewardRange.getRewardStatus() == 2 || rewardRange.getRewardStatus() == 3;
        boolean isLastRange = position == total - 1;
        couponValue.setText(rewardRange.getValue());
        couponUnit.setText(rewardRange.getUnit());
        // Colours are reset on every bind because the taken-but-not-lit branch below dims them
        // with a 0x99 alpha.
        couponValue.setTextColor(0xFFFF4B2A);
        couponUnit.setTextColor(0xFFFF4B2A);
        couponTips.setTextColor(0xFFFF4B2A);
        if (isReceived) {
            couponTips.setText("已获得");
            // 点亮
            if (rewardRange.isSheen()) {
                couponContainer.setBackgroundResource(R.drawable.common_travel_task_coupon_bright);
            } else {
                couponContainer.setBackgroundResource(R.drawable.common_travel_task_coupon_taken);
                couponValue.setTextColor(0x99FF4B2A);
                couponUnit.setTextColor(0x99FF4B2A);
                couponTips.setTextColor(0x99FF4B2A);
            }
        } else {
            couponContainer.setBackgroundResource(R.drawable.common_travel_task_coupon_common);
            couponTips.setText("完成" + rewardRange.getTargetScore() + "单");
        }

        // Score past this tier's target fills the whole span plus the connector. Score equal to
        // the target stops at the tier. Score between the previous target and this one shows only
        // a partial bar1.
        if (currentScore > rewardRange.getTargetScore()) {
            bar1.setVisibility(View.VISIBLE);
            bar2.setVisibility(View.VISIBLE);
            // The last tier never shows a connector, since nothing follows it.
            if (!isLastRange)
                bar3.setVisibility(View.VISIBLE);
            else
                bar3.setVisibility(View.INVISIBLE);
            bar1.setBackgroundResource(R.drawable.common_travel_user_marketing_task_progress_over);
        } else if (currentScore == rewardRange.getTargetScore()) {
            bar1.setVisibility(View.VISIBLE);
            bar2.setVisibility(View.VISIBLE);
            bar3.setVisibility(View.INVISIBLE);
            bar1.setBackgroundResource(R.drawable.common_travel_user_marketing_task_progress_over);
        } else if (currentScore > preScore) {
            bar1.setVisibility(View.VISIBLE);
            bar2.setVisibility(View.INVISIBLE);
            bar3.setVisibility(View.INVISIBLE);
            bar1.setBackgroundResource(R.drawable.common_travel_user_marketing_task_progress_bar);
        } else {
            bar1.setVisibility(View.INVISIBLE);
            bar2.setVisibility(View.INVISIBLE);
            bar3.setVisibility(View.INVISIBLE);
        }
        // firstBar belongs to the outer view rather than the item, so only the first tier sets it.
        if (position == 0) {
            if (currentScore > 0) {
                firstBar.setVisibility(View.VISIBLE);
            } else {
                firstBar.setVisibility(View.INVISIBLE);
            }
        }

        // The connector's background track is hidden after the last tier.
        if (isLastRange) taskOverBarBg.setVisibility(View.INVISIBLE);
        else taskOverBarBg.setVisibility(View.VISIBLE);
    }

    /**
     * 领取奖励
     */
    private void getUserTask() {
        // Always sends taskCode; cityCode and orderNo are added only when non-empty. The loading
        // dialog is shown only when the context is an Activity and is dismissed in onFinish. On
        // success it notifies getSuccessListener before showing the toast.
        TravelApi tripApiInterface = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("taskCode", taskInfo.getTaskCode());
        if (!TextUtils.isEmpty(taskInfo.getCityCode())) {
            params.put("cityCode", taskInfo.getCityCode());
        }
        if (!TextUtils.isEmpty(taskInfo.getOrderNo())) {
            params.put("orderNo", taskInfo.getOrderNo());
        }
        if (getContext() instanceof Activity) {
            LoadingUtil.showLoading((Activity) getContext());
        }
        ApiCall.wrap(tripApiInterface.receiveRewardDetail(params)).subscribe(new BaseBizSubscriber<String>(true) {

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismissLoading();
            }

            @Override
            protected void onCCSuccess(String result) {
                if (getSuccessListener != null) {
                    getSuccessListener.onGetSuccess();
                }
                ToastUtil.succ("领取成功");
            }
        });
    }

    /**
     * Whole days by integer division: 90061 seconds gives 1.
     */
    private long toDays(long leftSecond) {
        return leftSecond / (24 * 60 * 60);
    }

    /**
     * Hours left within the current day, padded to two digits: 90061 % 86400 = 3661, and 3661 /
     * 3600 = 1, giving "01".
     */
    private String formatHours(long leftSecond) {
        long hours = (leftSecond % (24 * 60 * 60)) / (60 * 60);
        if (hours < 10) {
            return "0" + hours;
        }
        return hours + "";
    }

    /**
     * Minutes within the current hour: 90061 % 3600 = 61, and 61 / 60 = 1, giving "01".
     */
    private String formatMinutes(long leftSecond) {
        long minute = (leftSecond % (60 * 60)) / 60;
        if (minute < 10) {
            return "0" + minute;
        }
        return minute + "";
    }

    /**
     * Seconds within the current minute: 90061 % 60 = 1, giving "01".
     */
    private String formatSeconds(long leftSecond) {
        long seconds = leftSecond % 60;
        if (seconds < 10) {
            return "0" + seconds;
        }
        return seconds + "";
    }

    protected int getLayoutId() {
        return R.layout.common_travel_view_user_marketing_task;
    }

    /**
     * Every id looked up here must exist in the layout from getLayoutId, because three of the
     * views get click listeners right away.
     */
    protected void findViews() {
        couponContainer = findViewById(R.id.ll_coupon_container);
        firstBar = findViewById(R.id.task_first_bar);
        titleText = findViewById(R.id.tv_task_title);
        subTitleText = findViewById(R.id.tv_task_sub_title);
        foldIcon = findViewById(R.id.iv_task_fold);
        taskIcon = findViewById(R.id.iv_task_icon);
        receiveButton = findViewById(R.id.tv_get_task_btn);
        dayContainer = findViewById(R.id.ll_day_container);
        dayText = findViewById(R.id.tv_task_day);
        timeContainer = findViewById(R.id.ll_time_container);
        hourText = findViewById(R.id.tv_time_hour);
        minuteText = findViewById(R.id.tv_time_minute);
        secondText = findViewById(R.id.tv_time_second);
        taskContainer = findViewById(R.id.fl_task_container);

        receiveButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        foldIcon.setOnClickListener(this);
    }

    /**
     * The receive callback fires as soon as the request is sent, without waiting for its result. A
     * title click only navigates and reports when the jump URL is non-empty.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_task_btn) {
            getUserTask();
            if (callBackListener != null) {
                callBackListener.onReceive(taskInfo);
            }
        } else if (v.getId() == R.id.tv_task_title) {
            if (!TextUtils.isEmpty(taskInfo.getJumpUrl())) {
                Router.dispatch(taskInfo.getJumpUrl());
                if (callBackListener != null) {
                    callBackListener.onJump(taskInfo);
                }
            }
        } else if (v.getId() == R.id.iv_task_fold) {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        }
    }

    /**
     * Only stops the timer. Becoming visible again does not restart it; a later setData call that
     * reaches startCountDown does.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Hides the tier container, shows the task icon and subtitle, and turns the fold arrow 180
     * degrees.
     */
    private void expand() {
        expanded = true;
        taskContainer.setVisibility(View.GONE);
        taskIcon.setVisibility(View.VISIBLE);
        subTitleText.setVisibility(View.VISIBLE);
        foldIcon.setRotation(180);
    }

    /**
     * Undoes expand(): the tier container comes back, the icon and subtitle are hidden, and the
     * arrow rotation is reset.
     */
    private void collapse() {
        expanded = false;
        taskContainer.setVisibility(View.VISIBLE);
        taskIcon.setVisibility(View.GONE);
        subTitleText.setVisibility(View.GONE);
        foldIcon.setRotation(0);
    }

    /**
     * Left time is in milliseconds and is cut to whole seconds, with non-positive values clamped
     * to 0. Under one day it shows HH:MM:SS, for example 3,661,000 ms shows 01:01:01. Otherwise it
     * shows only the day count, so 90,061,000 ms shows "1".
     */
    private void updateCountDown() {
        long leftSecond = taskInfo.getLeftTime() <= 0 ? 0L : taskInfo.getLeftTime() / 1000;
        long days = toDays(leftSecond);
        String hours = formatHours(leftSecond);
        String minutes = formatMinutes(leftSecond);
        String seconds = formatSeconds(leftSecond);
        if (days < 1) {
            timeContainer.setVisibility(View.VISIBLE);
            dayContainer.setVisibility(View.GONE);
            hourText.setText(hours);
            minuteText.setText(minutes);
            secondText.setText(seconds);
        } else {
            timeContainer.setVisibility(View.GONE);
            dayContainer.setVisibility(View.VISIBLE);
            dayText.setText(String.valueOf(days));
        }
    }

    private void startCountDown() {
        // Cancel any running timer first, so an earlier task's timer never updates this task.
        if (countDownTimer != null) countDownTimer.cancel();
        // Counts down from the stored left time, ticking every 1000 ms. Each tick saves the
        // remaining milliseconds so that the display and any later restart continue from there.
        // With no time left, zero is drawn once and no timer is created.
        if (taskInfo.getLeftTime() > 0) {
            countDownTimer = new CountDownTimer(taskInfo.getLeftTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    taskInfo.setLeftTime(millisUntilFinished);
                    updateCountDown();
                }

                @Override
                public void onFinish() {
                    // Forces the stored time to 0 so the last frame reads 00:00:00 before the
                    // listener is told.
                    taskInfo.setLeftTime(0);
                    updateCountDown();
                    if (countDownTimerListener != null) {
                        countDownTimerListener.onCountDownFinish();
                    }
                }
            };
            countDownTimer.start();
        } else {
            updateCountDown();
        }
    }

    public void setData(UserMarketingTaskInfo taskInfo) {
        // Null info or an empty reward list is ignored, and the previous content stays on screen.
        if (taskInfo == null || CollectionUtils.isEmpty(taskInfo.getRewardRanges())) {
            return;
        }

        this.taskInfo = taskInfo;
        titleText.setText(taskInfo.getMainTitle());
        subTitleText.setText(taskInfo.getSubTitle());
        // The button keeps its layout text unless the task supplies a non-empty receive text.
        if (!TextUtils.isEmpty(taskInfo.getReceiveText())) {
            receiveButton.setText(taskInfo.getReceiveText());
        }

        int rewardStatus = taskInfo.getTaskStatus();
        // Statuses 4, 5 and 6 mean the task has ended, so there is no button and no countdown.
        // Otherwise a received task hides the button and runs the countdown, and an unreceived one
        // shows the button and no countdown.
        boolean end = rewardStatus == 4
                || rewardStatus == 5
                || rewardStatus == 6;
        if (end) {
            receiveButton.setVisibility(GONE);
            dayContainer.setVisibility(View.GONE);
            timeContainer.setVisibility(View.GONE);
            if (countDownTimer != null) countDownTimer.cancel();
        } else {
            if (taskInfo.isReceive()) {
                receiveButton.setVisibility(GONE);
                startCountDown();
            } else {
                receiveButton.setVisibility(View.VISIBLE);
                dayContainer.setVisibility(View.GONE);
                timeContainer.setVisibility(View.GONE);
                if (countDownTimer != null) countDownTimer.cancel();
            }
        }

        if (taskInfo.isHideFoldBtn()) {
            foldIcon.setVisibility(GONE);
        } else {
            foldIcon.setVisibility(VISIBLE);
        }

        // Each item is inflated with attachToRoot false and then added, so it takes the
        // container's layout params. preScore carries the previous tier's target, starting from 0.
        couponContainer.removeAllViews();
        List<UserMarketingTaskInfo.RewardRange> rewardRanges = taskInfo.getRewardRanges();
        int preScore = 0;
        for (int i = 0; i < rewardRanges.size(); i++) {
            UserMarketingTaskInfo.RewardRange rewardRange = rewardRanges.get(i);
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_view_user_marketing_task_item, couponContainer, false);
            couponContainer.addView(rootView);
            bindRewardRange(rootView, rewardRange, i, rewardRanges.size(), taskInfo.getCurrentScore(), preScore);
            preScore = rewardRange.getTargetScore();
        }

        // defStow expands at once on every call. Otherwise autoStow schedules a single expand 2000
        // ms later, and only if the card is not already expanded. The flag is set before posting,
        // so repeated calls never queue a second one.
        if (taskInfo.isDefStow()) {
            expand();
        } else {
            if (taskInfo.isAutoStow() && !autoStowed && !expanded) {
                autoStowed = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expand();
                    }
                }, 2000);
            }
        }
        // Reported only after all views and tier items are bound.
        if (callBackListener != null) {
            callBackListener.onDataSet(taskInfo);
        }
    }

    /**
     * Each setter keeps one listener and replaces the previous one; passing null silences it,
     * since every use checks for null.
     */
    public void setTaskCallBackListener(TaskCallBack callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setTaskCountDownTimerListener(TaskCountDownTimerListener countDownTimerListener) {
        this.countDownTimerListener = countDownTimerListener;
    }

    public void setTaskGetSuccessListener(TaskGetSuccessListener getSuccessListener) {
        this.getSuccessListener = getSuccessListener;
    }

    /**
     * onDataSet follows a successful setData, onReceive follows the receive click right after the
     * request is sent, and onJump follows routing to the jump URL.
     */
    public interface TaskCallBack {
        /**
         * 数据设置完成
         */
        void onDataSet(UserMarketingTaskInfo taskInfo);

        /**
         * 领取
         */
        void onReceive(UserMarketingTaskInfo taskInfo);

        /**
         * 任务详情
         */
        void onJump(UserMarketingTaskInfo taskInfo);
    }

    /**
     * Called only when the receive request succeeds, before the success toast.
     */
    public interface TaskGetSuccessListener {
        /**
         * 任务领取成功监听
         */
        void onGetSuccess();
    }

    /**
     * 倒计时结束
     */
    public interface TaskCountDownTimerListener {
        /**
         * Fired from the timer's finish after the display is reset to zero. It is not fired when
         * setData sees no time left, because no timer is started then.
         */
        void onCountDownFinish();
    }
}
