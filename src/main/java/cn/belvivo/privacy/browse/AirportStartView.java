/*
 * Collects a pickup from an airport from two values: a flight, whose arrival airport becomes the
 * start address, and a destination chosen in the end address view or from recommended
 * destinations. submitIfReady sends one finished input in two cases: a flight is accepted while a
 * destination is already set, or a destination arrives while a flight is stored. It then clears
 * the flight, the destinations and the delay. The delay after landing is held in selectedMinutes
 * and shown by refreshUseTimeView. Clicks on the destination, flight and time areas show the
 * privacy tip dialog.
 */
package cn.belvivo.privacy.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.privacy.ui.Ids;
import app.privacy.ui.Layouts;
import app.privacy.ui.dialog.PrivacyTipDialog;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputInfo;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AirportStartView extends CommonInput implements View.OnClickListener,
        RecommendDestinationView.OnAddressClickListener {

    /**
     * Delay choices in minutes, in steps of ten. Index 2 (20 minutes) is the default and the value
     * clearState restores.
     */
    private static final int[] MINUTE_OPTIONS = new int[]{0, 10, 20, 30, 40, 50, 60};

    private EndAddressView endAddressView;
    private RecommendDestinationView recommendView;
    private View flightSelectLayout;
    private View flightInfoLayout;
    private TextView flightNoText;
    private TextView flightInfoText;
    private View nowUseTimeView;
    private View delayedUseTimeLayout;
    private TextView useTimeText;

    private int selectedMinutes = MINUTE_OPTIONS[2];
    private AddressInfo flightAddress;
    /**
     * Primary and secondary destinations from the end address view. In the finished input the
     * airport is the start and startInfo becomes the end address.
     */
    private AddressInfo startInfo;
    private AddressInfo endInfo;
    private FlightNoInfo flightNoInfo;

    public AirportStartView(@NonNull Context context) {
        super(context);
    }

    public AirportStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AirportStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected int getLayoutId() {
        return Layouts.privacy_travel_view_airport_start;
    }

    @Override protected void initView() {
        flightSelectLayout = findViewById(Ids.ll_flight_select);
        flightInfoLayout = findViewById(Ids.ll_flight_info);
        flightNoText = findViewById(Ids.tv_flight_no);
        flightInfoText = findViewById(Ids.tv_flight_info);
        endAddressView = findViewById(Ids.endAddressView);
        recommendView = findViewById(Ids.recommendDestinationView);
        recommendView.setOnAddressClickListener(this);
        useTimeText = findViewById(Ids.tv_use_time);
        delayedUseTimeLayout = findViewById(Ids.ll_delayed_use_time);
        nowUseTimeView = findViewById(Ids.tv_now_use_time);

        endAddressView.setOnClickListener(this);
        flightSelectLayout.setOnClickListener(this);
        findViewById(Ids.ll_flight_info_select).setOnClickListener(this);
        findViewById(Ids.ll_use_time_select).setOnClickListener(this);
        // Deferred through post, so the delay label is first filled from the message queue rather
        // than inside initView.
        post(new Runnable() {
            @Override public void run() {
                refreshUseTimeView();
            }
        });
    }

    @Override public EndAddressView getEndAddressView() {
        return endAddressView;
    }

    @Override public RecommendDestinationView getRecommendDestinationView() {
        return recommendView;
    }

    @Override public void onRefreshEnd() {
        super.onRefreshEnd();

        if (visible) {
            refreshEnd(3, startInfo, endInfo);
        }
    }

    @Override public void onEndAddressChanged(AddressInfo addressInfo, AddressInfo addressInfo2) {
        super.onEndAddressChanged(addressInfo, addressInfo2);
        startInfo = addressInfo;
        endInfo = addressInfo2;
        submitIfReady();
    }

    /**
     * A recommended destination replaces the primary destination, and the current secondary one is
     * kept.
     */
    @Override public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress recommendAddress) {
        setEndAddress(addressInfo, endInfo);
    }

    @Override public void onClick(View v) {
        PrivacyTipDialog.show((Activity) getContext(), false);
    }

    /**
     * Hiding clears the flight, destinations and delay, which is what happens to this view
     * whenever AirportInputView shows the other side.
     */
    @Override public void setVisible(boolean visible, boolean animation) {
        super.setVisible(visible, animation);

        if (!visible) {
            clearState();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a flight address, flight info and a primary destination; the secondary destination may
     * be null. The use time is the flight's arrival timestamp, and selectedMinutes is sent as the
     * delay. Returns true only after submitting, so setFlightNoInfo does not show flight details
     * for an input already handed on.
     */
    private boolean submitIfReady() {
        if (flightAddress == null || flightNoInfo == null || startInfo == null) {
            return false;
        }

        TravelInputInfo inputResult = new TravelInputInfo();
        inputResult.setStartAddress(flightAddress);
        inputResult.setEndAddress(startInfo);
        inputResult.setEndExtraAddress(endInfo);
        inputResult.setUseTime(new Date(flightNoInfo.getFlightArrtimeDate()));
        inputResult.setFlightNoInfo(flightNoInfo);
        inputResult.setDelayMinutes(selectedMinutes);
        inputResult.setInputType(3);
        onInputFinish(inputResult);
        clearState();
        notifyInputChanged();

        return true;
    }

    /**
     * setFlightNoInfo(null) here only restores the flight placeholder layout. Because
     * flightAddress is null, submitIfReady cannot pass again until a new flight is accepted.
     */
    private void clearState() {
        flightAddress = null;
        endInfo = null;
        setEndAddress(null);
        setFlightNoInfo(null);
        selectedMinutes = MINUTE_OPTIONS[2];
        refreshUseTimeView();
    }

    private void refreshUseTimeView() {
        // Zero shows the "now" label. Any other value shows the number with a minutes suffix; for
        // example, 20 becomes "20分钟".
        if (selectedMinutes == 0) {
            nowUseTimeView.setVisibility(VISIBLE);
            delayedUseTimeLayout.setVisibility(GONE);
        } else {
            nowUseTimeView.setVisibility(GONE);
            delayedUseTimeLayout.setVisibility(VISIBLE);
            useTimeText.setText(selectedMinutes + "分钟");
        }
    }

    /**
     * Null only restores the select-flight placeholder and returns.
     */
    private void setFlightNoInfo(FlightNoInfo flightNoInfo) {
        if (flightNoInfo == null) {
            flightSelectLayout.setVisibility(VISIBLE);
            flightInfoLayout.setVisibility(GONE);
            return;
        }

        // A rejected flight, one with no city code or with a non-zero status, only shows a toast
        // and leaves any earlier flight and state untouched. A missing tip falls back to a fixed
        // landed message.
        if (TextUtils.isEmpty(flightNoInfo.getCityCode())) {
            ToastUtil.showMessage("当前城市暂未开通");
            return;
        } else if (flightNoInfo.getStatus() != 0) {
            ToastUtil.showMessage(TextUtils.isEmpty(flightNoInfo.getTips()) ? "该航班已降落，无法预约用车" : flightNoInfo.getTips());
            return;
        }

        this.flightNoInfo = flightNoInfo;
        flightAddress = new AddressInfo();
        flightAddress.setLng(flightNoInfo.getLng());
        flightAddress.setLat(flightNoInfo.getLat());
        flightAddress.setCityCode(flightNoInfo.getCityCode());
        flightAddress.setAdCode(flightNoInfo.getDistrictCode());
        flightAddress.setAdName(flightNoInfo.getDistrict());
        flightAddress.setCityName(flightNoInfo.getFlightArr());
        // The full airport name is preferred as the title, with the short name as fallback; the
        // same rule picks the name shown in the flight info text.
        flightAddress.setTitle(TextUtils.isEmpty(flightNoInfo.getFlightArrAirportFullName()) ? flightNoInfo.getFlightArrAirport() : flightNoInfo.getFlightArrAirportFullName());
        flightAddress.setPoiId(flightNoInfo.getDestPoiId());
        // The airport is pushed as the start address before the submit check.
        updateStartAddress(flightAddress);

        if (submitIfReady()) {
            return;
        }

        flightSelectLayout.setVisibility(GONE);
        flightInfoLayout.setVisibility(VISIBLE);
        String destAirport = TextUtils.isEmpty(flightNoInfo.getFlightArrAirportFullName()) ? flightNoInfo.getFlightArrAirport() : flightNoInfo.getFlightArrAirportFullName();
        // Arrival is shown as month, day and 24-hour time, followed by the arrival marker and the
        // airport name.
        String time = formatTime(new Date(flightNoInfo.getFlightArrtimeDate()), "MM月dd日 HH:mm");
        flightNoText.setText(flightNoInfo.getFlightNo());
        flightInfoText.setText(time + "到达 " + destAirport);
        notifyInputChanged();
    }

    /**
     * The zone is fixed at GMT+8, so the text does not follow the device's time zone; the default
     * locale only affects the symbols.
     */
    public String formatTime(Date timestamp, String pattern){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDateFormat.format(timestamp);
    }
}
