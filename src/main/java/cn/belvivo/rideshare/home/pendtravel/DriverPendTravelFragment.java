/*
 * Driver variant: isRouteOpen() returns true and the route limit is 2.
 */
package cn.belvivo.rideshare.home.pendtravel;

public class DriverPendTravelFragment extends BasePendTravelFragment {


    @Override
    public boolean isRouteOpen() {
        return true;
    }

    @Override public int getRouteLimit() {
        return 2;
    }
    
}
