/*
 * Listener base that leaves hasPermission abstract and makes needCheckPermission and noPermission
 * no-ops, so subclasses handle only the granted case.
 */
package belvivo.sdk.permission.callback;

import java.util.List;

public abstract class PermissionResultAdapter implements PermissionResultListener {
    @Override
    public abstract void hasPermission(List<String> permissions, boolean isMoreWhyTip);

    @Override
    public void needCheckPermission() {

    }

    @Override
    public void noPermission(List<String> failList, boolean hasShowExplain) {

    }
}
