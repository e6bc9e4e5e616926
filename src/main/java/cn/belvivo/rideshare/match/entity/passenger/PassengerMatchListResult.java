/*
 * One page of passenger match results. It holds the rows, the route they match, a passenger count,
 * whether another page follows, and a share config. Every member is a plain getter or setter with
 * no checks.
 */
package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.MiniShareConfig;
import cn.belvivo.rideshare.match.entity.passenger.Route;

import java.util.ArrayList;

@Keep
public class PassengerMatchListResult {

    /**
     * The getter returns this same list object, so changes made through it change this result; it
     * stays null until set.
     */
    private ArrayList<PassengerMatchInfo> matchList;
    private Route route;
    private int passengerNum;
    /**
     * Defaults to false, so a result with no flag set means no further page.
     */
    private boolean hasNext;
    /**
     * Package-private, so code in this package can read it directly as well as through the getter.
     */
    MiniShareConfig miniShareConfig;

    public ArrayList<PassengerMatchInfo> getMatchList() {
        return matchList;
    }

    public MiniShareConfig getMiniShareConfig() {
        return miniShareConfig;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public Route getRoute() {
        return route;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setMatchList(ArrayList<PassengerMatchInfo> matchList) {
        this.matchList = matchList;
    }

    public void setMiniShareConfig(MiniShareConfig miniShareConfig) {
        this.miniShareConfig = miniShareConfig;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public void setRoute(Route route) {
        this.route = route;
    }
}
