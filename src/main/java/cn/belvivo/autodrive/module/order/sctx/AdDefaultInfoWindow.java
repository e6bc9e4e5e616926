/*
 * Shows an info panel over the route map that changes with the order state. updateOrderState
 * inflates one of three layouts for states 1, 2 and 3 and binds that layout's text views. The
 * update methods then write times, distances, wait tips and fees into whichever views the current
 * state bound, and call carBehavior.refreshView after each write. State 2 also runs a one-second
 * timer on the handler that counts wattTime up and redraws the wait clock. init must run before
 * any state change, because initView needs the context and every update needs carBehavior.
 */
package cn.belvivo.autodrive.module.order.sctx;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.driver.OrderInfo2;
import belvivo.sdk.sctx.infowindow.InfoWindow;

import cn.belvivo.autodrive.R;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 随订单状态切换的信息浮层
 */

public class AdDefaultInfoWindow implements InfoWindow {
    /**
     * Cap for the wait counter in seconds: getWaitTimeText(5999) gives 5999/60 = 99 and 5999 % 60
     * = 59, so the clock stops at "99:59" and never needs three minute digits.
     */
    protected static final int MAX_COUNT_TIME = 5999;
    protected Context context;
    protected View infoWindowView;
    protected TextView tvRemainingTime;
    protected TextView tvRemainingDistance;
    protected TextView tvWaitTime;
    protected TextView tvWaitFree;
    protected TextView tvDrivingFree;
    protected boolean isDestroy;
    /**
     * Created without a Looper argument, so timer runs happen on the looper of the thread that
     * constructs this object, and they write views from there.
     */
    protected Handler handler = new Handler();
    protected SctxHost carBehavior;
    protected int orderState;
    /**
     * Elapsed wait in seconds, shared by the timer task and updateWaitTime. Starting the timer
     * does not reset it, so counting continues from the last value unless updateWaitTime sets a
     * new one.
     */
    protected long wattTime;
    protected OrderInfo2 sctxUpdateCallback;

    /**
     * Adds one second per run and reposts itself a second later. Once the count reaches
     * MAX_COUNT_TIME it shows the cap and stops reposting; after destroy it also stops reposting.
     */
    protected Runnable waitTimerTask = new Runnable() {
        @Override
        public void run() {
            wattTime++;
            if (wattTime >= MAX_COUNT_TIME) {
                tvWaitTime.setText(getWaitTimeText(MAX_COUNT_TIME));
                carBehavior.refreshView();
            } else {
                tvWaitTime.setText(getWaitTimeText(wattTime));
                carBehavior.refreshView();
                if (!isDestroy) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Last raw values passed to updateTimeAndMileage, kept for the getters even in states that
     * draw nothing.
     */
    private long timeText;
    private float distanceText;

    @Override
    public void init(Context context, SctxHost carBehavior, SctxConfig config) {
        this.context = context;
        this.carBehavior = carBehavior;
        sctxUpdateCallback = config.getEventListener();
    }

    /**
     * Each handled state replaces infoWindowView and binds only its own views. Any state other
     * than 1, 2 or 3 leaves the previous view and bindings in place.
     */
    protected void initView() {
        if (this.orderState == 1) {
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_wait_info_window, null);
            tvRemainingTime = (TextView) infoWindowView.findViewById(R.id.tv_arrive_time);
            tvRemainingDistance = (TextView) infoWindowView.findViewById(R.id.tv_kilometer);
        } else if (this.orderState == 2) {
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_arrived_info_window, null);
            tvWaitTime = (TextView) infoWindowView.findViewById(R.id.tv_wait_time);
            tvWaitFree = (TextView) infoWindowView.findViewById(R.id.tv_wait_free);
            startWaitTime();
        } else if (this.orderState == 3) {
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_driving_info_window, null);
            tvDrivingFree = (TextView) infoWindowView.findViewById(R.id.tv_driving_free);
            tvRemainingTime = (TextView) infoWindowView.findViewById(R.id.tv_time);
            tvRemainingDistance = (TextView) infoWindowView.findViewById(R.id.tv_distance);
        }
    }

    /**
     * Formats seconds as mm:ss; for example, 65 gives "01" + ":" + "05".
     */
    protected String getWaitTimeText(long time) {
        return getCurrentMinute(time) + ":" + getCurrentSecond(time);
    }

    protected String getCurrentMinute(long time) {
        String txt;
        long leftMinute = time / 60;
        txt = leftMinute + "";
        if (leftMinute < 10) {
            txt = "0" + txt;
        }
        return txt;
    }

