/*
 * Fetches an order's route points from the pay-core service, keeps them in fields and draws them
 * on a map fragment as a textured polyline plus start, midway and end markers. loadRoute is the
 * entry point: it clears the old overlays, then either redraws from cached points or subscribes to
 * fetchMidPoints, parses the JSON reply into the fields and calls drawRoute. zoomToFit reads the
 * same cached start/end and midway fields, so it frames the trip only after a load has filled
 * them. The listener is told of success before the drawing happens.
 */
package cn.belvivo.zytaxi.midroute;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.common.travel.model.OverAddressInfo;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.zytaxi.api.PayCoreService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class MidRouteController {
  /**
   * Midway stops from the reply's midWayPoints; only element 0 is read, for the marker and for the
   * zoom bounds.
   */
  private ServiceMidAddress[] midWayAddresses;
  private OverAddressInfo startEndInfo;
  private MidPoints[] midPointsTwo;
  /**
   * Route vertices from the reply; a line needs at least two, and having any lets loadRoute skip a
   * refetch.
   */
  private MidPoints[] midPoints;
  public MidRouteListener listener;
  private PayCoreService apiService;
  /**
   * Held so loadRoute can unsubscribe a pending fetch before starting another, keeping an older
   * reply from drawing over a newer one.
   */
  private rx.Subscription subscription;
  /**
   * Overlays currently on the map, kept so clear and drawPolyline can remove them later.
   */
  private List<CaocaoMarker> markers;
  private CaocaoPolyline routeLine;

  public MidRouteController(MidRouteListener midRouteListener) {
    this.listener = midRouteListener;
  }

  /**
   * Each point is built only when its address text is non-empty and is otherwise passed as null.
   * The midway marker uses the order coordinates, while zoomToFit uses the real order coordinates
   * of the same stop.
   */
  private void addStartEndMarkers(final CaocaoMapFragment fragment) {
    if (startEndInfo == null){
      return;
    }
    RoutePoint startPoint = null;
    RoutePoint endPoint = null;
    RoutePoint midPoint = null;
    if (!TextUtils.isEmpty(startEndInfo.getStartAddr())) {
      startPoint =
          new RoutePoint(
              startEndInfo.getStartLt(),
              startEndInfo.getStartLg(),
              startEndInfo.getStartAddr());
    }
    if (!TextUtils.isEmpty(startEndInfo.getEndAddr())) {
      endPoint =
          new RoutePoint(
              startEndInfo.getEndLt(), startEndInfo.getEndLg(), startEndInfo.getEndAddr());
    }
    if (!CollectionUtils.isEmpty(midWayAddresses)) {
      ServiceMidAddress midWayAddress = midWayAddresses[0];
      midPoint = new RoutePoint(midWayAddress.getOrderLt(), midWayAddress.getOrderLg(), midWayAddress.getOrderLocation());
    }
    markers = MapOverlayUtils.addTripMarkers(fragment.getMap(), CommonUtil.getContext(), startPoint, midPoint,
            endPoint);
  }

  /**
   * The previous line is removed first, so at most one route line is held. The new line is added
   * with gradient, gray texture, 8dp width and z-index 3, then given the points in array order;
   * two points (30.1,120.2) and (30.2,120.3) become a two-vertex list in that order.
   */
  private void drawPolyline(MidPoints[] midPointss, CaocaoMapFragment fragment) {
    if (routeLine != null) {
      routeLine.remove();
    }
    CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
    polylineOptions.useGradient(true);
    polylineOptions.setCustomTexture(
        CCMap.getInstance()
            .createBitmapDescriptorFactoryOption()
            .fromResource(R.drawable.sdk_sctx_map_line_gray));
    polylineOptions.setUseTexture(true);
    polylineOptions.visible(true);
    polylineOptions.width(DensityUtil.dpToPx(8.0f));
    routeLine = fragment.getMap().addPolyline(polylineOptions);
    routeLine.setZIndex(3f);
    List<CaocaoLatLng> lines = new ArrayList<>();
    for (MidPoints points : midPointss) {
      lines.add(new CaocaoLatLng(points.getLt(), points.getLg()));
    }
    routeLine.setPoints(lines);
  }

  /**
   * A single cached point draws markers only, since a line needs two vertices; a missing fragment
   * or map draws nothing at all.
   */
  private void drawRoute(CaocaoMapFragment fragment) {
    if (fragment == null || fragment.getMap() == null) {
      return;
    }
    if (midPoints != null && midPoints.length > 1) {
      drawPolyline(midPoints, fragment);
    }
    addStartEndMarkers(fragment);
  }

  /**
   * Returns null when CollectionUtils reports the list empty, which lets zoomToFit skip the camera
   * move; otherwise the bounds include every point.
   */
  public static CaocaoLatLngBounds buildBounds(List<MidPoints> points) {
    if (CollectionUtils.isEmpty(points)) {
      return null;
    }
    CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
    for (int i = 0; i < points.size(); i++) {
      builder.include(
          new CaocaoLatLng(points.get(i).getLt(), points.get(i).getLg()));
    }
    return builder.build();
  }

  private static <T> ApiCall<T> toResult(rx.Observable<T> observable) {
    return ApiCall.from(observable);
  }

  /**
   * Removes the markers and empties their list, and removes the route line from the map.
   */
  public void clear() {
    if (!CollectionUtils.isEmpty(markers)) {
      for (CaocaoMarker marker : markers) {
        marker.remove();
      }
      markers.clear();
    }
    if (routeLine != null) {
      routeLine.remove();
    }
  }

  /**
   * The Retrofit service is created on first use against EnvHelper's base address and then reused;
   * only orderNo goes into the query.
   */
  public ApiCall<BaseEntity<String>> fetchMidPoints(String orderNo, int orderType) {
    if (apiService == null) {
      apiService =
          RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PayCoreService.class);
    }
    return toResult(apiService.queryOverMidPoints(orderNo));
  }

  public void loadRoute(
      final CaocaoMapFragment fragment,
      String orderNo,
      boolean needRefetch,
      final int orderType) {
    clear();
    if (midPoints != null && midPoints.length >= 1 && !needRefetch) {
      // 已经存在中间点且不需要重新规划路线
      drawRoute(fragment);
      return;
    }
    // Any fetch still pending is cancelled before a new one starts.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    this.subscription =
        fetchMidPoints(orderNo, orderType)
            .subscribe(
                new BaseBizSubscriber<String>() {
                  @Override
                  protected void onCCSuccess(String s) {
                    // An empty reply draws whatever is still cached in the fields, which may be
                    // points from an earlier load.
                    if (TextUtils.isEmpty(s)){
                      drawRoute(fragment);
                      return;
                    }
                    fragment.clear(true);
                    JSONObject jsonObject = JSON.parseObject(s);
                    String midPointsTwoStr = jsonObject.getString("midPointsTwo");
                    String midPointsStr = jsonObject.getString("midPoints");
                    String midWayPointsStr = jsonObject.getString("midWayPoints");
                    String startAndEndStr = jsonObject.getString("startAndEndPoint");
                    // Each key is parsed only when present, so a reply lacking one keeps the
                    // earlier value in that field.
                    if (!TextUtils.isEmpty(midPointsTwoStr)){
                      midPointsTwo =
                              JSON.parseObject(midPointsTwoStr, MidPoints[].class);
                    }
                    if (!TextUtils.isEmpty(midPointsStr)){
                      midPoints =
                              JSON.parseObject(midPointsStr, MidPoints[].class);
                    }
                    if (!TextUtils.isEmpty(midWayPointsStr)){
                      midWayAddresses = JSON.parseObject(midWayPointsStr, ServiceMidAddress[].class);
                    }if (!TextUtils.isEmpty(startAndEndStr)){
                      startEndInfo =
                              JSON.parseObject(startAndEndStr, OverAddressInfo.class);
                    }



                    // The listener runs before drawRoute, so it is called even when the fragment
                    // has lost its map and nothing gets drawn.
                    if (listener != null) {
                      listener.onSuccess();
                    }
                    drawRoute(fragment);
                  }
                });
  }

  /**
   * The four ints are the padding handed to newLatLngBoundsRect. Bounds take start and end when
   * their addresses are non-empty, plus the first midway stop's real coordinates; if none apply,
   * buildBounds returns null and the camera stays put.
   */
  public void zoomToFit(
      CaocaoMapFragment fragment, int startLeft, int startTop, int endRight, int endBottom) {

    if (fragment == null || fragment.getMap() == null) {
      return;
    }
    List<MidPoints> points = new ArrayList<>();
    if (startEndInfo!=null && !TextUtils.isEmpty(startEndInfo.getStartAddr())){
    MidPoints startPoint = new MidPoints();
    startPoint.setLg(startEndInfo.getStartLg());
    startPoint.setLt(startEndInfo.getStartLt());
      points.add(startPoint);
    }
    if (startEndInfo!=null && !TextUtils.isEmpty(startEndInfo.getEndAddr())){
      MidPoints endPoint = new MidPoints();
      endPoint.setLg(startEndInfo.getEndLg());
      endPoint.setLt(startEndInfo.getEndLt());
      points.add(endPoint);
    }
    if (!CollectionUtils.isEmpty(midWayAddresses)){
      MidPoints midPoint = new MidPoints();
      midPoint.setLt(midWayAddresses[0].getRealOrderLt());
      midPoint.setLg(midWayAddresses[0].getRealOrderLg());
      points.add(midPoint);
    }
    CaocaoLatLngBounds bounds = buildBounds(points);
    if (bounds != null) {
      CaocaoCameraUpdate update =
          new ACameraUpdateFactory()
              .newLatLngBoundsRect(bounds, startLeft, startTop, endRight, endBottom);
      fragment.getMap().animateCamera(update);
    }
  }

  /**
   * Called after each successful fetch whose body is non-empty.
   */
  public interface MidRouteListener {
    void onSuccess();
  }
}
