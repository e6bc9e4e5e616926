/*
 * Drives the app through its consent and splash steps, then opens an H5 bridge page served by
 * BackendStandIn. That page calls the nativeGOPhotoPreview handler with two photo URLs and index
 * 1. The handler's result is read back as the started GoImagePreviewActivity intent, whose "paths"
 * extra must hold both URLs in their order. The test then builds that activity from the same
 * intent to check the pager, the page label and the page views. The host property is set once for
 * the class, before any app code builds a URL.
 */
package cn.belvivo.cccx_go.jshandler;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.R;
import cn.belvivo.cccx_go.pages.imagepreview.GoImagePreviewActivity;
import cn.belvivo.common.webview.H5UrlBuilder;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;

/**
 * cccx_go's bridge list (loaded by name like every module's list): a page of the stand-in's H5 host
 * asks the app to preview its photos, and the app's full-screen preview opens at the photo the page
 * names.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeImagePreviewHandlerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // start() yields the port appended here, so for the whole class the host property names
        // the local server BackendStandIn runs.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pageAsksForThePhotoPreviewAndItOpensAtTheSecondPhoto() {
        closeCapSecret();
        agreeAndPassSplash();
        BridgeWebView web = openPage("h5/bridge.html?ask=nativeGOPhotoPreview");

        String first = H5UrlBuilder.buildUrlWithHost("h5/photo/1.png");
        String second = H5UrlBuilder.buildUrlWithHost("h5/photo/2.png");
        // The index is zero-based: 1 picks the second photo, which is why the pager is expected at
        // item 1 and the label at "2/2" below.
        callApp(web, "nativeGOPhotoPreview", "{\"photoList\":[\"" + first + "\",\"" + second + "\"],\"index\":1}");

        Intent preview = started(GoImagePreviewActivity.class);
        assertEquals(new ArrayList<>(Arrays.asList(first, second)), preview.getStringArrayListExtra("paths"));
        // Building the activity from the captured intent, not a fresh one, checks that the extras
        // the handler set are enough to show the preview.
        GoImagePreviewActivity activity = Robolectric.buildActivity(GoImagePreviewActivity.class, preview).setup().get();
        idle(0);
        ViewPager pager = activity.findViewById(R.id.imagepreview_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.imagepreview_tv_page)).getText().toString());
        // one zoomable page per photo (the pager keeps the neighbour of the current page)
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof SubsamplingScaleImageView);
    }
}
