package cn.belvivo.customer.product.home.mother;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belvivo.sdk.skin.UXSkin;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The mother-and-baby home in its skin. The user picks the city on the home, which asks the backend
 * for the skin packages of the user and the city and loads the "pregnantWoman" package it is given;
 * an H5 page on the home then opens the mother-and-baby home in that skin, titled by the package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MotherHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theMotherHomeShowsTheTitleOfTheSkinLoadedForTheCity() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
        }
        HomeActivity home = homeLocatedAt("13800000231", "T-MOTHER", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        assertTrue("the skin package was not loaded",
                waitUntil(() -> UXSkin.getText("pregnantWoman", "mother_title") != null));
        assertEquals("0571", BackendStandIn.received("bps/getSkinTheme/1.0").get(0).form.get("cityCode"));

        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/special/motherHome?skinName=pregnantWoman\"}");
        MotherHomeActivity mother = Robolectric.buildActivity(MotherHomeActivity.class, started(MotherHomeActivity.class)).setup().get();
        MotherHomeFragment page = waitForFragment(mother, MotherHomeFragment.class);
        TextView title = (TextView) waitForText(page.getView(), "孕妈专车");
        assertEquals(R.id.tv_title, title.getId());
    }
}
