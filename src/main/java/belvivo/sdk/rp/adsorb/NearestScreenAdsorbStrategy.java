/*
 * Picks the candidate whose screen position is closest to the projected camera target, accepting
 * it only within that candidate's own adsorb distance. adsorb then animates the map to it. Both
 * the pick and the move are skipped unless animate is true.
 */
package belvivo.sdk.rp.adsorb;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.MapGeoUtils;

import java.util.List;

/**
 * 吸附到屏幕上离地图中心最近的点
 */
public class NearestScreenAdsorbStrategy implements AdsorbStrategy {
  @Override
  public APoint adsorb(List<APoint> emitPoints, CaocaoMap aMap, boolean animate) {
    if (!animate) {
      return null;
    }

    if (emitPoints == null || emitPoints.size() == 0) {
      return null;
    }

    APoint ap = pickPoint(emitPoints, aMap);

    if (ap != null) {
      moveCameraTo(ap, aMap);
      return ap;
    }

    return null;
  }

  @Override
  public APoint pickPoint(List<APoint> emitPoints, CaocaoMap map) {

    if (emitPoints == null || emitPoints.size() == 0) {
      return null;
    }

    double minDis = Double.MAX_VALUE;
    CaocaoLatLng cameraLatLng = map.getCameraPosition().getTarget();
    Point cameraPoint = map.getProjection().toScreenLocation(cameraLatLng);
    // Starts from the first candidate; minDis set to Double.MAX_VALUE lets any finite distance
    // replace it.
    APoint result = emitPoints.get(0);

    for (APoint ap : emitPoints) {
      Point point = map.getProjection()
          .toScreenLocation(new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()));
      double distance = MapGeoUtils.pointDistance(cameraPoint, point);

      if (distance < minDis) {
        minDis = distance;
        result = ap;
      }
    }

    // The threshold is the winner's own adsorb distance: at 30 screen units with a limit of 50 it
    // is returned, and at 60 the result is null.
    if (minDis < result.getAdsorbDistance()) {
      return result;
    }

    return null;
  }

  /**
   * 移动相机到指定latlng点
   */
  private void moveCameraTo(final APoint ap, final CaocaoMap aMap) {
    MapGeoUtils.animateToLatLng(new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()), aMap);
  }
}
