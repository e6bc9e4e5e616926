package cn.belvivo.rideshare.home.addressmodule;

/**
 * Drivers may add up to 2 route stops.
 */
public class DriverSelectAddressFragment extends RouteSiteFragment {

    @Override
    public int getRouteLimit() {
        return 2;
    }

}
