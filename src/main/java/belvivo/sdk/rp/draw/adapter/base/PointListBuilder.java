/*
 * Turns a list of raw spot items into APoint objects through a caller-supplied converter, keeping
 * input order and size.
 */
package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;

import java.util.ArrayList;
import java.util.List;

public class PointListBuilder {

    public interface PointConverter<P> {
        APoint convert(RpInfo info, P p, CaocaoLatLng center);
    }

    /**
     * Three items in give three APoints out in the same order; the same info and center go to
     * every converter call.
     */
    public static <P> List<APoint> convert(RpInfo info, List<P> points, PointConverter<P> converter, CaocaoLatLng point) {
        List<APoint> target = new ArrayList<>(points.size());
        for (P p : points) {
            target.add(converter.convert(info, p, point));
        }
        return target;
    }

    public static <P> List<APoint> convertWithArea(RpInfo info, List<P> points, PointConverter<P> converter, CaocaoLatLng point, String areaIndex) {
        List<APoint> target = new ArrayList<>(points.size());
        for (P p : points) {
            APoint aPoint = converter.convert(info, p, point);
            // Every result is stamped with the same areaIndex, so here the converter must not
            // return null, while convert just adds a null to the list.
            aPoint.setAreaIndex(areaIndex);
            target.add(aPoint);
        }
        return target;
    }
}
