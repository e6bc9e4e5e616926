/*
 * Drives the confirm page's end second-confirm against BackendStandIn and checks which end the
 * estimate is asked for. Server state gets a token and the newEndSecondConfirmV2 switch, the user
 * signs in, and the confirm page opens with a station destination that carries two sub-POIs. The
 * entrance page the confirm page starts for result is built from that intent, its second row is
 * clicked, and its result intent is handed back. The last demand/commonEstimatePrice/2.0 request
 * must then carry that entrance's coordinates.
 */
package cn.belvivo.common.module.search.poiconfirm;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * /common/poiConfirmEnd: with the end second-confirm switched on, a destination that is a
 * station with several entrances opens the entrance list from the confirm page; the entrance picked
 * becomes the confirm page's destination, and the estimate is asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiConfirmEndTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points belvivo.env.host at the port BackendStandIn.start returns, before the test opens
        // any page.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theEntrancePickedIsEstimatedAsTheDestination() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // Server state is changed only while holding its monitor.
        synchronized (state) {
            // Maps the token to the phone, so the token that storeLogin stores below belongs to
            // this user.
            state.tokens.put("T-POIEND", "13800000233");
            state.config.put("newEndSecondConfirmV2", JSON.parseObject("{\"switch\":1}"));
        }
        storeLogin("13800000233", "T-POIEND");
        agreeAndPassSplash();
        AddressInfo station = place("杭州东站", 30.2906, 120.2127, "330100");
        station.setTypeCode("150200");
        // Order matters: index 1 is the east square at 30.2911, 120.2139, which is the row clicked
        // and the pair asserted at the end.
        station.setSubPois(Arrays.asList(entrance("杭州东站西广场", 30.2901, 120.2109), entrance("杭州东站东广场", 30.2911, 120.2139)));
        ActivityController<MapOrderRootActivity> confirm = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), station);

        waitUntil(() -> shadowOf(confirm.get()).peekNextStartedActivityForResult() != null);
        // Unlike the peek above, this takes the intent off the queue; the assertion below fails if
        // the wait ran out with nothing started.
        ShadowActivity.IntentForResult asked = shadowOf(confirm.get()).getNextStartedActivityForResult();
        assertNotNull("the entrance list was not opened", asked);
        // The confirm page is paused and stopped while the entrance page runs, and
        // restart().resume() below brings it back after the result is delivered.
        confirm.pause().stop();
        Activity page = Robolectric.buildActivity(PoiConfirmEndPointActivity.class, asked.intent).setup().get();
        // The entrance page's ListView is taken as the first child of the content frame.
        ListView list = (ListView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // One row per sub-POI, so 2.
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Requests counted before the result arrives, so the wait below is met only by an estimate
        // sent after the pick, not by one made when the page first opened.
        int before = BackendStandIn.received("demand/commonEstimatePrice/2.0").size();
        shadowOf(confirm.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        confirm.restart().resume();
        waitUntil(() -> BackendStandIn.received("demand/commonEstimatePrice/2.0").size() > before);
        List<Received> estimates = BackendStandIn.received("demand/commonEstimatePrice/2.0");
        Received last = estimates.get(estimates.size() - 1);
        // Form values arrive as strings; parsed and compared within 1e-6.
        assertEquals(30.2911, Double.parseDouble(last.form.get("endLt")), 1e-6);
        assertEquals(120.2139, Double.parseDouble(last.form.get("endLg")), 1e-6);
    }

    /**
     * Builds a place in city 330100 whose type description is set to the exit text.
     */
    private static AddressInfo entrance(String title, double lat, double lng) {
        AddressInfo entrance = place(title, lat, lng, "330100");
        entrance.setTypeDes("交通设施服务;火车站;出站口");
        return entrance;
    }
}
