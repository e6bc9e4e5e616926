/*
 * Holds one page of driver matches: whether more pages follow, a driver count, the match rows, the
 * route they were matched against, and a share config. getMatchList never returns null, so callers
 * can iterate it directly.
 */
package cn.belvivo.rideshare.match.entity.driver;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.MiniShareConfig;

import java.util.ArrayList;

@Keep
public class DriverMatchListResult {

    /**
     * driverNum : 50
     * hasNext : true
     */

    private boolean hasNext;
    private int driverNum;

    private ArrayList<DriverMatchInfo> matchList;
    private Route route;
    /**
     * Package-private with no modifier, unlike the other fields, so it is also reachable from
     * within this package.
     */
    MiniShareConfig miniShareConfig;

    public int getDriverNum() {
        return driverNum;
    }

    public ArrayList<DriverMatchInfo> getMatchList() {
        // When no list was set, a new empty list is returned on each call; items added to it are
        // not stored in this object.
        return matchList == null ? new ArrayList<>() : matchList;
    }

    public MiniShareConfig getMiniShareConfig() {
        return miniShareConfig;
    }

    public Route getRoute() {
        return route;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setDriverNum(int driverNum) {
        this.driverNum = driverNum;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setMatchList(ArrayList<DriverMatchInfo> matchList) {
        this.matchList = matchList;
    }

    public void setMiniShareConfig(MiniShareConfig miniShareConfig) {
        this.miniShareConfig = miniShareConfig;
    }

    public void setRoute(Route route) {
        this.route = route;
    }
}
