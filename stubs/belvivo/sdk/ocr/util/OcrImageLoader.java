// Stand-in for the closed card-reader (OCR) SDK's image helper belvivo.sdk.ocr.util.OcrImageLoader: shows a card's
// local photo.
package belvivo.sdk.ocr.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public final class OcrImageLoader {

    private OcrImageLoader() {
    }

    /** The photo at the local path on the view, the placeholder while it loads and when there is none. */
    public static void loadImage(Context context, String path, SimpleDraweeView view, int placeholderResId, int errorResId) {
        if (placeholderResId > 0) {
            view.getHierarchy().setPlaceholderImage(placeholderResId);
        }
        if (errorResId > 0) {
            view.getHierarchy().setFailureImage(errorResId);
        }
        if (TextUtils.isEmpty(path)) {
            view.setImageURI((Uri) null);
            return;
        }
        view.setImageURI(Uri.fromFile(new File(path)));
    }
}
