/*
 * Gates the conversation screen's camera start behind the CAMERA permission. When the check on
 * PERMISSION_STARTCAMERA passes, the camera starts at once. Otherwise a request goes out with code
 * 0, and the activity must forward its permission result here so that startCamera or
 * onCameraDenied runs.
 */
package com.belvivo.im.imui.ui;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import c.a.h;

@SuppressWarnings("ConstantConditions")
final class ConversationActivityPermissionsDispatcher {
  private static final int REQUEST_STARTCAMERA = 0;

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private ConversationActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(ConversationActivity target) {
    if (h.a((Context) target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }
  }

  static void onRequestPermissionsResult(ConversationActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        if (h.a(grantResults)) {
          target.startCamera();
        } else {
          target.onCameraDenied();
        }
        break;
      // Any request code other than 0 belongs to another caller and is ignored.
      default:
        break;
    }
  }
}
