/*
 * Builds and refreshes the info window shown above a car marker during an order. The order state
 * picks the layout in initView: states 2 and 3, or a multi-stop start, get the wait layout with
 * pickup distance and time; state 4 gets the arrived layout, which under getSchumacherEnabled()
 * also runs a one-second timer that counts the free waiting time down and then the overtime up;
 * states 5 and 10 get the driving layout with fee, remaining distance and time. The update methods
 * write text into the views initView bound, then ask the marker to show the window again.
 */
package cn.belvivo.autodrive.module.order.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class AdInfoWindowV2 {

    private static final String TAG = "LineCarMove";

    protected View infoWindowView;

    /**
     * Last state passed to initView or updateOrderState; updateWaitTime only acts when it is 4.
     */
    protected int orderState;

    protected TextView tvDrivingFree;
    private View rlFeeContainer;
    private View centerLine;
    private TextView tvServiceTimeAndDistance;
    private TextView tvFreeName;
    private CaocaoMarker carMarker;
    protected Context context;
    private TextView tvWaitTimeAndDistance;
    /**
     * Seconds elapsed since the car arrived, seeded by updateWaitTime and incremented by one on
     * each timer tick.
     */
    private long startTime;
    /**
     * Free waiting time in seconds, replaced by the start location's wait time in updateWaitTime;
     * a value of 0 keeps the timer out of the overtime branch.
     */
    private long freeDuringTime = 5 * 60L; // 默认免费时间5分钟
    private CountDownTimer countDownTimer;
    private TextView tvExtTitle;
    private TextView tvExtSubTitle;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private static final String D_DIN_BOLD = "fonts/D-DIN-Bold.ttf";
    /**
     * Last time and mileage given to updateTimeAndMileage, both -1 when its status flag was false.
     */
    private long timeText;
    private float distanceText;
    private LineCarMoveHelper lineCarMoveHelper;

    public AdInfoWindowV2(CaocaoMarker carMarker, Context context, LineCarMoveHelper lineCarMoveHelper) {
        this.carMarker = carMarker;
        this.context = context;
        this.lineCarMoveHelper = lineCarMoveHelper;
    }

    /**
     * Re-shows the window so the marker picks up the changed text; skipped when there is no marker
     * or the helper reports isReFill as false.
     */
    private void updateInfoWindow() {
        if (carMarker != null && lineCarMoveHelper.isReFill()) {
            Logger3.i(TAG, "carMarker.showInfoWindow()");
            carMarker.showInfoWindow();
        } else {
            Logger3.i(TAG, "updateInfoWindow carMarker is null");
        }
    }


    /**
     * Divides the amount by 100 and formats it with two decimals, e.g. 1234 -> "12.34" and 5 ->
     * "0.05"; any exception yields "0.00".
     */
    protected String changeF2Y(long amount) {
        try {
            BigDecimal bigDecimal = BigDecimal.valueOf(amount);
            BigDecimal bigDecimal1 = new BigDecimal(100);
            BigDecimal divide = bigDecimal.divide(bigDecimal1);
            return String.format(Locale.CHINA, "%.2f", divide);
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * Stops the wait timer so it no longer writes to the views after teardown.
     */
    public void destroy() {
        isDestroy = true;
        stopWaitTime();
    }

    /**
     * Stops the timer before hiding; if stopping throws, the marker's window is still hidden
     * before returning.
     */
    public void hideInfoWindow() {

        try {
            stopWaitTime();
        } catch (Throwable e) {
            if (carMarker != null) {
                carMarker.hideInfoWindow();
            }
            return;
        }

        if (carMarker == null) {
            return;
        }
        carMarker.hideInfoWindow();
    }

    protected boolean isDestroy;

    protected static final int MAX_COUNT_TIME = (100 * 60) - 1;

    /**
     * Whole minutes of a second count, zero-padded to two digits: 3725 -> "62", 65 -> "01"; counts
     * of 6000 or more give three digits.
     */
    protected String getCurrentMinute(long mCountTime) {
        String currentMinute = "";
        long minute = mCountTime / 60;
        if (minute < 10) {
            currentMinute = "0" + minute;
        } else {
            currentMinute = "" + minute;
        }
        return currentMinute;
    }

    /**
     * Seconds left over within the minute, zero-padded: 3725 -> "05", 59 -> "59".
     */
    protected String getCurrentSecond(long mCountTime) {
        String currentSecond = "";
        long second = mCountTime % 60;
        if (second < 10) {
            currentSecond = "0" + second;
        } else {
            currentSecond = "" + second;
        }
        return currentSecond;
    }

    public float getDistanceText() {
        return distanceText;
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }

    public long getTimeText() {
        return timeText;
    }

    /**
     * Formats a second count as mm:ss, e.g. 125 -> "02:05".
     */
    protected String getWaitTimeText(long mCountTime) {
        String text = "";
        text += getCurrentMinute(mCountTime);

        text += ":";
        text += getCurrentSecond(mCountTime);
        return text;
    }

    /**
     * Inflates a new layout for the state and binds its views; states not matched here leave the
     * current view and fields as they were. In state 4 under getSchumacherEnabled() the layout is
     * inflated only once, since tvExtTitle is then non-null, and the timer starts only if none is
     * running, so repeated calls keep counting on the same view.
     */
    protected void initView(int orderState, boolean mutiStopStartTaxi) {
        this.orderState = orderState;
        Logger3.i(TAG, "initView orderState:" + this.orderState);
        if (orderState == 2 || orderState == 3 || mutiStopStartTaxi) {// 设置已达等待中等待事件ui
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.ad_sctx_wait_info_window, null);
            tvWaitTimeAndDistance = infoWindowView.findViewById(R.id.tv_time_distance);
        } else if (orderState == 4) {
            if (ConfirmPageRouter.getSchumacherEnabled()) {
                if (tvExtTitle == null) {
                    infoWindowView = LayoutInflater.from(context).inflate(R.layout.ad_sctx_arrived_info_window_schumacher, null);
                    tvExtTitle = infoWindowView.findViewById(R.id.tv_ext_title);
                    tvExtSubTitle = infoWindowView.findViewById(R.id.tv_ext_sub_title);
                    tvTitle = infoWindowView.findViewById(R.id.tv_title);
                    tvSubTitle = infoWindowView.findViewById(R.id.tv_sub_title);
                }
                startWaitTime();
            } else {
                // This layout binds no text views, so updateTimeAndMileage must not write
                // tvWaitTimeAndDistance in state 4 unless the wait layout was chosen.
                infoWindowView = LayoutInflater.from(context).inflate(R.layout.ad_sctx_arrived_info_window, null);
            }
        } else if (orderState == 5 || orderState == 10) {
            // Leaving the waiting phase, the countdown is stopped before the driving layout
            // replaces the view.
            stopWaitTime();
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.ad_sctx_driving_info_window, null);
            tvDrivingFree = infoWindowView.findViewById(R.id.tv_driving_free);
            rlFeeContainer = infoWindowView.findViewById(R.id.rl_fee_container);
            centerLine = infoWindowView.findViewById(R.id.view_center_line);
            tvServiceTimeAndDistance = infoWindowView.findViewById(R.id.tv_time_distance);
            tvFreeName = infoWindowView.findViewById(R.id.tv_free_name);
        }
    }

    /**
     * Runs at most one timer; Long.MAX_VALUE as the total keeps it ticking every second until
     * stopWaitTime cancels it. Each tick writes to the four views bound in the
     * getSchumacherEnabled() branch of initView.
     */
    protected void startWaitTime() {
        if (countDownTimer != null) {
            return;
        }

        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {

            @Override

            public void onTick(long millisUntilFinished) {
                startTime++;
                long timeDiff;

                String timeTitle;

                String subTitle;

                int timeColor;
                int subTitleColor;
                // Past the free time the label shows overtime in orange, e.g. free 300 and
                // startTime 310 -> "00:10"; otherwise it shows the free time left in green, e.g.
                // startTime 290 -> "00:10", never below 00:00.
                if (freeDuringTime != 0 && startTime > freeDuringTime) {
                    timeDiff = startTime - freeDuringTime;
                    timeTitle = "订单将被取消";
                    subTitle = "已超时";
                    timeColor = 0xFFF08C00;
                    subTitleColor = 0xFFF08C00;
                } else {
                    timeDiff = Math.max(0L, freeDuringTime - startTime);
                    timeTitle = "倒计时结束将取消订单";
                    subTitle = "倒计时";
                    timeColor = 0xFF22C655;
                    subTitleColor = 0xFF696970;
                }
                String timeFormatText = getCurrentMinute(timeDiff) + ":" + getCurrentSecond(timeDiff);
                tvExtTitle.setText(timeFormatText);
                tvExtTitle.setTextColor(timeColor);
                tvExtSubTitle.setText(subTitle);
                tvExtSubTitle.setTextColor(subTitleColor);
                tvSubTitle.setText(timeTitle);

            }

            @Override

            public void onFinish() {


            }

        };

        countDownTimer.start();
    }


    /**
     * Nulling the field lets a later startWaitTime create a fresh timer.
     */
    protected void stopWaitTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Needs the driving layout bound by initView for state 5 or 10. A negative value hides the fee
     * and its divider, zero shows a placeholder, and a positive value is formatted by changeF2Y in
     * the D-DIN bold font; a failed font load keeps the old typeface but still sets the text.
     */
    protected void updateDrivingFee(long secondValue, String exDescText) {
        if (secondValue < 0) {
            tvDrivingFree.setText("");
            centerLine.setVisibility(View.GONE);
            rlFeeContainer.setVisibility(View.GONE);
        } else if (secondValue == 0) {
            tvDrivingFree.setText("-.-");
            tvFreeName.setText(exDescText);

        } else {
            try{
                Typeface fromAsset = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), D_DIN_BOLD);
                tvDrivingFree.setTypeface(fromAsset);
            }catch (Exception e){
                e.printStackTrace();
            }
            tvDrivingFree.setText(changeF2Y(secondValue));
            tvFreeName.setText(exDescText);
        }

        updateInfoWindow();

    }

    /**
     * A null marker is ignored so the previous one stays in use.
     */
    public void updateMarker(CaocaoMarker carMarker) {

        if (carMarker == null) {
            return;
        }
        this.carMarker = carMarker;
    }

    /**
     * Rebuilds the view only when the state changes; leaving state 4 stops the wait timer first,
     * and the multi-stop flag is passed as false.
     */
    public void updateOrderState(int orderStatus) {
        if (this.orderState != orderStatus) {
            this.orderState = orderStatus;
            if (orderStatus != 4) {
                stopWaitTime();
            }
            initView(orderStatus, false);
        } else {
            Logger3.i(TAG, "updateOrderState same:" + orderStatus);
        }
    }

    /**
     * A false status turns both values into -1, which renders as "--". initView runs on every
     * call, so the text goes onto the layout for the given state.
     */
    public void updateTimeAndMileage(boolean status, long secondTime, float mileage, int orderStatus, boolean mutiStopStartTaxi) {
        if (!status) {
            secondTime = -1;
            mileage = -1;
        }
        Logger3.i(TAG, "updateTimeAndMileage secondTime:" + secondTime + " mileage:" + mileage);
        initView(orderStatus, mutiStopStartTaxi);
        timeText = secondTime;
        distanceText = mileage;
        String timeValue;
        String distanceValue;
        if (secondTime < 0) {
            timeValue = "--";
        } else {
            // Whole minutes, with under a minute shown as 1: 45 -> "1", 150 -> "2".
            timeValue = String.valueOf(secondTime / 60);
            if (TextUtils.equals(timeValue, "0")) {
                timeValue = "1";
            }
        }
        // m 转 k m
        distanceValue = String.format(Locale.CHINA, "%.1f", mileage / 1000);
        // The format above runs first, so -1 would otherwise show as "-0.0".
        if (mileage < 0) {
            distanceValue = "--";
        }
        // 距离很近时仍然显示数字，显示为 0.0 或 0.1，单位为公里
        if (!(mileage < 0)) {
            // Overrides the rounded value for short distances: 5 m -> "0.0", 50 m -> "0.1", while
            // 1234 m keeps "1.2".
            if (mileage < 10) {
                distanceValue = "0.0";
            } else if (mileage < 100) {
                distanceValue = "0.1";
            }
        }
        Logger3.i(TAG, "updateTimeAndMileage time:" + timeValue + " distance:" + distanceValue);
        // 到达 等待中 出发路上 展示的是接驾时间和距离，其余展示剩余多少公里 多少分钟
        if (orderStatus == 3 || orderStatus == 4 || orderStatus == 2) { //到达 等待中 出发路上
            // Each token in the template is replaced by its text in the D-DIN bold font, green,
            // size 15.
            HashMap<String, JSONObject> keyHightLightMap = new HashMap<>();
            JSONObject distanceHighLight = new JSONObject();
            JSONObject timeHighLight = new JSONObject();
            distanceHighLight.put("fontFamily", "D-DIN-Bold");
            distanceHighLight.put("color", "#1CAD49");
            distanceHighLight.put("fontSize", "15");
            distanceHighLight.put("text", distanceValue);
            timeHighLight.put("fontFamily", "D-DIN-Bold");
            timeHighLight.put("color", "#1CAD49");
            timeHighLight.put("fontSize", "15");
            timeHighLight.put("text", timeValue);
            keyHightLightMap.put("#{distance}", distanceHighLight);
            keyHightLightMap.put("#{time}", timeHighLight);
            CharSequence highLightContent = HightLightUtils.getHighLightContent(CommonUtil.getContext(), keyHightLightMap, "距您 #{distance} 公里 #{time} 分钟");
            // In state 4 the arrived layout is showing unless the multi-stop flag chose the wait
            // layout, so the wait text view is written only then.
            if (orderStatus != 4 || mutiStopStartTaxi) {
                tvWaitTimeAndDistance.setText(highLightContent);
            }
        } else {
            // Every state other than 2, 3 and 4 takes this branch and writes the
            // remaining-distance text into the driving layout's view.
            HashMap<String, JSONObject> keyHightLightMap = new HashMap<>();
            JSONObject distanceHighLight = new JSONObject();
            JSONObject timeHighLight = new JSONObject();
            distanceHighLight.put("fontFamily", "D-DIN-Bold");
            distanceHighLight.put("color", "#1CAD49");
            distanceHighLight.put("fontSize", "15");
            distanceHighLight.put("text", distanceValue);
            timeHighLight.put("fontFamily", "D-DIN-Bold");
            timeHighLight.put("color", "#1CAD49");
            timeHighLight.put("fontSize", "15");
            timeHighLight.put("text", timeValue);
            keyHightLightMap.put("#{distance}", distanceHighLight);
            keyHightLightMap.put("#{time}", timeHighLight);
            CharSequence highLightContent = HightLightUtils.getHighLightContent(CommonUtil.getContext(), keyHightLightMap, "剩余 #{distance} 公里 #{time} 分钟");
            tvServiceTimeAndDistance.setText(highLightContent);
        }
        updateInfoWindow();
    }

    /**
     * Only in state 4: turns the order's arrive time in milliseconds into elapsed seconds, e.g.
     * arrived 125000 ms ago -> startTime 125, which with 300 free seconds shows 02:55. A
     * non-positive arrive time counts as 0 elapsed. Resetting startTime also re-syncs a running
     * timer, since each tick reads the field.
     */
    public void updateWaitTime(OrderRoute routeInfo, AutoOrder order) {

        Logger3.i(TAG, "updateWaitTime:" + orderState);
        if (orderState == 4) {
            long arriveMillis = order.getArriveTime();

            long timeDiff = arriveMillis > 0 ? System.currentTimeMillis() - arriveMillis : 0;
            if (order.getStartLocation() != null) {
                freeDuringTime = order.getStartLocation().getWaitTime();
            }
            startTime = timeDiff > 0 ? timeDiff / 1000 : 0;
            initView(orderState, false);
            updateInfoWindow();
        }
    }
}
