/*
 * Launches the system camera or the image picker for a chat photo. The request codes let the
 * caller's onActivityResult tell the two results apart. For the camera, the target file path is
 * kept in a static field, and getImage_path returns it after the capture comes back.
 */
package com.belvivo.im.imui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.belvivo.im.view.util.AudioCacheUtil;

import java.io.File;
import java.util.List;

public class PhotoPlugin {

    public static final int GALLEY_RESULT = 123;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int REQUEST_CODE_CAMERA_IMAGE = 124;
    /**
     * Shared across all callers. Each startForCamera call overwrites it, so only the latest
     * capture's path can be read back.
     */
    private static String image_path = "";

    public static String getImage_path() {
        return image_path;
    }

    public static void startForCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus ".jpg", placed in
        // AudioCacheUtil's cache directory.
        image_path = new File(AudioCacheUtil.getCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        File saveFilePic = new File(image_path);
        String pkName = activity.getPackageName();
        // FileProvider only resolves this authority if the app declares a provider with exactly
        // this name.
        String authority = pkName + ".IMGalleryFileProvider";
        Uri owUri = FileProvider.getUriForFile(activity, authority, saveFilePic);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, owUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Before Lollipop, each activity that can handle the capture intent is also given explicit
        // read and write access to the URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, owUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // If the launch throws, the stack trace is printed and nothing else happens. image_path
        // still holds the new path even though no capture ran.
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startForGalley(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        // Unlike the camera launch, this call is not wrapped in a try block.
        activity.startActivityForResult(intent, GALLEY_RESULT);
    }

}
