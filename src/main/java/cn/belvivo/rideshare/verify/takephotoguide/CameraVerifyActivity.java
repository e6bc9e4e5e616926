package cn.belvivo.rideshare.verify.takephotoguide;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;

import java.io.File;

/**
 * The verification's camera page (/frbusiness/camera_verify): shows the guide the caller hands in
 * ("take_photo_guide") and takes the photo with the device camera into the app's "ocr" folder
 * (rs_<millis>.jpg, as the preview page names its files). The photo's path goes back as "path"; a caller asking
 * for a preview ("need_priview") gets CameraVerifyPreviewFragment first, which saves the shown photo and hands it
 * back as "result".
 */
@Route(path = "/frbusiness/camera_verify")
public class CameraVerifyActivity extends RSBaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savedPath = savedInstanceState == null ? null : savedInstanceState.getString("photo_path");
        if (savedPath != null) {
            photoFile = new File(savedPath);
        }
        setContentView(R.layout.rs_activity_camera_verify);
        String guide = getIntent().getStringExtra("take_photo_guide");
        TextView guideView = findViewById(R.id.rs_camera_guide);
        if (!TextUtils.isEmpty(guide)) {
            guideView.setText(guide);
        }
        findViewById(R.id.rs_camera_back).setOnClickListener(v -> finish());
        findViewById(R.id.rs_camera_take).setOnClickListener(v -> retakePhoto());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_path", photoFile.getAbsolutePath());
        }
    }

    /** Opens the camera for a (new) photo. */
    public void retakePhoto() {
        File ocrDir = new File(getFilesDir(), "ocr");
        ocrDir.mkdirs();
        photoFile = new File(ocrDir, "rs_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".common_fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            if (getIntent().getBooleanExtra("need_priview", false)) {
                CameraVerifyPreviewFragment preview = new CameraVerifyPreviewFragment();
                preview.setPreviewBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath()));
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rs_camera_preview_container, preview).commitAllowingStateLoss();
                return;
            }
            Intent result = new Intent();
            result.putExtra("path", photoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
