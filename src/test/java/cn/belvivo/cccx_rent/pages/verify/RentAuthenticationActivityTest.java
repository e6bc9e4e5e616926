package cn.belvivo.cccx_rent.pages.verify;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.cccx_rent.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;

/**
 * The rental's verification status page (/rent/auth/status; no built page opens it, an H5
 * link does): the user's identity card and driving licence checks as the backend keeps them, the
 * first load with a spinner; leaving while a check is not started asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentAuthenticationActivityTest {
    private static final String PHONE = "13800000268";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Whether the view is or holds a spinner (ProgressBar) made by the page. */
    private static boolean spinnerOf(View view, Activity page) {
        if (view instanceof ProgressBar && view.getContext() == page) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinnerOf(((ViewGroup) view).getChildAt(i), page)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theChecksShowAsTheBackendKeepsThemAndLeavingUnfinishedAsksFirst() {
        // The identity card's photos are being checked (step 2, status 1); no driving licence yet.
        JSONObject step = new JSONObject();
        step.put("step", 2);
        step.put("status", 1);
        JSONObject idCard = new JSONObject();
        idCard.put("name", "王小明");
        idCard.put("authStep", step);
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.rentIdCards.put(PHONE, idCard);
        }
        RentAuthenticationActivity page = openLink(PHONE, "T-RENT-AUTH", "/rent/auth/status",
                RentAuthenticationActivity.class).get();
        idle(100);
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryUserAuthInfo/1.0").isEmpty()
                && "认证中".equals(text(page, R.id.btn_upload_user_photo))));
        // The first load showed the page's loading spinner.
        boolean spinnerShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            spinnerShown |= spinnerOf(dialog.getWindow().getDecorView(), page);
        }
        assertTrue(spinnerShown);
        assertEquals("资料审核中，请耐心等待", text(page, R.id.identify_authentication_desc));
        assertEquals("去认证", text(page, R.id.btn_upload_driver_photo));
        assertEquals("请上传驾驶证完成认证", text(page, R.id.driver_authentication_desc));

        // The licence has no check yet: back asks first; 继续认证 stays, 离开 leaves (the caller reloads).
        page.onBackPressed();
        tapInDialog("继续认证");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        tapInDialog("离开");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("key_need_refresh", false));
    }
}
