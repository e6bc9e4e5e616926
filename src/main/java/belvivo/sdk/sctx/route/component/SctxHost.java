/*
 * A component that also exposes the shared map pieces (car marker, info window, passenger route
 * manager and zoom), plus elapsed time, status text and the view refresh that info windows call.
 */
package belvivo.sdk.sctx.route.component;

import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.sctx.infowindow.InfoWindow;

public interface SctxHost extends SctxComponent {

    long getElapsedMillis();

    CaocaoBasePointOverlay getCarMarker();

    void refreshView();

    void setStatusText(String status);

    InfoWindow getInfoWindow2();

    float getMapZoom();

    CaocaoPassengerRouteManager getPassengerRouteManager();

    void setDrawPassedTrace(boolean drawPassedTrace);

}
