package cn.belvivo.common.travel.component.airports.airport;

import cn.belvivo.common.travel.model.Airport;

/**
 * The airport list page as its presenter drives it.
 */
public interface AirPortListContract {

    interface AirPortListView {

        void initViews();

        /** The airports of the city; empty when it has none. */
        void onAirportsLoaded(Airport[] airports);
    }
}
