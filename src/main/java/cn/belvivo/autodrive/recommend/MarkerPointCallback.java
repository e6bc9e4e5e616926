/*
 * Receives a chosen map marker with its pickup point; registered on the point layer as the marker
 * listener.
 */
package cn.belvivo.autodrive.recommend;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

/**
 * 扎标marker选中回调
 */
public interface MarkerPointCallback {
    public void onMarkerPoint(CaocaoMarker marker, APoint point);
}
