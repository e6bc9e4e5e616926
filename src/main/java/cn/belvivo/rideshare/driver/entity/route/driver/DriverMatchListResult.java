/*
 * Holds one page of drivers matched to a route: the route itself, the match entries, driverNum and
 * a hasNext paging flag.
 */
package cn.belvivo.rideshare.driver.entity.route.driver;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DriverMatchListResult {
    private Route route;
    private ArrayList<DriverMatchInfo> matchList;
    private int driverNum;
    private boolean hasNext;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * When no list was set, this returns a fresh empty list on each call and does not store it, so
     * items added to that returned list are lost.
     */
    public ArrayList<DriverMatchInfo> getMatchList() {
        return matchList == null ? new ArrayList<DriverMatchInfo>() : matchList;
    }

    public void setMatchList(ArrayList<DriverMatchInfo> matchList) {
        this.matchList = matchList;
    }

    public int getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(int driverNum) {
        this.driverNum = driverNum;
    }
}
