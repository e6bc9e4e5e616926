/*
 * Shows a captured photo for the user to confirm. On confirm, a background task writes the photo
 * as a JPEG under the app's files "ocr" directory and hands the path back to the calling activity.
 * On retry, it asks CameraVerifyActivity to retake the photo. The bitmap and the saving flag are
 * static, so setPreviewBitmap may run before or after the view exists, and both it and
 * onViewCreated push the bitmap into the ImageView. onDestroyView recycles the shared bitmap only
 * once the activity is finishing and no save is still running.
 */
package cn.belvivo.rideshare.verify.takephotoguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.utils.AsyncTaskUtils;
import cn.belvivo.rideshare.utils.BitmapUtils;

import java.io.File;

/**
 * 拍照预览fragment
 */
public class CameraVerifyPreviewFragment extends RSBaseFragment implements View.OnClickListener {

    private ImageView previewView;
    /**
     * The bitmap is static, so it outlives any one fragment instance and is shared by all of them;
     * onDestroyView recycles it and clears it to null once the activity is finishing and no save is running.
     */
    private static Bitmap previewBitmap;
    /**
     * Static, like the bitmap. It is true from the confirm tap until the save task posts back, and
     * onDestroyView checks it so the bitmap is not recycled while the background thread is still
     * writing it.
     */
    private static boolean saving;

    /**
     * The bitmap is stored even when the view does not exist yet; onViewCreated applies it once
     * the ImageView is found.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
        if (previewView != null) {
            previewView.setImageBitmap(previewBitmap);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rs_fragment_preview_camera, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_retry).setOnClickListener(this);

        previewView = (ImageView) view.findViewById(R.id.iv_preview);

        // Posted so it runs after layout, when getWidth returns the measured width. A width of 640
        // gives 640 * 189 / 320 = 378 for both the preview and the retry button's parent.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                int height = previewView.getWidth() * 189 / 320;
                previewView.getLayoutParams().height = height;
                //重拍按钮所在布局与预览图同高
                View bottomView = (View) view.findViewById(R.id.btn_retry).getParent();
                bottomView.getLayoutParams().height = height;

                previewView.requestLayout();
            }
        });

        // Applies a bitmap that was set before the view was created.
        if (previewView != null && previewBitmap != null) {
            previewView.setImageBitmap(previewBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Set before the task starts, so a view teardown during the save leaves the bitmap in
            // place.
            saving = true;
            AsyncTaskUtils.execute(new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return saveBitmapToFile();
                }

                @Override
                protected void onPostExecute(Object o) {
                    saving = false;
                    returnResult((String) o);
                }

                // The file name is "rs_" plus the current time in milliseconds plus ".jpg". The
                // method returns null when the fragment has no activity or when
                // BitmapUtils.saveBitmap reports failure.
                protected String saveBitmapToFile(Void... voids) {
                    String filePath = null;
                    if (getActivity() != null) {
                        File ocrDir = new File(getActivity().getFilesDir(), "ocr");

                        String imageName = "rs_" + System.currentTimeMillis() + ".jpg";
                        File imageFile = new File(ocrDir, imageName);
                        boolean result = BitmapUtils.saveBitmap(previewBitmap, imageFile.getAbsolutePath());
                        if (result) {
                            filePath = imageFile.getAbsolutePath();
                        }
                    }
                    return filePath;
                }

                // The activity receives RESULT_OK in every case, so the caller must treat a null
                // "result" extra as a failed save. Nothing is returned if the fragment has already
                // lost its activity.
                protected void returnResult(String filePath) {
                    super.onPostExecute(filePath);
                    if (getActivity() != null) {
                        //返回拍照结果
                        Intent intent = new Intent();
                        intent.putExtra("result", filePath);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }, new Void[0]);

        } else if (v.getId() == R.id.btn_retry) {
            if (getActivity() instanceof CameraVerifyActivity) {
                ((CameraVerifyActivity) getActivity()).retakePhoto();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (previewView != null) {
            previewView.setImageBitmap(null);
        }
        // The bitmap is recycled only if all of these hold: no save is pending, the activity is
        // finishing rather than just swapping fragments, and the bitmap exists and is not yet
        // recycled. Otherwise a later fragment instance can still show it.
        if (!saving && getActivity() != null && getActivity().isFinishing()
                && previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }
}
