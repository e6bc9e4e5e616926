/*
 * Passenger variant: isRouteOpen() returns false and the route limit is 1.
 */
package cn.belvivo.rideshare.home.pendtravel;

public class PassengerPendTravelFragment extends BasePendTravelFragment {


    @Override
    public boolean isRouteOpen() {
        return false;
    }

    @Override public int getRouteLimit() {
        return 1;
    }
}
