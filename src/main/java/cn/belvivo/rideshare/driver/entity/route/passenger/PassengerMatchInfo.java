/*
 * Pairs a passenger's details, whose type comes from the match package, with that passenger's
 * route as one entry in a passenger match list; both stay null until set.
 */
package cn.belvivo.rideshare.driver.entity.route.passenger;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.match.entity.passenger.PassengerInfo;

@Keep
public class PassengerMatchInfo {
    private PassengerInfo passengerInfo;
    private PassengerRoute passengerRoute;

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public PassengerRoute getPassengerRoute() {
        return passengerRoute;
    }

    public void setPassengerRoute(PassengerRoute passengerRoute) {
        this.passengerRoute = passengerRoute;
    }
}
