package belvivo.sdk.faceui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.personal.manager.PersonalManagerActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Face verification: a user not yet certified taps "人脸认证" in the personal info, enters the
 * real name and ID number and agrees; without a camera the face SDK fails and the page says so; a
 * passed verification is confirmed by the backend, the user is certified, and the personal info's
 * face row then opens the certified identity (/face/authInfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class FaceAuthenticationActivityTest {

    private static final String PHONE = "13800008989";
    private static final String TOKEN = "token-face";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void personalInfoFaceRowVerifiesTheUser() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        // The drawer's head opens the personal info manager, then "个人信息".
        MenuFragment drawer = openDrawer();
        idle(500);
        tap(drawer.getView().findViewById(cn.belvivo.menu.R.id.menu_main_person_container));
        Intent intent = nextStarted();
        Activity manager = Robolectric.buildActivity(PersonalManagerActivity.class, intent).setup().get();
        tap(manager.findViewById(cn.belvivo.personal.R.id.personal_manager_rl_info));
        TextView faceRow = waitForFaceRow(manager);
        assertEquals("未认证", faceRow.getText().toString());

        // The face row opens /face/authentication.
        tap(manager.findViewById(cn.belvivo.personal.R.id.menu_person_ll_face_container));
        ActivityController<FaceAuthenticationActivity> controller =
                Robolectric.buildActivity(FaceAuthenticationActivity.class, started(FaceAuthenticationActivity.class)).setup();
        Activity page = controller.get();
        ((EditText) page.findViewById(R.id.fa_fa_name_input)).setText("张三");
        ((EditText) page.findViewById(R.id.fa_fa_id_input)).setText("11010519491231002X");
        ((CheckBox) page.findViewById(R.id.fa_fa_agreement_check)).setChecked(true);

        // No camera here: the face SDK fails, the page says so and stays.
        tap(page.findViewById(R.id.fa_fa_layout_agreement_sure));
        waitForToast("认证失败，请稍后重试");
        assertFalse(page.isFinishing());
        assertEquals("张三", BackendStandIn.received("uic/getFaceAuthElement/1.0").get(0).form.get("name"));

        // The face passes: the backend takes the result and the user is certified.
        WbFaceVerifyResult pass = new WbFaceVerifyResult();
        pass.setIsSuccess(true);
        WbCloudFaceVerifySdk.standInSetResult(pass);
        tap(page.findViewById(R.id.fa_fa_layout_agreement_sure));
        waitForToast("认证成功");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserPrefs.getUser().isCertificationOK());
        synchronized (state) {
            assertTrue(state.faceCertified.containsKey(PHONE));
        }

        // The personal info reloads; its face row now opens the certified identity.
        waitUntil(() -> "已认证".contentEquals(faceRow.getText()));
        tap(manager.findViewById(cn.belvivo.personal.R.id.menu_person_ll_face_container));
        Activity info = Robolectric.buildActivity(AuthenticationInfoActivity.class, started(AuthenticationInfoActivity.class)).setup().get();
        TextView name = info.findViewById(R.id.fa_info_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("张*", name.getText().toString());
        assertEquals("1****************X", ((TextView) info.findViewById(R.id.fa_info_id)).getText().toString());
    }

    private static TextView waitForFaceRow(Activity manager) {
        waitUntil(() -> {
            android.view.View row = manager.findViewById(cn.belvivo.personal.R.id.menu_person_ll_face_container);
            return row != null && row.getVisibility() == android.view.View.VISIBLE;
        });
        return manager.findViewById(cn.belvivo.personal.R.id.menu_person_tv_face);
    }

    /** Waits for the app's toast (UXToast shows its text in its own view) with the text. */
    private static void waitForToast(String text) {
        waitUntil(() -> toastShown(text));
        assertTrue("no toast " + text, toastShown(text));
    }
}
