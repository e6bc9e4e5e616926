package cn.belvivo.business.dto.response;

/**
 * A free car near the start (NearCar's nearDrivers, Drivers' nearByDriverVOs); no page reads its
 * fields.
 */
public class NearDriversBean {
}
