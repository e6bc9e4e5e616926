/*
 * Drives the charter page, opened by link: first the time, then the start, then the 4-hour package
 * on the package dialog, which by itself must lead to the confirm page. After booking, the stored
 * demand must have the picked time, the start name, no end, and the first service type's estimate.
 * The dispatch fragment must then open with the order type and demand number as its arguments.
 */
package cn.belvivo.customer.product.home.predict;

import com.alibaba.fastjson.JSON;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.customer.product.home.predict.rent.RentFragment;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The day/hour charter (/special/rent). The user picks the time, the start and a 4-hour
 * package; the confirm page books the charter for that time and the order's dispatch page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RentFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFourHourCharterIsBookedFromTheStartPicked() {
        CustomerRentActivity page = openLink("13800000191", "T-RENT", "/special/rent", CustomerRentActivity.class).get();
        RentFragment rent = waitForFragment(page, RentFragment.class);
        confirmTime(rent.timeDialog);
        // Captured after the time is confirmed; useTime must equal it as a decimal string.
        long time = rent.selectedTime.getTime();
        pickStart(page, rent.getView().findViewById(R.id.startAddressView), place("西湖文化广场", 30.2741, 120.1551, "330100"));
        tap(rent.getView().findViewById(R.id.ll_select_rent_size));
        // The package is chosen by its text in the newest dialog; no confirm button is tapped
        // before the confirm page is expected.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4小时"));

        MapOrderRootActivity root = confirmPageStarted().get();
        bookCar(root);
        ServerState.Demand demand = BackendStandIn.state().demands.values().iterator().next();
        assertEquals(String.valueOf(time), demand.call.get("useTime"));
        assertEquals("西湖文化广场", demand.call.get("startLoc"));
        // No destination was picked, so the call carries no endLoc. In the estimate below, 43000
        // is the 430-yuan total (10 + 300 + 120) in hundredths of a yuan.
        assertNull(demand.call.get("endLoc"));
        // 舒适型 for 4 hours (240 minutes, 120 km): 10 + 2.5 x 120 + 0.5 x 240 yuan
        assertEquals(43000, JSON.parseArray(demand.call.get("callServiceTypesJson")).getJSONObject(0)
                .getJSONArray("callServiceTypes").getJSONObject(0).getIntValue("estimatePrice"));
        // The wait's result is not asserted; the null check below reports a missing page.
        waitUntil(() -> find(root.getSupportFragmentManager(), PredictDispatchOrderFragment.class) != null);
        PredictDispatchOrderFragment dispatch = find(root.getSupportFragmentManager(), PredictDispatchOrderFragment.class);
        assertNotNull("the dispatch page was not opened", dispatch);
        // The dispatch parameters arrive as a serializable argument under this key.
        DispatchParams params = (DispatchParams) dispatch.getArguments().getSerializable("dispatch_order_params");
        assertEquals(6, params.getOrderType());
        assertEquals(demand.demandNo, params.getDemandNo());
    }
}
