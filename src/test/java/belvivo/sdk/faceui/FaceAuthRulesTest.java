package belvivo.sdk.faceui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.faceui.util.FaceAuthManager;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rules of the face verification page: the name and an 18-character ID number are checked
 * before anything is sent, the agreement must be accepted, the backend refuses an ID number whose
 * check digit is wrong, and whoever waits for the verification hears "not passed" when the user
 * leaves without passing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class FaceAuthRulesTest {

    private static final String PHONE = "13800008990";
    private static final String TOKEN = "token-face-rules";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theFormIsCheckedAndALeftPageReportsNotPassed() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        List<Boolean> heard = new ArrayList<>();
        FaceAuthManager.getInstance().addListener(heard::add);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceAuthenticationActivity.class)
                .putExtra("uid", "8" + PHONE).putExtra("appType", "1").putExtra("bizLine", "1").putExtra("client", "tencent");
        ActivityController<FaceAuthenticationActivity> controller = Robolectric.buildActivity(FaceAuthenticationActivity.class, intent).setup();
        Activity page = controller.get();
        EditText name = page.findViewById(R.id.fa_fa_name_input);
        EditText idNo = page.findViewById(R.id.fa_fa_id_input);
        View next = page.findViewById(R.id.fa_fa_layout_agreement_sure);

        // An empty name and a 17-digit number: both hints, nothing sent.
        idNo.setText("11010519491231002");
        tap(next);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fa_fa_name_hit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fa_fa_input_name_hit).getVisibility());

        // A well-formed form without the agreement: the page asks for it.
        name.setText("李四");
        idNo.setText("110105194912310021");
        tap(next);
        assertEquals(View.GONE, page.findViewById(R.id.fa_fa_name_hit).getVisibility());
        idle(300);
        assertTrue(toastShown("请先阅读并同意《人脸识别服务协议》"));
        assertTrue(BackendStandIn.received("uic/getFaceAuthElement/1.0").isEmpty());

        // The check digit of 110105194912310021 is wrong: the backend refuses it.
        ((CheckBox) page.findViewById(R.id.fa_fa_agreement_check)).setChecked(true);
        tap(next);
        waitUntil(() -> toastShown("姓名或身份证不合法，请重新确认"));
        assertTrue(toastShown("姓名或身份证不合法，请重新确认"));
        assertTrue(next.isEnabled());

        // The user leaves without passing.
        tap(page.findViewById(R.id.fa_iv_back));
        controller.pause().stop().destroy();
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
    }
}
