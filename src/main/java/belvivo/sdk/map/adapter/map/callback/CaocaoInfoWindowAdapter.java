package belvivo.sdk.map.adapter.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

/**
 * 标记的信息窗口。getInfoWindow gives the whole window; getInfoContents gives only its content
 * inside the default frame. Returning null from both leaves the default window.
 */
public interface CaocaoInfoWindowAdapter {

    View getInfoWindow(CaocaoMarker marker);

    View getInfoContents(CaocaoMarker marker);
}
