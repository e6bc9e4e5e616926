/*
 * Runs LabelLayout.layoutLabels with the flag true on non-empty lists; null or empty input is
 * returned unchanged and max is not used.
 */
package belvivo.sdk.rp.filter;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.LabelLayout;

import java.util.List;

/**
 * 吸附过滤；
 */
public class AdsorbFilter implements PointFilter {
  @Override
  public List<APoint> filter(List<APoint> emitPoints, int max, CaocaoMap aMap) {
    if (emitPoints == null || emitPoints.size() == 0) {
      return emitPoints;
    }

    return LabelLayout.layoutLabels(emitPoints, aMap, true);
  }
}
