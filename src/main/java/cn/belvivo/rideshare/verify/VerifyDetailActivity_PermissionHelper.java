/*
 * Guards the verification page's gallery picker behind the two storage permissions:
 * openGalleryPickerWithPermissionCheck opens the picker at once when both are granted, otherwise
 * asks for them under request code 0. The page has to forward its permission answer to
 * onPermissionsResult, which then calls pickImageFromStorage when every permission was granted, or
 * pickImageFromStorageRationale when the system would still show a rationale for one of them.
 */
package cn.belvivo.rideshare.verify;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The permission helper of {@link VerifyDetailActivity} (its annotations): the gallery is opened when storage may
 * be read, else the permission is asked and the answer handed to the granted or rationale method.
 */
final class VerifyDetailActivity_PermissionHelper {

    private static final int REQUEST_OPEN_GALLERY_PICKER = 0;

    private static final String[] PERMISSION_OPEN_GALLERY_PICKER = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private VerifyDetailActivity_PermissionHelper() {
    }

    static void openGalleryPickerWithPermissionCheck(VerifyDetailActivity target, boolean front) {
        if (hasSelfPermissions(target, PERMISSION_OPEN_GALLERY_PICKER)) {
            target.openGalleryPicker(front);
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPEN_GALLERY_PICKER, REQUEST_OPEN_GALLERY_PICKER);
        }
    }

    static void onPermissionsResult(VerifyDetailActivity target, int requestCode, int[] grantResults) {
        // Answers to the page's other permission requests are left alone.
        if (requestCode != REQUEST_OPEN_GALLERY_PICKER) {
            return;
        }
        if (verifyPermissions(grantResults)) {
            target.pickImageFromStorage();
        } else if (shouldShowRationale(target, PERMISSION_OPEN_GALLERY_PICKER)) {
            // Denied with no rationale to show, as after the user chose not to be asked again,
            // nothing is called at all.
            target.pickImageFromStorageRationale();
        }
    }

    private static boolean hasSelfPermissions(VerifyDetailActivity target, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        // An empty result array, which Android delivers when the request was interrupted, counts
        // as denied.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(VerifyDetailActivity target, String[] permissions) {
        for (String permission : permissions) {
            // A single permission that still wants a rationale is enough to take the rationale
            // path.
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }
}
