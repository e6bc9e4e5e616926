/*
 * Checks that a user with only audio-recording consent is asked for in-car video consent when the
 * home opens on an ongoing trip. The backend's recordAuths for the phone is seeded with "audio".
 * The test waits for the customer service fragment and then for the consent dialog, and taps
 * confirm. Both the app's UserPrefs flag and the backend list are expected to gain "video".
 */
package cn.belvivo.common.audiorecord;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Trip recording consent: a user who allowed sound recording but not the in-car video
 * opens a trip whose driver is on the way; the trip page asks for the video consent, and the
 * consent the user gives is the video one, kept by the backend and the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripRecordConsentTest {

    /**
     * The same phone seeds recordAuths and reads it back, so the two must match.
     */
    private static final String PHONE = "13812340029";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void tripPageAsksForTheInCarVideoConsentAndKeepsIt() {
        // A mutable ArrayList wraps the entry because the backend appends "video" to it, and
        // Collections.singletonList alone cannot be added to.
        BackendStandIn.state().recordAuths.put(PHONE, new ArrayList<>(Collections.singletonList("audio")));
        HomeActivity home = openHomeWithTrip(PHONE, "token-record", trip("81430029", 9));
        // The consent dialog is looked for only after the trip's fragment is showing.
        waitForFragment(home, CustomerServiceFragment.class);
        // The wait checks for the confirm view rather than for any dialog, so an earlier,
        // unrelated dialog does not end it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(cn.belvivo.R.id.platform_record_permission_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("车内录像保护", ((TextView) dialog.findViewById(cn.belvivo.R.id.platform_home_protocol_title)).getText().toString());
        tap(dialog.findViewById(cn.belvivo.R.id.platform_record_permission_confirm));
        // The waitUntil result is ignored here, and the assertion after it is what fails the test
        // if the flag never turns true.
        waitUntil(() -> UserPrefs.isRecordVideoPermission());
        assertTrue(UserPrefs.isRecordVideoPermission());
        // Order matters: the seeded audio entry first, then the video entry added by the confirm.
        assertEquals(Arrays.asList("audio", "video"), BackendStandIn.state().recordAuths.get(PHONE));
    }
}
