/*
 * Checks that the confirm page lists a partner's car types under the partner's brand and shows the
 * tips configured for one of them. The test seeds a token, two car types for one partner and tips
 * for one type name, then logs in and opens the confirm page. It waits for each expected text in
 * the whole window and finally runs assertNoneSwollen over it.
 */
package cn.belvivo.customer.product.confirm;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitForText;

/**
 * The confirm page's partner brand rows: a partner company's car types are listed under its brand, each row with
 * its name and the tips configured for its estimate.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerEstimateTest {

    /**
     * PHONE and TOKEN are paired both in the backend's token map and in the stored login.
     */
    private static final String PHONE = "13800000185";
    private static final String TOKEN = "T-PARTNER";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's port is chosen at start and handed to the app as the belvivo.env.host URL.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPartnersCarTypesShowTheirConfiguredTips() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // Both car types are registered under the same partner name, which is the brand text
            // the page is expected to show.
            state.partnerCarTypes.put("安途出行", Arrays.asList(
                    new ServerState.CarType(10, "安途经济型", 800, 200, 40),
                    new ServerState.CarType(11, "安途舒适型", 1200, 300, 60)));
            // Tips are keyed by car type name; only the first type gets any, so the last text
            // check proves tips follow that name.
            state.carTypeTips.put("安途经济型", Collections.singletonList("新能源车 车内整洁"));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();
        // Searching the decor view covers the whole window, whatever part of the page holds the
        // brand row.
        View page = root.getWindow().getDecorView();
        // The brand row lists the partner's car types; the one with configured tips shows them.
        assertNotNull(waitForText(page, "安途出行"));
        assertNotNull(waitForText(page, "安途经济型"));
        assertNotNull(waitForText(page, "安途舒适型"));
        assertNotNull(waitForText(page, "新能源车 车内整洁"));
        assertNoneSwollen(page);
    }
}
