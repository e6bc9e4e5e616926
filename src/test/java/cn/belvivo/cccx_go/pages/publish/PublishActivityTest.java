/*
 * Opens the publish page for a signed-in user with one picture and no words, taps the right-hand
 * button and expects a toast asking for words, the page left open and no draft stored.
 */
package cn.belvivo.cccx_go.pages.publish;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.AdPreferences;
import server.BackendStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openGoPublishWithPicture;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The publish page's rule: a content without words (its title) is not published.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aContentWithoutWordsIsNotPublished() throws Exception {
        ActivityController<PublishActivity> page = openGoPublishWithPicture("13800000062", "token-62", "hill.jpg");
        tap(page.get().findViewById(R.id.btn_right));
        // The toast is waited for since it may come after the tap returns; the open page and the
        // null draft show the content was neither published nor kept.
        assertTrue(waitUntil(() -> toastShown("说点什么吧")));
        assertFalse(page.get().isFinishing());
        assertNull(AdPreferences.getDraft());
    }
}
