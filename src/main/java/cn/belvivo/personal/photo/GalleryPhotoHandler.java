/*
 * Handles results for a gallery pick (code 160) and a camera shot (code 161) by sending the image
 * to ImagePickerUtils.startCrop with code 162, and on code 162 reports the cropped file. Both
 * files sit in the app's external cache directory under fixed names. Each run overwrites the last,
 * and the listener always receives the same cropFile object.
 */
package cn.belvivo.personal.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.ImagePickerUtils;
import cn.belvivo.personal.R;

import java.io.File;

public class GalleryPhotoHandler extends ActivityResultHandler {
    private Context context = CommonUtil.getContext();
    private Activity activity;
    private File photoFile;
    private File cropFile;
    private Uri cropUri;

    public GalleryPhotoHandler(Activity activity) {
        this.activity = activity;
        // photoFile is where the camera's shot is expected to be when code 161 arrives, so
        // whatever launches the camera must write to this path.
        photoFile = new File(context.getExternalCacheDir(), "photo.jpg");
        cropFile = new File(context.getExternalCacheDir(), "crop_photo.jpg");
    }

    public static boolean isSdCardMounted() {// 检查是否有sd卡
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            case 160:
                //图库
                if (!isSdCardMounted()) {
                    // Without mounted external storage, the pick is abandoned after a toast.
                    ToastUtil.showMessage(context.getString(R.string.personal_toast_no_sdcard));
                    return;
                }
                Uri outputUri = Uri.fromFile(cropFile);
                uri = null;
                // Any exception while turning the picked URI into a path leaves uri null, and the
                // pick is then dropped without notice.
                try {
                    uri = Uri.parse(ImagePickerUtils.getPathFromUri(activity, data.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return;
                }
                // 7.0 ~ 9.x 通过 FileProvider 提供文件，10 及以上直接使用返回的 Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        uri = FileProvider.getUriForFile(activity, "cn.belvivo.user.common_fileprovider",
                                new File(uri.getPath()));
                    } else {
                        uri = data.getData();
                    }
                }
                // The final 162 matches the case below that hands cropFile to the listener.
                ImagePickerUtils.startCrop(activity, uri, outputUri, 1, 1, 480, 480, 162);
                break;
            case 161:
                //拍照
                cropUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cropUri = FileProvider.getUriForFile(activity, "cn.belvivo.user.common_fileprovider", photoFile);
                }
                ImagePickerUtils.startCrop(activity, cropUri, Uri.fromFile(cropFile), 1, 1, 480, 480, 162);
                break;
            case 162:
                // Reports cropFile itself, the path the crop request was told to write to.
                if (listener != null) {
                    listener.onFileReady(cropFile);
                }
                break;
            default:
                break;
        }

    }

}
