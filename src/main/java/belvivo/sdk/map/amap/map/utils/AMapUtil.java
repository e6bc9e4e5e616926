/*
 * Computes the straight-line distance between two CaocaoLatLng points by converting each to AMap's
 * LatLng and handing both to AMapUtils.calculateLineDistance; the float result is returned
 * unchanged.
 */
package belvivo.sdk.map.amap.map.utils;

import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapUtils;

/**
 * 高德地图计算工具适配
 */
public class AMapUtil implements CaocaoMapUtils {

    @Override
    public float calculateLineDistance(CaocaoLatLng from, CaocaoLatLng to) {
        return AMapUtils.calculateLineDistance(AConvertUtils.toLatLng(from), AConvertUtils.toLatLng(to));
    }
}
