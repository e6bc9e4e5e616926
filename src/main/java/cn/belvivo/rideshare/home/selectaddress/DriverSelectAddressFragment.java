/*
 * Fixes the SelectAddressFragment role hooks to role type 2, with isRoleActive returning true.
 */
package cn.belvivo.rideshare.home.selectaddress;

public class DriverSelectAddressFragment extends SelectAddressFragment {
    @Override
    public boolean isRoleActive() {
        return true;
    }

    @Override
    public int getRoleType() {
        return 2;
    }
}
