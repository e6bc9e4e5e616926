/*
 * Draws the view onto a white bitmap of its current size and saves it as a PNG in a diagnose
 * folder under the app cache. It then sends a content URI for the file to the system chooser, with
 * read permission granted. The URI authority is the package name plus ".diagnose.fileprovider",
 * and it has to match a FileProvider that covers that folder. Any exception along the way, a
 * missing provider included, shows a short toast instead.
 */
package belvivo.sdk.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a picture of a view (the diagnosis result) through the system share sheet; the file goes
 * out through UXDiagnoseFileProvider.
 */
public class ShareHelper {

    public static void shareScreenshot(Activity activity, View view) {
        // A view that has not been laid out has zero size, and createBitmap throws for a zero
        // width or height.
        if (activity == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Painted before the view, so areas the view leaves transparent come out white in the
            // image.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            File dir = new File(activity.getCacheDir(), "diagnose");
            dir.mkdirs();
            // The timestamp gives each share a new file name. Files are not removed here.
            File file = new File(dir, "diagnose_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            bitmap.recycle();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".diagnose.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "分享诊断结果"));
        } catch (Exception e) {
            Toast.makeText(activity, "截图失败", Toast.LENGTH_SHORT).show();
        }
    }
}
