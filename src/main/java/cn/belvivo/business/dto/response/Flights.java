/*
 * Wraps a list of FlyInfo entries. The getter returns it unchanged and may return null.
 */
package cn.belvivo.business.dto.response;

import java.util.List;

public class Flights {
    private List<FlyInfo> flightInfoVOs;

    public List<FlyInfo> getFlightInfoVOs() {
        return flightInfoVOs;
    }

    public void setFlightInfoVOs(List<FlyInfo> flightInfoVOs) {
        this.flightInfoVOs = flightInfoVOs;
    }



}
