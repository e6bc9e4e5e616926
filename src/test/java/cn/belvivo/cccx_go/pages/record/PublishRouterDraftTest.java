/*
 * Stores a sign-in and a draft with one picture, then opens /go/record by link. The router must
 * finish and start the publish page with the draft, must not start the image picker, and the
 * publish page built from that intent must show the draft's title.
 */
package cn.belvivo.cccx_go.pages.record;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.pages.mutimedia.activity.ImagePickerActivity;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.publish.PublishActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.storeLogin;

/**
 * /go/record with a draft kept: the draft opens in the publish page in place of the media picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRouterDraftTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aKeptDraftOpensInPlaceOfThePicker() {
        storeLogin("13800000063", "token-63");
        ArrayList<GalleyItem> pictures = new ArrayList<>();
        pictures.add(new GalleyItem("/sdcard/DCIM/tea.jpg", 1L, "tea.jpg", "image/jpeg", 400, 300));
        // The draft, of type 3 with title 山里的茶, is kept before the router opens, so the router
        // finds it when it decides what to open.
        AdPreferences.saveDraft(new DraftDTO().setType(3).setTitle("山里的茶").setGalleyItems(pictures));

        PublishRouterActivity router = openLink("13800000063", "token-63", "/go/record", PublishRouterActivity.class).get();
        assertTrue(router.isFinishing());
        // The first started activity must be the publish page; the loop below takes the rest, lets
        // intents without a component pass, and fails on any that targets the image picker.
        Intent draft = shadowOf(router).getNextStartedActivity();
        assertNotNull("the draft was not opened", draft);
        assertEquals(PublishActivity.class.getName(), draft.getComponent().getClassName());
        for (Intent next = shadowOf(router).getNextStartedActivity(); next != null; next = shadowOf(router).getNextStartedActivity()) {
            assertTrue("the media picker was opened too", next.getComponent() == null
                    || !ImagePickerActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // The intent must carry contentType 4; the default 0 would mean the extra was not set.
        assertEquals(4, draft.getIntExtra("contentType", 0));
        // Building the page from the router's intent shows the draft reaches it, its title filling
        // the words box.
        PublishActivity page = Robolectric.buildActivity(PublishActivity.class, draft).setup().get();
        assertEquals("山里的茶", ((EditText) page.findViewById(R.id.edit_think)).getText().toString());
    }
}
