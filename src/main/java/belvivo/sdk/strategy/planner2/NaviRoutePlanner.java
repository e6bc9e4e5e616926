/*
 * Plans drive routes through the navigation engine and turns the results into the search-model
 * path types. planRoute converts the start, end and waypoints into POIs, registers a one-shot
 * NaviRouteListener on the navi instance and starts the calculation. The listener then pulls the
 * computed paths from that navi by route id, converts each path with its steps and traffic links,
 * hands the list to the RouteCallback and removes itself. Failures are tracked as an event and
 * reported to the callback as null.
 */
package belvivo.sdk.strategy.planner2;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviListener;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLink;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPath;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviStep;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.navi.CCNavi;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.track.TrackUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NaviRoutePlanner implements RoutePlanner {
    @Override
    public void planRoute(Context context, CaocaoPoiLatLng start, CaocaoPoiLatLng end, List<CaocaoPoiLatLng> waypoints, int strategy, boolean avoidFerry, RouteCallback callback) {
        CaocaoNavi navi = CCNavi.getInstance().createCaocaoNaviManager().createNavi(context);
        // POIs get an empty name; only the coordinates and POI id are copied from each input
        // point, so start and end must be non-null.
        CaocaoPoi routeStart = new CaocaoPoi("", new CaocaoLatLng(start.getLat(), start.getLng()), start.getPoiId());
        CaocaoPoi routeEnd = new CaocaoPoi("", new CaocaoLatLng(end.getLat(), end.getLng()), end.getPoiId());
        // passPoints stays null for a null or empty waypoint list, so the calculation receives
        // null rather than an empty list.
        List<CaocaoPoi> passPoints = null;
        if (waypoints != null && waypoints.size() > 0) {
            passPoints = new ArrayList<>(waypoints.size());
            for (CaocaoPoiLatLng wp : waypoints) {
                passPoints.add(new CaocaoPoi("", new CaocaoLatLng(wp.getLat(), wp.getLng()), wp.getPoiId()));
            }
        }
        NaviRouteListener naviRouteListener = new NaviRouteListener(navi, callback);
        // The listener is registered before calculateDriveRoute so that a result raised during or
        // right after the calculation call is not missed.
        navi.addAMapNaviListener(naviRouteListener);
        navi.calculateDriveRoute(routeStart, routeEnd, passPoints, strategy);
    }

    private static class NaviRouteListener implements CaocaoNaviListener {
        /**
         * Holds the navi it listens to so it can read the paths and detach itself; callback may be
         * null, and every call into it is null-checked.
         */
        private RouteCallback callback;
        private CaocaoNavi navi;

        public NaviRouteListener(CaocaoNavi navi, RouteCallback callback) {
            this.navi = navi;
            this.callback = callback;
        }

        @Override
        public void onCalculateRouteSuccess(CaocaoNaviCalcRouteResult caocaoNaviCalcRouteResult) {
            HashMap<Integer, CaocaoNaviPath> paths = navi.getNaviPaths();
            List<CaocaoDrivePath> result = null;
            if (caocaoNaviCalcRouteResult != null && paths != null) {
                int[] ids = caocaoNaviCalcRouteResult.getRouteid();
                // Route ids with no entry in the path map are skipped: ids {3, 7} with only 7 in
                // the map give a one-element list. If none match, result stays null and the
                // callback gets null, not an empty list.
                for (int id : ids) {
                    CaocaoNaviPath path = paths.get(id);
                    if (path != null) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(convertPath(path));
                    }
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            } else {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
            // Removing the listener after each outcome makes it one-shot, so a later calculation
            // on the same navi does not call this callback again.
            navi.removeAMapNaviListener(this);
        }

        @Override
        public void onCalculateRouteFailure(CaocaoNaviCalcRouteResult caocaoNaviCalcRouteResult) {
            // The error code is tracked only when a result object is present, but the callback is
            // told null in every failure case.
            if (caocaoNaviCalcRouteResult != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", caocaoNaviCalcRouteResult.getErrorCode() + "");
                TrackUtil2.trackEvent("F800001", null, params);
            }
            if (callback != null) {
                callback.onResult(null);
            }
            navi.removeAMapNaviListener(this);
        }

        private List<CaocaoDriveStep> convertSteps(List<CaocaoNaviStep> list) {
            // A null list maps to null, not to an empty list; each step keeps its length as
            // distance, its time as duration, its coordinates and its converted links.
            if (list == null) {
                return null;
            }
            List<CaocaoDriveStep> result = new ArrayList<>(list.size());
            for (CaocaoNaviStep step : list) {
                CaocaoDriveStep driveStep = new CaocaoDriveStep();
                driveStep.setDistance(step.getLength());
                driveStep.setDuration(step.getTime());
                driveStep.setPoint(step.getCoords());
                driveStep.setTmcs(convertLinks(step.getCaocaoNaviLinks()));
                result.add(driveStep);
            }
            return result;
        }

        private List<CaocaoTMC> convertLinks(List<CaocaoNaviLink> list) {
            if (list == null) {
                return null;
            }
            List<CaocaoTMC> result = new ArrayList<>(list.size());
            for (CaocaoNaviLink link : list) {
                CaocaoTMC tmc = new CaocaoTMC();
                tmc.setDistance(link.getLength());
                tmc.setStatus(trafficStatusName(link.getTrafficStatus()));
                tmc.setPoints(link.getCoords());
                result.add(tmc);
            }
            return result;
        }

        private CaocaoDrivePath convertPath(CaocaoNaviPath data) {
            CaocaoDrivePath drivePath = new CaocaoDrivePath();
            drivePath.setDistance(data.getAllLength());
            drivePath.setDuration(data.getAllTime());
            // The traffic-light total is the size of the light list, or 0 when that list is null;
            // e.g. a list of 5 lights gives 5.
            drivePath.setTotalTrafficlights(data.getLightList() != null ? data.getLightList().size() : 0);
            drivePath.setSteps(convertSteps(data.getSteps()));
            drivePath.setTolls(data.getTollCost());
            return drivePath;
        }

        // Unrecognized status codes fall back to "smooth"
        private String trafficStatusName(int status) {
            String trafficStatusName = "\u7545\u901a";
            // Codes 0 to 4 each select their own label; any other code, such as 7 or -1, keeps the
            // initial value, which is the same string as code 1.
            switch (status) {
                case 0:
                    trafficStatusName = "\u672a\u77e5";
                    break;
                case 1:
                    trafficStatusName = "\u7545\u901a";
                    break;
                case 2:
                    trafficStatusName = "\u7f13\u884c";
                    break;
                case 3:
                    trafficStatusName = "\u62e5\u5835";
                    break;
                case 4:
                    trafficStatusName = "\u4e25\u91cd\u62e5\u5835";
                    break;
            }
            return trafficStatusName;
        }
    }
}
