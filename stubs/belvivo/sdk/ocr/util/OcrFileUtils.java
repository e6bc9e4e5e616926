// Stand-in for the closed card-reader (OCR) SDK's file helper belvivo.sdk.ocr.util.OcrFileUtils: the local path of a
// picked picture.
package belvivo.sdk.ocr.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class OcrFileUtils {

    private OcrFileUtils() {
    }

    /** The file path of a picture's uri: a file uri's own path, a content uri's DATA column (null when none). */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
