/*
 * Draws a single textured polyline on a map, either through every point of the given walk steps or
 * as a two-point segment. Each draw builds fresh options and replaces the previously added
 * polyline, so the drawer holds at most one line at a time. clear and the visibility methods act
 * on that current line.
 */
package belvivo.sdk.sctx.utils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import java.util.List;

/**
 * @description :Polyline 工具类
 */

public class RoutePolylineDrawer {

  private CaocaoMap map;
  private List<CaocaoWalkStep> steps;
  private CaocaoPolylineOptions polylineOptions;
  private CaocaoPolyline polyline;
  private int widthPx;

  public RoutePolylineDrawer(List<CaocaoWalkStep> paths, CaocaoMap map) {
    this.map = map;
    this.steps = paths;
    // The width is fixed at 8 dp, converted with the system display density.
    this.widthPx = DisplayUtils.dpToPx(8);
  }

  private void createPolylineOptions(int iconRes) {
    // Fresh options per draw keep points from piling up across calls.
    polylineOptions = null;
    polylineOptions = CCMap.getInstance().createPolylineOption();
    polylineOptions.width(widthPx);

    CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(iconRes);
    polylineOptions.setCustomTexture(descriptor);
    polylineOptions.setUseTexture(true);
  }

  private void drawPolyline(CaocaoPolylineOptions polylineOptions) {
    if (polylineOptions == null) {
      return;
    }
    // Only the most recent polyline is kept; an earlier one is removed before the new one is added.
    if (polyline != null) {
      polyline.remove();
    }
    polyline = map.addPolyline(polylineOptions);
    // 1000 keeps the route below the address pins at 50001.
    polyline.setZIndex(1000.0F);
  }

  public void drawSegment(CaocaoLatLng start, CaocaoLatLng end, int iconRes) {
    // Options are built before the map check, so a null map simply draws nothing.
    createPolylineOptions(iconRes);
    try {

      if (map == null || widthPx == 0) {
        return;
      }
      polylineOptions.add(start);
      polylineOptions.add(end);
      drawPolyline(polylineOptions);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void drawRoute(int iconRes) {
    createPolylineOptions(iconRes);
    try {
      if (map == null) {
        return;
      }
      if (widthPx == 0 || steps == null || steps.size() == 0) {
        return;
      }
      // All steps' points are joined in order into one continuous line.
      for (CaocaoWalkStep step : steps) {
        for (CaocaoLatLng item : step.getPoint()) {
          polylineOptions.add(item);
        }
      }
      drawPolyline(polylineOptions);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void clear() {
    if (polyline != null) {
      // The reference is kept after removal, so a later draw calls remove on it again.
      polyline.remove();
    }
  }

  public boolean isVisible() {
    if (polyline != null) {
      return polyline.isVisible();
    }
    // Returns false when nothing has been drawn yet.
    return false;
  }

  public void setVisible(boolean visible) {
    if (polyline != null) {
      polyline.setVisible(visible);
    }
  }
}
