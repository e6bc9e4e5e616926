/*
 * Collects permissions through a fluent builder (with, then addPermissions or addPermissionArray)
 * and requests them from an Activity, reporting to a PermissionResultListener. The static helpers
 * check grants through PermissionUtils.getDeniedPermissions, where a null or empty result means
 * nothing is missing. When something is missing, the request goes through a
 * PermissionRequestFragment attached to the activity. Each builder instance drops its activity
 * after one request, so it serves only one call.
 */
package belvivo.sdk.permission;

import android.app.Activity;
import android.content.Context;

import belvivo.sdk.permission.callback.PermissionResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 6.0(runtime permission)以上的动态权限请求 管理类
 */
@Deprecated
public final class PermissionManager {
    private Activity activity;
    private List<String> permissionList;

    private PermissionManager(Activity activity) {
        this.permissionList = new ArrayList<>();
        this.activity = activity;
    }

    public static void openSettings(Context context, boolean showActivity) {
        PermissionSettings.open(context, showActivity, false);
    }

    /** For a permission the user has refused: opens the app's settings, where it can be granted. */
    public static void requestPermission(androidx.fragment.app.FragmentActivity activity, boolean showActivity) {
        openSettings(activity, showActivity);
    }

    public static boolean hasAllPermissions(Context context, String... permission) {
        // getDeniedPermissions returns null both below Android 6.0 and when nothing is denied, so
        // either case counts as granted. With no permissions passed the result is also true.
        ArrayList<String> denied = PermissionUtils.getDeniedPermissions(context, Arrays.asList(permission));
        return denied == null || denied.size() == 0;
    }

    public static boolean hasPermission(Context context, String... permission) {
        return hasAllPermissions(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permission) {
        return hasAllPermissions(context, permission);
    }

    public static boolean isGranted(Context context, String... permission) {
        return hasAllPermissions(context, permission);
    }

    /**
     * Below Android 6.0 the answer is true without any check.
     */
    public static boolean isAllGrantedOrLegacy(Context context, String... permission) {
        if (!PermissionUtils.isRuntimePermissionSupported()) return true;
        return hasAllPermissions(context, permission);
    }

    public static PermissionManager with(Activity mActivity) {
        return new PermissionManager(mActivity);
    }

    public PermissionManager addPermissions(List<String> permissions) {
        // Permissions accumulate across calls; duplicates are kept as given.
        permissionList.addAll(permissions);
        return this;
    }

    public PermissionManager addPermissionArray(String... permissions) {
        permissionList.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * 申请权限，6.0以下回调 needCheckPermission
     *
     * @param l permission result callback
     */
    @Deprecated
    public void requestAndNotify(PermissionResultListener l) {
        // An empty list returns quietly, without calling the listener, before the activity and
        // listener checks, so no exception is thrown in that case.
        if (permissionList == null || permissionList.size() == 0) return;
        if (activity == null) throw new IllegalArgumentException("The activity is empty");
        if (l == null) throw new IllegalArgumentException("The permission request callback interface must be implemented");

        // Below Android 6.0 the caller is asked to check on its own through needCheckPermission
        // rather than told the permissions are granted; requestOrGrant differs only at this point.
        if (!PermissionUtils.isRuntimePermissionSupported()) {
            l.needCheckPermission();
            return;
        }
        // Throws RuntimeException when the app targets below API 23. The manifest check below
        // throws ManifestRegisterException for an undeclared permission, so both failures reach
        // the caller, not the listener.
        PermissionUtils.checkTargetSdk(activity, permissionList);
        ArrayList<String> denied = PermissionUtils.getDeniedPermissions(activity, permissionList);
        if (denied == null || denied.size() == 0) l.hasPermission(permissionList, true);
        else {
            PermissionUtils.ensureManifestDeclared(activity, permissionList);
            // The list is copied, so later additions to this builder do not change what the
            // fragment asks for.
            PermissionRequestFragment.create(activity, new ArrayList<>(permissionList)).request(activity, l);
        }
        // Clearing the activity makes a second call on this instance throw
        // IllegalArgumentException, so callers must build a new manager per request.
        activity = null;
    }

    /**
     * 申请权限，6.0以下直接回调已授权
     *
     * @param l permission result callback
     */
    @Deprecated
    public void requestOrGrant(PermissionResultListener l) {
        if (permissionList == null || permissionList.size() == 0) return;
        if (activity == null) throw new IllegalArgumentException("The activity is empty");
        if (l == null) throw new IllegalArgumentException("The permission request callback interface must be implemented");
        if (!PermissionUtils.isRuntimePermissionSupported()) {
            // Below Android 6.0 permissions are granted at install time, so the listener is told
            // all are granted.
            l.hasPermission(permissionList, true);
            return;
        }
        PermissionUtils.checkTargetSdk(activity, permissionList);
        ArrayList<String> denied = PermissionUtils.getDeniedPermissions(activity, permissionList);
        if (denied == null || denied.size() == 0) l.hasPermission(permissionList, true);
        else {
            PermissionUtils.ensureManifestDeclared(activity, permissionList);
            PermissionRequestFragment.create(activity, new ArrayList<>(permissionList)).request(activity, l);
        }
        activity = null;
    }
}
