package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * 推荐上车点回调（{@link RecommendManager}）.
 */
public interface RecommendListener {

    /**
     * 开始请求推荐点
     *
     * @param center 请求的中心点
     */
    void onRequestStart(CaocaoLatLng center);

    /**
     * 推荐点返回
     *
     * @param rpInfo 请求结果，失败时为 null
     * @param points 解析出的点位
     */
    void onRequestFinish(@Nullable RpInfo rpInfo, @Nullable List<APoint> points);

    /**
     * 地图中心落定到一个点位
     *
     * @param latLng   中心点
     * @param point    吸附到的推荐点，没有时为 null
     * @param showInfo 是否为主推荐点（显示点位信息）
     */
    void onPointSelected(CaocaoLatLng latLng, APoint point, boolean showInfo);
}
