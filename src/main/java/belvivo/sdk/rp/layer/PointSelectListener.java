/*
 * Callback for a point being selected, with byUser as a flag passed alongside it.
 */
package belvivo.sdk.rp.layer;

import belvivo.sdk.rp.draw.adapter.base.APoint;

public interface PointSelectListener {
    void onPointSelected(APoint point,boolean byUser);
}
