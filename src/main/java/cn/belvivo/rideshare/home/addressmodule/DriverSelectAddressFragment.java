package cn.belvivo.rideshare.home.addressmodule;

/**
 * Drivers may add up to 2 route stops.
 */
public class DriverSelectAddressFragment extends RouteSiteFragment {

    @Override
    public int getRouteLimit() {
        return 2;
    }

    /** The driver's side: routes open, as the driver's pending list says (DriverPendTravelFragment). */
    @Override
    public boolean isRouteOpen() {
        return true;
    }

}
