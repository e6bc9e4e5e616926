/*
 * Builds and refreshes an info window for a ride order, choosing its layout by order state: 1
 * shows arrival time and distance, 2 shows a wait counter that ticks each second plus an optional
 * tip, and 3 shows the fee, trip time and distance. The host calls init first, then
 * updateOrderState, which re-inflates the view on each real state change. After that, update,
 * updateTimeAndMileage and updateWaitTime write data into the current views and ask the SctxHost
 * to redraw. The wait counter is a Runnable reposted on the shared Handler, and destroy stops it
 * and resets the state to 0.
 */
package cn.belvivo.zytaxi.view.infowindow;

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
import belvivo.sdk.sctx.utils.DisplayUtils;

import cn.belvivo.zytaxi.R;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * 信息窗口基类
 */

public class BaseInfoWindow implements InfoWindow {
    protected Context context;
    /***************************  每次切换订单状态:后修改 *******************************/
    protected View view;
    protected SctxHost callback;
    /*************************** 到达信息窗口===============================================*********************************/
    protected TextView waitTimeView; // 等待计费的时间View
    protected TextView waitFreeView; // 等待提示语
    /*************************** 应答信息窗口===============================================*********************************/
    protected TextView timeView; // 时间View(应答与行驶中共用)
    protected TextView distanceView; // 距离View(应答与行驶中共用)
    /*************************** 行驶中信息窗口===============================================*********************************/
    protected TextView drivingFreeView; // 行驶值计费金额View
    protected TextView drivingUnitView; // 行驶值计费单位
    /*************************** 计时与行程数据===============================================*********************************/
    protected long waitSeconds; // 等待计费时间(单位:秒)
    /**
     * Both templates are MessageFormat patterns whose first argument takes the value. init loads
     * them from string resources, and the setters can replace them.
     */
    protected String drivingTimeText;      // 行驶时间文本模板
    protected String drivingDistanceText;  // 行驶距离文本模板
    /**
     * Stored only while in state 3, so the text setters can re-render with a new template.
     */
    protected long drivingDuration;   // 行驶时间
    protected float drivingMileage;      // 行驶里程
    /**
     * Stops the ticker from reposting itself; init and updateOrderState set it back to false.
     */
    protected boolean destroyed; // 是否已销毁
    /**
     * 1 is accepted, 2 is arrived, 3 is driving, and 0 is set by destroy; any other value inflates
     * no layout.
     */
    protected int orderState; // 订单状态控制显示和隐藏
    protected OrderInfo2 orderInfo; // 订单信息
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a thread with a Looper.
     */
    protected Handler handler = new Handler();
    /** 计费模式 1-实时计费 其他-打表计费 **/
    private int feeMode = 1;

