/*
 * Shows a coupon dialog after a completed service. The constructor copies the popup data into an
 * OverNewCustomer, and onCreate finds every view and then calls initView to fill them. initView
 * shows a whole-day count when more than one day remains, or otherwise a live hh:mm:ss countdown
 * from a CountDownTimer whose end dismisses the dialog. Tapping the root view or the warning icon
 * logs a click and dismisses. The icon is shown only when notifications are off, and tapping it
 * also opens the notification settings.
 */
package cn.belvivo.common.rate.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.OverNewCustomer;
import cn.belvivo.common.travel.model.PaySuccessDialogDTO;
import cn.belvivo.common.utils.IntentUtil2;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * @Description 服务完成后续新客弹窗
 */
public class OverNewCustomerDialog extends UXMiddleDialog implements View.OnClickListener {

  /**
   * Kept so the warning icon can open the notification settings from an activity.
   */
  private Activity activity;

  /**
   * 单位为秒
   */
  private long secondsLeft;
  /**
   * Only one timer is held: startCountDown cancels the previous one, and dismiss cancels the
   * current one.
   */
  private CountDownTimer countDownTimer;

  private View hourContainer;
  private TextView hourView;
  private TextView minuteView;
  private TextView secondView;
  private TextView topInfoView;
  private TextView nextOrderInfoView;
  private TextView couponInfoView;
  private TextView couponInfo2View;
  private TextView couponUnitView;
  private TextView couponStrView;
  private TextView overDayView;
  private View overContainer;
  private ImageView warnIcon;
  private UXImageView backgroundImage;

  private View topInfoContainer;

  private OverNewCustomer customer;

  public OverNewCustomerDialog(@NonNull Activity activity,PaySuccessDialogDTO orderPop) {
    super(activity);
    this.activity = activity;
    this.customer = toCustomer(orderPop);
  }

  /**
   * The titles are always copied, while the time and coupon fields are copied only when extendInfo
   * is non-null. orderPop itself must be non-null.
   */
  private OverNewCustomer toCustomer(PaySuccessDialogDTO orderPop){
    OverNewCustomer overNewCustomer = new OverNewCustomer();
    PaySuccessDialogDTO.ExtendInfo extendInfo = orderPop.getExtendInfo();
    overNewCustomer.setMainTitle(orderPop.getMainTitle());
    overNewCustomer.setSubTitle(orderPop.getSubTitle());
    if (extendInfo != null){
      overNewCustomer.setLeftTime(extendInfo.getLeftTime());
      overNewCustomer.setCouponUnit(extendInfo.getCouponUnit());
      overNewCustomer.setCouponType(extendInfo.getCouponType());
      overNewCustomer.setCouponAmount(extendInfo.getCouponAmount());
      overNewCustomer.setCouponLimit(extendInfo.getCouponLimit());
    }
    return overNewCustomer;
  }

  /**
   * Takes milliseconds, not seconds, and truncates, so 90,000,000 ms gives 1 day.
   */
  private long toDays(long leftMillSeconds) {
    return leftMillSeconds / (24 * 60 * 60 * 1000);
  }

  /**
   * Gives the hour within the day, zero-padded. For 3725 seconds, 3725 % 86400 / 3600 = 1, shown
   * as "01". The two helpers below give "02" and "05" for the same input.
   */
  private String formatHours(long leftSeconds) {
    long hour = (leftSeconds % (24 * 3600)) / 3600;
    if (hour < 10) {
      return "0" + hour;
    }
    return hour + "";
  }

  private String formatMinutes(long leftSeconds) {
    long minutes = (leftSeconds % 3600) / 60;
    if (minutes < 10) {
      return "0" + minutes;
    }
    return minutes + "";
  }

  private String formatSeconds(long leftSeconds) {
    long seconds = leftSeconds % 60;
    if (seconds < 10) {
      return "0" + seconds;
    }
    return seconds + "";
  }

