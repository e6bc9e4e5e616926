/*
 * Copies the privacy module's generated view ids into named constants for the browse-only trip
 * inputs: the address, airport, flight, switch and use-time views. Each constant holds the value
 * of the R.id field of the same name, so looking a view up by either name finds the same view.
 */
package app.privacy.ui;

import app.module.privacy.R;

/**
 * The browse-only trip inputs' view ids under the names the inputs use (the values of R.id).
 */
public final class Ids {

    /**
     * No instances; the class only holds constants.
     */
    private Ids() {
    }

    /**
     * Listed alphabetically: views first, then the ll_ rows, the tv_ texts and the v_ bottom
     * lines. The order carries no meaning, because each constant is read by name.
     */
    public static final int airportEndView = R.id.airportEndView;
    public static final int airportStartView = R.id.airportStartView;
    public static final int customSwitch = R.id.customSwitch;
    public static final int endAddressView = R.id.endAddressView;
    public static final int ll_delayed_use_time = R.id.ll_delayed_use_time;
    public static final int ll_flight_info = R.id.ll_flight_info;
    public static final int ll_flight_info_select = R.id.ll_flight_info_select;
    public static final int ll_flight_select = R.id.ll_flight_select;
    public static final int ll_select_airport = R.id.ll_select_airport;
    public static final int ll_use_time_select = R.id.ll_use_time_select;
    public static final int recommendDestinationView = R.id.recommendDestinationView;
    public static final int startAddressView = R.id.startAddressView;
    public static final int timeInputView = R.id.timeInputView;
    public static final int tv_airport_info = R.id.tv_airport_info;
    public static final int tv_flight_info = R.id.tv_flight_info;
    public static final int tv_flight_no = R.id.tv_flight_no;
    public static final int tv_now_use_time = R.id.tv_now_use_time;
    public static final int tv_select_airport = R.id.tv_select_airport;
    public static final int tv_use_time = R.id.tv_use_time;
    public static final int v_end_bottom_line = R.id.v_end_bottom_line;
    public static final int v_start_bottom_line = R.id.v_start_bottom_line;
}
