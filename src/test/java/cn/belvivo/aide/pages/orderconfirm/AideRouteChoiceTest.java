/*
 * Drives the errand flow up to the call under Robolectric, with a driving-route shadow that
 * returns two routes. First a pasted text fills the receiver form through 识别. Then saved addresses
 * are taken for the receiver and the sender. On the confirm page the fee must settle at ¥19.00,
 * the fee of the quicker route. The last selectPolyline request must carry both routes, and the
 * order stored for the phone must hold 1900 as its realAmount. The receiver and the sender are set
 * in that order, and the confirm page opens after the sender is set.
 */
package cn.belvivo.aide.pages.orderconfirm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.belvivo.aide.R;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.pages.main.AideHomeFragment;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.AideHandlers;
import server.AideOrderHandlers;
import server.BackendStandIn;
import server.Received;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openErrandsTab;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The errand's addresses and route before the call: 识别 fills the address form from a pasted
 * text; in a city whose routes the backend chooses, the map's two routes are sent and the errand
 * is priced over the one chosen (the quicker, not the shorter), and called at that price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AideRouteChoiceTest.ShadowTwoRoutes.class)
public class AideRouteChoiceTest {

    /**
     * The path under which the backend records route-selection requests; the test reads the last
     * request recorded there.
     */
    private static final String POLYLINE = "passenger-help/selectPolyline/1.0";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started once for the class, and its port goes into the host property
        // before any activity is built.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPastedTextFillsTheFormAndTheErrandIsPricedOverTheRouteChosen() {
        String phone = "13800000762";
        // 0579 is the city code used by the home location and by both saved addresses, so the
        // route choice applies to this errand.
        AideOrderHandlers.ROUTE_CHOICE_CITIES.add("0579");
        // The two saved addresses are about 3476 m apart in a straight line, which the route
        // shadow stretches to about 4.5 km and 3.8 km.
        AideHandlers.ADDRESSES.put(phone, new ArrayList<>(Arrays.asList(
                address("2", "王芳", phone, "金华市政府", 29.0790, 119.6474),
                address("1", "李雷", "13900000539", "金华火车站", 29.1100, 119.6520))));
        HomeActivity home = homeLocatedAt(phone, "T-AIDE-62", 29.0790, 119.6474, "0579").get();
        AideHomeFragment aideHome = openErrandsTab(home);

        // 粘贴 → a text with a name, a phone and an address → 识别 fills the receiver's form.
        tap(aideHome.getView().findViewById(R.id.aide_main_line_receiver));
        AddAddressFragmentNew page = waitForFragment(home, AddAddressFragmentNew.class);
        // The 粘贴 label's parent view is tapped, so the tap lands on the clickable container and
        // not on the text itself.
        tap((View) waitForText(page.getView(), "粘贴").getParent());
        ((EditText) page.getView().findViewById(R.id.aide_addaddress_new_et_paste))
                .setText("收件人：李雷，电话：13900000539，地址：金华市婺城区火车站广场");
        // The fill action parses the pasted text into the form's name, phone and address fields.
        tap(page.getView().findViewById(R.id.aide_addaddress_new_tv_fill));
        EditText name = page.getView().findViewById(R.id.aide_addaddress_new_et_name);
        EditText mobile = page.getView().findViewById(R.id.aide_addaddress_new_et_phone);
        // The fill may finish after the tap returns, so the name is polled. The check compares its
        // content, because getText gives an Editable, not a String.
        assertTrue("not filled", waitUntil(() -> "李雷".contentEquals(name.getText())));
        // Spaces are stripped before comparing, so a phone shown in grouped form still matches.
        assertEquals("13900000539", mobile.getText().toString().replace(" ", ""));
        TextView place = page.getView().findViewById(R.id.aide_addaddress_new_tv_address);
        // contains is used because the address line may carry more text around the parsed address.
        assertTrue(place.getText().toString(), place.getText().toString().contains("金华市婺城区火车站广场"));

