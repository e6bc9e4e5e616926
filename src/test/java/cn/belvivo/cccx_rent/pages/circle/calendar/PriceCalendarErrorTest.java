/*
 * Opens the car list through AppSteps first, then builds the price calendar twice. The first build
 * has no intent, and the page must finish straight away. The second carries a request naming store
 * S9, and the backend's refusal must show the shared error view. The retry is checked by counting
 * the listDailyfees requests that BackendStandIn recorded before and after the tap.
 */
package cn.belvivo.cccx_rent.pages.circle.calendar;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.belvivo.cccx_rent.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openRentCarList;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The price calendar's error paths: opened without a request it closes; prices the backend refuses
 * (a store the city doesn't have) show the error, whose retry asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PriceCalendarErrorTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void withoutARequestTheCalendarClosesAndARefusedOneShowsTheErrorToRetry() {
        openRentCarList("13800000267", "T-RENT-CALENDAR-2");
        // Built with Robolectric's default intent, which carries no request extra.
        assertTrue(Robolectric.buildActivity(PriceCalendarActivity.class).setup().get().isFinishing());

        PriceCalendarRequest request = new PriceCalendarRequest();
        request.setOrderCity("0571");
        request.setCarModelCode("M01");
        request.setEstimatePickStoreCode("S9");
        request.setPickCarType(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceCalendarActivity.class)
                .putExtra(PriceCalendarActivity.KEY_REQUEST_PARAM, request);
        PriceCalendarActivity calendar = Robolectric.buildActivity(PriceCalendarActivity.class, intent).setup().get();
        View error = calendar.findViewById(R.id.common_error_container);
        assertTrue(waitUntil(() -> error.getVisibility() == View.VISIBLE));
        // Unlike a missing request, a refused one keeps the page open so the user can retry.
        assertFalse(calendar.isFinishing());

        // The error's retry asks again.
        int asked = BackendStandIn.received("rent/listDailyfees/1.0").size();
        // Because the count was taken just before the tap, the retry's request is the entry at
        // index asked, and its store code is then checked to be S9 again.
        tap(calendar.findViewById(R.id.common_error_retry));
        assertTrue(waitUntil(() -> BackendStandIn.received("rent/listDailyfees/1.0").size() == asked + 1));
        assertEquals("S9", BackendStandIn.received("rent/listDailyfees/1.0").get(asked).form.get("estimatePickStoreCode"));
    }
}
