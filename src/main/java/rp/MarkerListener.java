package rp;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

/**
 * Told of each marker EndPointManager adds for a drop-off point.
 */
public interface MarkerListener {
    void onMarkerAdded(CaocaoMarker marker, AEndPoint point);
}
