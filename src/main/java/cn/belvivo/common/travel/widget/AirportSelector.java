package cn.belvivo.common.travel.widget;

import cn.belvivo.common.travel.model.Airport;

/**
 * Airport choice of the airport drop-off input: the user picks one of the city's airports, or asks
 * to change the city first.
 */
public class AirportSelector {

    public interface OnAirportSelectListener {

        /**
         * The user wants another city's airports; the listener opens the city list.
         */
        void onSelectCity();

        void onAirportSelected(Airport airport);
    }
}
