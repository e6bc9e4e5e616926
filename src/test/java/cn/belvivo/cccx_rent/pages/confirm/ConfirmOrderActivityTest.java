package cn.belvivo.cccx_rent.pages.confirm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.car.OrderCarActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailFragment;
import cn.belvivo.cccx_rent.pages.verify.RentUserVerifyActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentCarList;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.tap;

/**
 * The rental's order: a store picked on the car list opens the confirm page
 * (/rent/confirm_order), which shows the car, the store and the cost the backend estimates for the
 * two days (the rent and the fixed basic safeguard); ordering without a checked driver opens the
 * identity check, whose driver comes back to the page, and then orders the car at the store for that price;
 * the order page opens on the order and offers to call the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ConfirmOrderActivityTest {
    private static final String PHONE = "13800000266";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aStorePickedIsConfirmedWithTheDriverCheckedAndOrdered() {
        BackendStandIn.state().rentStorePhones.put("S1", "0571-88880001");
        OrderCarActivity list = openRentCarList(PHONE, "T-RENT-ORDER");
        RecyclerView cars = layout(list.findViewById(R.id.rent_base_list_view));
        tap(cars.getChildAt(0));
        assertTrue(waitUntil(() -> layout(cars.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() > 0));
        // the store list opens over its animation: its first store shows once it has
        assertTrue(waitUntil(() -> findText(cars, "西湖店") != null));
        tap(layout(cars.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0));

        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class,
                started(ConfirmOrderActivity.class)).setup().get();
        // The page shows its loading view until the estimate is in.
        assertTrue(waitUntil(() -> page.findViewById(R.id.view_common_loading_status_view).getVisibility() == View.GONE));
        assertEquals("大众朗逸", text(page, R.id.order_car_name));
        assertEquals("西湖店", text(page, R.id.tv_pick_store));
        assertEquals("2天", text(page, R.id.tv_days));
        // 2 days: 128 a day and the basic safeguard's 20 a day.
        assertEquals("296", text(page, R.id.confirm_tv_rent_in_advance));

        // No driver whose identity is checked yet: ordering opens the check first.
        assertEquals("添加驾驶人", text(page, R.id.btn_add_users));
        tap(page.findViewById(R.id.confirm_btn_confirm));
        Intent check = started(RentUserVerifyActivity.class);
        RentUserVerifyActivity verify = Robolectric.buildActivity(RentUserVerifyActivity.class, check).setup().get();
        idle(500);
        ((EditText) verify.findViewById(R.id.edit_auth_user_name)).setText("王小明");
        ((EditText) verify.findViewById(R.id.edit_auth_user_number)).setText("11010519491231002X");
        tap(verify.findViewById(R.id.btn_auth_user_submit));
        assertTrue(waitUntil(verify::isFinishing));
        shadowOf(page).receiveResult(check, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals("王小明", text(page, R.id.btn_add_users));
        assertTrue(BackendStandIn.received("rent/submitOrder/1.0").isEmpty());

        tap(page.findViewById(R.id.confirm_btn_confirm));
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/submitOrder/1.0").isEmpty()));
        idle(500);
        Map<String, String> sent = BackendStandIn.received("rent/submitOrder/1.0").get(0).form;
        assertEquals("M01", sent.get("carModelCode"));
        assertEquals("S1", sent.get("storeCode"));
        assertEquals("R" + PHONE, sent.get("relationCode"));
        assertEquals("SG-BASIC", sent.get("productItems"));
        List<JSONObject> orders = BackendStandIn.state().rentOrders.get(PHONE);
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).getIntValue("orderStatus"));
        assertEquals(29600L, orders.get(0).getLongValue("amount"));

        // The order page opens on the new order and shows it from the backend: the car, the store,
        // the driver, the amount still to pay and its deposits unpaid.
        Intent detail = started(OrderDetailActivity.class);
        assertEquals(orders.get(0).getString("orderCode"), detail.getStringExtra("order_code"));
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        View shown = waitForFragment(order, OrderDetailFragment.class).getView();
        waitForText(shown, "大众朗逸");
        waitForText(shown, "西湖店");
        waitForText(shown, "用车人：王小明");
        waitForText(shown, "订单号：" + orders.get(0).getString("orderCode"));
        assertEquals("¥296", text(order, R.id.order_detail_fee_total_value));
        assertEquals("预付金额", text(order, R.id.order_detail_fee_pay_title));
        assertEquals("押金5000元", text(order, R.id.tv_deposit_desc_value));
        assertEquals(View.GONE, order.findViewById(R.id.view_common_error).getVisibility());

        // 联系客服 offers the store's phone for pick-up and return; the one picked is dialled once confirmed.
        tap(order.findViewById(R.id.rent_title_right));
        tapInDialog("取车门店");
        tapInDialog("呼叫");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880001", dial.getDataString());
    }
}
