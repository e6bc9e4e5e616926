package cn.belvivo.rideshare.route.base;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;

/**
 * Adds no behaviour; it gives CaocaoPassengerRouteCallback a concrete type that can be
 * instantiated or extended.
 */
public class PassengerRouteListener implements CaocaoPassengerRouteCallback {
}
