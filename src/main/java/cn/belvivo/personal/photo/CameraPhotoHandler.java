/*
 * Turns a gallery pick (request code 0) or a camera shot (code 1) into a system crop request
 * started with code 2, and on code 2 reads the crop back as a File for the ResultListener.
 * startCrop chooses where the crop is written and keeps it in outputUri. On Android 11 and above
 * it also keeps it in tempFile and in PhotoFileUtil's shared tempUri, which the code 2 branch
 * reads later. A crop must therefore have been started by this same instance before its result
 * arrives.
 */
package cn.belvivo.personal.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.personal.util.PhotoFileUtil;

import java.io.File;

public class CameraPhotoHandler extends ActivityResultHandler {
    /**
     * Read only on Android 7 to 10. A value of 1 makes the crop overwrite its source URI with read
     * and write grants; any other value sends it to a fixed head.jpg.
     */
    private int cropMode = 0;

    private Activity activity;
    private Uri cameraUri = null;
    private Uri outputUri = null;
    private File tempFile = null;

    private Context context = CommonUtil.getContext();

    public CameraPhotoHandler(Activity activity) {
        this.activity = activity;
    }

    // 调起系统裁剪，结果以请求码 2 返回
    private void startCrop(Uri fromUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fromUri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            tempFile = PhotoFileUtil.createTempFile(context,true);
            outputUri = PhotoFileUtil.tempUri;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //Android7.0裁剪适配
            if (cropMode == 1) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                outputUri = fromUri;
            } else {
                // Because the file name is fixed, each crop overwrites the previous one in the
                // app's external pictures folder.
                outputUri = Uri.parse("file:///" + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + "head" + ".jpg");
            }
        } else {
            outputUri = Uri.parse("file:///" + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + "head" + ".jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        // With return-data off, the cropped image is expected at the EXTRA_OUTPUT location rather
        // than inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);//人脸识别
        activity.startActivityForResult(intent, 2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are dropped without touching the stored URIs or files.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The picked image's URI is cropped directly, so data must carry it.
            case 0:
                //图库
                startCrop(data.getData());

                break;
            case 1:
                //拍照
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".common_fileprovider",
                            new File(Environment.getExternalStorageDirectory().toString() + "/photo.jpg"));
                    startCrop(cameraUri);
                } else {
                    startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                            .toString() + "/photo.jpg")));
                }

                break;
            case 2:
                // Acts only when startCrop's Android 11+ branch has set tempFile and tempUri. It
                // then replaces tempFile with the File that PhotoFileUtil builds from tempUri and
                // reports that File if a listener is set.
                if (tempFile != null && !TextUtils.isEmpty(tempFile.getAbsolutePath())
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PhotoFileUtil.tempUri != null){
                    tempFile = PhotoFileUtil.toFile(context,PhotoFileUtil.tempUri);
                    if(null != listener){
                        listener.onFileReady(tempFile);
                    }
                }
            default:
                break;
        }

    }
}
