/*
 * Collects a booked trip from a start, a destination with an optional second address, and a time
 * from the time picker. It submits once start, destination and time are all set. setMakingTime,
 * onStartAddressChanged and onEndAddressChanged each store their value and then call
 * submitIfReady. After a submission resetFields clears the time and destinations but keeps the
 * start. Showing the view with animation opens the time picker at once, and hiding it resets the
 * same fields.
 */
package cn.belvivo.privacy.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.privacy.ui.Ids;
import app.privacy.ui.Layouts;
import app.privacy.ui.dialog.PrivacyTipDialog;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputInfo;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;

import java.util.Calendar;
import java.util.Date;

public class MakingInputView extends CommonInput implements View.OnClickListener,
        RecommendDestinationView.OnAddressClickListener {
    private StartAddressView startAddressView;
    private EndAddressView endAddressView;
    private TimeInputView timeInputView;
    private RecommendDestinationView recommendView;

    private View startLine;
    private View endLine;

    /**
     * Booking time; null until picked, and cleared by every reset.
     */
    private Date makingTime;
    private AddressInfo startInfo;
    private AddressInfo endInfo;
    /**
     * Second address from the end address view. It is optional and is passed after endInfo to
     * refreshEnd and to the finished input.
     */
    private AddressInfo midInfo;

    public MakingInputView(@NonNull Context context) {
        super(context);
    }

    public MakingInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MakingInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected int getLayoutId() {
        return Layouts.privacy_travel_view_appointment_input;
    }

    @Override protected void initView() {
        timeInputView = findViewById(Ids.timeInputView);
        startAddressView = findViewById(Ids.startAddressView);
        endAddressView = findViewById(Ids.endAddressView);
        startLine = findViewById(Ids.v_start_bottom_line);
        endLine = findViewById(Ids.v_end_bottom_line);
        recommendView = findViewById(Ids.recommendDestinationView);
        recommendView.setOnAddressClickListener(this);

        timeInputView.setOnClickListener(this);
        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setTitle("选择出发地点");
        setStartAddress(addressInfo);
    }

    /**
     * Null clears both the stored time and the time field. The submit check still runs but cannot
     * pass without a time.
     */
    @Override protected void setMakingTime(Calendar calendar) {
        if (calendar == null) {
            this.makingTime = null;
        } else {
            this.makingTime = calendar.getTime();
        }
        timeInputView.setTime(calendar);
        submitIfReady();
    }

    @Override public void onRefreshEnd() {
        super.onRefreshEnd();

        if (visible) {
            refreshEnd(2, endInfo, midInfo);
        }
    }

    @Override public void onRefreshStart() {
        super.onRefreshStart();

        if (visible) {
            refreshStart(2);
        }
    }

    @Override protected void onStartAddressChanged(AddressInfo addressInfo) {
        super.onStartAddressChanged(addressInfo);
        startInfo = addressInfo;
        // A cleared start is stored and no submit is attempted.
        if (startInfo == null) {
            return;
        }

        submitIfReady();
    }

    @Override
    public void clearStartAddress() {
        super.clearStartAddress();
        this.startInfo = null;
    }

    @Override public void onEndAddressChanged(AddressInfo addressInfo, AddressInfo addressInfo2) {
        super.onEndAddressChanged(addressInfo, addressInfo2);
        endInfo = addressInfo;
        midInfo = addressInfo2;
        // The divider lines show only while a destination is set.
        if (endInfo == null) {
            startLine.setVisibility(GONE);
            endLine.setVisibility(GONE);
        } else {
            startLine.setVisibility(VISIBLE);
            endLine.setVisibility(VISIBLE);
        }

        // When submitIfReady succeeds this returns without calling notifyInputChanged; otherwise
        // listeners hear of the new destination.
        if (submitIfReady()) {
            return;
        }
        notifyInputChanged();
    }

    private boolean submitIfReady() {
        if (startInfo != null && endInfo != null && makingTime != null) {
            TravelInputInfo inputResult = new TravelInputInfo();
            inputResult.setStartAddress(startInfo);
            inputResult.setEndAddress(endInfo);
            inputResult.setEndExtraAddress(midInfo);
            inputResult.setUseTime(makingTime);
            // Type 2 marks this view's input, matching the number given to refreshStart and
            // refreshEnd.
            inputResult.setInputType(2);
            onInputFinish(inputResult);
            resetFields();
            return true;
        }
        return false;
    }

    @Override public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress recommendAddress) {
        setEndAddress(addressInfo, midInfo);
    }

    /**
     * setMakingTime(null) runs first and calls submitIfReady. That check fails because the time is
     * now null, so no second submission happens while the addresses are still set.
     */
    private void resetFields() {
        setMakingTime(null);
        endInfo = null;
        midInfo = null;
        endAddressView.setAddressText(null);
        startLine.setVisibility(GONE);
        endLine.setVisibility(GONE);
    }

    @Override public EndAddressView getEndAddressView() {
        return endAddressView;
    }

    @Override public RecommendDestinationView getRecommendDestinationView() {
        return recommendView;
    }

    @Override public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    @Override public void onClick(View v) {
        // The time field opens the picker at the current time, which may be null; every other
        // registered click shows the privacy tip dialog.
        if (v.getId() == Ids.timeInputView) {
            showTimePicker(makingTime);
        } else {
            PrivacyTipDialog.show((Activity) getContext(), false);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override public void setVisible(boolean visible, boolean animation) {
        super.setVisible(visible, animation);

        // When shown with animation the picker opens straight away; when shown without animation,
        // nothing else happens.
        if (!visible) {
            resetFields();
        } else if (animation) {
            showTimePicker(makingTime);
        }
    }
}
