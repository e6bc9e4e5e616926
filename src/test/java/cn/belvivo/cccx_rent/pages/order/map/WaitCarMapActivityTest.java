/*
 * Drives a reserved door-delivery order from its order page to the car map, and checks what the
 * map shows as the backend's car position changes. The order comes from the returned-order helper
 * and is reshaped under the backend state's lock. Its reserve task is then mounted by route into
 * the order page, so its location button can be tapped. The map activity built from that tap
 * queries the car position. At first only the door marker shows; the test then writes a car
 * position into the same delivery object and waits for a later query to add the car's marker.
 */
package cn.belvivo.cccx_rent.pages.order.map;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.router.Router;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.reserve.OrderReserveFragment;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragmentTest;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A reserved order whose car is brought to the user's door: the reserve task's 车辆位置 opens the car
 * on the map (/rent/car/location), which asks where the delivery's car is (rent/queryCurrentPosition)
 * every 5 seconds: while the car is not on its way only the door stands on the map; once it is, the
 * car stands where the backend says it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class WaitCarMapActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // start() returns the port the backend listens on, and the host property points the app's
        // requests there; it is set once, before any page is built.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCarBroughtToTheDoorStandsOnTheMapOnceOnItsWay() {
        JSONObject order = OrderReturnFragmentTest.returnedOrder("13800000265", "7100000265", 1, 0);
        JSONObject delivery = new JSONObject();
        // The backend reads these objects while serving requests, so every edit goes under the
        // state's lock. The delivery object stays referenced, so later edits reach later answers.
        synchronized (BackendStandIn.state()) {
            // Removing settle and setting orderStatus 1 turns the helper's order into one still to
            // be picked up, which is what the reserve task expects.
            order.remove("settle");
            order.put("orderStatus", 1);
            // Pick-up is one hour ahead (3600 * 1000 ms). showDoorDeliveryTask takes its
            // free-cancel time as one hour before this, which is about now.
            order.put("pickCarTime", System.currentTimeMillis() + 3600 * 1000L);
            delivery.put("workFlowCode", "WF265");
            delivery.put("lat", 30.2800);
            delivery.put("lng", 120.1500);
            // The door point is set, but carLat/carLng are not, so the car is not yet on its way
            // and only the door may show on the map.
            delivery.put("onDoorPoint", 1);
            order.put("delivery", delivery);
        }
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage("13800000265", "T-RENT-DOOR", order);
        View task = showDoorDeliveryTask(page, order);

        // The location button must be visible for a pick-up type 1 task whose work flow is under
        // way; tapping it is the only way into the map here.
        assertEquals(View.VISIBLE, task.findViewById(R.id.btn_pick_location).getVisibility());
        tap(task.findViewById(R.id.btn_pick_location));
        // started(...) yields the intent the tap asked for, and building the activity from it runs
        // the map page with the extras the task passed.
        WaitCarMapActivity map = Robolectric.buildActivity(WaitCarMapActivity.class, started(WaitCarMapActivity.class)).setup().get();

        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryCurrentPosition/1.0").isEmpty()));
        // The first position query must carry the order's code and the delivery's work flow code,
        // which together identify the delivery.
        Map<String, String> asked = BackendStandIn.received("rent/queryCurrentPosition/1.0").get(0).form;
        assertEquals("7100000265", asked.get("orderCode"));
        assertEquals("WF265", asked.get("workFlowCode"));
        // The marker appears only after the answer is drawn, so this polls; the next line checks
        // that no car marker exists yet at the later spot.
        assertTrue(waitUntil(() -> markerAt(map, 30.2800, 120.1500)));
        assertTrue(!markerAt(map, 30.2900, 120.1600));

        synchronized (BackendStandIn.state()) {
            delivery.put("carLat", 30.2900);
            delivery.put("carLng", 120.1600);
        }
        // Only a query made after carLat/carLng were set can return them, so the test waits for a
        // second query before looking for the car.
        assertTrue(waitUntil(() -> BackendStandIn.received("rent/queryCurrentPosition/1.0").size() > 1));
        assertTrue(waitUntil(() -> markerAt(map, 30.2900, 120.1600)));
        // The door marker stays on the map beside the car's.
        assertTrue(markerAt(map, 30.2800, 120.1500));
    }

    /** Whether a marker of the page's map stands at the place. */
    private static boolean markerAt(WaitCarMapActivity page, double lat, double lng) {
        // The fragment or its map may not be ready in the first frames; returning false lets
        // waitUntil keep polling rather than fail.
        CaocaoMapFragment map = (CaocaoMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_map_view);
        if (map == null || map.getMap() == null) {
            return false;
        }
        // getReal() exposes the underlying AMap, whose on-screen markers are the ones the page
        // drew.
        for (Marker marker : ((AMap) map.getMap().getReal()).getMapScreenMarkers()) {
            // Coordinates pass through JSON and the map as doubles, so they are compared within
            // 1e-6 degrees; 30.28 and 30.2800000001 match, while 30.28 and 30.29 do not.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order's reserve task as the backend describes a door delivery (pick-up type 1, its work flow
     * under way), from its route into the order page's holder; its view is returned.
     */
    private static View showDoorDeliveryTask(OrderDetailActivity page, JSONObject order) {
        long pick = order.getLongValue("pickCarTime");
        // The reserve-task answer as the backend would send it. Pick-up type 1 with workflowInfo
        // (WF265, onDoorPoint 1) makes it a door delivery, and its lat/lng repeat the door point
        // the map must show.
        String task = "{order: {orderCode: '" + order.getString("orderCode") + "', orderStatus: 1, orderCityCode: '0571'},"
                + " car: {carModelName: '大众朗逸'},"
                + " pickCarTask: {prePayInfo: {amount: 29600, orderDeadLineRemainingTime: 900000,"
                + " freeCancelTime: " + (pick - 3600 * 1000L) + ", taskStatus: 1},"
                + " deposit: {type: 2, rentDepositAmount: 300000, violationDepositAmount: 200000, taskStatus: 1},"
                + " userCardAuthInfo: {relationCode: 'R13800000265', idAuthStep: {step: 2, status: 3}, driverAuthStep: {step: 2, status: 3}},"
                + " pickCarInfo: {pickCarType: 1, storeName: '西湖店', pickAddress: '西湖区文三路8号', tagDesc: '送车上门',"
                + " estimatePickTime: " + pick + ", lat: 30.2800, lng: 120.1500, pickCarUserName: '张三',"
                + " workflowInfo: {workFlowCode: 'WF265', onDoorPoint: 1}}}}";
        // The route returns a fresh fragment carrying the two DTOs as arguments; fastjson accepts
        // the single-quoted, unquoted-key JSON above.
        OrderReserveFragment fragment = (OrderReserveFragment) Router.build("/rent/orderTask/reserve")
                .withSerializable("data_order_detail", JSON.parseObject(task, OrderTaskDTO.class))
                .withSerializable("data_order_status", JSON.parseObject("{hasCityLimitRule: false}", OrderStatusDto.class))
                .navigation();
        // commitNow attaches the fragment at once, so getView() below is already created.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commitNow();
        return fragment.getView();
    }
}
