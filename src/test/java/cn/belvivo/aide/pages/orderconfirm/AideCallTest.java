package cn.belvivo.aide.pages.orderconfirm;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.aide.R;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.pages.main.AideHomeFragment;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.AideHandlers;
import server.BackendStandIn;
import shadows.ShadowRouteSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openErrandsTab;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * On the 帮忙取送 tab a user takes the receiver and the sender from their saved addresses;
 * the confirm page opens, the goods are chosen, the fee is estimated over the route, the
 * agreement is ticked and the errand called: the dispatch page waits for a driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRouteSearch.class)
public class AideCallTest {

    private static final String PHONE = "13800000539";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anErrandIsEstimatedAndCalled() {
        AideHandlers.ADDRESSES.put(PHONE, new ArrayList<>(Arrays.asList(
                address("2", "王芳", PHONE, "金华市政府", 29.0790, 119.6474),
                address("1", "李雷", "13900000539", "金华火车站", 29.1100, 119.6520))));
        ActivityController<HomeActivity> home = homeLocatedAt(PHONE, "T-AIDE-39", 29.0790, 119.6474, "0579");
        AideHomeFragment aideHome = openErrandsTab(home.get());

        pickSavedAddress(home.get(), aideHome.getView().findViewById(R.id.aide_main_line_receiver));
        waitForText(aideHome.getView(), "李雷 13900000539");
        pickSavedAddress(home.get(), aideHome.getView().findViewById(R.id.aide_main_line_sender));

        OrderConfirmFragment confirm = waitForFragment(home.get(), OrderConfirmFragment.class);
        tapInDialog("公文票据");
        TextView fee = confirm.getView().findViewById(R.id.aide_confirm_tv_price_predict);
        // The fee is estimated again once the route is measured: over the start fee's 3 km.
        assertTrue("no estimate over the route", waitUntil(() -> fee.getText().toString().startsWith("¥")
                && !fee.getText().toString().equals("¥15.00")));
        tap(confirm.getView().findViewById(R.id.aide_confirm_iv_agree));
        // A tap while a fee is still being estimated is not taken: tapped again (2 s apart) until the stand-in has the call.
        View submit = confirm.getView().findViewById(R.id.aide_confirm_btn_submit);
        long[] lastTap = {0};
        assertTrue("the errand is not called", waitUntil(() -> {
            if (find(home.get().getSupportFragmentManager(), OrderDispatchingFragment.class) != null) {
                return true;
            }
            if (calledErrands().isEmpty() && System.currentTimeMillis() - lastTap[0] > 2000) {
                lastTap[0] = System.currentTimeMillis();
                tap(submit);
            }
            return false;
        }));
        List<JSONObject> called = calledErrands();
        assertEquals(1, called.size());
        JSONObject order = called.get(0);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("金华市政府", order.getString("senderAddress"));
        assertEquals("李雷", order.getJSONArray("destinations").getJSONObject(0).getString("receiverName"));
        assertEquals(fee.getText().toString(), String.format("¥%.2f", order.getIntValue("realAmount") / 100.0));
    }

    private static List<JSONObject> calledErrands() {
        List<JSONObject> called = new ArrayList<>();
        for (JSONObject errand : AideHandlers.ORDERS.values()) {
            if (PHONE.equals(errand.getString("phone"))) {
                called.add(errand);
            }
        }
        return called;
    }

    /** Taps the home's address line; on the address page that opens, the first saved address is taken and confirmed. */
    private static void pickSavedAddress(HomeActivity home, View line) {
        tap(line);
        AddAddressFragmentNew page = waitForFragment(home, AddAddressFragmentNew.class);
        ListView saved = page.getView().findViewById(R.id.aide_addaddress_new_lv);
        assertTrue("no saved address", waitUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() > 0));
        saved.performItemClick(saved, 0, 0);
        tap(page.getView().findViewById(R.id.aide_addaddress_new_tv_submit));
        // The page slides out (its pop animation needs frames) and, destroyed, hands the address back.
        ShadowChoreographer.setPaused(false);
        boolean gone = waitUntil(() -> page.getContext() == null);
        ShadowChoreographer.setPaused(true);
        assertTrue("the address page stays", gone);
    }

    private static JSONObject address(String type, String name, String phone, String place, double lat, double lng) {
        JSONObject address = new JSONObject(true);
        address.put("id", type.equals("2") ? 901 : 902);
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
}
