package belvivo.sdk.sctx.callback;

import belvivo.sdk.sctx.driver.OrderInfo2;

/**
 * The order's live data for the map (driver position, end, fee), under the name the partner
 * in-trip page uses; SctxConfig.setEventListener takes it as the OrderInfo2 it is.
 */
public interface SctxDataProvider extends OrderInfo2 {
}
