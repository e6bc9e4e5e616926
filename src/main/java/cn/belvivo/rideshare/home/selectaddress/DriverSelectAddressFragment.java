package cn.belvivo.rideshare.home.selectaddress;

/**
 * Driver role; roleType 2 matches the driver route screens.
 */
public class DriverSelectAddressFragment extends BaseSelectAddressFragment {
    @Override
    public boolean isDriver() {
        return true;
    }

    @Override
    public int getRoleType() {
        return 2;
    }
}
