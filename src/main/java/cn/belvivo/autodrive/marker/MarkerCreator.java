/*
 * Strategy for the marker at a recommend point; the shown implementation returns a marker already
 * added to the map.
 */
package cn.belvivo.autodrive.marker;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

/**
 * 创建推荐点的标识Marker
 */
public interface MarkerCreator {
    CaocaoMarker createMarker(Context context, CaocaoMap map, APoint aPoint);
}
