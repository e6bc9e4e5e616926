/*
 * Opens the home with a trip for this phone, waits for its CustomerServiceFragment, sets net tip
 * type 1 on the fragment directly, and checks that the driver-location warning text can be found
 * among the page's views.
 */
package cn.belvivo.common.order.base.wait;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.customer.product.service.CustomerServiceFragment;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;

/**
 * The trip page's tip bar: with the driver-location tip turned on while the driver is on the way
 * and the GPS signal is fine, the bar shows the driver-location warning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class BaseCustomerServiceFragmentTest {

    private static final String PHONE = "13812340741";
    private static final String ORDER = "81430741";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void driverLocationTipStaysShownWhenGpsIsFine() {
        // trip(ORDER, 9) builds the order with status 9; waitForFragment returns once the home has
        // shown the service page.
        CustomerServiceFragment page = waitForFragment(openHomeWithTrip(PHONE, "token-net-tip", trip(ORDER, 9)),
                CustomerServiceFragment.class);

        page.setNetTipType(1);

        // findText searches the fragment's view tree for this exact string; a non-null result
        // means the warning text is present.
        assertNotNull(findText(page.getView(), "司机定位更新不及时，请与司机确认位置"));
    }
}
