// Stand-in for the closed card-reader (OCR) SDK's gallery helper belvivo.sdk.ocr.util.OcrGalleryUtils: opens the
// device's picture picker.
package belvivo.sdk.ocr.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public final class OcrGalleryUtils {

    /** The request code the picked picture comes back under (the verification page reads 100). */
    public static final int REQUEST_CODE_GALLERY = 100;

    private OcrGalleryUtils() {
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
}
