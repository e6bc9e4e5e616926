package cn.belvivo.valet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.Config;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.valet.dispatching.DispatchingFragment;
import cn.belvivo.valet.home.HomeFragment;
import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.pages.orderconfirm.OrderConfirmFragment;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The valet (designated driver): from an H5 link (/valet_driver/main) the user picks the
 * start and the destination on the valet home, the confirm page estimates each valet product, and
 * calling one creates the order, whose dispatch page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetOrderTest {

    private static final String PHONE = "13812340042";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aValetOrderOpensItsDispatchPage() {
        ValetHomeActivity page = openLink(PHONE, "token-valet", "/valet_driver/main", ValetHomeActivity.class).get();
        View home = waitForFragment(page, HomeFragment.class).getView();
        // The home's first frames: the sheet with the addresses slides up from below.
        ShadowChoreographer.setPaused(false);
        idle(500);
        ShadowChoreographer.setPaused(true);
        // the sheet's banners keep to what they show
        assertNoneSwollen(page.getWindow().getDecorView());
        pickSearched(page, home.findViewById(R.id.vd_home_tv_start), AddressConfig.Type.START,
                place("杭州东站", 30.2906, 120.2125, "330100"));
        pickSearched(page, home.findViewById(R.id.vd_home_tv_end_hint), AddressConfig.Type.END,
                place("武林广场", 30.2717, 120.1633, "330100"));

        View confirm = waitForFragment(page, OrderConfirmFragment.class).getView();
        // 杭州东站 to 武林广场, 6.6 km by road in 13 minutes: 代驾 (39 + 3/km + 0.5/min) and 优享代驾.
        waitForText(confirm, "代驾");
        RecyclerView prices = layout((RecyclerView) confirm.findViewById(R.id.vd_confirm_recyclerview));
        assertEquals(Arrays.asList("66.17", "97.09"), texts(prices, R.id.vd_item_priceinfo_tv_price));
        // A first order: a call before agreeing to the valet service terms is refused with a toast;
        // the user agrees, then calls.
        tap(confirm.findViewById(R.id.vd_confirm_btn_call));
        assertTrue(waitUntil(() -> toastShown("请先阅读并同意用户协议")));
        tap(confirm.findViewById(R.id.vd_confirm_iv_agree));
        tap(confirm.findViewById(R.id.vd_confirm_btn_call));
        waitUntil(() -> !BackendStandIn.received("driving-order/integratedCreateOrder/2.0").isEmpty());
        assertEquals("武林广场", BackendStandIn.received("driving-order/integratedCreateOrder/2.0").get(0).form.get("endPoiName"));
        DispatchingFragment dispatch = waitForFragment(page, DispatchingFragment.class);
        String orderNo = BackendStandIn.state().valetOrders.keySet().iterator().next();
        assertEquals(orderNo, dispatch.getArguments().getString("orderNo"));
    }

}
