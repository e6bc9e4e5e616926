package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragmentTest;
import cn.belvivo.cccx_rent.pages.order.navigation.RentNavigationActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.tap;

/**
 * The way to the pick-up store (/rent/order/navigation) from the reserve task's address view:
 * the page shows the store and its address, and 导航 opens the store in the map app picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentNavigationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static String text(RentNavigationActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theReserveTasksAddressOpensTheWayToTheStore() {
        JSONObject order = OrderReserveFragmentTest.reservedOrder("13800000734", "7100000734");
        OrderDetailActivity detail = OrderReturnFragmentTest.openOrderPage("13800000734", "T-RENT-NAVI", order);
        View task = OrderReserveFragmentTest.showReserveTask(detail, order);

        tap(task.findViewById(R.id.address_detail));
        RentNavigationActivity page = Robolectric.buildActivity(RentNavigationActivity.class,
                started(RentNavigationActivity.class)).setup().get();
        assertEquals("导航去取车", text(page, R.id.rent_title_text));
        assertEquals("西湖店", text(page, R.id.tv_title));
        assertEquals("西湖区文三路", text(page, R.id.tv_address));
        // The task names no opening hours for the store: the row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_time).getVisibility());

        // 导航 lets the user pick a map app, which opens with the store as the destination.
        tap(page.findViewById(R.id.btn_go));
        tapInDialog("高德地图");
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("androidamap://route?sourceApplication=rent&dlat=30.2741&dlon=120.1551&dname="
                + android.net.Uri.encode("西湖店") + "&dev=0&t=0", map.getData().toString());
    }
}
