/*
 * Helpers for route point lists. One finds the index of the route point nearest the car, one
 * slices a range of points while always leaving out the final point, and one converts points to
 * AMap LatLng objects for drawing.
 */
package cn.belvivo.autodrive.module.order.util;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线点相关的帮助类
 *
 */
public class LinePointHelper {

  private static final String TAG = "LineCarMove";

  private LinePointHelper() {

  }

  /**
   * 计算小车位置，通过路线点的距离来寻找
   */
  public static int getCarLatlng(List<CaocaoLatLng> pointList, CaocaoLatLng mCurrentCarLatLng) {
    // A null or empty list, or a null car position, returns 0, the same value as when the first
    // point is nearest.
    if (pointList == null || pointList.size() < 1) {
      return 0;
    }
    if (mCurrentCarLatLng == null) {
      return 0;
    }

    int index = 0;
    int carIndex = 0;
    float distance = 0;//当前最近点的距离
    for (CaocaoLatLng point : pointList) {
      // Example: distances 30, 12, 12, 40 give index 1, because the second 12 is not strictly
      // smaller.
      float lineDistance = AnimateMapUtil.calculateLineDistance(mCurrentCarLatLng, point);
      // The first point sets the initial distance; later points replace it only when strictly
      // closer. Ties keep the earliest index.
      if (index == 0 || distance > lineDistance) {
        distance = lineDistance;
        carIndex = index;
      }
      index++;
    }
    return carIndex;
  }

  /**
   * 截取路线点，结束位置为最后一个点时不包含最后一个点
   */
  public static List<CaocaoLatLng> subList(List<CaocaoLatLng> pointList, int start, int end) {
    // A null list, or an index out of range, is caught below, and the points gathered before the
    // failure are returned.
    List<CaocaoLatLng> maps = new ArrayList<>();
    try {
      if (end == pointList.size() - 1) {
        // Example: size 5, start 1, end 4 becomes end 3, returning points 1, 2 and 3; end is
        // inclusive otherwise.
        end = pointList.size() - 2;
      }
      for (int i = start; i < end + 1; i++) {
        maps.add(pointList.get(i));
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return maps;
  }

  /**
   * 转换坐标点
   */
  public static List<LatLng> transformLatLng(List<CaocaoLatLng> pointList) {
    if (pointList == null || pointList.size() < 1) {
      // Null or empty input yields a new empty list rather than null.
      return new ArrayList<>();
    }
    List<LatLng> maps = new ArrayList<>();
    for (CaocaoLatLng latLng : pointList) {
      maps.add(new LatLng(latLng.getLat(), latLng.getLng()));
    }
    return maps;
  }

}
