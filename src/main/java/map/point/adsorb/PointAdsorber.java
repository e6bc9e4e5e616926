/*
 * Strategy for choosing the end point the map snaps to. pickAdsorbPoint may also move the camera,
 * while findAdsorbPoint only searches.
 */
package map.point.adsorb;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.List;

public interface PointAdsorber {
    AEndPoint pickAdsorbPoint(List<AEndPoint> list, CaocaoMap map, boolean isNeedMoveCamera);
    AEndPoint findAdsorbPoint(List<AEndPoint> list, CaocaoMap map);
}
