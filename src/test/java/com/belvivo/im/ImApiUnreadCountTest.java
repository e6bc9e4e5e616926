package com.belvivo.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.imServiceBinds;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.find;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        HomeActivity home = openHomeWithTrip(PHONE, "token-im-85", trip(ORDER, 9));
        assertTrue(slowClockUntil(() -> find(home.getSupportFragmentManager(), CustomerServiceFragment.class) != null
                && find(home.getSupportFragmentManager(), CustomerServiceFragment.class).getView() != null));
        CustomerServiceFragment page = find(home.getSupportFragmentManager(), CustomerServiceFragment.class);
        DriverMenuView<?> menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        assertTrue(slowClockUntil(() -> menu.getUnReadMsgCount() > 0));
        assertEquals(2, menu.getUnReadMsgCount());
    }

    /**
     * Waits up to 60 s of real time with the clock going at a quarter of it: the count comes over the IM socket,
     * whose request fails once 15 s of the clock pass without an answer, so the clock must not outrun a loaded
     * machine's socket.
     */
    private static boolean slowClockUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        return condition.getAsBoolean();
    }
}
