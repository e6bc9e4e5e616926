/*
 * Takes one stored route through change and deletion from the usual-route manager page. The
 * passenger home is reused from CommonRouteActivityTest; with a route stored, the strip's manager
 * entry shows and opens the manager. openRow taps a row by its text and builds the editor that the
 * manager requested for a result. answered checks the editor's operation code and hands its result
 * back to the manager. The test first changes the end and expects code 2 and an update request
 * with the route's id. It then deletes the route and expects code 3, the row gone and the backend
 * list empty.
 */
package cn.belvivo.rideshare.trip.usualtravel.manager;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import cn.belvivo.R;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.rideshare.home.RSHomeActivity;
import cn.belvivo.rideshare.trip.CommonRouteActivity;
import cn.belvivo.rideshare.trip.CommonRouteActivityTest;
import server.BackendStandIn;
import server.RideshareHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A listed route: from the rideshare home's usual-route strip the passenger opens the manager page; its row
 * opens the route editor, where the route is changed (updateCommonRouteV5), then deleted (deleteCommonRoute); the
 * manager lists it changed, then no more.
 */
@RunWith(RobolectricTestRunner.class)
public class UsualTravelManagerActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The editor the page opened from its row of the text. */
    private static CommonRouteActivity openRow(Activity manager, String text) {
        // waitForText polls until the row with that text is shown and returns it, so the tap
        // cannot race the list loading.
        tap(AppSteps.waitForText(manager.getWindow().getDecorView(), text));
        AppSteps.idle(100);
        // The manager starts the editor for a result; a null here means the tap opened nothing.
        ShadowActivity.IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
        assertNotNull("the route editor was not opened", opened);
        return Robolectric.buildActivity(CommonRouteActivity.class, opened.intent).setup().get();
    }

    /** The editor closes and the manager page hears its answer. */
    private static void answered(Activity manager, CommonRouteActivity editor, int op) {
        assertTrue(waitUntil(editor::isFinishing));
        assertEquals(op, shadowOf(editor).getResultIntent().getIntExtra("commonRouteOp", -1));
        // The editor's own intent stands for the request that opened it, because Robolectric does
        // not deliver the result to the manager by itself.
        shadowOf(manager).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void aListedRouteIsChangedThenDeleted() {
        // The third argument 3 is the same tag the add test sends as tagType 3 for the "other"
        // card.
        RideshareHandlers.USUAL_ROUTES.put("813800138054", new ArrayList<>(Arrays.asList(new RideshareHandlers.UsualRoute(
                "CR-54", 1, 3, "", "武林广场", "杭州东站", "08:00", 30.2720, 120.1640, 30.2906, 120.2127,
                "0571", "杭州市", "0571", "杭州市", 1))));
        RSHomeActivity home = CommonRouteActivityTest.passengerHome("13800138054").get();
        // the route, the "set" and the "other" cards: the strip's manager entry shows
        assertTrue(waitUntil(() -> home.findViewById(R.id.usual_route_address_module_layout) != null));
        View manage = home.findViewById(R.id.usual_route_address_module_layout).findViewById(R.id.manager_route_layout);
        // The manager entry becomes visible only once the strip has loaded a stored route.
        assertTrue(waitUntil(() -> manage.getVisibility() == View.VISIBLE));
        tap(manage);
        Activity manager = Robolectric.buildActivity(UsualTravelManagerActivity.class,
                AppSteps.started(UsualTravelManagerActivity.class)).setup().get();

        CommonRouteActivity editor = openRow(manager, "武林广场 - 杭州东站");
        // An editor opened for an existing route shows the delete button, which a new route's
        // editor is not expected to need.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_common_delete).getVisibility());
        AppSteps.pickSearched(editor, CommonRouteActivityTest.row(editor.findViewById(R.id.ll_common_content), 2),
                AddressConfig.Type.END, AppSteps.place("西溪湿地", 30.2700, 120.0630, "0571"));
        tap(editor.findViewById(R.id.rs_save_common_route));
        answered(manager, editor, 2);
        // An edit is sent as an update keyed by the stored id CR-54, not as a new route.
        assertEquals("CR-54", AppSteps.lastForm("hotwheel-route/updateCommonRouteV5/1.0").get("routeId"));

        // The row text now reads with the new end, which proves the manager refreshed after the
        // answer.
        editor = openRow(manager, "武林广场 - 西溪湿地");
        tap(editor.findViewById(R.id.btn_common_delete));
        // Deleting asks for confirmation first; without tapping 确定 the editor would not close.
        AppSteps.tapInDialog("确定");
        answered(manager, editor, 3);
        assertTrue(waitUntil(() -> AppSteps.findText(manager.getWindow().getDecorView(), "武林广场 - 西溪湿地") == null));
        assertTrue(RideshareHandlers.USUAL_ROUTES.get("813800138054").isEmpty());
    }
}
