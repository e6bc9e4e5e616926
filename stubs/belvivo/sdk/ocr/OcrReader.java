// Stand-in for the closed card-reader (OCR) SDK's recogniser (its camera and reading run on a device with the vendor's
// engine): it takes the card's photo with the device camera (or a picture handed in) and hands back the reader's result
// with the photo's path. It reads no text: the fields are those a test sets with setRecognized, else empty.
package belvivo.sdk.ocr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultOriginal;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultTranscript;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Card types: 1 ID card front, 2 ID card back, 3 driving licence, 4 vehicle licence main page, 5 its second page.
 * Results: {@link EXIDCardResult} (1, 2), {@link ResultOfDriverLicense} (3), {@link VehicleLicenseResultOriginal}
 * (4), {@link VehicleLicenseResultTranscript} (5).
 */
public final class OcrReader {

    public interface Callback {
        void onResult(int type, Object result);

        void onError(String errorMsg);
    }

    private static final Map<Integer, Object> RECOGNIZED = new HashMap<>();

    private OcrReader() {
    }

    /** What the reader reads from the next photo of the type (a test's own call); once. */
    public static void setRecognized(int type, Object result) {
        synchronized (RECOGNIZED) {
            RECOGNIZED.put(type, result);
        }
    }

    /** Reads the picture at the path. */
    public static void recognize(int type, String path, Callback callback) {
        if (path == null || !new File(path).isFile()) {
            callback.onError("图片不存在");
            return;
        }
        callback.onResult(type, result(type, path));
    }

    /** Takes the card's photo with the device camera, then reads it. */
    public static void capture(FragmentActivity activity, int type, Callback callback) {
        CaptureFragment fragment = new CaptureFragment();
        fragment.type = type;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ocr_reader_capture").commitNowAllowingStateLoss();
        fragment.takePhoto();
    }

    private static Object result(int type, String path) {
        Object given;
        synchronized (RECOGNIZED) {
            given = RECOGNIZED.remove(type);
        }
        switch (type) {
            case 1:
            case 2: {
                EXIDCardResult result = given instanceof EXIDCardResult ? (EXIDCardResult) given : new EXIDCardResult();
                result.type = type;
                if (type == 1) {
                    result.frontFullImageSrc = path;
                } else {
                    result.backFullImageSrc = path;
                }
                return result;
            }
            case 3: {
                ResultOfDriverLicense result = given instanceof ResultOfDriverLicense ? (ResultOfDriverLicense) given : new ResultOfDriverLicense();
                result.imageSrc = path;
                return result;
            }
            case 4: {
                VehicleLicenseResultOriginal result = given instanceof VehicleLicenseResultOriginal
                        ? (VehicleLicenseResultOriginal) given : new VehicleLicenseResultOriginal();
                result.imageSrc = path;
                return result;
            }
            default: {
                VehicleLicenseResultTranscript result = given instanceof VehicleLicenseResultTranscript
                        ? (VehicleLicenseResultTranscript) given : new VehicleLicenseResultTranscript();
                result.imageSrc = path;
                return result;
            }
        }
    }

    /** Asks the device camera for the photo, into the app's "ocr" folder. */
    public static class CaptureFragment extends Fragment {

        private static final int REQUEST_CAMERA = 0x0C;

        int type;
        Callback callback;
        private File photo;

        void takePhoto() {
            Activity activity = requireActivity();
            File dir = new File(activity.getFilesDir(), "ocr");
            dir.mkdirs();
            photo = new File(dir, "ocr_" + type + "_" + System.currentTimeMillis() + ".jpg");
            try {
                photo.createNewFile();
            } catch (IOException e) {
                finish(null, "无法保存照片");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(intent, REQUEST_CAMERA);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CAMERA) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && photo != null && photo.length() > 0) {
                finish(result(type, photo.getAbsolutePath()), null);
            } else {
                finish(null, null);
            }
        }

        private void finish(Object result, String error) {
            Callback cb = callback;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb == null) {
                return;
            }
            if (result != null) {
                cb.onResult(type, result);
            } else {
                cb.onError(error);
            }
        }
    }
}
