/*
 * Builds and updates the map info window for an order, swapping layouts by integer order state.
 * updateOrderState inflates one layout for each of states 1, 2 and 3, and for state 2 it starts a
 * one-second wait timer on a Handler. update, updateTimeAndMileage and updateWaitTime then fill in
 * that layout's text views and ask the host to refresh. init must run before any state is set,
 * because inflation reads the context and the format strings it loads. destroy stops the timer and
 * resets the state, so the next state change inflates again.
 */
package belvivo.sdk.sctx.infowindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.driver.OrderInfo2;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.route.component.SctxHost;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Locale;

public  class BaseInfoWindow implements InfoWindow {

    protected View infoView;
    protected TextView timeView;
    protected TextView distanceView;
    protected int orderState;
    /**
     * Seconds counted by the wait timer; updateWaitTime overwrites it, so the ticks continue from
     * the synced value.
     */
    protected long waitSeconds;
    protected Context context;
    protected SctxHost host;
    /**
     * Created with the constructing thread's looper, so every wait-timer tick runs on that thread.
     */
    protected Handler handler = new Handler();
    /**
     * 是否停止计时
     */
    protected boolean stopped;
    protected OrderInfo2 orderInfo;

    protected TextView waitTimeView;
    protected TextView waitFreeView;
    protected TextView drivingFeeView;

    /**
     * Last driving values seen in state 3, kept so a new time or distance pattern can be reapplied
     * without fresh data.
     */
    protected long drivingTime;
    protected float drivingDistance;

    /**
     * MessageFormat patterns filled with one argument; defaults come from string resources in
     * init, and the setters can replace them.
     */
    protected String timeFormat;

    protected String distanceFormat;
    /**
     * Inflated lazily and reused whenever the config hides the trip trail.
     */
    private View emptyView;
    private SctxConfig config;


    /**
     * Ticks once a second: it increments waitSeconds, shows it, and reposts itself unless stopped.
     * On reaching 5999 it shows the cap and stops reposting, so the timer ends by itself.
     */
    protected Runnable waitTimer = new Runnable() {
        @Override
        public void run() {

            // 最多计时 99:59
            if (++waitSeconds >= 5999) {
                waitTimeView.setText(formatDuration(5999));
                host.refreshView();
                return;
            }

            waitTimeView.setText(formatDuration(waitSeconds));
            host.refreshView();

            if (!stopped) {
                handler.postDelayed(waitTimer, 1000);
            }
        }
    };


    /**
     * Whole minutes, zero-padded to two digits: 65 seconds gives "01". The 5999 cap keeps this to
     * two digits.
     */
    protected String formatMinutes(long secondsSpace) {
        long minuntes = secondsSpace / 60;
        return minuntes < 10 ? "0" + minuntes : "" + minuntes;
    }

    /**
     * Remainder seconds padded to two digits: 65 gives "05".
     */
    protected String formatSeconds(long secondsSpace) {
        long seconds = secondsSpace % 60;
        return seconds < 10 ? "0" + seconds : "" + seconds;
    }

    /**
     * Joins the two parts as mm:ss, so 65 becomes 01:05 and 5999 becomes 99:59.
     */
    protected String formatDuration(long secondsSpace) {
        return formatMinutes(secondsSpace) + ":" + formatSeconds(secondsSpace);
    }

    @Override
    public void destroy() {
        // Setting stopped keeps a tick that is already running from reposting. Zeroing orderState
        // makes the next updateOrderState with any nonzero state inflate again.
        stopped = true;
        orderState = 0;
        stopWaitTimer();
    }

