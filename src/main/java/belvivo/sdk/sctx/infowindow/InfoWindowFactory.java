/*
 * Supplies the default InfoWindow, a new BaseInfoWindow on each call.
 */
package belvivo.sdk.sctx.infowindow;

public class InfoWindowFactory {

    public static InfoWindow create() {
        return new BaseInfoWindow();
    }
}
