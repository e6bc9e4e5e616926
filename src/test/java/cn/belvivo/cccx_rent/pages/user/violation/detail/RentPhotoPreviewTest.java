/*
 * Reaches the photo preview from a violation's detail through its car papers page, with three
 * paper URLs seeded for the violation's car. The test taps the second paper and checks the index
 * label before and after moving the pager to the third. It then taps save and reads the queued
 * request back from the system DownloadManager. This shows that the download follows the page
 * shown, not the one tapped.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.photo.RentPhotoPreviewActivity;
import cn.belvivo.cccx_rent.pages.user.violation.download.RentViolationDataDownloadActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The photo preview (/rent/photo/preview) from the car's papers of a violation: a paper tapped
 * opens the papers full screen at it, and 下载 hands the paper shown to the system's downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentPhotoPreviewTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Setting the host before any page opens points the app at the local backend's port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPaperTappedOpensThePapersAtItAndDownloadsTheOneShown() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Keyed C-V5 because violation("V5", ...) sets the car code to C- plus its code.
            state.rentCarPapers.put("C-V5", Arrays.asList("http://127.0.0.1/papers/license.jpg",
                    "http://127.0.0.1/papers/insurance.jpg", "http://127.0.0.1/papers/lease.jpg"));
        }
        RentViolationDetailActivity detail = RentViolationDetailActivityTest.openViolation("13800000733", "T-RENT-PREVIEW",
                RentViolationDetailActivityTest.violation("V5", 1, 0));
        // A non-empty status means the detail has loaded, so the download row is ready to tap.
        assertTrue(waitUntil(() -> RentViolationDetailActivityTest.text(detail, R.id.violation_status).length() > 0));
        tap(detail.findViewById(R.id.btn_download));
        RentViolationDataDownloadActivity papers = Robolectric.buildActivity(RentViolationDataDownloadActivity.class,
                started(RentViolationDataDownloadActivity.class)).setup().get();
        RecyclerView list = papers.findViewById(R.id.recycler_view);
        // Three laid-out children, one for each seeded URL.
        assertTrue(waitUntil(() -> layout(list).getChildCount() == 3));

        // Index 1 is the second paper, hence 2/3.
        tap(list.getChildAt(1));
        RentPhotoPreviewActivity page = Robolectric.buildActivity(RentPhotoPreviewActivity.class,
                started(RentPhotoPreviewActivity.class)).setup().get();
        assertEquals("2/3", ((TextView) page.findViewById(R.id.tv_index)).getText().toString());
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        assertEquals("3/3", ((TextView) page.findViewById(R.id.tv_index)).getText().toString());

        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_save).getVisibility());
        tap(page.findViewById(R.id.tv_save));
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued by the single tap.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Try-with-resources closes the cursor the query returns.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            // The third URL, the page moved to, rather than the insurance paper that was tapped.
            assertEquals("http://127.0.0.1/papers/lease.jpg", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
    }
}
