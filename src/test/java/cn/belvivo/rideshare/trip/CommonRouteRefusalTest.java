/*
 * Checks that a save refused by the backend leaves the route editor open and saves nothing. The
 * user already has one stored route whose third argument is 1, and the editor is opened through
 * the router with a new route tagged 1. Saving must raise a MiddleConfirmDialog that shows the
 * backend's reason text 已设置上班路线. The stored list must keep its single entry.
 */
package cn.belvivo.rideshare.trip;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.router.AppRouter;
import cn.belvivo.R;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import server.BackendStandIn;
import server.RideshareHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The common routes' refusal: a passenger who has a work route sets another one (the editor opened as
 * /frbusiness/common_route); the stand-in answers it unsuccessful with its reason, which the editor shows in its
 * dialog, and the editor stays open with nothing saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRouteRefusalTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aSecondWorkRouteIsRefusedWithItsReason() {
        // The stored route's third argument 1 matches the tag set on the new route below, which is
        // what the refusal is about.
        RideshareHandlers.USUAL_ROUTES.put("813800138055", new ArrayList<>(Arrays.asList(new RideshareHandlers.UsualRoute(
                "CR-55", 1, 1, "", "武林广场", "杭州东站", "08:00", 30.2720, 120.1640, 30.2906, 120.2127,
                "0571", "杭州市", "0571", "杭州市", 1))));
        AppSteps.startSignedIn("13800138055", "t-13800138055");
        RouteData route = new RouteData();
        // Tag 1 is the same tag as the stored route, so the save is expected to be refused.
        route.setTagType(1);
        route.setStartAddress(new RouteLocation(AppSteps.place("西溪湿地", 30.2700, 120.0630, "0571")));
        route.setEndAddress(new RouteLocation(AppSteps.place("杭州东站", 30.2906, 120.2127, "0571")));
        route.setStartTime(System.currentTimeMillis() + 3600_000L);
        // The router only records the start; the activity is then built from the intent
        // AppSteps.started returns for CommonRouteActivity.
        AppRouter.build("/frbusiness/common_route").withParam("routeData", route).withParam("userType", 1).open();
        CommonRouteActivity editor = Robolectric.buildActivity(CommonRouteActivity.class,
                AppSteps.started(CommonRouteActivity.class)).setup().get();

        tap(editor.findViewById(R.id.rs_save_common_route));
        // Both the dialog's type and its showing state are polled, because the refusal arrives
        // after the network round trip.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MiddleConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AppSteps.waitForText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已设置上班路线");
        // A refused save must not close the editor or produce a result.
        assertFalse(editor.isFinishing());
        assertEquals(1, RideshareHandlers.USUAL_ROUTES.get("813800138055").size());
    }
}
