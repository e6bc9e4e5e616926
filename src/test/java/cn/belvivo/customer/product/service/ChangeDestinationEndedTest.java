package cn.belvivo.customer.product.service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.R;
import cn.belvivo.common.address.AddressFragment;
import cn.belvivo.common.address.fragment.order.UpdateAddressFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static cn.belvivo.customer.product.service.ChangeDestinationTest.changesOf;
import static cn.belvivo.customer.product.service.ChangeDestinationTest.pickNewDestination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A destination change refused: the driver ends the trip while the user picks a new end on the
 * address page; the backend refuses the new end, the user is told why and no change page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ChangeDestinationEndedTest {

    private static final String PHONE = "13812340114";
    private static final String ORDER = "81430114";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aTripEndedMeanwhileKeepsItsDestination() {
        ServerState.Trip trip = trip(ORDER, 9);
        HomeActivity home = openHomeWithTrip(PHONE, "token-dest-ended", trip);
        AddressFragment address = pickNewDestination(home);

        // The driver ends the trip while the user picks: the backend refuses the new end, the
        // user is told why and stays on the address page.
        synchronized (BackendStandIn.state()) {
            trip.bizStatus = 6;
        }
        tap(address.getView().findViewById(R.id.ux_confirm_btn));
        assertTrue(waitUntil(() -> toastShown("行程已结束，无法修改目的地")));
        assertEquals(1, changesOf(ORDER).size());
        assertNull(find(home.getSupportFragmentManager(), UpdateAddressFragment.class));
        assertEquals("杭州东站", BackendStandIn.state().trips.get(PHONE).get(0).endPoint);
    }
}
