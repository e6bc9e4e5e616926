/*
 * Headless fragment that raises the system permission prompt for PermissionManager and sends the
 * result to a PermissionResultListener. create picks a request code, and request stores the
 * listener under that code in a static table and attaches the fragment. onActivityCreated fires
 * the prompt. onRequestPermissionsResult then reports and removes both the listener and the
 * fragment.
 */
package belvivo.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;

import belvivo.sdk.permission.callback.PermissionResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 6.0(runtime permission)以上的动态权限请求 fragment
 */
public final class PermissionRequestFragment extends Fragment {
    /**
     * Static, so a listener outlives the fragment instance; keyed by request code, and each entry
     * is removed once its result arrives.
     */
    private static final SparseArray<PermissionResultListener> callbacksByCode = new SparseArray<>();

    public static PermissionRequestFragment create(Activity mActivity, ArrayList<String> permissions) {
        PermissionRequestFragment fragment;
        // An attached fragment is reused as is, keeping its earlier arguments and request code, so
        // the permissions passed in are not used in that case.
        if (mActivity.getFragmentManager().findFragmentByTag(PermissionRequestFragment.class.getName()) instanceof PermissionRequestFragment) {
            fragment = (PermissionRequestFragment) mActivity.getFragmentManager().findFragmentByTag(PermissionRequestFragment.class.getName());
        } else {
            fragment = new PermissionRequestFragment();
            Bundle mArgs = new Bundle();
            // Codes run from 0 to 254; the loop retries until it finds a code with no pending
            // listener.
            int code = new Random().nextInt(255);
            while (callbacksByCode.get(code) != null) {
                code = new Random().nextInt(255);
            }
            mArgs.putInt("request_code", code);
            mArgs.putStringArrayList("permission_group", permissions);
            fragment.setArguments(mArgs);
        }
        return fragment;
    }

    public void request(Activity mActivity, PermissionResultListener l) {
        callbacksByCode.put(getArguments().getInt("request_code"), l);
        // The fragment is added only when none with this tag is attached; a reused fragment just
        // has its listener replaced.
        if (!(mActivity.getFragmentManager().findFragmentByTag(PermissionRequestFragment.class.getName()) instanceof PermissionRequestFragment))
            mActivity.getFragmentManager().beginTransaction().add(this, PermissionRequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public void requestFromArguments() {
        if (PermissionUtils.isRuntimePermissionSupported()) {
            ArrayList<String> permissions = getArguments().getStringArrayList("permission_group");
            requestPermissions(permissions.toArray(new String[permissions.size() - 1]), getArguments().getInt("request_code"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestFromArguments();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultListener callback = callbacksByCode.get(requestCode);
        if (callback == null) return;
        List<String> grantedPermission = PermissionUtils.getGrantedFromResults(permissions, grantResults);
        // Example: with three permissions and two granted, noPermission gets the third one, then
        // hasPermission gets the two with false.
        if (grantedPermission.size() == permissions.length) callback.hasPermission(grantedPermission, true);
        else {
            List<String> deniedPermission = PermissionUtils.getDeniedFromResults(permissions, grantResults);
            // The second argument is true when any denied permission can no longer be asked for,
            // so the caller can point to settings.
            callback.noPermission(deniedPermission, PermissionUtils.anyPermanentlyDenied(getActivity(), deniedPermission));
            if (!grantedPermission.isEmpty())
                callback.hasPermission(grantedPermission, false);
        }
        callbacksByCode.remove(requestCode);
        // Removing the fragment lets the next create build a fresh one with new arguments.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
