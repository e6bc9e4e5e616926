/*
 * Base for home fragments that report a role type and whether that role is active.
 */
package cn.belvivo.rideshare.home.base;

import cn.belvivo.rideshare.base.RSBaseFragment;

public abstract class RoleFragment extends RSBaseFragment {

    public abstract int getRoleType();
    public abstract boolean isRoleActive();

}
