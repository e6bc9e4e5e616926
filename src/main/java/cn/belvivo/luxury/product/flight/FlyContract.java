package cn.belvivo.luxury.product.flight;

import cn.belvivo.luxury.model.FlyInfo;

/**
 * The luxury flight number page as its presenter drives it.
 */
public interface FlyContract {

    interface FlyView {

        void initViews();

        /** The flights found for the number and date; null when the query failed or found none. */
        void showFlights(FlyInfo[] flyInfos);
    }
}