  private void initView() {
    if (customer == null) {
      dismiss();
      return;
    }

    // The notification state drives both the warning icon and the show event's param4, which is
    // "0" when notifications are enabled and "1" when they are not.
    boolean enabledNotification = NotificationManagerCompat.from(CommonUtil.getContext()).areNotificationsEnabled();
    warnIcon.setVisibility(enabledNotification ? View.GONE : View.VISIBLE);

    // The sub title sits 182dp down when the main title block is shown and 167dp down when it is
    // hidden. The params object is changed in place and then set again so that the new margin is
    // applied.
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nextOrderInfoView.getLayoutParams();
    if (!TextUtils.isEmpty(customer.getMainTitle())) {
      topInfoContainer.setVisibility(View.VISIBLE);
      topInfoView.setText(customer.getMainTitle());
      layoutParams.topMargin = SizeUtil.dpToPx(182f);
    } else {
      topInfoContainer.setVisibility(View.GONE);
      layoutParams.topMargin = SizeUtil.dpToPx(167f);
    }
    nextOrderInfoView.setLayoutParams(layoutParams);
    nextOrderInfoView.setText(customer.getSubTitle());

    couponInfoView.setText(customer.getCouponAmount());
    couponInfo2View.setText(customer.getCouponAmount());
    couponUnitView.setText(customer.getCouponUnit());
    couponStrView.setText(customer.getCouponLimit());
    // leftTime is in milliseconds. Anything above 86,400,000 (one day) shows only the day count,
    // and any other value starts the countdown.
    if (customer.getLeftTime() > (24 * 60 * 60 * 1000)) {
      overContainer.setVisibility(View.VISIBLE);
      hourContainer.setVisibility(View.GONE);
      overDayView.setText(MessageFormat.format("{0}天后到期", toDays(customer.getLeftTime())));
    } else {
      overContainer.setVisibility(View.GONE);
      hourContainer.setVisibility(View.VISIBLE);
      startCountDown(customer.getLeftTime());
    }

    HashMap<String, String> param = new HashMap<>();
    param.put("param1", customer.getCouponType()+"");
    param.put("param2", customer.getCouponAmount() + customer.getCouponUnit());
    param.put("param3", customer.getLeftTime() + "");
    param.put("param4", enabledNotification ? "0" : "1");
    TrackUtil2.trackShow("F055406", null, param);

  }

  @Override
  protected View createContentView() {
    return LayoutInflater.from(CommonUtil.getContext())
        .inflate(R.layout.common_travel_dialog_over_new_customer, null, false);
  }

  @Override
  public void dismiss() {
    // The timer is cancelled here so that it stops ticking once the dialog is closed. onFinish
    // also calls dismiss and reaches this.
    super.dismiss();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  public void startCountDown(long leftTime) {
    // A negative time starts no timer, so the hour row keeps its layout text. Zero starts a timer
    // that finishes and dismisses almost at once.
    if (leftTime<0){
      return;
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(leftTime, 1000) {
      @Override
      public void onFinish() {
        dismiss();
      }

      @Override
      public void onTick(long millisUntilFinished) {
        // Ticks are truncated to whole seconds, so 3,725,400 ms becomes 3725 and shows as
        // 01:02:05.
        secondsLeft = millisUntilFinished / 1000L;
        String hour = formatHours(secondsLeft);
        String minute = formatMinutes(secondsLeft);
        String second = formatSeconds(secondsLeft);
        hourView.setText(hour);
        minuteView.setText(minute);
        secondView.setText(second);
      }
    }.start();
  }

  @Override
  public void onClick(View v) {
    // param1 tells the two click sources apart: "0" for the root view and "1" for the warning
    // icon.
    if (v.getId() == R.id.root_view) {
      HashMap<String, String> param = new HashMap<>();
      param.put("param1","0");
      TrackUtil2.trackClick("F055407", null, param);
      dismiss();
    } else if (v.getId() == R.id.iv_warn) {
      HashMap<String, String> param = new HashMap<>();
      param.put("param1","1");
      TrackUtil2.trackClick("F055407", null, param);
      dismiss();
      // 打开系统通知中心
      IntentUtil2.openNotificationSettings(activity);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All views must be found before initView runs at the end of onCreate, because initView and
    // the timer write to them.
    hourContainer = findViewById(R.id.ll_hour_container);
    hourView = findViewById(R.id.tv_hour);
    minuteView = findViewById(R.id.tv_minute);
    secondView = findViewById(R.id.tv_second);
    topInfoContainer = findViewById(R.id.fl_top_info);
    topInfoView = findViewById(R.id.tv_top_info);
    nextOrderInfoView = findViewById(R.id.tv_next_order_info);
    couponInfoView = findViewById(R.id.tv_coupon_info);
    couponInfo2View = findViewById(R.id.tv_coupon_info_2);
    couponUnitView = findViewById(R.id.tv_coupon_unit);
    couponStrView = findViewById(R.id.tv_coupon_str);
    overContainer = findViewById(R.id.ll_over_container);
    overDayView = findViewById(R.id.tv_over_day);
    warnIcon = findViewById(R.id.iv_warn);
    backgroundImage = findViewById(R.id.ux_background);

    // Both listeners wrap this dialog in a ClickProxy, and onClick branches on the view id.
    findViewById(R.id.root_view).setOnClickListener(new ClickProxy(this));
    warnIcon.setOnClickListener(new ClickProxy(this));

    UXFontUtils.setCaocaoNumTypeface(couponInfoView);
    UXFontUtils.setCaocaoNumTypeface(couponInfo2View);
    ImageLoader.from(backgroundImage)
        .keepRatio(true)
        .resource(R.drawable.common_travel_pop_new_coin)
        .show();
    initView();


  }
}
