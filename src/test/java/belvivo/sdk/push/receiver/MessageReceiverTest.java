/*
 * Sends a notification-clicked broadcast after consent and splash, as the push SDK would when a
 * user taps a notification. It then checks which activity the app starts in response. The push
 * carries its target page in the activity extra. The test expects LoadActivity to start with that
 * extra, unchanged, as the intent's data.
 */
package belvivo.sdk.push.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.router.Router;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belvivo.compat.load.LoadActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push delivery: after the start (consent, init graph with the push task), a tapped notification
 * reaches the app's MessageReceiver; the app opens the page the push carries through its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void tappedNotificationOpensThePushedPage() {
        Application app = RuntimeEnvironment.getApplication();
        closeCapSecret();
        agreeAndPassSplash();
        // Drops the activities the splash steps started, so the next started activity can only
        // come from the push.
        shadowOf(app).clearNextStartedActivities();

        // The activity extra is the push scheme followed by JSON whose url is a Router link to
        // menu/trip.
        String page = "caocaopushapp://{\"url\":\"" + Router.scheme + "://menu/trip\"}";
        // setPackage limits delivery to the app's own receivers.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName());
        push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "行程提醒");
        push.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "司机已到达");
        push.putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, page);
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so it is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoadActivity.class.getName(), opened.getComponent().getClassName());
        // The launcher must get the full push string as its data.
        assertEquals(page, opened.getDataString());
    }
}
