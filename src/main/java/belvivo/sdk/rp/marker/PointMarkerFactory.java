package belvivo.sdk.rp.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * 点标点marker工厂类
 *
 */
public interface PointMarkerFactory {
    /**
     * 构造地址在右侧的Marker
     *
     * @param defImg             默认点
     * @param mallImg            商圈点
     * @param historyDefBg       历史终点背景图
     * @param historyDefArrowImg 历史终点箭头
     * @param spotHotBg          热点背景
     */
    CaocaoMarker createRightMarker(Context context, CaocaoMap map, APoint point,
                                   Integer txtColor,
                                   Drawable defImg, Drawable mallImg, Drawable historyDefBg, Drawable historyDefArrowImg,
                                   Drawable spotHotBg);

    /**
     * 构造地址在左侧的Marker
     *
     * @param defImg             默认点
     * @param mallImg            商圈点
     * @param historyDefBg       历史终点背景图
     * @param historyDefArrowImg 历史终点箭头
     * @param spotHotBg          热点背景
     */
    CaocaoMarker createLeftMarker(Context context, CaocaoMap map, APoint point,
                                  Integer txtColor,
                                  Drawable defImg, Drawable mallImg,
                                  Drawable historyDefBg, Drawable historyDefArrowImg,
                                  Drawable spotHotBg);
}
