package app.travel;

import cn.belvivo.R;

/**
 * Layouts of the travel widgets.
 */
public final class TravelLayoutRes {
    public static final int common_travel_dialog_flight = R.layout.common_travel_dialog_flight;

    private TravelLayoutRes() {
    }
}
