/*
 * Gates image downloading in ImagePreviewActivity behind the write-external-storage permission.
 * The activity calls downloadImageWithPermissionCheck, which either downloads at once or asks the
 * system for the permission. The activity must then forward its permission result to
 * onRequestPermissionsResult, which downloads on grant or calls onGalleryDenied otherwise.
 */
package com.belvivo.im.imui.preview;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ImagePreviewActivityPermissionsDispatcher {
    private static final int REQUEST_DOWNLOADIMAGE = 3;

    private static final String[] PERMISSION_DOWNLOADIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private ImagePreviewActivityPermissionsDispatcher() {
    }

    static void downloadImageWithPermissionCheck(ImagePreviewActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_DOWNLOADIMAGE)) {
            target.downloadImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMAGE, 3);
        }
    }

    static void onRequestPermissionsResult(ImagePreviewActivity target, int requestCode, int grantResults[]) {
        switch (requestCode) {
            // Only request code 3, the code used when asking, is handled here; results with any
            // other code are ignored.
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.downloadImage();
                } else {

                    target.onGalleryDenied();
                }
                break;
            default:
                break;
        }
    }
}
