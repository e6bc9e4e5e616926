package cn.belvivo.customer.product.home.woman;

import android.app.Activity;
import android.view.View;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * A themed home. The user picks the city on the home, whose menu at the backend lists the
 * women's car (business 105, /special/commonHome in the "woman" skin); an H5 page on the home asks to change to that business,
 * the themed home opens where the user stands, the user picks the destination and the confirm page,
 * in the theme's skin, estimates and calls a car from the start to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CommonHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theWomensHomeFromTheCitysMenuCallsACarToTheEndPicked() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.homeMenus.put("0571", Collections.singletonList(new ServerState.MenuEntry("女性专车", "/special/commonHome?skinName=woman", 105)));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        HomeActivity home = homeLocatedAt("13800000221", "T-WOMAN", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        waitUntil(() -> !BackendStandIn.received("bps/queryBiz/3.0").isEmpty());
        idle(500);
        callApp(openPage("h5/bridge.html"), "nativeGoHomeAndChangeBiz", "{\"bpsBiz\":105}");
        CommonHomeActivity themed = Robolectric.buildActivity(CommonHomeActivity.class, started(CommonHomeActivity.class)).setup().get();
        WomanHomeFragment page = waitForFragment(themed, WomanHomeFragment.class);
        pickSearched(themed, page.getView().findViewById(R.id.newEndAddressView), AddressConfig.Type.END,
                place("杭州东站", 30.2906, 120.2127, "0571"));

        Activity confirm = confirmPageStarted().get();
        callCar(confirm);
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals("西湖文化广场", demand.call.get("startLoc"));
        assertEquals("杭州东站", demand.call.get("endLoc"));
        // The woman skin's confirm page shows its static safety icon in place of the safety center.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.iv_safe_icon_confirm).getVisibility());
    }
}
