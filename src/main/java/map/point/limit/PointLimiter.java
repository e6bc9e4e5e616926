/*
 * Contract for trimming the end points shown on the map, given a goNumber count.
 */
package map.point.limit;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.List;

public interface PointLimiter {
    List<AEndPoint> limitPoints(List<AEndPoint> list, int goNumber, CaocaoMap map);
}
