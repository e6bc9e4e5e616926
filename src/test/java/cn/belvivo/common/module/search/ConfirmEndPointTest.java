/*
 * Tests the destination-confirm page opened through the router. Two drop-off spots are seeded, a
 * geocode place matches the station, and the home is located in the same city. A station
 * AddressInfo and an order info are passed as extras to /common/confirmEnd. The page asks the
 * backend for drop-off spots around the station and shows the one it snaps to. Confirming returns
 * that spot in a MapEndAddressResult.
 */
package cn.belvivo.common.module.search;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.router.Router;
import cn.belvivo.R;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapEndAddressResult;
import cn.belvivo.common.sqlDTO.AddressInfo;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;

/**
 * /common/confirmEnd (the destination confirmed on the map, as the search opens it when the
 * destination's drop-off is to be confirmed): the page asks the stand-in for the drop-off spots at
 * the destination, snaps to the one the answer marks (the nearest), and confirming hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmEndPointTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the app at the local backend on the port it was given.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDestinationSnapsToTheNearestDropOffSpot() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // D2 is added before D1, so list order alone would not produce D1. From the station at
            // 30.2906,120.2127, D1 is off by 0.0005 latitude and 0.0012 longitude, and D2 by
            // 0.0007 and 0.0021, so D1 is the nearer spot.
            state.dropOffSpots.add(new ServerState.Spot("D2", "东站西广场落客点", "0571", 30.2899, 120.2106));
            state.dropOffSpots.add(new ServerState.Spot("D1", "东站东广场落客点", "0571", 30.2911, 120.2139));
        }
        // The geocode shadow gets a place with the same id and coordinates as the station passed
        // below.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B0FFG1", "杭州东站", 30.2906, 120.2127, "杭州市", "0571", "上城区", "330102"));
        Activity home = homeLocatedAt("13800000211", "T-END", 30.2717, 120.1633, "0571").get();

        // The station's id and coordinates feed the drop-off request's poiId and center.
        AddressInfo station = new AddressInfo();
        station.setTitle("杭州东站");
        station.setPoiId("B0FFG1");
        station.setCityCode("0571");
        station.setLat(30.2906);
        station.setLng(120.2127);
        MapAddressOrderInfo order = new MapAddressOrderInfo();
        order.setBiz(1);
        order.setOrderType(1);
        // The router starts the page from the home with request code 0X33, and the page is then
        // built from that started Intent.
        Router.buildPostcard("/common/confirmEnd")
                .withSerializable("end_address_info", station)
                .withSerializable("map_address_order_info", order)
                .navigation(home, 0X33);
        Activity page = Robolectric.buildActivity(SecondConfirmEndPointActivity.class, started(SecondConfirmEndPointActivity.class)).setup().get();

        // Waits until the address view shows D1's name, which means the page has snapped to it.
        waitForText(page.findViewById(R.id.tv_start_address), "东站东广场落客点");
        Received asked = BackendStandIn.received("poi-center/queryGetOffSpots/1.0").get(0);
        // center is longitude then latitude: the station's 120.2127 and 30.2906 joined by a comma.
        assertEquals("120.2127,30.2906", asked.form.get("center"));
        assertEquals("B0FFG1", asked.form.get("poiId"));

        // Confirming sets the result at once, so it is read without waiting.
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result extra is a MapEndAddressResult, and its end address is the snapped spot.
        AddressInfo end = ((MapEndAddressResult) shadowOf(page).getResultIntent()
                .getSerializableExtra("map_end_address_result")).getEndAddress();
        assertEquals("东站东广场落客点", end.getTitle());
        assertEquals(30.2911, end.getLat(), 1e-6);
        assertEquals(120.2139, end.getLng(), 1e-6);
    }
}
