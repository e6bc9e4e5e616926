package cn.belvivo.customer.product.home.predict;

import android.app.Dialog;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.home.predict.page.PredictFragment;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A user who collected a driver books a ride from the predict page: its choose-driver card lists the collected
 * driver; the driver picked on the card's sheet goes with the booked call.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDriverCardTest {

    /**
     * The user the link logs in as; the same value keys collectedDrivers, so the driver is stored
     * as collected by this user.
     */
    private static final String PHONE = "13800000848";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDriverPickedOnThePredictCardGoesWithTheBookedCall() {
        ServerState state = BackendStandIn.state();
        ServerState.Driver driver = new ServerState.Driver("DRV-848", "王师傅", "浙A66848");
        // Both collections change under the state's own lock, so other code that also locks state
        // sees the driver as collected and as free together.
        synchronized (state) {
            state.collectedDrivers.put(PHONE, new ArrayList<>(Collections.singletonList(driver)));
            state.freeDrivers.add(driver);
        }
        CustomerPredictActivity page = openLink(PHONE, "T-DRIVERCARD", "/special/predict", CustomerPredictActivity.class).get();
        PredictFragment predict = waitForFragment(page, PredictFragment.class);
        confirmTime(predict.timeDialog);
        pickStart(page, predict.getView().findViewById(R.id.startAddressView), place("西湖文化广场", 30.2741, 120.1551, "330100"));
        pickSearched(page, predict.getView().findViewById(R.id.newEndAddressView), AddressConfig.Type.END,
                place("杭州东站", 30.2906, 120.2127, "330100"));

        View card = predict.getView().findViewById(R.id.dynamic_card);
        waitForText(card, "指定司机");
        waitForText(card, "王师傅 浙A66848");
        tap(card);
        // Waits for a dialog that holds the driver's name, not just any dialog, so an earlier
        // dialog such as the time picker cannot end the wait.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "王师傅") != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.rl_item_container));
        // Selecting the row and then tapping call_button confirms the pick; the sheet must be
        // closed afterwards.
        tap(sheet.findViewById(R.id.call_button));
        assertFalse(sheet.isShowing());
        waitForText(card, "1");

        tap(predict.getView().findViewById(R.id.confirm_button));
        MapOrderRootActivity root = confirmPageStarted().get();
        bookCar(root);
        // The expected value is the driver number written as a JSON array, the form in which
        // selectedDriverNoList is sent.
        assertEquals("[\"DRV-848\"]", lastForm("demand/genericCallDemand/1.0").get("selectedDriverNoList"));
    }
}
