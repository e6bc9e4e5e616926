package cn.belvivo.zy.product.service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static testsupport.AppSteps.openZyTrip;
import static testsupport.AppSteps.waitForText;

/**
 * The zy in-trip page: a user whose zy (business 13) driver is on the way starts the app;
 * the home's unfinished-order check hands the order to the zy order jump (/zy/queryOrderJump),
 * which opens /zy/servicePage with the driver, car and trip the backend gives for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnfinishedZyOrderOpensItsInTripPage() {
        ZyServiceFragment page = openZyTrip("13812340029", "token-zy-29", "13290029", 9);
        waitForText(page.getView(), "赵师傅");
        waitForText(page.getView(), "浙A9Z029");
        waitForText(page.getView(), "杭州东站");
    }
}
