/*
 * Under Robolectric against a local backend, checks 我的订单 as reached from the errands home. Two
 * errands for one phone are put in the backend before the home is built. The trips tab must list
 * both, the insurance tab must send its query and drop the trip rows, and the booked errand's
 * detail must show 派单失败 with no 取消订单. Activities that the app starts are built by the test from
 * the intents that started returns. Frame pausing is lifted before the tab swaps and is not set
 * back afterwards.
 */
package cn.belvivo.aide.pages.orderlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import cn.belvivo.aide.R;
import cn.belvivo.aide.pages.delayorderdetail.DelayOrderDetailFragment;
import cn.belvivo.aide.pages.main.AideHomeFragment;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.AideHandlers;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openErrandsTab;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The errands home's 订单 opens 我的订单: 行程订单 lists the user's errands, 保险订单 none (the user
 * insured none); a booked errand no driver was assigned to opens its detail saying so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AideOrderListTest {

    /**
     * The phone is stored on both errands, so both belong to the user who is logged in.
     */
    private static final String PHONE = "13800000754";
    /**
     * The path where the backend records insurance-order queries.
     */
    private static final String INSURED = "passenger-help/queryInsuranceOrders/1.0";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The host property carries the backend's port, which is known only after the backend
        // starts.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void myOrdersListTheErrandsAndABookedOneWhoseAssignmentFailed() {
        // This errand's row is expected to read 已完成 in the trips list.
        AideHandlers.ORDERS.put("5900341", errand("5900341", 7, "金华市政府"));
        // The booked errand is set two hours ahead, in milliseconds, and has goods and a
        // revokeType.
        JSONObject booked = errand("5900342", 10, "金华市人民医院");
        booked.put("orderType", 2);
        booked.put("useTime", System.currentTimeMillis() + 2 * 3600_000L);
        booked.put("goodsName", "文件");
        // no driver was assigned by the booked time (not cancelled by the user: revokeType 0)
        booked.put("revokeType", 0);
        AideHandlers.ORDERS.put("5900342", booked);
        // The home is built after the errands are stored, so the first list request can already
        // return them.
        HomeActivity home = homeLocatedAt(PHONE, "T-AIDE-54", 29.0790, 119.6474, "0579").get();
        AideHomeFragment aideHome = openErrandsTab(home);
        tap(aideHome.getView().findViewById(R.id.aide_home_btn_list));

        // The order list opened by the tap is built explicitly from the intent that started it,
        // and set up through all its lifecycle steps.
        AideOrderListActivity orders = Robolectric.buildActivity(AideOrderListActivity.class,
                started(AideOrderListActivity.class)).setup().get();
        // Texts are searched from the window's decor view, so rows under any child container are
        // found.
        View root = orders.getWindow().getDecorView();
        waitForText(root, "已完成");
        waitForText(root, "金华市政府");
        waitForText(root, "金华市人民医院");

        // the tabs swap their lists in frames
        ShadowChoreographer.setPaused(false);
        tap(findText(root, "保险订单"));
        // The tab switch triggers an insurance query. The test waits until one is recorded, then
        // checks the recorded code of the first one.
        assertTrue(waitUntil(() -> !BackendStandIn.received(INSURED).isEmpty()));
        assertEquals(0, BackendStandIn.received(INSURED).get(0).code);
        // The trips rows disappearing shows that the list was swapped for the insurance list.
        assertTrue(waitUntil(() -> findText(root, "金华市政府") == null));

        tap(findText(root, "行程订单"));
        View row = waitForText(root, "金华市人民医院");
        // The trips list is taken as the container's first child, which is the list shown after
        // switching back.
        RecyclerView trips = (RecyclerView) ((ViewGroup) orders.findViewById(R.id.aide_orderlist_container)).getChildAt(0);
        // The item view that holds the text is tapped, so the row's own click handler receives the
        // tap.
        tap(trips.findContainingItemView(row));
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                started(OrderDetailActivity.class)).setup();
        // The detail activity is built from its start intent and must host the fragment for a
        // booked order.
        DelayOrderDetailFragment failed = waitForFragment(detail.get(), DelayOrderDetailFragment.class);
        waitForText(failed.getView(), "派单失败");
        assertNotNull(findText(failed.getView(), "金华火车站"));
        // No 取消订单 is offered for an errand whose assignment failed.
        assertNull(findText(failed.getView(), "取消订单"));
    }

    /** The user's errand from the sender's place to 金华火车站, as the stand-in keeps a called one. */
    private static JSONObject errand(String orderNo, int status, String sender) {
        // Insertion order is kept, so the stored order serializes with its fields in this
        // sequence.
        JSONObject order = new JSONObject(true);
        order.put("phone", PHONE);
        order.put("orderNo", orderNo);
        order.put("status", status);
        order.put("cityCode", "0579");
        order.put("senderName", "王芳");
        order.put("senderPhone", PHONE);
        order.put("senderAddress", sender);
        order.put("senderDetailAddress", "");
        order.put("startLat", 29.0790);
        order.put("startLng", 119.6474);
        order.put("createdAt", System.currentTimeMillis());
        JSONObject destination = new JSONObject(true);
        destination.put("destinationId", 1);
        // Inside a destination, the order number is a number, while on the order itself it is a
        // string.
        destination.put("orderNo", Long.parseLong(orderNo));
        destination.put("receiverName", "李雷");
        destination.put("receiverPhone", "13900000539");
        destination.put("receiverAddress", "金华火车站");
        destination.put("receiverDetailAddress", "");
        destination.put("endLat", 29.1100);
        destination.put("endLng", 119.6520);
        JSONArray destinations = new JSONArray();
        destinations.add(destination);
        order.put("destinations", destinations);
        // 1900 hundredths, which is ¥19.00.
        order.put("realAmount", 1900);
        return order;
    }
}
