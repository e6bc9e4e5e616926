/*
 * Builds a column of tappable rows for one order type and keeps each row's text or prompt up to
 * date. The rows given to the constructor decide which views exist; texts is indexed by row code,
 * so an update for a row this element lacks finds null and is dropped. bindData takes (row, value)
 * updates from the home, while taps open a picker dialog and show its choice at once, ask the host
 * to edit an address, or start the flight or airport page for a result. createView must run before
 * bindData and taps, since both use the host and views it sets.
 */
package cn.belvivo.luxury.product.home.elements;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import belvivo.sdk.fragmentation.SupportFragment;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.luxury.product.flight.AirPortListFragment;
import cn.belvivo.luxury.product.flight.FlyMessageFragment;
import cn.belvivo.luxury.product.home.HomeContract;
import cn.belvivo.luxury.utils.DateFormatUtil;
import cn.belvivo.luxury.widget.RentDialog;
import cn.belvivo.luxury.widget.TimePickerDialog;

/**
 * The address inputs of one order type of the luxury home, a row each: the use time, the start, the
 * end, the flight (pickup), the airport (drop-off) or the charter hours. The home updates a row with
 * (row, text): 1 the start, 2 the end, 3 the hint under the start, 4 the flight, 5 the airport; and
 * clears what the user chose with (6).
 */
public class InputElement implements TravelModule<HomeContract.Listener> {

    /**
     * Row codes double as indexes into texts and as the update codes of bindData, so they must
     * stay distinct and below 8.
     */
    static final int ROW_TIME = 0;
    static final int ROW_START = 1;
    static final int ROW_END = 2;
    static final int ROW_FLIGHT = 4;
    static final int ROW_AIRPORT = 5;
    static final int ROW_HOURS = 7;
    /** The hint row under the start. */
    private static final int ROW_HINT = 3;
    /**
     * Not a row: the bindData code that clears the chosen values.
     */
    private static final int RESET = 6;

    /** The flight and airport pages answer under these codes (the home's onFragmentResult). */
    private static final int REQUEST_FLIGHT = 4100;
    private static final int REQUEST_AIRPORT = 4101;

    /**
     * The row codes in display order, as the constructor was given them.
     */
    private final int[] rows;
    /**
     * Indexed by row code; 8 slots cover codes 0 to 7, and slot 6 stays empty since RESET has no
     * view.
     */
    private final TextView[] texts = new TextView[8];
    private HomeContract.Listener host;

    InputElement(int... rows) {
        this.rows = rows;
    }

