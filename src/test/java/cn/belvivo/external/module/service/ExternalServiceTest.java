package cn.belvivo.external.module.service;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.openExternalTrip;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForText;

/**
 * The partner order's in-trip page: a user whose partner (business 80) order has a driver on the
 * way starts the app; the home's unfinished-order check hands the order to the partner order jump
 * (/external/queryOrderJump), which loads it (aggrcall-order/queryOrderInfoInService) and opens
 * /external/servicePage with the order's driver and state from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ExternalServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnfinishedPartnerOrderOpensItsInTripPage() {
        ExternalServiceFragment page = openExternalTrip("13812340034", "token-external-34", "80340001", 9);
        // the driver and car the backend holds for the order, on the driver card; the driver is on the way, so the
        // order may still be cancelled
        waitForText(page.getView(), "钱师傅");
        waitForText(page.getView(), "A·8E034");
        waitForText(page.getView(), "取消订单");
        // the safety entry's line names the driver and plate; the page's bars keep to what they show
        View window = page.requireActivity().getWindow().getDecorView();
        assertNotNull(findText(window, "钱师傅 浙A8E034"));
        assertNoneSwollen(window);
        assertEquals("80340001",
                BackendStandIn.received("aggrcall-order/queryOrderInfoInService/1.0").get(0).form.get("orderNo"));

        // the driver menu offers what the page acts on: 联系司机 dials the number bound for the user's calls
        assertNull(findText(window, "发消息"));
        assertNull(findText(window, "选择路线"));
        tap((View) findText(window, "联系司机").getParent());
        Intent dial = nextStarted();
        assertEquals("tel:" + BackendStandIn.state().virtualPhones.get("80340001:13812340034"), dial.getDataString());
    }

}
