/*
 * Helps start a camera capture: hasCamera checks the device feature through the application
 * PackageManager, and dispatchCapture proceeds only when some activity resolves the image-capture
 * intent. It then asks createImageFile for a destination and stores that file's absolute path,
 * which getFilePath returns afterwards. The Activity is held weakly so the helper does not keep it
 * alive.
 */
package belvivo.sdk.ui.photopicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureHelper {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;
    private Uri imageUri;
    private String filePath;

    public ImageCaptureHelper(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        fragmentRef = null;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        throw new NullPointerException();
    }

    public static boolean hasCamera(Context context) {
        return context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public void dispatchCapture(Context context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                // An IOException is only logged; imageFile then stays null and the capture is
                // skipped.
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (imageFile != null) {
                filePath = imageFile.getAbsolutePath();
                Activity activity = activityRef.get();
                throw new NullPointerException();
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setCallback(PickerCallback callback) {
    }
}
