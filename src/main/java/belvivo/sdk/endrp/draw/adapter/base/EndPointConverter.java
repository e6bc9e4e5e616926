/*
 * Turns a list of raw items into AEndPoint markers by handing each item to a PointConverter, with
 * the same info and location on every call.
 */
package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 端内数据转化
 *
 */

public class EndPointConverter {


    public interface PointConverter<T> {

        /**
         * @param data 数据
         * @return 单点转化
         */
        AEndPoint convert(RpEndInfo info, T data, CaocaoLatLng location);
    }

    /**
     * @param data   数据
     * @param append 数据适配者
     * @return 转化列表
     */
    public static <T> List<AEndPoint> convert(RpEndInfo info,
        List<T> data, PointConverter<T> append, CaocaoLatLng location) {

        // Output keeps input order and size: three items give three points and an empty list gives
        // an empty one; data must be non-null, and null results are kept.
        List<AEndPoint> list = new ArrayList<>(data.size());
        for (T t : data) {
            list.add(append.convert(info, t, location));
        }
        return list;
    }
}
