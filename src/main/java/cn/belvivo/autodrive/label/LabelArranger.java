package cn.belvivo.autodrive.label;

import belvivo.sdk.map.adapter.map.CaocaoMap;

import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * Returns the points to keep, in display order, with label directions set.
 */
public interface LabelArranger {
    /**
     * 排布marker点的label
     *
     * @param nearbyPoints 附近的marker点
     * @param maxCount     最多保留的点数
     * @param map          地图
     */
    List<APoint> arrange(List<APoint> nearbyPoints, int maxCount, CaocaoMap map);
}
