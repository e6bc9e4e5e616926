/*
 * Collects the three inputs a rental order needs (a start address, a departure time and a rental
 * duration) and hands them to the page as one TravelInputBuilder once all three are present. Each
 * setter stores its value and then calls tryPlaceOrder, so the input that arrives last triggers
 * the notification, whatever the order. After notifying, the time and duration are cleared but the
 * start address is kept, so a new time and duration place the next order from the same start.
 * Hiding the view also clears time and duration.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.BottomViewUtil;

import cn.belvivo.R;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RentInputView extends CommonInput implements View.OnClickListener {
    private StartAddressView startView;
    private TimeInputView timeView;
    private TextView sizeText;
    private Dialog sizeDialog;
    private AddressInfo startAddress;
    private Date makingTime;
    /**
     * Chosen duration. 0 means none; otherwise it is 4 or 8, set from the dialog.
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
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        super.dispatchActivityResult(requestCode, resultCode, data);
        handleSearchResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStartAddressText(AddressInfo addressInfo) {
        super.setStartAddressText(addressInfo);
        // The address is stored even when null, so a cleared start also blocks the next order;
        // only a non-null address goes on to try placing one.
        startAddress = addressInfo;

        if (addressInfo == null) {
            return;
        }

        tryPlaceOrder();
    }

    @Override
    public void showStartAddressLoading() {
        super.showStartAddressLoading();

        // Clearing here keeps tryPlaceOrder from firing with the previous start while a new one is
        // being resolved.
        startAddress = null;
    }

    @Override
    public void propagateReset() {
        super.propagateReset();

        // Reopens the start search only while visible, with the same 5 that a start click passes.
        if (visible) {
            openStartSearch(5);
        }
    }

    private void tryPlaceOrder() {
        // All three inputs must be set, and a duration of 0 counts as unset.
        if (startAddress == null || rentDuring == 0 || makingTime == null) {
            return;
        }

        notifyPageSelected(new TravelInputBuilder()
                .setStartAddress(startAddress)
                .setDepartureDate(makingTime)
                .setSourceType(rentDuring)
                .setPassengerCount(rentDuring == 4 ? 6 : 5));

        // Reset clears the time first, so the nested tryPlaceOrder calls from both setters return
        // at the null check and no second notification is sent.
        resetRentInput();
    }

    private void resetRentInput() {
        setMakingTime(null);
        setRentDuring(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_rent;
    }

    @Override
    protected int getOrderType() {
        // Example: rentDuring 4 returns 6, while 8 returns 5, and so does 0 before any choice is
        // made.
        return rentDuring == 4 ? 6 : 5;
    }

    @Override
    public StartAddressView getStartAddressView() {
        return startView;
    }

    @Override
    protected void initViews() {
        startView = findViewById(R.id.startAddressView);
        timeView = findViewById(R.id.timeInputView);
        sizeText = findViewById(R.id.tv_rent_size);

        startView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        findViewById(R.id.ll_select_rent_size).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.startAddressView) {
            // On false, the click is reported with code 0 and ends without opening anything.
            if (!interceptStartSearch(5)) {
                AdTrackReporter.reportOrderInfo(biz, 5, 0);
                return;
            }

            // The search page opens only when no interceptor is set or it is not ready; with a
            // ready interceptor nothing is opened here.
            if (startInputInterceptor == null || !startInputInterceptor.isReady()) {
                openStartSearch(5);
            }
        } else if (v.getId() == R.id.timeInputView) {
            // Time and duration changes are refused while interceptIfOrdering returns false.
            if (!interceptIfOrdering()) {
                return;
            }

            showTimePicker(makingTime);

            AdTrackReporter.reportInputType(biz, 5, 0);
        } else if (v.getId() == R.id.ll_select_rent_size) {
            if (!interceptIfOrdering()) {
                return;
            }

            showRentSizeDialog();

            AdTrackReporter.reportInputType(biz, 5, 2);
        }
    }

    @Override
    protected void setMakingTime(Calendar calendar) {
        // A null calendar clears the stored time. The time view receives the Calendar itself,
        // while the order uses its Date.
        if (calendar == null) {
            makingTime = null;
        } else {
            makingTime = calendar.getTime();
        }

        timeView.setTime(calendar);

        tryPlaceOrder();
    }

    private void showRentSizeDialog() {
        // The dialog needs the page's activity, so without a current page the click does nothing.
        if (currentPage == null) {
            return;
        }

        // The dialog is built once and reused, so later clicks show the same dialog with the same
        // listener.
        if (sizeDialog == null) {
            List<String> data = new ArrayList<>(2);
            data.add("4小时");
            data.add("8小时");
            sizeDialog = BottomViewUtil.showList(currentPage.getActivity(), "取消", data, new BottomViewUtil.ItemClickListener() {
                @Override
                public void onCanceled() {
                    AdTrackReporter.reportIntResult(0);
                }

                @Override
                public void onFooterClicked() {
                    // The footer dismisses the dialog explicitly. Cancel and footer both report 0,
                    // while item picks report 1 or 2.
                    sizeDialog.dismiss();

                    AdTrackReporter.reportIntResult(0);
                }

                @Override
                public void onItemClicked(int position, String item) {
                    // Position 0 maps to 4 hours; any other position, here only 1, maps to 8.
                    setRentDuring(position == 0 ? 4 : 8);

                    AdTrackReporter.reportIntResult(position == 0 ? 1 : 2);
                }
            });
        }
        sizeDialog.show();
    }

    private void setRentDuring(int during) {
        rentDuring = during;

        // A duration of 0 empties the label; otherwise it shows the number followed by the hour
        // suffix, e.g. 8 gives "8小时".
        if (rentDuring == 0) {
            sizeText.setText(null);
        } else {
            sizeText.setText(rentDuring + "小时");
        }

        tryPlaceOrder();
    }

    @Override
    public void setVisible(boolean visible, boolean animate) {
        super.setVisible(visible, animate);

        // Hiding drops time and duration so a stale choice cannot complete an order later; the
        // start address is kept.
        if (!visible) {
            resetRentInput();
        }
    }
}
