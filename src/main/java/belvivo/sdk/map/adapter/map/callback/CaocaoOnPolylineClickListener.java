/*
 * Single callback handed the polyline the user tapped.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;

/**
 * 点击折线回调。
 */
public interface CaocaoOnPolylineClickListener {

    void onPolylineClick(CaocaoPolyline polyline);
}
