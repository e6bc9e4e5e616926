/*
 * Lets the passenger choose among routes: it is bound to a map with initMap, started and stopped,
 * and reports focus, candidate routes and errors through its callback. Routes are chosen or
 * focused by their string id.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 乘客选路管理
 */
public interface CaocaoPassengerSelectRouteManager<T, R> extends IMapReal<T, R> {

    void initMap(CaocaoMap map);

    void refreshSelectRoute();

    void removeFromMap();

    void selectRoute(String routeId);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setPassengerSelectRouteCallback(CaocaoPassengerSelectRouteCallback callback);

    void setRouteFocus(String routeId);

    void startPassengerSelectRoute();

    void stopPassengerSelectRoute();

    void zoomToSpan();
}
