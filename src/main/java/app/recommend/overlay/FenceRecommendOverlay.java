/*
 * Draws a fence polygon for a route-planning snapshot, adds a label marker when the snapshot is
 * ready, flags the end point nearest the camera, and shows a confirm dialog that lists all end
 * points. render is the entry point. It stores snapshot state in fields that later calls read: the
 * camera check, the adsorber factory, refreshSelection and onSelected. The dialog calls back
 * onSelected, onConfirm and onClose, which forward to the EndPointManager and its RouteCallback.
 * clear removes the polygon, the marker and the dialog, while dismissConfirm only hides the dialog
 * so it can be reused.
 */
package app.recommend.overlay;

import android.content.Context;
import android.view.LayoutInflater;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.DrawParams;
import belvivo.sdk.endrp.draw.adapter.base.EndPointLists;
import belvivo.sdk.endrp.draw.adapter.base.RpDrawSnapshot;
import belvivo.sdk.endrp.widget.confirm.ConfirmAdapter;
import belvivo.sdk.endrp.widget.confirm.ConfirmDialog;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.util.MapGeoUtils;

import rp.EndPointProvider;
import rp.RouteCallback;

import map.point.adsorb.NearestAdsorber;
import map.point.adsorb.PointAdsorber;
import map.point.limit.PassThroughLimiter;
import map.point.limit.PointLimiter;

import rp.endpoint.EndPointManager;

import java.util.ArrayList;
import java.util.List;

public class FenceRecommendOverlay implements RecommendOverlay, ConfirmDialog.DialogListener {

  /**
   * Receives the chosen end point and supplies the RouteCallback that gets dialog events and each
   * dialog show.
   */
  private EndPointManager config;

  /**
   * 电子围栏和labelMarker, 删除时需要删除
   */
  private CaocaoMarker centerMarker;
  private CaocaoPolygon fencePolygon;
  private ConfirmDialog confirmDialog;
  private CaocaoMap map;
  private Context context;

  private EndPointProvider selectListener;
  /**
   * Produces recommendPoints from all end points and the snapshot index; it runs again on each
   * render and after each dialog selection.
   */
  private PointLimiter selector;
  private List<AEndPoint> endPoints;
  /**
   * The subset handed to the adsorber when it picks the dialog's preselected row, and returned as
   * the fence points.
   */
  private List<AEndPoint> recommendPoints;
  /**
   * Built from every end point, not only from recommendPoints; each row's code is its index in
   * endPoints at build time.
   */
  private List<ConfirmAdapter.ItemData> confirmItems;
  private boolean highlighted;
  private RpDrawSnapshot rpData;
  private int fillColor, strokeColor;
  /**
   * render sets this to true only when the params count equals one; createNearestFinder and the
   * private showConfirm method read it.
   */
  private boolean showConfirm = true;
  /**
   * Starts true, so the first render, which has no earlier polygon to test, still flags the
   * nearest point.
   */
  private boolean cameraOutside = true;
  /**
   * Gates only the dialog; render still draws shapes and returns point lists when this is false.
   */
  private boolean enabled = true;

  public FenceRecommendOverlay(Context context, CaocaoMap map, EndPointManager config) {
    this.context = context;
    this.map = map;
    this.config = config;
    // Blue fill and stroke stay until a ready snapshot switches them to red; a non-ready snapshot
    // switches them back.
    this.fillColor = 0x332492FF;
    this.strokeColor = 0xFF2492FF;
    this.selector = new PassThroughLimiter();
  }

  @Override
  public PointAdsorber createNearestFinder() {
    // Builds a new adsorber on each call from the camera and dialog flags as render last set them.
    return new NearestAdsorber(cameraOutside, showConfirm);
  }

  @Override
  public void clear() {
    clearPolygon();
    clearMarker();
    // Unlike dismissConfirm, this drops the dialog reference, so the next render builds a new
    // dialog.
    if (confirmDialog != null) {
      confirmDialog.dismiss();
      confirmDialog = null;
    }
  }