    /**
     * 初始化信息窗口
     */
    protected void inflateInfoView() {
        // Each state builds a new view and looks up only its own text views, so fields from an
        // earlier layout keep pointing at the old view. States other than 1, 2 or 3 inflate
        // nothing and keep the previous infoView.
        if (orderState == 1) {
            infoView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_wait_info_window, null);
            timeView = (TextView) infoView.findViewById(R.id.tv_arrive_time);
            distanceView = (TextView) infoView.findViewById(R.id.tv_kilometer);

        } else if (orderState == 2) {
            infoView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_arrived_info_window, null);
            waitTimeView = (TextView) infoView.findViewById(R.id.tv_wait_time);
            waitFreeView = (TextView) infoView.findViewById(R.id.tv_wait_free);
            // Counting resumes from the current waitSeconds; nothing here resets it to zero.
            startWaitTimer();
        } else if (orderState == 3) {
            infoView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_driving_info_window, null);
            drivingFeeView = (TextView) infoView.findViewById(R.id.tv_driving_free);
            timeView = (TextView) infoView.findViewById(R.id.tv_time);
            distanceView = (TextView) infoView.findViewById(R.id.tv_distance);
            // Placeholder text shown until the first time and distance arrive.
            timeView.setText(MessageFormat.format(timeFormat, "-.-"));
            distanceView.setText(MessageFormat.format(distanceFormat, "-.-"));

        }
    }

    protected void startWaitTimer() {
        // Removing first leaves a single pending tick, so repeated starts never double the tick
        // rate.
        stopWaitTimer();
        handler.postDelayed(waitTimer, 1000);
    }

    protected void stopWaitTimer() {
        handler.removeCallbacks(waitTimer);
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    @Override
    public View getInfoWindowView() {
        // A null config shows the state layout; only a config with the trip trail turned off
        // substitutes the empty view. infoView is null until a state is set.
        if(config != null && !config.isShowTripTrail()){
            if(emptyView == null){
                emptyView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_empty_info_window, null);
            }
            return emptyView;
        }
        return infoView;
    }

    @Override
    public void setMotionDisplay(boolean moving) {
    }

    @Override
    public void setVisible(boolean visible) {

    }

    protected String formatFee(long fee) {
        String feeText = null;
        try {
            // The fee is in hundredths: 1234 becomes 12.34 and 5 becomes 0.05. On any exception
            // the text falls back to 0.00.
            feeText = String.format(Locale.CHINA, "%.2f", BigDecimal.valueOf(fee).divide(new BigDecimal(100)));
        } catch (Exception e) {
            e.printStackTrace();
            feeText = "0.00";
        }
        return feeText;
    }

    protected void updateDrivingView() {
        long fee = 0;

        // With no order info the fee shows 0.00. drivingFeeView exists only after state 3
        // inflation, which is the only state in which update calls this method.
        if (orderInfo != null) {
            fee = orderInfo.getDrivingFee();
        }
        drivingFeeView.setText(formatFee(fee));
        host.refreshView();
    }

    protected void updateArrivedView() {
        String waitFree = "";
        if (orderInfo != null) {
            waitFree = orderInfo.getWaitFreeTips();
        }
        // Empty or null tips hide the view rather than showing blank text, and the host refreshes
        // in both branches.
        if (!TextUtils.isEmpty(waitFree)) {
            waitFreeView.setVisibility(View.VISIBLE);
            waitFreeView.setText(waitFree);
            host.refreshView();
        } else {
            waitFreeView.setVisibility(View.GONE);
            host.refreshView();
        }
    }

    @Override
    public void init(final Context context, final SctxHost manager, SctxConfig config) {
        this.context = context;
        this.host = manager;
        this.config = config;
        // Fee and wait tips are read from the config's event listener each time update runs.
        this.orderInfo = config.getEventListener();
        timeFormat = context.getString(R.string.sdk_sctx_def_time_text);
        distanceFormat = context.getString(R.string.sdk_sctx_def_distance_text);
        stopped = false;
    }

    @Override
    public void setDrivingDistanceText(String distanceText) {
        distanceFormat = distanceText;
        // Reapplies the new pattern to the stored distance at once, but only while the driving
        // layout is showing.
        if (orderState == 3 && distanceView != null) {
            String distanceKm = DisplayUtils.formatDistance(drivingDistance);
            if (distanceView != null) {
                distanceView.setText(MessageFormat.format(distanceFormat, distanceKm));
            }
        }
    }

    @Override
    public void setDrivingTimeText(String timeText) {
        timeFormat = timeText;
        if (orderState == 3 && timeView != null) {
            // Divides by 60 and truncates, showing 0 as 1: 150 gives 2 and 59 gives 1.
            String timeM = drivingTime / 60 == 0 ? "1" : String.valueOf(drivingTime / 60);
            if (timeView != null) {
                timeView.setText(MessageFormat.format(timeFormat, timeM));
            }
        }
    }

    @Override
    public void update() {
        // States 2 and 3 pull fresh order data before refreshing; other states only refresh.
        if (orderState == 2) {
            updateArrivedView();
        } else if (orderState == 3) {
            updateDrivingView();
        } else {
            host.refreshView();
        }
    }

    @Override
    public void updateOrderState(int state) {
        // stopped is cleared even when the state is unchanged, which lets the timer repost again.
        // An unchanged state then returns early, so its view and running timer are kept.
        stopped = false;
        if (orderState == state) {
            return;
        }
        orderState = state;
        if (state != 2) { //行驶中停止等待计时
            stopWaitTimer();
        }
        inflateInfoView(); //每一个状态，初始化View
    }

    @Override
    public void updateTimeAndMileage(long minute, float kilometer) {
        String timeM;
        // Uses the same rounding as setDrivingTimeText: minute / 60 truncated, with zero shown as
        // 1.
        timeM = minute / 60 == 0 ? "1" : String.valueOf(minute / 60);
        String distanceKm = DisplayUtils.formatDistance(kilometer);
        // Only state 3 stores the values and wraps them in the patterns. Other states write the
        // bare numbers into whatever time and distance views the current layout has.
        if (orderState == 3) {
            drivingTime = minute;
            drivingDistance = kilometer;
            if (timeView != null) {
                timeView.setText(MessageFormat.format(timeFormat, timeM));
            }
            if (distanceView != null) {
                distanceView.setText(MessageFormat.format(distanceFormat, distanceKm));
            }
        } else {
            if (timeView != null) {
                timeView.setText(timeM);
            }
            if (distanceView != null) {
                distanceView.setText(distanceKm);
            }
        }
        host.refreshView();
    }

    @Override
    public void updateWaitTime(long waitMillis) {
        // Ignored outside state 2, which is the only state where waitTimeView exists. For example,
        // 125000 ms gives 125 seconds and shows 02:05.
        if (orderState == 2) {
            long waitSeconds = waitMillis / 1000;
            if (waitSeconds > 5999) { //最多 99:59
                waitSeconds = 5999;
            }
            this.waitSeconds = waitSeconds;
            waitTimeView.setText(formatDuration(waitSeconds));
            host.refreshView();
        }
    }

}
