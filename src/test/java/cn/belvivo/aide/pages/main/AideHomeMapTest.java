/*
 * Checks that the errands tab, opened while the home's map fragment is detached, follows the map
 * once it is attached again and loaded. A place registered with the geocode shadow sits at the
 * coordinates the camera is later moved to, so the sender line can only show its name after that
 * move. The home is first located elsewhere, so the name cannot come from the starting position.
 */
package cn.belvivo.aide.pages.main;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.aide.R;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.platform.module.home.HomeFragment2;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openErrandsTab;
import static testsupport.AppSteps.waitUntil;

/**
 * The 帮忙取送 tab shown while the home's map has no view yet: once the map is there and loaded,
 * the tab follows it, its sender being the place the user moves the map to.
 */
@RunWith(RobolectricTestRunner.class)
public class AideHomeMapTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The local backend's port is known only after it starts, so the host property is built
        // from it here, before any activity in the class is created.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTabShownBeforeTheMapFollowsTheMapOnceItLoads() {
        // These coordinates are the same ones the camera is moved to below, which is how the
        // sender can come to read 金华站.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B0JH39", "金华站", 29.1112, 119.6341, "金华市", "0579", "婺城区", "330702"));
        // The home starts about 3.5 km from 金华站, so the starting position alone cannot produce
        // that sender name.
        ActivityController<HomeActivity> home = homeLocatedAt("13800000522", "T-AIDE-MAP0", 29.0790, 119.6474, "0579");
        FragmentManager children = home.get().findFragment(HomeFragment2.class).getChildFragmentManager();
        Fragment map = children.findFragmentByTag("MapFragment");
        // commitNow makes the detach happen at once, so the map has no view at the moment the tab
        // is opened.
        children.beginTransaction().detach(map).commitNow();
        AideHomeFragment errands = openErrandsTab(home.get());
        // The map is attached again synchronously, only after the tab already exists.
        children.beginTransaction().attach(map).commitNow();
        AtomicBoolean loaded = new AtomicBoolean();
        // The listener sets a flag that waitUntil then polls; the camera is moved only after the
        // map reports it has loaded.
        errands.getMapFragment().addOnMapLoadedListener(() -> loaded.set(true));
        assertTrue(waitUntil(loaded::get));

        errands.getMapFragment().getMap().moveCamera(MapUtil.cameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(29.1112, 119.6341), 15));
        TextView sender = errands.getView().findViewById(R.id.aide_main_tv_sender_bottom);
        // The current text is the assertion message, so a failure shows what the line held;
        // startsWith lets more text follow the place name.
        assertTrue(sender.getText().toString(), waitUntil(() -> sender.getText().toString().startsWith("金华站")));
    }
}
