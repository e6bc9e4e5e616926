package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 地图视野变化
 */
public interface CaocaoCameraUpdate<T, R> extends IMapReal<T, R> {
}
