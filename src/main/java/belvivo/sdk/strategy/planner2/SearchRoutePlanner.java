/*
 * Plans drive routes through the search service. planRoute builds a query from the start, end and
 * waypoint coordinates and starts the calculation with the given strategy. A listener forwards the
 * returned drive paths to the callback and tracks an event for any result code other than 1000.
 * POI ids are dropped, because only latitude and longitude go into the query.
 */
package belvivo.sdk.strategy.planner2;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.track.TrackUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRoutePlanner implements RoutePlanner {

    /**
     * Null input returns null; otherwise each point is copied to a plain coordinate, keeping its
     * order but losing its POI id.
     */
    private List<CaocaoLatLng> toLatLngList(List<CaocaoPoiLatLng> poiLatLngList) {
        if (poiLatLngList == null) {
            return null;
        }
        List<CaocaoLatLng> latLngList = new ArrayList<>(poiLatLngList.size());
        for (CaocaoPoiLatLng latLng : poiLatLngList) {
            latLngList.add(new CaocaoLatLng(latLng.getLat(), latLng.getLng()));
        }
        return latLngList;
    }

    @Override
    public void planRoute(Context context, CaocaoPoiLatLng start, CaocaoPoiLatLng end, List<CaocaoPoiLatLng> waypoints, int strategy, boolean avoidFerry, RouteCallback callback) {
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(new CaocaoLatLng(start.getLat(), start.getLng()), new CaocaoLatLng(end.getLat(), end.getLng()));
        query.setPassedByPoints(toLatLngList(waypoints));
        query.setUseFerry(avoidFerry);
        CCSearch.getInstance().createSearchManager().calculateDriveRoute(context, query, strategy, new CaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath result, int rCode) {
                // Any code other than 1000 is tracked, but the result is still delivered below, so
                // tracking never replaces the callback.
                if (rCode != 1000) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", rCode + "");
                    TrackUtil2.trackEvent("F800000", null, params);
                }

                // A null result reaches the callback as null; otherwise the path list is passed on
                // as the result holds it.
                if (result != null) {
                    callback.onResult(result.getDrivePaths());
                } else {
                    callback.onResult(null);
                }

            }

            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath result, int rCode) {

            }
        });
    }
}
