package cn.belvivo.business.module.airport;

import java.util.List;

import cn.belvivo.business.dto.response.Airport;

/**
 * The airport list: the airports of the city picked.
 */
public interface AirPortContract {

    interface AirPortView {
        void showAirports(List<Airport> airports);
    }
}
