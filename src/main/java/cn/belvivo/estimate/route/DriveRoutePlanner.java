/*
 * Plans driving routes for a set of route groups and gathers them into one list for the
 * RouteCallback. calculateDriveRouteStart resets the counters and launches at most two map
 * searches. Groups from isCaocaoPolicy switches share one search whose path goes through
 * caocaoPolylineRecommend; the other groups share a search that is collected directly. With no
 * switches, a single search covers groups 2 and 0. Each finished search adds one RouteResult per
 * group through collectRoutes, and the callback fires when completedCount reaches pendingCount;
 * the first failed search reports onFail once.
 */
package cn.belvivo.estimate.route;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.customer.confirm.common.route.AbstractRoute;
import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import cn.belvivo.estimate.callback.RouteCallback;

import java.util.ArrayList;
import java.util.List;

public class DriveRoutePlanner extends AbstractRoute {
    /**
     * Number of searches launched for the current plan.
     */
    private int pendingCount;
    /**
     * Successful searches received so far; the first one starts a new routeResults list.
     */
    private int completedCount;
    /**
     * Keeps onFail to one call per plan, even when both searches fail.
     */
    private boolean failed;
    private List<RouteResult> routeResults;

    @Override
    protected boolean isNeedStrategy(List<CaocaoPolicySwitch> caocaoPolicySwitches) {
        return false;
    }

    @Override
    protected void caocaoPolylineRecommendResult(float distance, long duration, String polyline, List<Integer> types, List<CaocaoDriveStep> steps) {
        // The polyline-recommendation answer for the isCaocaoPolicy search counts as one completed
        // search and keeps its polyline.
        collectRoutes(types, distance, duration, polyline, steps);
    }

    /**
     * Results are kept in arrival order. Example: with two searches pending, the first returns
     * groups [2, 0] and the second [1]. After the first, completedCount is 1 and the list holds
     * two results; after the second it is 2 and the callback gets all three.
     */
    private void collectRoutes(List<Integer> groupTypes, float distance, long duration, String polyline, List<CaocaoDriveStep> caocaoDriveSteps) {
        if (completedCount == 0) {
            routeResults = new ArrayList<>();
        }
        completedCount += 1;
        for (Integer groupType : groupTypes) {
            RouteResult routeResult = createRouteResult(groupType, distance, duration, polyline, caocaoDriveSteps);
            routeResults.add(routeResult);
        }
        // Fires only on an exact match, so if any search fails, onRoutesPlanned is never called
        // for that plan.
        if (completedCount == pendingCount) {
            mRouteCallBack.onRoutesPlanned(routeResults);
        }
    }

    @Override
    protected void calculateDriveRouteStart(CaocaoDriveRouteQuery routeQuery, List<CaocaoPolicySwitch> caocaoPolicySwitches) {
        // Reset per plan, so counts and the failure flag left from an earlier plan on this
        // instance don't carry over.
        pendingCount = 0;
        completedCount = 0;
        failed = false;
        CaocaoSearchManager searchManager = CCSearch.getInstance().createSearchManager();
        // 无策略开关时按默认分组算路
        if (caocaoPolicySwitches == null || caocaoPolicySwitches.size() == 0) {
            // With no switches, one search with argument 5 is launched, and its single path is
            // copied into groups 2 and 0.
            DriveRouteListener listener = new DriveRouteListener(false);
            listener.addGroupType(2);
            listener.addGroupType(0);
            searchManager.calculateDriveRoute(CommonUtil.getContext(), routeQuery, 5, listener);
            pendingCount += 1;
            return;
        }
        DriveRouteListener caocaoListener = null;
        DriveRouteListener customListener = null;
        // Each switch is sorted by isCaocaoPolicy. Each side launches one search on its first
        // switch, and every switch adds its group type to that side's listener. Example: A(policy,
        // group 1), B(other, group 3), C(policy, group 4) give pendingCount 2, with groups [1, 4]
        // and [3].
        for (int i = 0; i < caocaoPolicySwitches.size(); i++) {
            CaocaoPolicySwitch caocaoPolicySwitch = caocaoPolicySwitches.get(i);
            if (caocaoPolicySwitch.isCaocaoPolicy()) {
                if (caocaoListener == null) {
                    caocaoListener = new DriveRouteListener(true);
                    searchManager.calculateDriveRoute(CommonUtil.getContext(), routeQuery, 10, caocaoListener);
                    pendingCount += 1;
                }
                caocaoListener.addGroupType(caocaoPolicySwitch.getGroupType());
            } else {
                if (customListener == null) {
                    customListener = new DriveRouteListener(false);
                    searchManager.calculateDriveRoute(CommonUtil.getContext(), routeQuery, 5, customListener);
                    pendingCount += 1;
                }
                customListener.addGroupType(caocaoPolicySwitch.getGroupType());
            }
        }
    }

    @Override
    protected int[] getCaoCaoPolicyTypes() {
        // The same groups, in the same order, as the no-switch default.
        return new int[]{2, 0};
    }

    @Override
    public void planARoute(RouteParams mRouteParams, RouteCallback callback) {
        super.planARoute(mRouteParams, callback);
    }

    @Override
    protected int getGroupType() {
        return 0;
    }

    /**
     * Handles one search. It holds the group types that search answers for, and whether its path
     * goes through polyline recommendation.
     */
    private class DriveRouteListener implements CaocaoRouteListener {
        private List<Integer> policyCodes;
        private boolean caocaoPolicy;

        public DriveRouteListener(boolean caocaoPolicy) {
            this.caocaoPolicy = caocaoPolicy;
        }

        public void addGroupType(int policyCode) {
            if (policyCodes == null) {
                policyCodes = new ArrayList<>();
            }
            policyCodes.add(policyCode);
        }

        @Override
        public void onDriveRouteSearched(CaocaoDriveRoutePath driveRoutePathResult, int errorCode) {
            // Only errorCode 1000 with a non-null path counts as success. The policy listener
            // passes the path to caocaoPolylineRecommend, and the answer comes back through
            // caocaoPolylineRecommendResult. The other listener collects the path at once, with no
            // polyline.
            if (errorCode == 1000 && driveRoutePathResult != null) {
                if (caocaoPolicy) {
                    caocaoPolylineRecommend(mBizType, mCityCode, driveRoutePathResult, policyCodes);
                } else {
                    collectRoutes(policyCodes, driveRoutePathResult.getDistance(), driveRoutePathResult.getDuration(), null, driveRoutePathResult.getSteps());
                }
            } else {
                // The shared flag lets the first failed search report and makes any later failure
                // silent.
                if (!failed) {
                    failed = true;
                    mRouteCallBack.onFail();
                }
            }
        }

        @Override
        public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePathResult, int errorCode) {
            // no-op
        }
    }
}
