package cn.belvivo.common.travel.component.airports.flight;

import cn.belvivo.common.travel.model.FlightNoInfo;

/**
 * The flight number page as its presenter drives it.
 */
public interface FlightNoContract {

    interface FlightNoView {

        void initViews();

        /**
         * The flights found for the number and date; null when the query failed or found none.
         */
        void onFlightsResult(FlightNoInfo[] flights);
    }
}
