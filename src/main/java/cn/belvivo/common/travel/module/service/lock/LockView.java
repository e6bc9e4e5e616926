package cn.belvivo.common.travel.module.service.lock;

import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.order.LockOrderInfo;

import java.util.List;

/**
 * View side of the lock-screen order page, driven by {@link LockPresenter}.
 */
public interface LockView {

    void showOrderInfo(LockOrderInfo info);

    void showRelayRoute(List<RelayLocation.Point> points, int lastCalledType, String order, int relayState, String relayId);

    void refreshOrder();

    void moveToLocation(double lat, double lng);

    boolean isRelayRoute();

    boolean isSlidingUp();

    boolean isMapReady();

    /** Whether the lock screen is in front; the location upload runs faster then. */
    default boolean isLockScreenActive() {
        return isMapReady();
    }
}
