/*
 * Headless fragment that raises the system permission prompt for PermissionRequest and reports
 * through a SimplePermissionCallback as success or failure, then onFinish. It follows the same
 * sequence as PermissionRequestFragment. create picks a free request code, and request stores the
 * callback in a static table and attaches the fragment. onActivityCreated starts the prompt, and
 * the result handler reports, then removes the callback and the fragment.
 */
package belvivo.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.util.SparseArray;

import belvivo.sdk.permission.callback.SimplePermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 6.0(runtime permission)以上的动态权限请求 fragment
 */
public final class SimplePermissionFragment extends Fragment {
    /**
     * Static table shared by every instance and keyed by request code; an entry lives from request
     * until its result is handled.
     */
    private static final SparseArray<SimplePermissionCallback> callbacksByCode = new SparseArray<>();

    public static SimplePermissionFragment create(Activity mActivity, ArrayList<String> permissions) {
        SimplePermissionFragment fragment;
        // A fragment already attached under this tag is returned unchanged, with its own
        // permissions and code.
        if (mActivity.getFragmentManager().findFragmentByTag(SimplePermissionFragment.class.getName()) instanceof SimplePermissionFragment) {
            fragment = (SimplePermissionFragment) mActivity.getFragmentManager().findFragmentByTag(SimplePermissionFragment.class.getName());
        } else {
            fragment = new SimplePermissionFragment();
            Bundle mArgs = new Bundle();
            // Codes run from 0 to 254 and are drawn again while a pending callback holds one.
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

    public void request(Activity mActivity, SimplePermissionCallback l) {
        // A null callback is not stored, so the result handler returns early and nothing is
        // reported for that code.
        if (l != null) callbacksByCode.put(getArguments().getInt("request_code"), l);
        if (!(mActivity.getFragmentManager().findFragmentByTag(SimplePermissionFragment.class.getName()) instanceof SimplePermissionFragment))
            mActivity.getFragmentManager().beginTransaction().add(this, SimplePermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    public void requestFromArguments() {
        if (PermissionUtils.isRuntimePermissionSupported()) {
            ArrayList<String> permissions = getArguments().getStringArrayList("permission_group");
            // An empty list cannot be requested; it is reported like a cancelled request.
            if (permissions.isEmpty()) {
                onRequestPermissionsResult(getArguments().getInt("request_code"), new String[0], new int[0]);
                return;
            }
            try {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        getArguments().getInt("request_code"));
            }catch (ActivityNotFoundException e){
                // A missing activity to handle the prompt is only logged; no result arrives then,
                // and the callback is not called.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestFromArguments();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SimplePermissionCallback callback = callbacksByCode.get(requestCode);
        if (callback == null) return;
        List<String> grantedPermission = PermissionUtils.getGrantedFromResults(permissions, grantResults);
        // Success needs at least one permission with every one granted; an empty or partly granted
        // result is a failure. Example: two asked and one granted gives onFail, then onFinish.
        if (permissions.length > 0 && grantedPermission.size() == permissions.length) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
        callback.onFinish();
        callbacksByCode.remove(requestCode);
        // Detaching lets the next create build a new fragment instead of reusing this one.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
