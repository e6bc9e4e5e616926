package cn.belvivo.aide.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

/**
 * The driving route from the sender through the receivers in their order: the query ends at the
 * last receiver and keeps every receiver as a point passed, so the answer can be matched with the
 * addresses it was asked for. Answers of searches started before the last SearchHelper reset are
 * dropped (their page is gone).
 */
public final class RouteSearchUtil {

    /** Counts the resets; a search delivers its answer only while it is unchanged. */
    static int generation;

    private RouteSearchUtil() {
    }

    public static void searchDriveRoute(Context context, CaocaoLatLng start, List<CaocaoLatLng> points, int strategy,
                                        final CaocaoRouteListener listener) {
        if (start == null || points == null || points.isEmpty()) {
            return;
        }
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(start, points.get(points.size() - 1));
        query.setPassedByPoints(new ArrayList<>(points));
        final int started = generation;
        CCSearch.getInstance().createSearchManager().calculateDriveRoute(context, query, strategy, new CaocaoRouteListener() {
            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath path, int code) {
                if (started == generation) {
                    listener.onWalkRouteSearched(path, code);
                }
            }

            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath path, int code) {
                if (started == generation) {
                    listener.onDriveRouteSearched(path, code);
                }
            }
        });
    }
}
