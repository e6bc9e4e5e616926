/*
 * Builds a panel of coupon ads from one AdInfo. initView reads a JSON array from the ad's extInfo
 * and adds a row for each of at most its first two entries: a group-buy row when activityType is
 * 4, otherwise a coupon row. Each row shows an image, a title, a struck-through reference price
 * and the actual cost in cash plus carbon grams or kilograms. Clicking a row or the more-info link
 * opens a URL with the city code appended (after login if needed), sends a click event and passes
 * false to the state callback. Countdowns started for rows go into the caller-supplied list and
 * are taken out from their tick callbacks once over; at that point the callback gets true only
 * while the app is in the foreground.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.ad.view.AdCountdown;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.travel.model.AdCouponInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AdCouponView extends FrameLayout implements AdHost {
    private AdInfo adInfo;
    /**
     * Gets false when a click opens a link and true when a row's countdown ends in the foreground;
     * the click paths skip it when null.
     */
    private AdStateCallback actionListener;

    public AdCouponView(@NonNull Context context, AdInfo adInfo, String cityCode, AdStateCallback actionListener,
                        ArrayList<AdCountdown> countDowns) {
        super(context);
        this.adInfo = adInfo;
        this.cityCode = cityCode;
        this.actionListener = actionListener;
        this.countDowns = countDowns;
        initView();
    }

    /**
     * Does nothing; countdowns started here stay in the countDowns list supplied to the
     * constructor.
     */
    @Override
    public void release() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Shared with the constructor's caller: each countdown started by a row is appended here and
     * removed from inside its own tick callback once it reports being over.
     */
    private ArrayList<AdCountdown> countDowns;
    /**
     * Appended as "&chooseCityCode=" to every URL opened from this view, so the link and detail
     * URLs are joined as if they already carry a query string.
     */
    private String cityCode;


    @SuppressLint("SetTextI18n")
    private void initView() {
        // Any exception, including malformed extInfo JSON or a failing row builder, is printed and
        // swallowed; if it happens before the addView below, this view stays empty.
        try {
            // Inflated detached and only added to this view once at least one coupon entry exists,
            // so an ad without coupon data shows nothing.
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_coupon_view, this, false);
            TextView tvCouponName = rootView.findViewById(R.id.tv_coupon_name);
            View tvMoreInfo = rootView.findViewById(R.id.tv_more_info);
            ViewGroup llContainer = rootView.findViewById(R.id.ll_coupon_container);
            tvCouponName.setText(adInfo.getLinkWord());
            tvMoreInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty link URL makes the tap do nothing: no navigation, no callback and
                    // no tracking.
                    if (!TextUtils.isEmpty(adInfo.getLinkUrl())) {
                        openUrl(adInfo.getLinkUrl() + "&chooseCityCode=" + cityCode);
                        if (actionListener != null) {
                            actionListener.onStateChanged(false);
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("real_time", "true");
                        TrackUtil.trackClick("F047603", null, map);
                    }
                }
            });

            // extInfo is a JSON object whose "cmallInfo" field holds the coupon entries as a JSON
            // array text; a missing or empty field leaves couponList null and skips all rows.
            String extInfo = adInfo.getExtInfo();
            List<AdCouponInfo> couponList = null;
            if (!TextUtils.isEmpty(extInfo)) {
                JSONObject jsonObject = JSON.parseObject(extInfo);
                String cMallInfo = jsonObject.getString("cmallInfo");
                if (!TextUtils.isEmpty(cMallInfo)) {
                    couponList = JSON.parseArray(cMallInfo, AdCouponInfo.class);
                }
            }
            if (!CollectionUtils.isEmpty(couponList)) {
                int size = couponList.size();
                // Caps the rows at two, e.g. five entries give rows for indices 0 and 1 only.
                size = Math.min(size, 2);
                for (int i = 0; i < size; i++) {
                    final AdCouponInfo info = couponList.get(i);
                    if (info.getActivityType() == 4) {
                        addGroupItem(llContainer, rootView, info);
                    } else {
                        // Passing the full list lets the item hide its divider when it is the
                        // last of the entries shown.
                        addCouponItem(llContainer, rootView, info, i, couponList);
                    }
                }
                addView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends custom event F000031 with the failed image URL; both row builders call it from their
     * image load callbacks.
     */
    private void reportImageError(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("imageURL", url);
        TrackUtil.trackCustom("F000031", null, map);
    }

    /**
     * Builds one group-buy row: progress and an invite button with an end countdown while
     * groupStatus is 2, otherwise remark text and a buy button; then the price pair, the
     * narrow-width fallback and the click handler, and appends it to llContainer.
     */
    @SuppressLint("SetTextI18n")
    private void addGroupItem(ViewGroup llContainer, ViewGroup rootView, final AdCouponInfo info) throws Exception {
        View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_group_view, rootView, false);
        UXImageView ivCouponIcon = itemView.findViewById(R.id.iv_coupon_icon);
        TextView tvCouponTitle = itemView.findViewById(R.id.tv_coupon_title);
        TextView tvCouponSub = itemView.findViewById(R.id.tv_coupon_sub);
        TextView tvCostMoney = itemView.findViewById(R.id.tv_cost_money);
        final TextView tvTotalMoney = itemView.findViewById(R.id.tv_total_money);
        TextView tvCouponBuy = itemView.findViewById(R.id.tv_coupon_buy);
        View llProcessContainer = itemView.findViewById(R.id.ll_process_container);
        ProgressBar customerCouponProgressBar = itemView.findViewById(R.id.customer_coupon_progress_bar);
        TextView tvCouponProcess = itemView.findViewById(R.id.tv_coupon_process);

        if (!TextUtils.isEmpty(info.getSummaryImg())) {
            ImageLoader.from(ivCouponIcon)
                    .enableCache(true)
                    .enableFade(true)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .roundCorner(SizeUtil.dpToPx(4))
                    .url(info.getSummaryImg())
                    .resultCallback(new ImageResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String url, String errorCode) {
                            if (!isSuccess) {
                                reportImageError(url);
                            }
                        }
                    })
                    .show();
        }
        tvCouponTitle.setText(info.getTitle());
        if (info.getGroupStatus() == 2) {
            //2 团中，显示进度，显示去邀请按钮，倒计时
            llProcessContainer.setVisibility(View.VISIBLE);
            String text = "已拼" + info.getGroupAlreadyNum() + "/" + info.getGroupTotalNum() + "人";
            // Percentage of joined members, e.g. 3 of 5 gives 0.6 and progress 60; a total of 0
            // leaves progress at 0 instead of dividing by zero.
            float process = 0;
            if (info.getGroupTotalNum() != 0) {
                process = (float) info.getGroupAlreadyNum() / info.getGroupTotalNum();
                process = process * 100;
            }
            customerCouponProgressBar.setProgress((int) process);

            tvCouponProcess.setText(text);
            tvCouponSub.setVisibility(View.GONE);
            tvCouponBuy.setText("去邀请");
            // Remaining time until the activity end, taken from the entry's own currentTime; when
            // that is already past the end no countdown is started.
            long time = 0;
            if (info.getCurrentTime() < info.getActivityEndTime()) {
                time = info.getActivityEndTime() - info.getCurrentTime();
            }
            if (time > 0) {
                final AdCountdown countdown = new AdCountdown();
                countdown.startCountdown(time, new AdCountdown.TickCallback() {
                    @Override
                    public void onTick(long l, boolean isOver) {
                        Logger.log("onTimeChangeListener", l + "");
                        // The foreground check also guards the removal, so a group countdown that
                        // ends while the app is in the background stays in countDowns.
                        if (isOver && ActivityStateMonitor.isAppOnForeground()) {
                            actionListener.onStateChanged(true);
                            countDowns.remove(countdown);
                            Logger.log("onTimeChangeListener", "over:" + l);
                        }

                    }
                });
                countDowns.add(countdown);
            }
        } else {
            // 其他状态，不显示进度，显示购买按钮，不显示倒计时
            llProcessContainer.setVisibility(View.GONE);
            tvCouponSub.setVisibility(View.VISIBLE);
            tvCouponSub.setText(info.getRemark());
            tvCouponBuy.setText("购买");
        }

        // Reference price: sale price formatted by MoenyUtils.changeF2Y with 元, then "+" and
        // carbon when both are positive; 1500 carbon gives "1.50kg碳资产", 800 gives "800g碳资产", and
        // all zeros give an empty string.
        String originText = "";
        if (info.getSalePrice() > 0) {
            originText = MoenyUtils.changeF2Y(info.getSalePrice()) + "元";
        }
        if (info.getCarbonAmount() > 0) {
            if (!TextUtils.isEmpty(originText)) {
                originText += "+";
            }
            if (info.getCarbonAmount() >= 1000) {
                originText += formatCarbon(info.getCarbonAmount() / 1000.0) + "kg碳资产";
            } else {
                originText += info.getCarbonAmount() + "g碳资产";
            }
        }
        tvTotalMoney.setText(originText);

        // Actual cost uses the same format, built from the activity price and activity carbon.
        String text = "";
        if (info.getActivityPrice() > 0) {
            text = MoenyUtils.changeF2Y(info.getActivityPrice()) + "元";
        }
        if (info.getActivityCarbonAmount() > 0) {
            if (!TextUtils.isEmpty(text)) {
                text += "+";
            }
            if (info.getActivityCarbonAmount() >= 1000) {
                text += formatCarbon(info.getActivityCarbonAmount() / 1000.0) + "kg碳资产";
            } else {
                text += info.getActivityCarbonAmount() + "g碳资产";
            }
        }
        tvCostMoney.setText(text);

        // isSameContent covers a carbon-only reference price: sale price 0 with carbon 500 keeps
        // the struck text visible even when the activity price is also 0, while equal nonzero cash
        // prices such as 1000 and 1000 hide it; carbon is otherwise ignored in this comparison.
        boolean isSameContent = info.getSalePrice() == 0 && !TextUtils.isEmpty(originText);
        if (info.getSalePrice() == info.getActivityPrice() && !isSameContent) {
            tvTotalMoney.setVisibility(View.GONE);
        } else {
            tvTotalMoney.setVisibility(View.VISIBLE);
            tvTotalMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        if (tvTotalMoney.getVisibility() == View.VISIBLE) {
            // After the first layout, if the struck price was squeezed under 10dp it is hidden and
            // "..." is appended to the cost; the listener removes itself first so this runs once.
            tvTotalMoney.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvTotalMoney.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (tvTotalMoney.getWidth() < SizeUtil.dpToPx(10f)) {
                        tvTotalMoney.setVisibility(View.GONE);
                        tvCostMoney.setText(tvCostMoney.getText().toString() + "...");
                    }
                }
            });
        }

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row with an empty detail URL does nothing; otherwise it navigates,
                // reports false and tracks F047602 with spuNo and activityType.
                if (!TextUtils.isEmpty(info.getDetailUrl())) {
                    openUrl(info.getDetailUrl() + "&chooseCityCode=" + cityCode);
                    if (actionListener != null) {
                        actionListener.onStateChanged(false);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("spuNo", info.getSpuNo());
                    map.put("activityType", info.getActivityType() + "");
                    map.put("real_time", "true");
                    TrackUtil.trackClick("F047602", null, map);
                }
            }
        });
        llContainer.addView(itemView);
    }

    /**
     * Two decimals with the default locale, e.g. 1.5 becomes "1.50"; if formatting throws, the
     * plain double text such as "1.5" is returned instead.
     */
    private String formatCarbon(double carbon) {
        try {
            return String.format("%.2f", carbon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carbon + "";
    }

    /**
     * Builds one coupon row; index and list only decide whether the divider under this row is
     * shown. For activityType 1 a flash section alternates between a start-time line and a
     * progress bar driven by a countdown.
     */
    @SuppressLint("SetTextI18n")
    private void addCouponItem(ViewGroup llContainer, ViewGroup rootView, final AdCouponInfo info, int index, List<AdCouponInfo> list) throws Exception {

        View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_coupon_item_view, rootView, false);
        View llFlashContainer = itemView.findViewById(R.id.ll_flash_container);
        UXImageView ivCouponIcon = itemView.findViewById(R.id.iv_coupon_icon);
        TextView tvCouponTitle = itemView.findViewById(R.id.tv_coupon_title);
        View llProcessContainer = itemView.findViewById(R.id.ll_process_container);
        ProgressBar customerCouponProgressBar = itemView.findViewById(R.id.customer_coupon_progress_bar);
        TextView tvCouponProcess = itemView.findViewById(R.id.tv_coupon_process);

        TextView tvCouponSub = itemView.findViewById(R.id.tv_coupon_sub);
        TextView tvCostMoney = itemView.findViewById(R.id.tv_cost_money);
        final TextView tvTotalMoney = itemView.findViewById(R.id.tv_total_money);
        TextView tvCouponBuy = itemView.findViewById(R.id.tv_coupon_buy);
        final TextView tvFlashTime = itemView.findViewById(R.id.tv_flash_time);
        View flLineContainer = itemView.findViewById(R.id.fl_line_container);
        // Hides the divider on the last shown row: with three entries only two are shown, so index
        // 1 hides it; with one entry index 0 does.
        if (index == Math.min(list.size(), 2) - 1) {
            flLineContainer.setVisibility(View.GONE);
        } else {
            flLineContainer.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.getSummaryImg())) {
            ImageLoader.from(ivCouponIcon)
                    .enableCache(true)
                    .enableFade(true)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .roundCorner(SizeUtil.dpToPx(4))
                    .url(info.getSummaryImg())
                    .resultCallback(new ImageResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String url, String errorCode) {
                            if (!isSuccess) {
                                reportImageError(url);
                            }
                        }
                    })
                    .show();
        }
        tvCouponTitle.setText(info.getTitle());
        // Once currentTime has reached the start time the progress bar shows the entry's progress
        // percentage; before that the flash time text is shown instead.
        if (info.getActivityType() == 1) {
            llFlashContainer.setVisibility(View.VISIBLE);
            tvCouponSub.setVisibility(View.GONE);
            if (info.getCurrentTime() > info.getActivityStartTime() || info.getCurrentTime() == info.getActivityStartTime()) {
                llProcessContainer.setVisibility(View.VISIBLE);
                tvFlashTime.setVisibility(View.GONE);
                customerCouponProgressBar.setProgress(info.getProgress());
                tvCouponProcess.setText("已抢" + info.getProgress() + "%");
            } else {
                llProcessContainer.setVisibility(View.GONE);
                tvFlashTime.setVisibility(View.VISIBLE);
            }
            // Counts to the start time before the activity, to the end time during it, and stays 0
            // after the end; unlike group rows, a countdown is started even when time is 0.
            long time = 0;
            if (info.getCurrentTime() < info.getActivityStartTime()) {
                time = info.getActivityStartTime() - info.getCurrentTime();
            } else if (info.getCurrentTime() < info.getActivityEndTime()) {
                time = info.getActivityEndTime() - info.getCurrentTime();
            }
            final AdCountdown countdown = new AdCountdown();
            countdown.startCountdown(time,
                    new AdCountdown.TickCallback() {
                        @Override
                        public void onTick(long l, boolean isOver) {
                            Logger.log("onTimeChangeListener", l + "");
                            // When over, the row always leaves countDowns and switches to the
                            // progress view; only the callback depends on the app being in the
                            // foreground.
                            if (isOver) {
                                if (ActivityStateMonitor.isAppOnForeground()) {
                                    actionListener.onStateChanged(true);
                                }
                                countDowns.remove(countdown);
                                llProcessContainer.setVisibility(View.VISIBLE);
                                tvFlashTime.setVisibility(View.GONE);
                                customerCouponProgressBar.setProgress(info.getProgress());
                                tvCouponProcess.setText("已抢" + info.getProgress() + "%");
                                Logger.log("onTimeChangeListener", "over:" + l);
                            } else if (info.getCurrentTime() < info.getActivityStartTime()) {
                                // l is compared with 86,400,000, one day in milliseconds: more
                                // than a day left shows the start date such as "MM月dd日 HH:mm 开抢",
                                // less shows the hours, minutes and seconds countdown.
                                if (l > 3600 * 1000 * 24) {
                                    tvFlashTime.setText(formatDate(new Date(info.getActivityStartTime())) + " 开抢");
                                } else if (l > 0) {
                                    tvFlashTime.setText("开抢倒计时 " + countdown.formatHours(l) + ":" + countdown.formatMinutes(l) + ":" + countdown.formatSeconds(l));
                                }
                            }
                        }
                    });
            countDowns.add(countdown);
        } else {
            llFlashContainer.setVisibility(View.GONE);
            tvCouponSub.setVisibility(View.VISIBLE);
            tvCouponSub.setText(info.getRemark());
        }

        // The struck-through reference here is always maxAcquirePrice, unlike group rows.
        tvTotalMoney.setText(MoenyUtils.changeF2Y(info.getMaxAcquirePrice()) + "元");
        long text = 0;
        // activityType 0 uses the sale price and plain carbon; every other type uses the activity
        // price and activity carbon.
        if (info.getActivityType() == 0) {
            text = info.getSalePrice();
        } else {
            text = info.getActivityPrice();
        }
        long carbon = 0;
        if (info.getActivityType() == 0) {
            carbon = info.getCarbonAmount();
        } else {
            carbon = info.getActivityCarbonAmount();
        }
        String costText = "";
        if (text > 0) {
            costText = MoenyUtils.changeF2Y(text) + "元";
        }
        if (carbon > 0) {
            if (!TextUtils.isEmpty(costText)) {
                costText += "+";
            }
            // Same kg threshold as formatCarbon's callers above: 1000 or more grams is shown in
            // kilograms.
            if (carbon > 1000 || carbon == 1000) {
                costText += formatCarbon(carbon / 1000.0) + "kg碳资产";
            } else {
                costText += carbon + "g碳资产";
            }
        }
        tvCostMoney.setText(costText);
        // Compares only cash: e.g. maxAcquirePrice 2000 with cost 1500 shows 2000 struck through,
        // while 0 or a match hides it.
        if (info.getMaxAcquirePrice() == 0 || info.getMaxAcquirePrice() == text) {
            tvTotalMoney.setVisibility(View.GONE);
        } else {
            tvTotalMoney.setVisibility(View.VISIBLE);
            tvTotalMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        try {
            if (tvTotalMoney.getVisibility() == View.VISIBLE) {
                tvTotalMoney.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvTotalMoney.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (tvTotalMoney.getWidth() < SizeUtil.dpToPx(10f)) {
                            tvTotalMoney.setVisibility(View.GONE);
                            tvCostMoney.setText(tvCostMoney.getText().toString() + "...");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 1 or 2 gets the buy label unselected; any other status gets the sold-out label
        // with selected set to true.
        if (info.getStatus() == 2 || info.getStatus() == 1) {
            tvCouponBuy.setText(CommonUtil.getContext().getString(R.string.sdk_ad_coupon_buy));
            tvCouponBuy.setSelected(false);
        } else {
            tvCouponBuy.setText(CommonUtil.getContext().getString(R.string.sdk_ad_coupon_sell_out));
            tvCouponBuy.setSelected(true);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getDetailUrl())) {
                    openUrl(info.getDetailUrl() + "&chooseCityCode=" + cityCode);
                    if (actionListener != null) {
                        actionListener.onStateChanged(false);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("spuNo", info.getSpuNo());
                    map.put("real_time", "true");
                    map.put("activityType", info.getActivityType() + "");
                    TrackUtil.trackClick("F047602", null, map);
                }
            }
        });

        llContainer.addView(itemView);
    }

    /**
     * Formats in GMT+8 regardless of the device time zone, with a new formatter on each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(date);
    }

    /**
     * Callers send their tracking and false callback right after this returns, so when logged out
     * those happen before login finishes and the URL is dispatched.
     */
    private void openUrl(final String url) {
        if (UserHelper.isLogin()) {
            Router.dispatch(url);
        } else {
            // 未登录时先登录，登录后再打开链接
            LoginHelper.openLogin(new Runnable() {
                @Override
                public void run() {
                    Router.dispatch(url);
                }
            }, null, 1);
        }
    }

}
