/*
 * Provides map overlay helpers: a screen-space bearing between two points, distances and path
 * lengths from the map adapter's utilities, bounds over a point list, and address pin markers.
 * addTripMarkers maps up to three route points to coordinates and calls addAddressMarker for each
 * one. addAddressMarker renders an inflated layout to a bitmap and anchors it so that the icon
 * sits on the coordinate. isSamePoint reuses calculateDistance.
 */
package belvivo.sdk.sctx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.RoutePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图Overlay辅助类 1、计算几个点角度。 2、计算距离。 3、在地图上添加地址大头针
 */

public class MapOverlayUtils {

  /**
   * 计算一个点相对另外一个点的旋转角度
   *
   * @param point1 位于地图中，经度小的点（如起点）
   * @param point2 位于地图中，经度大的点(如终点)
   * @param map 地图
   */
  public static float calculateBearing(CaocaoLatLng point1, CaocaoLatLng point2, CaocaoMap map) {

    // Both points are projected to screen pixels, so the angle is measured on the map as it is
    // currently shown.
    Point fromPoint = map.getProjection().toScreenLocation(point1);
    Point toPoint = map.getProjection().toScreenLocation(point2);

    int x = toPoint.x - fromPoint.x;
    int y = toPoint.y - fromPoint.y;
    double rotation;
    // atan2 returns radians with screen y growing downward; converting to degrees and adding 90
    // gives 0 when point2 is straight above point1 and 90 when it is straight to the right (x=10,
    // y=0 gives 90). The range is -90 to 270.
    rotation = Math.atan2(y, x) * 360 / (2 * Math.PI) + 90;
    return (float) rotation;
  }

  public static float calculateDistance(CaocaoLatLng latLng1,
      CaocaoLatLng latLng2) {
    // A new map utils object is created on every call.
    CaocaoMapUtils util = CCMap.getInstance().createMapUtils();
    return util.calculateLineDistance(latLng1, latLng2);
  }

  /**
   * 计算路径总长
   *
   * @param points 点集
   * @return 米
   */
  public static float calculatePathLength(List<CaocaoLatLng> points) {
    float length = 0;
    CaocaoMapUtils util = CCMap.getInstance().createMapUtils();
    // Sums consecutive segments, so A-B at 100 m and B-C at 100 m gives 200. With fewer than two
    // points the loop does not run and the result is 0.
    for (int i = 0; i < points.size() - 1; i++) {
      length += util.calculateLineDistance(points.get(i), points.get(i + 1));
    }
    return length;
  }

  /**
   * 添加大头针（普通梯形）
   *
   * @param map 地图
   * @param context 上下文
   * @param address 地址
   * @param point 位置
   * @param isLeft 是否靠左
   * @param iconRes 图标资源
   * @return marker
   */
  public static CaocaoMarker addAddressMarker(CaocaoMap map, Context context, String address, CaocaoLatLng point, boolean isLeft,
      int iconRes) {
    // The left and right layouts differ in where the icon sits, which is why the anchor formulas
    // below differ.
    View bottomLayout;
    if (isLeft) {
      bottomLayout = android.view.LayoutInflater.from(context)
          .inflate(R.layout.sdk_sctx_map_marker_left, null);
    } else {
      bottomLayout = android.view.LayoutInflater.from(context)
          .inflate(R.layout.sdk_sctx_map_marker_right, null);
    }
    ImageView ivIcon = bottomLayout.findViewById(R.id.iv_icon);
    TextView tvAddress = bottomLayout.findViewById(R.id.tv_address);
    ivIcon.setImageResource(iconRes);
    tvAddress.setText(address);
    // First measure is only used for the anchor ratios below.
    bottomLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    double faultX;
    double faultY;
    if (isLeft) {
      // The anchor is half an icon width in from the right edge and at the icon's bottom. For
      // width 200, icon 40x30 and height 60: x = (200-20)/200 = 0.9, y = 30/60 = 0.5.
      faultX = (bottomLayout.getMeasuredWidth() - ivIcon.getMeasuredWidth() / 2.0) / bottomLayout.getMeasuredWidth();
      faultY = ivIcon.getMeasuredHeight() / (double) bottomLayout.getMeasuredHeight();
    } else {
      // The anchor is half an icon width in from the left edge, so the same sizes give x = 20/200
      // = 0.1.
      faultX = ivIcon.getMeasuredWidth() / 2.0 / bottomLayout.getMeasuredWidth();
      faultY = ivIcon.getMeasuredHeight() / (double) bottomLayout.getMeasuredHeight();
    }

    bottomLayout.setDrawingCacheEnabled(true);
    bottomLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    // Layout must follow the measure so that the drawing cache is built at the measured size.
    bottomLayout.layout(0, 0, bottomLayout.getMeasuredWidth(), bottomLayout.getMeasuredHeight());
    bottomLayout.buildDrawingCache(true);
    Bitmap drawingCache = bottomLayout.getDrawingCache();
    Bitmap bitmap = Bitmap.createBitmap(drawingCache);
    drawingCache.recycle();
    bottomLayout.setDrawingCacheEnabled(false);

    // The rendered view becomes the marker icon, and the anchor ratios pin the icon's point onto
    // the coordinate.
    CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
    CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
    options.icon(descriptor).position(point);
    options.anchor((float) faultX, (float) faultY);

    CaocaoMarker marker = map.addMarker(options);
    // 50001 keeps pins below the info windows, which are raised to 60001.
    marker.setZIndex(50001.0F);

    marker.setClickable(false);
    return marker;
  }

