package cn.belvivo.luxury.model;

import cn.belvivo.common.travel.model.FlightNoInfo;

/**
 * A flight the luxury flight page found. It is the travel layer's flight: the page hands it back
 * to the luxury home under "FLY_INFO", which reads it as FlightNoInfo.
 */
public class FlyInfo extends FlightNoInfo {
}
