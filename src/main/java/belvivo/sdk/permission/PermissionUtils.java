/*
 * Package-private helpers used by PermissionManager, PermissionRequest and the two request
 * fragments. They check grants, the target SDK and the manifest, and split a permission result
 * into granted and denied lists.
 */
package belvivo.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 6.0(runtime permission)以上的动态权限请求 工具类
 */
final class PermissionUtils {

    /**
     * 获取请求权限中需要授权的权限
     */
    static ArrayList<String> getDeniedPermissions(Context mContext, List<String> requestPermissions) {
        if (!isRuntimePermissionSupported()) return null;
        // Null below Android 6.0 and also when nothing is denied, since the list is made only at
        // the first denied permission; callers treat null and empty alike.
        ArrayList<String> haveToRequest = null;
        for (String p : requestPermissions) {
            if (mContext.checkSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                if (haveToRequest == null) haveToRequest = new ArrayList<>();
                haveToRequest.add(p);
            }
        }
        return haveToRequest;
    }

    static void checkTargetSdk(Context context, List<String> permission) {
        // Throws when the app targets below API 23; the permission list is not used.
        int version = context.getApplicationInfo().targetSdkVersion;
        if (version < Build.VERSION_CODES.M) throw new RuntimeException("The targetSdkVersion SDK must be 23 or more");
    }

    static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static boolean isPermanentlyDenied(Activity mActivity, String permission) {
        // Denied with no rationale to show is taken as permanent denial. Android reports the same
        // state before the first request, so this is only asked after a denial.
        return isRuntimePermissionSupported() && mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED && !mActivity.shouldShowRequestPermissionRationale(permission);
    }

    static boolean anyPermanentlyDenied(Activity mActivity, List<String> permission) {
        for (String per : permission)
            if (isPermanentlyDenied(mActivity, per)) return true;
        return false;
    }

    static void ensureManifestDeclared(Activity mActivity, List<String> permission) {
        List<String> requestedPermissions = getRequestedPermissions(mActivity);
        // A manifest with no permissions throws with a null name; otherwise the first undeclared
        // permission is named in the exception.
        if (requestedPermissions == null || requestedPermissions.size() == 0) throw new ManifestRegisterException(null);
        for (String per : permission)
            if (!requestedPermissions.contains(per)) throw new ManifestRegisterException(per);
    }

    static List<String> getRequestedPermissions(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            return Arrays.asList(info.requestedPermissions);
        } catch (Exception ignore) {
            return null;
        }
    }

    static List<String> getGrantedFromResults(String[] permissions, int[] grantResults) {
        List<String> permissionList = new ArrayList<>();
        try {
            // Reads permissions at the same index as grantResults; if the arrays differ in length,
            // the exception is only logged and the names collected so far are returned.
            for (int i = 0; i < grantResults.length; i++)
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) permissionList.add(permissions[i]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionList;
    }

    static List<String> getDeniedFromResults(String[] permissions, int[] grantResults) {
        List<String> permissionList = new ArrayList<>();
        // Unlike the granted variant, a length mismatch here throws.
        for (int i = 0; i < grantResults.length; i++)
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) permissionList.add(permissions[i]);
        return permissionList;
    }
}
