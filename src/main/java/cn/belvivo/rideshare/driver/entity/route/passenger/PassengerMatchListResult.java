/*
 * Carries one page of passenger matches, plus passengerNum and a hasNext flag that tells whether
 * another page follows.
 */
package cn.belvivo.rideshare.driver.entity.route.passenger;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.match.entity.passenger.Route;

import java.util.ArrayList;

/**
 * One page of passengers matched to a route. The Route type here is the passenger one (match.entity.passenger),
 * not the driver one.
 */
@Keep
public class PassengerMatchListResult {
    private Route route;
    private ArrayList<PassengerMatchInfo> matchList;
    /**
     * passengerNum is set independently of matchList; nothing here keeps it equal to the list
     * size.
     */
    private int passengerNum;
    private boolean hasNext;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Unlike the driver list result, this getter returns the field as is, so callers get null, not
     * an empty list, when no list was set.
     */
    public ArrayList<PassengerMatchInfo> getMatchList() {
        return matchList;
    }

    public void setMatchList(ArrayList<PassengerMatchInfo> matchList) {
        this.matchList = matchList;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }
}
