package cn.belvivo.customer.product.lost;

import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.map.base.model.UXLocation;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.lost.dispatch.LostItemDispatchOrderFragment;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The lost-item return: from an H5 link (/articleLose/confirm) for a finished trip, the
 * user standing at 武林广场 sees the price of having the trip's driver bring the item back from
 * where the trip ended, names the item and confirms; the return's dispatch page shows the order,
 * and cancelling there cancels the demand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LostItemConfirmActivityTest {

    private static final String PHONE = "13812340023";
    private static final String ORDER = "81430023";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aConfirmedReturnOpensItsDispatchPage() {
        ServerState state = BackendStandIn.state();
        ServerState.Trip done = trip(ORDER, 6);
        done.finished = true;
        done.cityCode = "330100";
        synchronized (state) {
            state.trips.put(PHONE, new java.util.ArrayList<>(java.util.Collections.singletonList(done)));
        }
        // The phone's last fix, as the app stored it: the user is at 武林广场.
        UXLocation here = new UXLocation();
        here.setLat(30.2717);
        here.setLng(120.1633);
        here.setCityCode("330100");
        here.setCityName("杭州市");
        here.setAddress("武林广场");
        LocationHelper.saveLocation(here);

        String driverNo = "9" + ORDER;
        LostItemConfirmActivity page = openLink(PHONE, "token-lost", "/articleLose/confirm?biz=1&orderNo=" + ORDER
                + "&driverNo=" + driverNo + "&driverPhone=13900000023", LostItemConfirmActivity.class).get();
        View root = page.getWindow().getDecorView();
        // 杭州东站 to 武林广场: 6.7 km by road, 14 minutes, at the first car type's fees (10 + 2.5/km + 0.5/min).
        waitForText(root, "预估33.86元");
        ((EditText) page.findViewById(R.id.et_lost_item)).setText("黑色双肩包");
        tap(page.findViewById(R.id.tv_lost_call));
        waitUntil(() -> !BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty());
        assertEquals(driverNo, BackendStandIn.received("demand/genericCallDemand/1.0").get(0).form.get("selectedDriverNo"));

        MapOrderRootActivity dispatch = confirmPageStarted().get();
        View shown = waitForFragment(dispatch, LostItemDispatchOrderFragment.class).getView();
        waitForText(shown, "黑色双肩包");
        waitForText(shown, PHONE);
        waitForText(shown, "武林广场");

        // The user gives up waiting: 取消 and 确认取消 cancel the demand at the backend.
        tap(shown.findViewById(R.id.tv_dispatch_cancel));
        idle(100);
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消"));
        waitUntil(() -> !BackendStandIn.received("demand/cancelDemand/1.0").isEmpty());
        idle(300);
        synchronized (state) {
            assertEquals(6, state.demands.values().iterator().next().state);
        }
    }
}
