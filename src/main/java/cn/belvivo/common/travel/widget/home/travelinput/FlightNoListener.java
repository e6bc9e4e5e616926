package cn.belvivo.common.travel.widget.home.travelinput;

import cn.belvivo.common.travel.model.FlightNoInfo;

/**
 * 航班号选择监听器
 */
public interface FlightNoListener {

    /**
     * 航班号选择回调
     *
     * @param flightNoInfo 航班号信息
     */
    void onFlightNoChanged(FlightNoInfo flightNoInfo);

}
