/*
 * Drives the driver's matched-passenger page from end to end under Robolectric, against a local
 * HTTP backend that BackendStandIn starts once for the class. Seeded static maps decide what the
 * backend answers. The page is opened from a link, and the checks read both the page's views and
 * the form fields the backend recorded. The one test seeds a driver route, a matching passenger
 * and an auto-accept city, waits for the entry, then saves through the dialog. It checks that the
 * save carries the same uid the status request sent.
 */
package cn.belvivo.rideshare.match.list;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareMatchHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Auto-accept: a driver follows the link to a route's matched passengers
 * (/frbusiness/notify_find_passenger); the route's start city offers auto-accept, so its entry shows. The driver opens
 * its dialog and turns it on with the offered setting (hotwheel-agg/submitAutoAckOrderConfig), the entry then reads it
 * is on.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPassengerActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the app's host property at the port that start() returned, with a trailing slash,
        // before any test opens a page.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static Dialog openAutoAcceptDialog(FindPassengerActivity page) {
        // Keeps the dialog already on record, so the wait below accepts only a dialog shown after
        // this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(page.findViewById(R.id.automatic_order_layout));
        // The wait requires content_layout to be visible, not just a new dialog, so the caller
        // never reads buttons from a dialog whose content is still hidden.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.content_layout).getVisibility() == View.VISIBLE));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDriverTurnsAutoAcceptOn() {
        // Both routes start one hour ahead (3,600,000 ms) at the same time, so the passenger
        // matches the driver's route in time as well as in destination.
        long start = System.currentTimeMillis() + 3600_000L;
        RideshareHandlers.DRIVER_ROUTES.put("DA1", new RideshareHandlers.DriverRoute("DA1", "武林广场", "杭州东站", start, 3, 0));
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PA1", new RideshareMatchHandlers.PassengerRoute("PA1", 31L, "周洁",
                "0571", 30.2720, 120.1640, "凤起路", "杭州东站", start, 1, 4500));
        // The passenger's city code is added here, and the detail request is later expected to
        // carry that same code.
        RideshareMatchHandlers.AUTO_ACK_CITIES.add("0571");

        FindPassengerActivity page = AppSteps.openLink("13800138041", "t-rs-auto",
                "/frbusiness/notify_find_passenger?routeId=DA1&sourceType=1", FindPassengerActivity.class).get();
        TextView entry = page.findViewById(R.id.automatic_order_status);
        assertTrue(waitUntil(() -> page.findViewById(R.id.automatic_order_layout).getVisibility() == View.VISIBLE
                && "自动接单".contentEquals(entry.getText())));
        // Keeps the uid the page sent with its status request, to compare with the uid of the
        // later save.
        String uid = BackendStandIn.received("hotwheel-agg/autoAckOrderConfigStatus/1.0").get(0).form.get("uid");
        assertEquals("0571", BackendStandIn.received("hotwheel-agg/autoAckOrderConfigDetail/2.0").get(0).form.get("cityCode"));

        Dialog dialog = openAutoAcceptDialog(page);
        TextView save = dialog.findViewById(R.id.rs_dialog_automatic_order_save);
        assertEquals("开启自动接单", save.getText().toString());
        tap(save);
        assertTrue(waitUntil(() -> "自动接单中".contentEquals(entry.getText())));
        // Takes the first recorded submit, because this is the only test in the class that saves.
        Map<String, String> saved = BackendStandIn.received("hotwheel-agg/submitAutoAckOrderConfig/1.0").get(0).form;
        assertEquals(uid, saved.get("uid"));
        // the setting the dialog offers: the default 80% match and the first time range
        assertArrayEquals(new int[]{80, 30}, RideshareMatchHandlers.AUTO_ACK.get(uid));
        // A successful save also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