    protected String getCurrentSecond(long time) {
        String txt;
        long leftSecond = time % 60;
        txt = leftSecond + "";
        if (leftSecond < 10) {
            txt = "0" + txt;
        }
        return txt;
    }

    /**
     * Removing any pending run first keeps a single timer chain, and the first tick comes one
     * second later.
     */
    protected void startWaitTime() {
        stopWaitTime();
        handler.postDelayed(waitTimerTask, 1000L);
    }


    protected void stopWaitTime() {
        handler.removeCallbacks(waitTimerTask);
    }

    @Override
    public void setMotionDisplay(boolean makeMotion) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public View getInfoWindowView() {
        return infoWindowView;
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    @Override
    public void destroy() {
        isDestroy = true;
        stopWaitTime();
    }

    @Override
    public void setDrivingTimeText(String time) {

    }

    @Override
    public void setDrivingDistanceText(String distance) {

    }

    @Override
    public void updateOrderState(int state) {
        // Only a real change rebuilds the view, so repeated calls with the same state keep the
        // running timer and the bound views.
        if (orderState != state) {
            this.orderState = state;
            // Leaving the wait state for any other state must stop the timer, because its task
            // writes to tvWaitTime.
            if(orderState != 2) {
                stopWaitTime();
            }
            initView();
        }
    }

    @Override
    public void updateTimeAndMileage(long time, float mileage) {
        this.timeText = time;
        this.distanceText = mileage;
        // Time is treated as seconds, and anything under one minute still shows "1": 45 gives "1"
        // and 125 gives "2". Mileage is divided by 1000, so 1500 becomes "1.5".
        long minutes = time / 60;
        String minuteText;
        if (minutes == 0) {
            minuteText = "1";
        } else {
            minuteText = String.valueOf(minutes);
        }
        String mileText = String.format(Locale.CHINA, "%.1f", mileage / 1000);
        // State 1 shows bare numbers. State 3 uses the formatted strings. Other states have no
        // remaining-time fields bound by initView, so nothing is written.
        if (this.orderState == 1) {
            tvRemainingTime.setText(minuteText);
            tvRemainingDistance.setText(mileText);
        } else if (this.orderState == 3) {
            tvRemainingTime.setText(context.getString(R.string.ad_sctx_min_arrived, minuteText));
            tvRemainingDistance.setText(context.getString(R.string.ad_sctx_to_end, mileText));
        }
        carBehavior.refreshView();
    }

    @Override
    public void updateWaitTime(long time) {
        if (orderState == 2) {
            // Input is milliseconds: 90500 becomes 90 seconds and shows "01:30", and values above
            // the cap are clamped. Writing wattTime also moves a running timer, which keeps
            // counting from here.
            long waitTime = time / 1000;
            if (waitTime > MAX_COUNT_TIME) {
                waitTime = MAX_COUNT_TIME;
            }
            wattTime = waitTime;
            tvWaitTime.setText(getWaitTimeText(wattTime));
            carBehavior.refreshView();
        }
    }

    /**
     * Pulls tips or the fee from the event listener stored in init; every state except 2 and 3
     * does nothing.
     */
    @Override
    public void update() {
        if (orderState == 2) {
            updateWaitFreeTips();
        } else if (orderState == 3) {
            updateDrivingFee();
        }
    }

    /**
     * Divides by 100 and keeps two decimals, so 1234 gives "12.34". Any exception falls back to
     * "0.00".
     */
    protected String changeF2Y(long money) {
        try {
            return String.format(Locale.CHINA, "%.2f", (BigDecimal.valueOf(money).divide(new BigDecimal(100))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    public float getDistanceText() {
        return distanceText;
    }

    public long getTimeText() {
        return timeText;
    }

    protected void updateWaitFreeTips() {
        String waitFreeTips = "";
        if (sctxUpdateCallback != null) {
            waitFreeTips = sctxUpdateCallback.getWaitFreeTips();
        }
        // Null or empty tips hide the view with GONE, so the hidden view takes no space in the
        // layout.
        if (!TextUtils.isEmpty(waitFreeTips)) {
            tvWaitFree.setVisibility(View.VISIBLE);
            tvWaitFree.setText(waitFreeTips);
            carBehavior.refreshView();
        } else {
            tvWaitFree.setVisibility(View.GONE);
            carBehavior.refreshView();
        }
    }

    protected void updateDrivingFee() {
        long fee = 0;
        if (sctxUpdateCallback != null) {
            fee = sctxUpdateCallback.getDrivingFee();
        }
        tvDrivingFree.setText(changeF2Y(fee));
        carBehavior.refreshView();
    }
}
