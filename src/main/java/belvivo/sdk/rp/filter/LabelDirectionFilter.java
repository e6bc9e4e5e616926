/*
 * Sets label directions either with a fixed left/right rule for recommended pairs or through
 * LabelLayout, and then trims the result by max.
 */
package belvivo.sdk.rp.filter;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.LabelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * label方位处理；
 */
public class LabelDirectionFilter implements PointFilter {
  @Override
  public List<APoint> filter(List<APoint> emitPoints, int max, CaocaoMap aMap) {
    if (emitPoints == null || emitPoints.size() == 0) {
      return emitPoints;
    }

    APoint emitPoint = emitPoints.get(0);

    // 处理标识的点的label位置；
    if (emitPoint.getRecommendType() == 1) {

      // When the first point has recommend type 1, only the first two points are kept and max is
      // ignored; subList returns a view of the input list.
      if (emitPoints.size() > 2) {
        emitPoints = emitPoints.subList(0, 2);
      }

      if (emitPoints.size() == 1) {
        emitPoint.setLabelDirection(1);
      } else {
        APoint pair = emitPoints.get(1);

        // The point with the smaller longitude gets -1 and the other gets 1; with equal longitudes
        // the first point gets 1.
        if (emitPoint.getLongitude() < pair.getLongitude()) {
          emitPoint.setLabelDirection(-1);
          pair.setLabelDirection(1);
        } else {
          emitPoint.setLabelDirection(1);
          pair.setLabelDirection(-1);
        }
      }

      return emitPoints;
    }

    emitPoints = LabelLayout.layoutLabels(emitPoints, aMap, true);

    // A max of 0 gives a new empty list and -1 keeps every point; any other max cuts a longer
    // list, so 5 points with max 3 keep the first 3.
    if (max == 0) {
      return new ArrayList<>();
    } else if (max == -1) {
      return emitPoints;
    } else {
      if (emitPoints.size() > max) {
        return emitPoints.subList(0, max);
      }
    }

    return emitPoints;
  }
}