  @Override
  public void setAlpha(float alpha) {
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void setListener(OverlayListener listener) {
  }

  @Override
  public void setVisible(boolean visible) {

  }

  @Override
  public void setPadding(int l, int t, int r, int b) {

  }

  @Override
  public void setSelectListener(EndPointProvider listener) {
    selectListener = listener;
  }

  private void clearPolygon() {
    if (fencePolygon != null) {
      fencePolygon.remove();
      fencePolygon = null;
    }
  }

  @Override
  public void refreshSelection() {
    if (confirmDialog != null) {
      // Runs the adsorber again over the current recommendPoints; a point that matches no row
      // falls back to row 0.
      int index = indexOfItem(createNearestFinder().findAdsorbPoint(recommendPoints, map));
      confirmDialog.setSelectedPosition(index);
    }
  }

  @Override
  public boolean isEditable() {
    return false;
  }

  @Override
  public void dismissConfirm() {
    dismissDialog();
  }

  private void clearMarker() {
    if (centerMarker != null) {
      centerMarker.remove();
      centerMarker = null;
    }
  }

  private void dismissDialog() {
    // Keeps the instance, so a later showConfirm updates it in place instead of creating a new
    // one.
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
  }

  @Override
  public EndPointLists render(RpDrawSnapshot rpDrawSnapshot, boolean adjust) {
    rpData = rpDrawSnapshot;
    // A ready snapshot gets the alternate colour pair and the label marker; any other snapshot
    // gets the constructor's pair.
    highlighted = rpDrawSnapshot.isReady();
    // The dialog is shown only when the params count is exactly one; for any other count it is
    // dismissed.
    showConfirm = rpDrawSnapshot.getParams().getCount() == 1;
    // Must run before clearPolygon. It tests the camera target against the polygon from the
    // previous render, and with no polygon yet it reports outside.
    cameraOutside = !isCameraInside();
    if (highlighted) {
      fillColor = 0x33EB4747;
      strokeColor = 0xFFFF7373;
    } else {
      fillColor = 0x332492FF;
      strokeColor = 0xFF2492FF;
    }

    // Old shapes are removed before new ones are added, so at most one polygon and one marker
    // exist at a time.
    clearPolygon();
    clearMarker();
    fencePolygon = createFencePolygon(rpDrawSnapshot.getParams());
    if (highlighted) {
      centerMarker = addLabelMarker(rpDrawSnapshot.getParams().getPath());
    }
    endPoints = rpDrawSnapshot.getPoints();
    // Runs on the new point list before the limiter and the dialog, so both see the updated adsorb
    // flags.
    updateAdsorb();
    recommendPoints = selector.limitPoints(endPoints, rpDrawSnapshot.getIndex(), map);
    EndPointLists endPointLists = new EndPointLists();
    endPointLists.setNormalPoints(endPoints);
    endPointLists.setFencePoints(recommendPoints);
    // Both lists are marked as shown only for a ready snapshot.
    endPointLists.setFenceShown(rpDrawSnapshot.isReady());
    endPointLists.setNormalShown(rpDrawSnapshot.isReady());
    showConfirm();
    return endPointLists;
  }

  @Override
  public void onClose() {
    RouteCallback cb = config.getCallback();
    if (cb != null) {
      cb.onClose();
    }
  }

  private CaocaoPolygon createFencePolygon(DrawParams params) {
    // Null params or a null path give no polygon. Map errors are printed and also give null, and
    // the next render's inside check then reports the camera as outside.
    if (params != null && params.getPath() != null) {
      try {
        return map.addPolygon(CCMap.getInstance().createPolygonOptions2()
            .addAll(params.getPath())
            .fillColor(fillColor).strokeWidth(2).
                strokeColor(strokeColor));
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }

  private CaocaoMarker addLabelMarker(List<CaocaoLatLng> path) {
    if (path == null || path.size() == 0) {
      return null;
    }
    // A zero bound counts as unset, so the first point seeds each bound and later points widen it.
    double minLat = 0, maxLat = 0, minLng = 0, maxLng = 0;
    for (CaocaoLatLng point : path) {
      if (minLat == 0) {
        minLat = point.getLat();
      } else {
        minLat = Math.min(minLat, point.getLat());
      }
      if (maxLat == 0) {
        maxLat = point.getLat();
      } else {
        maxLat = Math.max(maxLat, point.getLat());
      }
      if (minLng == 0) {
        minLng = point.getLng();
      } else {
        minLng = Math.min(minLng, point.getLng());
      }
      if (maxLng == 0) {
        maxLng = point.getLng();
      } else {
        maxLng = Math.max(maxLng, point.getLng());
      }
    }
    double dLat = (maxLat - minLat) / 2;
    double dLng = (maxLng - minLng) / 2;
    // Midpoint of the bounding box. For example, vertices (30.0,120.0), (30.2,120.4) and
    // (29.8,120.2) give a center of (30.0,120.2).
    double centerLat = minLat + dLat;
    double centerLng = minLng + dLng;
    double markerLat = 0, markerLng = 0;
    boolean cornerLeft = false;
    // Takes the first vertex, in path order, whose latitude is below the center. In the example
    // that is (29.8,120.2); its longitude is not less than 120.2, so cornerLeft stays false.
    for (CaocaoLatLng point : path) {
      if (point.getLat() < centerLat) {
        markerLat = point.getLat();
        markerLng = point.getLng();
        if (markerLng < centerLng) {
          cornerLeft = true;
        }
        break;
      }
    }
    float anchorU = 0.5f, anchorV = 0.5f;
    // A vertex west of center anchors the label at 0.8 of its width, so the label extends west of
    // the vertex; otherwise the anchor is 0.2 and it extends east.
    if (cornerLeft) {
      anchorU = 0.8f;
    } else {
      anchorU = 0.2f;
    }

    CaocaoMapAdapter mapAdapter = CCMap.getInstance();
    CaocaoBitmapDescriptorFactory bitmapDescriptorFactory = mapAdapter.createBitmapDescriptorFactoryOption();
    CaocaoMarkerOptions markerOptions = mapAdapter.createMarkerOption()
        .position(new CaocaoLatLng(markerLat, markerLng))
        .anchor(anchorU, anchorV)
        .icon(bitmapDescriptorFactory.fromView(LayoutInflater.from(context).inflate(R.layout.sdk_recomend_limit_label, null)));
    CaocaoMarker marker = map.addMarker(markerOptions);
    return marker;
  }

  @Override
  public void onSelected(int position) {
    // The position must be in range of both the end point list and the dialog rows.
    if (endPoints != null && position < endPoints.size() && rpData != null &&
        confirmItems != null && position < confirmItems.size()) {
      ConfirmAdapter.ItemData itemData = confirmItems.get(position);
      //dialog可能和recommendPoint数量不一样多
      AEndPoint endPoint = null;
      for (int i = 0; i < endPoints.size(); i++) {
        AEndPoint point = endPoints.get(i);
        // Matches on index and label together, so a row whose index now holds a point with a
        // different label selects nothing.
        if (i == itemData.getCode() && point.getLabel() != null && point.getLabel().equals(itemData.getName())) {
          endPoint = point;
          break;
        }
      }
      if (endPoint != null) {
        config.onPointSelected(endPoint);
        // The limiter runs again after the manager records the choice, and the listener gets the
        // new subset.
        recommendPoints = selector.limitPoints(endPoints, rpData.getIndex(), map);
        if (selectListener != null) {
          selectListener.onRecommendPointsChanged(recommendPoints);
        }
      }
    }
  }

  @Override
  public void onConfirm(int position) {
    RouteCallback cb = config.getCallback();
    if (cb != null) {
      cb.onConfirm();
    }
  }

  //更新吸附点，当摄像头在集合点范围内时，返回，不需要更新了
  private void updateAdsorb() {
    // With no end point list there is nothing to flag.
    if (endPoints == null) {
      return;
    }
    //在范围内，就不用更新了
    if (!cameraOutside) {
      return;
    }
    if (map.getCameraPosition() == null || map.getCameraPosition().getTarget() == null) {
      return;
    }
    // The first point sets the initial distance; a later point replaces it only when strictly
    // nearer.
    float num = 0;
    AEndPoint nearestPoint = null;
    for (AEndPoint point : endPoints) {
      // Every flag is cleared first, so only the nearest point ends up flagged.
      point.setAdsorb(false);
      float distance = MapGeoUtils.lineDistance(map.getCameraPosition().getTarget(), new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
      // Strict comparison keeps the earlier point when two distances tie.
      if (nearestPoint == null || distance < num) {
        nearestPoint = point;
        num = distance;
      }
    }
    if (nearestPoint != null) {
      nearestPoint.setAdsorb(true);
    }
  }

  private List<ConfirmAdapter.ItemData> buildConfirmItems() {
    // No end points gives an empty row list, which also makes indexOfItem return 0.
    if (endPoints == null || endPoints.size() == 0) {
      return new ArrayList<>();
    }
    List<ConfirmAdapter.ItemData> itemDatas = new ArrayList<>(endPoints.size());
    for (int i = 0; i < endPoints.size(); i++) {
      AEndPoint point = endPoints.get(i);
      ConfirmAdapter.ItemData itemData = new ConfirmAdapter.ItemData();
      itemData.setName(point.getLabel());
      itemData.setLabel(point.getShowText());
      // The code is the point's index in endPoints; onSelected and indexOfItem match on it
      // together with the label.
      itemData.setCode(i);
      itemDatas.add(itemData);
    }
    return itemDatas;
  }


  private int indexOfItem(AEndPoint curEndPoint) {
    // Row 0 is the default when inputs are missing or no row matches. For example, a point at
    // endPoints index 2 with label A matches the row with code 2 and name A, which is row 2
    // because rows are built one per point, in order.
    int index = 0;
    if (!(confirmItems != null && confirmItems.size() > 0 &&
        endPoints != null && curEndPoint != null)) {
      return index;
    }
    for (int i = 0; i < confirmItems.size(); i++) {
      ConfirmAdapter.ItemData itemData = confirmItems.get(i);
      if (itemData.getCode() == endPoints.indexOf(curEndPoint)
          && curEndPoint.getLabel() != null
          && curEndPoint.getLabel().equals(itemData.getName())) {
        index = i;
        break;
      }
    }
    return index;
  }

  private boolean isCameraInside() {
    // With no polygon or no camera target, the camera counts as outside.
    if (fencePolygon != null) {
      CaocaoLatLng point = null;
      if (map.getCameraPosition() != null) {
        point = map.getCameraPosition().getTarget();
      }
      if (point != null) {
        return fencePolygon.contains(point);
      }
    }
    return false;
  }

  private void showConfirm() {
    // Returns without touching the dialog, so a dialog already on screen stays up.
    if (!enabled) {
      return;
    }
    if (!showConfirm) {
      dismissDialog();
      return;
    }
    //没有终点或推荐点时不弹出弹框
    if (endPoints == null || endPoints.size() == 0 ||
        recommendPoints == null || recommendPoints.size() == 0) {
      dismissDialog();
      return;
    }
    String mainTitle = "";
    String subTitle = "";
    if (rpData != null && rpData.getInfo() != null && rpData.getInfo().getFenceRecommend() != null) {
      mainTitle = rpData.getInfo().getFenceRecommend().getMainTitle();
      subTitle = rpData.getInfo().getFenceRecommend().getSubTitle();
    }
    // Rows are rebuilt on every show, so their codes match the current endPoints.
    confirmItems = buildConfirmItems();
    PointAdsorber finder = createNearestFinder();
    int index = indexOfItem(finder.findAdsorbPoint(recommendPoints, map));
    // The first show creates the dialog with this overlay as its listener; later shows reuse it
    // with new titles and rows.
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog(context, confirmItems, index, mainTitle, subTitle);
      confirmDialog.setListener(this);
    } else {
      confirmDialog.setTitles(mainTitle, subTitle);
      confirmDialog.updateItems(confirmItems, index);
    }
    confirmDialog.show();
    // Every show, including an update to a dialog that is already visible, triggers onShow.
    RouteCallback cb = config.getCallback();
    if (cb != null) {
      cb.onShow();
    }
  }
}
