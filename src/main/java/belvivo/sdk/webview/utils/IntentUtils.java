/*
 * Builds a camera capture intent that writes the photo to a given uri, and starts it only if some
 * app can handle it.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照 Intent
 */
public class IntentUtils {

    /**
     * 拍照并把照片写入 outputUri（可写的 content 或 file uri）
     */
    public static Intent getCaptureIntent(Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // These flags let the camera app read and write outputUri when it is a content uri of this
        // app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static void takePicture(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = getCaptureIntent(outputUri);
        // When no app handles the capture, nothing starts and no result ever arrives for
        // requestCode.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