    /**
     * 等待计费定时任务
     */
    protected Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Each run adds one second. At 5999 it shows 99:59 and does not repost, so counting
            // stops there; below that it reposts every 1000 ms unless destroyed.
            waitSeconds += 1;
            if (waitSeconds >= 5999) {
                waitTimeView.setText(formatDuration(5999));
                callback.refreshView();
            } else {
                waitTimeView.setText(formatDuration(waitSeconds));
                callback.refreshView();
                if (!destroyed) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    protected String formatPrice(long fen) {
        String price;
        try {
            // Dividing by 100 always terminates, so the BigDecimal division is exact: 1234 fen
            // becomes 12.34 and is formatted as "12.34". Locale.CHINA keeps '.' as the decimal
            // separator.
            BigDecimal yuan = BigDecimal.valueOf(fen).divide(new BigDecimal(100));
            price = String.format(Locale.CHINA, "%.2f", yuan);
        } catch (Exception e) {
            e.printStackTrace();
            price = "0.00";
        }
        return price;
    }

    protected String formatMinutes(long waitSeconds) {
        // Whole minutes padded to two digits: 125 s gives "02". Minutes are not capped here, so
        // 6000 s would give "100".
        long minutes = waitSeconds / 60;
        String minutesTemp;
        if (minutes < 10) {
            minutesTemp = 0 + "" + minutes;
        } else {
            minutesTemp = "" + minutes;
        }
        return minutesTemp;
    }

    protected String formatSeconds(long waitSeconds) {
        // Seconds within the minute padded to two digits: 125 s gives "05".
        long seconds = waitSeconds % 60;
        String secondsTemp;
        if (seconds < 10) {
            secondsTemp = 0 + "" + seconds;
        } else {
            secondsTemp = "" + seconds;
        }
        return secondsTemp;
    }

    /***********************************
     * 格式化等待计费时间
     **********************************/
    protected String formatDuration(long waitSeconds) {
        // 125 s gives "02:05" and 5999 s gives "99:59".
        return formatMinutes(waitSeconds) + ":" + formatSeconds(waitSeconds);
    }

    /*************************************
     * 取消等待计时器
     *********************************/
    @Override
    public void destroy() {
        // Setting the state to 0 means the next updateOrderState with any state from 1 to 3 counts
        // as a change and re-inflates.
        destroyed = true;
        orderState = 0;
        stopTimer();
    }

    protected void inflateInfoWindow() {
        // Each branch replaces view and only its own child views; fields set by other states keep
        // their old references.
        if (orderState == 1) {// 应答状态
            view = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_wait_info_window, null);// 解析应答布局
            timeView = view.findViewById(R.id.tv_arrive_time);// 预计到达时间
            distanceView = view.findViewById(R.id.tv_kilometer);// 司机距离乘客的距离
        } else if (orderState == 2) {// 到达
            view = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_arrived_info_window, null);
            waitTimeView = view.findViewById(R.id.tv_wait_time);// 司机等待的时间
            waitFreeView = view.findViewById(R.id.tv_wait_free);// 司机提示语
            // Counting resumes from the current waitSeconds value rather than from zero.
            startTimer();
        } else if (orderState == 3) {// 行驶
            view = LayoutInflater.from(context).inflate(R.layout.taxi_sctx_driving_info_window, null);
            drivingFreeView = view.findViewById(R.id.tv_driving_free);// 计费金额
            drivingUnitView = view.findViewById(R.id.tv_driving_unit);
            timeView = view.findViewById(R.id.tv_time);// 行程耗时
            distanceView = view.findViewById(R.id.tv_distance);// 行程距离
            // Shows the "-.-" placeholder until the first updateTimeAndMileage call supplies real
            // values.
            timeView.setText(MessageFormat.format(drivingTimeText, "-.-"));
            distanceView.setText(MessageFormat.format(drivingDistanceText, "-.-"));
        }
    }

    public void setFeeMode(int feeMode) {
        this.feeMode = feeMode;
    }

    protected void startTimer() {
        // Removing any pending tick first keeps a single ticker chain queued, so repeated starts
        // do not speed up the count.
        stopTimer();
        handler.postDelayed(ticker, 1000);
    }

    @Override
    public View getInfoWindowView() {
        return view;
    }

    protected void stopTimer() {
        handler.removeCallbacks(ticker);
    }

    protected void refreshDrivingView() { //刷新行驶中信息窗
        // In mode 1 the fee comes from orderInfo in fen, or 0 if there is none, and is shown in
        // yuan with the unit. Any other mode shows fixed text and hides the unit.
        if (feeMode == 1) {
            long drivingFree = orderInfo != null ? orderInfo.getDrivingFee() : 0;
            drivingFreeView.setText(formatPrice(drivingFree));
            drivingUnitView.setVisibility(View.VISIBLE);
        } else { // 打表模式无值:显示文字提示
            drivingFreeView.setText("\u6253\u8868\u8ba1\u8d39");
            drivingUnitView.setVisibility(View.GONE);
        }
        callback.refreshView();
    }

    @Override
    public void init(Context context, SctxHost callback, SctxConfig config) {
        this.context = context;
        this.callback = callback;
        // orderInfo may be null; both refresh methods fall back to 0 or an empty tip.
        this.orderInfo = config.getEventListener();
        this.drivingTimeText = context.getString(R.string.sdk_sctx_def_time_text);
        this.drivingDistanceText = context.getString(R.string.sdk_sctx_def_distance_text);
        this.destroyed = false;
    }

    protected void refreshWaitFreeView() { // 刷新等待信息窗口
        String waitFreeTips = orderInfo != null ? orderInfo.getWaitFreeTips() : "";
        // A null or empty tip hides the tip view, and the host is asked to redraw in both
        // branches.
        if (!TextUtils.isEmpty(waitFreeTips)) { // 提示语有值:显示文字提示
            waitFreeView.setVisibility(View.VISIBLE);
            waitFreeView.setText(waitFreeTips);
            callback.refreshView();
        } else {//提示文案无值:隐藏文字提示
            waitFreeView.setVisibility(View.GONE);
            callback.refreshView();
        }
    }

    @Override
    public void setDrivingDistanceText(String drivingDistanceText) {
        this.drivingDistanceText = drivingDistanceText;
        // Re-renders at once only when driving and the view exists; otherwise the new template
        // takes effect on the next updateTimeAndMileage or state-3 inflation.
        if (orderState == 3 && distanceView != null) {
            String temp = DisplayUtils.formatDistance(drivingMileage);
            distanceView.setText(MessageFormat.format(this.drivingDistanceText, temp));
        }
    }

    @Override
    public void setDrivingTimeText(String drivingTimeText) {
        this.drivingTimeText = drivingTimeText;
        if (orderState == 3 && timeView != null) {
            // Whole minutes, but under 60 s shows "1": 45 s gives "1" and 150 s gives "2".
            String temp = drivingDuration / 60 == 0 ? "1" : String.valueOf(drivingDuration / 60);
            timeView.setText(MessageFormat.format(this.drivingTimeText, temp));
        }
    }

    @Override
    public void setMotionDisplay(boolean motionDisplay) {

    }

    @Override
    public void update() {
        // Only states 2 and 3 have anything to refresh. Each needs its views already inflated by
        // updateOrderState.
        if (this.orderState == 2) {// 到达
            refreshWaitFreeView();
        } else if (this.orderState == 3) {// 行驶中
            refreshDrivingView();
        }
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void updateOrderState(int orderState) {
        destroyed = false;
        // Repeating the current state does nothing, so the view is not re-inflated and the timer
        // is not restarted.
        if (this.orderState != orderState) {
            this.orderState = orderState;
            if (orderState != 2) {// 订单状态离开到达
                // Stops the wait ticker when leaving the arrived state for any other state.
                stopTimer();
            }
            inflateInfoWindow();
        }
    }

    @Override
    public void updateTimeAndMileage(long durationSeconds, float mileageMeter) {
        // Needs timeView and distanceView to be already inflated, which states 1 and 3 do. The
        // minute rule matches setDrivingTimeText.
        String minutesTemp = durationSeconds / 60 == 0 ? "1" : String.valueOf(durationSeconds / 60);
        String distanceTemp = DisplayUtils.formatDistance(mileageMeter);
        if (orderState == 3) {// 行程中
            this.drivingDuration = durationSeconds;
            this.drivingMileage = mileageMeter;
            timeView.setText(MessageFormat.format(drivingTimeText, minutesTemp));
            distanceView.setText(MessageFormat.format(drivingDistanceText, distanceTemp));
        } else {
            // Outside state 3, the raw minute and distance strings are set without any template.
            timeView.setText(minutesTemp);
            distanceView.setText(distanceTemp);
        }
        callback.refreshView();
    }

    @Override
    public void updateWaitTime(long millisecond) {
        if (orderState == 2) {// 到达状态
            // Milliseconds are truncated to seconds and capped: 125400 ms gives 125 s and shows
            // "02:05". Calls in any state other than 2 are ignored.
            long seconds = millisecond / 1000;
            waitSeconds = seconds > 5999 ? 5999 : seconds;
            waitTimeView.setText(formatDuration(waitSeconds));
            callback.refreshView();
        }
    }
}
