package cn.belvivo.rideshare.home.entity;

import cn.belvivo.common.eventbusDTO.TokenExpireEvent;

/**
 * A token expiry the ride-share module posts itself: the driver home only reloads its data on it,
 * where a plain TokenExpireEvent drops the driver's audit state.
 */
public class ExpiredTokenEvent extends TokenExpireEvent {
}
