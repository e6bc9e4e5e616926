/*
 * Runs a first start against a local backend. After closeCapSecret, the launcher activity shows
 * the consent fragment, and a tap on agree swaps in the splash fragment. The splash must call the
 * time sync endpoint and then start the home activity. Fragments are read from the R.id.content
 * container, and the started intent is peeked during the wait and only taken afterwards.
 */
package cn.belvivo.compat.load;

import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cn.belvivo.R;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.tap;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void firstStartAsksConsentThenSplashSyncsWithBackendAndOpensHome() {
        closeCapSecret();
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PrivacyPolicyFragment);

        tap(activity.findViewById(R.id.compat_privacy_agree));
        // Idling the main looper runs the work queued by the tap; until it runs, the container
        // still holds the consent fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoadFragment);

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        // The sync call is checked only after the home was started, so it must have been recorded
        // by then.
        assertFalse(BackendStandIn.received("cap/syncTime/1.0").isEmpty());
        assertNotNull(home);
        assertEquals("cn.belvivo.platform.module.home.HomeActivity", home.getComponent().getClassName());
    }
}
