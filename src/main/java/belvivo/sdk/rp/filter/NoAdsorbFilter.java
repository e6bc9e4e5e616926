/*
 * Same as the adsorb filter, but calls LabelLayout.layoutLabels with the flag false; null or empty
 * input comes back unchanged and max is unused.
 */
package belvivo.sdk.rp.filter;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.LabelLayout;

import java.util.List;

/**
 * 非吸附过滤；
 */
public class NoAdsorbFilter implements PointFilter {
  @Override
  public List<APoint> filter(List<APoint> emitPoints, int max, CaocaoMap aMap) {
    if (emitPoints == null || emitPoints.size() == 0) {
      return emitPoints;
    }

    return LabelLayout.layoutLabels(emitPoints, aMap, false);
  }
}
