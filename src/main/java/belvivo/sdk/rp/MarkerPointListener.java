/*
 * Callback receiving a CaocaoMarker together with an APoint.
 */
package belvivo.sdk.rp;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.rp.draw.adapter.base.APoint;

public interface MarkerPointListener {
    void onMarkerPoint(CaocaoMarker caocaoMarker, APoint aPoint);
}
