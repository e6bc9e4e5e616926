/*
 * Contract for picking one point from candidate points; adsorb also moves the map camera toward
 * that point.
 */
package belvivo.sdk.rp.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * 吸附策略；
 */
public interface AdsorbStrategy {
  APoint adsorb(List<APoint> emitPoints, CaocaoMap aMap, boolean animate);

  APoint pickPoint(List<APoint> emitPoints, CaocaoMap map);
}
