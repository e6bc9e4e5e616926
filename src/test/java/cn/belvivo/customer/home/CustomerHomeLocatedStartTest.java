package cn.belvivo.customer.home;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.R;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;

import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.waitForText;

/**
 * A guest whose phone stands at 杭州东站 starts the app: the 专车 home takes the place there as its
 * start and names its city in the title, with no tap.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomeLocatedStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void locatedGuestHomeShowsTheStartAndItsCity() {
        closeCapSecret();
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B002", "杭州东站", 30.2906, 120.2127, "杭州市", "0571", "上城区", "330102"));
        locateDevice(30.2906, 120.2127);
        agreeAndPassSplash();

        HomeActivity home = openHome();

        waitForText(home.findViewById(R.id.ll_customer_start_address), "杭州东站");
        waitForText(home.findViewById(R.id.platform_home_tv_top_city), "杭州");
    }
}
