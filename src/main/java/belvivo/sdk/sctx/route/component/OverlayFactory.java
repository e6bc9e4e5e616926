/*
 * Static overlay factory taking a host; createOverlay returns null for every host.
 */
package belvivo.sdk.sctx.route.component;

import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;

public final class OverlayFactory {
    public static CaocaoBasePointOverlay createOverlay(SctxHost host) {
        return null;
    }
}
