/*
 * Builds one travel-card ad view, fills it from an AdCardInfo and an optional AdCouponInfo, and
 * appends it to a caller-supplied parent. addGoCard picks one of two layouts. An opened card shows
 * its savings, expiry and a detail or renew button. An unopened card shows its price, carbon
 * amount and savings, and for activity type 1 a countdown, a progress bar and a remind button.
 * Taps go through onCardClicked (optional login, then Router), and the remind button goes through
 * onRemindClicked (login, then the notification-permission dialog, then the API call). Two static
 * fields are shared by every card built here, and each spike countdown is added to the caller's
 * list and removes itself when it finishes.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil;

import cn.belvivo.common.ad.view.AdApi;
import cn.belvivo.common.ad.view.AdCountdown;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.util.PriceFormat;
import cn.belvivo.common.travel.model.AdCardInfo;
import cn.belvivo.common.travel.model.AdCouponInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.IntentUtil2;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AdCardViewHelper {
    /**
     * The single permission dialog shared by all cards. While it is showing, further remind taps
     * do not open a second one, and both of its buttons set this back to null so a later tap can
     * show it again.
     */
    private static Dialog permissionDialog;
    /**
     * The URL of the most recent card tap with chooseCityCode appended. The post-login Runnable
     * reads it when it runs, so it dispatches whatever the latest tap stored there.
     */
    private static String pendingUrl;

    /**
     * Inflates with attachToRoot false so the parent's layout params apply, then adds the view to
     * parentView as the last step. It returns true whenever it completes without throwing. The
     * countdowns list is the caller's and is changed here and inside timer ticks.
     */
    public static boolean addGoCard(final Activity activity, final String cityCode, final String sourceCode, ViewGroup parentView, final AdCardInfo cardInfo, final AdCouponInfo couponInfo, final AdStateCallback stateCallback, final ArrayList<AdCountdown> countdowns, final int position) throws Exception {
        final ViewGroup viewGroup =  (ViewGroup) (LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_go_card_view, parentView,false));

        // Taps on the card body, the benefits row and the button container all run the same
        // onCardClicked handler. For spike cards updateButtonState may later replace the button
        // container's listener with the remind handler.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardClicked(cardInfo, cityCode, couponInfo, position, stateCallback);
            }
        });

        TextView tvTitle = viewGroup.findViewById(R.id.tv_title);
        String cardName = cardInfo.getCardName();
        // Names longer than 7 characters keep their first 6 and gain "...". A 10-character name
        // becomes 6 characters plus the dots, while a 7-character name is left whole.
        if (!TextUtils.isEmpty(cardName) && cardName.length() > 7) { // 超过7个字用...表示
            cardName = cardName.substring(0, 6) + "...";
        }
        tvTitle.setText(cardName);
        final RelativeLayout rlTagContainer = (RelativeLayout) viewGroup.findViewById(R.id.rl_tag_container); // 左上角提示
        final TextView tvTagInfo = (TextView) viewGroup.findViewById(R.id.tv_tag_info); // 左上角提示文字
        final View rlButtonContainer = viewGroup.findViewById(R.id.rl_button_container); // 右下角按钮整体
        final ImageView ivClock = (ImageView) viewGroup.findViewById(R.id.iv_clock); // 时钟
        final TextView tvButton = viewGroup.findViewById(R.id.tv_button); // 右下角按钮文案
        final TextView tvEndDate = viewGroup.findViewById(R.id.tv_end_date); // 到期时间
        final TextView tvRealMoney = viewGroup.findViewById(R.id.tv_real_money); // 开通金额
        final TextView tvCarbon = viewGroup.findViewById(R.id.tv_carbon); // 碳中和
        final TextView tvTotalMoney = viewGroup.findViewById(R.id.tv_total_money); // 原价
        viewGroup.findViewById(R.id.ll_one_container);
        final View llTwoContainer = viewGroup.findViewById(R.id.ll_two_container);
        final TextView tvCouponAmount = viewGroup.findViewById(R.id.tv_coupon_amount); // 优惠券金额
        final TextView tvFlashTime = viewGroup.findViewById(R.id.tv_flash_time); // 开抢时间
        final View llProcessContainer = viewGroup.findViewById(R.id.ll_process_container); // 秒杀进度条整体
        final ProgressBar customerCouponProgressBar = viewGroup.findViewById(R.id.customer_coupon_progress_bar); // 秒杀进度条
        final TextView tvCouponCount = viewGroup.findViewById(R.id.tv_coupon_count); // 秒杀已售张数
        final TextView tvCouponProcess = viewGroup.findViewById(R.id.tv_coupon_process); // 秒杀进度比例
        final LinearLayout llPowerContainer = viewGroup.findViewById(R.id.ll_power_container); // 卡片权益
        final View tvRealMoneyYuan = viewGroup.findViewById(R.id.tv_real_money_yuan); // 元符号
        final ArrayList<String> equityNames = cardInfo.getEquityNames();

        fillPowerList(equityNames, llPowerContainer);
        llPowerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClicked(cardInfo, cityCode, couponInfo, position, stateCallback);
            }
        });

        rlButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardClicked(cardInfo, cityCode, couponInfo, position, stateCallback);
            }
        });


        // The tag starts hidden. Each branch below shows it only in its own cases: status 6 when
        // opened, or a spike that has already started.
        hideViews(rlTagContainer); // 先隐藏提示tag
        if (cardInfo.isOpen()) { // 开通状态
            showViews(tvEndDate);// 显示到期时间
            hideViews(tvRealMoney, tvRealMoneyYuan, tvFlashTime, llProcessContainer); //隐藏开通金额、秒杀进度

            // The amount at the end of endText gets a second color, bold and 20dp
            // (AbsoluteSizeSpan with dip set to true). Its start offset is found by subtracting
            // its length from the full length, so it stays right whatever formatHundredths
            // returns. The first span colors only the first four characters.
            String saveMoneyText = (PriceFormat.formatHundredths(cardInfo.getDeductionAmount())) + "元";
            String endText = "累计已节省 " + saveMoneyText;
            SpannableString spannableString = new SpannableString(endText);
            ForegroundColorSpan foreground1 = new ForegroundColorSpan(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_716857));
            ForegroundColorSpan foreground2 = new ForegroundColorSpan(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_F15A59));
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(foreground1, 0, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foreground2, endText.length() - saveMoneyText.length(), endText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan, endText.length() - saveMoneyText.length(), endText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), endText.length() - saveMoneyText.length(), endText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCouponAmount.setText(spannableString);
            showViews(tvCouponAmount);

            // getEndTime is treated as epoch milliseconds, and formatExpireDate renders it in
            // GMT+8.
            tvEndDate.setText(formatExpireDate(new Date(cardInfo.getEndTime())));
            String message = CommonUtil.getContext().getString(R.string.sdk_ad_detail);
            // With no coupon the button keeps the default detail text and the tag stays hidden
            // whatever the status is. Statuses 3 and 6 switch the text to renew, and only status 6
            // also shows the expiring tag.
            if (couponInfo != null) {
                if (cardInfo.getStatus() == 3 || cardInfo.getStatus() == 6) { // 状态3、6显示续费文案
                    message = CommonUtil.getContext().getString(R.string.sdk_ad_renew);
                }

                if (cardInfo.getStatus() == 6) {
                    tvTagInfo.setText("即将到期");
                    showViews(rlTagContainer);
                } else {
                    hideViews(rlTagContainer); // 隐藏提示tag
                }

            }
            tvButton.setText(message);
            hideViews(ivClock);
        } else {
            if (couponInfo != null) { // 未开通，展示按钮
                // Any non-zero activity type reads the activity price and activity carbon amount
                // instead of the regular ones. Only type 1 also gets the countdown and progress UI
                // below.
                boolean isSpikeOrOCarbon = couponInfo.getActivityType() != 0;
                long salePrice = isSpikeOrOCarbon ? couponInfo.getActivityPrice() : couponInfo.getSalePrice(); // 优惠价
                long carbonAmount = isSpikeOrOCarbon ? couponInfo.getActivityCarbonAmount() : couponInfo.getCarbonAmount();// 碳中和
                boolean isCarbon = carbonAmount != 0;

                tvTotalMoney.setText(PriceFormat.formatHundredths(couponInfo.getMaxAcquirePrice()) + "元"); // 原价
                // 碳中和
                if (isCarbon) {
                    // A "+" is put in front only when there is a cash price too, so the label
                    // reads like price plus carbon. Carbon of 1000 or more is shown in kg with two
                    // decimals, for example 1500 becomes "+1.50kg碳资产". Anything below 1000 stays
                    // in grams, for example 999 becomes "+999g碳资产".
                    String carbonText = "";
                    if (salePrice > 0)
                        carbonText += "+";

                    if (carbonAmount > 1000 || carbonAmount == 1000) {
                        carbonText = carbonText + formatCarbon((double) carbonAmount / 1000) + "kg碳资产";
                    } else {
                        carbonText = carbonText + carbonAmount + "g碳资产";
                    }
                    showViews(tvCarbon);
                    tvCarbon.setText(carbonText);
                } else {
                    hideViews(tvCarbon);
                }

                // A price of zero or less hides both the amount and its currency sign.
                if (salePrice > 0) { // 卡片开通价格大于0
                    tvRealMoney.setText(PriceFormat.formatHundredths(salePrice));
                    showViews(tvRealMoney, tvRealMoneyYuan);
                } else {
                    hideViews(tvRealMoney, tvRealMoneyYuan);
                }


                // The struck-through original price shows only when it is non-zero and differs
                // from the chosen sale price. An equal price, or a missing one, would otherwise
                // show a pointless strike-through.
                boolean isShowTotal = couponInfo.getMaxAcquirePrice() != 0 && couponInfo.getMaxAcquirePrice() != salePrice;
                if (isShowTotal) {
                    showViews(tvTotalMoney);
                    tvTotalMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    hideViews(tvTotalMoney);
                }
                // The savings amount comes from the card, not the coupon. It is set here as plain
                // text at 12dp in one color, with no spans as in the opened branch.
                String amountText = (PriceFormat.formatHundredths(cardInfo.getDeductionAmount())) + "元";

                String ductionText = "开通预计节省" + amountText;
                tvCouponAmount.setText(ductionText);
                tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvCouponAmount.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_716857));
                showViews(tvCouponAmount);

                if (couponInfo.getActivityType() == 1) { // 秒杀,显示进度条,已售张数
                    // Spike cards replace the savings line with the flash time or the progress
                    // row.
                    hideViews(tvCouponAmount);
                    // The two checks together mean the current time is strictly before the start.
                    // At exactly the start time the card is treated as already started.
                    if (couponInfo.getCurrentTime() <= couponInfo.getActivityStartTime() && couponInfo.getCurrentTime() != couponInfo.getActivityStartTime()) { // 活动还未开始
                        hideViews(llProcessContainer, rlTagContainer);
                        showViews(tvFlashTime, ivClock);
                        updateButtonState(activity, cityCode, sourceCode, isSpikeOrOCarbon, position, false, couponInfo, rlTagContainer, tvButton, tvTagInfo, ivClock, rlButtonContainer, llTwoContainer, cardInfo, stateCallback);

                    } else {
                        // updateButtonState hides rlTagContainer, so the tag must be shown after
                        // this call. Swapping the two lines would leave the spike tag hidden.
                        updateButtonState(activity, cityCode, sourceCode, isSpikeOrOCarbon, position, true, couponInfo, rlTagContainer, tvButton, tvTagInfo, ivClock, rlButtonContainer, llTwoContainer, cardInfo, stateCallback);
                        showViews(llProcessContainer, rlTagContainer);
                        tvTagInfo.setText(couponInfo.isSaleOutFlag() ? "即将售罄" : "限时秒杀");

                        hideViews(tvFlashTime, ivClock);
                        // The bar is clamped while the label keeps the raw value. A progress of 5
                        // draws the bar at 20 but shows "5%", and 0 or less draws an empty bar.
                        customerCouponProgressBar.setProgress(clampProgress(couponInfo.getProgress()));
                        tvCouponProcess.setText(couponInfo.getProgress() + "%");

                        if (couponInfo.getSaleQuantity() != 0) { // 只有售卖张数不为0才显示
                            showViews(tvCouponCount);
                            tvCouponCount.setText(couponInfo.getSaleQuantity() + "张");
                        } else {
                            hideViews(tvCouponCount);
                        }
                        // A sold-out coupon (status 4) hides the tag again, after
                        // updateButtonState has disabled the button.
                        if (couponInfo.getStatus() == 4) { // 已售罄
                            hideViews(rlTagContainer);
                        }
                    }
                    long x = 0;
                    // Counts down to the start when the activity has not begun, to the end while
                    // it is running, and otherwise uses 0. For example, current 1000 and start
                    // 5000 give 4000. Current 6000, start 5000 and end 9000 give 3000.
                    x = couponInfo.getCurrentTime() < couponInfo.getActivityStartTime() ? (couponInfo.getActivityStartTime() - couponInfo.getCurrentTime()) : (couponInfo.getCurrentTime() < couponInfo.getActivityEndTime()) ? (couponInfo.getActivityEndTime() - couponInfo.getCurrentTime()) : 0;
                    final AdCountdown countdown = new AdCountdown();
                    // Final copies so the anonymous callback below can reach these views.
                    final ProgressBar progressRef = customerCouponProgressBar;
                    final TextView processRef = tvCouponProcess;
                    final TextView countRef = tvCouponCount;
                    countdown.startCountdown(x, new AdCountdown.TickCallback() {
                        @Override
                        public void onTick(long millisUntilFinished, boolean overFlag) {
                            Logger.log("onTimeChangeListener", millisUntilFinished + "");

                            // overFlag marks the finished countdown. The card tells its callback
                            // that state changed and takes itself out of the shared list so the
                            // caller no longer tracks it. It then shows the progress row, with the
                            // sale count formatted by formatSaleCount, for example 12345 becomes
                            // "1.2万张".
                            if (overFlag) { // 只会是秒杀
                                stateCallback.onStateChanged(true);
                                countdowns.remove(countdown); // 移出自己
                                // 时间到了，显示秒杀进度
                                showViews(llProcessContainer);
                                hideViews(tvFlashTime);
                                progressRef.setProgress(clampProgress(couponInfo.getProgress()));
                                processRef.setText(couponInfo.getProgress() + "%");
                                if (couponInfo.getSaleQuantity() != 0) { // 只有售卖张数不为0才显示
                                    showViews(countRef);
                                    countRef.setText(formatSaleCount(couponInfo.getSaleQuantity()));
                                } else {
                                    hideViews(countRef);
                                }
                                Logger.log("onTimeChangeListener", "over:" + millisUntilFinished);
                            } else {
                                // getCurrentTime is a fixed snapshot from the coupon, so this test
                                // has the same result on every tick. Countdowns toward the end
                                // time therefore change nothing until they finish.
                                if (couponInfo.getCurrentTime() < couponInfo.getActivityStartTime()) { // 活动未开始
                                    // More than 24 hours (86,400,000 ms) away shows the absolute
                                    // start time. Closer than that, it shows an
                                    // hours:minutes:seconds countdown from the AdCountdown
                                    // helpers.
                                    if (millisUntilFinished > (1000 * 60 * 60 * 24)) { // 超过24小时
                                        String timeString = formatStartDate(new Date(couponInfo.getActivityStartTime())) + " 开抢";
                                        tvFlashTime.setText(timeString);

                                    } else if (millisUntilFinished > 0) { // 不到24小时
                                        String timeString = "开抢倒计时 " + countdown.formatHours(millisUntilFinished) + ":" + countdown.formatMinutes(millisUntilFinished) + ":" + countdown.formatSeconds(millisUntilFinished);
                                        tvFlashTime.setText(timeString);
                                        Logger.log("onTimeChangeListener", timeString + ":" + Thread.currentThread().getName());
                                    }
                                }
                            }
                        }
                    });
                    // The list is added to after startCountdown, and the tick handler removes the
                    // same instance when it is over.
                    countdowns.add(countdown);
                } else { // 普通时间活动 不显示进度条 也不显示开抢时间
                    hideViews(tvFlashTime, llProcessContainer);
                    // Passing false for the spike flag always takes the sold-out or open-now
                    // branch, never the remind branch.
                    updateButtonState(activity, cityCode, sourceCode, false, position, false, couponInfo, rlTagContainer, tvButton, tvTagInfo, ivClock, rlButtonContainer, llTwoContainer, cardInfo, stateCallback);

                }
            }
        }
        // Added only at the end, after every field and listener is set.
        parentView.addView(viewGroup);
        return true;
    }



    /**
     * Appends one inflated item per benefit name. Every item but the last shows a separator line,
     * and the last shows an arrow instead. With three names, items one and two get lines and item
     * three gets the arrow. A null or empty list clears the container.
     */
    private static void fillPowerList(ArrayList<String> equityNames, LinearLayout llPowerContainer) {

        if (!CollectionUtils.isEmpty(equityNames)) {
            for (int i = 0; i < equityNames.size(); i++) {
                ViewGroup viewGroup = ((ViewGroup) LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_card_power_item, null,false));
                TextView tvName = viewGroup.findViewById(R.id.tv_name);
                View vLine = viewGroup.findViewById(R.id.v_line);
                View vArrow = viewGroup.findViewById(R.id.v_arrow);
                tvName.setText(equityNames.get(i));
                if (i == (equityNames.size() - 1)) {
                    hideViews(vLine);
                    showViews(vArrow);
                } else {
                    showViews(vLine);
                    hideViews(vArrow);
                }
                llPowerContainer.addView(viewGroup);
            }
        } else {
            llPowerContainer.removeAllViews();
        }
    }

    /**
     * 拼接url和参数
     */
    public static String appendParams(String mUrl, Map<String, String> params) {
        // An empty URL gives "", and with no params the URL is only trimmed. Otherwise pairs are
        // joined as key=value with "&", in the map's iteration order.
        if (TextUtils.isEmpty(mUrl)) return "";
        if (CollectionUtils.isEmpty(params)) return mUrl.trim();

        StringBuffer paramsBuffer = new StringBuffer("");
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paramsBuffer.append(key);
            paramsBuffer.append("=");
            paramsBuffer.append(params.get(key));
            paramsBuffer.append("&");
        }
        // Drops the "&" left after the last pair. params is non-empty here, so the buffer has at
        // least one character.
        paramsBuffer.deleteCharAt(paramsBuffer.length() - 1);

        String url = mUrl.trim();
        int indexUrl = url.length();

        // Uses the first "?" in the URL. "a" becomes "a?k=v". "a?" becomes "a?k=v" because the "?"
        // is the last character. "a?b=1" becomes "a?b=1&k=v".
        int position = url.indexOf("?");
        if (position > -1) {
            if (--indexUrl == position) {
                url = url + paramsBuffer.toString();
            } else {
                url = url + "&" + paramsBuffer.toString();
            }
        } else {
            url = url + "?" + paramsBuffer.toString();
        }

        return url;
    }

    /**
     * Sends the remind request for this coupon through AdApi.reportClose. The userNo is empty when
     * no user info is available. The success handler reports a state change so the caller can
     * rebuild the card as reminded.
     */
    private static void sendRemind(final Activity activity, String cityCode, String sourceCode, AdCouponInfo couponInfo, AdCardInfo cardInfo, int position, final AdStateCallback callback) {
        AdApi adApiService = new AdApi();


        HashMap<String, String> params = new HashMap<>();
        params.put("userType", "2");
        // 参数拼接、cityCode拼上去
        params.put("remindUrl", cardInfo.getNextUrl() + "chooseCityCode=" + cityCode);
        params.put("itemNo", couponInfo.getSpuNo());
        params.put("userNo", UserHelper.getUserInfo() != null ? "" + UserHelper.getUserInfo().getId() : "");
        params.put("handlerCode", "AR0001");
        params.put("cityCode", cityCode);
        params.put("activityId", couponInfo.getActivityId() + "");

        // DialogSubscriber is bound to the activity. On failure the server message is shown as a
        // toast after the base handling runs.
        adApiService.reportClose(params).subscribe(new DialogSubscriber<String>(activity) {
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                ToastUtil.showMessage(message);
            }


            @Override
            protected void onCCSuccess(String message) {
                if (callback != null) callback.onStateChanged(true);
            }
        });
        // The click is tracked right away, without waiting for the request to succeed or fail.
        trackCardClick(couponInfo, cardInfo, position);
    }


    /**
     * Formats with two decimals in the default locale. If formatting throws, it falls back to
     * Double's own text.
     */
    private static String formatCarbon(double carbon) {
        try {
            return String.format("%.2f", carbon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carbon + "";
    }

    /**
     * Values of 0 or less become 0, and 1 to 19 are raised to 20 so a small progress stays
     * visible. Values of 20 and up pass through unchanged, with no upper cap here.
     */
    private static int clampProgress(int numProgress) {
        if (numProgress <= 0) {
            return 0;
        }
        return Math.max(numProgress, 20);
    }

    /**
     * A new SimpleDateFormat is made on each call because the class is not thread-safe. The year,
     * month and day are not zero-padded, the output is always in GMT+8, and the Chinese suffix is
     * a literal.
     */
    public static String formatExpireDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d到期", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(date);
    }

    /**
     * Zero-padded month and day with a 24-hour time in GMT+8, used for spike starts more than a
     * day away.
     */
    public static String formatStartDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(date);
    }

    /**
     * Below 10000 the raw count is shown. Exact multiples of 10000 use whole units, for example
     * 20000 becomes "2万张". Anything else is rounded half-up to one decimal, for example 15500
     * becomes "1.6万张" and 99999 becomes "10万张".
     */
    private static String formatSaleCount(long count) {
        try {
            if (count < 10000) {
                return count + "张";
            } else if (count % 10000 == 0) {
                long result = count / 10000;
                return result + "万张";
            } else {
                double doubleSource = count / 10000.0;
                String minString = "" + doubleSource;
                // BigDecimal is built from the double's string form so the half-up rounding acts
                // on the shown digits. "#.#" then drops a trailing ".0".
                BigDecimal b = new BigDecimal(minString);
                doubleSource = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df = new DecimalFormat("#.#");
                String result = df.format(doubleSource);
                return result + "万张";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count + "张";
    }

    /**
     * Does nothing when the card has no next URL. A logged-in user is routed at once. Otherwise
     * the same routing, callback and tracking run after login through the Runnable passed to
     * openLogin. The callback gets false, unlike the true sent after a remind or when a countdown
     * ends.
     */
    private static void onCardClicked(final AdCardInfo cardInfo, String cityCode, AdCouponInfo couponInfo, int position, AdStateCallback callback) {

        pendingUrl = cardInfo.getNextUrl();
        if (TextUtils.isEmpty(pendingUrl)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("chooseCityCode", cityCode);
        pendingUrl = appendParams(pendingUrl, map);

        if (UserHelper.isLogin()) {
            // 前往对应的卡片页面
            Router.dispatch(pendingUrl);
            if (callback != null) {
                callback.onStateChanged(false);
            }
            trackCardClick(couponInfo, cardInfo, position);
        } else {
            LoginHelper.openLogin(new Runnable() {
                @Override
                public void run() {
                    Router.dispatch(pendingUrl);
                    if (callback != null) {
                        callback.onStateChanged(false);
                    }
                    trackCardClick(couponInfo, cardInfo, position);
                }
            }, null, 1);
        }
    }

    /**
     * spike_activity is "1" for any non-zero activity type, and "0" when there is no coupon or the
     * type is 0. status comes from the card, not the coupon.
     */
    private static void trackCardClick(AdCouponInfo couponInfo, AdCardInfo cardInfo, int position) {

        String status = "0"; // 无秒杀
        if (couponInfo != null) {
            if (couponInfo.getActivityType() != 0) {  // 秒杀
                status = "1";
            }
        }
        HashMap<String, String> parames = new HashMap<>();
        parames.put("status", cardInfo.getStatus() + "");
        parames.put("position", "" + position);
        parames.put("spike_activity", status);
        TrackUtil.trackEvent("F048602", "", parames);
    }


    /**
     * 设置各种按钮的状态
     */
    private static void updateButtonState(Activity activity, String cityCode, final String sourceCode,
                                          final boolean isSpikeOrOCarbon, final int position, boolean isBeginning,

                                          AdCouponInfo couponInfo, RelativeLayout rlTagContainer, final TextView tvButton, final TextView tvTagInfo, final ImageView ivClock, View rlButtonContainer, View llTwoContainer, final AdCardInfo cardInfo, final AdStateCallback callback) {
        // Resets the shared parts first (the second container shown, tag and clock hidden, clock
        // unselected, text white) so each branch starts from the same base. Any exception is
        // caught and printed, which leaves the button partly set.
        try {

            showViews(llTwoContainer);
            hideViews(rlTagContainer, ivClock);
            ivClock.setSelected(false);
            tvButton.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_white));
            // Only a spike that has not started reaches the remind states. Remind flag 0 offers
            // the reminder, 1 shows it as already set and disabled, and 2 shows the detail text.
            // Any other value leaves the reset base with unchanged text.
            if (isSpikeOrOCarbon && !isBeginning) { // 还没开始秒杀
                // 提醒状态：0、1显示提醒按钮（1已提醒），2显示查看详情
                int remindFlag = couponInfo.getRemindFlag();
                switch (remindFlag) {
                    case 0:
                    case 1: {
                        boolean reminded = remindFlag == 1;
                        tvButton.setText(reminded ? "已提醒" : "提醒我");
                        tvButton.setEnabled(!reminded);
                        rlButtonContainer.setEnabled(!reminded);
                        ivClock.setSelected(reminded); // 已提醒时时钟高亮
                        tvButton.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), reminded ? R.color.sdk_ad_CC8E3D : R.color.sdk_ad_white));
                        showViews(ivClock);
                        if (!reminded) {
                            // setOnClickListener replaces the card-click listener set in
                            // addGoCard, so before the start this button asks for a reminder
                            // instead of opening the card. Once reminded, the container is
                            // disabled and keeps the old listener.
                            rlButtonContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onRemindClicked(activity, cityCode, sourceCode, couponInfo, cardInfo, position, callback);
                                }
                            });
                        }
                        break;
                    }
                    case 2:
                        tvButton.setEnabled(true);
                        rlButtonContainer.setEnabled(true);
                        tvButton.setText("查看详情");
                        break;
                    default:
                        break;
                }
            } else {
                // Sold out disables the button and hides the second container. Any other status
                // enables the open-now action.
                if (couponInfo.getStatus() == 4) { // 已售罄
                    tvButton.setText("已售罄");
                    tvButton.setEnabled(false);
                    rlButtonContainer.setEnabled(false);
                    tvButton.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_CC8E3D));
                    hideViews(llTwoContainer);
                } else {
                    tvButton.setEnabled(true);
                    rlButtonContainer.setEnabled(true);
                    tvButton.setText("立即开通"); // 立即开通
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-out user only gets the login screen, with no follow-up action, so the remind tap
     * has to be repeated after login. With notifications off the permission dialog is shown and no
     * request is sent.
     */
    private static void onRemindClicked(Activity activity, String cityCode, String sourceCode, AdCouponInfo couponInfo, AdCardInfo cardInfo, int position, AdStateCallback callback) {
        // 未登录先登录，没有通知权限则引导去设置
        if (!UserHelper.isLogin()) {
            LoginHelper.openLogin(null, null, 1);
        } else if (!NotificationManagerCompat.from(CommonUtil.getContext()).areNotificationsEnabled()) {
            showPermissionDialog(activity);
        } else {
            sendRemind(activity, cityCode, sourceCode, couponInfo, cardInfo, position, callback);
        }
    }


    /**
     * Uses GONE so hidden views take no layout space, and null entries are skipped.
     */
    private static void hideViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.GONE);
        }
    }

    private static void showPermissionDialog(final Activity activity) {

        // Does nothing while a dialog is already showing, or when the activity is null or
        // finishing.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            if (activity == null || activity.isFinishing())
                return;

            // The dialog cannot be cancelled by the passed false flag, going by the DialogUtil
            // call shape. The right button dismisses it and opens the system notification settings
            // for this activity.
            permissionDialog = DialogUtil.show(activity, "打开通知权限", "为了及时通知您秒杀活动开抢提醒，请打开消息通知开关",
                    "取消", "立即设置", false, new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            super.onLeftClicked();
                            if (permissionDialog != null)
                                permissionDialog.dismiss();
                            permissionDialog = null;
                        }

                        @Override
                        public void onRightClicked() {
                            if (permissionDialog != null)
                                permissionDialog.dismiss();
                            permissionDialog = null;
                            IntentUtil2.openNotificationSettings(activity);
                        }
                    });
        }
    }


    /**
     * Counterpart of hideViews that makes every non-null view VISIBLE.
     */
    private static void showViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }

}
