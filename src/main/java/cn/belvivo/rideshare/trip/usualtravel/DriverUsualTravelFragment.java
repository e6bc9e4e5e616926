package cn.belvivo.rideshare.trip.usualtravel;

/**
 * The driver's usual routes on the driver's route home: the driver role (2), active.
 */
public class DriverUsualTravelFragment extends UsualTravelFragment {
    @Override
    public boolean isRoleActive() {
        return true;
    }

    @Override
    public int getRoleType() {
        return 2;
    }
}
