/*
 * Turns camera requests into engine CameraUpdate objects with the engine's CameraUpdateFactory,
 * converting points through AConvertUtils, and wraps each in a new ACameraUpdate.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;

import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 高德视野变化工厂
 */
public class ACameraUpdateFactory implements CaocaoCameraUpdateFactory {

    /**
     * 把视野移到能显示范围的位置，四周留出边距（像素）
     *
     * @param bounds        范围，由本实现的 LatLngBounds 构建
     * @param paddingLeft   左边距
     * @param paddingRight  右边距
     * @param paddingTop    上边距
     * @param paddingBottom 下边距
     */
    public CaocaoCameraUpdate newLatLngBoundsRect(CaocaoLatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // A null bounds throws NullPointerException here, and the padding order left, right, top,
        // bottom is passed through unchanged.
        LatLngBounds latLngBounds = (LatLngBounds) bounds.getReal();
        return new ACameraUpdate().setReal(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    /** 缩放到指定级别，中心不变 */
    public CaocaoCameraUpdate zoomTo(float zoom) {
        // Keeps the current centre and changes only the zoom level.
        return new ACameraUpdate().setReal(CameraUpdateFactory.zoomTo(zoom));
    }

    /** 移到指定中心点并缩放到指定级别 */
    public CaocaoCameraUpdate newLatLngZoom(CaocaoLatLng latLng, float zoom) {
        // Centre and zoom change together in one update.
        return new ACameraUpdate().setReal(CameraUpdateFactory.newLatLngZoom(AConvertUtils.toLatLng(latLng), zoom));
    }

    /** 移到指定中心点，级别不变 */
    public CaocaoCameraUpdate changeLatLng(CaocaoLatLng latLng) {
        return new ACameraUpdate().setReal(CameraUpdateFactory.changeLatLng(AConvertUtils.toLatLng(latLng)));
    }
}
