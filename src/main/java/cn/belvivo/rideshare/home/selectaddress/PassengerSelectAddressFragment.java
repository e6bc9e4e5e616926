package cn.belvivo.rideshare.home.selectaddress;

/**
 * Passenger role; roleType 1 matches the passenger route screens.
 */
public class PassengerSelectAddressFragment extends BaseSelectAddressFragment {
    @Override
    public boolean isDriver() {
        return false;
    }

    @Override
    public int getRoleType() {
        return 1;
    }
}
