/*
 * Computes map bounds for a route's points and picks which of several paths to use. buildBounds
 * adds each point's address coordinates to a bounds builder from CCMap. In a two-point route, the
 * type-2 point is replaced by the end mark of the selected path when that mark is usable.
 * selectPath and findEndLatLng supply that choice.
 */
package cn.belvivo.common.route.util;

import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class RouteUtils {

    public static CaocaoLatLngBounds buildBounds(List<RoutePoint> points, List<PathResult> paths) {
        // Null points gives null rather than built bounds.
        if(points == null) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < points.size(); i++) {
            RoutePoint point = points.get(i);
            AddressInfo info = point.getInfo();
            // Uses the same paths on every pass, so each iteration gets the same result.
            CaocaoLatLng latLng = findEndLatLng(paths);
            // Example: points of type 1 and type 2, with the selected path's end mark at nonzero
            // latitude and longitude, give bounds over the first address and that end mark, not
            // over the second address.
            if(points.size() == 2 && point.getType() == 2 && latLng != null) {
                builder.include(latLng);
            } else {
                builder.include(new CaocaoLatLng(info.getLat(), info.getLng()));
            }
        }
        return builder.build();
    }

    /**
     * Returns null when there are no paths and the sole path when there is one. With several, it
     * returns the first path flagged selected, or else the first path in the list.
     */
    public static PathResult selectPath(List<PathResult> paths) {
        if(CollectionUtils.isEmpty(paths)) {
            return null;
        } else if(paths.size() == 1) {
            return paths.get(0);
        }
        PathResult target = null;
        for(PathResult pathResult : paths) {
            if(pathResult.isSelected()) {
                target = pathResult;
                break;
            }
        }
        if(target == null) {
            target = paths.get(0);
        }
        return target;
    }

    private static CaocaoLatLng findEndLatLng(List<PathResult> paths) {
        PathResult target = selectPath(paths);
        // A latitude or longitude of exactly 0 counts as no end mark, so null is returned and the
        // caller falls back to the address.
        if(target != null && target.getMarkEndLat() != 0D && target.getMarkEndLng() != 0D) {
            return new CaocaoLatLng(target.getMarkEndLat(), target.getMarkEndLng());
        }
        return null;
    }
}
