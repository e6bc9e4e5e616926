package belvivo.sdk.map.adapter.map.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图计算工具
 */
public interface CaocaoMapUtils {

    /**
     * 两点间直线距离，米
     */
    float calculateLineDistance(CaocaoLatLng from, CaocaoLatLng to);
}
