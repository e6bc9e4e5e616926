package cn.belvivo.business.estimate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.amap.search.utils.AMapUtils;

import cn.belvivo.business.module.confirm.ConfirmContract;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Estimates the confirm page's route, its minutes and kilometres, and hands them to the page
 * ({@link ConfirmContract.View2#updateEstimateKm}), which asks the prices for them. The route is
 * the straight line from the start to the end, driven at {@link #KM_AN_HOUR}; a route estimated
 * before is taken from {@link EstimateCache} unless a refresh is forced.
 */
public class EstimateHelper {

    /** The speed a route is driven at, km/h. */
    static final float KM_AN_HOUR = 30f;

    private final FragmentActivity activity;
    private boolean needRefresh;

    public EstimateHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The next estimate is made again even when the route is cached. */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /** A route with no end (a rental) has nothing to estimate. */
    public void estimate(AddressInfo start, AddressInfo end, int orderType, boolean force) {
        if (start == null || end == null) {
            return;
        }
        String key = start.getLat() + "," + start.getLng() + ">" + end.getLat() + "," + end.getLng() + "#" + orderType;
        float[] route = force || needRefresh ? null : EstimateCache.get(key);
        needRefresh = false;
        if (route == null) {
            float km = AMapUtils.calculateLineDistance(new CaocaoLatLng(start.getLat(), start.getLng()),
                    new CaocaoLatLng(end.getLat(), end.getLng())) / 1000f;
            route = new float[]{(float) Math.ceil(km / KM_AN_HOUR * 60f), km};
            EstimateCache.put(key, route);
        }
        ConfirmContract.View2 page = findPage(activity == null ? null : activity.getSupportFragmentManager());
        if (page != null) {
            page.updateEstimateKm((int) route[0], route[1]);
        }
    }

    /** The confirm page among the activity's fragments, at any depth. */
    private static ConfirmContract.View2 findPage(FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ConfirmContract.View2 && fragment.isAdded()) {
                return (ConfirmContract.View2) fragment;
            }
            ConfirmContract.View2 child = fragment.isAdded() ? findPage(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
