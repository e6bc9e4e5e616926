package cn.belvivo.autodrive.module.confirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import belvivo.sdk.track.TrackActivity;
import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.entrance.xiaoma.ADXHomeActivity;
import cn.belvivo.autodrive.module.address.SearchAddressActivity;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.dispatch.DispatchActivity;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.login.login.LoginActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.logInBySms;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A user who has just logged in by SMS opens the robotaxi home and picks the start and the end station in the station
 * search; the home asks for the pick-up points near the start; the same station as the end is refused with a dialog,
 * after which the end box opens the search again; the home opens the confirm page, which asks the estimate between the two stations and shows it through its
 * dynamic card (the stand-in's material); the call, carrying the name the login answered, creates the order at the
 * backend and opens the wait.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiConfirmTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static final StationAddressItem START = station("S-1", "武林广场站", 30.2720, 120.1630);
    private static final StationAddressItem END = station("S-2", "西湖文化广场站", 30.2790, 120.1660);

    @Test
    public void pickedStationsAreEstimatedAndTheCallCreatesTheOrder() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            state.robotaxiPartners.add(JSONObject.parseObject("{\"partnerId\":\"P-1\",\"partnerName\":\"自动驾驶\","
                    + "\"cityCode\":\"0571\",\"startFare\":800,\"perKm\":250}"));
            for (StationAddressItem station : new StationAddressItem[]{START, END}) {
                state.robotaxiStations.add((JSONObject) JSON.toJSON(station));
            }
        }
        ADXHomeActivity home = openAfterSmsLogin("13800000461");
        pick(home, R.id.ll_start_address, START);
        assertTrue(waitUntil(() -> BackendStandIn.received("poi-center/queryNearPoint/1.0").stream()
                .anyMatch(asked -> "30.272".equals(asked.form.get("lat")))));
        pick(home, R.id.tv_end_address, START);
        tapInDialog("知道了");
        pick(home, R.id.tv_end_address, END);

        AdConfirmFragmentActivity confirm = Robolectric.buildActivity(AdConfirmFragmentActivity.class,
                started(AdConfirmFragmentActivity.class)).setup().get();
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot-front/orderEstimate/3.0").isEmpty()));
        Received estimate = BackendStandIn.received("autopilot-front/orderEstimate/3.0").get(0);
        assertEquals("S-1", estimate.form.get("startStationId"));
        assertEquals("S-2", estimate.form.get("endStationId"));
        assertEquals("0571", estimate.form.get("cityCode"));

        // 830 m: 8 yuan to start and 2.5 a km, in fen, on the card the material draws
        View price = waitForText(confirm.findViewById(R.id.dynamic_view), "1007");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ad_confirm_info_layout).getVisibility());
        assertNotNull(price);
        View call = confirm.findViewById(R.id.loading_button);
        assertTrue(call.isEnabled());
        tap(call);
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, started(DispatchActivity.class)).setup().get();
        JSONObject order;
        synchronized (state) {
            order = state.robotaxiOrders.get(0);
        }
        assertEquals("813800000461", order.getString("uid"));
        assertEquals("", BackendStandIn.received("autopilot-front/callDemand/1.0").get(0).form.get("customerName"));
        assertEquals("S-2", order.getJSONObject("endLocation").getString("stationId"));
        assertEquals("P-1", order.getJSONArray("callServiceTypes").getJSONObject(0).getString("partnerId"));
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").isEmpty()));
        assertEquals(order.getString("orderNo"),
                BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").get(0).form.get("orderNo"));
        assertNotNull(dispatch);
    }

    /**
     * The robotaxi home opened by the H5 host's link, as openRobotaxiHome opens it, by a user who logged in by SMS
     * at the start (as a screen needing a user opens the login).
     */
    private static ADXHomeActivity openAfterSmsLogin(String phone) {
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        LocationInfo stored = new LocationInfo();
        stored.setLat(30.2717);
        stored.setLng(120.1633);
        stored.setCityCode("0571");
        AppSettings.saveLocationInfo(stored);
        locateDevice(30.2717, 120.1633);
        closeCapSecret();
        agreeAndPassSplash();
        Robolectric.buildActivity(TrackActivity.class).setup();
        LoginHelper.openLogin(() -> { }, null, 1);
        logInBySms(Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get(), phone);
        openHome();
        ShadowChoreographer.setPaused(true);
        idle(500);
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/auto/main\"}");
        return Robolectric.buildActivity(ADXHomeActivity.class, started(ADXHomeActivity.class)).setup().get();
    }

    private static StationAddressItem station(String id, String name, double lat, double lng) {
        StationAddressItem station = new StationAddressItem();
        station.setStationId(id);
        station.setName(name);
        station.setAddress(name);
        station.setCityCode("0571");
        station.setCityName("杭州市");
        station.setAreaId("0571-1");
        station.setLat(lat);
        station.setLng(lng);
        return station;
    }

    /**
     * Taps the home's box, which opens the station search, and answers it with the station, as the search
     * does. A box takes one tap in 800 ms, so it is tapped again until the search opens.
     */
    private static void pick(ADXHomeActivity home, int box, StationAddressItem station) {
        ShadowActivity.IntentForResult[] search = new ShadowActivity.IntentForResult[1];
        assertTrue("the station search was not opened", waitUntil(() -> {
            tap(home.findViewById(box));
            idle(100);
            for (ShadowActivity.IntentForResult next; (next = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                search[0] = SearchAddressActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next : search[0];
            }
            return search[0] != null;
        }));
        shadowOf(home).receiveResult(search[0].intent, Activity.RESULT_OK, new Intent().putExtra("station", station));
        idle(500);
    }
}
