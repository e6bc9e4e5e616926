/*
 * Opens a violation with process status 3 through the shared openViolation helper. Once the page
 * has loaded, the test checks that it reports the violation as handled and that the store keeps
 * the papers. It also checks that the download row, the photo group and the upload button are all
 * hidden.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.cccx_rent.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;

/**
 * A violation the store handled (/rent/violation/detail, from the violation list): the store keeps
 * the claim's papers, so nothing is to download or send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentViolationHandledTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aViolationTheStoreHandledAsksForNothing() {
        // Status 3 is the value violation() maps to 已处理; type 0 matches the case where papers are
        // to be sent.
        RentViolationDetailActivity page = RentViolationDetailActivityTest.openViolation("13800000468", "T-RENT-VD3",
                RentViolationDetailActivityTest.violation("V3", 3, 0));

        // Waiting for a non-empty status keeps the visibility checks from reading the page before
        // its data arrives.
        assertTrue(waitUntil(() -> ((TextView) page.findViewById(R.id.violation_status)).getText().length() > 0));
        assertEquals("已处理", RentViolationDetailActivityTest.text(page, R.id.violation_status));
        assertEquals("索赔资料由门店留存", RentViolationDetailActivityTest.text(page, R.id.violation_upload_desc));
        // GONE rather than INVISIBLE, so these views take no space.
        assertEquals(View.GONE, page.findViewById(R.id.layout_violation_data_download).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.violation_upload_photo_group).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_confirm_upload).getVisibility());
    }
}
