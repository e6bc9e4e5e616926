/*
 * Opens a violation's detail, taps its download row and builds the papers page from the started
 * intent. The test checks that the car code was sent to rent/getViolationData. It also checks that
 * the three seeded papers lay out in a two-column grid and that the adapter keeps them in seeded
 * order.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;
import cn.belvivo.cccx_rent.pages.user.violation.download.DataDownloadAdapter;
import cn.belvivo.cccx_rent.pages.user.violation.download.RentViolationDataDownloadActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The car's papers of a violation (/rent/violation/download): the violation detail's download row
 * asks the stand-in for the papers of the violation's car and opens them, two to a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentViolationDataDownloadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDownloadRowOpensTheCarsPapers() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // C-V3 matches the carCode that violation("V3", 1, 0) sets, so the papers request
            // below finds these three URLs.
            state.rentCarPapers.put("C-V3", Arrays.asList("http://127.0.0.1/papers/license.jpg",
                    "http://127.0.0.1/papers/insurance.jpg", "http://127.0.0.1/papers/lease.jpg"));
        }
        RentViolationDetailActivity detail = RentViolationDetailActivityTest.openViolation("13800000567", "T-RENT-VDL",
                RentViolationDetailActivityTest.violation("V3", 1, 0));
        // Waiting on the status text keeps the tap from landing before the detail has loaded.
        assertTrue(waitUntil(() -> RentViolationDetailActivityTest.text(detail, R.id.violation_status).length() > 0));

        tap(detail.findViewById(R.id.btn_download));
        RentViolationDataDownloadActivity page = Robolectric.buildActivity(RentViolationDataDownloadActivity.class,
                started(RentViolationDataDownloadActivity.class)).setup().get();

        // The first request to the papers endpoint carries the violation's car code.
        assertEquals("C-V3", BackendStandIn.received("rent/getViolationData/1.0").get(0).form.get("carCode"));
        RecyclerView papers = page.findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> layout(papers).getChildCount() == 3));
        // Two spans per row, so the three papers take two rows.
        assertEquals(2, ((GridLayoutManager) papers.getLayoutManager()).getSpanCount());
        DataDownloadAdapter adapter = (DataDownloadAdapter) papers.getAdapter();
        // Item 1 is the second seeded URL, showing the adapter keeps the backend's order; the cast
        // assumes its items are ViolationDataDto.ListBean.
        assertEquals("http://127.0.0.1/papers/insurance.jpg", ((ViolationDataDto.ListBean) adapter.getItem(1)).getCarFileUrl());
    }
}
