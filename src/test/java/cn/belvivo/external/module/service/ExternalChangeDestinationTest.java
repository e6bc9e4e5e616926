package cn.belvivo.external.module.service;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.R;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.external.address.AddressFragment;
import cn.belvivo.external.address.remote.UpdateAddressFragment;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openExternalTrip;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * Changing the destination of a partner order (business 80) from its in-trip page: the driver card's 修改目的地
 * opens the address page, the user picks a new end, the change page plans the route from the order's start and
 * prices it at the backend, and 确认修改 sends the change, which the backend keeps for the order; a change the
 * backend refuses leaves the page to try again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ExternalChangeDestinationTest {

    private static final String PHONE = "13812340078";
    private static final String ORDER = "80340078";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void newDestinationIsPricedAndSentFromThePartnerTripPage() {
        ExternalServiceFragment page = openExternalTrip(PHONE, "token-external-78", ORDER, 12);
        FragmentActivity root = page.requireActivity();
        tap((View) waitForText(page.getView(), "修改目的地").getParent());
        AddressFragment address = waitForFragment(root, AddressFragment.class);
        pickSearched(root, address.getView().findViewById(R.id.tv_end_address), AddressConfig.Type.END, airport());
        tap(address.getView().findViewById(R.id.ux_confirm_btn));

        // The change page plans the route from the order's start (which has no place id) and prices it at the backend.
        UpdateAddressFragment update = waitForFragment(root, UpdateAddressFragment.class);
        assertTrue("the new destination was not priced",
                waitUntil(() -> !BackendStandIn.received("aggrcall-order/modifyDestinationEstimate/1.0").isEmpty()));
        assertEquals("", BackendStandIn.received("genius/priceDirection/1.0").get(0).form.get("startID"));
        Received estimate = BackendStandIn.received("aggrcall-order/modifyDestinationEstimate/1.0").get(0);
        assertEquals(ORDER, estimate.form.get("orderNo"));
        assertEquals("120.4344", estimate.form.get("endLg"));
        // 舒适型: 10 yuan, 2.5 a km, 0.5 a minute over the planned route
        double km = Double.parseDouble(estimate.form.get("estimateKm"));
        int minutes = Integer.parseInt(estimate.form.get("estimateTime"));
        String price = MoneyFormatUtils.formatYuanOneDecimalRounded((int) Math.round(1000 + 250 * km + 50 * minutes));
        TextView money = update.getView().findViewById(R.id.tv_update_money);
        View confirm = update.getView().findViewById(R.id.customer_load_btn);
        assertTrue(waitUntil(() -> price.contentEquals(money.getText()) && confirm.isEnabled()));
        assertTrue(findText(confirm, "确认修改") != null);

        // The trip ends meanwhile: the backend refuses the change, the page says so and lets the user try again.
        ServerState.Trip trip = BackendStandIn.state().trips.get(PHONE).get(0);
        trip.bizStatus = 5;
        tap(confirm);
        assertTrue(waitUntil(() -> toastShown("行程已结束，无法修改目的地")));
        assertTrue(waitUntil(confirm::isEnabled));
        assertEquals("杭州东站", BackendStandIn.state().trips.get(PHONE).get(0).endPoint);

        // While it is in service the change is sent with the price given, and the order goes on to the new end.
        int loads = BackendStandIn.received("aggrcall-order/queryOrderInfoInService/1.0").size();
        trip.bizStatus = 12;
        tap(confirm);
        assertTrue(waitUntil(() -> BackendStandIn.received("aggrcall-order/modifyDestinationConfirm/1.0").size() == 2));
        Received change = BackendStandIn.received("aggrcall-order/modifyDestinationConfirm/1.0").get(1);
        assertEquals(ORDER, change.form.get("orderNo"));
        assertEquals("萧山国际机场", change.form.get("endName"));
        assertTrue(waitUntil(() -> "萧山国际机场".equals(BackendStandIn.state().trips.get(PHONE).get(0).endPoint)));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已成功修改目的地，请及时告知司机师傅您的新目的地，以免影响您的行程。") != null));
        // The trip page's next load of the order carries the new end.
        assertTrue(waitUntil(() -> BackendStandIn.received("aggrcall-order/queryOrderInfoInService/1.0").size() > loads));
    }

    /** 萧山国际机场 as the address search gives it, with its district. */
    static AddressInfo airport() {
        AddressInfo airport = place("萧山国际机场", 30.2295, 120.4344, "330100");
        airport.setAdCode("330109");
        airport.setAdName("萧山区");
        return airport;
    }
}
