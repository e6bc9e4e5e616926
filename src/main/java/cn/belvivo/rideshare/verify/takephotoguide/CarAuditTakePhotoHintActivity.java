package cn.belvivo.rideshare.verify.takephotoguide;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;

/**
 * How to photograph the car for the audit (/frbusiness/car_photo_hint): the hint, then the camera page
 * (CameraVerifyActivity with the hint as its guide). The photo's local path goes back to the car page as
 * "originUrl".
 */
@Route(path = "/frbusiness/car_photo_hint")
public class CarAuditTakePhotoHintActivity extends RSBaseActivity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_car_photo_hint);
        findViewById(R.id.rs_car_photo_hint_back).setOnClickListener(v -> finish());
        findViewById(R.id.rs_btn_take_car_photo).setOnClickListener(v -> {
            Intent intent = new Intent(this, CameraVerifyActivity.class);
            intent.putExtra("need_priview", false);
            intent.putExtra("take_photo_guide", getString(R.string.rs_car_photo_hint));
            startActivityForResult(intent, REQUEST_CAMERA);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("originUrl", data.getStringExtra("path"));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
