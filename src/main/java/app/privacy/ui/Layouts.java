/*
 * Names the privacy module's five trip input layouts (airport end and start, appointment, transfer
 * and realtime). Each holds the value of the R.layout field of the same name.
 */
package app.privacy.ui;

import app.module.privacy.R;

/**
 * The browse-only trip inputs' layouts (the values of R.layout).
 */
public final class Layouts {

    /**
     * Constants only; never instantiated.
     */
    private Layouts() {
    }

    public static final int privacy_travel_view_airport_end = R.layout.privacy_travel_view_airport_end;
    public static final int privacy_travel_view_airport_start = R.layout.privacy_travel_view_airport_start;
    public static final int privacy_travel_view_appointment_input = R.layout.privacy_travel_view_appointment_input;
    public static final int privacy_travel_view_input_transfer = R.layout.privacy_travel_view_input_transfer;
    public static final int privacy_travel_view_realtime_input = R.layout.privacy_travel_view_realtime_input;
}
