package cn.belvivo.travel.home;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.module.cccx.ServiceManager;
import belvivo.sdk.module.dto.Biz;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.common.event2.CityHolder;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.platform.module.home.HomeFragment2;
import cn.belvivo.travel.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.waitForFragment;

/**
 * Independent travel (自由行): the home's business-line tabs, built at the start from the module
 * registry, hold the travel tab; its fragment (/travel/main) shows the travel H5 home of the city
 * picked on the home, and a city the user picks next reaches the page that waits for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TravelHomeFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void travelTabShowsTheTravelHomeOfTheHomeCity() {
        closeCapSecret();
        agreeAndPassSplash();
        HomeActivity home = openHome();
        idle(500);
        // The user picks 杭州 as the home's city (the city picker posts it).
        pickCity("0571", "杭州市", 30.2741, 120.1551);

        // The tab strip's entries; the user picks 自由行 and the home shows its module fragment.
        List<String> tabs = new ArrayList<>();
        for (Biz biz : ServiceManager.getInstance().getmCurrentBizs()) {
            tabs.add(biz.getBizName());
        }
        assertTrue(tabs.toString(), tabs.contains("自由行"));
        ServiceManager.getInstance().setSelectModuleByIndex(tabs.indexOf("自由行"));
        assertEquals(9, ServiceManager.getInstance().getCurrentModuleCode());
        Fragment module = ServiceManager.getInstance().getCurrentFragment();
        assertTrue(module instanceof TravelHomeFragment);
        home.findFragment(HomeFragment2.class).getChildFragmentManager().beginTransaction()
                .replace(cn.belvivo.R.id.fl_moduleView, module).commitNow();

        TravelHomePageOne page = waitForFragment(home, TravelHomePageOne.class);
        BridgeWebView web = page.getView().findViewById(R.id.mall_web_view);
        assertEquals(EnvHelper.getBaseH5() + "travel-ssr/home/0571?cityCode=0571", shadowOf(web).getLastLoadedUrl());

        // The page waits for the home's city; the user picks 金华 on the home.
        String waiting = callApp(web, "nativeWaitingChangeHomeCityInfo", "{}");
        pickCity("0579", "金华市", 29.0790, 119.6474);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(answer);
        assertTrue(answer, answer.contains(waiting) && answer.contains("0579") && answer.contains("金华市"));
    }

    private static void pickCity(String code, String name, double lat, double lng) {
        CityModel city = new CityModel();
        city.setCityCode(code);
        city.setCityName(name);
        city.setLat(lat);
        city.setLng(lng);
        EventBus.getDefault().post(new CityHolder(city));
        idle(100);
    }
}
