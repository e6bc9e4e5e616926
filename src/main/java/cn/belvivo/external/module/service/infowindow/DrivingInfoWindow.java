/*
 * Drives the map info window for a trip through three order states, pickup (1), waiting (2) and
 * driving (3), each with its own layout. updateOrderState inflates the layout for a new state and
 * caches its text views. applyInfoWindowData then sets the title and stores that state's template.
 * Later calls to updateTimeAndMileage, updateWaitTime and the wait ticker rewrite the subtitle by
 * filling placeholders in the stored template. While waiting, a Handler runnable counts up once
 * per second, and while driving, update shows the fee read from the listener taken from the config
 * in init.
 */
package cn.belvivo.external.module.service.infowindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.driver.OrderInfo2;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.route.component.SctxHost;

import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.external.R;

import java.util.ArrayList;
import java.util.List;

public class DrivingInfoWindow implements InfoWindow {
    private Context context;
    private SctxConfig infoProvider;
    protected OrderInfo2 feeInfo;
    private View currentView;

    private TextView titleView;
    private TextView subTitleView;
    private TextView extTitleView;
    private TextView extSubTitleView;
    private View extContainer;

    /**
     * 空 infowindow用于轨迹
     */
    private View emptyView;
    protected SctxHost controller;

    // 1: pickup, 2: waiting for the passenger, 3: driving
    protected int orderState;
    /**
     * Seconds shown while waiting. updateWaitTime sets it and waitTicker advances it, and both cap
     * it at 5999 so the display never passes 99:59.
     */
    protected long waitSeconds;
    /**
     * Set by destroy, and while it is true the ticker does not repost itself. init and
     * updateOrderState clear it.
     */
    protected boolean stopped;

    /**
     * new Handler() binds to the looper of the constructing thread, so the window must be built on
     * a thread with a Looper, and ticks run on that thread.
     */
    protected Handler handler = new Handler();
    /**
     * Per-state templates stored by applyInfoWindowData. Pickup and driving fill #{estimatedKm}
     * and #{estimatedTime}, and waiting fills #{waitTime}.
     */
    private String pickupTemplate;
    private String waitTemplate;
    private String drivingTemplate;

    /**
     * Each tick adds one second, renders it and reposts itself unless stopped. At 5999 it shows
     * 99:59 and stops reposting, so the count freezes there.
     */
    protected Runnable waitTicker = new Runnable() {

        @Override
        public void run() {
            waitSeconds += 1;
            if (waitSeconds >= 5999) {
                updateWaitText(formatDuration(5999));
            } else {
                updateWaitText(formatDuration(waitSeconds));
                if (!stopped) {
                    handler.postDelayed(this, 1000);
                }


            }
        }
    };

    /**
     * Whole minutes, zero-padded to two digits: 125 s gives "02" and 5999 s gives "99".
     */
    protected String formatMinutes(long seconds) {
        long minute = seconds / 60;
        String str = minute + "";
        if (minute < 10) {
            str = "0" + minute;
        }
        return str;
    }

    /**
     * Seconds within the minute, zero-padded: 125 s gives "05".
     */
    protected String formatSeconds(long seconds) {
        long second = seconds % 60;
        String str = second + "";
        if (second < 10) {
            str = "0" + second;
        }
        return str;
    }


    /**
     * 格式化秒
     *
     * @param seconds  时间（秒）
     * @return String 格式化后的字符串
     */
    protected String formatDuration(long seconds) {
        // Example: 65 gives "01:05".
        return formatMinutes(seconds) + ":" + formatSeconds(seconds);
    }


