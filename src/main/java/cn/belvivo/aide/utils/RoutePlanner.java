/*
 * Hands a driving-route search unchanged to RouteSearchUtil, so the last point becomes the
 * destination and answers arriving after a SearchHelper reset are dropped.
 */
package cn.belvivo.aide.utils;

import android.content.Context;

import java.util.List;

import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * The modify page's name for RouteSearchUtil.
 */
public final class RoutePlanner {

    private RoutePlanner() {
    }

    public static void searchDriveRoute(Context context, CaocaoLatLng start, List<CaocaoLatLng> points, int strategy,
                                        CaocaoRouteListener listener) {
        RouteSearchUtil.searchDriveRoute(context, start, points, strategy, listener);
    }
}
