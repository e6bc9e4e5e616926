/*
 * Checks the call-for-other flow against BackendStandIn. The passenger fields and a driver message
 * are filled in on CallForOtherFragment and confirmed; then the start and end are picked and a car
 * is called from the confirm page. The test waits for the addHistoryPassenger request before
 * picking addresses. It then reads the saved passenger and the only demand from ServerState and
 * compares their fields with what was typed.
 */
package cn.belvivo.customer.product.home.cfo;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Calling a car for someone else (/special/call4Other). The user enters the passenger's
 * name and phone and a message for the driver; the passenger is kept among the user's passengers at
 * the backend, and the call made after picking the start and the destination carries them.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForOtherTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The app reads its backend host from this property, so it is set before the page opens.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCallCarriesThePassengerEntered() {
        CFOHomeActivity page = openLink("13800000201", "T-CFO", "/special/call4Other", CFOHomeActivity.class).get();
        View view = waitForFragment(page, CallForOtherFragment.class).getView();
        ((EditText) view.findViewById(R.id.et_user_name)).setText("王小明");
        ((EditText) view.findViewById(R.id.et_user_phone)).setText("139 1234 5678");
        // The tap goes to the parent of the 乘客携带行李 text, which selects that message for the
        // driver.
        tap(((View) waitForText(view.findViewById(R.id.wl_level_msg_container), "乘客携带行李").getParent()));
        tap(view.findViewById(R.id.btn_confirm));
        // The passenger must reach the backend before moving on, so the later read of
        // historyPassengers finds it.
        assertTrue(waitUntil(() -> !BackendStandIn.received("uic/addHistoryPassenger/1.0").isEmpty()));
        pickStart(page, view.findViewById(R.id.startAddressView), place("西湖文化广场", 30.2741, 120.1551, "330100"));
        pickSearched(page, view.findViewById(R.id.newEndAddressView), AddressConfig.Type.END,
                place("杭州东站", 30.2906, 120.2127, "330100"));

        callCar(confirmPageStarted().get());
        ServerState state = BackendStandIn.state();
        // The backend keeps passengers per user phone; the first one is the one just entered.
        List<JSONObject> passengers = state.historyPassengers.get("13800000201");
        assertEquals("王小明", passengers.get(0).getString("passengerName"));
        assertEquals("13912345678", passengers.get(0).getString("passengerPhone"));
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals("13912345678", demand.call.get("whoTel"));
        assertEquals("王小明", demand.call.get("whoName"));
        // callScenes is sent as a JSON array string and compared character for character.
        assertEquals("[\"forOther\"]", demand.call.get("callScenes"));
        // The driver message travels inside the extInfo JSON under leaveMsgForDriver; comparing
        // parsed arrays ignores formatting.
        assertEquals(JSON.parseArray("[\"乘客携带行李\"]"), JSON.parseObject(demand.call.get("extInfo")).getJSONArray("leaveMsgForDriver"));
    }
}
