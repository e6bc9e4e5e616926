/*
 * Seeds the backend with one city, its rental business and two stores, then locates the home in
 * that city. It opens the store-and-time page by its route, with the airport store as both pick-up
 * and return store, and checks the summary, the day count and the store list. Next it opens the
 * picker dialog from the summary row, chooses 到店取还 and confirms. Finally it reads the new store
 * back from the page field and from the extras of the confirm-order route. Backend replies and
 * dialog setup arrive asynchronously, so the test waits for them with waitUntil and waitForText.
 */
package cn.belvivo.cccx_rent.pages.circle;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import belvivo.sdk.router.Router;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.widget.dialog.CirclePickerDialog;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The store-and-time page opened by its route (/rent/select_circle) with a store and the rental's
 * times shows them (whole days counted up) and the city's stores nearest the pick store; in its
 * picker "at a store" takes the city's store nearest its centre, and "OK" makes it the page's
 * pick-up and return store, in the summary and in the confirm-order route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectCircleActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStandIn.start returns the port it listens on, and the host property is set to
        // that local port before any activity is built.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void showsTheStoreTimesAndStoresAndThePickerSetsTheCitysNearestStore() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The airport store is listed first and lies about 0.28 degrees of longitude east of
            // the city centre seeded here. 西湖店 is within 0.006 degrees of it, so a nearest-first
            // order shows in the list order.
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentStores.put("0571", Arrays.asList(
                    new ServerState.RentStore("S2", "萧山机场店", "萧山国际机场", 30.2295, 120.4344),
                    new ServerState.RentStore("S1", "西湖店", "西湖区文三路", 30.2800, 120.1500)));
        }
        HomeActivity home = homeLocatedAt("13800000642", "token-13800000642", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        StoreDTO airport = new StoreDTO();
        airport.setStoreCode("S2");
        airport.setStoreName("萧山机场店");
        airport.setLat(30.2295);
        airport.setLng(120.4344);
        Calendar start = Calendar.getInstance(Locale.CHINA);
        start.add(Calendar.DAY_OF_YEAR, 1);
        Calendar end = (Calendar) start.clone();
        // 49 hours is two days and one hour. Whole days are counted up, so the page shows 共3天.
        end.add(Calendar.HOUR_OF_DAY, 49);
        Router.build("/rent/select_circle").withInt("pickType", 2).withInt("returnType", 2)
                .withSerializable("rentStartTime", start).withSerializable("rentEndTime", end)
                .withParcelable("pickCarStore", airport).withParcelable("returnCarStore", airport).navigation(home);
        SelectCircleActivity page = Robolectric.buildActivity(SelectCircleActivity.class,
                started(SelectCircleActivity.class)).setup().get();

        // The expected text is built from the same start instant, so the check holds on whatever
        // day the test runs.
        String startText = TimeFormatUtil.formatTime("MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm", start.getTimeInMillis());
        assertEquals(startText + " 萧山机场店", ((TextView) page.findViewById(R.id.tv_takecar_info)).getText().toString());
        assertEquals("共3天", ((TextView) page.findViewById(R.id.tv_used_days)).getText().toString());
        RecyclerView list = page.findViewById(R.id.select_list);
        // The list is ordered from the pick store, so the airport store itself, at distance zero,
        // comes first.
        assertTrue(waitUntil(() -> layout(list).getChildCount() == 2));
        assertEquals("萧山机场店", ((TextView) list.getChildAt(0).findViewById(R.id.select_item_name)).getText().toString());
        assertEquals("西湖店", ((TextView) list.getChildAt(1).findViewById(R.id.select_item_name)).getText().toString());

        tap(page.findViewById(R.id.rl_take_return_info));
        assertTrue(waitUntil(() -> page.getSupportFragmentManager()
                .findFragmentByTag(CirclePickerDialog.class.getName()) != null));
        CirclePickerDialog dialog = (CirclePickerDialog) page.getSupportFragmentManager()
                .findFragmentByTag(CirclePickerDialog.class.getName());
        assertTrue(waitUntil(() -> dialog.getView() != null));
        tap(waitForText(dialog.getView(), "到店取还"));
        // Waits until the picker has taken the city's nearest store before OK is tapped.
        waitForText(dialog.getView(), "取车：西湖店");
        tap(dialog.getView().findViewById(R.id.circle_picker_ok));

        assertEquals("S1", page.pickCarStore.getStoreCode());
        assertEquals(startText + " 西湖店", ((TextView) page.findViewById(R.id.tv_takecar_info)).getText().toString());
        // OK sets the return store as well as the pick-up store.
        StoreDTO returned = page.rootFragment.confirmOrderRoute.getExtras().getParcelable("returnCarStore");
        assertEquals("西湖店", returned.getStoreName());
    }
}
