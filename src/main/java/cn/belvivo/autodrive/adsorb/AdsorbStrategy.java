/*
 * Contract for choosing which nearby point, if any, the map should snap to; each implementation
 * here returns null when none fits.
 */
package cn.belvivo.autodrive.adsorb;

import belvivo.sdk.map.adapter.map.CaocaoMap;

import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

public interface AdsorbStrategy {
    /**
     * 挑选最合适的点作为吸附点
     *
     * @param nearbyPoints 附近的点
     * @return 最合适作为吸附点
     */
    APoint chooseAdsorbPoint(List<APoint> nearbyPoints, CaocaoMap map, boolean adsorbed);
}
