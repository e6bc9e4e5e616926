/*
 * Single callback a caller implements to hear that a marker's info window closed; it receives that
 * marker, so one listener can serve many markers.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

/**
 * 信息窗关闭回调。
 */
public interface CaocaoOnInfoWindowCloseListener {
    void onInfoWindowClose(CaocaoMarker marker);
}
