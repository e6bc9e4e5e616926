package rp;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

import java.util.List;

/**
 * Takes the recommended points an overlay recalculated after a point was picked in its dialog.
 */
public interface EndPointProvider {
    void onRecommendPointsChanged(List<AEndPoint> points);
}
