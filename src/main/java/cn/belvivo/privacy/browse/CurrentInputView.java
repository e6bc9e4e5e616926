/*
 * Collects an immediate trip from a start address, a primary destination and an optional second
 * address. It submits as soon as the start and the primary destination are both set. Start changes
 * arrive through onStartAddressChanged and destination changes through onEndAddressChanged, and
 * each calls submitIfReady. After a submission only the destinations are cleared, so the same
 * start can be reused for the next trip. Clicks on the start and destination fields show the
 * privacy tip dialog.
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

public class CurrentInputView extends CommonInput implements View.OnClickListener,
        RecommendDestinationView.OnAddressClickListener {

    private StartAddressView startAddressView;
    private EndAddressView endAddressView;
    private RecommendDestinationView recommendView;

    /**
     * startInfo is the departure. pickupInfo and destInfo are the first and second addresses from
     * the end address view, passed to refreshEnd in that order.
     */
    private AddressInfo startInfo;
    private AddressInfo pickupInfo;
    private AddressInfo destInfo;

    public CurrentInputView(@NonNull Context context) {
        super(context);
    }

    public CurrentInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return Layouts.privacy_travel_view_realtime_input;
    }

    @Override protected void initView() {
        startAddressView = findViewById(Ids.startAddressView);
        endAddressView = findViewById(Ids.endAddressView);
        recommendView = findViewById(Ids.recommendDestinationView);
        recommendView.setOnAddressClickListener(this);

        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setTitle("选择出发地点");
        // A placeholder start whose title only prompts the user to choose a departure point.
        setStartAddress(addressInfo);
    }

    @Override protected void setNewUserCouponInfo(String text, boolean isCoupon) {
        super.setNewUserCouponInfo(text, isCoupon);

        // The coupon text also goes to the destination field.
        endAddressView.setNewUserCouponInfo(text, isCoupon);
    }

    @Override public void onRefreshEnd() {
        super.onRefreshEnd();

        if (visible) {
            refreshEnd(1, pickupInfo, destInfo);
        }
    }

    @Override public void onRefreshStart() {
        super.onRefreshStart();

        if (visible) {
            refreshStart(1);
        }
    }

    @Override protected void onStartAddressChanged(AddressInfo address) {
        super.onStartAddressChanged(address);
        startInfo = address;
        // A cleared start is stored as null and skips the submit check.
        if (address == null) {
            return;
        }

        submitIfReady();
    }

    @Override
    public void clearStartAddress() {
        super.clearStartAddress();
        this.startInfo = null;
    }

    @Override
    public EndAddressView getEndAddressView() {
        return endAddressView;
    }

    @Override
    public RecommendDestinationView getRecommendDestinationView() {
        return recommendView;
    }

    @Override public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    @Override public void onEndAddressChanged(AddressInfo addressInfo, AddressInfo addressInfo2) {
        super.onEndAddressChanged(addressInfo, addressInfo2);
        pickupInfo = addressInfo;
        destInfo = addressInfo2;
        submitIfReady();
    }

    @Override public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress recommendAddress) {
        // A recommended address becomes the primary destination, and the current second address is
        // kept.
        setEndAddress(addressInfo, destInfo);
    }

    /**
     * Clears the fields directly and blanks the destination text; the start stays set.
     */
    private void clearEndAddress() {
        pickupInfo = null;
        destInfo = null;
        endAddressView.setAddressText(null);
    }

    private void submitIfReady() {
        if (startInfo != null && pickupInfo != null) {
            log("CurrentInputView checkInputFinish success");
            TravelInputInfo inputResult = new TravelInputInfo();
            inputResult.setStartAddress(startInfo);
            inputResult.setEndAddress(pickupInfo);
            inputResult.setEndExtraAddress(destInfo);
            // Type 1 marks this view's input, the same number given to refreshStart and
            // refreshEnd.
            inputResult.setInputType(1);
            onInputFinish(inputResult);
            clearEndAddress();
        }
    }

    @Override public void onClick(View v) {
        PrivacyTipDialog.show((Activity) getContext(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }
}
