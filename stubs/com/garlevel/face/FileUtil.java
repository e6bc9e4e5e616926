// Stand-in for the Java side of the native card-OCR library (com.garlevel.face, not in the commit, not served):
// copies the engine's model files from raw resources into the app's private "ll_model" directory, under the
// file names they have in the package, as OCRBank/OCRDrive/OCRVehicle then hand their paths to the native init.
package com.garlevel.face;

import android.content.Context;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Ids of 0 (no such resource) are skipped; a file already copied is kept. */
    public static void getRawFilePath(Context context, int... resIds) {
        File dir = context.getDir("ll_model", Context.MODE_PRIVATE);
        for (int resId : resIds) {
            if (resId == 0) {
                continue;
            }
            try {
                TypedValue value = new TypedValue();
                context.getResources().getValue(resId, value, true);
                String path = String.valueOf(value.string);
                File out = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                if (out.exists()) {
                    continue;
                }
                try (InputStream in = context.getResources().openRawResource(resId);
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            } catch (Exception e) {
                // a model that can't be copied leaves the native init without it
            }
        }
    }
}
