/*
 * Callback receiving a list of APoint values at once.
 */
package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.List;

public interface PointsConsumer {
    void onPoints(List<APoint> points);
}
