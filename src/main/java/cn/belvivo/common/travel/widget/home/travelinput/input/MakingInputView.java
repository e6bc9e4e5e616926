/*
 * Shows the scheduled-trip input: a departure-time row, a start row and one of two end-address
 * styles. Time, start and end are stored as they are set. checkInputFinish submits them once all
 * three are present, then clears time, end and via but keeps the start. When both addresses are
 * set but no time is chosen, updateTimeWarn shows a warning and prompts for a time once per input
 * cycle. setEndAddressIsNewStyle chooses which end row is shown, which one getEndAddressView
 * returns, and how recommendations are displayed.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.widget.home.travelinput.AddressSelectionListener;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakingInputView extends CommonInput implements View.OnClickListener,
        RecommendDestinationView.OnAddressClickListener {

    private TimeInputView timeInputView;

    private StartAddressView startAddressView;
    private EndAddressView endAddressView;
    private NewEndAddressView newEndAddressView;

    private View startBottomLine;
    private View endBottomLine;

    private RecommendDestinationView recommendDestinationView;

    private Date makingTime;
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private AddressInfo midAddress;

    /**
     * Guards promptTimeSelection so it runs only once until resetInputs clears the flag.
     */
    private boolean timeWarnRequested;
    /**
     * Set through setEndAddressIsNewStyle; chooses between the new end row with its single
     * recommendation and the old row with the recommendation list.
     */
    private boolean newStyleEndAddress;

    public MakingInputView(@NonNull Context context) {
        super(context);
    }

    public MakingInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MakingInputView(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_appointment_input;
    }

    /**
     * Order type 2 is also passed to the recommendation row and to the time-warning tracking.
     */
    @Override
    protected int getOrderType() {
        return 2;
    }

    /**
     * Both end rows and the recommendation list use this view as their listener, so clicks from
     * either style reach onClick.
     */
    @Override
    protected void initViews() {
        timeInputView = findViewById(R.id.timeInputView);
        startAddressView = findViewById(R.id.startAddressView);
        endAddressView = findViewById(R.id.endAddressView);
        newEndAddressView = findViewById(R.id.newEndAddressView);
        newEndAddressView.setOnAddressClickListener(this);

        startBottomLine = findViewById(R.id.v_start_bottom_line);
        endBottomLine = findViewById(R.id.v_end_bottom_line);

        recommendDestinationView = findViewById(R.id.recommendDestinationView);
        recommendDestinationView.setOnAddressClickListener(this);
        timeInputView.setOnClickListener(this);
        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);
        newEndAddressView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.timeInputView) {
            // The picker opens only when canPickTime allows it, and the input type is reported
            // only after it opens.
            if (!canPickTime()) {
                return;
            }
            showTimePicker(makingTime);

            AdTrackReporter.reportInputType(biz, 2, 0);
        } else if (v.getId() == R.id.startAddressView) {
            if (!interceptStartSearch(2)) {
                AdTrackReporter.reportOrderInfo(biz, 2, 0);
                return;
            }

            if (startInputInterceptor == null || !startInputInterceptor.isReady()) {
                openStartSearch(2);
            }
        } else if (v.getId() == R.id.endAddressView || v.getId() == R.id.newEndAddressView) {
            if (!interceptSearch(2, endAddress, midAddress)) {
                AdTrackReporter.reportOrderInfo(biz, 2, 1);
                return;
            }

            if (endInputInterceptor == null || !endInputInterceptor.isValid()) {
                openSearchPage(2, endAddress, midAddress);
            }
        }
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        super.dispatchActivityResult(requestCode, resultCode, data);
        handleSearchResult(requestCode, resultCode, data);
        // Results also go to the new-style end row, whether or not it is the one shown.
        newEndAddressView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddressSelected(AddressInfo address, RecommendEndAddress recommendEndAddress) {
        // Tells an AddressSelectionListener about the pick with source code 2, then applies it as
        // the end address while keeping the current via address.
        if (inputListener != null && inputListener instanceof AddressSelectionListener) {
            ((AddressSelectionListener) inputListener).onAddressSelected(address, 2);
        }

        setEndAddress(address, midAddress);
    }

    @Override
    public void propagateReset() {
        super.propagateReset();

        // Only a visible input reopens the search page.
        if (visible) {
            openStartSearch(2);
        }
    }

    @Override
    public void propagateEndSearch() {
        super.propagateEndSearch();

        if (visible) {
            openSearchPage(2, endAddress, midAddress);
        }
    }

    @Override
    public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    @Override
    public EndAddressView getEndAddressView() {
        // Returns the row that is currently shown, so resetInputs clears the right text.
        if (newStyleEndAddress) {
            return newEndAddressView;
        } else {
            return endAddressView;

        }
    }

    @Override
    public RecommendDestinationView getRecommendDestinationView() {
        return recommendDestinationView;
    }

    @Override
    public void setEndCouponIsShow(boolean isShow) {
        newEndAddressView.setShowCoupon(isShow);
    }

    @Override
    protected void setStartAddressText(AddressInfo address) {
        super.setStartAddressText(address);

        // Stored even when null; a null start skips the time warning and submission.
        this.startAddress = address;

        if (address == null) {
            return;
        }
        updateTimeWarn();

        checkInputFinish();
    }

    @Override
    public void setEndAddressText(AddressInfo endAddress, AddressInfo midAddress) {
        super.setEndAddressText(endAddress, midAddress);

        this.endAddress = endAddress;
        this.midAddress = midAddress;

        // The bottom lines appear only while an end address is set.
        if (endAddress == null) {
            startBottomLine.setVisibility(View.GONE);
            endBottomLine.setVisibility(View.GONE);
        } else {
            startBottomLine.setVisibility(View.VISIBLE);
            endBottomLine.setVisibility(View.VISIBLE);
        }

        updateTimeWarn();
        // When the input is still incomplete, the base class is told through onInputIncomplete.
        if (!checkInputFinish()) {
            onInputIncomplete();
        }
    }

    @Override
    public void showStartAddressLoading() {
        super.showStartAddressLoading();
        this.startAddress = null;
    }

    @Override
    protected void setMakingTime(Calendar calendar) {
        // A null calendar clears the time. resetInputs calls this with null; checkInputFinish then
        // sees no time and returns false, so the calls don't loop.
        if (calendar == null) {
            makingTime = null;
        } else {
            makingTime = calendar.getTime();
        }

        timeInputView.setTime(calendar);

        checkInputFinish();
    }

    /**
     * 如果能发起搜索,返回true
     */
    private boolean checkInputFinish() {
        // Requires start, end and time; the via address may be null. Example: with start and end
        // set and the time null, it returns false and nothing is submitted.
        if (startAddress != null && endAddress != null && makingTime != null) {
            submitInput(new TravelInputBuilder()
                    .setStartAddress(startAddress)
                    .setEndAddress(endAddress)
                    .setViaAddress(midAddress)
                    .setDepartureDate(makingTime)
                    .setPassengerCount(2));

            resetInputs();
            return true;
        }
        return false;
    }

    private void resetInputs() {
        // The start address is kept, so a new end and time are enough for the next submission;
        // clearing timeWarnRequested lets the prompt appear again.
        setMakingTime(null);
        endAddress = null;
        midAddress = null;
        timeInputView.setTimeWarn(null);
        getEndAddressView().setAddressText(null);
        startBottomLine.setVisibility(View.GONE);
        endBottomLine.setVisibility(View.GONE);
        timeWarnRequested = false;
    }

    private void updateTimeWarn() {
        // Example: while visible, with start and end set and no time, the first call prompts for a
        // time and every call tracks the event and shows the warning. Once a time is chosen or an
        // address is missing, the warning is cleared.
        if (isVisible() && startAddress != null && endAddress != null && makingTime == null) {
            if (!timeWarnRequested) {
                timeWarnRequested = true;
                promptTimeSelection();
            }
            Map<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(biz));
            map.put("param2", String.valueOf(getOrderType()));
            TrackUtil2.trackEvent("F054903", null, map);
            timeInputView.setTimeWarn("时间未选择");
        } else {
            timeInputView.setTimeWarn("");
        }
    }

    @Override
    public void setVisible(boolean visible, boolean force) {
        super.setVisible(visible, force);

        // Hiding the input drops the partial time and end; showing it with force opens the time
        // picker with the current time.
        if (!visible) {
            resetInputs();
        } else if (force) {
            showTimePicker(makingTime);
        }
    }

    @Override
    public void setEndAddressIsNewStyle(boolean isNew) {
        super.setEndAddressIsNewStyle(isNew);
        this.newStyleEndAddress = isNew;

        // The recommendation list appears only with the old end row, because the new row shows its
        // own recommendation.
        if (newStyleEndAddress) {
            endAddressView.setVisibility(View.GONE);
            newEndAddressView.setVisibility(View.VISIBLE);
            recommendDestinationView.setVisibility(View.GONE);
        } else {
            endAddressView.setVisibility(View.VISIBLE);
            newEndAddressView.setVisibility(View.GONE);
            recommendDestinationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setRecommendEndAddress(List<RecommendEndAddress> recommendEndAddresses) {
        // The new style gets only the first recommendation, or null for a null or empty list; the
        // old style uses the base class handling.
        if (newStyleEndAddress) {
            RecommendEndAddress recommendEndAddress = null;
            if (recommendEndAddresses != null && recommendEndAddresses.size() > 0) {
                recommendEndAddress = recommendEndAddresses.get(0);
            }
            newEndAddressView.setRecommendAddress(recommendEndAddress, isVisible(), currentPage, biz, getOrderType());
        } else {
            super.setRecommendEndAddress(recommendEndAddresses);
        }
    }
}
