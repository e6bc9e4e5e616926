package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 地图图标（图片描述）
 */
public interface CaocaoBitmapDescriptor<T, R> extends IMapReal<T, R> {
}
