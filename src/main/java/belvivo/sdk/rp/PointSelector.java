/*
 * Picks one APoint out of a list of candidates.
 */
package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.List;

public interface PointSelector {
    APoint select(List<APoint> points);
}
