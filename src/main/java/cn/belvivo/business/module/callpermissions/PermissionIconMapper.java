package cn.belvivo.business.module.callpermissions;

import cn.belvivo.business.R;

/**
 * The icon beside a car-use situation in the permission list: one for a situation the user may
 * use, one for a situation the user may not.
 */
final class PermissionIconMapper {

    private PermissionIconMapper() {
    }

    static int getPermittedIcon(int situationId) {
        return R.drawable.business_icon_permiss;
    }

    static int getForbiddenIcon(int situationId) {
        return R.drawable.business_icon_no_permiss;
    }
}
