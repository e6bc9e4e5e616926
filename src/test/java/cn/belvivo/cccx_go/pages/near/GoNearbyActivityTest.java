/*
 * Seeds three published contents and a user location in the local backend, then opens the nearby
 * page by link. The test waits for the "all" tab's fragment and its list. Two contents lie near
 * the user and one lies in another city. The list must show only the two near ones, ordered by
 * distance, with each row's title and publisher nickname.
 */
package cn.belvivo.cccx_go.pages.near;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.common.config2.AppSettings;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The nearby contents (/go/indexNearContent): a link opens the tabs of the tags, "all" first, and its
 * page lists the contents published near the user, nearest first, without those far away.
 */
@RunWith(RobolectricTestRunner.class)
public class GoNearbyActivityTest {

    /**
     * The host property must be set before any page is built, so that requests go to the local
     * backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after every test in the class has run.
        BackendStandIn.stop();
    }

    @Test
    public void theContentsNearTheUserShowNearestFirst() {
        // The user sits at 30.2550, 120.1650. The coffee content is about 0.001 degrees away in
        // each axis, so it is nearest. The bridge content is about 0.004 and 0.013 degrees off, so
        // it comes second. The third content is roughly ten degrees north and is left out.
        List<GoMoreHandlers.Placed> placed = GoMoreHandlers.placed(BackendStandIn.state());
        placed.add(new GoMoreHandlers.Placed("断桥的雪", "travel", "断桥", "北山街", 30.2590, 120.1520, "阿远"));
        placed.add(new GoMoreHandlers.Placed("湖滨的咖啡", "food", "湖滨银泰", "延安路", 30.2560, 120.1640, "小林"));
        placed.add(new GoMoreHandlers.Placed("胡同里的早点", "food", "南锣鼓巷", "东城区", 39.9370, 116.4030, "苏苏"));
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setLat(30.2550);
        here.setLng(120.1650);
        here.setCityCode("330100");
        AppSettings.updateLocation(here);

        GoNearbyActivity page = openLink("13800000062", "token-62", "/go/indexNearContent",
                GoNearbyActivity.class).get();
        // Fragments and their views are created asynchronously, so the test waits until the "all"
        // fragment exists and has a view before looking up its list.
        assertTrue(waitUntil(() -> firstPage(page) != null && firstPage(page).getView() != null));
        RecyclerView list = firstPage(page).getView().findViewById(R.id.go_common_list_recyclerview);
        // Lays out the list on each poll until two titles are bound, which also shows the far
        // content was excluded.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.go_near_fragment_item_tv_title).size() == 2));
        assertEquals(Arrays.asList("湖滨的咖啡", "断桥的雪"), texts(list, R.id.go_near_fragment_item_tv_title));
        assertEquals(Arrays.asList("小林", "阿远"), texts(list, R.id.go_near_fragment_item_tv_nickname));
    }

    /**
     * The "all" tab is the nearby fragment with no tagCode argument, and this returns null until
     * it has been added. It assumes every nearby fragment was given arguments.
     */
    private static GoNearbyBaseFragment firstPage(GoNearbyActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoNearbyBaseFragment && fragment.getArguments().getString("tagCode") == null) {
                return (GoNearbyBaseFragment) fragment;
            }
        }
        return null;
    }
}
