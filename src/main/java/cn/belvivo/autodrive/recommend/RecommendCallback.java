package cn.belvivo.autodrive.recommend;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.rp.data.RpInfo;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * Calls run in order onStart, onResult, onFinish for each real request. A request served by a
 * nearby point gets only onFinish.
 */
public interface RecommendCallback {


    /**
     * 开始查询上车点
     */
    void onStart(CaocaoLatLng latLng);

    /**
     * 数据返回的处理
     *
     * @param rpInfo 返回结果 null表示请求异常
     */
    void onResult(@Nullable RpInfo rpInfo, @Nullable List<APoint> aPointList);

    /**
     * 上车点查询结束
     *
     * @param point     返回的上车点 null代表没有
     * @param adsorbent 是否是推荐点 false 是用户点选中的点
     */
    void onFinish(CaocaoLatLng latLng, @Nullable APoint point, boolean adsorbent);
}
