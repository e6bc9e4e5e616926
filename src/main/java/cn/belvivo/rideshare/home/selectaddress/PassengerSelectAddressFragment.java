/*
 * Fixes the SelectAddressFragment role hooks to role type 1, with isRoleActive returning false.
 */
package cn.belvivo.rideshare.home.selectaddress;

public class PassengerSelectAddressFragment extends SelectAddressFragment {
    @Override
    public boolean isRoleActive() {
        return false;
    }

    @Override
    public int getRoleType() {
        return 1;
    }
}
