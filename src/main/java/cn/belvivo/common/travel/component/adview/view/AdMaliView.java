/*
 * Renders a task card from an AdInfo. The JSON in its extInfo carries a "taskDetail" object, which
 * is parsed into MaliInfo. The card shows the task's image, title, formatted reward and
 * description, plus a section that depends on the task status: status 0 shows a claim button,
 * status 1 shows progress and a live countdown, and any other status shows progress with a redeem
 * button. Both buttons need the user to be logged in. A successful claim, or a countdown that
 * finishes while the app is in the foreground, calls the AdStateCallback with true. Each countdown
 * started here is added to the caller's list.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.ad.view.AdApi;
import cn.belvivo.common.ad.view.AdCountdown;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.travel.model.MaliInfo;
import cn.belvivo.common.travel.widget.MaliProcessView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 马力任务广告
 */
public class AdMaliView extends FrameLayout implements View.OnClickListener, AdHost {

    private AdInfo adInfo;

    private Activity activity;

    /**
     * Gets onStateChanged(true) after a successful claim or a finished countdown; getMaliTask
     * returns early when it is null.
     */
    private AdStateCallback refreshListener;

    /**
     * Turned into the request's subChannelType by getScene.
     */
    private int channelIndex;

    private String extra;

    /**
     * Parsed from extInfo in initView; it stays null if the JSON has no usable taskDetail, and
     * then the task button does nothing.
     */
    private MaliInfo maliInfo;

    private AdApi taskApi;

    /**
     * List supplied by the caller; each countdown started in initView is added to it, and removed
     * when it finishes while the app is in the foreground.
     */
    private ArrayList<AdCountdown> countDowns;

    /**
     * Builds the whole card at once, so adInfo must already be valid here; activity is kept for
     * the claim request's dialog and for the finishing check.
     */
    public AdMaliView(@NonNull Activity activity, AdInfo adInfo, String extra, int channelIndex, AdStateCallback refreshListener, ArrayList<AdCountdown> countDowns) {
        super(activity);
        this.activity = activity;
        this.adInfo = adInfo;
        this.extra = extra;
        this.refreshListener = refreshListener;
        this.countDowns = countDowns;
        this.taskApi = new AdApi();
        this.channelIndex = channelIndex;
        initView();
    }

