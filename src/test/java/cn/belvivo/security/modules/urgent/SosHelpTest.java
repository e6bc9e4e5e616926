package cn.belvivo.security.modules.urgent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.security.modules.alarm.CallPoliceActivity;
import cn.belvivo.security.modules.urgent.middlepage.UrgentMiddleActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGeocodeSearch;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * SOS help: on the trip page the safety center's 紧急求助 opens the urgent-help middle page
 * and then the SOS page, which sends the help with the trip and the user's position; while it runs
 * the app says it is in process (/security/service/sosStatus) and reports the position under the
 * help's id; cancelling ends it on both sides. The safety center's 一键报警 with an order reports the
 * police call at once, with the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SosHelpTest {

    private static final String PHONE = "13812340028";
    private static final String ORDER = "81430028";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void seekHelpFromTheTripRunsUntilCancelledAndThePoliceCallCarriesTheOrder() {
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        locateDevice(30.2717, 120.1633);
        HomeActivity home = openHomeWithTrip(PHONE, "token-sos", trip(ORDER, 9));
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        waitForText(page.getView().findViewById(cn.belvivo.R.id.driverMenuView), "联系司机");

        Dialog safety = openSafetyCenter(page);
        tap(safety.findViewById(cn.belvivo.R.id.ll_sos_emergency_seek_help));
        Activity middle = Robolectric.buildActivity(UrgentMiddleActivity.class, started(UrgentMiddleActivity.class)).setup().get();
        waitForText(middle.getWindow().getDecorView(), "王师傅 浙A12345");
        waitForText(middle.getWindow().getDecorView(), "白色•大众帕萨特");
        tap(middle.findViewById(cn.belvivo.R.id.fl_sos_button_container));

        Activity sos = Robolectric.buildActivity(UrgentHelpActivity.class, started(UrgentHelpActivity.class)).setup().get();
        waitForText(sos.getWindow().getDecorView(), "已通知平台安全专员，请保持电话畅通");
        ServerState.UrgentHelp help = BackendStandIn.state().urgentHelps.get("U1");
        assertEquals(ORDER, help.orderNo);
        assertEquals("1", help.bizLine);
        assertEquals("1", sosStatus());
        // The page's request, then SosManager's first report of the position under the help's id.
        waitUntil(() -> BackendStandIn.received("center-csc/seekHelpV2/1.0").size() >= 2);
        List<Received> reports = BackendStandIn.received("center-csc/seekHelpV2/1.0");
        assertEquals("", reports.get(0).form.get("urgentId"));
        assertEquals("U1", reports.get(1).form.get("urgentId"));
        assertEquals("杭州市下城区武林广场", reports.get(0).form.get("address"));
        assertEquals(30.2717, Double.parseDouble(reports.get(1).form.get("lt")), 1e-6);

        tap(sos.findViewById(cn.belvivo.security.R.id.tv_urgent_cancel));
        waitForText(sos.getWindow().getDecorView(), "求助已取消");
        assertTrue(help.cancelled);
        assertEquals("0", sosStatus());

        // 一键报警 from the trip: the report goes out with the tap, carrying the order.
        tap(openSafetyCenter(page).findViewById(cn.belvivo.R.id.ll_sos_one_key_police));
        Intent police = started(CallPoliceActivity.class);
        assertEquals(ORDER, police.getStringExtra("orderNo"));
        Activity alarm = Robolectric.buildActivity(CallPoliceActivity.class, police).setup().get();
        tap(alarm.findViewById(cn.belvivo.R.id.fl_sos_button_container));
        waitUntil(() -> !BackendStandIn.state().policeCalls.isEmpty());
        Map<String, String> call = BackendStandIn.state().policeCalls.get(0);
        assertEquals(ORDER, call.get("orderNo"));
        assertEquals(PHONE, call.get("phone"));
        assertEquals("1", call.get("loginStatus"));
    }

    private static Dialog openSafetyCenter(CustomerServiceFragment page) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(page.getView().findViewById(cn.belvivo.R.id.commonSafeView));
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** What the SOS state service answers (the in-trip page's question), "1" while a help is in process. */
    private static String sosStatus() {
        UXService service = (UXService) Router.navigate("/security/service/sosStatus");
        Map<String, Object> data = service.request(new HashMap<String, Object>()).getData();
        return (String) data.get("isSosProcess");
    }
}
