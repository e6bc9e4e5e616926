/*
 * Wraps a list of Airport entries. The getter returns the stored list as is, so it is null until
 * set.
 */
package cn.belvivo.business.dto.response;

import java.util.List;

public class AirportInfo {
    private List<Airport> airportInfoVOs;

    public List<Airport> getAirportInfoVOs() {
        return airportInfoVOs;
    }

    public void setAirportInfoVOs(List<Airport> airportInfoVOs) {
        this.airportInfoVOs = airportInfoVOs;
    }
}
