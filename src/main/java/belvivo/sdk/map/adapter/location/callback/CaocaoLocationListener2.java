package belvivo.sdk.map.adapter.location.callback;

import belvivo.sdk.map.base.model.UXLocation;

/**
 * 单次定位结果回调。The location is never null: a failed fix carries its map SDK error code in
 * UXLocation.getErrorCode() (0 is success) and no coordinates.
 */
public interface CaocaoLocationListener2 {

    void onLocationListener(UXLocation uxLocation);
}