    @Override
    public View createView(HomeContract.Listener host, Object... data) {
        this.host = host;
        LinearLayout inputs = new LinearLayout(host.getContext());
        inputs.setOrientation(LinearLayout.VERTICAL);
        inputs.setBackgroundColor(Color.WHITE);
        for (final int row : rows) {
            TextView text = new TextView(host.getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(40, 0, 40, 0);
            text.setTextSize(15);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(row);
                }
            });
            texts[row] = text;
            // Each row gets an equal share of the height; the hint row added below has no weight
            // and only takes space when visible.
            inputs.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            // The hint sits right after the start row and starts hidden.
            if (row == ROW_START) {
                TextView hint = new TextView(host.getContext());
                hint.setTextSize(12);
                hint.setPadding(40, 0, 40, 0);
                hint.setVisibility(View.GONE);
                texts[ROW_HINT] = hint;
                inputs.addView(hint);
            }
        }
        // The start is kept between orders (reset leaves it), so it shows its prompt until an address comes.
        show(ROW_START, null);
        // reset puts the prompts on whichever of the time, end, flight and hours rows exist here.
        reset();
        // The data given at creation is applied as a first update, in the same (row, value) form.
        bindData(data);
        return inputs;
    }

    @Override
    public void bindData(Object... data) {
        // Without an Integer code first, the update is ignored.
        if (data.length == 0 || !(data[0] instanceof Integer)) {
            return;
        }
        int row = (Integer) data[0];
        Object value = data.length > 1 ? data[1] : null;
        if (row == RESET) {
            reset();
        } else if (row == ROW_FLIGHT) {
            FlightNoInfo flight = value instanceof FlightNoInfo ? (FlightNoInfo) value : null;
            // The flight row shows the flight number and its formatted arrival time joined by one
            // space; a missing or wrong-typed value brings the prompt back.
            show(ROW_FLIGHT, flight != null ? flight.getFlightNo() + " " + DateFormatUtil.format(flight.getFlightArrtimeDate()) : null);
        } else if (row == ROW_HINT) {
            TextView hint = texts[ROW_HINT];
            if (hint != null) {
                hint.setText(value != null ? String.valueOf(value) : "");
                // An empty hint hides the row so it takes no space.
                hint.setVisibility(TextUtils.isEmpty(hint.getText()) ? View.GONE : View.VISIBLE);
            }
        } else {
            // Start, end, airport and any other code show the value's text, and a null value
            // brings the prompt back; a code with no view here, such as the end on drop-off, is
            // ignored by show.
            show(row, value != null ? String.valueOf(value) : null);
        }
    }

    /**
     * The start and airport rows are left as they are.
     */
    private void reset() {
        show(ROW_TIME, null);
        show(ROW_END, null);
        show(ROW_FLIGHT, null);
        show(ROW_HOURS, null);
    }

    /** Shows a row's text, or its prompt when there is none. */
    private void show(int row, String text) {
        TextView view = texts[row];
        if (view == null) {
            return;
        }
        // Null or empty text switches the row to its prompt in the grey colour; real text uses the
        // dark colour.
        boolean empty = TextUtils.isEmpty(text);
        view.setText(empty ? prompt(row) : text);
        view.setTextColor(empty ? Color.parseColor("#A1A1A8") : Color.parseColor("#28282D"));
    }

    private static String prompt(int row) {
        switch (row) {
            case ROW_TIME:
                return "选择用车时间";
            case ROW_START:
                return "从哪儿上车";
            case ROW_FLIGHT:
                return "输入航班号";
            case ROW_AIRPORT:
                return "选择送达机场";
            case ROW_HOURS:
                return "选择包车时长";
            // The end row, and any code without a prompt of its own, falls here.
            default:
                return "您要去哪儿";
        }
    }

    private void onRowClick(int row) {
        // The activity may be null; then the dialog rows do nothing on tap.
        Activity activity = host.getHostActivity();
        switch (row) {
            case ROW_TIME:
                if (activity != null) {
                    final TimePickerDialog picker = new TimePickerDialog(activity);
                    picker.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(Calendar calendar) {
                            picker.dismiss();
                            // The time row shows the choice before the host hears of it.
                            show(ROW_TIME, DateFormatUtil.format(calendar.getTime()));
                            host.setBookingDate(calendar.getTime());
                        }

                        @Override
                        public void onCancel() {
                            host.onBookingDateCancelled();
                        }
                    });
                    picker.show();
                }
                break;
            case ROW_START:
                host.onStartAddressClick();
                break;
            case ROW_END:
                host.onDestAddressClick();
                break;
            case ROW_FLIGHT:
                // Only a fragment host can start the page; its answer comes back to the host under
                // REQUEST_FLIGHT, not to this element.
                if (host instanceof SupportFragment) {
                    ((SupportFragment) host).startForResult(new FlyMessageFragment(), REQUEST_FLIGHT);
                }
                break;
            case ROW_AIRPORT:
                // The airport list is for the app's current city; with no city set, the tap does
                // nothing.
                CityModel city = AppConfig.getCurrentCity();
                if (host instanceof SupportFragment && city != null) {
                    ((SupportFragment) host).startForResult(AirPortListFragment.newInstance(city.getCityName(), city.getCityCode()), REQUEST_AIRPORT);
                }
                break;
            case ROW_HOURS:
                if (activity != null) {
                    RentDialog hours = new RentDialog(activity, 0);
                    hours.setOnRentSelectedListener(new RentDialog.OnRentSelectedListener() {
                        @Override
                        public void onRentSelected(int rentDuring) {
                            // Example: a choice of 4 shows "4小时" and sends 4 to the host as the
                            // chosen slot.
                            show(ROW_HOURS, rentDuring + "小时");
                            host.onTimeSlotSelected(rentDuring);
                        }
                    });
                    hours.show();
                }
                break;
            default:
                break;
        }
    }
}
