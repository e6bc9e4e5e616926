/*
 * Points the app at a local backend, walks through consent and splash to the home page, then
 * broadcasts a notification click. The click carries a JSON payload whose params.interceptorConfig
 * describes a page-type dynamic card. The load and home activities are then started and the test
 * polls until the latest dialog is a DynamicPageDialog.
 */
package belvivo.sdk.dynamic.page;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;

/**
 * A push carrying an Eddu dynamic card of the page type: the home hands its interceptorConfig to
 * Eddu, whose card handler dispatches /dynamicView/alertViewController, and the dynamic module's
 * route table opens the container as a full-screen dynamic page.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicCardPushTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set before any activity is built, so every request the app makes goes to the port the
        // backend just opened.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pushedDynamicCardOpensTheDynamicPage() {
        Application app = RuntimeEnvironment.getApplication();
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        idle(500);

        // dynamicCardType "page" is the value that should lead to the full-screen page rather than
        // another card form.
        JSONObject card = new JSONObject();
        card.put("type", "dynamic_card");
        card.put("dynamicCardType", "page");
        card.put("containerId", "pushCard");
        card.put("conditionKey", "null_push");
        card.put("dynamicData", new JSONObject());
        JSONObject params = new JSONObject();
        params.put("interceptorConfig", card);
        JSONObject payload = new JSONObject();
        payload.put("params", params);
        // setPackage limits the broadcast to the app's own receivers; the payload travels
        // serialized after the custom scheme in the activity extra.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName());
        push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "活动");
        push.putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, "caocaopushapp://" + payload.toJSONString());
        app.sendBroadcast(push);

        // Each activity is built from the intent that started returns for its class, in
        // load-then-home order.
        Robolectric.buildActivity(LoadActivity.class, started(LoadActivity.class)).setup();
        Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        // Polls until the most recent dialog is a DynamicPageDialog, failing with the message if
        // it never appears.
        assertTrue("no dynamic page opened", waitUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown instanceof DynamicPageDialog;
        }));
    }
}
