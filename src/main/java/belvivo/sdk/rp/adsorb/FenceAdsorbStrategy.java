/*
 * Picks a fence-adsorbent or camera-nearest candidate and zooms the map around it, sizing the view
 * from the fence vertices and a radius cap. adsorb calls pickPoint and then zoomAround. zoomAround
 * either just recenters, or fits a bounding box and recenters once that animation finishes.
 * setRadius and setPadding are optional: zooming needs at least one positive padding side, and a
 * non-positive radius becomes 5000 on the first zoom.
 */
package belvivo.sdk.rp.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.MapGeoUtils;

import java.util.List;

/**
 * 围栏吸附
 */
public class FenceAdsorbStrategy implements AdsorbStrategy {

  private List<CaocaoLatLng> fencePoints;

  private boolean zoomEnabled;

  private float radius;

  private int paddingLeft;

  private int paddingTop;

  private int paddingRight;

  private int paddingBottom;

  private boolean fenceFirst;

  public FenceAdsorbStrategy(boolean zoomEnabled, List<CaocaoLatLng> fencePoints,
      boolean fenceFirst) {
    this.zoomEnabled = zoomEnabled;
    this.fencePoints = fencePoints;
    this.fenceFirst = fenceFirst;
  }

  /**
   * 围栏足够半径的放大地图
   */
  private void zoomAround(final APoint ap, final CaocaoMap aMap) {

    // Falls back to a plain recenter when zoom is off, there is no fence, or every padding is zero
    // or negative.
    if (!zoomEnabled || fencePoints == null || fencePoints.size() <= 0
        || (paddingLeft <= 0 && paddingRight <= 0 && paddingTop <= 0 && paddingBottom <= 0)) {
      MapGeoUtils.animateToLatLng(new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()), aMap);
      return;
    }

    CaocaoLatLng farthestLngFence = fencePoints.get(0);
    CaocaoLatLng farthestLatFence = fencePoints.get(0);
    double farthestLng = 0;
    double farthestLat = 0;

    // Tracks separately the vertex with the largest longitude gap and the one with the largest
    // latitude gap, both in degrees; they may be different vertices.
    for (CaocaoLatLng fence : fencePoints) {
      double distanceLng = Math.abs(ap.getLongitude() - fence.getLng());
      if (distanceLng > farthestLng) {
        farthestLng = distanceLng;
        farthestLngFence = fence;
      }

      double distanceLat = Math.abs(ap.getLatitude() - fence.getLat());
      if (distanceLat > farthestLat) {
        farthestLat = distanceLat;
        farthestLatFence = fence;
      }
    }

    // Turns each degree gap into a lineDistance along one axis: the longitude gap at the point's
    // latitude, and the latitude gap at its longitude.
    float distanceLng = MapGeoUtils.lineDistance(
        new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
        new CaocaoLatLng(ap.getLatitude(), farthestLngFence.getLng()));
    float distanceLat = MapGeoUtils.lineDistance(
        new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
        new CaocaoLatLng(farthestLatFence.getLat(), ap.getLongitude()));

    // The default is written back to the field, so later calls also see 5000.
    radius = radius > 0 ? radius : 5000f;

    // Each half-extent is capped at half the radius. With radius 5000, a 4000 east-west gap
    // becomes 2500, while a 1200 north-south gap stays 1200.
    distanceLng = Math.min(distanceLng, radius / 2.0f);
    distanceLat = Math.min(distanceLat, radius / 2.0f);

    // 传入地图的经纬度范围
    CaocaoLatLng leftLatLng = MapGeoUtils.offsetLatLng(distanceLng,
        new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
        270d);
    CaocaoLatLng rightLatLng = MapGeoUtils.offsetLatLng(distanceLng,
        new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
        90d);
    CaocaoLatLng topLatLng = MapGeoUtils.offsetLatLng(distanceLat,
        new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
        0d);
    CaocaoLatLng bottomLatLng = MapGeoUtils.offsetLatLng(distanceLat,
        new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
        180d);
    // The four points, offset from the candidate at headings 270, 90, 0 and 180, span the bounds,
    // so the box is centred on the candidate.
    CaocaoLatLngBounds latLngBounds = CCMap.getInstance().createLatLngBoundsBuilder()
        .include(leftLatLng)
        .include(topLatLng).include(rightLatLng).include(bottomLatLng).build();
    // 地图自动缩放
    aMap.animateCamera(
        new ACameraUpdateFactory()
            .newLatLngBoundsRect(latLngBounds, paddingLeft, paddingRight, paddingTop,
                paddingBottom), new CaocaoCameraUpdateCallback() {
          @Override
          public void onFinish() {
            // Recenters after the fit so the candidate ends up at the view centre; on cancel,
            // nothing further happens.
            MapGeoUtils.animateToLatLng(new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()),
                aMap);
          }

          @Override
          public void onCancel() {

          }
        });
  }

  @Override
  public APoint adsorb(List<APoint> emitPoints, CaocaoMap aMap, boolean animate) {

    if (emitPoints == null || emitPoints.size() == 0) {
      return null;
    }

    APoint ap = pickPoint(emitPoints, aMap);

    if (ap != null) {
      zoomAround(ap, aMap);
    }

    return ap;
  }

  @Override
  public APoint pickPoint(List<APoint> emitPoints, CaocaoMap map) {

    APoint result = null;

    if (emitPoints == null || emitPoints.size() == 0) {
      return result;
    }

    // 优先选择围栏点；
    if (fenceFirst) {
      // The loop has no break, so the last fence-adsorbent candidate wins.
      for (APoint ap : emitPoints) {

        if (ap.isFenceAdsorbent()) {
          result = ap;
        }
      }
    }

    // With fenceFirst off, or no fence-adsorbent candidate, picks the candidate nearest the camera
    // target, or the last one if the camera or target is null.
    if (result == null) {
      float minDis = -1;

      for (APoint ap : emitPoints) {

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

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public void setPadding(int left, int top, int right, int bottom) {
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
  }
}
