/*
 * Shows a bottom dialog with a city label above a wheel that lists the arrival-airport names of
 * the given airports. The wheel callbacks record the highlighted index. Confirm hands the airport
 * at that index to the registered listener, dismisses the dialog and tracks an event. Close
 * dismisses the dialog and tracks the same event with a different flag. Tapping the city label is
 * forwarded to the listener. initView runs from onCreate, so updateData can only be used after the
 * dialog has been created.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.time.TimeWheelView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.Airport;

import java.util.ArrayList;
import java.util.HashMap;

public class AirportSelectDialog extends UXBottomDialog implements View.OnClickListener {

    private TextView cityTextView;
    private TimeWheelView timeWheelView;
    public AirportSelectListener listener;
    private Airport[] airports;
    /**
     * The wheel's first item, shown at its centre, until the wheel reports a selection.
     */
    private int selectedIndex = 0;
    private String cityName;

    /**
     * Both callbacks store the index, so confirm picks whatever item is under the centre, even
     * while the wheel is still scrolling.
     */
    private TimeWheelView.OnSelectListener selectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void endSelect(int index, String id) {
            selectedIndex = index;
        }

        @Override
        public void selecting(int index, String id) {
            selectedIndex = index;
        }
    };

    /**
     * Names keep the order of the airports array, so a wheel index maps directly onto the array
     * index used on confirm; an empty array gives an empty list.
     */
    private ArrayList<String> getArrivalAirportNames() {
        ArrayList<String> names = new ArrayList<>(airports.length);
        for (Airport airport : airports) {
            names.add(airport.getFlightArrAirport());
        }

        return names;
    }

    public AirportSelectDialog(Context context, String cityName, Airport[] airports) {
        super(context);
        this.airports = airports;
        this.cityName = cityName;
    }

    public void setListener(AirportSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_dialog_airport, null);
    }

    /**
     * Runs from onCreate after the super call; the fields it assigns are the ones updateData later
     * writes to.
     */
    protected void initView() {
        cityTextView = findViewById(R.id.tv_city);
        timeWheelView = findViewById(R.id.wheel_view);
        findViewById(R.id.tv_city).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        cityTextView.setText(cityName);
        timeWheelView.setOnSelectListener(selectListener);
        timeWheelView.setData(getArrivalAirportNames());
    }

    @Override
    public void onClick(View v) {
        // With no listener set, confirm does nothing: the dialog stays open and no event is
        // tracked.
        if (v.getId() == R.id.btn_confirm) {
            if (null != listener) {
                // If the wheel never reported a selection, this is the first airport (index 0).
                listener.onConfirm(airports[selectedIndex]);
                dismiss();

                // The same event id is used for confirm ("1") and close ("0"), so the param1 value
                // is what tells them apart.
                HashMap<String, String> behavorData = new HashMap<>();
                behavorData.put("param1", "1");
                TrackUtil2.trackEvent("F055701", null, behavorData);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            HashMap<String, String> behavorData = new HashMap<>();
            behavorData.put("param1", "0");
            TrackUtil2.trackEvent("F055701", null, behavorData);
        } else if (v.getId() == R.id.tv_city) {
            if (null != listener) {
                listener.onCityClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Requires onCreate to have run, since cityTextView and timeWheelView are assigned only in
     * initView; selectedIndex is kept as it is.
     */
    public void updateData(String cityName, Airport[] airports) {
        this.cityName = cityName;
        this.airports = airports;
        cityTextView.setText(cityName);
        timeWheelView.refreshData(getArrivalAirportNames());
    }

    public interface AirportSelectListener {
        void onConfirm(Airport airport);

        void onCityClick();
    }
}
