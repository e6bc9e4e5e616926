/*
 * Contract mapping a candidate point list and a max count to a processed point list.
 */
package belvivo.sdk.rp.filter;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * 点过滤处理； 处理吸附，label方位等；
 */
public interface PointFilter {
  List<APoint> filter(List<APoint> emitPoints, int max, CaocaoMap aMap);
}
