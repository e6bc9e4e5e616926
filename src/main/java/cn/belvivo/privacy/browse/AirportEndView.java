/*
 * Collects a trip to an airport from three values: a start address, an airport and a booking time.
 * Once all three are set, it hands them on as one finished input. A start-address change that
 * moves to a new city requests that city's airport list, and a city picked on the city screen
 * comes back through onActivityResult to do the same. setCityAirport stores the list and selects
 * the airport automatically when the list holds exactly one. After each submission the time is
 * cleared and the airport choice is rebuilt from the stored list, while the start address stays,
 * so the next trip only needs a new time.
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

import app.privacy.ui.Drawables;
import app.privacy.ui.Ids;
import app.privacy.ui.Layouts;
import app.privacy.ui.dialog.PrivacyTipDialog;

import belvivo.sdk.router.facade.Postcard;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.widget.AirportSelector;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputInfo;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;

import java.util.Calendar;
import java.util.Date;

public class AirportEndView extends CommonInput implements View.OnClickListener, AirportSelector.OnAirportSelectListener {
    private StartAddressView startAddressView;
    private TimeInputView timeInput;
    private TextView selectAirportText;
    private TextView airportInfoText;
    private View startBottomLine;
    private View endBottomLine;
    private View selectAirportLayout;
    private Date makingTime;
    private AddressInfo startAddress;
    private Airport selectedAirport;
    /**
     * Airports of the current city; null until setCityAirport stores a list, which
     * onVisibilityAggregated checks to decide whether to request one.
     */
    private Airport[] airports;

    public AirportEndView(@NonNull Context context) {
        super(context);
    }

    public AirportEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AirportEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected int getLayoutId() {
        return Layouts.privacy_travel_view_airport_end;
    }

    @Override protected void initView() {
        selectAirportText = findViewById(Ids.tv_select_airport);
        airportInfoText = findViewById(Ids.tv_airport_info);
        startAddressView = findViewById(Ids.startAddressView);
        timeInput = findViewById(Ids.timeInputView);
        startBottomLine = findViewById(Ids.v_start_bottom_line); 
        endBottomLine = findViewById(Ids.v_end_bottom_line); 
        selectAirportLayout = findViewById(Ids.ll_select_airport);

        startAddressView.setOnClickListener(this);
        timeInput.setOnClickListener(this);
        selectAirportLayout.setOnClickListener(this);
    }

    /**
     * A null calendar clears both the stored time and the time field. Either way submitIfReady
     * runs, so setting the last missing value completes the input.
     */
    @Override protected void setMakingTime(Calendar calendar) {
        if (calendar == null) {
            this.makingTime = null;
        } else {
            this.makingTime = calendar.getTime();
        }
        timeInput.setTime(calendar);
        submitIfReady();
    }

    /**
     * Runs only when start, airport and time are all non-null. The end address is copied from the
     * airport's fields, with the arrival airport as its title and the arrival city as its city
     * name.
     */
    private void submitIfReady() {
        if (startAddress != null && selectedAirport != null && makingTime != null) {
            AddressInfo endAddr = new AddressInfo();
            endAddr.setCityName(selectedAirport.getFlightArr());
            endAddr.setCityCode(selectedAirport.getCityCode());
            endAddr.setAdCode(selectedAirport.getDistrictCode());
            endAddr.setAdName(selectedAirport.getDistrict());
            endAddr.setTitle(selectedAirport.getFlightArrAirport());
            endAddr.setLat(selectedAirport.getLat());
            endAddr.setLng(selectedAirport.getLng());
            endAddr.setPoiId(selectedAirport.getPoiId());

            TravelInputInfo inputResult = new TravelInputInfo();
            inputResult.setStartAddress(startAddress);
            inputResult.setEndAddress(endAddr);
            inputResult.setUseTime(makingTime);
            // Type 4 marks this view's input; the same number is passed to refreshStart.
            inputResult.setInputType(4);
            onInputFinish(inputResult);
            // Clearing happens after onInputFinish and leaves the start address in place.
            resetSelection();
        }
    }

    /**
     * The time must be cleared first. setCityAirport can reselect a single airport and call
     * submitIfReady, and with the old time still set that would submit again and recurse through
     * this method without end.
     */
    private void resetSelection() {
        setMakingTime(null);
        setCityAirport(airports);
    }

    @Override public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    /**
     * The parent is informed first. A null address only clears the field and does not try to
     * submit.
     */
    @Override protected void onStartAddressChanged(AddressInfo addressInfo) {
        super.onStartAddressChanged(addressInfo);
        if (addressInfo == null) {
            this.startAddress = addressInfo;
            return;
        }
        // The airport list is requested again when there was no previous address, the previous one
        // had no city code, or the codes differ. For example, moving the start within the same
        // city code only replaces the address and keeps the current airport.
        if (startAddress == null || startAddress.getCityCode() == null || !startAddress.getCityCode().equals(addressInfo.getCityCode())) {
            startAddress = addressInfo;
            getCurrentCityAirList();
        } else {
            startAddress = addressInfo;
        }

        submitIfReady();
    }

    @Override public void clearStartAddress() {
        super.clearStartAddress();
        startAddress = null;
    }

    /**
     * Requests a list only on a visible pass while no list is stored, so later visibility changes
     * reuse the stored one.
     */
    @Override public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            if (airports == null) {
                getCurrentCityAirList();
            }
        }
    }

    @Override public void onRefreshStart() {
        super.onRefreshStart();

        if (visible) {
            refreshStart(4);
        }
    }

    /**
     * Hiding the view drops the time and the airport choice; the start address is kept.
     */
    @Override public void setVisible(boolean visible, boolean animation) {
        super.setVisible(visible, animation);

        if (!visible) {
            resetSelection();
        }
    }

    /**
     * Uses the start address's city code, or a fixed default code when no start is set.
     */
    private void getCurrentCityAirList() {
        String cityCode = "0571";
        if (startAddress != null) {
            cityCode = startAddress.getCityCode();
        }
        loadAirports(false, cityCode, null);
    }

    private void loadAirports(boolean fromCitySelect, String cityCode, String cityName) {

    }

    private void setCityAirport(Airport[] airports) {
        this.airports = airports;
        // Exactly one airport is picked automatically. A null, empty or longer list clears the
        // choice and leaves it to the user.
        if (airports != null && airports.length == 1) {
            setAirport(airports[0]);
        } else {
            setAirport(null);
        }
    }

    /**
     * Swaps the prompt for the airport name and divider lines, or on null goes back to the gray
     * rounded placeholder. Listeners are notified before the submit check.
     */
    private void setAirport(Airport airport) {
        selectedAirport = airport;
        if (airport != null) {
            selectAirportText.setVisibility(GONE);
            airportInfoText.setVisibility(VISIBLE);
            airportInfoText.setText(airport.getFlightArrAirport());
            startBottomLine.setVisibility(VISIBLE);
            endBottomLine.setVisibility(VISIBLE);
            selectAirportLayout.setBackground(null);
        } else {
            selectAirportText.setVisibility(VISIBLE);
            airportInfoText.setVisibility(GONE);
            startBottomLine.setVisibility(GONE);
            endBottomLine.setVisibility(GONE);
            selectAirportLayout.setBackgroundResource(Drawables.common_travel_bg_round_corner8_gray);
        }

        notifyInputChanged();
        submitIfReady();
    }

    /**
     * Opens the city screen for a result with request code 22, which onActivityResult matches to
     * read the chosen city.
     */
    @Override public void onSelectCity() {
        Postcard postcard = belvivo.sdk.router.Router.build("/common/commonCity");
        postcard.withInt("biz", biz);
        postcard.navigation(currentPage.getActivity(), currentPage, 22);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 22 without data falls through to handleActivityResult. With data, the result is
        // consumed here even when no city model is found.
        if (requestCode == 22 && data != null) {
            CityModel result = (CityModel) data.getSerializableExtra("CITY_RESULT");
            if (result != null) {
                loadAirports(true, result.getCityCode(), result.getCityName());
            }
            return;
        }

        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every click on the start, time or airport areas shows the privacy tip dialog instead of
     * opening an editor.
     */
    @Override public void onClick(View v) {
        PrivacyTipDialog.show((Activity) getContext(), false);
    }

    @Override public void onAirportSelected(Airport airport) {
        setAirport(airport);
    }
}
