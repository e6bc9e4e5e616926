package cn.belvivo.rideshare.verify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.ocr.OcrReader;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import server.BackendStandIn;
import server.RideshareVerifyHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A driver follows the link to the ID card page (/frbusiness/verify_card): each side's photo is taken with
 * the camera, read by the card reader and put to the storage with the credential of hotwheel-auth/getStsToken; the
 * form fills from what was read, and the card goes to the audit (hotwheel-auth/uploadIdCardInfo) with the photos'
 * addresses. A page reopened with a card the audit sent back can't be sent again unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theIdCardTakenWithTheCameraGoesToTheAudit() throws Exception {
        // What the reader returns for side 1, the front with name, number, sex and birth; side 2,
        // the back, carries only the validity period.
        EXIDCardResult front = new EXIDCardResult();
        front.name = "张伟";
        front.cardNum = "330106199001011234";
        front.sex = "男";
        front.birth = "19900101";
        OcrReader.setRecognized(1, front);
        EXIDCardResult back = new EXIDCardResult();
        back.validDate = "2020.01.01-2040.01.01";
        OcrReader.setRecognized(2, back);

        // openLink signs this number in and opens the page through the link, returning the
        // activity's controller.
        VerifyDetailActivity page = AppSteps.openLink("13800138051", "t-rs-card", "/frbusiness/verify_card",
                VerifyDetailActivity.class).get();
        assertEquals("身份证上传", ((TextView) page.findViewById(R.id.tv_rs_title)).getText().toString());
        View upload = page.findViewById(R.id.rs_btn_upload);

        String frontUrl = takePhoto(page, page.findViewById(R.id.rs_ocr_front));
        // one side only: the form is not complete
        assertFalse(upload.isEnabled());
        // The back completes the form; the button enables only after this side has been read and
        // stored, so it is awaited.
        String backUrl = takePhoto(page, page.findViewById(R.id.rs_ocr_back));
        assertTrue(waitUntil(upload::isEnabled));

        tap(upload);
        assertTrue(waitUntil(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Map<String, String> sent = null;
        // Cards are keyed by kind and uid, as id:uid; the loop keeps the last id: entry it meets,
        // and if none arrived sent stays null and the next line throws NullPointerException.
        for (Map.Entry<String, Map<String, String>> card : RideshareVerifyHandlers.CARDS.entrySet()) {
            if (card.getKey().startsWith("id:")) {
                sent = card.getValue();
            }
        }
        assertEquals("张伟", sent.get("name"));
        assertEquals("330106199001011234", sent.get("idCard"));
        // The reader's 男 is sent as gender 1.
        assertEquals("1", sent.get("gender"));
        assertEquals(frontUrl, sent.get("idCardPositiveUrl"));
        assertEquals(backUrl, sent.get("idCardOppositeUrl"));
        DriverAuditInfo.IdCardInfoBean result = (DriverAuditInfo.IdCardInfoBean) shadowOf(page).getResultIntent()
                .getSerializableExtra("CardInfoBean");
        // The card handed back carries the stored front address as well.
        assertEquals(frontUrl, result.getIdCardPositiveUrl());
    }

    @Test
    public void aCardTheAuditSentBackIsNotSentAgainUnchanged() {
        AppSteps.closeCapSecret();
        // The refusal is shown as a toast, so the toast helper needs its drawables before the page
        // is built.
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        AppSteps.storeLogin("13800138052", "t-rs-card2");
        DriverAuditInfo.IdCardInfoBean returned = new DriverAuditInfo.IdCardInfoBean();
        returned.setIdCardPositiveUrl("http://127.0.0.1/rideshare-audit/a");
        returned.setIdCardOppositeUrl("http://127.0.0.1/rideshare-audit/b");
        // The page shows this remark prefixed with '· ', as checked below.
        returned.setErrorMessages(new ArrayList<>(Arrays.asList("身份证已过期")));
        // as the verification home opens it for a card the audit refused
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyDetailActivity.class)
                .putExtra("mode", VerifyDetailActivity.MODE_ID_CARD).putExtra("dto", returned);
        VerifyDetailActivity page = Robolectric.buildActivity(VerifyDetailActivity.class, intent).setup().get();
        assertEquals("· 身份证已过期", ((TextView) page.findViewById(R.id.rs_tv_error)).getText().toString());

        tap(page.findViewById(R.id.rs_btn_upload));
        assertTrue(waitUntil(() -> AppSteps.toastShown("请重新上传审核未通过的信息后再提交")));
        assertFalse(page.isFinishing());
        assertTrue(BackendStandIn.received("hotwheel-auth/uploadIdCardInfo/1.0").isEmpty());
    }

    /** Taps the card's photo, answers the camera with a picture and waits for the photo's upload; its address. */
    private static String takePhoto(VerifyDetailActivity page, View card) throws Exception {
        // Snapshot of the stored keys, so the one key this photo adds can be told apart from
        // earlier ones.
        Set<String> before = new HashSet<>(RideshareVerifyHandlers.STORED.keySet());
        tap(card.findViewById(R.id.rs_iv_ocr_cover));
        // Only the intent of the started activity is used, to answer it with receiveResult.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output Uri's path is used directly as the file location.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The retry button shows once the side's photo has been read and stored.
        assertTrue(waitUntil(() -> card.findViewById(R.id.rs_btn_ocr_retry).getVisibility() == View.VISIBLE));
        Set<String> added = new HashSet<>(RideshareVerifyHandlers.STORED.keySet());
        added.removeAll(before);
        // Exactly one new stored key per photo; none or two fail here.
        assertEquals(1, added.size());
        String key = added.iterator().next();
        return BackendStandIn.baseUrl().replaceAll("/+$", "") + "/" + key;
    }
}