        // The receiver taken from the saved ones after all, then the sender.
        pickSavedAddress(home, page);
        // The receiver line shows the name and the phone of the address chosen for it, and this is
        // awaited before the sender is set.
        waitForText(aideHome.getView(), "李雷 13900000539");
        // Picking the sender is what leads to the confirm page, which is awaited next.
        pickSavedAddress(home, aideHome.getView().findViewById(R.id.aide_main_line_sender));

        // Both addresses are now set.
        OrderConfirmFragment confirm = waitForFragment(home, OrderConfirmFragment.class);
        TextView fee = confirm.getView().findViewById(R.id.aide_confirm_tv_price_predict);
        // the quicker route, 4.5 km: 15 yuan and 2 km at 2 yuan (the shorter one would be 17 yuan);
        // the goods are picked once it shows, as an estimate asked before the route may answer after it
        assertTrue(fee.getText().toString(), waitUntil(() -> "¥19.00".contentEquals(fee.getText())));
        // The goods are chosen only after the fee shows ¥19.00. An estimate asked earlier could
        // answer after the route and overwrite the route-based fee.
        tapInDialog("公文票据");
        // Route selection may be asked more than once as estimates repeat, so only the most recent
        // request is checked.
        List<Received> asked = BackendStandIn.received(POLYLINE);
        // The recorded code of that request is 0, and its paths form field is a JSON array with
        // both routes.
        assertEquals(0, asked.get(asked.size() - 1).code);
        assertEquals(2, JSON.parseArray(asked.get(asked.size() - 1).form.get("paths")).size());

