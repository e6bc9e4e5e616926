package cn.belvivo.cccx_rent.pages.verify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import belvivo.sdk.osp.OspUploadManager;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.pages.ocr.DriverLicenseSelector;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The identity card's page (/rent/authentication/id_card) from the status page
 * (/rent/auth/status): the card read by the camera opens its page, 提交 uploads its photos and sends
 * it for the check, and back on the status page the card shows as being checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentCardUploadTest {
    static final String CERT_NO = "11010519491231002X";
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = "http://127.0.0.1:" + BackendStandIn.start() + "/";
        System.setProperty("belvivo.env.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        OspUploadManager.init(false, null, "");
        BackendStandIn.stop();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A photo the camera took, as a file. */
    static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file.getPath();
    }

    /**
     * The user (name and number checked, step 1 passed) opens the status page by its link, lets the
     * camera be used and taps the row; the card page started is returned with the status page's controller.
     */
    static ActivityController<RentAuthenticationActivity> openStatus(String phone, String token) {
        JSONObject step = new JSONObject();
        step.put("step", 1);
        step.put("status", 3);
        JSONObject idCard = new JSONObject();
        idCard.put("name", "王小明");
        idCard.put("certNo", CERT_NO);
        idCard.put("authStep", step);
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.rentIdCards.put(phone, idCard);
        }
        ActivityController<RentAuthenticationActivity> status = openLink(phone, token, "/rent/auth/status",
                RentAuthenticationActivity.class);
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryUserAuthInfo/1.0").isEmpty()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The app's file store is set up with the user's token (no built code of the rental does it).
        OspUploadManager.init(false, token, host);
        return status;
    }

    @Test
    public void anIdCardReadIsUploadedSentAndShownAsBeingChecked() throws IOException {
        ActivityController<RentAuthenticationActivity> status = openStatus("13800000731", "T-RENT-IDCARD");
        tap(status.get().findViewById(R.id.identify_authentication));
        UserAuthInfoDto.IdCardAuthInfoBean read = new UserAuthInfoDto.IdCardAuthInfoBean();
        read.setName("王小明");
        read.setCertNo(CERT_NO);
        List<UserAuthInfoDto.IdCardAuthInfoBean.FileInfosBean> files = new ArrayList<>();
        for (String name : new String[]{"front.jpg", "back.jpg"}) {
            UserAuthInfoDto.IdCardAuthInfoBean.FileInfosBean file = new UserAuthInfoDto.IdCardAuthInfoBean.FileInfosBean();
            file.setFileURL(photo(name));
            files.add(file);
        }
        read.setFileInfos(files);
        DriverLicenseSelector.getInstance().onIdCardRead(read);

        Intent opened = started(RentIdCardActivity.class);
        assertTrue(opened.getBooleanExtra(RentAuthenticationActivity.KEY_FROM_OCR_DIRECT, false));
        RentIdCardActivity page = Robolectric.buildActivity(RentIdCardActivity.class, opened).setup().get();
        assertEquals("身份证认证", text(page, R.id.rent_title_text));
        assertEquals(CERT_NO, text(page, R.id.tv_number));
        tap(page.findViewById(R.id.tv_submit));
        assertTrue(waitUntil(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, BackendStandIn.received("upload").size());
        Map<String, String> sent = BackendStandIn.received("rent/submitCardAuth/1.0").get(0).form;
        assertEquals("1", sent.get("certType"));
        assertEquals("1", sent.get("authType"));
        assertEquals("F1", sent.get("frontFileId"));
        assertEquals("F2", sent.get("backFileId"));

        // Back on the status page, it reloads: the card is being checked.
        status.pause().resume();
        assertTrue(waitUntil(() -> "认证中".equals(text(status.get(), R.id.btn_upload_user_photo))));
        assertEquals("资料审核中，请耐心等待", text(status.get(), R.id.identify_authentication_desc));
        assertEquals("去认证", text(status.get(), R.id.btn_upload_driver_photo));
    }
}
