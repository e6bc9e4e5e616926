/*
 * RecommendManager calls onMarkerShow with the marker and point its marker callback receives.
 */
package belvivo.sdk.rp;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * 推荐点标记显示到地图上时回调.
 */
public interface MarkerShowListener {

    void onMarkerShow(CaocaoMarker marker, APoint point);
}
