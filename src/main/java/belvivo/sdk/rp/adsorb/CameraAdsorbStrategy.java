/*
 * Picks either the first adsorb-flagged candidate or the candidate nearest the camera target, and
 * adsorb then animates the map to it. The two constructor flags fix the mode, and the animate
 * argument of adsorb is not consulted.
 */
package belvivo.sdk.rp.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.MapGeoUtils;

import java.util.List;

/**
 * 相机吸附策略；
 */
public class CameraAdsorbStrategy implements AdsorbStrategy {
  private boolean nearestToCamera;

  private boolean preferAdsorb;

  public CameraAdsorbStrategy(boolean nearestToCamera, boolean preferAdsorb) {
    this.nearestToCamera = nearestToCamera;
    this.preferAdsorb = preferAdsorb;
  }

  @Override
  public APoint adsorb(List<APoint> emitPoints, CaocaoMap aMap, boolean animate) {
    APoint ap = pickPoint(emitPoints, aMap);

    if (ap != null) {
      MapGeoUtils.animateToLatLng(new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()), aMap);
    }

    return ap;
  }

  @Override
  public APoint pickPoint(List<APoint> emitPoints, CaocaoMap map) {
    APoint result = null;

    if (emitPoints == null || emitPoints.size() == 0) {
      return result;
    }

    // 优先选择吸附点；
    if (preferAdsorb || !nearestToCamera) {
      // The adsorb-first scan runs unless nearestToCamera is set and preferAdsorb is not; when no
      // candidate is flagged, the result stays null.
      for (APoint ap : emitPoints) {

        if (ap.isAdsorb()) {
          result = ap;

          break;
        }
      }

    } else {
      // -1 means no distance has been recorded yet, so the first measured candidate always
      // replaces it.
      float minDis = -1;

      for (APoint ap : emitPoints) {

        // While the camera or its target is null, each candidate overwrites result, so the last
        // one is returned.
        if (map.getCameraPosition() == null || map.getCameraPosition().getTarget() == null) {
          result = ap;
        } else {
          float distance = MapGeoUtils.lineDistance(map.getCameraPosition().getTarget(),
              new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()));

          if (minDis == -1 || distance < minDis) {
            minDis = distance;
            result = ap;
          }
        }
      }
    }

    return result;
  }
}
