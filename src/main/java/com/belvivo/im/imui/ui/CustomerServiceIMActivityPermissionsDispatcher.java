/*
 * Gates the customer-service screen's camera and gallery actions behind the CAMERA and
 * READ_EXTERNAL_STORAGE permissions. Each start method runs its action directly when the check on
 * its permission array passes, and otherwise requests that permission under its own code. The
 * activity must hand its permission result here, where the request code picks which action to
 * retry or which denial handler to call.
 */
package com.belvivo.im.imui.ui;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import c.a.h;

@SuppressWarnings("ConstantConditions")
final class CustomerServiceIMActivityPermissionsDispatcher {
  /**
   * Codes 1 and 2 keep the camera and gallery requests apart in onRequestPermissionsResult. A
   * result with any other code falls to the default branch and does nothing.
   */
  private static final int REQUEST_STARTCAMERA = 1;

  private static final int REQUEST_STARTGALLERY = 2;

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_STARTGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private CustomerServiceIMActivityPermissionsDispatcher() {
  }

  static void startGalleryWithPermissionCheck(CustomerServiceIMActivity target) {
    if (h.a((Context) target, PERMISSION_STARTGALLERY)) {
      target.startGallery();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTGALLERY, REQUEST_STARTGALLERY);
    }
  }

  static void startCameraWithPermissionCheck(CustomerServiceIMActivity target) {
    if (h.a((Context) target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }
  }

  static void onRequestPermissionsResult(CustomerServiceIMActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        if (h.a(grantResults)) {
          target.startCamera();
        } else {
          target.onCameraDenied();
        }
        break;
      // For example, a result with code 2 that fails the grant check calls onGalleryDenied, not
      // startGallery.
      case REQUEST_STARTGALLERY:
        if (h.a(grantResults)) {
          target.startGallery();
        } else {
          target.onGalleryDenied();
        }
        break;
      default:
        break;
    }
  }
}
