/*
 * Passenger variant of the route-site screen: it caps routes at one, hides the nearby-passenger
 * layout once the base module setup has run, and overrides both nearby-passenger hooks with empty
 * bodies.
 */
package cn.belvivo.rideshare.home.addressmodule;

import android.view.View;

public class PassengerSelectAddressFragment extends RouteSiteFragment {

    @Override
    protected void setupModules() {
        super.setupModules();
        nearbyPassengerLayout.setVisibility(View.GONE);
    }

    @Override
    public int getRouteLimit() {
        return 1;
    }

    /** The passenger's side: routes closed, as the passenger's pending list says (PassengerPendTravelFragment). */
    @Override
    public boolean isRouteOpen() {
        return false;
    }

    @Override
    public void refreshNearbyPassengerModule() {
    }

    @Override
    public void updateNearbyPassengerVisibility() {
    }
}
