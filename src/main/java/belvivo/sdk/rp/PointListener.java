/*
 * Callback invoked with a single APoint.
 */
package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

public interface PointListener {
    void onPoint(APoint point);
}
