package com.belvivo.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.imServiceBinds;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.find;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ImHandlers;
import shadows.ShadowGifInfoHandle;

/**
 * The unread count the trip page's driver card shows on "发消息" comes from the IM socket: only the
 * driver's unread messages about this order count (a message about another order does not, nor one
 * already read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ImApiUnreadCountTest {

    private static final String PHONE = "13812340085";
    private static final String ORDER = "81430085";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void driverCardCountsTheDriversUnreadMessagesAboutTheOrder() {
        String user = "8" + PHONE;
        ImHandlers.driverSays(ORDER, user, "我到了");
        ImHandlers.driverSays(ORDER, user, "在门口");
        ImHandlers.driverSays("81439999", user, "另一单");
        ImHandlers.driverSays(ORDER, user, "已读过").read = true;
        imServiceBinds();
        // The app opens its IM socket at its start; the page's request goes out over it once it is online.
        startWithTrip(PHONE, "token-im-85", trip(ORDER, 9));
        assertTrue("the app went online", waitUntil(() -> BackendStandIn.state().imOnline.contains(user)));
        ActivityController<HomeActivity> home = openHomeController();
        assertTrue(waitUntil(() -> find(home.get().getSupportFragmentManager(), CustomerServiceFragment.class) != null
                && find(home.get().getSupportFragmentManager(), CustomerServiceFragment.class).getView() != null));
        CustomerServiceFragment page = find(home.get().getSupportFragmentManager(), CustomerServiceFragment.class);
        DriverMenuView<?> menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        assertTrue(waitUntil(() -> !menu.getData().isEmpty()));
        // The page asks each time it comes to the front; the count marks the menu's entries once they show.
        home.pause().resume();
        assertTrue(heldClockUntil(() -> menu.getUnReadMsgCount() > 0));
        assertEquals(2, menu.getUnReadMsgCount());
    }

    /**
     * Waits with the clock held while the IM socket answers on its own thread: the request fails only once
     * 15 s of the clock pass without an answer, which a held clock never lets happen, however slow the machine.
     */
    private static boolean heldClockUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
