package cn.belvivo.common.base;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Activity of the business pages that hosts a fragment stack (loadRootFragment, ...); see the
 * config2 base it extends.
 */
public class BaseActivity extends cn.belvivo.common.config2.BaseActivity2 {

    // A permission asked for a page, with what runs when it is granted or refused
    private final SparseArray<Runnable[]> permissionCallbacks = new SparseArray<>();

    public void requestPermission(int requestCode, String permission, Runnable granted, Runnable denied) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.run();
            }
            return;
        }
        permissionCallbacks.put(requestCode, new Runnable[] {granted, denied});
        ActivityCompat.requestPermissions(this, new String[] {permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable[] callbacks = permissionCallbacks.get(requestCode);
        if (callbacks == null) {
            return;
        }
        permissionCallbacks.remove(requestCode);
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Runnable callback = isGranted ? callbacks[0] : callbacks[1];
        if (callback != null) {
            callback.run();
        }
    }
}
