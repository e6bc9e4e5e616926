/*
 * Static helpers that fill the order detail screen's views from an AutoOrder: action buttons,
 * status title and subtitle, car images, payment panels, dynamic cards and the emergency-call
 * page. Callers pass in the views, and each bind method sets visibility, text and click listeners
 * from the order status or biz status. Buttons do not act themselves; they post MenuEvent codes on
 * the default EventBus for a subscriber elsewhere to handle. Two static fields, the wait timer and
 * its elapsed-second count, are shared by every caller. bindStatusText cancels the timer before
 * rebinding, and the arrived branch may start a new one that ticks until cancelTimer runs.
 */
package cn.belvivo.autodrive.entrance.schumacher.order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.autodrive.R;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.Highlight;
import cn.belvivo.autodrive.module.order.entity.TitleInfo;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.event.MenuEvent;
import cn.belvivo.autodrive.module.order.util.AutoTextStyleUtils;
import cn.belvivo.autodrive.module.order.util.HightLightUtils;
import cn.belvivo.autodrive.module.order.util.TextConfig;
import cn.belvivo.autodrive.module.order.util.TextConfigBuilder;
import cn.belvivo.autodrive.module.order.widget.PayDetailPonyView;
import cn.belvivo.autodrive.module.order.widget.PayDetailSchumacherView;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailViewHelper {

    /**
     * Only one wait timer exists process-wide. bindArrivedWaitTimer replaces it and cancelTimer
     * stops it. The reference is never cleared, so a cancelled timer object stays here.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Seconds waited since the vehicle arrived. bindArrivedWaitTimer seeds it and each onTick of
     * the running timer adds one. The anonymous timer reads this static field, so a newer bind
     * changes the value an older timer would see.
     */
    private static long elapsedSeconds;

    /**
     * 取消计时器
     */
    public static void cancelTimer() {
        // The field is null until the first timer is created. Cancelling does not reset it, so
        // later calls just call cancel on the same object again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 格式化等待时长（分钟部分）
     */
    private static String formatMinutes(long waitSeconds) {
        // Whole minutes, padded to two digits. For example, 125 s gives 2 and then "02". Past 99
        // minutes the result grows, so 6000 s gives "100".
        long i=waitSeconds/60;
        String st=""+i;
        if(i<10){
            st="0"+i;
        }
        return st;
    }

    /**
     * 格式化等待时长（秒部分）
     */
    private static String formatSeconds(long waitSeconds) {
        // The seconds left after whole minutes, padded to two digits. For example, 125 s gives 5
        // and then "05".
        long i=waitSeconds%60;
        String st = "" + i;
        if (i < 10) {
            st = "0" + i;
        }
        return st;
    }

    // ---- 各 View 的绑定方法 ---- //

    public static int bizStatusOf(AutoOrder data) {
        // Reads the biz status, a different field from getOrderStatus. The pay panel and dynamic
        // card logic switch on biz status, while the buttons and status text switch on order
        // status.
        return data.getOrderBizStatus();
    }

    public static void bindActionButtons(View container, AutoOrder data, boolean loadingMode) {
        // Loading mode hides the whole bar before the null check, so it works even before any
        // order has loaded.
        if (loadingMode) {
            container.setVisibility(View.GONE);
            return;
        }
        // With null data, the container's current visibility and listeners are left as they were.
        if (data == null) {
            return;
        }
        View tvCsService = container.findViewById(R.id.ad_order_connect_cs);
        View tvCall = container.findViewById(R.id.ad_order_call);
        View tvCancelOrder = container.findViewById(R.id.ad_order_cancel_order);
        View viewCenterLine = container.findViewById(R.id.view_center_line);

        // Order statuses 5, 6 and 10 show only the customer-service button. Statuses 3 and 4 show
        // all three buttons and the divider. Any other status hides the container but leaves the
        // child views' earlier visibility in place.
        switch (data.getOrderStatus()) {
            case 6:
            case 5:
            case 10:
                container.setVisibility(View.VISIBLE);
                tvCsService.setVisibility(View.VISIBLE);
                tvCall.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewCenterLine.setVisibility(View.GONE);
                break;
            case 4:
            case 3:
                container.setVisibility(View.VISIBLE);
                tvCsService.setVisibility(View.VISIBLE);
                tvCall.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                viewCenterLine.setVisibility(View.VISIBLE);
                break;
            default:
                container.setVisibility(View.GONE);
                break;
        }

        // Listeners are attached whatever the status, even while the container is hidden. Each one
        // only posts a MenuEvent code (4 call, 1 customer service, 0 cancel), wrapped in
        // ClickProxy.
        tvCall.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(4));
            }
        }));

        tvCsService.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(1));
            }
        }));

        tvCancelOrder.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(0));
            }
        }));

        if (data.getBizLine() == 67) {
            tvCall.setVisibility(View.GONE);
        }
    }

    public static void bindStatusText(TextView tvStatusTitle, TextView tvStatusSubtitle,
                                      View tvRouteDesc, OrderRoute routeData, AutoOrder data, boolean loadingMode) {
        // Stopping the old timer first means a rebind, a loading-mode call or a status change
        // never leaves an earlier timer rewriting the title.
        cancelTimer();
        if (loadingMode) {
            tvRouteDesc.setVisibility(View.GONE);
            tvStatusTitle.setVisibility(View.GONE);
            tvStatusSubtitle.setVisibility(View.GONE);
            return;
        }
        if (data == null) {
            return;
        }
        // The route description starts hidden on every bind. Only the 5/6/10 branch can turn it
        // back on.
        tvRouteDesc.setVisibility(View.GONE);
        switch (data.getOrderStatus()) {
            case 3:
                tvStatusTitle.setVisibility(View.VISIBLE);
                tvStatusSubtitle.setVisibility(View.VISIBLE);
                TitleInfo startServiceText = data.getStartServiceText();
                // Server-supplied text wins. The local fallback below needs a start location with
                // a non-null name, because both the format argument and the span length read it.
                if (startServiceText != null) {
                    tvStatusTitle.setText(startServiceText.getText());
                    tvStatusSubtitle.setText(HightLightUtils.getHighLightContent(CommonUtil.getContext(),
                            startServiceText.getSubMap(), startServiceText.getSubText()));
                } else {
                    tvStatusTitle.setText("车辆即将到达，请在指定地点等候上车");
                    SpannableString spannableString = new SpannableString(
                        CommonUtil.getContext().getString(R.string.ad_order_dispatched_subtitle, data.getStartLocation().getName()));
                    // The span starts at the fixed offset 3 and covers as many characters as the
                    // location name has. It relies on the formatted resource string putting the
                    // name at index 3.
                    spannableString.setSpan(
                        new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.ad_color_ff00bb2c)),
                        3, 3 + data.getStartLocation().getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvStatusSubtitle.setText(spannableString);
                }
                // The tracking event fires on every bind while the status is 3, so each refresh
                // reports again.
                Map<String, String> map3 = new HashMap<>();
                map3.put("param1", data.getPartnerId());
                map3.put("param2", "" + data.getOrderNo());
                TrackUtil2.onEvent("AC000007", null, map3);
                break;
            case 4:
                tvStatusTitle.setVisibility(View.VISIBLE);
                tvStatusSubtitle.setVisibility(View.VISIBLE);
                TitleInfo arrivedText = data.getArrivedText();
                TitleInfo reRoutingText = data.getReRoutingText();
                // 重新路线规划中 特殊处理
                if (routeData != null && routeData.getReRouting() == 1 && reRoutingText != null) {
                    tvStatusTitle.setText(reRoutingText.getText());
                    tvStatusSubtitle.setText(HightLightUtils.getHighLightContent(CommonUtil.getContext(),
                            reRoutingText.getSubMap(), reRoutingText.getSubText()));
                } else if (arrivedText != null) {
                    bindArrivedWaitTimer(tvStatusTitle, tvStatusSubtitle, routeData, data);
                } else {
                    tvStatusTitle.setText("车辆已到达，请及时前往用车");
                    // Phone-check text is used only when it has both text and highlight ranges.
                    // Each range gets a span in its parsed colour. A bad colour or index ends the
                    // loop, but spans already set remain and the text is still shown.
                    if (data.getPhoneCheckText() != null && !TextUtils.isEmpty(data.getPhoneCheckText().getText())
                            && !CollectionUtils.isEmpty(data.getPhoneCheckText().getHighlight())) {
                        List<Highlight> list = data.getPhoneCheckText().getHighlight();
                        SpannableString spannableString = new SpannableString(data.getPhoneCheckText().getText());
                        try {
                            for (Highlight highlight : list) {
                                spannableString.setSpan(
                                        new ForegroundColorSpan(Color.parseColor(highlight.getHighlightColor())),
                                        highlight.getStartIndex(),
                                        highlight.getEndIndex(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        }catch (Throwable throwable){

                        }
                        tvStatusSubtitle.setText(spannableString);
                    } else {
                        // Keeps the last four characters, for example "12345678" becomes "5678".
                        // For null or values shorter than four, substring throws, and phone keeps
                        // its original null or short value.
                        String phone = data.getCustomerMobile();
                        try {
                            phone = phone.substring(phone.length() - 4);
                        } catch (Throwable throwable) {
                        }
                        Logger3.i("OrderDetail", "phone:" + phone + "  getCustomerMobile:" + data.getCustomerMobile());
                        try {
                            if (!TextUtils.isEmpty(phone)) {
                                SpannableString spannableString = new SpannableString(
                                        CommonUtil.getContext().getString(R.string.ad_order_arrived_subtitle, phone));
                                // The fixed span 12–16 colours four characters, so the formatted
                                // resource string must place the digits at index 12. If the string
                                // is too short, setSpan throws, the catch absorbs it and the
                                // subtitle is left unchanged.
                                spannableString.setSpan(
                                        new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.ad_color_ff00bb2c)),
                                        12, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tvStatusSubtitle.setText(spannableString);
                            } else {
                                tvStatusSubtitle.setText("请告知安全员您的手机后四位尾号开始行程");
                            }
                        } catch (Throwable throwable) {

                        }
                    }
                }

                break;
            case 10:
            case 5:
            case 6:
                // Statuses 10, 5 and 6 prefer server text. Each view is hidden when its own text
                // comes out empty, so a title can show without a subtitle.
                TitleInfo startTripText = data.getStartTripText();
                if (startTripText != null) {
                    tvStatusTitle.setText(startTripText.getText());
                    CharSequence content = HightLightUtils.getHighLightContent(CommonUtil.getContext(),
                            startTripText.getSubMap(), startTripText.getSubText());
                    tvStatusSubtitle.setText(content);
                    tvStatusTitle.setVisibility(TextUtils.isEmpty(startTripText.getText()) ? View.GONE : View.VISIBLE);
                    tvStatusSubtitle.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                } else {
                    tvStatusTitle.setVisibility(View.VISIBLE);
                    tvStatusSubtitle.setVisibility(View.GONE);
                    tvStatusTitle.setText("正在前往目的地");
                }
                // The route description is shown only when the vehicle exists and reports
                // getCanDriverLess() == 1. Otherwise it stays hidden from the reset above.
                if (data.getVehicle() != null && data.getVehicle().getCanDriverLess() == 1) {

                    tvRouteDesc.setVisibility(View.VISIBLE);
                }

                Map<String, String> map5 = new HashMap<>();
                map5.put("param1", data.getPartnerId());
                map5.put("param2", "" + data.getOrderNo());
                TrackUtil2.onEvent("AC000015", null, map5);
                break;
            // The timer was already cancelled at the top, so other statuses leave no wait counter
            // running.
            default:
                tvStatusTitle.setVisibility(View.GONE);
                tvStatusSubtitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the start and end locations field by field into two new StationAddressItem objects.
     * data and both locations must be non-null, since none of them is checked. City name is set
     * only on the start station; the end station gets none.
     */
    public static CallParams buildCallParams(AutoOrder data) {
        CallParams p = new CallParams();
        StationAddressItem st = new StationAddressItem();
        st.setAddress(data.getStartLocation().getAddress());
        st.setLng(data.getStartLocation().getLg());
        st.setLat(data.getStartLocation().getLt());
        st.setAreaId(data.getStartLocation().getAreaId());
        st.setCityCode(data.getStartLocation().getCityCode());
        st.setStationId(data.getStartLocation().getStationId());
        st.setName(data.getStartLocation().getName());
        st.setCityName(data.getCityName());
        st.setCityName(data.getCityName());
        st.setAdCode(data.getStartLocation().getDistrictCode());
        st.setAdName(data.getStartLocation().getDistrictName());
        StationAddressItem end = new StationAddressItem();
        end.setAddress(data.getEndLocation().getAddress());
        end.setLng(data.getEndLocation().getLg());
        end.setLat(data.getEndLocation().getLt());
        end.setAreaId(data.getEndLocation().getAreaId());
        end.setCityCode(data.getEndLocation().getCityCode());
        end.setStationId(data.getEndLocation().getStationId());
        end.setName(data.getEndLocation().getName());
        end.setAdCode(data.getEndLocation().getDistrictCode());
        end.setAdName(data.getEndLocation().getDistrictName());
        p.setStartStation(st);
        p.setEndStation(end);
        return p;
    }

    public static void bindCarImages(UXImageView ivCar, UXImageView ivCarEffect, AutoOrder data) {
        // With null data, both URLs stay empty. Without a vehicle, the order's car icon is used
        // and the effect image stays empty. Only the car view has a placeholder drawable.
        String carImg = "", effectImg = "";
        if (data != null) {
            if (data.getVehicle() == null) {
                carImg = data.getCarIcon();
            } else {
                carImg = data.getVehicle().getImageUrl();
                effectImg = data.getVehicle().getCarEffectUrl();
            }
        }
        ImageLoader.from(ivCar)
                .url(carImg)
                .autoPlay(true)
                .scaleType(ImageView.ScaleType.FIT_CENTER)
                .placeholder(R.drawable.ad_normal_car)
                .show();
        ImageLoader.from(ivCarEffect)
                .url(effectImg)
                .autoPlay(true)
                .scaleType(ImageView.ScaleType.FIT_CENTER)
                .show();
    }

    public static void bindPayPanels(View flStatus, View llPayDetail, View llPayBottom,
                                     AutoOrder data) {
        // All three panels are hidden first, so a biz-status change between binds never leaves an
        // earlier panel showing. With null data, all stay hidden.
        flStatus.setVisibility(View.GONE);
        llPayDetail.setVisibility(View.GONE);
        llPayBottom.setVisibility(View.GONE);
        if (data == null) {
            return;
        }
        int bizStatus = bizStatusOf(data);
        if (bizStatus == 7) {
            flStatus.setVisibility(View.VISIBLE);
            PayDetailSchumacherView schumacherView = flStatus.findViewById(R.id.pay_detail_schumacher);
            PayDetailPonyView payDetailPonyView = flStatus.findViewById(R.id.pay_detail_pony);
            if(data.getBizLine() == 77){
                schumacherView.setVisibility(View.VISIBLE);
                payDetailPonyView.setVisibility(View.GONE);
                schumacherView.queryBillInfo(data.getOrderNo());
            }else{
                schumacherView.setVisibility(View.GONE);
                payDetailPonyView.setVisibility(View.VISIBLE);
                payDetailPonyView.bindData(data);
            }
        }  else if (bizStatus == 8 || bizStatus == 9) {
            llPayDetail.setVisibility(View.VISIBLE);
            View flFreeContainer = llPayDetail.findViewById(R.id.fl_free_container);
            View rlFeeContainer = llPayDetail.findViewById(R.id.rl_fee_container);
            TextView tvRealPayMoney = llPayDetail.findViewById(R.id.tv_real_pay_money);
            TextView tvTotalDiscount = llPayDetail.findViewById(R.id.tv_total_discount);
            TextView tvBillDetail = llPayDetail.findViewById(R.id.tv_bill_detail);
            View rlOverRateFee = llPayDetail.findViewById(R.id.ll_over_rate_service_container);
            // openTrialOperation == 1 swaps the fee block for the free block. The amounts below
            // are still filled in either way.
            if (data.getOpenTrialOperation() == 1) {
                flFreeContainer.setVisibility(View.VISIBLE);
                rlFeeContainer.setVisibility(View.GONE);
            }else {
                flFreeContainer.setVisibility(View.GONE);
                rlFeeContainer.setVisibility(View.VISIBLE);
            }
            tvRealPayMoney.setText(MoneyFormatUtils.formatYuan(data.getRealPayAmount()));
            NumberFontHelper.applyNumberFont(tvRealPayMoney);
            // The discount text is always built but hidden when the amount is zero or negative.
            tvTotalDiscount.setText("共优惠" + MoneyFormatUtils.formatYuan(data.getDiscountAmount()) + "元");
            tvTotalDiscount.setVisibility(data.getDiscountAmount() <= 0 ? View.GONE : View.VISIBLE);
            rlOverRateFee.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuEvent(1));
                }
            }));
            tvBillDetail.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes to the bill URL of the order that was captured when this bind ran,
                    // not a later one.
                    Router.dispatch(data.getBillUrl());
                }
            }));

            Map<String, String> map = new HashMap<>();
            // param1 is "2" for biz status 8 and "1" for biz status 9.
            map.put("param1", bizStatus == 8 ? "2" : "1");
            map.put("param2", data.getPartnerId());
            map.put("param3", "" + data.getOrderNo());
            TrackUtil2.onEvent("AC000023", null, map);
        } else if (bizStatus == 11 || bizStatus == 12) {
            // Biz statuses 11 and 12 show the bottom bar. Its two buttons post MenuEvent 1
            // (customer service) and 2 (retry).
            llPayBottom.setVisibility(View.VISIBLE);
            View tvCancelCs = llPayBottom.findViewById(R.id.tv_cancel_cs);
            View tvRetryOrder = llPayBottom.findViewById(R.id.tv_retry_order);
            tvCancelCs.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuEvent(1));
                }
            }));
            tvRetryOrder.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuEvent(2));
                }
            }));
        }
    }

    // 状态标题样式化：让副文本使用大字号与指定字体
    private static void setStyledTitle(String mainText, String subText, int subTextColor, Typeface subTypeface, TextView tvStatusTitle) {
        // Builds a two-segment title. The main text is 18dp in a fixed dark colour, measured with
        // the title view's paint. The sub text is 24dp in the given colour and typeface, with 4dp
        // left padding and a 1dp vertical offset.
        List<TextConfig> textList = new ArrayList<>();
        textList.add(new TextConfigBuilder()
                .setText(mainText)
                .setTextSize(SizeUtil.dpToPx(18.0F))
                .setTextColor(Color.parseColor("#28282D"))
                .setTypeFace(Typeface.DEFAULT)
                .setTextPaint(tvStatusTitle.getPaint())
                .build());
        textList.add(new TextConfigBuilder()
                .setText(subText)
                .setTextSize(SizeUtil.dpToPx(24.0F))
                .setTextColor(subTextColor)
                .setTypeFace(subTypeface)
                .setLeftPadding(SizeUtil.dpToPx(4.0F))
                .setVerticalOffset(SizeUtil.dpToPx(1.0F))
                .build());
        tvStatusTitle.setText(AutoTextStyleUtils.getSpannableStringBuilder(textList));
    }

    private static void bindArrivedWaitTimer(TextView tvStatusTitle, TextView tvStatusSubtitle,
                                             OrderRoute routeData,  AutoOrder data) {
        long arriveTime = data.getArriveTime();
        // Wait time is now minus the arrival time, or zero when no arrival time is set.
        long waitMillis = arriveTime > 0 ? System.currentTimeMillis() - arriveTime : 0;
        if (routeData != null && routeData.getReRoutingTime() != 0 && routeData.getReRoutedTime() != 0) {
            // Time spent rerouting is subtracted only when both timestamps are non-zero. For
            // example, arrived 300000 ms ago minus 60000 ms of rerouting leaves 240000 ms, which
            // becomes 240 s below.
            waitMillis -= (routeData.getReRoutedTime() - routeData.getReRoutingTime());
        }

        // waitTime is compared against seconds. A limit of zero, or no start location, turns off
        // the timeout colour and text.
        long timeoutLimit = 0;
        if (data.getStartLocation() != null) {
            timeoutLimit = data.getStartLocation().getWaitTime();
        }
        // A negative wait, for example from a long reroute, is clamped to 0.
        elapsedSeconds = waitMillis > 0 ? waitMillis / 1000 : 0;
        // The timeout text replaces the arrival text only when a limit is set, it is exceeded and
        // the order has that text. bindStatusText calls this only when getArrivedText() is
        // non-null, so the chosen TitleInfo is never null.
        TitleInfo arrivedText = timeoutLimit != 0 && elapsedSeconds > timeoutLimit && data.getWaitTimeoutText() != null ?
                data.getWaitTimeoutText() : data.getArrivedText();
        // The title set here is replaced at once by the styled version below; only the subtitle
        // keeps this plain value.
        tvStatusTitle.setText(arrivedText.getText());
        tvStatusSubtitle.setText(HightLightUtils.getHighLightContent(CommonUtil.getContext(), arrivedText.getSubMap(),
                arrivedText.getSubText()));

        // The title text is fixed here. Later ticks turn the counter red once the limit passes,
        // but they never switch the text to the timeout text.
        final String title = arrivedText.getText();

        // Makes sure the new timer below is the only one running.
        cancelTimer();
        // For example, 245 s gives "04:05".
        String formatTime = formatMinutes(elapsedSeconds) + ":" + formatSeconds(elapsedSeconds);
        int textColor = Color.parseColor("#1FB44D");
        // Green until elapsed seconds pass the limit, then red. With a limit of 300, the counter
        // turns red at 301.
        if (timeoutLimit != 0 && elapsedSeconds > timeoutLimit) {
            textColor = Color.parseColor("#EB4747");
        }
        // The font is loaded from assets once per bind and reused by every tick of this timer.
        Typeface typeface = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
        // Without an arrival time, the counter segment is empty and no timer starts.
        setStyledTitle(title, arriveTime <= 0 ? "" : formatTime, textColor, typeface, tvStatusTitle);
        if (arriveTime > 0) {
            // A Long.MAX_VALUE duration with a 1 s interval makes this an open-ended ticker that
            // stops only through cancelTimer. The count grows by one per tick and does not
            // recompute from the clock.
            countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    elapsedSeconds++;
                    String time = formatMinutes(elapsedSeconds) + ":" + formatSeconds(elapsedSeconds);
                    long timeLimit = 0;
                    // The limit is read again from the order on every tick, so the colour check
                    // uses the current start location value.
                    if (data.getStartLocation() != null) {
                        timeLimit = data.getStartLocation().getWaitTime();
                    }
                    int color = Color.parseColor("#1FB44D");
                    if (timeLimit != 0 && elapsedSeconds > timeLimit) {
                        color = Color.parseColor("#EB4747");
                    }
                    setStyledTitle(title, time, color, typeface, tvStatusTitle);
                }
                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }
    }

    public static void openPoliceCallPage(AutoOrder data) {

        // Does nothing when data or its vehicle is null.
        if (data != null && data.getVehicle() != null) {
            String color = data.getVehicle().getColor() != null ? data.getVehicle().getColor() : "";
            String brand = data.getVehicle().getBrand() != null ? data.getVehicle().getBrand() : "";
            String model = data.getVehicle().getModel() != null ? data.getVehicle().getModel() : "";
            String model2 = brand + model;
            String carInfo;
            // A "•" separator is added only when both the colour and brand+model are non-empty.
            // For example, "White" and "ModelA" give "White•ModelA", while a missing colour gives
            // just "ModelA".
            if (TextUtils.isEmpty(color) || TextUtils.isEmpty(model2)) {
                carInfo = color + model2;
            } else {
                carInfo = color + "•" + model2;
            }
            //车牌号
            String vehicleNo = data.getVehicle().getVehicleNo();
            // Falls back to the vehicle id when the vehicle number is empty.
            if (android.text.TextUtils.isEmpty(vehicleNo)) {
                vehicleNo = data.getVehicle().getVehicleId();
            }
            // The order number and biz line are passed as strings, together with the vehicle
            // number and car description built above.
            SecurityUtils.openCallPolicePage(String.valueOf(data.getOrderNo()), String.valueOf(data.getBizLine()), "1", vehicleNo, carInfo);

        }
    }

    // 根据订单状态控制各视图的显隐
    public static void applyRideStateVisibility(View appbar, View llContent, View llCar, View tvRouteDesc,
                                                int orderStatus) {
        // Order statuses 2, 3 and 4 show the content and its parent, which must be a View. These
        // branches are not mirror images: the first leaves llCar and tvRouteDesc untouched.
        if (orderStatus == 3 || orderStatus == 4 || orderStatus == 2) {
            llContent.setVisibility(View.VISIBLE);
            ((View) llContent.getParent()).setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.GONE);
            llCar.setVisibility(View.GONE);
            tvRouteDesc.setVisibility(View.VISIBLE);
        }
    }

    // 绑定动态卡片并根据条件控制显示，返回是否有可显示内容
    public static boolean bindDynamicCards(View container, AutoOrder data) {
        // Only biz statuses 2, 3, 4, 5, 6 and 10 render cards. Others return false without
        // touching the views, so cards from an earlier bind stay as they were.
        if (data.getOrderBizStatus() != 2 && data.getOrderBizStatus() != 3 && data.getOrderBizStatus() != 4 &&
                data.getOrderBizStatus() != 10 && data.getOrderBizStatus() != 5 && data.getOrderBizStatus() != 6) {
            return false;
        }

        // The whole original order JSON is parsed and placed under a "data" key. The same object
        // is handed to every card.
        JSONObject rootJson = JSON.parseObject(data.getOriginalJson());
        String protocolJson = data.getDynamicProtocol();
        // Each slot is looked up in the protocol on its own. A null result means the slot is
        // closed, and its view is left as is rather than hidden.
        DynamicConditionUtils.ConditionResult topCondition = DynamicConditionUtils.findOpenCondition(protocolJson, "inservice_card_top");
        DynamicConditionUtils.ConditionResult middleCondition = DynamicConditionUtils.findOpenCondition(protocolJson, "inservice_card_middle");
        DynamicConditionUtils.ConditionResult bottomCondition = DynamicConditionUtils.findOpenCondition(protocolJson, "inservice_card_bottom");

        JSONObject containerData = new JSONObject();
        containerData.put("data", rootJson);
        boolean hasAnyCard = false;

        if (topCondition != null) {
            DynamicView dynamicTop = container.findViewById(R.id.order_detail_dy_top);
            dynamicTop.setContainerId("inservice_card_top");
            dynamicTop.render(container.getContext(), topCondition.getConditionKey(), containerData);
            hasAnyCard = true;
        }
        if (middleCondition != null) {
            DynamicView dynamicMiddle = container.findViewById(R.id.order_detail_dy_middle);
            dynamicMiddle.setContainerId("inservice_card_middle");
            dynamicMiddle.render(container.getContext(), middleCondition.getConditionKey(), containerData);
            hasAnyCard = true;
        }
        if (bottomCondition != null) {
            DynamicView dynamicBottom = container.findViewById(R.id.order_detail_dy_bottom);
            dynamicBottom.setContainerId("inservice_card_bottom");
            dynamicBottom.render(container.getContext(), bottomCondition.getConditionKey(), containerData);
            hasAnyCard = true;
        }



        // True when at least one slot was rendered.
        return hasAnyCard;
    }

    public static boolean isRetryStatus(int orderStatus) {
        // Order statuses 11, 12 and 13 count as retry statuses.
        return orderStatus == 11 || orderStatus == 12 || orderStatus == 13;
    }

    /**
     * Biz statuses 6, 7, 8 and 9 count as payment states.
     */
    public static boolean isPaymentStatus(int bizStatus) { return bizStatus == 8 || bizStatus == 7 || bizStatus == 6 || bizStatus == 9 ;}

    /**
     * Only biz status 8, the same value bindPayPanels tracks as "2".
     */
    public static boolean isTrialStatus( int bizStatus){return  bizStatus == 8 ;}

    // 订单状态（同 OrderDetailUtil）：9 车辆前往上车点，12 车辆已到达，3 行程中
    public static boolean isWaitStatus(int orderStatus) { return orderStatus == 9; }

    public static boolean isArrivedStatus(int orderStatus) { return orderStatus == 12; }

    public static boolean isServiceStatus(int orderStatus) { return orderStatus == 3; }
}