    /**
     * Inflates the layout without attaching it, fills it in, and adds it as the child only at the
     * end. Any exception, or an early return before addView, leaves this view empty.
     */
    private void initView() {
        try {
            View rootView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_mali_view, this, false);
            TextView tvAdTitle = rootView.findViewById(R.id.tv_title_name);
            TextView tvMoreInfo = rootView.findViewById(R.id.tv_more_info);
            UXImageView ivMaliImg = rootView.findViewById(R.id.ux_icon);
            TextView tvMaliTitle = rootView.findViewById(R.id.tv_mali_title);
            TextView tvMaliValue = rootView.findViewById(R.id.tv_mali_value);
            MaliProcessView maliProcessView = rootView.findViewById(R.id.mali_view);
            TextView tvMaliDetail = rootView.findViewById(R.id.tv_mali_detail);
            TextView tvMaliDay = rootView.findViewById(R.id.tv_mali_day);
            LinearLayout llTimeContainer = rootView.findViewById(R.id.ll_time_container);
            TextView tvHour = rootView.findViewById(R.id.tv_mali_hour);
            TextView tvMinute = rootView.findViewById(R.id.tv_mali_minute);
            TextView tvSecond = rootView.findViewById(R.id.tv_mali_second);
            TextView tvMaliButton = rootView.findViewById(R.id.tv_mali_button);

            tvMoreInfo.setOnClickListener(this);
            tvMaliButton.setOnClickListener(this);

            tvAdTitle.setText(adInfo.getLinkWord());
            // If extInfo parses to null, the method returns and the card is never added.
            JSONObject extInfoJson = JSON.parseObject(adInfo.getExtInfo());
            if (extInfoJson == null){
                return;
            }
            maliInfo = JSON.parseObject(extInfoJson.getString("taskDetail"), MaliInfo.class);
            if (maliInfo == null) {
                return;
            }

            ImageLoader.from(ivMaliImg)
                    .setEnabledFlag(true)
                    .setUriString(maliInfo.getImg())
                    .show();

            tvMaliTitle.setText(maliInfo.getTitle());

            // Rewards of 1000 or more are shown in thousands, cut to one decimal: 1999 gives
            // 1.999, which becomes 1.9 and shows as "+1.9k"; 2000 gives 2.0, which equals its int
            // part, so the text is "+2k" with no trailing zero.
            if (maliInfo.getReward() >= 1000) {
                double reward = maliInfo.getReward() / 1000d;
                // Building the BigDecimal from the double's string form keeps the double's binary
                // error out of the one-decimal truncation.
                BigDecimal bigDecimal = new BigDecimal(reward + "").setScale(1, RoundingMode.DOWN);
                int rewardInt = (int) bigDecimal.doubleValue();
                if (rewardInt == bigDecimal.doubleValue()) {
                    tvMaliValue.setText("+" + rewardInt + "k");
                } else {
                    tvMaliValue.setText("+" + bigDecimal.doubleValue() + "k");
                }
            } else {
                tvMaliValue.setText("+" + maliInfo.getReward());
            }


            tvMaliDetail.setText(maliInfo.getDescribe());

            if (maliInfo.getTaskStatus() == 0) {// 未领取该任务
                maliProcessView.setVisibility(GONE);
                tvMaliDay.setVisibility(GONE);
                llTimeContainer.setVisibility(GONE);
                tvMaliButton.setVisibility(VISIBLE);
                tvMaliButton.setText("领任务");
            } else if (maliInfo.getTaskStatus() == 1) {// 任务进行中
                maliProcessView.setVisibility(VISIBLE);
                maliProcessView.updateProgress(maliInfo.getTarget(),
                        maliInfo.getScore(),
                        maliInfo.getScoreType());

                // Remaining time is the difference between two values from MaliInfo, so the device
                // clock does not affect the starting value.
                long endTime = maliInfo.getEndTime();
                long currentTime = maliInfo.getCurrentTime();
                long remainMillis = endTime - currentTime;
                // More than one day (86,400,000 ms) shows a day count, and between zero and one
                // day shows hours, minutes and seconds; zero or less starts no countdown.
                if (remainMillis > 24 * 60 * 60 * 1000){ // 显示 天
                    tvMaliDay.setVisibility(VISIBLE);
                    llTimeContainer.setVisibility(GONE);
                    AdCountdown adCountdown = new AdCountdown();
                    adCountdown.startCountdown(remainMillis, new AdCountdown.TickCallback() {
                        @Override
                        public void onTick(long timeDuringInSeconds, boolean isFinish) {
                            Logger2.log("onTimeChangeListener", "" + timeDuringInSeconds);
                            // This uses the ticking remainder, so the day count decreases while
                            // the view lives. For
                            // example, 36h gives 2 days.
                            int days = (int) Math.ceil(timeDuringInSeconds / (double) (24 * 60 * 60 * 1000));
                            tvMaliDay.setText("剩余" + days + "天");
                            // The refresh runs, and this countdown leaves the shared list, only
                            // when the finish is seen while the app is in the foreground.
                            if (isFinish && ActivityStateMonitor.isAppOnForeground()){
                                refreshListener.onStateChanged(true);
                                countDowns.remove(adCountdown);
                                Logger2.log("onTimeChangeListener", "over:" + timeDuringInSeconds);
                            }
                        }
                    });
                    // Registered in the caller's list so the running countdown can be reached from
                    // outside this view.
                    countDowns.add(adCountdown);
                } else if (remainMillis > 0){ // 显示 小时、分钟、秒
                    tvMaliDay.setVisibility(GONE);
                    llTimeContainer.setVisibility(VISIBLE);
                    AdCountdown adCountdown = new AdCountdown();
                    adCountdown.startCountdown(remainMillis, new AdCountdown.TickCallback() {
                        @Override
                        public void onTick(long timeDuringInSeconds, boolean isFinish) {
                            Logger2.log("onTimeChangeListener", "" + timeDuringInSeconds);
                            tvHour.setText(adCountdown.formatHours(timeDuringInSeconds));
                            tvMinute.setText(adCountdown.formatMinutes(timeDuringInSeconds));
                            tvSecond.setText(adCountdown.formatSeconds(timeDuringInSeconds));
                            if (isFinish && ActivityStateMonitor.isAppOnForeground()){
                                refreshListener.onStateChanged(true);
                                countDowns.remove(adCountdown);
                                Logger2.log("onTimeChangeListener", "over:" + timeDuringInSeconds);
                            }
                        }
                    });
                    countDowns.add(adCountdown);
                }
                // The button is hidden while the task runs; the card shows only progress and time.
                tvMaliButton.setVisibility(GONE);
            } else {
                // Any status other than 0 or 1 lands here. The redeem button then opens the mall
                // link through onTaskButtonClick.
                maliProcessView.setVisibility(VISIBLE);
                maliProcessView.updateProgress(maliInfo.getTarget(),
                        maliInfo.getScore(),
                        maliInfo.getScoreType());
                llTimeContainer.setVisibility(GONE);
                tvMaliDay.setVisibility(GONE);
                tvMaliButton.setVisibility(VISIBLE);
                maliProcessView.setVisibility(VISIBLE);
                tvMaliButton.setText("去兑换");
            }

            addView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the task by sending its id, channel type "1", the scene from getScene and the current
     * city code. It returns quietly when the callback or API is missing or the activity is gone or
     * finishing. Its only caller checks maliInfo for null first.
     */
    private void getMaliTask() {
        if (refreshListener == null || taskApi == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", "" + maliInfo.getTaskId());
        params.put("channelType", "1");
        params.put("subChannelType", getScene());
        params.put("cityCode", LocationHelper.getCityCode());
        // The subscriber is bound to the activity. On failure the server message is shown as a
        // toast; on success the host is asked to refresh with true.
        taskApi.reportClick(params).subscribe(new DialogSubscriber<String>(activity) {

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String s) {
                refreshListener.onStateChanged(true);
            }
        });
    }

    /**
     * Channel index 1, 2 and 3 map to scenes "3", "4" and "5", both 4 and 5 map to "6", and any
     * other index gives an empty string.
     */
    private String getScene() {
        String scene = "";
        switch (channelIndex) {
            case 1:
                scene = "3";
                break;
            case 2:
                scene = "4";
                break;
            case 3:
                scene = "5";
                break;
            case 4:
            case 5:
                scene = "6";
                break;
        }
        return scene;
    }

    /**
     * Both clickable views need a logged-in user. Otherwise the login flow is opened with a
     * Runnable that repeats the same action once login completes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more_info) {
            if (UserHelper.isLogin()) {
                onMoreInfoClick();
            } else {
                LoginHelper.openLogin(new Runnable() {
                    @Override
                    public void run() {
                        onMoreInfoClick();
                    }
                }, null, 1);
            }
        } else if (v.getId() == R.id.tv_mali_button) {
            if (UserHelper.isLogin()) {
                onTaskButtonClick();
            } else {
                LoginHelper.openLogin(new Runnable() {
                    @Override
                    public void run() {
                        onTaskButtonClick();
                    }
                }, null, 1);
            }
        }
    }

    /**
     * Status 0 claims the task, and every other status opens the mall link when one is set. The
     * click is tracked afterwards in both cases, even if the claim request was skipped, with
     * param2 "1" for a claim and "2" otherwise.
     */
    private void onTaskButtonClick() {
        if (maliInfo == null) {
            return;
        }

        if (maliInfo.getTaskStatus() == 0) {
            getMaliTask();
        } else {
            if (!TextUtils.isEmpty(maliInfo.getMallLink())) {
                Router.dispatch(maliInfo.getMallLink());
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", maliInfo.getTaskId() + "");
        params.put("param2", maliInfo.getTaskStatus() == 0 ? "1" : "2");
        TrackUtil2.trackClick("F052608", null, params);
    }

    /**
     * The ad's link is opened and the click tracked only when a link URL is present; otherwise the
     * tap has no effect.
     */
    private void onMoreInfoClick() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getLinkUrl())) {
            Router.dispatch(adInfo.getLinkUrl());
            TrackUtil2.trackClickSimple("F052609");
        }
    }

    /**
     * Returns false in every case for this card.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Does nothing; the countdowns stay in the caller's list and are not stopped here.
     */
    @Override
    public void release() {

    }
}
