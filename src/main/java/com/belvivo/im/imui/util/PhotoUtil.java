/*
 * Compresses picked images into the IM cache directory with Luban, either asynchronously through a
 * callback or synchronously, and launches the system camera or gallery for a result. openCamera
 * records the target file in the static capturePath, which the caller reads through getCapturePath
 * when the camera result for request code 124 arrives. The gallery uses request code 123. Only the
 * most recent openCamera call is remembered.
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

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片工具类
 * 1.选图后将图片压缩 并返回路径
 * 2.相机拍照
 */
public class PhotoUtil {

    /**
     * Empty until openCamera runs; each call overwrites it, even if the camera then fails to
     * launch.
     */
    private static String capturePath = "";


    /**
     * 压缩图片
     */
    public static void compressImage(String filePath, int ignoreSize, final CompressCallback callback) {
        // Errors thrown while setting up the compression go to the same onError as Luban's own
        // failures, so callers need to handle only the callback.
        try {
            Luban.with(CommonUtil.getContext())
                    .load(filePath)
                    .setTargetDir(MediaCacheUtil.getImCacheDir().getAbsolutePath())
                    .ignoreBy(ignoreSize)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file){
                            // The callback may be null, in which case results are dropped.
                            if (callback != null) {
                                callback.onSuccess(file);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }).launch();
        } catch (Throwable e) {
            Logger3.i("PhotoPlugin", "压缩图片异常");
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public static String getCapturePath() {
        return capturePath;
    }

    public static File compressImageSync(String filePath, int ignoreSize) {
        File file = null;
        // Blocks the calling thread while Luban compresses; returns the first output file, or null
        // when nothing is produced or an IOException occurs.
        try {
            List<File> files = Luban.with(CommonUtil.getContext())
                    .load(filePath)
                    .setTargetDir(MediaCacheUtil.getImCacheDir().getAbsolutePath())
                    .ignoreBy(ignoreSize)
                    .get();

            if (files != null && files.size() > 0) {
                file = files.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //用于保存调用相机拍照后所生成的文件
        capturePath = new File(MediaCacheUtil.getImCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // The authority must match a FileProvider declared for the package, or getUriForFile
        // throws IllegalArgumentException; the camera app writes the photo through this content
        // URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".IMGalleryFileProvider", new File(capturePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //android 版本相关
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //如果当前版本小于5.0   遍历所有可以响应该intent的activity的包名  进行授权
            List<ResolveInfo> resInfoList = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // On these older versions the grant flags on the intent do not reach the camera app
            // for the EXTRA_OUTPUT URI, so each activity able to handle the intent is granted
            // access explicitly.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        try {
            // Launch failures, such as having no camera app, are only printed, and no result then
            // arrives for request code 124.
            activity.startActivityForResult(intent, 124);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openGallery(Activity activity) {
        // The picked image's URI comes back in onActivityResult under request code 123.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 123);
    }

    public interface CompressCallback {
        void onSuccess(File file);
        void onError(Throwable e);
    }
}
