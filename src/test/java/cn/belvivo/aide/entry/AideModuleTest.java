/*
 * Starts the home located in the errands' city and checks that the business tabs loaded from the
 * module manager include 帮忙取送. It also checks that business 5 resolves to AideModule, whose tab
 * opens /aide/main.
 */
package cn.belvivo.aide.entry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.module.dto.Biz;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.module.manager.UXModuleManager;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;

/**
 * The errands' module loads at the start (its generated aideModule and AideModule): the home's
 * business tabs offer 帮忙取送 (business 5), whose tab opens /aide/main.
 */
@RunWith(RobolectricTestRunner.class)
public class AideModuleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theHomeOffersTheErrandsTab() {
        // The same point and city code as the errands' start in the other tests.
        ActivityController<HomeActivity> home = homeLocatedAt("13800000521", "T-AIDE-JH", 29.0790, 119.6474, "0579");
        List<String> tabs = new ArrayList<>();
        // The names of the businesses the home loaded, collected so a failure prints them all.
        for (Biz biz : belvivo.sdk.module.cccx.ServiceManager.getInstance().getmCurrentBizs()) {
            tabs.add(biz.getBizName());
        }
        assertTrue(tabs.toString(), tabs.contains("帮忙取送"));
        // 5 is the business code the trips in the other tests carry.
        IModuleCenter aide = UXModuleManager.getTabBizModuleCenter(5);
        assertTrue(String.valueOf(aide), aide instanceof AideModule);
        assertEquals("/aide/main", aide.getTabBiz().getTabBizFragmentPath());
        // Takes the home through pause, stop and destroy.
        home.pause().stop().destroy();
    }
}