    @Override
    public void destroy() {
        stopWaitCountdown();
        stopped = true;
        orderState = 0;
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    @Override
    public View getInfoWindowView() {
        // When the config hides the trip trail, an empty layout is returned instead; it is
        // inflated once and then reused.
        if (infoProvider != null) {
            if (!infoProvider.isShowTripTrail()) {
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_empty_info_window, null);
                }
                return emptyView;
            }
        }
        return currentView;
    }

    @Override
    public void init(Context context, SctxHost controller, SctxConfig infoProvider) {
        this.context = context;
        this.infoProvider = infoProvider;
        this.controller = controller;
        // feeInfo is the config's event listener. updateDrivingFee reads the fee from it and uses
        // 0 when it is null.
        feeInfo = infoProvider.getEventListener();
        stopped = false;
    }

    @Override
    public void setDrivingDistanceText(String distance) {

    }

    @Override
    public void setDrivingTimeText(String minutes) {

    }

    protected void startWaitCountdown() {
        // Removing first keeps a single ticker chain; posting without it would count two seconds
        // per second.
        stopWaitCountdown();
        handler.post(waitTicker);
    }

    protected void stopWaitCountdown() {
        if (handler != null && waitTicker != null) {
            handler.removeCallbacks(waitTicker);
        }
    }

    @Override
    public void setMotionDisplay(boolean show) {

    }

    private void inflateInfoWindow() {
        // Only states 1 to 3 choose a layout. The lookups below read whatever view currentView
        // holds.
        if (orderState == 1) {
            currentView = LayoutInflater.from(context).inflate(R.layout.external_view_infowindow_pickup, null);
        } else if (orderState == 2) {
            currentView = LayoutInflater.from(context).inflate(R.layout.external_view_infowindow_wait, null);
        } else if (orderState == 3) {
            currentView = LayoutInflater.from(context).inflate(R.layout.external_view_infowindow_driving, null);
        }

        titleView = currentView.findViewById(R.id.tv_title);
        subTitleView = currentView.findViewById(R.id.tv_sub_title);
        extTitleView = currentView.findViewById(R.id.tv_ext_title);
        extSubTitleView = currentView.findViewById(R.id.tv_ext_sub_title);
        extContainer = currentView.findViewById(R.id.fl_ext_container);

        // Asks the host to redraw so the newly inflated view is picked up.
        controller.refreshView();
    }


    @Override
    public void updateOrderState(int orderState) {
        stopped = false;
        // Repeating the current state keeps the existing layout and its views, so text already set
        // is kept.
        if (this.orderState != orderState) {
            this.orderState = orderState;
            if (orderState != 2) {
                // Leaving the wait state stops the ticker so it no longer writes into the next
                // layout.
                stopWaitCountdown();
            }
            inflateInfoWindow();
        }
    }

    @Override
    public void updateWaitTime(long waitingTimeMills) {
        // Ignored outside the waiting state. Example: 125000 ms gives 125 s and "02:05".
        if (orderState == 2) {
            long second = waitingTimeMills / 1000;
            if (second > 5999) {
                second = 5999;
            }
            waitSeconds = second;
            updateWaitText(formatDuration(waitSeconds));
        }
    }

    @Override
    public void setVisible(boolean visible) {

    }

    public void applyInfoWindowData(InfoWindowContent content) {
        // Each branch stores the template for its own state and writes into the views of the
        // current layout, so it must follow the updateOrderState that inflated that layout.
        // Waiting hides the extra row, greys the subtitle and restarts the ticker from
        // waitSeconds.
        if (orderState == 2) {
            waitTemplate = content.getTemplate();

            extContainer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(content.getTitle())) {
                titleView.setText(content.getTitle());
            }
            extContainer.setVisibility(View.GONE);

            subTitleView.setTextColor(0xFF696970);

            startWaitCountdown();
        } else if (orderState == 1) {
            pickupTemplate = content.getTemplate();

            extContainer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(content.getTitle())) {
                titleView.setText(content.getTitle());
            }

            // A dashed placeholder estimate fills an empty subtitle until updateTimeAndMileage
            // supplies numbers. An estimate already shown is left alone.
            if (TextUtils.isEmpty(subTitleView.getText())) {
                updateEstimate("-分钟", "-公里");
            }
        } else if (orderState == 3) {
            drivingTemplate = content.getTemplate();

            // Only driving shows the extra row: its title comes from updateDrivingFee and its sub
            // title from content.
            extContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content.getTitle())) {
                titleView.setText(content.getTitle());
            }
            extSubTitleView.setText(content.getExtSubTitle());

            if (TextUtils.isEmpty(subTitleView.getText())) {
                updateEstimate("-分钟", "-公里");
            }
        }
    }


    protected void updateDrivingFee() {
        // The fee is passed to formatYuan as the listener returns it, and 元 is appended.
        long amount = feeInfo != null ? feeInfo.getDrivingFee() : 0L;
        extTitleView.setText(MoneyFormatUtils.formatYuan(amount) + "元");
        controller.refreshView();
    }

    @Override
    public void update() {
        if (orderState == 3) {
            updateDrivingFee();
        } else {
            controller.refreshView();
        }
    }

    @Override
    public void updateTimeAndMileage(long duration, float distance) {
        // Whole minutes rounded down, never below 1: 45 s shows "1分钟" and 150 s shows "2分钟".
        long minutes = duration / 60;
        if (minutes == 0) {
            minutes = 1;
        }
        String timeStr = String.valueOf(minutes);

        String distanceStr = DisplayUtils.formatDistance(distance);
        updateEstimate(timeStr + "分钟", distanceStr + "公里");
    }

    private void updateEstimate(String time, String distance) {
        String template;
        // Waiting has no estimate template, so estimates are dropped in that state.
        if (orderState == 1) {
            template = pickupTemplate;
        } else if (orderState == 3) {
            template = drivingTemplate;
        } else {
            template = null;
        }


        // Nothing is written before a layout is inflated or when the state has no template.
        if (subTitleView != null && !TextUtils.isEmpty(template)) {
            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            rules.add(new SpanTextUtil.HighlightRule("#{estimatedKm}", distance, 0xFF22C655));
            rules.add(new SpanTextUtil.HighlightRule("#{estimatedTime}", time, 0xFF22C655));
            CharSequence charSequence = SpanTextUtil.applyStyledSpans(template, rules);
            subTitleView.setText(charSequence);
        }
    }

    private void updateWaitText(String duration) {

        // Writes only when a layout is inflated and a wait template has been stored.
        if (subTitleView != null && !TextUtils.isEmpty(waitTemplate)) {
            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            rules.add(new SpanTextUtil.HighlightRule("#{waitTime}", duration, 0xFF22C655));
            CharSequence charSequence = SpanTextUtil.applyStyledSpans(waitTemplate, rules);
            subTitleView.setText(charSequence);
        }

    }

    /**
     * Holder for the title, template and extSubTitle passed to applyInfoWindowData; extSubTitle is
     * shown only while driving.
     */
    public static class InfoWindowContent {

        private String title;
        private String template;
        private String extSubTitle;

        public String getTemplate() {
            return template;
        }

        public String getTitle() {
            return title;
        }

        public String getExtSubTitle() {
            return extSubTitle;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExtSubTitle(String extSubTitle) {
            this.extSubTitle = extSubTitle;
        }
    }

    ;

}