        // The agreement is ticked once. Only the submit tap is repeated below.
        tap(confirm.getView().findViewById(R.id.aide_confirm_iv_agree));
        View submit = confirm.getView().findViewById(R.id.aide_confirm_btn_submit);
        // A single-element array holds the time of the last tap, so the lambda can update it.
        long[] lastTap = {0};
        assertTrue("the errand is not called", waitUntil(() -> {
            if (find(home.getSupportFragmentManager(), OrderDispatchingFragment.class) != null) {
                return true;
            }
            // Submit is tapped again only after 2 s without one, so a tap ignored during an
            // estimate gets retried without flooding the page.
            if (System.currentTimeMillis() - lastTap[0] > 2000) {
                lastTap[0] = System.currentTimeMillis();
                tap(submit);
            }
            return false;
        }));
        // The order is found by the caller's phone. get throws if no order from that phone was
        // stored.
        JSONObject called = AideHandlers.ORDERS.values().stream()
                .filter(order -> phone.equals(order.getString("phone"))).findFirst().get();
        // 1900 is the shown ¥19.00 counted in hundredths, so the call used the estimated fee.
        assertEquals(1900, called.getIntValue("realAmount"));
    }

    /** Taps the home's address line; on the address page that opens, the first saved address is taken and confirmed. */
    private static void pickSavedAddress(HomeActivity home, View line) {
        tap(line);
        // The same page-level steps then run on the address page that the tap opened.
        pickSavedAddress(home, waitForFragment(home, AddAddressFragmentNew.class));
    }

    /** On the address page, the first saved address is taken and confirmed. */
    private static void pickSavedAddress(HomeActivity home, AddAddressFragmentNew page) {
        // The saved list is filled from the backend after the page opens, so the adapter is polled
        // until it has at least one entry.
        ListView saved = page.getView().findViewById(R.id.aide_addaddress_new_lv);
        assertTrue("no saved address", waitUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() > 0));
        // Position 0 is the first entry in the list's adapter order, and the id passed is 0.
        saved.performItemClick(saved, 0, 0);
        tap(page.getView().findViewById(R.id.aide_addaddress_new_tv_submit));
        // Frames are let through only while the page pops, because its exit animation needs them.
        // They are paused again afterwards, whatever the outcome.
        ShadowChoreographer.setPaused(false);
        // A null context means the fragment has been detached from its host, so the address has
        // been handed back.
        boolean gone = waitUntil(() -> page.getContext() == null);
        ShadowChoreographer.setPaused(true);
        assertTrue("the address page stays", gone);
    }

    /**
     * Builds a saved address in the shape the backend returns. The true argument makes fastjson
     * keep the keys in insertion order.
     */
    private static JSONObject address(String type, String name, String phone, String place, double lat, double lng) {
        JSONObject address = new JSONObject(true);
        // Type "2" gets id 911 and any other type gets 912, so both addresses differ by id.
        address.put("id", type.equals("2") ? 911 : 912);
        address.put("addressType", type);
        address.put("contactName", name);
        address.put("contactPhone", phone);
        address.put("address", place);
        address.put("detailAddress", "");
        address.put("cityCode", "0579");
        address.put("lat", lat);
        address.put("lng", lng);
        return address;
    }

    /**
     * AMap's driving-route search (its web service can't be had here): a route 1.3 times the
     * straight line at 30 km/h; asked for several routes (mode 10), also a shorter one, 1.1 times
     * the line, but at 15 km/h. Success is code 1000.
     */
    @Implements(className = "com.amap.api.services.route.RouteSearch", isInAndroidSdk = false)
    public static class ShadowTwoRoutes {

        /**
         * Kept so that the result posted later has somewhere to go. If no listener is set, the
         * result is dropped.
         */
        private RouteSearch.OnRouteSearchListener listener;

        /**
         * The constructor body is empty, so creating a RouteSearch does no setup beyond the shadow
         * itself.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
            this.listener = listener;
        }

        /**
         * The first route is always built. The second is built only when the query's mode is 10,
         * as the class comment describes.
         */
        @Implementation
        protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
            LatLonPoint from = query.getFromAndTo().getFrom();
            LatLonPoint to = query.getFromAndTo().getTo();
            List<DrivePath> paths = new ArrayList<>();
            // At 3476 m straight, this route is about 4519 m, and at 30 km/h it takes about 542 s.
            paths.add(path(from, to, 1.3, 30));
            if (query.getMode() == 10) {
                // This route is about 3824 m, shorter, but at 15 km/h it takes about 918 s, so it
                // is the slower one.
                paths.add(path(from, to, 1.1, 15));
            }
            DriveRouteResult result = new DriveRouteResult();
            result.setPaths(paths);
            // The query is attached so the listener can match the result to what it asked.
            result.setDriveQuery(query);
            // The result is posted to the main looper, so the listener hears it later and on the
            // main thread, as with an asynchronous search, not inside this call.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 1000);
                }
            });
        }

        /**
         * One step carries the whole distance and a two-point polyline, so the path's steps and
         * its polyline agree with its distance.
         */
        private static DrivePath path(LatLonPoint from, LatLonPoint to, double stretch, double kmPerHour) {
            float meters = (float) (straightMeters(from, to) * stretch);
            DriveStep step = new DriveStep();
            step.setDistance(meters);
            step.setPolyline(Arrays.asList(from, to));
            DrivePath path = new DrivePath();
            path.setDistance(meters);
            // Speed in m/s is kmPerHour × 1000 / 3600, and the duration is rounded to whole
            // seconds. For example, 4519 m at 30 km/h is 4519 / 8.33, about 542 s.
            path.setDuration(Math.round(meters / (kmPerHour * 1000 / 3600.0)));
            path.setSteps(Collections.singletonList(step));
            path.setPolyline(Arrays.asList(from, to));
            return path;
        }

        /**
         * This is the haversine great-circle distance in metres, on a sphere of radius 6,371,000
         * m.
         */
        private static double straightMeters(LatLonPoint a, LatLonPoint b) {
            double p1 = Math.toRadians(a.getLatitude());
            double p2 = Math.toRadians(b.getLatitude());
            double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
            // h is the squared half-chord between the two points. The atan2 form stays stable when
            // h is near 0 or 1.
            double h = Math.sin((p2 - p1) / 2) * Math.sin((p2 - p1) / 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        }
    }
}
