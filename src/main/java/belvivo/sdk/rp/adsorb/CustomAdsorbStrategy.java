/*
 * Chooses a point with the supplied PointSelector and falls back to the first adsorb-flagged
 * candidate; adsorb then animates the map there.
 */
package belvivo.sdk.rp.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.PointSelector;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.MapGeoUtils;

import java.util.List;

/**
 * 自定义吸附；
 */
public class CustomAdsorbStrategy implements AdsorbStrategy {
  private PointSelector finder;

  public CustomAdsorbStrategy(PointSelector finder) {
    this.finder = finder;
  }

  @Override
  public APoint adsorb(List<APoint> emitPoints, CaocaoMap aMap, boolean animate) {

    // Without animation, nothing is picked or moved and null is returned.
    if (!animate) {
      return null;
    }

    APoint ap = pickPoint(emitPoints, aMap);

    if (ap != null) {
      MapGeoUtils.animateToLatLng(new CaocaoLatLng(ap.getLatitude(), ap.getLongitude()), aMap);
    }

    return ap;
  }

  @Override
  public APoint pickPoint(List<APoint> emitPoints, CaocaoMap map) {
    if (emitPoints == null || emitPoints.size() == 0) {
      return null;
    }

    // A null finder, or a null result from select, falls through to the flagged-point scan; if no
    // candidate is flagged, the result is null.
    if (finder != null) {
      APoint result = finder.select(emitPoints);

      if (result != null) {
        return result;
      }
    }

    // 否则选择第一个吸附点；
    for (APoint ap : emitPoints) {

      if (ap.isAdsorb()) {
        return ap;
      }
    }

    return null;
  }
}