  /**
   * 添加终点、途经点、起点大头针
   */
  public static List<CaocaoMarker> addTripMarkers(CaocaoMap map, Context context, RoutePoint departure,
      RoutePoint way, RoutePoint destination) {
    // Markers are added in the order destination, way, departure, and absent points are skipped,
    // so list positions depend on which points exist.
    List<CaocaoMarker> types = new ArrayList<>();
    CaocaoLatLng startPoint = null;
    CaocaoLatLng wayPoint = null;
    CaocaoLatLng endPoint = null;
    if (departure != null) {
      startPoint = new CaocaoLatLng(departure.getLatitude(), departure.getLongitude());
    }
    if (way != null) {
      wayPoint = new CaocaoLatLng(way.getLatitude(), way.getLongitude());
    }
    if (destination != null) {
      endPoint = new CaocaoLatLng(destination.getLatitude(), destination.getLongitude());
    }

    boolean hasWay = wayPoint != null;
    boolean hasEnd = endPoint != null;
    // This is true only when both ends exist and the start has the larger longitude. For example,
    // start 116.5 and end 116.3 gives true: the end and way pins use the right layout and the
    // start uses the left. Otherwise the roles are swapped.
    boolean lefOnRight = false;
    if (hasEnd && endPoint != null && startPoint != null && startPoint.lng > endPoint.lng) {
      lefOnRight = true;
    }
    if (hasEnd && destination != null) {
      types.add(addAddressMarker(map, context, destination.getAddress(), endPoint, !lefOnRight,
          hasWay ? R.mipmap.sdk_sctx_trip_icon_way_2 : R.mipmap.sdk_sctx_trip_icon_end));
    }

    if (way != null) {
      types.add(addAddressMarker(map, context, way.getAddress(), wayPoint, !lefOnRight, R.mipmap.sdk_sctx_trip_icon_way_1));
    }

    if (departure != null) {
      types.add(addAddressMarker(map, context, departure.getAddress(), startPoint, lefOnRight, R.mipmap.sdk_sctx_trip_icon_start));
    }

    return types;
  }

  /**
   * 判断两个是否是同一个点
   */
  public static boolean isSamePoint(CaocaoLatLng latLng1, CaocaoLatLng latLng2) {
    if (latLng1 == null || latLng2 == null) {
      return false;
    }
    // Exact equality skips the distance call. Otherwise, points under 3 m apart count as the same.
    if (latLng1.lat == latLng2.lat && latLng1.lng == latLng2.lng) {
      return true;
    }
    float meter = calculateDistance(latLng1, latLng2);
    if (meter < 3) {
      return true;
    }
    return false;
  }

  /**
   * 构建给点边界
   *
   * @param points 点集
   * @return 边界
   */
  public static CaocaoLatLngBounds buildBounds(List<CaocaoLatLng> points) {
    // Null or empty input returns null, so callers must check before using the bounds.
    if (points == null || points.size() == 0) {
      return null;
    }
    CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
    for (int i = 0; i < points.size(); i++) {
      builder.include(new CaocaoLatLng(points.get(i).getLat(), points.get(i).getLng()));
    }
    CaocaoLatLngBounds bounds = builder.build();
    return bounds;
  }
}
