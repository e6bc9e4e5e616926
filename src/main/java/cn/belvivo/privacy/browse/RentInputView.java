/*
 * Collects a start address, a time and a charter duration and, once all three are present, packs
 * them into a TravelInputInfo and passes it to submitInput. The time setter, the duration setter
 * and the start-address override each end in checkAndSubmit, so whichever value arrives last
 * triggers the submission. After a submission, or when the view is hidden, the time and duration
 * are cleared and the address stays. A tap on the address row, the time row or the duration row
 * opens PrivacyDialog.
 */
package cn.belvivo.privacy.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.privacy.R;
import app.module.privacy.dialog.PrivacyDialog;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputInfo;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;

import java.util.Calendar;
import java.util.Date;

/**
 * 包车输入框
 */
public class RentInputView extends CommonInput implements View.OnClickListener {

    /**
     * Set by setStartAddress2 and cleared by clear; while it is null, checkAndSubmit does not
     * submit.
     */
    private AddressInfo startAddress;

    private StartAddressView startAddressView;
    private TimeInputView timeInputView;
    private TextView rentSizeView;

    private Date makingTime;
    /**
     * Charter length in hours, where 0 means none chosen; any nonzero value is shown as "N小时".
     */
    private int rentDuring;

    public RentInputView(@NonNull Context context) {
        super(context);
    }

    public RentInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RentInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_travel_view_input_rent;
    }

    @Override
    protected void findViews() {
        startAddressView = (StartAddressView) findViewById(R.id.startAddressView);
        timeInputView = (TimeInputView) findViewById(R.id.timeInputView);
        rentSizeView = (TextView) findViewById(R.id.tv_rent_size);
        startAddressView.setOnClickListener(this);
        timeInputView.setOnClickListener(this);
        findViewById(R.id.ll_select_rent_size).setOnClickListener(this);

        AddressInfo defaultAddress = new AddressInfo();
        defaultAddress.setTitle("选择出发地点");
        setStartAddress(defaultAddress);
    }

    /**
     * A null calendar clears the stored time, and it is still passed to the time field so that
     * field is emptied too.
     */
    @Override
    protected void setMakingTime(Calendar calendar) {
        if (calendar == null) {
            makingTime = null;
        } else {
            makingTime = calendar.getTime();
        }
        timeInputView.setTime(calendar);
        checkAndSubmit();
    }

    private void setRentDuring(int rentDuring) {
        this.rentDuring = rentDuring;
        // Zero empties the label instead of showing "0小时".
        if (rentDuring == 0) {
            rentSizeView.setText(null);
        } else {
            rentSizeView.setText(rentDuring + "小时");
        }
        checkAndSubmit();
    }

    // 出发地、时间、时长都已选择时提交，然后清空本次选择
    private void checkAndSubmit(){
        if (startAddress == null || rentDuring ==0 || makingTime == null) {
            return;
        }
        int orderType;
        // Exactly 4 hours maps to order type 6; every other nonzero duration, for example 8, maps
        // to 5.
        if (rentDuring == 4){
            orderType = 6;
        }else {
            orderType = 5;
        }
        TravelInputInfo inputResult = new TravelInputInfo();
        inputResult.setStartAddress(startAddress);
        inputResult.setMakingTime(makingTime);
        inputResult.setRentDuring(rentDuring);
        inputResult.setOrderType(orderType);
        submitInput(inputResult);
        // The reset runs after submitInput so the next choice starts empty. The checkAndSubmit
        // calls it re-enters return at once because makingTime is then null.
        resetRent();
    }

    /**
     * The time is cleared before the duration, so with makingTime already null neither nested
     * checkAndSubmit call can submit again.
     */
    private void resetRent(){
        setMakingTime(null);
        setRentDuring(0);
    }

    @Override
    protected void setStartAddress2(AddressInfo addressInfo) {
        super.setStartAddress2(addressInfo);
        startAddress = addressInfo;
        // A null address is still stored, which blocks submission, but then there is nothing to
        // check.
        if (addressInfo == null) {
            return;
        }
        checkAndSubmit();
    }

    @Override
    public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    @Override
    public void setVisible(boolean visible, boolean animate) {
        super.setVisible(visible, animate);
        // Hiding drops the chosen time and duration but keeps the start address.
        if (!visible){
            resetRent();
        }
    }

    @Override
    public void refreshVisible() {
        super.refreshVisible();
        // While visible, reports order type 5, the type used for every duration except 4 hours.
        if (currentVisible){
            notifyOrderType(5);
        }
    }

    @Override
    public void clear() {
        super.clear();
        startAddress = null;
    }

    @Override
    public void onClick(View v) {
        // All three rows share this handler, so each of them shows the same dialog; getContext()
        // must be an Activity or the cast throws ClassCastException.
        PrivacyDialog.show((Activity) getContext(),false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

}
