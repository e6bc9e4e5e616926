package cn.belvivo.luxury.product.flight;

import cn.belvivo.luxury.model.Airport;

/**
 * The luxury airport list as its presenter drives it.
 */
public interface AirportContract {

    interface AirportView {

        void initViews();

        /** The airports of the city; empty when it has none. */
        void showAirports(Airport[] airports);
    }
}
