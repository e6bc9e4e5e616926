package cn.belvivo.privacy;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.R;
import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.compat.load.PrivacyPolicyFragment;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.closeCapSecret;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.tap;

/**
 * Browse-only mode: turning the policy down twice (consent screen, then the exit dialog) opens the
 * browse page, and the next start goes there again; agreeing from the browse page leads back to
 * the consent screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlyBrowseActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void disagreeingOpensTheBrowsePageUntilTheUserAgrees() {
        closeCapSecret();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        tap(load.findViewById(R.id.compat_privacy_disagree));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit.findViewById(R.id.compat_dialog_protocol_cancel));
        shadowOf(Looper.getMainLooper()).idle();

        Intent browse = shadowOf(load).getNextStartedActivity();
        assertEquals("cn.belvivo.user.onlybrowse", browse.getAction());
        ResolveInfo target = load.getPackageManager().resolveActivity(browse, 0);
        assertEquals(OnlyBrowseActivity.class.getName(), target.activityInfo.name);
        OnlyBrowseActivity page = Robolectric.buildActivity(OnlyBrowseActivity.class, browse).setup().get();
        assertEquals(page.getString(R.string.privacy_browse_tip),
                ((TextView) page.findViewById(R.id.privacy_browse_tip)).getText().toString());

        // The next start goes straight to the browse page.
        LoadActivity again = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertEquals("cn.belvivo.user.onlybrowse", shadowOf(again).getNextStartedActivity().getAction());

        // Any entry of the browse page (here the trip input's start address) asks for consent;
        // agreeing goes back to the consent screen.
        tap(page.findViewById(R.id.privacy_browse_input).findViewById(R.id.startAddressView));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.compat_dialog_protocol_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), back.getComponent().getClassName());
        LoadActivity consent = Robolectric.buildActivity(LoadActivity.class, back).setup().get();
        assertTrue(consent.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PrivacyPolicyFragment);
    }
}
