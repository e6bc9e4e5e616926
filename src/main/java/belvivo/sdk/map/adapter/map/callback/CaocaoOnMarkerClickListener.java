package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

/**
 * 点击覆盖物回调。
 */
public interface CaocaoOnMarkerClickListener {

    /**
     * @return true when the click was handled, so the map SDK's default marker behaviour is skipped
     */
    boolean onMarkerClick(CaocaoMarker marker);
}
