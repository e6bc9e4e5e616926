/*
 * Runs AMap route and POI searches and converts their asynchronous results into Caocao models.
 * Each request builds a fresh RouteSearch or PoiSearch, attaches a listener and starts the async
 * call, so the caller's listener is invoked later from AMap's callback. Walk and drive results
 * both pass through RouteListenerAdapter, which converts paths with toWalkPath and toDrivePath.
 * POI results are converted item by item with toUXPoi. The conversion helpers are package-private
 * statics that keep no state.
 */
package belvivo.sdk.map.amap.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXSubPoi;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德搜索适配：路线规划, POI 搜索。
 * The first path of a successful result is handed on. When the AMap search cannot be created
 * (privacy not agreed, or the SDK cannot run here) the listener gets the AMap error code and a
 * null path right away.
 */
public class ASearchManager implements CaocaoSearchManager {

    /**
     * The walk query uses only the from and to points; a construction failure reports
     * onWalkRouteSearched with a null path and returns before any async call.
     */
    @Override
    public void calculateWalkRoute(Context context, CaocaoWalkRouteQuery query, final CaocaoRouteListener listener) {
        RouteSearch routeSearch;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            if (listener != null) {
                listener.onWalkRouteSearched(null, e.getErrorCode());
            }
            return;
        }
        routeSearch.setRouteSearchListener(new RouteListenerAdapter(listener));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AConvertUtils.toLatLonPoint(query.getFrom()), AConvertUtils.toLatLonPoint(query.getTo()));
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    @Override
    public void calculateDriveRoute(Context context, CaocaoDriveRouteQuery query, int strategy, final CaocaoRouteListener listener) {
        RouteSearch routeSearch;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            if (listener != null) {
                listener.onDriveRouteSearched(null, e.getErrorCode());
            }
            return;
        }
        routeSearch.setRouteSearchListener(new RouteListenerAdapter(listener));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AConvertUtils.toLatLonPoint(query.getFrom()), AConvertUtils.toLatLonPoint(query.getTo()));
        // Passing points are converted only when present; a null list is passed to AMap as null,
        // not as an empty list.
        List<LatLonPoint> passedBy = query.getPassedByPoints() == null ? null : AConvertUtils.toLatLonPointList(query.getPassedByPoints());
        // strategy goes to AMap unchanged as the drive mode; the last two arguments are left as
        // null and an empty string, so this method adds no further conditions.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, strategy, passedBy, null, ""));
    }

    /**
     * POI 搜索：the query's keyword and types in its city (kept to the city when it says so), the
     * page asked for, sorted around its point when it gives one, within the bound when one is
     * given. The listener gets the POIs (with their sub-POIs) and AMap's result code; when the
     * search cannot be created it gets the AMap error code and no POIs right away.
     */
    @Override
    public void searchPOI(Context context, CaocaoSearchQuery query, CaocaoSearchBound bound, final CaocaoSearchListener2 listener) {
        // The query is assembled first because the PoiSearch constructor takes it; keyword, search
        // strategy (as the types argument) and city come straight from the caller.
        PoiSearch.Query poiQuery = new PoiSearch.Query(query.getSearchKey(), query.getSearchStrategy(), query.getSearchCity());
        poiQuery.setPageNum(query.getPageNum());
        poiQuery.setPageSize(query.getPageSize());
        poiQuery.setCityLimit(query.isCityLimit());
        poiQuery.requireSubPois(query.isRequireChild());
        // Distance sorting is switched on only together with a location; without one, no sort
        // order is set here.
        if (query.getLocation() != null) {
            poiQuery.setLocation(AConvertUtils.toLatLonPoint(query.getLocation()));
            poiQuery.setDistanceSort(true);
        }
        PoiSearch search;
        try {
            search = new PoiSearch(context, poiQuery);
        } catch (AMapException e) {
            // Here the listener gets a null list, whereas a failed search later gets an empty
            // list, so callers must handle both.
            if (listener != null) {
                listener.onPoiSearched(null, e.getErrorCode());
            }
            return;
        }
        if (bound != null) {
            // The bound is a circle of the bound's radius around its lat/lng, built directly as a
            // LatLonPoint rather than through AConvertUtils.
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(bound.getLat(), bound.getLng()), bound.getRadius()));
        }
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                if (listener == null) {
                    return;
                }
                // The list is never null in this callback: a failed or empty result gives an empty
                // list with AMap's code, so the code, not the list, tells success from failure.
                List<UXPoi> pois = new ArrayList<>();
                if (result != null && result.getPois() != null) {
                    for (PoiItem item : result.getPois()) {
                        pois.add(toUXPoi(item));
                    }
                }
                listener.onPoiSearched(pois, code);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * Copies the POI fields into a UXPoi; the snippet becomes the address, and adCode/adName
     * become the district code and name. Center, enter and exit are set only when AMap has them
     * and stay unset otherwise. The sub-POI list is always non-null.
     */
    static UXPoi toUXPoi(PoiItem item) {
        UXPoi poi = new UXPoi();
        poi.setPoiId(item.getPoiId());
        poi.setTitle(item.getTitle());
        poi.setAddress(item.getSnippet());
        if (item.getLatLonPoint() != null) {
            poi.setCenter(AConvertUtils.toCaocaoLatLng(item.getLatLonPoint()));
        }
        if (item.getEnter() != null) {
            poi.setEnter(AConvertUtils.toCaocaoLatLng(item.getEnter()));
        }
        if (item.getExit() != null) {
            poi.setExit(AConvertUtils.toCaocaoLatLng(item.getExit()));
        }
        poi.setCityCode(item.getCityCode());
        poi.setCityName(item.getCityName());
        poi.setDistrictCode(item.getAdCode());
        poi.setDistrictName(item.getAdName());
        poi.setTypeCode(item.getTypeCode());
        poi.setTypeDes(item.getTypeDes());
        poi.setBusinessArea(item.getBusinessArea());
        List<UXSubPoi> subPois = new ArrayList<>();
        if (item.getSubPois() != null) {
            for (SubPoiItem subItem : item.getSubPois()) {
                UXSubPoi sub = new UXSubPoi();
                sub.setPoiId(subItem.getPoiId());
                sub.setTitle(subItem.getTitle());
                sub.setSubName(subItem.getSubName());
                sub.setAddress(subItem.getSnippet());
                if (subItem.getLatLonPoint() != null) {
                    sub.setCenter(AConvertUtils.toCaocaoLatLng(subItem.getLatLonPoint()));
                }
                // Sub-POIs take their city and district from the parent item, not from the
                // SubPoiItem, and their type description from getSubTypeDes.
                sub.setCityCode(item.getCityCode());
                sub.setCityName(item.getCityName());
                sub.setDistrictCode(item.getAdCode());
                sub.setDistrictName(item.getAdName());
                sub.setTypeDes(subItem.getSubTypeDes());
                subPois.add(sub);
            }
        }
        poi.setSubPois(subPois);
        return poi;
    }

    /**
     * Builds each step with its TMC traffic segments, each carrying status, distance and polyline;
     * missing steps or TMCs give empty lists rather than null.
     */
    static CaocaoDriveRoutePath toDrivePath(DrivePath path) {
        List<CaocaoDriveStep> steps = new ArrayList<>();
        if (path.getSteps() != null) {
            for (DriveStep step : path.getSteps()) {
                List<CaocaoTMC> tmcs = new ArrayList<>();
                if (step.getTMCs() != null) {
                    for (TMC tmc : step.getTMCs()) {
                        tmcs.add(new CaocaoTMC(tmc.getStatus(), tmc.getDistance(), AConvertUtils.fromLatLonPointList(tmc.getPolyline())));
                    }
                }
                steps.add(new CaocaoDriveStep(step.getDistance(), step.getDuration(), AConvertUtils.fromLatLonPointList(step.getPolyline()), tmcs));
            }
        }
        return new CaocaoDriveRoutePath(path.getDistance(), path.getDuration(), steps);
    }

    /**
     * Same shape as toDrivePath without traffic data: each walk step keeps its distance, duration
     * and converted polyline, and a null step list gives an empty list.
     */
    static CaocaoWalkRoutePath toWalkPath(WalkPath path) {
        List<CaocaoWalkStep> steps = new ArrayList<>();
        if (path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                List<CaocaoLatLng> points = AConvertUtils.fromLatLonPointList(step.getPolyline());
                steps.add(new CaocaoWalkStep(step.getDistance(), step.getDuration(), points));
            }
        }
        return new CaocaoWalkRoutePath(path.getDistance(), path.getDuration(), steps);
    }

    /**
     * 把高德路线结果转给通用回调
     */
    private static class RouteListenerAdapter implements RouteSearch.OnRouteSearchListener {

        /**
         * The caller's listener; it may be null, in which case every result is dropped.
         */
        private final CaocaoRouteListener listener;

        RouteListenerAdapter(CaocaoRouteListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int code) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int code) {
            if (listener == null) {
                return;
            }
            // path stays null unless the code is CODE_AMAP_SUCCESS and at least one path exists;
            // the code is passed on unchanged either way.
            CaocaoDriveRoutePath path = null;
            if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                // The first AMap path becomes the main result; the loop below converts every path
                // again, this one included, into the candidate list.
                path = toDrivePath(result.getPaths().get(0));
                List<CaocaoDrivePath> candidates = new ArrayList<>();
                // Each candidate takes distance, duration and steps from the converted path, and
                // tolls and traffic-light count straight from AMap's DrivePath. For example, with
                // three AMap paths, path is built from index 0 and candidates holds three entries,
                // the first matching path.
                for (DrivePath candidate : result.getPaths()) {
                    CaocaoDriveRoutePath converted = toDrivePath(candidate);
                    CaocaoDrivePath drivePath = new CaocaoDrivePath();
                    drivePath.setDistance(converted.getDistance());
                    drivePath.setDuration(converted.getDuration());
                    drivePath.setTolls(candidate.getTolls());
                    drivePath.setTotalTrafficlights(candidate.getTotalTrafficlights());
                    drivePath.setSteps(converted.getSteps());
                    candidates.add(drivePath);
                }
                path.setDrivePaths(candidates);
                // The endpoints of AMap's echoed query are copied back when present, so the caller
                // can see which from/to pair the result answers.
                if (result.getDriveQuery() != null && result.getDriveQuery().getFromAndTo() != null) {
                    path.setDriveRouteQuery(new CaocaoDriveRouteQuery(
                            AConvertUtils.toCaocaoLatLng(result.getDriveQuery().getFromAndTo().getFrom()),
                            AConvertUtils.toCaocaoLatLng(result.getDriveQuery().getFromAndTo().getTo())));
                }
            }
            listener.onDriveRouteSearched(path, code);
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int code) {
            if (listener == null) {
                return;
            }
            // Only the first walk path is converted; any further walk paths AMap returns are not
            // passed on, and there is no candidate list as there is for driving.
            CaocaoWalkRoutePath path = null;
            if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                path = toWalkPath(result.getPaths().get(0));
            }
            listener.onWalkRouteSearched(path, code);
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int code) {
        }
    }
}
