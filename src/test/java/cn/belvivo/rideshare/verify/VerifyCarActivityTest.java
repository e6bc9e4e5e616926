package cn.belvivo.rideshare.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.brandselect.CarBrandSelectActivity;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import cn.belvivo.rideshare.verify.takephotoguide.CameraVerifyActivity;
import cn.belvivo.rideshare.verify.takephotoguide.CarAuditTakePhotoHintActivity;
import server.BackendStandIn;
import server.RideshareVerifyHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The car owner sends the car to the audit (/frbusiness/driver_auth_car, opened as the verification
 * page's car row opens it, with the car the audit sent back: its photo and the audit's remark). The upload button
 * waits for a change that leaves the car complete; the new model (from the brand picker) and colour (from the
 * colour dialog) go to hotwheel-auth/uploadCarInfo, and the car goes back to the verification page.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCarActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** What the app's start (LibraryInit) sets up for the pages: the toast and the image library. */
    @Before
    public void startLibraries() {
        AppSteps.closeCapSecret();
        // The toast helper gets its success, failure and busy drawables before any page is built.
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        // The guard keeps Fresco's initialisation to the first test in the process, as this runs
        // before each test.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void theEditedCarGoesToTheAudit() {
        // CARS is read back at the end under 813800138000, the uid expected for this login.
        AppSteps.storeLogin("13800138000", "t-rs-car");
        DriverAuditInfo.CarInfoBean sent = new DriverAuditInfo.CarInfoBean();
        sent.setCarPhotoUrl("http://127.0.0.1/photos/car-813800138000.jpg");
        // The audit's remark; the page lists each remark prefixed with '· ', as the next assertion
        // looks for.
        sent.setErrorMessages(Arrays.asList("车型与照片不符"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCarActivity.class);
        intent.putExtra("dto", sent);
        VerifyCarActivity page = Robolectric.buildActivity(VerifyCarActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(findText(root, "· 车型与照片不符") != null);
        View upload = page.findViewById(R.id.rs_btn_upload);
        // Disabled at the start: the car has a photo but no model or colour, and nothing has been
        // changed yet.
        assertFalse(upload.isEnabled());

        // 车型: the brand picker answers with the brand and model picked there
        tap(page.findViewById(R.id.rs_driver_verify_car_type));
        // The picker is not really started; its intent is taken from the shadow and answered below
        // with the extras the brand page returns: brand, brandCode, model and modelCode.
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(CarBrandSelectActivity.class.getName(), picker.getComponent().getClassName());
        Intent picked = new Intent().putExtra("brand", "本田").putExtra("brandCode", "102")
                .putExtra("model", "思域").putExtra("modelCode", "10202");
        // receiveResult delivers the answer to the page's onActivityResult with the request code
        // the picker was started with, as if the brand page had finished.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, picked);
        // brand and photo but no colour yet
        assertFalse(upload.isEnabled());

        // 颜色
        tap(page.findViewById(R.id.rs_driver_verify_car_color));
        // The colour chooser is a dialog, so the most recently shown one is fetched through
        // ShadowDialog and its 白色 row is tapped.
        Dialog colours = ShadowDialog.getLatestDialog();
        tap(findText(colours.getWindow().getDecorView(), "白色"));
        // Photo, brand, model and colour are now all set, so the button enables.
        assertTrue(upload.isEnabled());

        tap(upload);
        // The page finishes only once upload's request has been answered, hence the wait.
        assertTrue(waitUntil(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        DriverAuditInfo.CarInfoBean back = (DriverAuditInfo.CarInfoBean) shadowOf(page).getResultIntent()
                .getSerializableExtra("CarInfoBean");
        // The car handed back under CarInfoBean carries the new parts: 本田 + 思域 + 白色 concatenates
        // to 本田思域白色.
        assertEquals("本田思域白色", back.getBrand() + back.getModel() + back.getColor());
        Map<String, String> car = RideshareVerifyHandlers.CARS.get("813800138000");
        assertEquals("102", car.get("brandCode"));
        assertEquals("10202", car.get("modelCode"));
        assertEquals("白色", car.get("color"));
        // No new photo was taken, so the photo address stored is the one the audit sent back in
        // the dto.
        assertEquals("http://127.0.0.1/photos/car-813800138000.jpg", car.get("carPhotoUrl"));
    }

    @Test
    public void aNewPhotoIsTakenThroughTheHintAndTheCameraPage() throws Exception {
        // Built without a dto extra: a page with no car from the audit.
        VerifyCarActivity page = Robolectric.buildActivity(VerifyCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyCarActivity.class)).setup().get();
        // Tapping the photo cover opens the hint page; its intent is kept to answer the car page
        // at the end.
        tap(page.findViewById(R.id.rs_iv_photo_cover));
        Intent hintIntent = shadowOf(page).getNextStartedActivity();
        CarAuditTakePhotoHintActivity hint = Robolectric.buildActivity(CarAuditTakePhotoHintActivity.class, hintIntent).setup().get();

        tap(hint.findViewById(R.id.rs_btn_take_car_photo));
        Intent cameraIntent = shadowOf(hint).getNextStartedActivity();
        assertEquals(CameraVerifyActivity.class.getName(), cameraIntent.getComponent().getClassName());
        // The camera page is built from the exact intent the hint page started, so it sees the
        // extras the hint page set.
        CameraVerifyActivity camera = Robolectric.buildActivity(CameraVerifyActivity.class, cameraIntent).setup().get();
        assertTrue(findText(camera.getWindow().getDecorView(), camera.getString(R.string.rs_car_photo_hint)) != null);

        // the device camera writes the photo where the page asked it to
        tap(camera.findViewById(R.id.rs_camera_take));
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file goes under filesDir/ocr with the output Uri's last path segment as its name; a
        // Uri ending in x.jpg, for example, gives filesDir/ocr/x.jpg.
        File photo = new File(camera.getFilesDir(), "ocr/" + ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // Written before the result is delivered, so the file exists when the camera page handles
        // it.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // With no preview asked for, the camera page finishes on the capture result and returns
        // the file's absolute path under path.
        assertTrue(camera.isFinishing());
        Intent taken = shadowOf(camera).getResultIntent();
        assertEquals(photo.getAbsolutePath(), taken.getStringExtra("path"));

        // Each hop hands its result to the page before it: the hint page returns the camera's path
        // as originUrl, and the car page then gets the hint page's result.
        shadowOf(hint).receiveResult(cameraIntent, Activity.RESULT_OK, taken);
        assertEquals(photo.getAbsolutePath(), shadowOf(hint).getResultIntent().getStringExtra("originUrl"));
        shadowOf(page).receiveResult(hintIntent, Activity.RESULT_OK, shadowOf(hint).getResultIntent());
        // A taken photo swaps the take button for the retake button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rs_btn_retry_photo).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rs_btn_photo).getVisibility());
    }

    @Test
    public void aPreviewedPhotoIsSavedOnConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraVerifyActivity.class);
        // need_priview set to true makes the camera page keep open on the capture result and show
        // a preview.
        intent.putExtra("need_priview", true);
        CameraVerifyActivity camera = Robolectric.buildActivity(CameraVerifyActivity.class, intent).setup().get();
        tap(camera.findViewById(R.id.rs_camera_take));
        Intent capture = shadowOf(camera).getNextStartedActivity();
        File photo = new File(camera.getFilesDir(), "ocr/" + ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // The captured picture here is a real 32 by 20 PNG written at quality 100.
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // With preview on, the capture result does not finish the page; it waits for confirmation.
        assertFalse(camera.isFinishing());

        // The confirm button appears only after the result has been handled, so its presence is
        // awaited.
        assertTrue(waitUntil(() -> camera.findViewById(R.id.btn_confirm) != null));
        tap(camera.findViewById(R.id.btn_confirm));
        assertTrue(waitUntil(camera::isFinishing));
        String saved = shadowOf(camera).getResultIntent().getStringExtra("result");
        // The confirmed picture is saved as a file under filesDir/ocr whose name starts with rs_,
        // and it must be non-empty.
        assertTrue(saved.startsWith(new File(camera.getFilesDir(), "ocr/rs_").getAbsolutePath()));
        assertTrue(new File(saved).length() > 0);
    }
}
