/*
 * Hook that receives route overlay options and returns the options to use.
 */
package belvivo.sdk.sctx.listener;

import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;

public interface RouteOverlayOptionsModifier {

    CaocaoRouteOverlayOptions modifyOptions(CaocaoRouteOverlayOptions options);
}
