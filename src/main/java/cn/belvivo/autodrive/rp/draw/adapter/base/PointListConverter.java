/*
 * Turns a list of any source type into APoint map points by running a caller-supplied
 * ItemConverter on each element, passing the same start location to every call.
 */
package cn.belvivo.autodrive.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种类型地址List向地图点位List转换
 */
public class PointListConverter {
    public static <P> List<APoint> convertAll(List<P> pois, ItemConverter<P> itemConverter, CaocaoLatLng startLatLng) {
        // Output keeps the input's order and size; a null pois list throws before any item is
        // converted.
        List<APoint> result = new ArrayList<>(pois.size());
        for (P poi : pois) {
            result.add(itemConverter.convert(poi, startLatLng));
        }
        return result;
    }

    public interface ItemConverter<P> {
        APoint convert(P data, CaocaoLatLng startLatLng);
    }
}
