/*
 * Drives adding a common route from the rideshare home as a passenger. passengerHome opens
 * Hangzhou in both backend lists, registers a geocode result for the located point, places the
 * user there and selects the city. It then builds the home with userType "1", and
 * UsualTravelManagerActivityTest reuses it together with row. The test opens the editor from the
 * strip's second card and fills in time, start and end. It saves, checks the add request and the
 * result code, then feeds the result back and resumes the home so the strip shows the route.
 */
package cn.belvivo.rideshare.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.rideshare.home.RSHomeActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The common routes. From the rideshare home as the passenger, the usual-route strip's "other" card opens
 * the route editor (CommonRouteActivity); the route set there (time, start, end) is saved through the stand-in and
 * the strip lists it once the home shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRouteActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** A signed-in passenger in 杭州 (open) on the rideshare home, opened as its entry opens it. */
    public static ActivityController<RSHomeActivity> passengerHome(String phone) {
        // The city code is registered both in the handlers' open-city set and in the shared server
        // state; the state is changed under its own monitor.
        RideshareHandlers.OPEN_CITIES.add("0571");
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
        }
        // A place at exactly the located coordinates, so the geocode shadow can resolve the home's
        // position to a named address in 0571.
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        AppSteps.homeLocatedAt(phone, "t-" + phone, 30.2741, 120.1551, "0571").get();
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        // The home reads the selected city from AppSettings, so it is set before the activity is
        // built.
        AppSettings.setSelectedCity(city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        // userType is passed as the String "1", not an int.
        intent.putExtra("userType", "1");
        return Robolectric.buildActivity(RSHomeActivity.class, intent).setup();
    }

    /**
     * Waits for the strip's module to be inflated, then returns its inner RecyclerView of route
     * cards.
     */
    private static RecyclerView strip(Activity home) {
        assertTrue(waitUntil(() -> home.findViewById(R.id.usual_route_address_module_layout) != null));
        return home.findViewById(R.id.usual_route_address_module_layout).findViewById(R.id.recycler_view);
    }

    /**
     * Returns the tappable rl_info view inside the editor row at index; the test uses 0 for the
     * time, 1 for the start and 2 for the end.
     */
    public static View row(LinearLayout rows, int index) {
        return rows.getChildAt(index).findViewById(R.id.rl_info);
    }

    @Test
    public void aRouteSetFromTheHomeStripIsSavedAndListed() {
        ActivityController<RSHomeActivity> controller = passengerHome("13800138053");
        RSHomeActivity home = controller.get();
        RecyclerView strip = strip(home);
        // no route yet: the "set" and "other" cards
        assertTrue(waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2));
        AppSteps.layout(strip);
        // With no saved route the strip holds two cards; child 1 is the "other" card, which opens
        // the editor for a result.
        tap(AppSteps.layout(strip).getChildAt(1));
        AppSteps.idle(100);
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the route editor was not opened", opened);
        assertEquals(CommonRouteActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The editor is built from the exact intent the home recorded, so it gets the same extras,
        // here role type 1.
        CommonRouteActivity editor = Robolectric.buildActivity(CommonRouteActivity.class, opened.intent).setup().get();
        assertEquals(1, editor.getRoleType());

        LinearLayout rows = editor.findViewById(R.id.ll_common_content);
        tap(row(rows, 0));
        Dialog times = ShadowDialog.getLatestDialog();
        // the time picker slides up before a finger can reach it
        assertTrue(waitUntil(() -> times.findViewById(R.id.tv_confirm).isShown()));
        tap(times.findViewById(R.id.tv_confirm));
        AppSteps.idle(100);
        AppSteps.pickSearched(editor, row(rows, 1), AddressConfig.Type.START, AppSteps.place("武林广场", 30.2720, 120.1640, "0571"));
        AppSteps.pickSearched(editor, row(rows, 2), AddressConfig.Type.END, AppSteps.place("杭州东站", 30.2906, 120.2127, "0571"));
        tap(editor.findViewById(R.id.rs_save_common_route));
        assertTrue(waitUntil(editor::isFinishing));

        // The add request must carry the uid (the phone with a leading 8), belongType 1 and
        // tagType 3, the tag of the "other" card.
        Map<String, String> form = AppSteps.lastForm("hotwheel-route/addCommonRouteV5/1.0");
        assertEquals("813800138053", form.get("uid"));
        assertEquals("1", form.get("belongType"));
        assertEquals("3", form.get("tagType"));
        Intent result = shadowOf(editor).getResultIntent();
        // commonRouteOp 1 marks an add; the manager test expects 2 after an update and 3 after a
        // delete.
        assertEquals(1, result.getIntExtra("commonRouteOp", -1));

        // back on the home, the strip lists the route
        shadowOf(home).receiveResult(opened.intent, shadowOf(editor).getResultCode(), result);
        // Pausing and resuming the home makes it show the route that is now listed.
        controller.pause().resume();
        AppSteps.waitForText(strip, "武林广场");
    }

}
