package cn.belvivo.rideshare.home.pendtravel;

/**
 * The driver's unfinished routes on the driver's route home: the driver role (2), active.
 */
public class DriverRoutePendTravelFragment extends PendTravelFragment {
    @Override
    public boolean isRoleActive() {
        return true;
    }

    @Override
    public int getRoleType() {
        return 2;
    }
}
