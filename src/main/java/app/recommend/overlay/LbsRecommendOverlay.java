/*
 * Draws a recommendation overlay for a route-planning snapshot. A ready snapshot gets a fence
 * polygon and a label marker. Otherwise, when the view is being adjusted, the overlay draws an
 * area polygon parsed from the snapshot's LBS info string. render stores the snapshot, the end
 * points and the limited recommendPoints in fields, then shows or dismisses a confirm dialog that
 * lists all end points. The dialog reports back through onSelected, onConfirm and onClose, which
 * forward to the EndPointManager and its RouteCallback; clear removes shapes and the dialog, while
 * dismissConfirm only hides it.
 */
package app.recommend.overlay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import belvivo.sdk.endrp.data.RpEndInfo;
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
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;

import com.amap.api.maps.model.PolygonOptions;

import rp.EndPointProvider;
import rp.RouteCallback;

import map.point.adsorb.FlagAdsorber;
import map.point.adsorb.PointAdsorber;
import map.point.limit.CountPointLimiter;
import map.point.limit.PointLimiter;

import rp.endpoint.EndPointManager;

import java.util.ArrayList;
import java.util.List;

public class LbsRecommendOverlay implements RecommendOverlay , ConfirmDialog.DialogListener{

  private RpDrawSnapshot rpData;
  private CaocaoMap map;
  private Context context;
  private List<AEndPoint> endPoints;
  private List<ConfirmAdapter.ItemData> confirmItems;
  private EndPointManager config;
  private ConfirmDialog confirmDialog;

  private EndPointProvider selectListener;
  private List<AEndPoint> recommendPoints;
  /**
   * Computes recommendPoints from all end points and the snapshot index, on render and after each
   * selection.
   */
  private PointLimiter selector;

  /**
   * 电子围栏和lbs图, 删除时需要删除
   */
  private CaocaoPolygon fencePolygon;
  /**
   * Drawn only for a non-ready snapshot rendered with adjust true; every render clears it first.
   */
  private CaocaoPolygon lbsPolygon;
  private CaocaoMarker centerMarker;
  /**
   * Set once in the constructor and used for the fence polygon; the area polygon uses its own
   * fixed colours.
   */
  private int fillColor, strokeColor;
  private boolean enabled = true;

  public LbsRecommendOverlay(CaocaoMap map, Context context, EndPointManager config) {
    this.map = map;
    this.context = context;
    this.config = config;
    this.fillColor = 0x33EB4747;
    this.strokeColor = 0xFFFF7373;
    selector = new CountPointLimiter();
  }

  @Override
  public EndPointLists render(RpDrawSnapshot rpDrawSnapshot, boolean adjust) {
    rpData = rpDrawSnapshot;
    // Both polygons and the marker are removed first, so a render draws either the fence and label
    // or the area polygon, never both.
    clearPolygons();
    clearMarker();
    if (rpDrawSnapshot.isReady()) {
      fencePolygon = createFencePolygon(rpDrawSnapshot.getParams());
      centerMarker = addLabelMarker(rpDrawSnapshot.getParams().getPath());
    } else {
      if (rpDrawSnapshot.getInfo() != null) {
        //需要调整视野时，绘制lbs区域
        if (adjust) {
          lbsPolygon = createLbsPolygon(rpDrawSnapshot.getInfo());
        }
      }
    }
    endPoints = rpDrawSnapshot.getPoints();
    recommendPoints = selector.limitPoints(endPoints, rpDrawSnapshot.getIndex(), map);
    EndPointLists endPointLists = new EndPointLists();
    endPointLists.setNormalPoints(endPoints);
    endPointLists.setFencePoints(recommendPoints);
    endPointLists.setFenceShown(rpDrawSnapshot.isReady());
    // Normal points are shown only if the limited subset holds a point whose adsorb flag is set;
    // an empty or null subset hides them.
    boolean normalShow = false;
    if (recommendPoints != null && recommendPoints.size() > 0) {
      for (AEndPoint point : recommendPoints) {
        if (point.isAdsorb()) {
          normalShow = true;
          break;
        }
      }
    }
    endPointLists.setNormalShown(normalShow);
    // Runs last so the dialog sees the new recommendPoints.
    showConfirm();
    return endPointLists;
  }

  @Override
  public void setSelectListener(EndPointProvider selectListener) {
    this.selectListener = selectListener;
  }

  @Override
  public PointAdsorber createNearestFinder() {
    // Each call returns a new adsorber that takes no camera or dialog state.
    return new FlagAdsorber();
  }

  @Override
  public void clear() {
    clearPolygons();
    clearMarker();
    // Dropping the reference makes the next showConfirm build a new dialog.
    if (confirmDialog != null) {
      confirmDialog.dismiss();
      confirmDialog = null;
    }
  }

