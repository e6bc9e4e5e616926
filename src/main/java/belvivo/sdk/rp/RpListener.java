package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;

import java.util.List;

/**
 * 起点推荐回调.
 */
public interface RpListener {

    /**
     * 开始起点请求.
     *
     * @param latLng 当前区域经纬度
     */
    void onStart(CaocaoLatLng latLng);

    /**
     * 返回起点推荐结果.
     *
     * @param point 经纬度
     * @param data  请求结果
     * @param list  解析点位
     */
    void onRecommendUpdated(@Nullable CaocaoLatLng point, @Nullable RpInfo data, @Nullable List<APoint> list);

    /**
     * 中心点位更新完毕.
     *
     * @param selection 中心点位信息
     */
    void onPointUpdated(PointSelection selection);
}
