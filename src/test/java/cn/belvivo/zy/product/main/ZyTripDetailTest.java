package cn.belvivo.zy.product.main;

import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belvivo.sdk.router.Router;
import cn.belvivo.vip.main.VipServiceActivity;
import cn.belvivo.zy.product.service.ZyServiceFragment;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.zyTrip;

/**
 * The zy trip's detail: the order page (/vip/confirm, VipServiceActivity) opened for a zy order (business 13) shows
 * the zy detail page (/zy/detail), which asks the backend for the order (cp-order/queryTripOrderDetail) and,
 * the driver being on the way, shows the in-trip page with the driver and car within it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyTripDetailTest {

    private static final String ORDER = "13290031";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aZyOrderOnTheWayShowsItsInTripPage() {
        openHomeWithTrip("13812340031", "token-zy-31", zyTrip(ORDER, 9));
        // The order page's caller hands its arguments in the "pararm" bundle (as the zytaxi OverPresenter does).
        Bundle order = new Bundle();
        order.putInt("orderBiz", 13);
        order.putString("orderNo", ORDER);
        Router.buildPostcard("/vip/confirm").withBundle("pararm", order).navigation();
        VipServiceActivity page = Robolectric.buildActivity(VipServiceActivity.class, started(VipServiceActivity.class))
                .setup().get();

        ZyTripDetailFragment detail = waitForFragment(page, ZyTripDetailFragment.class);
        ZyServiceFragment trip = waitForFragment(page, ZyServiceFragment.class);
        waitForText(trip.getView(), "赵师傅");
        waitForText(trip.getView(), "浙A9Z029");
        org.junit.Assert.assertEquals(ORDER, detail.orderNo);
    }
}
