/*
 * Runs three errands for one user in a row against a local backend. Each is opened from the trip
 * list by its sender address, acted on, and checked against the JSON the test built. The backend's
 * handlers change those same objects, so results are read straight off them. After an errand is
 * done, listedAsEnded marks its trip finished. That moves it below the trips still under way
 * before the next one is opened.
 */
package cn.belvivo.aide;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import cn.belvivo.aide.ordercancel.OrderCancelActivity;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.pages.modifyconfirm.ModifyConfirmFragment;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import server.AideHandlers;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowRouteSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * What the user does with an errand under way, opened from the trip list: cancels it with a reason
 * once the driver waits for the goods (at the cancel fee), calls again when no driver answered
 * within the wait, and sends it to another receiver, priced over the new route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowRouteSearch.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class AideOrderActionsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set before any activity starts, so the app talks to the backend on this port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The user's errand taken by the first car's driver, in that status. */
    private static JSONObject taken(String phone, String orderNo, int status) {
        // Starts from AideServiceFlowTest.errand and adds the driver. servicePage later waits for
        // that driver's name to appear.
        JSONObject order = AideServiceFlowTest.errand(phone, orderNo, status);
        order.put("driverNo", 900);
        order.put("driverName", "张师傅");
        order.put("carNumber", "浙G12345");
        return order;
    }

    /** The trip list shows the cancelled errand among the ended trips, after those under way. */
    private static void listedAsEnded(String phone, String orderNo) {
        // Trips are changed under the state's lock; only trips of this phone whose order number
        // matches are touched.
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            for (ServerState.Trip trip : state.trips.get(phone)) {
                if (orderNo.equals(trip.orderNo)) {
                    trip.finished = true;
                    // 10 is the status the backend gives the cancelled errand, as the check after
                    // the cancel shows.
                    trip.bizStatus = 10;
                }
            }
        }
    }

    private static OrderProcessingFragment servicePage(ActivityController<OrderDetailActivity> detail) {
        // Waits until the detail has loaded (the driver name shows), so callers get a filled page.
        OrderProcessingFragment service = waitForFragment(detail.get(), OrderProcessingFragment.class);
        TextView driver = service.getView().findViewById(R.id.driverinfo_tv_drivername);
        assertTrue(waitUntil(() -> "张师傅".contentEquals(driver.getText())));
        return service;
    }

    @Test
    public void errandsUnderWayAreCancelledCalledAgainAndSentElsewhere() {
        String phone = "13800000751";
        // Status 4: the driver waits for the goods, which is when the cancel is charged.
        JSONObject waiting = taken(phone, "5900301", 4);
        JSONObject unanswered = AideServiceFlowTest.errand(phone, "5900311", 1);
        unanswered.put("senderAddress", "金华市人民医院");
        // called longer ago than the wait: no driver took it
        unanswered.put("createdAt", System.currentTimeMillis() - 121_000);
        // Status 3: the driver is on the way, the stage where the end can still be changed.
        JSONObject coming = taken(phone, "5900321", 3);
        coming.put("senderAddress", "金华市图书馆");
        JSONObject saved = new JSONObject(true);
        saved.put("id", 931);
        saved.put("addressType", "1");
        saved.put("contactName", "韩梅梅");
        saved.put("contactPhone", "13900000541");
        saved.put("address", "金华市中心医院");
        saved.put("detailAddress", "");
        saved.put("cityCode", "0579");
        saved.put("lat", 29.1300);
        saved.put("lng", 119.6700);
        // Saved addresses are keyed by phone in a mutable list; the address page of the third
        // errand lists this one.
        AideHandlers.ADDRESSES.put(phone, new ArrayList<>(Arrays.asList(saved)));
        // All three errands and their trips are set up before the app starts.
        AideErrandRulesTest.startWithErrands(phone, waiting, unanswered, coming);

        // The driver waits for the goods: 取消用车, a reason, 取消订单 (at the fee, the reason not being the driver's).
        ActivityController<OrderDetailActivity> detail = openFromTripList("金华市政府", OrderDetailActivity.class);
        TextView cancel = servicePage(detail).getView().findViewById(R.id.rightMessage);
        assertTrue(waitUntil(() -> "取消用车".contentEquals(cancel.getText())));
        tap(cancel);
        // Robolectric does not launch the started activity itself, so it is built from the intent
        // the tap fired.
        OrderCancelActivity page = Robolectric.buildActivity(OrderCancelActivity.class,
                started(OrderCancelActivity.class)).setup().get();
        View reason = waitForText(page.getWindow().getDecorView(), "计划有变，不需要了");
        View submit = page.findViewById(R.id.aide_ordercancel_tv_cancel);
        // The submit stays off until a reason is chosen.
        assertTrue(!submit.isEnabled());
        // The row holding the reason text takes the tap, not the text view.
        tap((View) reason.getParent());
        assertTrue(waitUntil(submit::isEnabled));
        tap(submit);
        assertTrue("not cancelled", waitUntil(() -> waiting.getIntValue("status") == 10));
        assertEquals("1", waiting.getString("reasonCode"));
        // 500 fen, 5 yuan.
        assertEquals(500, waiting.getIntValue("cancelFee"));
        assertTrue(waitUntil(page::isFinishing));
        listedAsEnded(phone, "5900301");

        // No driver answered within the wait: 暂无司机应答 → 继续叫车 calls it again, and the page waits anew.
        ActivityController<OrderDetailActivity> second = openFromTripList("金华市人民医院", OrderDetailActivity.class);
        OrderDispatchingFragment dispatching = waitForFragment(second.get(), OrderDispatchingFragment.class);
        TextView time = dispatching.getView().findViewById(R.id.tv_time);
        // The dialog appears because createdAt is older than the wait.
        tapInDialog("继续叫车");
        // The old errand goes to 10, and a new errand for this phone appears in status 1.
        assertTrue("not called again", waitUntil(() -> unanswered.getIntValue("status") == 10
                && AideHandlers.ORDERS.values().stream().anyMatch(o -> phone.equals(o.getString("phone"))
                && o.getIntValue("status") == 1)));
        // Only the new errand can match here: the other two are at 10 and 3.
        JSONObject again = AideHandlers.ORDERS.values().stream()
                .filter(o -> phone.equals(o.getString("phone")) && o.getIntValue("status") == 1).findFirst().get();
        assertEquals("金华市人民医院", again.getString("senderAddress"));
        // The countdown restarts from the full 120 s, so it reads 02:00 or 01:ss, not an expired
        // wait.
        assertTrue(time.getText().toString(), waitUntil(() -> time.getText().toString().startsWith("01:")
                || "02:00".contentEquals(time.getText())));

        listedAsEnded(phone, "5900311");

        // The driver comes for the goods: the new-destination icon, a saved address, its price, confirmed.
        ActivityController<OrderDetailActivity> third = openFromTripList("金华市图书馆", OrderDetailActivity.class);
        RecyclerView icons = servicePage(third).getView().findViewById(R.id.aide_recyclerview);
        // The fourth icon, index 3, opens the new-destination page.
        assertTrue(waitUntil(() -> layout(icons).getChildCount() == 4));
        tap(icons.getChildAt(3));
        AddAddressFragmentNew address = waitForFragment(third.get(), AddAddressFragmentNew.class);
        ListView list = address.getView().findViewById(R.id.aide_addaddress_new_lv);
        assertTrue("no saved address", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // Picks the first row, the saved address put in above.
        list.performItemClick(list, 0, 0);
        tap(address.getView().findViewById(R.id.aide_addaddress_new_tv_submit));
        ModifyConfirmFragment confirm = waitForFragment(third.get(), ModifyConfirmFragment.class);
        // the price change the new end makes, in yuan
        TextView more = confirm.getView().findViewById(R.id.aide_modify_confirm_tv_price_updated);
        View change = confirm.getView().findViewById(R.id.aide_modify_confirm_btn_submit);
        // The submit is enabled once the new route is priced.
        assertTrue("not priced", waitUntil(change::isEnabled));
        // Read before the tap, because confirming leaves this page.
        String shown = more.getText().toString();
        tap(change);
        tapInDialog("知道了");
        JSONObject end = coming.getJSONArray("destinations").getJSONObject(0);
        assertEquals("金华市中心医院", end.getString("receiverAddress"));
        assertEquals("韩梅梅", end.getString("receiverName"));
        // 7.9 km: 15 yuan and 5 km at 2 yuan, 6 yuan more than before
        assertEquals(2500, coming.getIntValue("realAmount"));
        // The figure shown is the difference 2500 − 1900 = 600 fen, in yuan.
        assertEquals("6", shown);
    }
}