  @Override
  public void refreshSelection() {
    if (confirmDialog != null) {
      // Row 0 is selected when the adsorber's point matches no row.
      int index = indexOfItem(createNearestFinder().findAdsorbPoint(recommendPoints, map));
      confirmDialog.setSelectedPosition(index);
    }
  }

  @Override
  public void dismissConfirm() {
    dismissDialog();
  }

  @Override
  public boolean isEditable() {
    return false;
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
  public void onClose() {
    RouteCallback cb = config.getCallback();
    if (cb != null) {
      cb.onClose();
    }
  }

  private void clearPolygons() {
    if (fencePolygon != null) {
      fencePolygon.remove();
      fencePolygon = null;
    }
    if (lbsPolygon != null) {
      lbsPolygon.remove();
      lbsPolygon = null;
    }
  }

  private void clearMarker() {
    if (centerMarker != null) {
      centerMarker.remove();
      centerMarker = null;
    }
  }

  private CaocaoPolygon createPolygon(List<CaocaoLatLng> path, boolean visible) {
    // A null path adds nothing to the map.
    if (path == null) {
      return null;
    }
    CaocaoPolygonOptions options = CCMap.getInstance().createPolygonOptions2()
        .addAll(path)
        .fillColor(fillColor)
        .strokeWidth(2)
        .strokeColor(strokeColor);
    //高德地图下设置多边形是否可见
    if (options.getReal() instanceof PolygonOptions) {
      ((PolygonOptions)options.getReal()).visible(visible);
    }
    return map.addPolygon(options);
  }

  private void dismissDialog() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
  }

  private CaocaoPolygon createLbsPolygon(RpEndInfo rpEndInfo) {
    if (rpEndInfo == null || rpEndInfo.getLbsRecommend() == null ||
        TextUtils.isEmpty(rpEndInfo.getLbsRecommend().getPolygonLngLats())) {
      return null;
    }
    try {
      // Expects semicolon-separated pairs with longitude first. For example,
      // "120.1,30.2;120.3,30.4" gives vertices (30.2,120.1) and (30.4,120.3), because the
      // constructor takes latitude first.
      String[] strings = rpEndInfo.getLbsRecommend().getPolygonLngLats().split(";");
      List<CaocaoLatLng> path = new ArrayList<>(strings.length);
      for (String item : strings) {
        String[] tokens = item.split(",");
        path.add(new CaocaoLatLng(Double.parseDouble(tokens[1]), Double.parseDouble(tokens[0])));
      }
      return map.addPolygon(CCMap.getInstance().createPolygonOptions2()
          .addAll(path)
          .fillColor(0x0F1CC646)
          .strokeWidth(2)
          .strokeColor(0xFF1CC646));
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private CaocaoPolygon createFencePolygon(DrawParams params) {
    // The fence is always added as visible where the visibility flag applies.
    return createPolygon(params.getPath(), true);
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
    double centerLat = minLat + dLat;
    // Midpoint of the bounding box. For example, vertices (30.0,120.0), (30.2,120.4) and
    // (29.8,120.2) give a center of (30.0,120.2).
    double centerLng = minLng + dLng;
    double markerLat = 0, markerLng = 0;
    boolean cornerLeft = false;
    // Takes the first vertex, in path order, whose latitude is below the center; in the example
    // that is (29.8,120.2), which is not west of 120.2.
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
    // A vertex west of center anchors the label at 0.8 of its width so it extends west; otherwise
    // the anchor is 0.2 and it extends east.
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
        if (i == itemData.getCode() && point.getLabel() != null &&
            point.getLabel().equals(itemData.getName())) {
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
    // Row 0 is the default when inputs are missing or no row matches the point's index and label.
    int index = 0;
    if (!(confirmItems != null && confirmItems.size() > 0 &&
        endPoints != null && curEndPoint != null)) {
      return index;
    }
    for (int i = 0; i < confirmItems.size(); i++) {
      ConfirmAdapter.ItemData itemData = confirmItems.get(i);
      if (itemData.getCode() == endPoints.indexOf(curEndPoint) &&
          curEndPoint.getLabel() != null && curEndPoint.getLabel().equals(itemData.getName())) {
        index = i;
        break;
      }
    }
    return index;
  }

  private void showConfirm() {
    // Returns without touching the dialog, so a dialog already on screen stays up.
    if (!enabled) {
      return;
    }
    //没有终点或推荐点时不弹出弹框
    if (endPoints != null && endPoints.size() != 0 &&
        recommendPoints != null && recommendPoints.size() != 0) {
      String mainTitle = "";
      String subTitle = "";
      // Titles are read from the fence recommendation info; missing info leaves both empty.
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
      // The subtitle colour is set on every show, including when an existing dialog is reused.
      confirmDialog.setSubTitleColor(0xFF22C655);
      confirmDialog.show();
      // Every show, including an update to a dialog that is already visible, triggers onShow.
      RouteCallback cb = config.getCallback();
      if (cb != null) {
        cb.onShow();
      }
    } else {
      dismissDialog();
    }
  }
}
